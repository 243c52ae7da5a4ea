/*
 * Computes message digests of strings and byte arrays and turns them into hexadecimal text. Three
 * private getters each build a new MessageDigest through getMessageDigest, which turns a missing
 * algorithm into an unchecked RuntimeException. The public string helpers encode their input with
 * a decoded charset name, feed the bytes to one of those digests, and pass the result to
 * toHexString. bytesToDigestHex takes its own path: it formats the digest as a BigInteger and
 * returns an empty string instead of throwing on failure. Only the constant tables are shared, so
 * calls need no order.
 */
package com.xiaomi.onetrack.crypto;

import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger2;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import encoded.strings.codec.text.decoder.StringDecoder;
import encoded.strings.codec.text.decoder.TextDecoder;

/**
 * Provides common digest utilities (hexadecimal conversion and helper hashing methods).
 */
public class DigestUtils {
    private static final String CHARSET_NAME = StringDecoder.decode(new byte[]{}, 144);

    /**
     * Index i holds the digit for nibble value i, so encodeHex can turn a four-bit value straight
     * into its character.
     */
    private static final char[] HEX_LOWER = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    private static final char[] HEX_UPPER = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    private static MessageDigest getPrimaryDigest() {
        return getMessageDigest(TextDecoder.decode(new byte[]{}, 12));
    }

    private static MessageDigest getHashDigest() {
        return getMessageDigest(TextDecoder.decode(new byte[]{}, 253));
    }

    private static MessageDigest getSecondaryDigest() {
        return getMessageDigest(StringDecoder.decode(new byte[]{}, 114));
    }

    /**
     * 获得MessageDigest
     *
     * @param algorithm 算法
     */
    public static MessageDigest getMessageDigest(String algorithm) {
        try {
            // Each call gets a new MessageDigest object, so digests built here are never shared
            // between threads or calls.
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            // Only the message of the checked exception is kept, so callers need not declare
            // NoSuchAlgorithmException.
            throw new RuntimeException(e.getMessage());
        }
    }

    private static byte[] getBytesWithCharset(String params, String charset) {
        // A null string yields null rather than an exception, and that null is handed on to the
        // caller's digest call.
        if (params == null) {
            return null;
        }
        try {
            return params.getBytes(charset);
        } catch (UnsupportedEncodingException e) {
            // An unsupported charset also yields null instead of propagating the exception.
            return null;
        }
    }

    public static byte[] digestToBytes(String params) {
        return digestBytesPrimary(getBytesWithCharset(params, StringDecoder.decode(new byte[]{}, 73)));
    }

    public static String digestToHex(String params) {
        // Gives the same result as hash(params, true).
        return toHexString(digestToBytes(params), true);
    }

    /** The primary digest of the text in hex: the 32-character AES key of the event store and the offline file. */
    public static String hash(String params, boolean lowerCase) {
        return toHexString(digestToBytes(params), lowerCase);
    }

    public static String hashStringToHex(String params) {
        return toHexString(hashStringBytes(params), true);
    }

    public static byte[] digestStringBytes(String params) {
        return digestBytesRaw(getBytesWithCharset(params, StringDecoder.decode(new byte[]{}, 207)));
    }

    public static String digestStringBytesHex(String strParams) {
        return toHexString(digestStringBytes(strParams), true);
    }

    public static byte[] hashStringBytes(String strParams) {
        return getHashDigest().digest(
                getBytesWithCharset(strParams, StringDecoder.decode(new byte[]{}, 24)));
    }

    public static String hashText(String origin) {
        // Both null and an empty string return "" without computing any digest.
        if (TextUtils.isEmpty(origin)) {
            return "";
        } else {
            // getBytes() without a charset uses the platform default, unlike the other string
            // helpers, which name their charset.
            return bytesToDigestHex(origin.getBytes());
        }
    }

    public static String digestBytesHex(byte[] byteParams) {
        return toHexString(digestBytesPrimary(byteParams), true);
    }

    public static String bytesToDigestHex(byte[] byteParams) {
        String encryptStr = "";
        if (byteParams != null) {
            try {
                MessageDigest md = MessageDigest.getInstance(TextDecoder.decode(new byte[]{}, 89));
                md.update(byteParams);
                // Signum 1 reads the digest bytes as a non-negative number, so a set top bit does
                // not produce a minus sign.
                BigInteger bigInt = new BigInteger(1, md.digest());
                encryptStr = String.format(TextDecoder.decode(new byte[]{}, 196), bigInt);
            } catch (Exception ex) {
                // Any failure is only logged, and the method then returns the initial empty
                // string.
                Logger2.error(StringDecoder.decode(new byte[]{}, 233), StringDecoder.decode(new byte[]{}, 7) + ex);
            }
        }
        // Lowercasing makes the result the same case whatever case the format string produces.
        return encryptStr.toLowerCase();
    }

    public static String hashBytesHex(byte[] byteParams) {
        return toHexString(digestBytesRaw(byteParams), true);
    }

    public static byte[] digestBytesPrimary(byte[] byteParams) {
        return getPrimaryDigest().digest(byteParams);
    }

    public static byte[] digestBytesRaw(byte[] byteParams) {
        return getSecondaryDigest().digest(byteParams);
    }

    public static String toHexString(byte[] bytes, boolean lowerCase) {
        return new String(encodeHex(bytes, lowerCase ? HEX_LOWER : HEX_UPPER));
    }

    private static char[] encodeHex(byte[] bytes, char[] hex) {
        // A null array throws NullPointerException here.
        int len = bytes.length;
        // Two characters per byte, so a 16-byte digest gives 32 characters.
        char[] chars = new char[len << 1];
        int i = 0;
        for (int j = 0; j < len; j++) {
            int k = i + 1;
            // Masking before the shift avoids sign extension: byte 0xAB (-85) & 240 = 160, and 160
            // >>> 4 = 10, giving 'a' or 'A'; then -85 & 15 = 11 gives 'b'.
            chars[i] = hex[(bytes[j] & 240) >>> 4];
            // i moves forward by two per byte, so the high digit always comes before the low
            // digit.
            i = k + 1;
            chars[k] = hex[bytes[j] & 15];
        }
        return chars;
    }
}
