/*
 * Builds a batch of event records from a JSON body string. The constructor sets the name,
 * category, plugin id and creation time, parses the body, keeps it as extra data and takes the
 * type from ConfigManager2 with 0 as the default. It then turns the events array of a nested
 * object into EventRecord entries and afterwards removes that array from the nested object.
 * Parsing must come before removal, or no records would be built.
 */
package com.xiaomi.onetrack.storage.event;

import android.text.TextUtils;

import com.xiaomi.onetrack.config.ConfigManager2;
import com.xiaomi.onetrack.core.EventData;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u6b1au77d8u8975u8070u8975_2;
import u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975;

public class EventBatch extends EventData {
    private static final String NULL_STRING = null;

    private List<EventRecord> events = null;

    public EventBatch(String eventName, String appId, String path, String body) {
        try {
            setEventName(eventName);
            setCategory(path);
            setPluginId(appId);
            setCreateTime(System.currentTimeMillis());
            JSONObject json = new JSONObject(body);
            JSONObject jsonObject = json.getJSONObject(u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 86));
            setExtraData(json);
            setType(ConfigManager2.getInstance().getIntOr(eventName, path, u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 188), 0));
            parseEvents(jsonObject);
            removeEventList(jsonObject);
        } catch (Exception e) {
            Logger2.warn(u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 249), u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 58) + e.toString());
        }
    }

    private void removeEventList(JSONObject body) {
        if (body != null) {
            if (body.has(EventData.EventKeys.EVENTS)) {
                body.remove(EventData.EventKeys.EVENTS);
            }
        }
    }

    public List<EventRecord> getEvents() {
        return this.events;
    }

    public void parseEvents(JSONObject body) {
        if (body != null) {
            try {
                JSONArray jsonArray = body.optJSONArray(EventData.EventKeys.EVENTS);
                // events is assigned only for a non-empty array, so a missing or empty array
                // leaves it null, while an array holding only empty strings gives an empty list.
                if (!(jsonArray == null || jsonArray.length() <= 0)) {
                    List<EventRecord> eventRecords = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String content = jsonArray.optString(i);
                        if (!TextUtils.isEmpty(content)) {
                            // Append a random UUID to matching entries
                            if (content.contains(u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 49)) && !content.contains(u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 71))) {
                                // The separator put before the UUID depends on whether a third
                                // string occurs in the entry; each call makes a fresh UUID, so two
                                // equal entries end up different.
                                if (content.contains(u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 175))) {
                                    content = content + u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 54) + UUID.randomUUID().toString();
                                } else {
                                    content = content + u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 71) + UUID.randomUUID().toString();
                                }
                            }
                            EventRecord record = new EventRecord();
                            // Values cross fields as written: for EventBatch("e", "a", "p", body)
                            // each record gets eventId "e", payload "p", eventName "a" and the
                            // entry as url, so EventRecord.isValid needs a non-empty name, app id
                            // and entry. Type is not set and stays 0.
                            record.setEventId(getEventName());
                            record.setPayload(getCategory());
                            record.setTimestamp(getCreateTime());
                            record.setEventName(getPluginId());
                            record.setUrl(content);
                            eventRecords.add(record);
                        }
                    }
                    this.events = eventRecords;
                }
            } catch (Throwable th) {
                Logger2.info(u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 141), u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 30) + th.getMessage());
            }
        }
    }
}
