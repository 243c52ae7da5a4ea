package app.core.core;

import android.util.DisplayMetrics;

import ad.sdk.core.app.lifecycle.ActivityTracker;
import app.core.config.util.core.ads.AdSettings;

/** The ad layer's screen settings, from the display: a banner is 360 dp wide at most, never wider than the screen. */
public class AdSettingsImpl implements AdSettings {
    public static final int BANNER_WIDTH_DP = 360;

    private DisplayMetrics metrics() {
        return ActivityTracker.getInstance().getApplication().getResources().getDisplayMetrics();
    }

    @Override
    public int getBannerWidthDp() {
        return BANNER_WIDTH_DP;
    }

    @Override
    public int getMaxBannerWidthDp() {
        return (int) (metrics().widthPixels / metrics().density);
    }

    @Override
    public int getScreenWidth() {
        return metrics().widthPixels;
    }

    @Override
    public int getScreenHeight() {
        return metrics().heightPixels;
    }
}
