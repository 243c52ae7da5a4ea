/*
 * Sends page-view events under the page name "mifloat"; the event name tells whether the ball or
 * its menu was shown.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.report;

import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackEventBean;

/** Reports the float ball's and its menu's page views. */
public class MiFloatDataReport {

    public static void reportFloatShow() {
        report("float_show");
    }

    public static void reportMenuShow() {
        report("float_menu_show");
    }

    /**
     * Builds a fresh event bean on each call and hands it to the shared DataCollectFactory.
     */
    private static void report(String event) {
        DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder()
                .curpageName("mifloat").curpageEventName(event).build());
    }
}
