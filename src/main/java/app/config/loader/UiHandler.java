package app.config.loader;

import android.os.Handler;
import android.os.Looper;

/** Posts work to the main looper. */
public final class UiHandler {

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
