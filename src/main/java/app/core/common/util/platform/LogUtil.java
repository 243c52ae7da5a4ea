/*
 * Forwards a warning tag and message to the shared LogDispatcher.
 */
package app.core.common.util.platform;

import android.util.Log;

import app.log.writer.LogDispatcher;

public final class LogUtil {

    public static void logWarning(String tag, String msg) {
        LogDispatcher.getInstance().println(Log.WARN, tag, msg, null);
    }
}
