/*
 * Sends error and warning messages to the shared LogDispatcher at the matching Android log level,
 * passing no throwable.
 */
package app.ads.util.common.log;

import android.util.Log;

import app.log.writer.LogDispatcher;

public final class Logger2 {

    public static void logError(String tag, String msg) {
        LogDispatcher.getInstance().println(Log.ERROR, tag, msg, null);
    }

    public static void logWarning(String tag, String msg) {
        LogDispatcher.getInstance().println(Log.WARN, tag, msg, null);
    }
}
