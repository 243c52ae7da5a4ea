package com.xiaomi.onetrack.util;

import android.os.Build;

import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONArray;

/** Device facts the events carry, and the features the global config has blocked. */
public final class BlockListUtil {
    private static final String OAID_FEATURE = "oaid";
    private static final String MOD_DEVICE_PROPERTY = "ro.product.mod_device";
    private static final String GLOBAL_SUFFIX = "_global";
    private static volatile Set<String> blocked = Collections.emptySet();

    private BlockListUtil() {
    }

    /** Takes the blocked feature names from the global config. */
    static void setBlocked(JSONArray names) {
        Set<String> set = new HashSet<>();
        for (int i = 0; names != null && i < names.length(); i++) {
            set.add(names.optString(i));
        }
        blocked = set;
    }

    public static boolean isBlocked(String feature) {
        return blocked.contains(feature);
    }

    /** Whether the settings and reflection OAID sources are blocked on this device. */
    public static boolean isBlocked() {
        return isBlocked(OAID_FEATURE);
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getRomVersion() {
        return Build.VERSION.INCREMENTAL;
    }

    public static String getRegion() {
        return Locale.getDefault().getCountry();
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getBuildType() {
        return Build.TYPE;
    }

    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    public static String getDeviceModel() {
        return DeviceUtil.getModel();
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static boolean isInternationalBuild() {
        return TaskExecutor.get(MOD_DEVICE_PROPERTY, "").endsWith(GLOBAL_SUFFIX);
    }

    public static boolean isInternational() {
        return isInternationalBuild();
    }

    /** No setting overrides the build's own international flag. */
    public static boolean hasInternationalOverride() {
        return false;
    }
}
