package app.core.sdk.account.config;

import app.core.sdk.account.login.AppHolder;
import app.core.sdk.main.util.PrefsStore;

/** What the start of the SDK depends on: whether an account is recorded, and whether ads are on (a setting, on by default). */
public class LaunchConfig {

    public static final String KEY_AD_ENABLED = "ad_enabled";

    private static final LaunchConfig INSTANCE = new LaunchConfig();

    public static LaunchConfig getInstance() {
        return INSTANCE;
    }

    public boolean isLoggedIn() {
        return !AppHolder.getInstance().getAccount().isEmpty();
    }

    public boolean isAdEnabled() {
        return PrefsStore.getBoolean(KEY_AD_ENABLED, true);
    }
}
