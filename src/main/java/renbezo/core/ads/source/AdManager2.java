package renbezo.core.ads.source;

import ads.host.view.AdConfig;

/** The sources' view of the ad layer: the tag of the splash it shows. */
public class AdManager2 {
    private static final AdManager2 instance = new AdManager2();

    public static AdManager2 getInstance() {
        return instance;
    }

    public String getTag() {
        for (AdConfig config : ads.host.view.AdManager2.getInstance().ads.values())
            if (config instanceof AdHolder) return config.getTag();
        return "";
    }
}
