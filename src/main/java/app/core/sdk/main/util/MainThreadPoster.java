package app.core.sdk.main.util;

import app.core.sdk.main.MainThread;

/** Posts work to the main thread after a delay. */
public final class MainThreadPoster {

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MainThread.getMainHandler().postDelayed(runnable, delayMillis);
    }
}
