/*
 * Sends a debug-level message with its tag, and no throwable, to the shared LogDispatcher.
 */
package app.order.util.common.loader;

import android.util.Log;

import app.log.writer.LogDispatcher;

public final class Logger2 {

    public static void logDebug(String tag, String msg) {
        LogDispatcher.getInstance().println(Log.DEBUG, tag, msg, null);
    }
}
