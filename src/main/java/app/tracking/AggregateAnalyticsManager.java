package app.tracking;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.cache2.ConfigCache;
import app.config.core.ads.cache.ReportCache;
import app.config.core.ads.sync.AdManager;
import app.config.core.ads.sync.SessionTimer;

/**
 * The key-behaviour sink: hands key events to the event pipeline. Events that come before init() are held and
 * handed on at init(); the session clock runs while the game is in front.
 */
public class AggregateAnalyticsManager {
    static final String KEY_ACTIVE_FLAG = "active_flag";
    private static final AggregateAnalyticsManager instance = new AggregateAnalyticsManager();
    private final List<Object[]> held = new ArrayList<>();
    private boolean initialized;

    public static AggregateAnalyticsManager getDefault() {
        return instance;
    }

    public void init() {
        List<Object[]> events;
        synchronized (this) {
            initialized = true;
            events = new ArrayList<>(held);
            held.clear();
        }
        for (Object[] event : events) {
            AdManager.getInstance().trackEvent((String) event[0], (HashMap<String, Object>) event[1]);
        }
    }

    public void event(String eventId, HashMap<String, String> params) {
        HashMap<String, Object> data = new HashMap<>(params);
        synchronized (this) {
            if (!initialized) {
                held.add(new Object[]{eventId, data});
                return;
            }
        }
        AdManager.getInstance().trackEvent(eventId, data);
    }

    public void startAll() {
        SessionTimer.timer().start();
    }

    public void stopAll() {
        AdManager.getInstance().stopTimer();
    }

    /** Sends what the pipeline holds. */
    public void saveAll() {
        ReportCache.getInstance().flush();
    }

    public void onActivityStart(Activity activity) {
        AdManager.getInstance().onCreate(activity);
    }

    /** The active flag goes with every later event as a common parameter. */
    public void setVersionCode(int code) {
        HashMap<String, Object> params = new HashMap<>(ConfigCache.getInstance().cacheData);
        params.put(KEY_ACTIVE_FLAG, code);
        ConfigCache.getInstance().replaceCache(params);
    }
}
