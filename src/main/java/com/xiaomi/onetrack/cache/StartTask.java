package com.xiaomi.onetrack.cache;

import com.xiaomi.onetrack.core.EventData;

/** The first start sends one upload pass of every level (up to the highest, TYPE_DEBUG). */
public class StartTask implements Runnable {
    public final RetryHandler handler;

    public StartTask(RetryHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (RetryHandler.getStarted(handler).compareAndSet(false, true)) {
            handler.sendEmptyMessage(EventData.TYPE_DEBUG);
        }
    }
}
