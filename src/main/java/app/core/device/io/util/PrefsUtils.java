/*
 * Writes one string value into a named private SharedPreferences file, using the context that
 * AppHolder holds.
 */
package app.core.device.io.util;

import android.content.Context;

import app.plugin.common.runtime.context.AppHolder;

public final class PrefsUtils {

    /**
     * apply() saves to disk in the background, so the value can be read at once but may not be on
     * disk yet.
     */
    public static void putString(String prefsName, String key, String value) {
        AppHolder.getInstance().getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
