/*
 * Sends ad log lines to the shared log dispatcher, at info or warning level, with no throwable.
 */
package renbezo.core.base.support.util;

import android.util.Log;

import app.log.writer.LogDispatcher;

public final class AdLog {

    public static void logInfo(String tag, String msg) {
        LogDispatcher.getInstance().println(Log.INFO, tag, msg, null);
    }

    public static void logWarning(String tag, String msg) {
        LogDispatcher.getInstance().println(Log.WARN, tag, msg, null);
    }
}
