package app.cache2;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.config.core.ads.sync.EventReporter;

/** The event pipeline's stored state: common report parameters, the report switch and counters. */
public class ConfigCache {
    public static final String KEY_REPORT_STATE = "report_state";
    static final String PREFS = "config_cache";
    static final String KEY_PARAMS = "params";
    private static ConfigCache instance;

    /** Common parameters added to every reported event. */
    public HashMap<String, Object> cacheData = new HashMap<>();

    public static synchronized ConfigCache getInstance() {
        if (instance == null) {
            instance = new ConfigCache();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        Context context = EventReporter.getInstance().context;
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Adds the keys of a JSON object to the common parameters. */
    public void mergeJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            HashMap<String, Object> merged = new HashMap<>(cacheData);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                merged.put(key, object.get(key));
            }
            replaceCache(merged);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void saveInt(String key, int value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) prefs.edit().putInt(key, value).apply();
    }

    /** 0 when reporting is switched off, else 1 (the default). */
    public int getReportState() {
        SharedPreferences prefs = prefs();
        return prefs == null ? 1 : prefs.getInt(KEY_REPORT_STATE, 1);
    }

    /** Adds step to a stored counter and returns its new value. */
    public synchronized int incrementCounter(String key, int step) {
        SharedPreferences prefs = prefs();
        if (prefs == null) return step;
        int value = prefs.getInt(key, 0) + step;
        prefs.edit().putInt(key, value).apply();
        return value;
    }

    /** The period label and how often this event was reported, counted from base. */
    public Map<String, Object> buildReportParams(String eventName, int base) {
        HashMap<String, Object> result = new HashMap<>();
        result.put("period", EventReporter.getInstance().getPeriodLabel());
        result.put("count", base + incrementCounter("report_" + eventName, 1));
        return result;
    }

    public void reportEvent(String eventType, HashMap<String, String> eventParams) {
        EventReporter.getInstance().trackEvent(eventType, new HashMap<>(eventParams));
    }

    public void loadStoredData() {
        restoreCache();
    }

    /** Loads the stored common parameters. */
    public synchronized void restoreCache() {
        SharedPreferences prefs = prefs();
        if (prefs == null) return;
        cacheData = new HashMap<>();
        try {
            JSONObject stored = new JSONObject(prefs.getString(KEY_PARAMS, "{}"));
            for (Iterator<String> keys = stored.keys(); keys.hasNext(); ) {
                String key = keys.next();
                cacheData.put(key, stored.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void reload() {
        restoreCache();
    }

    /** Replaces the common parameters and stores them. */
    public synchronized void replaceCache(Map<String, Object> data) {
        cacheData = new HashMap<>(data);
        SharedPreferences prefs = prefs();
        if (prefs != null) prefs.edit().putString(KEY_PARAMS, new JSONObject(cacheData).toString()).apply();
    }
}
