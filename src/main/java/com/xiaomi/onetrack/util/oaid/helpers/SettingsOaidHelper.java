package com.xiaomi.onetrack.util.oaid.helpers;

import android.content.Context;
import android.provider.Settings;

/** Reads the OAID the system keeps in its global settings. */
public class SettingsOaidHelper {
    private static final String OAID_SETTING = "oaid";

    public String getOaid(Context context) {
        try {
            String oaid = Settings.Global.getString(context.getContentResolver(), OAID_SETTING);
            return oaid == null ? "" : oaid;
        } catch (Exception e) {
            return "";
        }
    }
}
