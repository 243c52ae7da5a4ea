/*
 * Keeps the game's config values in a private preferences file so they survive restarts. init must
 * run before getInstance, which returns null until then.
 */
package gamesdk.core.common.config.store;

import android.content.Context;
import android.content.SharedPreferences;

/** The game's config values as the game server last sent them, kept across starts. */
public class ConfigStore {
    private static ConfigStore instance;
    private final SharedPreferences prefs;

    private ConfigStore(Context context) {
        prefs = context.getSharedPreferences("game_config", Context.MODE_PRIVATE);
    }

    public static synchronized void init(Context context) {
        // Keeps the application context rather than the caller's, and a second init replaces the
        // instance.
        instance = new ConfigStore(context.getApplicationContext());
    }

    public static ConfigStore getInstance() {
        return instance;
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String def) {
        // Returns def when the key is absent; the one-argument form passes null.
        return prefs.getString(key, def);
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background, but later reads see the new value at once.
        prefs.edit().putString(key, value).apply();
    }
}
