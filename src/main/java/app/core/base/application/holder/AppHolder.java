/*
 * Stores nothing; each getApplication call asks ActivityTracker for the Application it holds.
 */
package app.core.base.application.holder;

import android.app.Application;

import ad.sdk.core.app.lifecycle.ActivityTracker;

/** The running Application, for the ad SDK's start. */
public class AppHolder {
    private static final AppHolder holder = new AppHolder();

    public static AppHolder getHolder() {
        return holder;
    }

    public Application getApplication() {
        return ActivityTracker.getInstance().getApplication();
    }
}
