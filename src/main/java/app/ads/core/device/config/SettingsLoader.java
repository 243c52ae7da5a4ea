/*
 * Returns the screen-size settings by asking ServiceProvider for the instance registered under the
 * config package's AdSettings class.
 */
package app.ads.core.device.config;

import android.app.Application;

import renbezo.core.framework.base.registry.ServiceProvider;

/** The registered ad settings. */
public class SettingsLoader {

    public static AdSettings load(Application application) {
        return ServiceProvider.find(app.core.config.util.core.ads.AdSettings.class);
    }
}
