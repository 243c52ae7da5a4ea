/*
 * Immutable holder for one event handed in from another app. The constructor sets all six fields
 * once, and the getters only read them back, so an instance can be shared between threads once it
 * is built.
 */
package com.xiaomi.onetrack.api;

/** An event handed in whole by another app: its name, ids, time and app. */
public class ApiEvent {
    private final String eventName;
    private final String aaid;
    private final String extraId;
    private final long timestamp;
    private final String appId;
    private final String channel;

    /**
     * No argument is checked. Null strings are kept as given and come back unchanged from the
     * getters.
     */
    public ApiEvent(String eventName, String aaid, String extraId, long timestamp, String appId, String channel) {
        this.eventName = eventName;
        this.aaid = aaid;
        this.extraId = extraId;
        this.timestamp = timestamp;
        this.appId = appId;
        this.channel = channel;
    }

    public String getEventName() {
        return eventName;
    }

    public String getAaid() {
        return aaid;
    }

    public String getExtraId() {
        return extraId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }
}
