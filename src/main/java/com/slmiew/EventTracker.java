package com.slmiew;

import java.util.Map;

import app.config.loader.Logger2;

/** The project's event tracker, for the ad layer: logs each event. */
public class EventTracker {

    public static void reportEvent(String name, Map<String, Object> values) {
        Logger2.logInfo("EventTracker", name + " " + values);
    }
}
