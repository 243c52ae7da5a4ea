/*
 * Sends a tagged message to the shared LogDispatcher at warning level, with no throwable attached.
 */
package ads.host.core.common.log;

import android.util.Log;

import app.log.writer.LogDispatcher;

public final class Logger2 {

    public static void logWarning(String tag, String msg) {
        LogDispatcher.getInstance().println(Log.WARN, tag, msg, null);
    }
}
