package app.core.sdk.account.config;

import app.core.sdk.main.util.PrefsStore;

/** The launch's two switches, settings on by default: whether the login screen opens, and whether ads are on. */
public class LaunchConfig {

    public static final String KEY_LOGIN_ENABLED = "login_enabled";
    public static final String KEY_AD_ENABLED = "ad_enabled";

    private static final LaunchConfig INSTANCE = new LaunchConfig();

    public static LaunchConfig getInstance() {
        return INSTANCE;
    }

    public boolean isLoginEnabled() {
        return PrefsStore.getBoolean(KEY_LOGIN_ENABLED, true);
    }

    public boolean isAdEnabled() {
        return PrefsStore.getBoolean(KEY_AD_ENABLED, true);
    }
}
