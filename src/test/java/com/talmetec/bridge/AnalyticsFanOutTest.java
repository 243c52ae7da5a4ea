/*
 * Tests that AnalyticsManager hands each analytics call to every listener it has loaded, and that
 * init fires the first-launch event only on a new install. Listeners are added through the private
 * loadListener method, called by reflection. RecordingListener writes each call it gets as a
 * string into a static list. setUp starts analytics and clears that list, because it would
 * otherwise carry entries over from earlier tests.
 */
package com.talmetec.bridge;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import app.config.core.ads.sync.ReportServer;
import app.config.loader.MmkvStore;
import sdk.common.base.codec.strings.StringDecoder;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsFanOutTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        ReportServer.startAnalytics(context);
        RecordingListener.calls.clear();
    }

    /** Loads a listener class by name, as the listener list in the app's config makes it do. */
    private AnalyticsManager managerWith(String... classNames) throws Exception {
        AnalyticsManager manager = new AnalyticsManager();
        // loadListener is private and takes a class name and a Context; setAccessible lets the
        // test call it directly.
        Method load = AnalyticsManager.class.getDeclaredMethod("loadListener", String.class, Context.class);
        load.setAccessible(true);
        // Each name is loaded in turn on the same manager, so a name that fails to load does not
        // stop the names after it.
        for (String name : classNames) load.invoke(manager, name, context);
        return manager;
    }

    @Test
    public void eachCallReachesTheListeners() throws Exception {
        // "java.lang.String" is not a listener and "no.such.Listener" does not exist. Neither
        // throws, and neither adds entries: the log holds RecordingListener's entries once each.
        AnalyticsManager manager = managerWith(RecordingListener.class.getName(), "java.lang.String", "no.such.Listener");
        // The one-argument event reaches the listener through its map overload, shown as "event x
        // map", so the manager adds data before passing the event on.
        manager.event(context, "x"); // the hidden name prefix is empty here, so the session time is added
        manager.event(context, "y", "7");
        manager.eventValue(context, "z", new HashMap<>(), 3);
        manager.startLevel("1");
        manager.finishLevel("1", "90");
        manager.failLevel("2", "1");
        // Logged as "pay 60.0": the listener records only the coin argument, as a double.
        manager.pay(6, 60, 1);
        manager.pay(6, "gem", 10, 0.6, 1);
        manager.buy("sword", 1, 6);
        manager.use("potion", 1, 2);
        manager.bonus(5, 1);
        manager.bonus("coin", 1, 5, 1);
        manager.onPageStart("menu");
        manager.onPageEnd("menu");
        manager.profileSignIn("u1");
        manager.profileSignIn("qq", "u1");
        manager.profileSignOff();
        assertEquals(Arrays.asList("event x map", "event y 7", "value z 3", "start 1", "finish 1", "fail 2", "pay 60.0",
                "pay gem", "buy sword", "use potion", "bonus 5.0", "bonus coin", "page start menu", "page end menu",
                "sign in u1", "sign in qq u1", "sign off"), RecordingListener.calls);
    }

    @Test
    public void theFirstLaunchEventFiresOnlyOnTheVeryFirstStart() throws Exception {
        // Putting 0 under this stored key is what makes the next init count as a first start.
        MmkvStore.putInt(StringDecoder.decode(new byte[]{}, 132), 0); // a new install
        AnalyticsManager firstStart = managerWith(RecordingListener.class.getName());
        firstStart.init(context);
        // Two inits on one manager still produce only two empty-named events in all.
        firstStart.init(context);
        // the first-launch and the launch event (both names are hidden, so empty here)
        assertEquals(2, Collections.frequency(RecordingListener.calls, "event "));
        RecordingListener.calls.clear();
        // A new manager on a later start logs init and a single event, so the first-launch event
        // does not fire again.
        managerWith(RecordingListener.class.getName()).init(context);
        assertEquals(Arrays.asList("init", "event "), RecordingListener.calls);
    }
}
