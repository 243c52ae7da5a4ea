package app.tracking;

import java.util.ArrayList;
import java.util.HashMap;

import app.config.loader.MmkvStore;
import app.support.text.StringDecoder2;

/**
 * The hub's event records: hands events to the ad-event counter {@link AdSlot} and keeps, per event, whether and
 * when it last came; answers the counts that AdSlot keeps.
 */
public class EventRecords {
    static final String KEY_TRIGGER_TIME = "trigger_time_";
    private static final EventRecords instance = new EventRecords();

    public interface EventListener {
        void onEvent(String event, HashMap<String, String> params);
    }

    public static EventRecords getInstance() {
        return instance;
    }

    public void sendEvent(String event, HashMap<String, String> params) {
        MmkvStore.putString(KEY_TRIGGER_TIME + event, String.valueOf(System.currentTimeMillis()));
        AdSlot.getInstance().track(event, params);
    }

    public boolean hasTriggered(String event) {
        return getLastTriggerTime(event) > 0;
    }

    public long getLastTriggerTime(String event) {
        try {
            return Long.parseLong(MmkvStore.getString(KEY_TRIGGER_TIME + event, "0"));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** How often the ad event came with this name (AdSlot's event counter). */
    public int getEventCount(String name) {
        return MmkvStore.getInt(StringDecoder2.decode(new byte[]{}, 193) + name, 0);
    }

    /** How often the ad event came on this screen with a promotion (AdSlot's screen counter). */
    public int getScreenCount(String screen) {
        return MmkvStore.getInt(StringDecoder2.decode(new byte[]{}, 48) + screen, 0);
    }

    public void setMonitoredEvents(ArrayList<String> events) {
        AdSlot.getInstance().setKeys(events);
    }

    public void registerListener(EventListener listener) {
        AdSlot.getInstance().setListener(listener);
    }
}
