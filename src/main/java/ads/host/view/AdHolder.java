package ads.host.view;

import android.util.Log;

import java.util.HashMap;

import ads.host.core.common.log.Logger2;
import app.log.writer.LogDispatcher;

/** The slot side of a view ad (native card, overlay): its layout type, its values and its events. */
public class AdHolder {
    public final AdConfig config;
    public final int type;
    public final HashMap<String, String> values = new HashMap<>();
    public String fallback;

    public AdHolder(AdConfig config, int type) {
        this.config = config;
        this.type = type;
    }

    /** Log levels of {@link #report}. */
    public static final class LogLevel {
        public static final int LEVEL_WARN = Log.WARN;
        public static final int LEVEL_ERROR = Log.ERROR;
    }

    /** Reports a problem of an ad without a slot (type -1). */
    public static void report(String message, int level, String fallback) {
        LogDispatcher.getInstance().println(level, "AdHolder", message + " " + fallback, null);
    }

    public int getType() {
        return type;
    }

    public String getValue(String key) {
        return values.get(key);
    }

    public void setValue(String key, String value) {
        values.put(key, value);
    }

    /** The value as a number; -1 when missing or not a number. */
    public int getIntValue(String key) {
        try {
            return Integer.parseInt(values.get(key));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public String getFallback() {
        return fallback;
    }

    public void reportError(String where, String message, String code, String detail) {
        config.reportError(where, message, code, detail);
    }

    public void logDebug(String tag, String message) {
        Logger2.logWarning(tag, message);
    }

    /** The view leaves the slot's earlier place. */
    public void detach() {
        config.state = AdConfig.STATE_READY;
    }

    /** The view takes the slot. */
    public void attach() {
        config.state = AdConfig.STATE_LOADING;
    }

    /** The view shows. */
    public void start() {
        config.markShown();
    }
}
