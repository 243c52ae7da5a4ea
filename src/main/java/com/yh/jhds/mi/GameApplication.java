package com.yh.jhds.mi;

import android.app.Application;
import android.content.Context;

import com.am.plugin.ApplicationPlugin;
import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;
import com.zenvinex.AppAdPlugin;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/** The app's Application: runs its plug-ins, lowest priority first. */
public class GameApplication extends Application {
    private final List<ApplicationPlugin> plugins = Arrays.asList(new AppAdPlugin());

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        plugins.sort(Comparator.comparingInt(ApplicationPlugin::getPriority));
        for (ApplicationPlugin plugin : plugins) plugin.attachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app.device.ContextHolder.getInstance().init(this);
        for (ApplicationPlugin plugin : plugins) plugin.onCreate(this);
        OneTrack.createInstance(this, new Configuration(getPackageName(), null, OneTrack.Mode.APP));
    }
}
