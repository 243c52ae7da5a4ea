package stringguard.runtime.text.codec.decoder;

import java.nio.charset.StandardCharsets;

/** Hands hidden strings back as they are given: the bytes as UTF-8 text. */
public final class EncodedStrings {

    public static String decode(byte[] b, int k) {
        return new String(b, StandardCharsets.UTF_8);
    }
}
