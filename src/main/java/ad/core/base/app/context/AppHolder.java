/*
 * Gives the banner code the running Application via one shared instance, read from
 * ActivityTracker, so it is null until that tracker is initialised.
 */
package ad.core.base.app.context;

import android.app.Application;

import ad.sdk.core.app.lifecycle.ActivityTracker;

/** The running Application, for the banner. */
public class AppHolder {
    private static final AppHolder instance = new AppHolder();

    public static AppHolder getInstance() {
        return instance;
    }

    public Application getApplication() {
        return ActivityTracker.getInstance().getApplication();
    }
}
