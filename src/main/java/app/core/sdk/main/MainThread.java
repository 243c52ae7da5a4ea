/*
 * Creates one Handler on the main Looper the first time it is asked for, and reuses it after that.
 */
package app.core.sdk.main;

import android.os.Handler;
import android.os.Looper;

/** The main thread's Handler. */
public final class MainThread {

    private static Handler mainHandler;

    /**
     * Synchronized, so two threads making the first call at the same moment still create only one
     * Handler.
     */
    public static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }
}
