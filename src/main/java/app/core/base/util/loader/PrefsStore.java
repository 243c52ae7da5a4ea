/*
 * Reads strings from the file named package name plus _preferences, Android's default preferences
 * name. The context is fetched on each call, so it may be an activity or the application.
 */
package app.core.base.util.loader;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.base.base.util.AppContextHolder;

/** The app's shared preferences, as texts. */
public class PrefsStore {

    private static SharedPreferences prefs() {
        Context context = AppContextHolder.getInstance().getContext();
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }
}
