/*
 * Looks up a slot's content in the map of ads.host.view.AdManager2, returning null when the slot
 * has no config or its view is not a BaseAdView.
 */
package ads.host.view.slot;

import ads.host.view.AdConfig;
import ads.video.player.overlay.AdContent;

/** Finds the content of the view ad a slot shows. */
public class AdManager2 {
    private static final AdManager2 instance = new AdManager2();

    public static AdManager2 getInstance() {
        return instance;
    }

    public AdContent findContent(String slotId) {
        AdConfig config = ads.host.view.AdManager2.getInstance().ads.get(slotId);
        return config != null && config.view instanceof app.ads.view.BaseAdView ? ((app.ads.view.BaseAdView) config.view).content : null;
    }
}
