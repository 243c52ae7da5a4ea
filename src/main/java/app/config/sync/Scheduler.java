/*
 * Calls ReportCache.sendPending on the main thread once a minute through one main-looper Handler.
 * schedule runs the first send one period later, and each tick reposts itself after sending, so
 * the cycle keeps going.
 */
package app.config.sync;

import android.os.Handler;
import android.os.Looper;

import app.config.core.ads.cache.ReportCache;

/** Sends the event pipeline's pending events once a minute. */
public class Scheduler {
    static final long PERIOD_MILLIS = 60_000L;
    private static final Scheduler instance = new Scheduler();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            ReportCache.getInstance().sendPending();
            // Reposting after the send keeps sends a full minute apart, however long a send takes.
            handler.postDelayed(this, PERIOD_MILLIS);
        }
    };

    public static Scheduler getInstance() {
        return instance;
    }

    public void schedule() {
        // Removing first means a repeated schedule call restarts the minute instead of starting a
        // second cycle.
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, PERIOD_MILLIS);
    }
}
