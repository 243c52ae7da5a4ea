// Stand-in for OkHttp's Callback under the obfuscated names the code calls.
package u8975u7e92u8070u6b1au6b1a;

import java.io.IOException;

public interface u6b1au7e92u8070u77d8u77d8_2 {
    /** onFailure */
    void 欚矘襵聰襵(u6b1au77d8u77d8u6b1a_2 call, IOException e);

    /** onResponse */
    void 襵聰欚聰襵(u6b1au77d8u77d8u6b1a_2 call, u6b1au6b1au8070u77d8u8975 response) throws IOException;
}
