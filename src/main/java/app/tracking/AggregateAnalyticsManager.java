package app.tracking;

import android.app.Activity;

import java.util.HashMap;

import app.cache2.ConfigCache;
import app.config.core.ads.cache.ReportCache;
import app.config.core.ads.sync.EventReporter;
import app.config.core.ads.sync.SessionTimer;

/**
 * The key-behaviour sink beside the tracking hub's modules: hands key events to the event pipeline; the session clock
 * runs while the game is in front.
 */
public class AggregateAnalyticsManager {
    static final String KEY_ACTIVE_FLAG = "active_flag";
    private static final AggregateAnalyticsManager instance = new AggregateAnalyticsManager();

    public static AggregateAnalyticsManager getDefault() {
        return instance;
    }

    public void init() {
    }

    public void event(String eventId, HashMap<String, String> params) {
        EventReporter.getInstance().trackEvent(eventId, new HashMap<>(params));
    }

    public void startAll() {
        SessionTimer.timer().start();
    }

    public void stopAll() {
        EventReporter.getInstance().stopTimer();
    }

    /** Sends what the pipeline holds. */
    public void saveAll() {
        ReportCache.getInstance().flush();
    }

    public void onActivityStart(Activity activity) {
        EventReporter.getInstance().onCreate(activity);
    }

    /** The active flag goes with every later event as a common parameter. */
    public void setActiveFlag(int flag) {
        HashMap<String, Object> params = new HashMap<>(ConfigCache.getInstance().cacheData);
        params.put(KEY_ACTIVE_FLAG, flag);
        ConfigCache.getInstance().replaceCache(params);
    }
}
