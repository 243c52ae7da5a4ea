/*
 * Singleton whose only job is to return the Application held by the ActivityTracker singleton,
 * read fresh on every call.
 */
package app.ads.host.manager;

import android.app.Application;

import ad.sdk.core.app.lifecycle.ActivityTracker;

/** The running Application, for the overlay. */
public class AdManager2 {
    private static final AdManager2 instance = new AdManager2();

    public static AdManager2 getInstance() {
        return instance;
    }

    public Application getApplication() {
        return ActivityTracker.getInstance().getApplication();
    }
}
