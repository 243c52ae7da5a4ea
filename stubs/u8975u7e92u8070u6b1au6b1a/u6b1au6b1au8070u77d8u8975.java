// Stand-in for OkHttp's Response under the obfuscated names the code calls; hands on to the real okhttp3.Response.
package u8975u7e92u8070u6b1au6b1a;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class u6b1au6b1au8070u77d8u8975 {
    public final Response response;

    public u6b1au6b1au8070u77d8u8975(Response response) {
        this.response = response;
    }

    /** code */
    public int 欚襵纒襵聰() {
        return response.code();
    }

    /** message */
    public String 欚欚聰襵襵() {
        return response.message();
    }

    /** body */
    public ResponseBody 欚聰纒聰聰() {
        return response.body();
    }

    @Override
    public String toString() {
        return response.toString();
    }
}
