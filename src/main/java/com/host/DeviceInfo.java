package com.host;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import app.core.base.base.util.AppContextHolder;
import app.order.util.util.config.Configuration;

/** Device ids for orders ("" where the system refuses one) and the key that signs order queries. */
public class DeviceInfo {

    private static Context context() {
        return AppContextHolder.getInstance().getContext();
    }

    /** The order sign key, a setting of the app (meta-data "order_sign_key"). */
    public static String getSignKey() {
        return Configuration.loadConfig().getString("order_sign_key");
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

    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        String id = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceImei() {
        try {
            String imei = ((TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return imei == null ? "" : imei;
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** The id made once for this install (the one analytics events carry). */
    public static String getOrCreateUuid() {
        return com.deviceinfo.DeviceInfo.getOrCreateDeviceId();
    }
}
