/*
 * Gives ad code the running activity and application by delegating to whichever AdServiceKey the
 * service provider finds.
 */
package renbezo.core.base.app.context;

import android.app.Activity;
import android.app.Application;

import renbezo.core.framework.base.registry.ServiceProvider;
import renbezo.core.framework.base.registry.keys.AdServiceKey;

/** The running app and activity, from the registered {@link AdServiceKey}. */
public class AdEnvironment {
    private static final AdEnvironment instance = new AdEnvironment();
    /**
     * Looked up once, when the singleton is built; every later call goes through that same
     * instance.
     */
    private final AdServiceKey service = ServiceProvider.find(AdServiceKey.class);

    public static AdEnvironment getInstance() {
        return instance;
    }

    public Activity getCurrentActivity() {
        return service.getCurrentActivity();
    }

    public Application getApplication() {
        return service.getApplication();
    }
}
