package renbezo.core.ads.source;

import android.app.Activity;

import ads.host.view.AdData;

/** An ad source: the hooks through which the ad layer loads, opens and closes one source's ads. */
public abstract class AdSource {
    public Activity activity;

    public abstract String getName();

    public boolean init(Activity activity) {
        this.activity = activity;
        return true;
    }

    public void loadAdSource(AdLoadRequest request) {
    }

    public void loadAD(AdHolder holder) {
    }

    public void checkAD(AdHolder holder) {
    }

    public void openAD(AdHolder holder, AdData data) {
    }

    public void closeAD(AdHolder holder) {
    }

    public void clearTimeOutAd(AdHolder holder) {
    }

    public void openSplash(String actStatus, String methodType, String popupNumber, String pluginBlock) {
    }

    public void onPause() {
    }

    public void onDestroy() {
        activity = null;
    }
}
