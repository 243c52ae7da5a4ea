package com.xiaomi.onetrack.config;

/** Fetches the config of an event whose version the server has raised, then lets it be asked for again. */
public class ScheduledFetchTask implements Runnable {
    public final CloudConfigManager.ConfigHandler handler;
    public final String eventName;

    public ScheduledFetchTask(CloudConfigManager.ConfigHandler handler, String eventName) {
        this.handler = handler;
        this.eventName = eventName;
    }

    @Override
    public void run() {
        CloudConfigManager.fetchConfigFor(eventName);
        CloudConfigManager.getFlagMap().remove(eventName);
    }
}
