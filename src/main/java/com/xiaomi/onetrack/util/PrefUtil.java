/*
 * Static get and set pairs over one SharedPreferences file named onetrack_prefs, with each key
 * kept in a constant. Every call fetches the file through AppContext, so AppContext.init must come
 * first. A missing string reads as empty and a missing long as 0, which is why callers such as
 * InstanceIdManager and KeyProvider test for an empty value before creating one.
 */
package com.xiaomi.onetrack.util;

import android.content.SharedPreferences;

import com.xiaomi.onetrack.core.AppContext;

/** OneTrack's saved values, in one SharedPreferences file. */
public final class PrefUtil {
    private static final String FILE = "onetrack_prefs";
    private static final String SAVED_TIME = "saved_time";
    private static final String CONFIG_JSON = "config_json";
    private static final String CONFIG_ID = "config_id";
    private static final String CONFIG_REFRESH_TIME = "config_refresh_time";
    private static final String ENDPOINT_CONFIG = "endpoint_config";
    private static final String ENDPOINT_CONFIG_TIME = "endpoint_config_time";
    private static final String AAID = "aaid";
    private static final String EXTRA_ID = "extra_id";
    private static final String LOCAL_KEY = "local_key";
    private static final String INSTANCE_ID = "instance_id";

    private PrefUtil() {
    }

    private static SharedPreferences prefs() {
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
        return AppContext.getContext().getSharedPreferences(FILE, 0);
    }

    private static String getString(String key) {
        return prefs().getString(key, "");
    }

    private static void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background. A read right after
        // already sees the new value, but a process kill before the disk write can lose it.
        prefs().edit().putString(key, value).apply();
    }

    private static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void saveTime(long time) {
        putLong(SAVED_TIME, time);
    }

    public static long getSavedTime() {
        // Returns 0 when no time was ever saved.
        return prefs().getLong(SAVED_TIME, 0L);
    }

    public static String getConfigJson() {
        return getString(CONFIG_JSON);
    }

    public static void setConfigJson(String json) {
        putString(CONFIG_JSON, json);
    }

    public static void setConfigId(String id) {
        putString(CONFIG_ID, id);
    }

    public static long getConfigRefreshTime() {
        // Returns 0 when no refresh time was ever saved.
        return prefs().getLong(CONFIG_REFRESH_TIME, 0L);
    }

    public static void setConfigRefreshTime(long time) {
        putLong(CONFIG_REFRESH_TIME, time);
    }

    public static String getEndpointConfig() {
        return getString(ENDPOINT_CONFIG);
    }

    public static void setEndpointConfig(String config) {
        putString(ENDPOINT_CONFIG, config);
    }

    public static void setEndpointConfigTime(long time) {
        putLong(ENDPOINT_CONFIG_TIME, time);
    }

    public static String getAaid() {
        return getString(AAID);
    }

    public static String getExtraId() {
        return getString(EXTRA_ID);
    }

    public static String getLocalKey() {
        return getString(LOCAL_KEY);
    }

    public static void setLocalKey(String key) {
        putString(LOCAL_KEY, key);
    }

    public static String getInstanceId() {
        return getString(INSTANCE_ID);
    }

    public static void setInstanceId(String id) {
        putString(INSTANCE_ID, id);
    }
}
