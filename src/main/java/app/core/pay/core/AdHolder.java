/*
 * Singleton that gives the pay layer the running Application by asking ActivityTracker each time
 * it is called.
 */
package app.core.pay.core;

import android.app.Application;

import ad.sdk.core.app.lifecycle.ActivityTracker;

/** The pay layer's handle on the running Application. */
public class AdHolder {
    /**
     * Created eagerly with the class, so getSharedInstance never returns null.
     */
    private static final AdHolder sharedInstance = new AdHolder();

    public static AdHolder getSharedInstance() {
        return sharedInstance;
    }

    /**
     * Nothing is cached here, so the result is whatever ActivityTracker holds when the call is
     * made.
     */
    public Application getApplication() {
        return ActivityTracker.getInstance().getApplication();
    }
}
