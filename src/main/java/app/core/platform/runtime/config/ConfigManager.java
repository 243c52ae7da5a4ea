package app.core.platform.runtime.config;

import app.core.sdk.main.util.PrefsStore;

/** The platform's config values, kept in the SDK's store. */
public class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public String getString(String key) {
        return PrefsStore.getString(key, "");
    }
}
