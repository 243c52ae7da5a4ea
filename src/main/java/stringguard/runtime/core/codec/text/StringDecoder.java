package stringguard.runtime.core.codec.text;

import java.nio.charset.StandardCharsets;

/** Hands hidden strings back as they are given: the bytes as UTF-8 text. */
public final class StringDecoder {

    public static String timer(byte[] b, int k) {
        return new String(b, StandardCharsets.UTF_8);
    }
}
