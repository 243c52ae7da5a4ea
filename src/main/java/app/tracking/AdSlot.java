/*
 * Counts tracked events in persistent key-value storage and passes selected events on to a
 * listener. One shared instance holds a list of event names and a single listener. track accepts
 * only one fixed decoded event name with non-null params, runs incrementCount and then updateCount
 * on those params, and only after that notifies the listener.
 */
package app.tracking;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import app.config.loader.MmkvStore;
import app.config.loader.Logger2;
import u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.StringDecoder;
import app.support.text.StringDecoder2;

public class AdSlot {
    public ArrayList<String> keys;
    public EventRecords.EventListener listener;
    public static AdSlot instance;

    public static AdSlot getInstance() {
        if (instance == null) instance = new AdSlot();
        return instance;
    }

    /**
     * A null or empty list is ignored, so any earlier non-empty list stays in place; the given
     * list is stored by reference.
     */
    public void setKeys(ArrayList<String> keys) {
        Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 169), StringDecoder2.decode(new byte[]{}, 248) + keys);
        if (keys != null && keys.size() > 0) {
            this.keys = keys;
        }
    }

    /**
     * Reads the stored count (0 when absent) under a key made of a decoded prefix plus the event
     * name taken from data, adds one and writes it back; a missing name is appended as the text
     * null.
     */
    public final void incrementCount(HashMap<String, String> data) {
        Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 57), StringDecoder2.decode(new byte[]{}, 61) + data);
        String eventName = data.get(StringDecoder2.decode(new byte[]{}, 95));
        int count = MmkvStore.getInt(StringDecoder2.decode(new byte[]{}, 193) + eventName, 0);
        count++;
        MmkvStore.putInt(StringDecoder.decode(new byte[]{}, 228) + eventName, count);
    }

    public void track(String event, HashMap<String, String> params) {
        Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 41), StringDecoder2.decode(new byte[]{}, 240) + event + StringDecoder.decode(new byte[]{}, 10) + params);
        // Any other event, or null params, is only logged: nothing is counted and the listener is
        // not called.
        if (StringDecoder.decode(new byte[]{}, 75).equals(event) && params != null) {
            incrementCount(params);
            updateCount(params);
            // The listener is called only when the key list contains this event and a listener is
            // set; counting has already happened either way.
            if (keys != null && keys.contains(event)) {
                if (listener != null) {
                    listener.onEvent(event, params);
                }
            }
        }
    }

    /**
     * A null argument leaves the previous listener registered.
     */
    public void setListener(EventRecords.EventListener listener) {
        Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 249), StringDecoder2.decode(new byte[]{}, 25) + listener);
        if (listener != null) {
            this.listener = listener;
        }
    }

    public final void updateCount(HashMap<String, String> data) {
        Logger2.logWarning(StringDecoder.decode(new byte[]{}, 148), StringDecoder.decode(new byte[]{}, 139) + data);
        String screenName = data.get(StringDecoder.decode(new byte[]{}, 92));
        String promoId = data.get(StringDecoder2.decode(new byte[]{}, 118));
        // Counting stops when the promo value is missing, empty or equal to one fixed decoded
        // value; otherwise the per-screen count is raised by one, as in incrementCount.
        if (TextUtils.isEmpty(promoId) || StringDecoder2.decode(new byte[]{}, 191).equals(promoId)) {
            return;
        }
        int count = MmkvStore.getInt(StringDecoder2.decode(new byte[]{}, 48) + screenName, 0);
        count++;
        MmkvStore.putInt(StringDecoder.decode(new byte[]{}, 206) + screenName, count);
    }
}
