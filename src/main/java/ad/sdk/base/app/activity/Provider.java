package ad.sdk.base.app.activity;

import android.app.Activity;

import ad.sdk.core.app.lifecycle.ActivityTracker;

/** The current activity and its key (its class name), for a splash shown without host data. */
public class Provider {
    private static final Provider instance = new Provider();

    public static Provider get() {
        return instance;
    }

    public Activity getActivity() {
        return ActivityTracker.getInstance().getCurrentActivity();
    }

    public String getKey() {
        Activity activity = getActivity();
        return activity == null ? "" : activity.getClass().getName();
    }
}
