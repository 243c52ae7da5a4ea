package com.yh.jhds.mi;

import android.util.Log;

import org.robolectric.shadows.ShadowLog;

/**
 * The app's Application on a host whose log property for the shared logger's tag is off. The tag is a hidden string
 * (empty), and with it loggable app/log/writer/LogPrinter.java:76 throws on every message at INFO and above; a device
 * gets the same with `setprop log.tag. ASSERT`.
 */
public class TestGameApplication extends GameApplication {
    @Override
    public void onCreate() {
        ShadowLog.setLoggable("", Log.ASSERT);
        super.onCreate();
    }
}
