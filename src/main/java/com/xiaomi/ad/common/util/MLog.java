/*
 * Sends error logs, with their throwable, to LogDispatcher at ERROR level.
 */
package com.xiaomi.ad.common.util;

import android.util.Log;

import app.log.writer.LogDispatcher;

public final class MLog {

    public static void e(String tag, String msg, Throwable tr) {
        LogDispatcher.getInstance().println(Log.ERROR, tag, msg, tr);
    }
}
