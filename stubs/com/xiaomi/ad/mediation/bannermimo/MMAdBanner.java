// Stand-in for the Xiaomi ad mediation SDK (com.xiaomi.ad.mediation): the banner loader. No network: a load
// answers with one plain banner ad.
package com.xiaomi.ad.mediation.bannermimo;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.PlaceholderAd;

import java.util.Collections;
import java.util.List;

public class MMAdBanner {
    private final Activity activity;

    public MMAdBanner(Activity activity, String tagId) {
        this.activity = activity;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, BannerAdListener listener) {
        PlaceholderAd.MAIN.post(() -> {
            if (config.container == null) listener.onBannerAdLoadError(new MMAdError(-100, "no banner container"));
            else listener.onBannerAdLoaded(Collections.singletonList(new MMBannerAd(activity, config)));
        });
    }

    public interface BannerAdListener {
        void onBannerAdLoadError(MMAdError error);

        void onBannerAdLoaded(List<MMBannerAd> ads);
    }
}
