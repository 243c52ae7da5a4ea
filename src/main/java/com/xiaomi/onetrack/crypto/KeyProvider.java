package com.xiaomi.onetrack.crypto;

import android.text.TextUtils;
import android.util.Base64;

import com.xiaomi.onetrack.util.PrefUtil;

import java.util.UUID;

/** The local secret of the event store and the offline file, and the Base64 form of keys and blobs. */
public final class KeyProvider {

    private KeyProvider() {
    }

    /** A random secret made once per install and kept in the prefs. */
    public static synchronized String getKey() {
        String key = PrefUtil.getLocalKey();
        if (TextUtils.isEmpty(key)) {
            key = UUID.randomUUID().toString();
            PrefUtil.setLocalKey(key);
        }
        return key;
    }

    /** Single-line Base64: the offline file keeps one value a line. */
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }

    /** The AES key of the uploads, from the key exchange's Base64 text. */
    public static byte[] decodeKey(String key) {
        return decode(key);
    }
}
