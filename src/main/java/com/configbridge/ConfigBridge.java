package com.configbridge;

import app.config.sdk.core.xml.XmlConfig;

/** The app's settings by name; "" when not set. */
public class ConfigBridge {

    public static String getValue(String name) {
        String value = XmlConfig.getInstance().getSetting(name);
        return value == null ? "" : value;
    }
}
