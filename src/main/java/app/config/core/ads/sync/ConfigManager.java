package app.config.core.ads.sync;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.cache2.ConfigCache;
import app.config.core.ads.cache.ReportCache;

/**
 * The report config from the report server: the report switch ("report_state"), the events let through while a tag
 * gate is set ("flags"), those reported at once ("realtime") and those only counted per host class ("hosts").
 */
public class ConfigManager {
    static final String PREFS = "report_config";
    static final String KEY_CONFIG = "config";
    private static ConfigManager instance;
    private JSONObject config = new JSONObject();

    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    /** Applies the stored config, then asks the report server for a new one in the background. */
    public void fetchConfig() {
        final Context context = EventReporter.getInstance().context;
        if (context == null) return;
        final SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        apply(prefs.getString(KEY_CONFIG, "{}"));
        new Thread(() -> {
            String answer = ReportCache.send("config", null);
            if (answer != null && apply(answer)) {
                prefs.edit().putString(KEY_CONFIG, answer).apply();
            }
        }).start();
    }

    private boolean apply(String json) {
        try {
            config = new JSONObject(json);
            ConfigCache.getInstance().saveInt(ConfigCache.KEY_REPORT_STATE, config.optInt(ConfigCache.KEY_REPORT_STATE, 1));
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    private int indexIn(String list, String eventName) {
        JSONArray names = config.optJSONArray(list);
        for (int i = 0; names != null && i < names.length(); i++) {
            if (names.optString(i).equals(eventName)) return i;
        }
        return -1;
    }

    public boolean isFlag(String eventName) {
        return indexIn("flags", eventName) >= 0;
    }

    public boolean isTrackable(String eventName) {
        return indexIn("realtime", eventName) >= 0;
    }

    /** The host class of an event, -1 when it is reported as usual. */
    public int classifyHost(String eventName) {
        return indexIn("hosts", eventName);
    }

    /** Counts a host-classified event instead of reporting it. */
    public void recordEvent(int hostClass, String eventName, Map<String, Object> data) {
        ConfigCache.getInstance().incrementCounter("host" + hostClass + "_" + eventName, 1);
    }
}
