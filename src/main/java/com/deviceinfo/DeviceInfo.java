/*
 * Reads identifiers for analytics through the application context that AppContextHolder provides.
 * A generated install id is kept in the private "device_info" preferences. Readers that use
 * prefs() or check the context return "" when the holder has none yet. getWifiSsid reaches "" by
 * catching any Throwable, including a NullPointerException from a missing context. The install id
 * is made on the first request and then reused.
 */
package com.deviceinfo;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import java.util.UUID;

import app.config.loader.AppUtils;
import app.core.common.base.runtime.AppContextHolder;

/** The device and install identifiers that analytics events carry. */
public class DeviceInfo {
    static final String PREFS = "device_info";
    static final String KEY_DEVICE_ID = "device_id";
    static final String KEY_CONFIG_A = "config_a";
    static final String META_CHANNEL = "UMENG_CHANNEL";

    static Context context() {
        return AppContextHolder.getInstance().getApplicationContext();
    }

    private static SharedPreferences prefs() {
        Context context = context();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getCachedSerial() {
        return Build.SERIAL;
    }

    /** An id made once for this install and kept. */
    public static synchronized String getOrCreateDeviceId() {
        SharedPreferences prefs = prefs();
        if (prefs == null) return "";
        String id = prefs.getString(KEY_DEVICE_ID, "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            // apply() writes to disk in the background but updates the in-memory preferences at
            // once, so later calls in this process read the same id.
            prefs.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        return id;
    }

    public static String getStoredConfigA() {
        SharedPreferences prefs = prefs();
        return prefs == null ? "" : prefs.getString(KEY_CONFIG_A, "");
    }

    public static String getChannel() {
        Context context = context();
        // The channel is whatever the manifest meta-data under META_CHANNEL holds, as read by
        // AppUtils.
        return context == null ? "" : AppUtils.getMetaData(context, META_CHANNEL);
    }

    public static String getWifiSsid() {
        try {
            WifiManager wifi = (WifiManager) context().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // The SSID is passed on exactly as the system returns it, which may include quotes or
            // a placeholder when the network is unknown.
            return wifi.getConnectionInfo().getSSID();
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * Returns the system ANDROID_ID directly, not the generated install id. Only a missing context
     * becomes "", so a null from the system comes back as null.
     */
    public static String getDeviceId() {
        Context context = context();
        return context == null ? "" : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
