// Stand-in for the Xiaomi ad mediation SDK (com.xiaomi.ad.mediation): a loaded interstitial. Showing covers the
// activity's content with a placeholder and reports it shown; "Close" removes it and reports it closed.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.PlaceholderAd;

public class MMFullScreenInterstitialAd {
    private FullScreenInterstitialAdInteractionListener listener;
    private View view;

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        view = PlaceholderAd.create(activity, () -> listener.onAdClicked(this), () -> {
            PlaceholderAd.remove(view);
            listener.onAdClosed(this);
        });
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view, -1, -1);
        listener.onAdShown(this);
    }

    public void onDestroy() {
        PlaceholderAd.remove(view);
    }

    public interface FullScreenInterstitialAdInteractionListener {
        void onAdClicked(MMFullScreenInterstitialAd ad);

        void onAdClosed(MMFullScreenInterstitialAd ad);

        void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String message);

        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);
    }
}
