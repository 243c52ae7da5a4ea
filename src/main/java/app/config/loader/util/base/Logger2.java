/*
 * Forwards a debug tag and message to the shared LogDispatcher.
 */
package app.config.loader.util.base;

import android.util.Log;

import app.log.writer.LogDispatcher;

public final class Logger2 {

    public static void logDebug(String tag, String msg) {
        LogDispatcher.getInstance().println(Log.DEBUG, tag, msg, null);
    }
}
