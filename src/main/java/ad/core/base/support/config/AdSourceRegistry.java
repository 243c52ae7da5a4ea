/*
 * Looks up the registered banner width settings through the service provider; the banner loader
 * reads them once, in its init.
 */
package ad.core.base.support.config;

import android.app.Application;

import renbezo.core.framework.base.registry.ServiceProvider;

/** The registered ad settings. */
public class AdSourceRegistry {

    public static AdSettings getSettings(Application application) {
        return ServiceProvider.find(app.core.config.util.core.ads.AdSettings.class);
    }
}
