/*
 * Runnable wrapper that defers saving one package's event through OfflineCache.saveEvent until an
 * executor runs it.
 */
package com.xiaomi.onetrack.cache;

public class SaveEventTask implements Runnable {
    public final String packageName;
    public final String event;

    public SaveEventTask(String packageName, String event) {
        this.packageName = packageName;
        this.event = event;
    }

    @Override
    public void run() {
        OfflineCache.saveEvent(packageName, event);
    }
}
