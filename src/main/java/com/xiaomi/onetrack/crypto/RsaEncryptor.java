/*
 * Encrypts byte arrays with an RSA public key: either a key taken from a decoded string by
 * loadPublicKey, or caller-supplied X.509 bytes parsed by parsePublicKey. Both public methods log
 * and return null on any failure rather than throwing, so callers must check for null.
 * loadPublicKey picks its KeyFactory according to the Android version and turns the key text into
 * bytes through KeyProvider.
 */
package com.xiaomi.onetrack.crypto;

import android.os.Build;

import com.xiaomi.onetrack.util.Logger2;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import encoded.strings.codec.text.decoder.StringDecoder;
import encoded.strings.codec.text.decoder.TextDecoder;

public class RsaEncryptor {

    public static final String PUBLIC_KEY_PEM = null;
    private static final String PRIVATE_KEY_PEM = null;
    private static final String KEY_PREFIX = null;
    private static final String KEY_SUFFIX = null;
    private static final String KEY_TRANSFORM = null;

    /**
     * 使用预置的公钥对数据加密
     */
    public static byte[] encryptRsa(byte[] data) throws Exception {
        try {
            RSAPublicKey publicKey = loadPublicKey(TextDecoder.decode(new byte[]{}, 89));
            // Naming a provider explicitly makes getInstance throw if that provider is absent; the
            // catch below handles this.
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 22), StringDecoder.decode(new byte[]{}, 141));
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            return cipher.doFinal(data);
        } catch (Exception e) {
            Logger2.error(Logger2.makeTag(StringDecoder.decode(new byte[]{}, 144)), TextDecoder.decode(new byte[]{}, 94), e);
            // The null result is passed on to callers such as RemoteConfig.fetchConfig.
            return null;
        }
    }

    /**
     * 从公钥字节解析出 RSAPublicKey（X.509）
     */
    private static RSAPublicKey parsePublicKey(byte[] publicKeyBytes) throws Exception {
        KeyFactory factory = KeyFactory.getInstance(StringDecoder.decode(new byte[]{}, 230));
        // If the key is not RSA, the cast throws ClassCastException, and the caller's catch
        // handles it.
        return (RSAPublicKey) factory.generatePublic(new X509EncodedKeySpec(publicKeyBytes));
    }

    /**
     * 使用给定的公钥字节对数据加密
     */
    public static byte[] encryptRsaWithKey(byte[] publicKeyBytes, byte[] data) {
        try {
            RSAPublicKey publicKey = parsePublicKey(publicKeyBytes);
            // With no provider named, the platform's default provider for the transformation is
            // used.
            Cipher cipher = Cipher.getInstance(TextDecoder.decode(new byte[]{}, 159));
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            return cipher.doFinal(data);
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 245), TextDecoder.decode(new byte[]{}, 33), e);
            return null;
        }
    }

    private static RSAPublicKey loadPublicKey(String publicKeyPem) throws Exception {
        KeyFactory keyFactory;
        // On API 28 and later the factory is requested without a provider; earlier versions name
        // one explicitly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            keyFactory = KeyFactory.getInstance(TextDecoder.decode(new byte[]{}, 12));
        } else {
            keyFactory = KeyFactory.getInstance(TextDecoder.decode(new byte[]{}, 76), StringDecoder.decode(new byte[]{}, 76));
        }

        // Decoding or parsing errors propagate to encryptRsa, which logs them and returns null.
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(KeyProvider.decode(publicKeyPem));
        return (RSAPublicKey) keyFactory.generatePublic(keySpec);
    }

}
