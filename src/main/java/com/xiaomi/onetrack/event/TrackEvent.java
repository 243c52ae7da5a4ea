/*
 * Builds an EventData from a name, a plugin id, a category and JSON text, stamps it with the
 * current time, and takes its upload type from the per-event config.
 */
package com.xiaomi.onetrack.event;

import com.xiaomi.onetrack.config.ConfigManager2;
import com.xiaomi.onetrack.core.EventData;
import com.xiaomi.onetrack.util.Logger2;

import org.json.JSONObject;

import u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u6b1au77d8u8975u8070u8975_2;
import u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975;

public class TrackEvent extends EventData {

    private static final String tag = null;

    public TrackEvent(String eventName, String pluginId, String category, String eventJson) {
        try {
            setEventName(eventName);
            setCategory(category);
            setPluginId(pluginId);
            setCreateTime(System.currentTimeMillis());
            // Invalid JSON throws here, after the name, category, plugin id and time are already
            // set. The catch only logs, so the event is still built, with no extra data, and
            // setType is skipped.
            setExtraData(new JSONObject(eventJson));
            // The lookup is keyed by event name and category, with TYPE_REALTIME passed as its
            // fallback value.
            setType(ConfigManager2.getInstance().getIntOr(eventName, category, u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}
                    , 101), EventData.TYPE_REALTIME));
        } catch (Exception exception) {
            Logger2.error(u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 23)
                    , u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 253) + exception.toString());
        }
    }
}
