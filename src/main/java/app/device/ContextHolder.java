package app.device;

import android.content.Context;

import ad.sdk.core.app.lifecycle.ActivityTracker;

/** The application context for the device providers, as the ActivityTracker started by the Application keeps it. */
public final class ContextHolder {

    public static final ContextHolder instance = new ContextHolder();

    public static ContextHolder getInstance() {
        return instance;
    }

    public Context getContext() {
        return ActivityTracker.getInstance().getApplication();
    }
}
