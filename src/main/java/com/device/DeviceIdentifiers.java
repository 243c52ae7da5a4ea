package com.device;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import com.deviceinfo.DeviceInfo;

/** The device identifiers the Umeng module adds to its events (the same ids as {@link DeviceInfo}). */
public class DeviceIdentifiers {

    public static String getDeviceToken() {
        return DeviceInfo.getDeviceId();
    }

    public static String getCachedSerial() {
        return DeviceInfo.getCachedSerial();
    }

    /** MD5 of the device id, as hex. */
    public static String getHashedDeviceId() {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(DeviceInfo.getDeviceId()).getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return "";
        }
    }

    public static String getOrCreateDeviceId() {
        return DeviceInfo.getOrCreateDeviceId();
    }

    public static String getStoredConfigA() {
        return DeviceInfo.getStoredConfigA();
    }
}
