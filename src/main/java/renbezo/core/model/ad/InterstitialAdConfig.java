package renbezo.core.model.ad;

import ads.host.view.AdConfig;

/** An interstitial ad as its task adapter sees it. */
public class InterstitialAdConfig extends AdConfig {

    public InterstitialAdConfig(String slotId, int format) {
        super(slotId, format);
    }
}
