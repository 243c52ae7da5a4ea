/*
 * Tells whether the current process is in the foreground by finding its pid in the activity
 * manager's running-process list.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

public class ContextUtils {

    /** Whether this app's process runs in the foreground. */
    public static boolean isAppForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        // No activity manager, or no list, counts as not foreground.
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == Process.myPid()) {
                // Only exact IMPORTANCE_FOREGROUND counts; any lower importance gives false.
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        // Our pid missing from the list also gives false.
        return false;
    }
}
