package app.config.loader;

import android.content.Context;
import android.content.SharedPreferences;

import app.plugin.common.runtime.context.AppHolder;

/** The app's key-value store (MMKV's role), kept in SharedPreferences. */
public class MmkvStore {
    public static final String NAME = "mmkv";

    public static SharedPreferences prefs() {
        return AppHolder.getInstance().getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defaultValue) {
        try {
            return prefs().getString(key, defaultValue);
        } catch (ClassCastException e) { // MMKV keeps untyped bytes: a value kept as another type reads as the default
            return defaultValue;
        }
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defaultValue) {
        try {
            return prefs().getInt(key, defaultValue);
        } catch (ClassCastException e) { // MMKV keeps untyped bytes: a value kept as another type reads as the default
            return defaultValue;
        }
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defaultValue) {
        try {
            return prefs().getLong(key, defaultValue);
        } catch (ClassCastException e) { // MMKV keeps untyped bytes: a value kept as another type reads as the default
            return defaultValue;
        }
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }
}
