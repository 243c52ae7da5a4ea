package ads.core.util.text.codec;

import java.nio.charset.StandardCharsets;

/** Hands hidden strings back as they are given: the bytes as UTF-8 text. */
public final class StringCodec {

    public static String decode(byte[] b, int k) {
        return new String(b, StandardCharsets.UTF_8);
    }
}
