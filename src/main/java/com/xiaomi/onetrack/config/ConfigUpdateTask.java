/*
 * Reads per-event config versions from a server JSON object. For each event whose server version
 * is newer than the local one, it queues one delayed message on the CloudConfigManager handler.
 * The flag map shared with CloudConfigManager marks events that are already queued, so a second
 * update for the same event before its fetch runs adds no second message.
 */
package com.xiaomi.onetrack.config;

import android.os.Message;
import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger2;

import org.json.JSONArray;
import org.json.JSONObject;

import strings.codec.runtime.text.decode.StringDecoder;
import strings.codec.runtime.text.decode.StringDecoder2;

public final class ConfigUpdateTask implements Runnable {
    public final JSONObject data;

    public ConfigUpdateTask(JSONObject data) {
        this.data = data;
    }

    @Override // java.lang.Runnable
    public void run() {
        Logger2.debug(StringDecoder.decode(new byte[]{}, 233), StringDecoder2.decode(new byte[]{}, 71));
        JSONArray items = this.data.optJSONArray(StringDecoder.decode(new byte[]{}, 140));
        if (items != null) {
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                // A null array entry yields an empty name, which the isEmpty check below skips.
                String eventName = item == null ? "" : item.optString(StringDecoder.decode(new byte[]{}, 229));
                Logger2.debug(StringDecoder2.decode(new byte[]{}, 37), StringDecoder2.decode(new byte[]{}, 167) + eventName);
                if (!TextUtils.isEmpty(eventName)) {
                    int version = item == null ? 0 : item.optInt(StringDecoder.decode(new byte[]{}, 3));
                    int localVersion = ConfigManager2.getInstance().getInt(eventName);
                    boolean needsRefresh = CloudConfigManager.needsRefresh(eventName);
                    boolean pending = CloudConfigManager.getFlagMap().containsKey(eventName) && CloudConfigManager.getFlagMap().get(eventName);
                    Logger2.debug(StringDecoder2.decode(new byte[]{}, 47), StringDecoder2.decode(new byte[]{}, 20) + localVersion + StringDecoder2.decode(new byte[]{}, 92) + version + StringDecoder.decode(new byte[]{}, 80) + needsRefresh + StringDecoder2.decode(new byte[]{}, 232) + pending);
                    // All four conditions must hold: a positive server version, newer than the
                    // saved one, refresh allowed, and no fetch already waiting. Example: server 5,
                    // local 3, refresh allowed, not pending, so a message is queued; with server 3
                    // and local 3, nothing is queued.
                    if (version > 0 && version > localVersion && needsRefresh && !pending) {
                        Message message = Message.obtain();
                        message.what = 0;
                        message.obj = eventName;
                        // Math.random is in [0, 1), so the delay runs from 0 up to just under
                        // 1,800,000 ms, that is, under 30 minutes.
                        long delay = (long) (Math.random() * 1800000.0d);
                        Logger2.debug(StringDecoder2.decode(new byte[]{}, 86), StringDecoder2.decode(new byte[]{}, 194) + delay + StringDecoder2.decode(new byte[]{}, 33));
                        CloudConfigManager.getHandler().sendMessageDelayed(message, delay);
                        // The flag is set right after sending, so the pending check above skips
                        // this event until the flag is removed; ScheduledFetchTask removes it
                        // after its fetch.
                        CloudConfigManager.getFlagMap().put(eventName, Boolean.TRUE);
                    }
                }
            }
        }
    }
}
