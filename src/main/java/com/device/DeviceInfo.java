/*
 * Reads device state through the application context held by AppContextHolder; the volume,
 * charging and battery readers each catch any Throwable and return -1, while the WiFi SSID comes
 * unguarded from the other DeviceInfo class.
 */
package com.device;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.BatteryManager;

import app.core.common.base.runtime.AppContextHolder;

/** The device state that limited analytics events carry: WiFi, music volume, charging and battery. */
public class DeviceInfo {

    private static Context context() {
        return AppContextHolder.getInstance().getApplicationContext();
    }

    public static String getWifiSsid() {
        return com.deviceinfo.DeviceInfo.getWifiSsid();
    }

    public static int getMusicVolume() {
        try {
            return ((AudioManager) context().getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);
        } catch (Throwable e) {
            return -1;
        }
    }

    /** The charger plugged in (BatteryManager.BATTERY_PLUGGED_*), 0 on battery. */
    public static int getChargingLevel() {
        try {
            // Registering a null receiver for the sticky battery broadcast only returns its last
            // intent without subscribing; a null result means no such broadcast yet and is
            // reported as 0.
            Intent battery = context().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            return battery == null ? 0 : battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        } catch (Throwable e) {
            return -1;
        }
    }

    public static int getBatteryLevel() {
        try {
            // BATTERY_PROPERTY_CAPACITY is the remaining charge as a percentage of full.
            return ((BatteryManager) context().getSystemService(Context.BATTERY_SERVICE)).getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        } catch (Throwable e) {
            return -1;
        }
    }
}
