/*
 * Static getters and setters over the private SharedPreferences file "sdk_store". The file is
 * looked up through AppHolder on every call. Puts use apply(), so a later get sees the value at
 * once while the disk write finishes in the background.
 */
package app.core.sdk.main.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.platform.runtime.context.AppHolder;

/** The SDK's own key-value store, kept in SharedPreferences. */
public final class PrefsStore {

    /**
     * Needs the context from AppHolder to be available before any call.
     */
    private static SharedPreferences prefs() {
        return AppHolder.getInstance().getContext().getSharedPreferences("sdk_store", Context.MODE_PRIVATE);
    }

    /**
     * Returns defValue when the key is absent.
     */
    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /**
     * Throws ClassCastException if the key holds a value of another type.
     */
    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
