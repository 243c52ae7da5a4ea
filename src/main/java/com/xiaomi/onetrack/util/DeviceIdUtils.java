package com.xiaomi.onetrack.util;

import android.content.Context;

import com.xiaomi.onetrack.util.oaid.helpers.ReflectOaidHelper;

/** Device ids read straight from the vendor provider. */
public final class DeviceIdUtils {

    private DeviceIdUtils() {
    }

    public static String getOaidFromDevice(Context context) {
        return new ReflectOaidHelper().getOaid(context);
    }
}
