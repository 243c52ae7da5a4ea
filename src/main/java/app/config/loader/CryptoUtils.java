/*
 * Encrypts and decrypts strings with a symmetric cipher whose algorithm and transformation names
 * come from decoded strings. A key string is turned into exactly 16 bytes, which serve as both the
 * secret key and the IV. encrypt returns single-line Base64 of the ciphertext, and decryptString
 * reverses the Base64 and then decrypts. Failures come back as null bytes or "" and are never
 * thrown.
 */
package app.config.loader;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import MessageStrings.StringDecoder;
import MessageStrings.StringDecoder2;

public class CryptoUtils {
    /**
     * This charset encodes both the key and the plaintext in encryptBytes.
     */
    public static Charset charset = Charset.forName(StringDecoder2.decode(new byte[] {  }, 203));

    static {
        StringDecoder.decode(new byte[] {  }, 75);
        StringDecoder2.decode(new byte[] {  }, 219);
    }

    // 密钥截断或用 '0' 补齐到 16 字节
    public static byte[] toKeyBytes(String keyStr) {
        // Bytes are counted in the charset's encoding: key "abc" becomes a, b, c followed by
        // thirteen '0' bytes, and a 20-byte key keeps only its first 16 bytes.
        byte[] raw = keyStr.getBytes(charset);
        byte[] key = new byte[16];
        for (int i = 0; i < key.length; i++) {
            if (raw.length > i) {
                key[i] = raw[i];
            } else {
                key[i] = '0';
            }
        }
        return key;
    }

    public static String decryptString(String message, String key) {
        // A null or empty message returns "" without trying to decrypt.
        if (TextUtils.isEmpty(message)) {
            return "";
        }
        String ret = "";
        try {
            // message.getBytes() and new String(bytes) use the platform default charset, not the
            // charset field.
            byte[] bytes = decryptBytes(android.util.Base64.decode(
                    message.getBytes(), android.util.Base64.NO_WRAP), key);
            if (bytes != null) {
                ret = new String(bytes);
            }
        } catch (Exception e) {
        }
        return ret;
    }

    public static byte[] encryptBytes(String message, String key) {
        try {
            byte[] keyBytes = toKeyBytes(key);
            SecretKeySpec skey = new SecretKeySpec(keyBytes, StringDecoder.decode(new byte[] {  }, 164));
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[] {  }, 125));
            // The same 16 bytes serve as both key and IV, so decryption must derive them in the
            // same way from the same key string.
            cipher.init(Cipher.ENCRYPT_MODE, skey, new IvParameterSpec(keyBytes));
            return cipher.doFinal(message.getBytes(charset));
        } catch (Throwable e) {
            e.printStackTrace();
            // Callers treat null as failure; encrypt turns it into "".
            return null;
        }
    }

    public static String encrypt(String message, String key) {
        byte[] bytes = encryptBytes(message, key);
        // NO_WRAP produces Base64 without line breaks, which matches the NO_WRAP flag used when
        // decryptString decodes it.
        return bytes != null ? new String(android.util.Base64.encode(bytes,
                android.util.Base64.NO_WRAP)) : "";
    }

    public static byte[] decryptBytes(byte[] encrypted, String key) {
        try {
            byte[] keyBytes = toKeyBytes(key);
            SecretKeySpec skey = new SecretKeySpec(keyBytes, StringDecoder2.decode(new byte[] {  }, 188));
            // For a round trip, these decoded names must give the same algorithm and
            // transformation that encryptBytes uses.
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[] {  }, 45));
            cipher.init(Cipher.DECRYPT_MODE, skey, new IvParameterSpec(keyBytes));
            return cipher.doFinal(encrypted);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }
}
