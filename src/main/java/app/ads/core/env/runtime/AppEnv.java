/*
 * Singleton that returns the Application and the current Activity, both read from the
 * ActivityTracker singleton on every call. getContext returns the Application, so callers get an
 * application context rather than an activity.
 */
package app.ads.core.env.runtime;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import ad.sdk.core.app.lifecycle.ActivityTracker;

/** The running Application and activity, for the overlay. */
public class AppEnv {
    private static final AppEnv instance = new AppEnv();

    public static AppEnv getInstance() {
        return instance;
    }

    public Application getApplication() {
        return ActivityTracker.getInstance().getApplication();
    }

    public Activity getActivity() {
        return ActivityTracker.getInstance().getCurrentActivity();
    }

    public Context getContext() {
        return getApplication();
    }
}
