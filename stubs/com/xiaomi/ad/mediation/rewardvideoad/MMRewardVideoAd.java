// Stand-in for the Xiaomi ad mediation SDK (com.xiaomi.ad.mediation): a loaded reward video. Showing covers the
// activity's content with a placeholder and reports it shown; the "video" ends after 5 s with its reward; "Close"
// removes it (reporting a skip when it had not ended) and reports it closed.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.PlaceholderAd;

public class MMRewardVideoAd {
    public static final long VIDEO_MILLIS = 5000;
    private RewardVideoAdInteractionListener listener;
    private View view;
    private boolean complete;
    private final Runnable end = () -> {
        complete = true;
        listener.onAdVideoComplete(this);
        listener.onAdReward(this, new MMAdReward());
    };

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        view = PlaceholderAd.create(activity, () -> listener.onAdClicked(this), () -> {
            PlaceholderAd.MAIN.removeCallbacks(end);
            PlaceholderAd.remove(view);
            if (!complete) listener.onAdVideoSkipped(this);
            listener.onAdClosed(this);
        });
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view, -1, -1);
        listener.onAdShown(this);
        PlaceholderAd.MAIN.postDelayed(end, VIDEO_MILLIS);
    }

    public void destroy() {
        PlaceholderAd.MAIN.removeCallbacks(end);
        PlaceholderAd.remove(view);
    }

    public interface RewardVideoAdInteractionListener {
        void onAdClicked(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, com.xiaomi.ad.mediation.MMAdError error);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);

        void onAdShown(MMRewardVideoAd ad);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdVideoSkipped(MMRewardVideoAd ad);

        void onAdClosed(MMRewardVideoAd ad);
    }
}
