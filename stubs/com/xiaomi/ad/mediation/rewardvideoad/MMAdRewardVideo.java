// Stand-in for the Xiaomi ad mediation SDK (com.xiaomi.ad.mediation): the reward video loader. No network: a load
// answers with one plain video ad.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Application;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.PlaceholderAd;

public class MMAdRewardVideo {

    public MMAdRewardVideo(Application application, String tagId) {
    }

    public void load(MMAdConfig config, RewardVideoAdListener listener) {
        PlaceholderAd.MAIN.post(() -> {
            if (config.activity == null) listener.onRewardVideoAdLoadError(new MMAdError(-100, "no activity"));
            else listener.onRewardVideoAdLoaded(new MMRewardVideoAd());
        });
    }

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoadError(MMAdError error);

        void onRewardVideoAdLoaded(MMRewardVideoAd ad);
    }
}
