/*
 * Symmetric encryption helpers on raw byte keys, plus a salted character-reordering hash. A shared
 * KeyGenerator, set up once in the static block, produces 128-bit keys. encrypt and decrypt take
 * key bytes directly, while the string-keyed helpers use the key string's default-charset bytes
 * and carry the ciphertext as URL-safe Base64 or hex. The cipher helpers log failures and return
 * null instead of throwing, and the public wrappers pass that null on. sortCharsAndHash reads
 * KeyStoreCrypto.hashSalt, which triggers that class's initialization.
 */
package com.xiaomi.onetrack.crypto;

import android.util.Base64;

import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.StreamUtils;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

import u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u6b1au77d8u8975u8070u8975_2;
import u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975;

public class SymmetricCrypto {
    private static KeyGenerator keyGenerator;
    private static final String reservedText;
    private static final String reservedLabel;
    private static final String reservedName;


    static {
        try {
            // If this lookup fails, the error is only logged and keyGenerator stays null, so
            // generateKey then throws a NullPointerException.
            keyGenerator = KeyGenerator.getInstance(u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 93));
            keyGenerator.init(128);
        } catch (Exception e) {
            Logger2.error(Logger2.buildTag(u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 63)),
                    u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 63),
                    e);
        }
        reservedText = u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 164);
        reservedLabel = u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 150);
        reservedName = u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 162);
    }

    /**
     * Each call returns a fresh 128-bit key, encoded as 16 bytes, usable as keyBytes for encrypt
     * and decrypt.
     */
    public static byte[] generateKey() {
        return keyGenerator.generateKey().getEncoded();
    }

    /**
     * Returns null on any failure, including a null or empty key (which SecretKeySpec rejects) or
     * a key length the cipher does not accept.
     */
    public static byte[] encrypt(byte[] original, byte[] keyBytes) {
        try {
            SecretKeySpec key = new SecretKeySpec(keyBytes, u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 127));
            Cipher cipher = Cipher.getInstance(u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 163));
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return cipher.doFinal(original);
        } catch (Exception e) {
            Logger2.error(Logger2.buildTag(u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 156)),
                    u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 189), e);
            return null;
        }
    }


    public static byte[] decrypt(byte[] encrypted, byte[] keyBytes) {
        try {
            SecretKeySpec key = new SecretKeySpec(keyBytes, u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 82));
            Cipher cipher = Cipher.getInstance(u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 177));
            cipher.init(Cipher.DECRYPT_MODE, key);
            return cipher.doFinal(encrypted);
        } catch (Exception e) {
            Logger2.error(u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 141),
                    u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 124), e);
            // Logs the ciphertext and key lengths next to the exception logged above.
            Logger2.error(u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 110),
                    u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 120) + encrypted.length + u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 53) + keyBytes.length);
            return null;
        }
    }


    /**
     * Both text and key use the platform default charset, so a 16-character ASCII key string
     * becomes a 16-byte key.
     */
    private static byte[] encryptStringToBytes(String original, String keyString) {
        return encrypt(original.getBytes(), keyString.getBytes());
    }


    /**
     * Works like decrypt but takes the key as a string. A null key string becomes a null array,
     * which SecretKeySpec rejects, so the result is null.
     */
    private static byte[] decryptWithKeyString(byte[] cipher, String keyString) {
        try {
            byte[] keyBytes = stringToBytes(keyString);
            SecretKeySpec key = new SecretKeySpec(keyBytes, u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 116));
            Cipher c = Cipher.getInstance(u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 70));
            c.init(Cipher.DECRYPT_MODE, key);
            return c.doFinal(cipher);
        } catch (Exception e) {
            Logger2.error(Logger2.buildTag(u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 91)),
                    u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 103), e);
            return null;
        }
    }

    private static byte[] stringToBytes(String keyString) {
        if (keyString != null) {
            return keyString.getBytes();
        }
        return null;
    }

    /**
     * Expects two hex digits per byte. A null or empty string gives a null array, which fails
     * inside the cipher call and ends as null.
     */
    public static String decryptHex(String hexCipher, String keyString) {
        byte[] bytes = hexToBytes(hexCipher);
        byte[] decrypt = decryptWithKeyString(bytes, keyString);
        return decrypt == null ? null : new String(decrypt);
    }

    private static byte[] hexToBytes(String hex) {
        if ((hex == null) || (hex.length() < 1)) {
            return null;
        }

        // Digit pairs are read high nibble first: "3f" gives 3*16+15 = 63. An odd-length string
        // drops its last digit, and a non-hex character throws NumberFormatException out of
        // decryptHex.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < hex.length() / 2; i++) {
            bytes[i] = (byte) (Integer.parseInt(hex.substring(i * 2, i * 2 + 1), 16) * 16 + Integer.parseInt(
                    hex.substring(i * 2 + 1, i * 2 + 2), 16));
        }
        return bytes;
    }


    public static String decryptBase64ToString(String base64, String keyString) {
        // Uses the same URL_SAFE and NO_WRAP flags as encryptToBase64. Malformed Base64 throws
        // IllegalArgumentException here, outside any null-returning catch.
        byte[] bytes = Base64.decode(base64, Base64.URL_SAFE | Base64.NO_WRAP);
        byte[] decrypt = decryptWithKeyString(bytes, keyString);
        return decrypt == null ? null : new String(decrypt);

    }

    public static String encryptToBase64(String original, String keyString) {
        byte[] bytes = encryptStringToBytes(original, keyString);
        return bytes == null ? null : Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP);
    }

    public static String encryptToHex(String original, String keyString) {
        byte[] bytes = encryptStringToBytes(original, keyString);
        return bytes == null ? null : StreamUtils.toHexString(bytes);
    }

    /**
     * Returns the hash of the salted, reordered input, or "" if any step throws.
     */
    public static String sortCharsAndHash(String input) {
        String result = "";
        try {
            input += KeyStoreCrypto.hashSalt;
            char[] charArray = input.toCharArray();
            // Reorders the characters in place before hashing
            for (int i = 0; i < charArray.length; i++) {
                // For each i, every j below length-1 is compared, and the two characters swap when
                // charArray[i] is smaller. Tracing "cab": i=1 swaps with j=0 to give "acb", then
                // i=2 swaps with j=1 to give "abc".
                for (int j = 0; j < charArray.length - 1; j++) {
                    char tempChar;
                    if (charArray[i] < charArray[j]) {
                        tempChar = charArray[i];
                        charArray[i] = charArray[j];
                        charArray[j] = tempChar;
                    }
                }
            }
            String sortedString = new String(charArray);
            result = DigestUtils.hashText(sortedString);
        } catch (Exception e) {
            Logger2.error(u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 116),
                    "" + u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 242));
            result = "";
        }

        return result;
    }

}
