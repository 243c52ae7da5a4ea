/*
 * Loads and shows rewarded video ads through the mediation SDK, keeping one cached ad per AdConfig
 * id. loadAd fills adCache when the SDK reports success. showAd takes the cached ad, resets
 * rewardGranted and shows the ad on the current activity. The interaction listener sets
 * rewardGranted on a reward or on a completed video. On close, handleAdClosed turns that flag into
 * a reward or an error notice, then destroys and removes the cached ad.
 */
package ad.feed.ui;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.StringDecoder;
import u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.StringDecoder2;
import ad.sdk.core.app.device.ScreenConfig;
import ad.sdk.core.app.lifecycle.ActivityTracker;
import ad.sdk.core.support.log.Logger2;
import ads.host.view.AdConfig;
import ads.host.view.AdData;

public class RewardVideoAdLoader {

	/**
	 * Prefix added to every log message from this loader.
	 */
	public String tag = StringDecoder.decode(new byte[]{}, 52);

	/**
	 * Loaded ads by AdConfig id; destroyAd can leave a key mapped to null, which the other methods
	 * check for.
	 */
	public HashMap<Integer, MMRewardVideoAd> adCache = new HashMap<>();
	/**
	 * One flag for the whole loader, reset by each showAd, so it tracks only the most recent show.
	 */
	public boolean rewardGranted;

	/**
	 * Reports this loader as usable, whatever the arguments.
	 */
	public boolean isAvailable(String... params) {
		return true;
	}

	public void loadAd(AdConfig adInfo) {
		// Uses the tracked top activity without checking whether it is finishing; showAd applies
		// that check.
		Activity activity = ActivityTracker.getInstance().getTopActivity();
		if (activity == null) {
			Logger2.logError(StringDecoder.decode(new byte[]{}, 97), tag + StringDecoder2.decode(new byte[]{}, 225));
			adInfo.notifyError(StringDecoder2.decode(new byte[]{}, 239), 
			                  StringDecoder2.decode(new byte[]{}, 77),
			                  "", "");
			return;
		}

		// The SDK ad is built on the activity's Application, with the slot id.
		MMAdRewardVideo ad = new MMAdRewardVideo(activity.getApplication(), adInfo.getSlotId());
		Logger2.logInfo(StringDecoder.decode(new byte[]{}, 189), tag + StringDecoder.decode(new byte[]{}, 218));

		MMAdConfig adConfig = new MMAdConfig();
		// Portrait sizes are set here and then overwritten by whichever orientation branch runs
		// below.
		adConfig.imageWidth = 1080;
		adConfig.imageHeight = 1920;
		// Asks for a reward count of 5 under the configured reward name and user id.
		adConfig.rewardCount = 5;
		adConfig.rewardName = StringDecoder2.decode(new byte[]{}, 0);
		adConfig.userId = StringDecoder2.decode(new byte[]{}, 143);

		int orientation = ScreenConfig.getInstance().getOrientation();
		// an orientation of 0 selects the landscape layout
		boolean isLandscape = orientation == 0;

		// Landscape swaps the sizes to 1920 by 1080 for both the image and the view; the else
		// branch keeps 1080 by 1920.
		if (isLandscape) {
			adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
			adConfig.imageHeight = 1080;
			adConfig.imageWidth = 1920;
			adConfig.viewWidth = 1920;
			adConfig.viewHeight = 1080;
		} else {
			adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
			adConfig.imageHeight = 1920;
			adConfig.imageWidth = 1080;
			adConfig.viewWidth = 1080;
			adConfig.viewHeight = 1920;
		}

		adConfig.setRewardVideoActivity(activity);
		ad.load(adConfig, new MMAdRewardVideo.RewardVideoAdListener() {
			@Override
			public void onRewardVideoAdLoadError(MMAdError error) {
				Logger2.logError(StringDecoder.decode(new byte[]{}, 80), 
				               tag + StringDecoder2.decode(new byte[]{}, 117) + error.errorCode +
				               StringDecoder2.decode(new byte[]{}, 52) + error.externalErrorCode +
				               StringDecoder2.decode(new byte[]{}, 202) + error.errorMessage);
				// Load failures go through notifyLoadError rather than notifyError, with the SDK
				// code third and the external code and message fourth.
				adInfo.notifyLoadError(StringDecoder2.decode(new byte[]{}, 124), 
				                      "", 
				                      "" + error.errorCode,
				                      StringDecoder2.decode(new byte[]{}, 175) + error.externalErrorCode + 
				                      StringDecoder.decode(new byte[]{}, 173) + error.errorMessage);
			}

			@Override
			public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
				Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 44), 
				             tag + StringDecoder2.decode(new byte[]{}, 126));
				// The ad is cached before markLoaded and notifyLoaded, so a show started from
				// those calls finds it; a second load for the same id replaces the cached ad.
				adCache.put(adInfo.getId(), mmRewardVideoAd);
				adInfo.markLoaded();
				adInfo.notifyLoaded();
			}

		});
	}

	/**
	 * Shows the ad on the current activity, which is null if the tracked one is finishing; a
	 * missing activity and a missing cached ad are both reported through notifyError.
	 */
	public void showAd(final AdConfig adInfo, final AdData adItem) {
		MMRewardVideoAd mmRewardVideoAd = adCache.get(adInfo.getId());
		Activity activity = ActivityTracker.getInstance().getCurrentActivity();

		if (activity == null) {
			Logger2.logError(StringDecoder2.decode(new byte[]{}, 63), 
			               tag + StringDecoder2.decode(new byte[]{}, 233));
			adInfo.notifyError(StringDecoder.decode(new byte[]{}, 21), 
			                  StringDecoder2.decode(new byte[]{}, 145),
			                  "", "");
			return;
		}

		if (mmRewardVideoAd != null) {
			// Reset before the listener is set, so a reward from an earlier show cannot carry
			// over.
			rewardGranted = false;
			mmRewardVideoAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
				@Override
				public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {
					Logger2.logInfo(StringDecoder.decode(new byte[]{}, 61), 
					             tag + StringDecoder.decode(new byte[]{}, 3));
					adInfo.handleClick();
				}

				@Override
				public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError error) {
					Logger2.logError(StringDecoder2.decode(new byte[]{}, 139), 
					               tag + StringDecoder.decode(new byte[]{}, 205) + error.errorCode +
					               StringDecoder.decode(new byte[]{}, 6) + error.externalErrorCode +
					               StringDecoder2.decode(new byte[]{}, 32) + error.errorMessage);
					adInfo.notifyError(StringDecoder.decode(new byte[]{}, 185), 
					                  "", 
					                  "" + error.errorCode,
					                  StringDecoder.decode(new byte[]{}, 220) + error.externalErrorCode + 
					                  StringDecoder.decode(new byte[]{}, 77) + error.errorMessage);
				}

				@Override
				public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward adReward) {
					Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 96), 
					             tag + StringDecoder2.decode(new byte[]{}, 235));
					// Either a reward callback or a completed video counts. A skip alone leaves
					// the flag false, so closing after a skip reports an error unless a reward
					// came first.
					rewardGranted = true;
				}

				@Override
				public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
					Logger2.logInfo(StringDecoder.decode(new byte[]{}, 53), 
					             tag + StringDecoder2.decode(new byte[]{}, 23));
					adInfo.handleShown();
				}

				@Override
				public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
					Logger2.logInfo(StringDecoder.decode(new byte[]{}, 225), 
					             tag + StringDecoder2.decode(new byte[]{}, 115));
					rewardGranted = true;
				}

				@Override
				public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
					Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 97), 
					             tag + StringDecoder2.decode(new byte[]{}, 58));
				}

				@Override
				public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
					Logger2.logInfo(StringDecoder.decode(new byte[]{}, 75), 
					             tag + StringDecoder2.decode(new byte[]{}, 5));
					handleAdClosed(adInfo);
				}
			});
			// The cached entry stays in adCache while the ad plays and is removed only in
			// handleAdClosed.
			mmRewardVideoAd.showAd(activity);
		} else {
			Logger2.logError(StringDecoder2.decode(new byte[]{}, 161), 
			               tag + StringDecoder2.decode(new byte[]{}, 244));
			adInfo.notifyError(StringDecoder.decode(new byte[]{}, 198), 
			                  StringDecoder.decode(new byte[]{}, 73),
			                  "", "");
		}
	}

	/**
	 * Maps the id to null instead of removing it, then destroys the ad; exceptions, including one
	 * from a null adInfo, are swallowed.
	 */
	public void destroyAd(AdConfig adInfo) {
		try {
			int id = adInfo.getId();
			MMRewardVideoAd mmRewardVideoAd = adCache.get(id);
			if (mmRewardVideoAd != null) {
				adCache.put(id, null);
				mmRewardVideoAd.destroy();
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Order matters: the reward or error notice goes out first, then onClosed, and only then is
	 * the cached ad destroyed.
	 */
	public void handleAdClosed(AdConfig adInfo) {
		if (adInfo == null) return;
		
		if (rewardGranted) {
			adInfo.notifyRewarded();
		} else {
			adInfo.notifyError(StringDecoder.decode(new byte[]{}, 100), 
			                  StringDecoder.decode(new byte[]{}, 107), 
			                  "", "");
		}
		
		Logger2.logInfo(StringDecoder.decode(new byte[]{}, 17), 
		             tag + StringDecoder.decode(new byte[]{}, 105) + rewardGranted);
		adInfo.onClosed();
		
		// The iterator's remove lets entries be dropped while the map is walked; a null value left
		// by destroyAd is removed without a destroy call.
		if (adCache != null && adCache.size() > 0) {
			Iterator<Map.Entry<Integer, MMRewardVideoAd>> iterator = adCache.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<Integer, MMRewardVideoAd> entry = iterator.next();
				if (entry.getKey() == adInfo.getId()) {
					if (entry.getValue() != null) entry.getValue().destroy();
					iterator.remove();
				}
			}
		}
	}
}
