// Stand-in for OkHttp's MediaType under the obfuscated names the code calls; hands on to the real okhttp3.MediaType.
package u8975u7e92u8070u6b1au6b1a;

import okhttp3.MediaType;

public class u8975u8070u8070u8070u8975 {
    public final MediaType type;

    public u8975u8070u8070u8070u8975(MediaType type) {
        this.type = type;
    }

    /** parse: an unparsable type (such as a hidden one) gives no content type */
    public static u8975u8070u8070u8070u8975 欚矘矘聰襵(String type) {
        return new u8975u8070u8070u8070u8975(MediaType.parse(type));
    }
}
