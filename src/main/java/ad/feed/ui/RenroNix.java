package ad.feed.ui;

import ads.host.view.slot.AdManager;

/** The slot manager, as the ad bridge reaches it. */
public class RenroNix {

    public static AdManager getManager() {
        return AdManager.getInstance();
    }
}
