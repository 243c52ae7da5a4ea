package com.evtelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.HashMap;

import app.config.core.ads.cache.ReportCache;
import app.config.core.ads.sync.ReportServer;
import app.tracking.PluginHub;

@RunWith(RobolectricTestRunner.class)
public class EventTrackerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void anEventThroughTheHubIsUploadedOnceByTheTracker() throws Exception {
        ReportServer.configure(app, "{\"flags\":[\"e\"]}");
        PluginHub hub = new PluginHub();
        hub.applicationAttachBaseContext(app, app);
        Method load = PluginHub.class.getDeclaredMethod("loadModule", String.class); // the hub's module list is hidden
        load.setAccessible(true);
        load.invoke(hub, EventTracker.class.getName());
        HashMap<String, String> values = new HashMap<>();
        values.put("k", "v");
        try (ReportServer server = new ReportServer()) {
            hub.event("e", values);
            ReportCache.getInstance().sendPending();
            String upload = server.next();
            assertTrue(upload, upload.contains("\"k\":\"v\""));
            assertEquals(upload, 1, upload.split("\"event\":\"e\"", -1).length - 1);
        }
    }
}
