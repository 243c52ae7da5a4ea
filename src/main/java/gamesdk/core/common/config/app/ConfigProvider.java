package gamesdk.core.common.config.app;

import app.config.sdk.core.xml.XmlConfig;

/** The app's local config: the settings that ship in assets/config.xml. */
public final class ConfigProvider {

    public static XmlConfig getConfig() {
        return XmlConfig.getInstance();
    }
}
