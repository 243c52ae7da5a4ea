/*
 * Reads the application's manifest meta-data once per loadConfig call and answers every later
 * getString lookup from that one snapshot.
 */
package app.order.util.util.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import app.core.base.base.util.AppContextHolder;

/** The order settings: the manifest's meta-data of the application. */
public class Configuration {
    private final Bundle values;

    private Configuration(Bundle values) {
        // A null meta-data bundle, or a failed lookup, becomes an empty Bundle, so getString never
        // meets a null map.
        this.values = values != null ? values : new Bundle();
    }

    public static Configuration loadConfig() {
        Context context = AppContextHolder.getInstance().getContext();
        try {
            return new Configuration(context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData);
        } catch (PackageManager.NameNotFoundException e) {
            return new Configuration(null);
        }
    }

    public String getString(String key) {
        Object value = values.get(key);
        // Absent keys give "", and non-text values are turned into text, e.g. integer meta-data 5
        // comes back as "5".
        return value == null ? "" : String.valueOf(value);
    }
}
