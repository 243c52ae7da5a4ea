/*
 * Runs a Runnable on the Android main thread: directly if already there, otherwise posted through
 * UiHandler.
 */
package app.config.loader;

import android.os.Looper;

public class MainThreadRunner {

    public static void runOnMainThread(Runnable runnable) {
        if(Looper.myLooper() == Looper.getMainLooper()) {
            //既にメインスレッドで実行されている場合はそのまま実行する
            runnable.run();
        } else {
            UiHandler.post(runnable);
        }
    }
}
