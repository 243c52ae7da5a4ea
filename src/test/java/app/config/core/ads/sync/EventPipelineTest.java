/*
 * Drives the event pipeline end to end under Robolectric. setUp writes a report config and starts
 * the analytics, trackEvent puts flagged events into ReportCache, and a ReportServer catches the
 * POST bodies that an upload sends. The reporter and caches are shared instances, so events left
 * pending by an earlier test can still be queued; the counts are therefore taken relative to a
 * count read first.
 */
package app.config.core.ads.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import app.cache2.ConfigCache;
import app.config.core.ads.cache.ReportCache;

@RunWith(RobolectricTestRunner.class)
public class EventPipelineTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // In this config level, shop and host are flagged, host is also listed under hosts, shop
        // is listed under realtime, and any other event name is unflagged.
        ReportServer.configure(context, "{\"flags\":[\"level\",\"shop\",\"host\"],\"hosts\":[\"host\"],\"realtime\":[\"shop\"]}");
    }

    private static HashMap<String, Object> data(String key, Object value) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    @Test
    public void recordsRestoresAtStartAndUploadsItsBatch() throws Exception {
        int before = ReportCache.getInstance().getPendingCount();
        EventReporter.getInstance().trackEvent("level", data("n", 3));
        assertEquals(before + 1, ReportCache.getInstance().getPendingCount());
        ReportCache.getInstance().sendPending(); // no report server: the events stay

        try (ReportServer server = new ReportServer()) {
            EventReporter.getInstance().init(context); // a new start: the kept events are restored and sent
            String upload = server.next();
            assertTrue(upload, upload.startsWith("/report/events "));
            // The body after the first space is the JSON array. The events already pending come
            // first, so the event just tracked sits at index before: with 2 pending it is at index
            // 2 of a batch of 3.
            JSONArray batch = new JSONArray(upload.substring(upload.indexOf(' ') + 1));
            assertEquals(before + 1, batch.length());
            assertEquals("level", batch.getJSONObject(before).getString("event"));
            assertEquals(3, batch.getJSONObject(before).getJSONObject("data").getInt("n"));
        }
    }

    @Test
    public void thirtyPendingEventsGoOutAsOneBatch() throws Exception {
        try (ReportServer server = new ReportServer()) {
            // The first body the server takes must hold exactly 30 events, so the thirty tracked
            // events reach the server together and not one by one.
            for (int i = 0; i < 30; i++) EventReporter.getInstance().trackEvent("level", data("n", i));
            assertEquals(30, new JSONArray(server.next().substring("/report/events ".length())).length());
        }
    }

    @Test
    public void realtimeEventsGoOutAtOnce() throws Exception {
        try (ReportServer server = new ReportServer()) {
            // shop is a realtime event, so it is posted without waiting for a batch; next waits up
            // to 10 seconds for it.
            EventReporter.getInstance().trackEvent("shop", data("item", "sword"));
            assertTrue(server.next().contains("\"sword\""));
        }
    }

    @Test
    public void gatedHostAndSwitchedOffEventsAreNotQueued() {
        int before = ReportCache.getInstance().getPendingCount();
        EventReporter.getInstance().trackEvent("unflagged", data("n", 1));
        EventReporter.getInstance().trackEvent("host", data("n", 1));
        // A report state of 0 switches reporting off, so the flagged level event below is dropped
        // as well.
        ConfigCache.getInstance().saveInt(ConfigCache.KEY_REPORT_STATE, 0);
        EventReporter.getInstance().trackEvent("level", data("n", 1));
        assertEquals(before, ReportCache.getInstance().getPendingCount());
        // The host event was counted though not queued: incrementCounter returns the new count, so
        // 2 means the trackEvent above had already raised it to 1.
        assertEquals(2, ConfigCache.getInstance().incrementCounter("host0_host", 1));
    }
}
