/*
 * Static holder of the one Context the OneTrack classes read. init must run before any getter,
 * because every getter returns sContext and the package and version methods call into it directly.
 */
package com.xiaomi.onetrack.core;

import android.content.Context;
import android.content.pm.PackageManager;

/** Holds the app's context for the OneTrack classes; set by the facade. */
public final class AppContext {
    private static volatile Context sContext;

    private AppContext() {
    }

    public static void init(Context context) {
        // The application context is preferred so that no activity is kept alive for the whole
        // process. The given context is the fallback when that is null.
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return sContext;
    }

    public static Context getApplicationContext() {
        return sContext;
    }

    public static Context get() {
        return sContext;
    }

    public static Context getInstance() {
        return sContext;
    }

    public static String getPackageName() {
        return sContext.getPackageName();
    }

    public static String getAppPackage() {
        return getPackageName();
    }

    public static String getAppVersion() {
        try {
            // An unknown package yields an empty version, so getAppInfo then returns the package
            // name followed by a bare slash.
            return sContext.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The app, as the upload requests name it: package/version. */
    public static String getAppInfo() {
        return getPackageName() + "/" + getAppVersion();
    }
}
