package ad.core.base.support.config;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main thread after a delay. */
public class MainThreadPoster {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void postDelayed(Runnable runnable, int delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }
}
