/*
 * Tests PluginHub and the ad counter in app.tracking. The hub loads modules by class name and
 * passes events, payments and activity lifecycle calls only to enabled ones. Its events also reach
 * ReportServer through ReportCache. It answers trigger and ad-count queries from what it recorded.
 * Before each test, setUp starts analytics, clears RecordingHooks.calls and drops the AdSlot
 * singleton, so counters and listeners start fresh.
 */
package app.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.config.core.ads.cache.ReportCache;
import app.config.core.ads.sync.ReportServer;

@RunWith(RobolectricTestRunner.class)
public class TrackingHubTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        ReportServer.startAnalytics(app);
        RecordingHooks.calls.clear();
        // Setting the instance to null makes the next AdSlot.getInstance build a new slot without
        // the previous test's listener or keys.
        AdSlot.instance = null;
    }

    private static HashMap<String, String> map(String key, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    @Test
    public void theHubHandsEventsPayAndLifecycleToItsEnabledModules() throws Exception {
        PluginHub hub = new PluginHub();
        hub.applicationAttachBaseContext(app, app);
        hub.applicationOnCreate(app); // the module list's tags are hidden, so it names none here
        // loadModule is private, so it is called by reflection with each module's class name. One
        // enabled and one disabled module are loaded.
        Method load = PluginHub.class.getDeclaredMethod("loadModule", String.class);
        load.setAccessible(true);
        load.invoke(hub, RecordingHooks.class.getName());
        load.invoke(hub, RecordingHooks.Disabled.class.getName());
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();

        hub.event("e", map("k", "v"));
        hub.event("f", "3");
        hub.pay(6, 60, 1);
        hub.pay(6, "gem", 10, 0.6, 1);
        hub.activityOnCreate(activity);
        hub.activityOnResume(activity);
        hub.activityOnPause(activity);
        hub.activityOnActivityResult(activity, 7, 0, null);
        hub.activityOnDestroy(activity);
        // The list shows how hub calls map onto module callbacks. pay(6, 60, 1) gives "pay 6.0",
        // activityOnResume gives "start", and both activityOnPause and activityOnDestroy give
        // "stop". Each entry appears once, so the Disabled module received none of the calls.
        assertEquals(Arrays.asList("event e {k=v}", "value f 3", "pay 6.0", "pay gem", "create", "start", "stop", "result 7", "stop"),
                RecordingHooks.calls);
    }

    @Test
    public void aHubEventReachesTheReportServerOnce() throws Exception {
        // Flags event "e", so that the hub's event "e" is reported.
        ReportServer.configure(app, "{\"flags\":[\"e\"]}");
        // try-with-resources closes the server even when an assertion fails.
        try (ReportServer server = new ReportServer()) {
            PluginHub.getInstance().event("e", map("k", "v")); // to the hub's modules (none named here), then the key-behaviour sink
            // Flushes the queued report so that next can read the upload.
            ReportCache.getInstance().sendPending();
            String upload = server.next();
            assertTrue(upload, upload.contains("\"k\":\"v\""));
            // Splitting with limit -1 keeps trailing empty parts, so the part count minus one is
            // the number of times "event":"e" occurs. Exactly one occurrence is expected.
            assertEquals(upload, 1, upload.split("\"event\":\"e\"", -1).length - 1);
        }
    }

    @Test
    public void theHubAnswersItsQueriesFromWhatWasRecorded() {
        PluginHub hub = PluginHub.getInstance();
        List<String> heard = new ArrayList<>();
        hub.registerMonitorEvent(new ArrayList<>(Collections.singletonList("")));
        hub.setAppointEventListener((event, params) -> heard.add(params.get("")));
        // Nothing has been recorded yet, so "e" has not triggered.
        assertFalse(hub.isQueryEventTrigger("e"));

        hub.event("e", map("k", "v"));
        hub.event("", map("", "banner")); // the ad event, its name and keys hidden, so empty here
        // After the events, "e" counts as triggered with a positive time, and "banner" has
        // positive display counts with and without outside ads. The listener heard "banner" once.
        assertTrue(hub.isQueryEventTrigger("e"));
        assertTrue(hub.queryEventTriggerNewTime("e") > 0);
        assertTrue(hub.queryAdTypeDisPlayCount("banner") > 0);
        assertTrue(hub.queryAdTypeDisPlayIgnoreAdOutsideCount("banner") > 0);
        assertEquals(Collections.singletonList("banner"), heard);
    }

    @Test
    public void theAdCounterCountsOnlyTheAdEventAndCallsItsListenerForAMonitoredKey() {
        AdSlot slot = AdSlot.getInstance();
        List<String> heard = new ArrayList<>();
        slot.setListener((event, params) -> heard.add(params.get("")));
        int before = EventRecords.getInstance().getEventCount("video");
        slot.track("other", map("", "video"));
        // An event with a different name leaves the "video" count as it was.
        assertEquals(before, EventRecords.getInstance().getEventCount("video"));
        slot.track("", map("", "video"));
        assertTrue(EventRecords.getInstance().getEventCount("video") > before);
        // The matching event counts the display, but the listener stays silent while no key is
        // monitored.
        assertTrue(heard.isEmpty());
        slot.setKeys(new ArrayList<>(Collections.singletonList("")));
        slot.track("", map("", "video"));
        // Once setKeys names the key, the same event passes its value "video" to the listener.
        assertEquals(Collections.singletonList("video"), heard);
    }
}
