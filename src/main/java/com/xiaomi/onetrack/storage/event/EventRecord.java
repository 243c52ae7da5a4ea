/*
 * Mutable holder for one event entry, filled through setters that do no checks; isValid reports
 * whether the fields it needs hold text.
 */
package com.xiaomi.onetrack.storage.event;

import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger2;

import u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u6b1au77d8u8975u8070u8975_2;
import u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975;

public class EventRecord {
    private static final String NULL_STRING = null;

    /**
     * Values for the type field; setType accepts any int, and the field starts at 0, the same
     * value as TYPE_NORMAL.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_PRIORITY = 1;
    public static final int TYPE_REALTIME = 2;

    /**
     * eventId, eventName and payload start as empty strings, url as null and the numbers at 0; the
     * setters can still store null.
     */
    private String eventId = "";
    private String eventName = "";
    private String url;
    private String payload = "";
    private long timestamp;
    private int type;
    private int status = 0;

    public String getPayload() {
        return this.payload;
    }

    public int getType() {
        return this.type;
    }

    public String getUrl() {
        return this.url;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getEventId() {
        return this.eventId;
    }

    public String getEventName() {
        return this.eventName;
    }

    public int getStatus() {
        return this.status;
    }

    public boolean isValid() {
        try {
            // TextUtils.isEmpty treats null and "" alike, so a record is valid only when url,
            // eventId and eventName all hold text; payload, type, status and timestamp are not
            // checked.
            return !TextUtils.isEmpty(this.url) && !TextUtils.isEmpty(this.eventId) && !TextUtils.isEmpty(this.eventName);
        } catch (Exception e) {
            // Any exception here is logged and the record is reported as invalid.
            Logger2.info(u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 100), u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 149) + e.getMessage());
            return false;
        }
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
