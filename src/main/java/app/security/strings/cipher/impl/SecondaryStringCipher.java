package app.security.strings.cipher.impl;

import java.nio.charset.StandardCharsets;

/** Hands hidden strings back as they are given: the bytes as UTF-8 text. */
public final class SecondaryStringCipher {

    public static String decrypt(byte[] b, int k) {
        return new String(b, StandardCharsets.UTF_8);
    }
}
