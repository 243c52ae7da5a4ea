// Stand-in for the Xiaomi ad mediation SDK (com.xiaomi.ad.mediation): the splash ad. No network: a load puts one
// placeholder ad into the splash container and reports it shown; it is dismissed after 5 s, or skipped by "Close".
package com.xiaomi.ad.mediation.splashad;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.PlaceholderAd;

public class MMAdSplash {
    public static final long SHOW_MILLIS = 5000;
    private final Activity activity;
    private boolean ended;

    public MMAdSplash(Activity activity, String tagId) {
        this.activity = activity;
    }

    public void load(MMAdConfig config, SplashAdInteractionListener listener) {
        if (activity == null || config.container == null) {
            listener.onError(new MMAdError(-100, "no splash activity or container"));
            return;
        }
        PlaceholderAd.MAIN.post(() -> {
            config.container.addView(PlaceholderAd.create(activity, listener::onAdClicked, () -> {
                if (!ended) { ended = true; listener.onAdSkip(); }
            }), -1, -1);
            listener.onAdShow();
            PlaceholderAd.MAIN.postDelayed(() -> {
                if (!ended) { ended = true; listener.onAdDismissed(); }
            }, SHOW_MILLIS);
        });
    }

    public interface SplashAdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdSkip();

        void onAdDismissed();

        void onError(MMAdError error);
    }
}
