package app.ads.core.env.layout;

import ad.sdk.core.app.device.ScreenConfig;

/** The overlay's layout type: 0 upright (skip button), 1 wide (the horizontal skip bar). */
public class AdEnv {
    private static final AdEnv instance = new AdEnv();

    public static AdEnv getInstance() {
        return instance;
    }

    public int getLayoutType() {
        return ScreenConfig.getInstance().getOrientation() == 0 ? 1 : 0;
    }
}
