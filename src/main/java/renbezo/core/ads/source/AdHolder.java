package renbezo.core.ads.source;

import ads.host.view.AdConfig;

/** A splash ad as its source sees it. */
public class AdHolder extends AdConfig {

    public AdHolder(String slotId) {
        super(slotId, FORMAT_SPLASH);
    }
}
