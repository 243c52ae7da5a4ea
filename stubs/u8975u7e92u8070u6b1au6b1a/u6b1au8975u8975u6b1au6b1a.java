// Stand-in for OkHttp's OkHttpClient under the obfuscated names the code calls; hands on to the real okhttp3.OkHttpClient.
package u8975u7e92u8070u6b1au6b1a;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class u6b1au8975u8975u6b1au6b1a {
    public final OkHttpClient client;

    public u6b1au8975u8975u6b1au6b1a(OkHttpClient client) {
        this.client = client;
    }

    /** newCall */
    public u6b1au77d8u77d8u6b1a_2 欚欚矘襵(u6b1au77d8 request) {
        return new u6b1au77d8u77d8u6b1a_2(client.newCall(request.request));
    }

    /** OkHttpClient.Builder */
    public static class u6b1au77d8u8975u8070u8975_2 {
        public final OkHttpClient.Builder builder = new OkHttpClient.Builder();

        /** connectTimeout */
        public u6b1au77d8u8975u8070u8975_2 欚矘矘聰襵(long timeout, TimeUnit unit) {
            builder.connectTimeout(timeout, unit);
            return this;
        }

        /** readTimeout */
        public u6b1au77d8u8975u8070u8975_2 欚矘襵矘矘(long timeout, TimeUnit unit) {
            builder.readTimeout(timeout, unit);
            return this;
        }

        /** writeTimeout */
        public u6b1au77d8u8975u8070u8975_2 欚聰纒聰聰(long timeout, TimeUnit unit) {
            builder.writeTimeout(timeout, unit);
            return this;
        }

        /** proxy */
        public u6b1au77d8u8975u8070u8975_2 襵襵聰襵(Proxy proxy) {
            builder.proxy(proxy);
            return this;
        }

        /** build */
        public u6b1au8975u8975u6b1au6b1a 欚矘襵聰襵() {
            return new u6b1au8975u8975u6b1au6b1a(builder.build());
        }
    }
}
