/*
 * Runs app events through a gate, adds fields common to all events, and passes them to the report
 * queue in ReportCache. trackEvent first drops events that shouldSkipEvent rejects, then fills in
 * shared fields and sends the event either at once or later. The config from ConfigManager decides
 * which events are gated, which are only counted and which are sent at once. init must run first:
 * it sets the context that ConfigManager.fetchConfig reads and that ReportCache.attach needs
 * before any upload. The activity callbacks measure foreground time for IBase activities.
 */
package app.config.core.ads.sync;

import android.app.Activity;
import android.content.Context;

import com.qq.e.base.IBase;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

import app.config.base.util.loader.Logger2;
import app.config.loader.util.base.PrefsStore;
import app.config.loader.ServerTimeSync;
import app.config.sync.Scheduler;
import app.config.core.ads.cache.ReportCache;
import app.cache2.ConfigCache;
import app.config.config.app.loader.ReportState;
import u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.StringDecoder;
import app.text.strings.codec.decode.StringDecoder2;

public class EventReporter {
    public long pauseTime = 0;
    public static EventReporter instance;
    /**
     * Set by init; ConfigManager.fetchConfig returns without doing anything while this is null.
     */
    public Context context;

    public static EventReporter getInstance() {
        if (instance == null) {
            instance = new EventReporter();
        }
        return instance;
    }

    public void mergeCache(String string) {
        ConfigCache.getInstance().mergeJson(string);
    }

    /**
     * Synchronized, so counters and the order of queued events stay consistent across threads; any
     * Throwable is printed and the event is lost.
     */
    public synchronized void trackEvent(String eventName, Map<String, Object> data) {
        try {
            if (shouldSkipEvent(eventName, data)) {
                return;
            }
            // A non-null map from the caller is filled in place, so the caller sees the added
            // fields.
            Map<String, Object> eventData = (data == null) ? new HashMap<String, Object>() : data;
            if (StringDecoder2.decode(new byte[]{}, 147).equals(eventName) || StringDecoder2.decode(new byte[]{}, 178).equals(eventName)) {
                eventData.putAll(ConfigCache.getInstance().buildReportParams(eventName, 0));
            }
            putCommonParams(eventName, eventData);
            ReportState.getInstance().onConfigUpdate(eventName, eventData);
            // Events in the config's "realtime" list are queued and uploaded at once; all others
            // are only queued.
            if (!tryReport(eventName, eventData)) {
                ReportCache.getInstance().store(eventName, new JSONObject(eventData).toString());
            }
            // send queued events once enough have piled up
            if (ReportCache.getInstance().getPendingCount() >= 30) {
                // For example, the 30th queued event starts one upload of all 30 on ReportCache's
                // single sender thread.
                ReportCache.getInstance().sendPending();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Writes the server-synced time only while the stored value is still 0, so later calls keep
     * the first value.
     */
    public void recordFirstLaunch() {
        long firstLaunch = PrefsStore.getLong(StringDecoder.decode(new byte[]{}, 205), 0L);
        if (firstLaunch == 0L) {
            PrefsStore.putLong(StringDecoder2.decode(new byte[]{}, 39), ServerTimeSync.getInstance().now().getTime());
        }
    }

    public void init(Context context) {
        Logger2.logWarning(StringDecoder.decode(new byte[]{}, 123), StringDecoder2.decode(new byte[]{}, 96));
        // Must come before fetchConfig, which reads this field through getInstance.
        this.context = context;
        try {
            ConfigCache.getInstance().saveInt(StringDecoder.decode(new byte[]{}, 160), 0);
            ConfigManager.getInstance().fetchConfig();
            ServerTimeSync.getInstance().syncWithServer();
            ReportCache.getInstance().attach(context);
            Scheduler.getInstance().schedule();
            ReportState.getInstance().loadState();
            SessionTimer.timer().start();
            ConfigCache.getInstance().loadStoredData();
            ConfigCache.getInstance().restoreCache();
            // Runs after attach has restored the saved events, so events left over from an earlier
            // run are uploaded now.
            ReportCache.getInstance().flush();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            Logger2.logWarning(StringDecoder.decode(new byte[]{}, 75), StringDecoder2.decode(new byte[]{}, 244) + throwable);
        }
    }

    public void stopTimer() {
        // SessionTimer.stop resets its start time to 0, which getSessionTime reports as no running
        // session.
        SessionTimer.timer().stop();
    }

    public void saveReport(String identifier, HashMap<String, Object> data) {
        String json = new JSONObject(data).toString();
        ReportCache.getInstance().storeEvent(identifier, json);
        // flush uploads only when something is pending; the event just stored makes that true
        // here.
        ReportCache.getInstance().flush();
    }

    /**
     * Three checks in order. A report state of 0 drops every event; ConfigManager stores 1 when
     * the config omits "report_state". Next, a stored tag equal to the gate value lets through
     * only events in "flags". Last, an event in "hosts" is counted and not sent.
     */
    public boolean shouldSkipEvent(String eventName, Map<String, Object> data) {
        if (ConfigCache.getInstance().getReportState() == 0) {
            Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 72), StringDecoder2.decode(new byte[]{}, 46));
            return true;
        } else {
            String tag = PrefsStore.getString(StringDecoder.decode(new byte[]{}, 209), "");
            if (StringDecoder2.decode(new byte[]{}, 73).equals(tag) && !ConfigManager.getInstance().isFlag(eventName)) {
                Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 8), eventName + StringDecoder2.decode(new byte[]{}, 119) + tag + StringDecoder.decode(new byte[]{}, 115));
                return true;
            } else {
                int count = ConfigManager.getInstance().classifyHost(eventName);
                if (count != -1) {
                    Logger2.logWarning(StringDecoder.decode(new byte[]{}, 66), StringDecoder2.decode(new byte[]{}, 133) + eventName + StringDecoder2.decode(new byte[]{}, 196) + data);
                    // For example, with hosts ["a","b"] the event "b" has class 1, so the counter
                    // "host1_b" goes up by 1.
                    ConfigManager.getInstance().recordEvent(count, eventName, data);
                    return true;
                } else {
                    return false;
                }
            }
        }
    }

    public final boolean tryReport(String eventName, Map<String, Object> data) {
        if (ConfigManager.getInstance().isTrackable(eventName)) {
            // storeMap also sends everything already pending together with this event.
            ReportCache.getInstance().storeMap(eventName, data);
            return true;
        }
        return false;
    }

    /**
     * Adds the event name, the server time, a random UUID, two counters that each go up by 1 per
     * event, a server-sync flag of 1 or 0, a stored string and the elapsed realtime.
     */
    public void putCommonParams(String eventName, Map<String, Object> eventData) {
        eventData.put(StringDecoder2.decode(new byte[]{}, 137), eventName);
        eventData.put(StringDecoder2.decode(new byte[]{}, 27), ServerTimeSync.getInstance().now().getTime());
        eventData.put(StringDecoder2.decode(new byte[]{}, 32), UUID.randomUUID().toString());
        eventData.put(StringDecoder2.decode(new byte[]{}, 213), ConfigCache.getInstance().incrementCounter(StringDecoder.decode(new byte[]{}, 71), 1));
        eventData.put(StringDecoder.decode(new byte[]{}, 94), ConfigCache.getInstance().incrementCounter(StringDecoder.decode(new byte[]{}, 203), 1));
        eventData.put(StringDecoder2.decode(new byte[]{}, 195), ServerTimeSync.getInstance().synced ? 1 : 0);
        eventData.put(StringDecoder.decode(new byte[]{}, 179), PrefsStore.getString(StringDecoder2.decode(new byte[]{}, 131), ""));
        eventData.put(StringDecoder.decode(new byte[]{}, 211), ServerTimeSync.getInstance().elapsedRealtimeMillis());
        HashMap<String, Object> cachedCommon = ConfigCache.getInstance().cacheData;
        if (cachedCommon != null && cachedCommon.size() > 0) {
            Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 71), StringDecoder2.decode(new byte[]{}, 174) + cachedCommon);
            // Applied last, so cached values replace any of the fields above that share a key.
            eventData.putAll(cachedCommon);
        }
    }

    public long firstActivityTime = 0L;

    public void recordEvent(int cacheIdx, String eventCode, String data) {
        HashMap<String, Object> reportData = ReportState.getInstance().buildParams(cacheIdx, eventCode, data);
        trackEvent(StringDecoder.decode(new byte[]{}, 204), reportData);
    }

    public void markPause() {
        // The first-activity time is set only when it is still 0, so an earlier start is kept.
        this.pauseTime = ServerTimeSync.getInstance().now().getTime();
        if (this.firstActivityTime == 0L) {
            this.firstActivityTime = ServerTimeSync.getInstance().now().getTime();
        }
    }

    public void onCreate(Activity activity) {
        Logger2.logWarning(StringDecoder.decode(new byte[]{}, 99), StringDecoder2.decode(new byte[]{}, 193) + activity.getLocalClassName());
        if (activity instanceof IBase && this.firstActivityTime == 0L) {
            this.firstActivityTime = ServerTimeSync.getInstance().now().getTime();
        }
    }

    public String getPeriodLabel() {
        long now = ServerTimeSync.getInstance().now().getTime();
        long lastSettleTime = PrefsStore.getLong(StringDecoder2.decode(new byte[]{}, 150), 0L);
        long elapsed = now - lastSettleTime;
        // For example, a stored time of 0 makes the elapsed time far more than a day, which picks
        // the first label.
        long oneDayMs = 86400000L;
        if (elapsed >= oneDayMs) {
            return StringDecoder.decode(new byte[]{}, 83);
        } else {
            return StringDecoder2.decode(new byte[]{}, 68);
        }
    }

    public void restore() {
        ConfigCache.getInstance().reload();
    }

    public void saveString(String value) {
        PrefsStore.putString(StringDecoder.decode(new byte[]{}, 63), value);
    }

    public void reportCacheEvent(String eventType, HashMap<String, String> params) {
        ConfigCache.getInstance().reportEvent(eventType, params);
    }

    public void saveMap(String key, HashMap<String, Object> data) {
        // Skips shouldSkipEvent and the common fields, and uploads at once.
        ReportCache.getInstance().storeMap(key, data);
    }

    public void reportMap(Map<String, Object> data) {
        ConfigCache.getInstance().replaceCache(data);
    }

    public void onPause(Activity activity) {
        Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 27), StringDecoder.decode(new byte[]{}, 148) + activity.getLocalClassName());
        if (activity instanceof IBase) {
            Logger2.logWarning(StringDecoder.decode(new byte[]{}, 196), StringDecoder2.decode(new byte[]{}, 14) + firstActivityTime);
            synchronized (this) {
                if (this.firstActivityTime > 0) {
                    // For example, a start of 1,000 ms and a current time of 61,000 ms give 60,000
                    // ms. The int cast holds spans up to about 24 days.
                    final int duration = (int) (ServerTimeSync.getInstance().now().getTime() - this.firstActivityTime);
                    // Reset before the duration is added, so a second pause without a new start
                    // adds nothing.
                    firstActivityTime = 0L;
                    if (duration > 0) {
                        ReportState.getInstance().addDuration(duration);
                    }
                }
            }
            // Uploads what is pending each time an IBase activity pauses.
            ReportCache.getInstance().sendPending();
        }
    }
}
