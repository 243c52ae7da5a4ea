/*
 * Uses the same lazy single-thread pattern as BackgroundHandler but with its own thread, so tasks
 * posted here never wait behind that handler's queue. Because ensureHandler is private, post is
 * the only entry point, and it creates the thread before posting.
 */
package com.xiaomi.onetrack.cache;

import android.os.Handler;
import android.os.HandlerThread;

import protect.strings.codec.runtime.decoder.StringDecoder;
import protect.strings.codec.runtime.decoder.StringDecoder2;

public class WorkerHandler {
    private static String threadName = StringDecoder.decode(new byte[]{}, 49);
    private static final String TAG = StringDecoder2.decode(new byte[]{}, 174);
    private static Handler handler;

    private static void ensureHandler() {
        if (handler == null) {
            synchronized (WorkerHandler.class) {
                if (handler == null) {
                    HandlerThread handlerThread = new HandlerThread(threadName);
                    handlerThread.start();
                    handler = new Handler(handlerThread.getLooper());
                }
            }
        }
    }

    public static void post(Runnable runnable) {
        ensureHandler();
        handler.post(runnable);
    }
}
