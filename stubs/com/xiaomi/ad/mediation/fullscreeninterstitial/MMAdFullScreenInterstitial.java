// Stand-in for the Xiaomi ad mediation SDK (com.xiaomi.ad.mediation): the full-screen interstitial loader. No
// network: a load answers with one plain ad.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Application;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.PlaceholderAd;

public class MMAdFullScreenInterstitial {

    public MMAdFullScreenInterstitial(Application application, String tagId) {
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, FullScreenInterstitialAdListener listener) {
        PlaceholderAd.MAIN.post(() -> {
            if (config.activity == null) listener.onFullScreenInterstitialAdLoadError(new MMAdError(-100, "no activity"));
            else listener.onFullScreenInterstitialAdLoaded(new MMFullScreenInterstitialAd());
        });
    }

    public interface FullScreenInterstitialAdListener {
        void onFullScreenInterstitialAdLoadError(MMAdError error);

        void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad);
    }
}
