package com.shell;

import android.text.TextUtils;

import app.config.sdk.core.xml.XmlConfig;

/** The shell's saved version (the settings' "shellVersion"; 0 when not set). */
public class ShellConfig {

    public static int getSavedVersion() {
        String version = XmlConfig.getInstance().getSetting("shellVersion");
        return TextUtils.isEmpty(version) ? 0 : Integer.parseInt(version);
    }
}
