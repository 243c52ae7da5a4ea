package com.bootstrap;

import app.config.core.ads.sync.EventReporter;
import app.tracking.PluginHub;

/** Starts the event pipeline under the application the tracking hub runs under. */
public class Bootstrap {

    public static void start() {
        if (PluginHub.getInstance().getApplication() != null) {
            EventReporter.getInstance().init(PluginHub.getInstance().getApplication());
        }
    }
}
