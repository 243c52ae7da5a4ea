package app.device;

import java.nio.charset.StandardCharsets;

/** Hands hidden strings back as they are given: the text's UTF-8 bytes. */
public final class TextCodec {

    public static byte[] decode(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }
}
