package com.host;

import com.device.DeviceUtils;

import app.order.util.util.config.Configuration;

/** Device ids for orders ("" where the system refuses one) and the key that signs order queries. */
public class DeviceInfo {

    /** The order sign key, a setting of the app (meta-data "order_sign_key"). */
    public static String getSignKey() {
        return Configuration.loadConfig().getString("order_sign_key");
    }

    public static String getSimSerial() {
        return DeviceUtils.getSimSerial();
    }

    public static String getAndroidId() {
        return DeviceUtils.getAndroidId();
    }

    public static String getDeviceImei() {
        return DeviceUtils.getDeviceImei();
    }

    /** The id made once for this install (the one analytics events carry). */
    public static String getOrCreateUuid() {
        return com.deviceinfo.DeviceInfo.getOrCreateDeviceId();
    }
}
