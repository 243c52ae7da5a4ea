package com.xiaomi.onetrack.util;

import android.os.Build;

/** What the OS offers. */
public final class SystemUtils {

    private SystemUtils() {
    }

    /** No OAID before Android 10. */
    public static boolean isUnsupported() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }
}
