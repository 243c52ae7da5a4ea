/*
 * Lazily creates one background HandlerThread with a Looper and runs posted Runnables on it one at
 * a time, in posting order. ensureHandler builds the thread and Handler on first use, and post
 * calls it first, so callers need no setup step.
 */
package com.xiaomi.onetrack.cache;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import protect.strings.codec.runtime.decoder.StringDecoder;
import protect.strings.codec.runtime.decoder.StringDecoder2;

public class BackgroundHandler {
    private static String threadName = StringDecoder.decode(new byte[]{}, 187);
    private static final String TAG = StringDecoder2.decode(new byte[]{}, 194);
    private static Handler handler;

    public static void ensureHandler() {
        // The outer check skips the lock once the handler exists. The inner check stops two
        // threads that both saw null from each starting a thread.
        if (handler == null) {
            synchronized (BackgroundHandler.class) {
                if (handler == null) {
                    Log.d(StringDecoder.decode(new byte[]{}, 111),StringDecoder2.decode(new byte[]{}, 61)+Thread.currentThread().getId());
                    HandlerThread handlerThread = new HandlerThread(threadName);
                    // The thread must be started before getLooper, which waits until the looper is
                    // ready.
                    handlerThread.start();
                    handler = new Handler(handlerThread.getLooper());
                }
            }
        }
    }

    public static void post(Runnable runnable) {
        // Logs the calling thread's id, which is not the id of the thread that runs the task.
        Log.d(StringDecoder2.decode(new byte[]{}, 80),StringDecoder2.decode(new byte[]{}, 74)+Thread.currentThread().getId());
        ensureHandler();
        handler.post(runnable);
    }
}
