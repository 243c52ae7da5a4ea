/*
 * Checks whether READ_PHONE_STATE is granted to the app. canReadImei and canReadPhoneInfo give the
 * same answer.
 */
package com.xiaomi.onetrack.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/** Whether the app may read the phone's ids. */
public final class PermissionUtil {

    private PermissionUtil() {
    }

    public static boolean canReadImei(Context context) {
        return canReadPhoneInfo(context);
    }

    public static boolean canReadPhoneInfo(Context context) {
        // Context.checkSelfPermission exists only from API 23 on.
        return context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }
}
