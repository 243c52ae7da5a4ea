// Stand-in for OkHttp's RequestBody under the obfuscated names the code calls; hands on to the real okhttp3.RequestBody.
package u8975u7e92u8070u6b1au6b1a;

import okhttp3.RequestBody;

public class u8975u6b1au7e92u6b1au7e92 {
    public final RequestBody body;

    public u8975u6b1au7e92u6b1au7e92(RequestBody body) {
        this.body = body;
    }

    /** create(MediaType, String) */
    public static u8975u6b1au7e92u6b1au7e92 欚矘矘聰襵(u8975u8070u8070u8070u8975 type, String content) {
        return new u8975u6b1au7e92u6b1au7e92(RequestBody.create(type.type, content));
    }

    /** create(MediaType, byte[]) */
    public static u8975u6b1au7e92u6b1au7e92 欚襵矘欚聰(u8975u8070u8070u8070u8975 type, byte[] content) {
        return new u8975u6b1au7e92u6b1au7e92(RequestBody.create(type.type, content));
    }

    @Override
    public String toString() {
        return body.toString();
    }
}
