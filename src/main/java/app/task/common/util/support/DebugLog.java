/*
 * Sends a tagged message to the shared LogDispatcher at info level, with no throwable.
 */
package app.task.common.util.support;

import android.util.Log;

import app.log.writer.LogDispatcher;

public final class DebugLog {

    public static void logInfo(String tag, String msg) {
        LogDispatcher.getInstance().println(Log.INFO, tag, msg, null);
    }
}
