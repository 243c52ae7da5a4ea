/*
 * Forwards banner log lines to the shared LogDispatcher at info or warning priority, with the
 * given tag and message and no throwable.
 */
package ad.core.base.support.config;

import android.util.Log;

import app.log.writer.LogDispatcher;

public final class AdLogger {

    public static void logInfo(String tag, String msg) {
        LogDispatcher.getInstance().println(Log.INFO, tag, msg, null);
    }

    public static void logWarning(String tag, String msg) {
        LogDispatcher.getInstance().println(Log.WARN, tag, msg, null);
    }
}
