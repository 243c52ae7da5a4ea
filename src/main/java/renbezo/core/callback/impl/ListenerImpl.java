/*
 * Handles each ad event by writing one info line, tagged "AdEvent".
 */
package renbezo.core.callback.impl;

import ads.host.view.AdConfig;
import renbezo.core.framework.base.log.Logger2;
import renbezo.core.framework.base.registry.keys.ServiceKey;

/** The default listener of ad events: logs them. */
public class ListenerImpl implements ServiceKey {

    @Override
    public void onAdEvent(String slotId, AdConfig.EventType type, String message) {
        // The line is the slot id, event type and message, joined by spaces.
        Logger2.logInfo("AdEvent", slotId + " " + type + " " + message);
    }
}
