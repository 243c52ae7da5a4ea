// Stand-in for the Xiaomi ad mediation SDK (com.xiaomi.ad.mediation): a loaded banner. Showing puts a placeholder
// of the requested size into the banner container; "Close" removes it and reports it dismissed.
package com.xiaomi.ad.mediation.bannermimo;

import android.app.Activity;
import android.view.View;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.PlaceholderAd;

public class MMBannerAd {
    private final Activity activity;
    private final MMAdConfig config;

    MMBannerAd(Activity activity, MMAdConfig config) {
        this.activity = activity;
        this.config = config;
    }

    public void show(AdBannerActionListener listener) {
        View[] ad = new View[1];
        ad[0] = PlaceholderAd.create(activity, listener::onAdClicked, () -> {
            PlaceholderAd.remove(ad[0]);
            listener.onAdDismissed();
        });
        config.container.addView(ad[0], config.viewWidth, config.viewHeight);
        listener.onAdShow();
    }

    public interface AdBannerActionListener {
        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int code, String message);

        void onAdShow();
    }
}
