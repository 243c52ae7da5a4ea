package app.util.crypto.text.decoder;

import java.nio.charset.StandardCharsets;

/** Hands hidden strings back as they are given: the bytes as UTF-8 text. */
public final class StringDecoder2 {

    public static String decrypt(byte[] b, int k) {
        return new String(b, StandardCharsets.UTF_8);
    }
}
