/*
 * Checks that UmengAnalytics and the static AnalyticsHelper pass events, pages and payments on to
 * MobclickAgent and UMGameAgent. The test then reads those calls back from the agents' recorded
 * events and payments lists. setUp starts analytics through ReportServer before each test, so the
 * module finds the agents ready.
 */
package com.milevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;

import app.config.core.ads.sync.ReportServer;
import app.core.analytics.umeng.AnalyticsHelper;

@RunWith(RobolectricTestRunner.class)
public class UmengModuleTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Returns the newest recorded event; if nothing has been recorded, the index is -1 and get
     * throws.
     */
    private static MobclickAgent.Event lastEvent() {
        return MobclickAgent.events.get(MobclickAgent.events.size() - 1);
    }

    @Before
    public void setUp() {
        ReportServer.startAnalytics(context);
    }

    @Test
    public void theModuleAndHelperReportEventsPagesAndPayToUmeng() {
        UmengAnalytics module = new UmengAnalytics();
        assertTrue(module.isEnabled(context));
        // The agent's page mode is checked right after the module is created and found enabled.
        assertEquals(MobclickAgent.PageMode.LEGACY_MANUAL, MobclickAgent.pageMode);

        HashMap<String, String> params = new HashMap<>();
        params.put("a", "1");
        module.reportEvent(context, "evt", params);
        assertEquals("evt", lastEvent().name);
        // The string "1" arrives at the agent as the integer 1, so parameter values are converted
        // before they are passed on.
        assertEquals(1, lastEvent().params.get("a")); // the number marker is hidden, so every number key counts
        assertTrue(lastEvent().params.containsKey("")); // the device parameters, under their hidden names

        // Pages and plain events through the helper also land in the same event list, under the
        // page or event name.
        AnalyticsHelper.logPage("menu");
        assertEquals("menu", lastEvent().name);
        AnalyticsHelper.logEvent("tap", null);
        assertEquals("tap", lastEvent().name);

        // The five payment arguments reach UMGameAgent unchanged and in the same order, stored
        // together as one list in payments.
        module.recordMetric(6.0, "gem", 10, 0.6, 1);
        assertEquals(Arrays.asList(6.0, "gem", 10, 0.6, 1), UMGameAgent.payments.get(UMGameAgent.payments.size() - 1));
        // The three-argument double form is recorded the same way, as the newest payments entry.
        module.recordDoubleMetric(6.0, 60.0, 2);
        assertEquals(Arrays.asList(6.0, 60.0, 2), UMGameAgent.payments.get(UMGameAgent.payments.size() - 1));
    }
}
