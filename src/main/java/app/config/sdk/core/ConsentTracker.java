/*
 * Each event text goes to the shared LogDispatcher at INFO under the tag track.
 */
package app.config.sdk.core;

import android.util.Log;

import app.log.writer.LogDispatcher;

/** Tracks the consent screens' clicks. */
public final class ConsentTracker {

    public static void track(String event) {
        LogDispatcher.getInstance().println(Log.INFO, "track", event, null);
    }
}
