/*
 * Gathers the device values the game server's requests carry and builds its URLs. Each value is
 * read on every call through the context that AppHolder holds at that moment, and nothing is
 * cached here. The telephony readers turn a null result or any RuntimeException into "". The
 * install id comes from com.deviceinfo.DeviceInfo, so both classes hand out the same stored id.
 */
package com.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import app.core.platform.runtime.context.AppHolder;
import app.core.sdk.main.util.PrefsStore;

/** Device values for the game server's requests, and the server's URLs under the base URL setting. */
public final class DeviceUtils {

    /**
     * Every reader goes through this, so all values follow whatever context AppHolder holds at the
     * time of the call.
     */
    private static Context context() {
        return AppHolder.getInstance().getContext();
    }

    public static String getAppTag() {
        return context().getPackageName();
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /** The id made once for this install (the one analytics events carry). */
    public static String getDeviceId() {
        return com.deviceinfo.DeviceInfo.getOrCreateDeviceId();
    }

    /**
     * Gives "" when no "token2" preference has ever been stored.
     */
    public static String getStoredToken2() {
        return PrefsStore.getString("token2", "");
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceImei() {
        // The cast and the call sit inside the try, so a SecurityException without the phone
        // permission, or a NullPointerException from a missing telephony service, comes back as
        // "".
        try {
            String imei = ((TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return imei == null ? "" : imei;
        } catch (RuntimeException e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        // Only null is replaced here; unlike the telephony readers, this call is not wrapped in a
        // try.
        String id = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getSimSerial() {
        try {
            String serial = ((TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE)).getSimSerialNumber();
            return serial == null ? "" : serial;
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** The URL of a service path on the game server. */
    public static String buildUrl(String service, String path) {
        // Plain concatenation with no separator added: base "B/", service "s" and path "/p" give
        // "B/s/p". Any slashes must come from the setting or the arguments.
        return app.task.base.config.store.Settings.getInstance().get(app.task.base.config.store.Settings.BASE_URL) + service + path;
    }
}
