/*
 * Sends an info-level message with its tag, and no throwable, to the shared LogDispatcher.
 */
package app.sdk.base.support.log;

import android.util.Log;

import app.log.writer.LogDispatcher;

public final class Logger2 {

    public static void logInfo(String tag, String msg) {
        LogDispatcher.getInstance().println(Log.INFO, tag, msg, null);
    }
}
