package app.core.base.base.util;

import android.app.Activity;
import android.content.Context;

import ad.sdk.core.app.lifecycle.ActivityTracker;

/** Gives code that has no context at hand the activity in front, else the application (both kept by ActivityTracker). */
public class AppContextHolder {
    private static final AppContextHolder instance = new AppContextHolder();

    public static AppContextHolder getInstance() {
        return instance;
    }

    public Context getContext() {
        Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        return activity != null ? activity : ActivityTracker.getInstance().getApplication();
    }
}
