/*
 * Runnable that fetches the cloud config of one named event through
 * CloudConfigManager.fetchConfigFor.
 */
package com.xiaomi.onetrack.config;

public class FetchTask implements Runnable {
    public final String eventName;

    public FetchTask(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public void run() {
        CloudConfigManager.fetchConfigFor(eventName);
    }
}
