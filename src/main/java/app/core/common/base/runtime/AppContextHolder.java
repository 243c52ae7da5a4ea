package app.core.common.base.runtime;

import android.content.Context;

import app.tracking.PluginHub;

/** The application context for the analytics helpers: the application the tracking hub runs under. */
public class AppContextHolder {
    private static final AppContextHolder instance = new AppContextHolder();

    public static AppContextHolder getInstance() {
        return instance;
    }

    public Context getApplicationContext() {
        return PluginHub.getInstance().getApplication();
    }
}
