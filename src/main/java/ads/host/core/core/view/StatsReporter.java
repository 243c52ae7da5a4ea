/*
 * Turns the ad layer's statistics events into info-level log lines under the StatsReporter tag;
 * nothing is sent or stored.
 */
package ads.host.core.core.view;

import java.util.Map;

import ads.host.core.view.log.Logger2;

/** The ad layer's statistics events: logged. */
public class StatsReporter {

    public static void trackEvent(String name, Map<String, String> values) {
        // The map is joined through string concatenation, so a null map prints as "null".
        Logger2.logInfo("StatsReporter", name + " " + values);
    }

    public static void trackSimpleEvent(String name) {
        Logger2.logInfo("StatsReporter", name);
    }
}
