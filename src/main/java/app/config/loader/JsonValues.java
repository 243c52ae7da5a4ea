/*
 * Static helpers read a typed value from a JSONObject and fall back to the caller's default when
 * the key is absent or its value can't be converted.
 */
package app.config.loader;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonValues {

    public static String getStringOrDefault(JSONObject jsonObject, String key, String defaultValue) {
        if(jsonObject.has(key)) {
            try {
                return jsonObject.getString(key);
            } catch (JSONException e) {
                // A conversion failure is only printed, then falls through to the default.
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    public static int getIntOrDefault(JSONObject jsonObject, String key, int defaultValue) {
        if(jsonObject.has(key)) {
            try {
                return jsonObject.getInt(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }
}
