package com.evtelin;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import app.config.core.ads.sync.ReportServer;

@RunWith(RobolectricTestRunner.class)
public class EventTrackerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theTrackerHandsItsEventsToTheEventPipeline() throws Exception {
        ReportServer.configure(context, "{\"flags\":[\"e\"],\"realtime\":[\"e\"]}");
        HashMap<String, String> values = new HashMap<>();
        values.put("k", "v");
        try (ReportServer server = new ReportServer()) {
            new EventTracker().reportEvent(context, "e", values);
            String upload = server.next();
            assertTrue(upload, upload.contains("\"event\":\"e\"") && upload.contains("\"k\":\"v\""));
        }
    }
}
