/*
 * Logs through LogDispatcher at DEBUG, INFO or ERROR, using the "MiGameSDK" tag when none is
 * given. No throwable is ever passed, so stack traces go in as text through getStackTraceString.
 */
package com.xiaomi.gamecenter.sdk.log;

import android.util.Log;

import app.log.writer.LogDispatcher;

public final class Logger {
    private static final String TAG = "MiGameSDK";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        LogDispatcher.getInstance().println(Log.DEBUG, tag, msg, null);
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        LogDispatcher.getInstance().println(Log.INFO, tag, msg, null);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        LogDispatcher.getInstance().println(Log.ERROR, tag, msg, null);
    }

    /**
     * Android's Log helper returns "" for a null throwable and for chains that contain an
     * UnknownHostException.
     */
    public static String getStackTraceString(Throwable tr) {
        return Log.getStackTraceString(tr);
    }
}
