/*
 * Application entry point that drives its plug-ins and third-party SDKs through the two process
 * start callbacks, attachBaseContext and then onCreate. The plug-ins are sorted by ascending
 * getPriority once, in attachBaseContext, and onCreate reuses that order. Each PluginHub and
 * AnalyticsManager step goes through startAnalytics, so a failure there is logged and the next
 * step still runs. The plug-in calls, the tracker and config setup, and the OneTrack creation are
 * not wrapped, so an exception in any of them stops the start.
 */
package com.yh.jhds.mi;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.am.plugin.ApplicationPlugin;
import com.talmetec.bridge.AnalyticsManager;
import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;
import com.zenvinex.AppAdPlugin;

import ad.sdk.core.app.lifecycle.ActivityTracker;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import app.config.loader.InstallTracker;
import app.tracking.PluginHub;
import gamesdk.core.common.config.store.ConfigStore;

/** The app's Application: runs its plug-ins, lowest priority first. */
public class GameApplication extends Application {
    private final List<ApplicationPlugin> plugins = Arrays.asList(new AppAdPlugin());

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Arrays.asList gives a fixed-size list, which still allows sorting in place.
        plugins.sort(Comparator.comparingInt(ApplicationPlugin::getPriority));
        for (ApplicationPlugin plugin : plugins) plugin.attachBaseContext(this, base);
        startAnalytics(() -> PluginHub.getInstance().applicationAttachBaseContext(this, base));
        startAnalytics(() -> AnalyticsManager.getInstance().applicationAttachBaseContext(this, base));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ActivityTracker.getInstance().init(this);
        InstallTracker.getInstance().init();
        ConfigStore.init(this);
        for (ApplicationPlugin plugin : plugins) plugin.onCreate(this);
        OneTrack.createInstance(this, new Configuration(getPackageName(), null, OneTrack.Mode.APP));
        startAnalytics(() -> PluginHub.getInstance().applicationOnCreate(this));
        startAnalytics(() -> AnalyticsManager.getInstance().applicationOnCreate(this));
        startAnalytics(() -> PluginHub.getInstance().init());
        startAnalytics(() -> AnalyticsManager.getInstance().init(this));
    }

    /** A step of the analytics start that a hidden string stops (a log line, a key) does not stop the app. */
    private static void startAnalytics(Runnable step) {
        // Catches Throwable, so an Error such as a failed class initialisation is logged as well
        // instead of ending the start.
        try {
            step.run();
        } catch (Throwable e) {
            Log.w("GameApplication", "analytics start step stopped", e);
        }
    }
}
