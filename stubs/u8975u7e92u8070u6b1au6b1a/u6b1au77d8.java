// Stand-in for OkHttp's Request under the obfuscated names the code calls; hands on to the real okhttp3.Request.
// A URL without its own address (such as a hidden one) goes to the base URL of the setting Settings.BASE_URL.
package u8975u7e92u8070u6b1au6b1a;

import app.task.base.config.store.Settings;
import okhttp3.HttpUrl;
import okhttp3.Request;

public class u6b1au77d8 {
    public final Request request;

    public u6b1au77d8(Request request) {
        this.request = request;
    }

    /** Request.Builder */
    public static class u6b1au77d8u8975u8070u8975_2 {
        public final Request.Builder builder = new Request.Builder();

        /** url */
        public u6b1au77d8u8975u8070u8975_2 襵欚矘(String url) {
            HttpUrl base = HttpUrl.parse(Settings.getInstance().get(Settings.BASE_URL));
            if (HttpUrl.parse(url) == null && base != null) {
                builder.url(base.resolve(url));
            } else {
                builder.url(url);
            }
            return this;
        }

        /** get */
        public u6b1au77d8u8975u8070u8975_2 襵襵聰襵() {
            builder.get();
            return this;
        }

        /** tag */
        public u6b1au77d8u8975u8070u8975_2 欚矘欚聰襵(Object tag) {
            builder.tag(tag);
            return this;
        }

        /** post */
        public u6b1au77d8u8975u8070u8975_2 欚聰纒欚纒(u8975u6b1au7e92u6b1au7e92 body) {
            builder.post(body.body);
            return this;
        }

        /** build */
        public u6b1au77d8 襵纒聰欚欚() {
            return new u6b1au77d8(builder.build());
        }
    }
}
