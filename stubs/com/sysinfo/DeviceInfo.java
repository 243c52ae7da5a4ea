// Stand-in for a device-identifier SDK: the ids it gives come from the platform where the platform has them, else null.
package com.sysinfo;

import android.annotation.SuppressLint;
import android.os.Build;
import android.provider.Settings;

import app.plugin.common.runtime.context.AppHolder;

public final class DeviceInfo {

    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        return Settings.Secure.getString(AppHolder.getInstance().getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Needs a privileged permission: none here. */
    public static String getDeviceImei() {
        return null;
    }

    public static String getHardware() {
        return Build.HARDWARE;
    }

    /** An advertising id (OAID): no id service here. */
    public static String getSecondaryId() {
        return null;
    }

    /** A vendor advertising id (VAID): no id service here. */
    public static String getTertiaryId() {
        return null;
    }

    public static String getVendor() {
        return Build.MANUFACTURER;
    }

    /** A vendor's own device id: no vendor service here. */
    public static String getVendorId(String defaultValue) {
        return null;
    }

    @SuppressWarnings("deprecation")
    public static String getBuildSerial() {
        return Build.SERIAL;
    }

    public static String getExtraTag() {
        return Build.FINGERPRINT;
    }

    public static String getFallbackSeed() {
        return Build.BOARD + Build.BRAND + Build.DEVICE + Build.MODEL + Build.PRODUCT;
    }
}
