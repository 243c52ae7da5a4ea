/*
 * Passes bytes and flags straight to Android's Base64.decode, which throws
 * IllegalArgumentException on malformed input.
 */
package app.util.device.codec.base64;

import android.util.Base64;

public final class Base64Util {

    public static byte[] decode(byte[] src, int flags) {
        return Base64.decode(src, flags);
    }
}
