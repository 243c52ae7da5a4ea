package renbezo.core.model.ad;

import ads.host.view.AdConfig;

/** An interstitial ad as its task adapter sees it. */
public class OrderPayAdConfig extends AdConfig {

    public OrderPayAdConfig(String slotId, int format) {
        super(slotId, format);
    }
}
