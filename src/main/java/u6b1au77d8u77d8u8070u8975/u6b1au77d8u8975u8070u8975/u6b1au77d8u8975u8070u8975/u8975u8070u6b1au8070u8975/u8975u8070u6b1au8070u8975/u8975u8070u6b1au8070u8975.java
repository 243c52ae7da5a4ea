package u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975;

import java.nio.charset.StandardCharsets;

/** Hands hidden strings back as they are given: the bytes as UTF-8 text. */
public final class u8975u8070u6b1au8070u8975 {

    public static String 襵聰欚聰襵(byte[] b, int k) {
        return new String(b, StandardCharsets.UTF_8);
    }
}
