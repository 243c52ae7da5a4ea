/*
 * Tests for the ad-slot plumbing: AdBridge and the AdManager slot singleton forwarding lifecycle
 * calls to an AdHolder's hooks, AdSlot's show-once and close cycle with its listener callbacks,
 * and AdEventMonitor's report thresholds. Each hook on a test holder or listener appends a name to
 * calls, so the assertions check both which hooks fire and in what order.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import ad.feed.ui.AdBridge;
import ads.host.view.AdConfig;
import ads.host.view.AdData;
import ads.host.view.core.AdEventMonitor;
import ads.host.view.slot.AdManager;
import ads.host.view.slot.AdSlot;
import ads.host.view.slot.AppHolder;
import app.core.ad.model.AdCache;
import app.core.ad.model.AdHolder;

@RunWith(RobolectricTestRunner.class)
public class AdsPlumbingTest {
    private final List<String> calls = new ArrayList<>();

    /**
     * Builds an app.core AdHolder with the given key whose hooks only record their names; the
     * slot-level holder and AppHolder arguments are ignored.
     */
    private AdHolder holder(String key) {
        return new AdHolder(key) {
            public void loadAd() { calls.add("load"); }
            public void onCreate(ads.host.view.slot.AdHolder h) { calls.add("create"); }
            public void onAttach(ads.host.view.slot.AdHolder h, AppHolder app) { calls.add("attach"); }
            public void onDetach(ads.host.view.slot.AdHolder h) { calls.add("detach"); }
            public void onPause(ads.host.view.slot.AdHolder h) { calls.add("pause"); }
            public void onResume(ads.host.view.slot.AdHolder h) { calls.add("resume"); }
            public void onBind(ads.host.view.slot.AdHolder h, AppHolder app) { calls.add("bind"); }
            public void onRemove(ads.host.view.slot.AdHolder h) { calls.add("remove"); }
            public void onClear() { calls.add("clear"); }
        };
    }

    @Test
    public void slotManagerDispatchesToTheHoldersListeners() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdBridge bridge = new AdBridge();
        AdManager slots = AdManager.getInstance();
        AdHolder holder = holder("k1");
        AdHolder other = holder("k2");
        bridge.register(holder);
        bridge.start(holder);
        slots.create(holder);
        slots.create(other);
        bridge.bindView(holder, new AdData(new AdConfig("k1", AdConfig.FORMAT_NATIVE), activity));
        slots.attach(holder, null);
        slots.pause(holder);
        slots.resume(holder);
        slots.unbind(holder);
        slots.clearSlot("k1");
        slots.destroy(holder);
        bridge.unregister(holder);
        slots.create(holder);
        bridge.destroy(holder);
        // The nine names match, in order, start, create, bindView, attach, pause, resume, unbind,
        // clearSlot and destroy. Creating other, which was never registered, adds nothing, and
        // neither do the create and destroy that follow unregister.
        assertEquals(List.of("load", "create", "bind", "attach", "pause", "resume", "remove", "clear", "detach"), calls);
        // The full cycle leaves the holder's state back at 0.
        assertEquals(0, holder.state);
        // The key stays in AdCache even after unregister and destroy.
        assertTrue(AdCache.getInstance().keys.contains("k1"));
    }

    @Test
    public void slotShowsOnceAndCloseReleases() {
        AdSlot slot = new AdSlot();
        slot.slotId = "s";
        slot.listener = new AdSlot.Listener() {
            public void onShow() { calls.add("show"); }
            public void onBind(AppHolder holder) { calls.add("bind"); }
            public void onRelease() { calls.add("release"); }
            public void onHolderChanged(boolean changed) { calls.add("changed " + changed); }
            public void onLoaded() { calls.add("loaded"); }
            public void onClose() { calls.add("close"); }
            public void onReward() { calls.add("reward"); }
            public void onClick(AppHolder holder) { calls.add("click"); }
        };
        AdHolder holder = holder("k");
        slot.show(holder);
        // The second show, with a different holder, changes nothing: the slot keeps the first
        // holder, tags it "slot_" plus the slot id and sets its state to 1.
        slot.show(holder("other"));
        assertEquals("slot_s", holder.tag);
        assertEquals("s", holder.slotId);
        assertEquals(1, holder.state);
        slot.notifyReward();
        slot.close();
        // The show produces loaded and then "changed true" only once; onShow, onBind, onRelease
        // and onClick never fire in this sequence.
        assertEquals(List.of("loaded", "changed true", "reward", "close"), calls);
        // close puts the holder's state back to 0 and leaves the slot with no holder.
        assertEquals(0, holder.state);
        assertNull(slot.getHolder());
    }

    @Test
    public void monitorReportsBurstsAndMilestones() {
        List<String> reports = new ArrayList<>();
        AdEventMonitor monitor = new AdEventMonitor() {
            // report is overridden so the test counts reports instead of sending them anywhere.
            @Override
            public void report(String name) {
                reports.add("report");
            }
        };
        // Nine events stay below the burst threshold, so no report is made yet.
        for (int i = 0; i < 9; i++) monitor.recordEvent("show");
        assertTrue(reports.isEmpty());
        // The tenth event is the first one to trigger a report.
        monitor.recordEvent("show");
        assertEquals(1, reports.size());
        for (int i = 0; i < 10; i++) monitor.recordEvent("show");
        // the 20th event: a second burst and the 20-event milestone
        assertEquals(3, reports.size());
    }
}
