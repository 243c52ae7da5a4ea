package app.core.device.io.state;

import app.permission.AgreementHelper;

/** The privacy settings that decide which device ids may be read. */
public class PrivacySettings {
    public static final Config config = new Config();

    public static Config getConfig() {
        return config;
    }

    public static class Config {
        public String token;

        /** true once the user agreed to the privacy terms */
        public boolean isEnabled() {
            return AgreementHelper.getInstance(app.plugin.common.runtime.context.AppHolder.getInstance().getContext()).isAgreed();
        }

        public String getToken() {
            return token;
        }
    }
}
