package app.plugin.common.runtime.context;

import android.app.Activity;
import android.content.Context;

import ad.sdk.core.app.lifecycle.ActivityTracker;

/** The application context and the activity in front, as the ActivityTracker started by the Application keeps them. */
public class AppHolder {
    public static final AppHolder instance = new AppHolder();

    public static AppHolder getInstance() {
        return instance;
    }

    public Context getContext() {
        return ActivityTracker.getInstance().getApplication();
    }

    public Activity getCurrentActivity() {
        return ActivityTracker.getInstance().getCurrentActivity();
    }
}
