/*
 * Static logging front: each method forwards the tag and message to the LogDispatcher singleton at
 * the matching android.util.Log priority. The throwable is null except in the three-argument error
 * form.
 */
package app.ads.core.device.config;

import android.util.Log;

import app.log.writer.LogDispatcher;

public final class Logger {

    public static void logDebug(String tag, String msg) {
        LogDispatcher.getInstance().println(Log.DEBUG, tag, msg, null);
    }

    public static void logError(String tag, String msg) {
        LogDispatcher.getInstance().println(Log.ERROR, tag, msg, null);
    }

    public static void logError(String tag, String msg, Throwable tr) {
        LogDispatcher.getInstance().println(Log.ERROR, tag, msg, tr);
    }

    public static void logWarning(String tag, String msg) {
        LogDispatcher.getInstance().println(Log.WARN, tag, msg, null);
    }
}
