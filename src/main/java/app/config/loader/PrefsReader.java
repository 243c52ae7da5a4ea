package app.config.loader;

import app.core.base.base.util.AppContextHolder;

/** Reads a stored int setting: the preferences file of the given name, then the key. */
public class PrefsReader {

    public static int getInt(String name, String key, int def) {
        return AppContextHolder.getInstance().getContext().getSharedPreferences(name, 0).getInt(key, def);
    }
}
