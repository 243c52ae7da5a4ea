/*
 * Loads and shows full-screen interstitial ads for the ad layer's interstitial configs. load
 * builds a request sized to the screen orientation and, on success, caches the ad under the config
 * id and marks the config loaded and ready. show takes that cached ad, ties its callbacks to the
 * config's state marks and shows it after a delay on the main thread. Closing, render failure,
 * destroyAd and release each remove the ad from the cache and destroy it, so a new load is needed
 * before the next show.
 */
package renbezo.channel.mi;

import android.app.Activity;
import android.util.SparseArray;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import renbezo.core.base.app.context.AdEnvironment;
import renbezo.core.base.app.screen.ScreenSettings;
import renbezo.core.base.support.util.AdLog;
import renbezo.core.base.support.util.MainThreadPoster;
import ads.host.view.AdData;
import renbezo.core.model.ad.AdTaskRegistry;
import renbezo.core.model.ad.InterstitialAdConfig;
import u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.StringDecoder;
import renbezo.res.text.crypt.strings.TextDecoder;
import support.sdk.common.util.registry.task.AdTaskRunner;

public class InterstitialAdLoader implements AdTaskRunner {
    /**
     * Set false just before each show and true when the ad reports it is on screen; onAdClosed
     * reads it. It is one flag for the whole loader, so it follows only the latest show.
     */
    public boolean adShown;

    /**
     * Loaded ads waiting to be shown, keyed by config id; an entry lasts from a successful load
     * until close, render failure, destroyAd or release.
     */
    public SparseArray<MMFullScreenInterstitialAd> adCache = new SparseArray<>();

    /**
     * Accepts any list of types, including an empty one.
     */
    public boolean check(String... types) {
        return true;
    }
    /**
     * Needs both an activity in data and a cached ad for the config's id; missing either, it
     * reports to the config and returns. Example: an id whose load failed was never cached, so the
     * else branch reports.
     */
    public void show(InterstitialAdConfig config, AdData data) {
        String text = StringDecoder.decode(new byte[]{}, 90) + config.getId();
        AdLog.logWarning(TextDecoder.decode(new byte[]{}, 46), text);
        MMFullScreenInterstitialAd ad = adCache.get(config.getId());
        if (data.getActivity() == null) {
            AdLog.logWarning(StringDecoder.decode(new byte[]{}, 98), StringDecoder.decode(new byte[]{}, 62));
            config.report(TextDecoder.decode(new byte[]{}, 207), TextDecoder.decode(new byte[]{}, 10), "", "");
            return;
        }
        if (ad != null && data.getActivity() != null ) {
            // Reset here so that a close from this show only counts as rewarded after onAdShown
            // fires.
            adShown = false;
            ad.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
                @Override
                public void onAdClicked(MMFullScreenInterstitialAd ad) {
                    AdLog.logWarning(TextDecoder.decode(new byte[]{}, 40), TextDecoder.decode(new byte[]{}, 231));
                    config.markClicked();
                }

                // After the reward check the config is marked closed, and the ad is removed and
                // destroyed, so a later show for this id finds nothing until it is loaded again.
                @Override
                public void onAdClosed(MMFullScreenInterstitialAd ad) {
                    AdLog.logWarning(TextDecoder.decode(new byte[]{}, 38), StringDecoder.decode(new byte[]{}, 145));
                    // only a shown ad counts as rewarded
                    if (adShown) {
                        config.markRewarded();
                    }
                    config.markClosed();
                    adCache.remove(config.getId());
                    ad.onDestroy();
                }

                // Reports the error code and message, then discards the ad as a close does, but
                // without marking the config closed.
                @Override
                public void onAdRenderFail(MMFullScreenInterstitialAd ad, int errorCode, String errorMessage) {
                    String logStr = TextDecoder.decode(new byte[]{}, 164) + errorCode + StringDecoder.decode(new byte[]{}, 3) + errorMessage;
                    AdLog.logWarning(StringDecoder.decode(new byte[]{}, 211), logStr);
                    config.report(StringDecoder.decode(new byte[]{}, 98), "", "" + errorCode, errorMessage);

                    adCache.remove(config.getId());
                    ad.onDestroy();
                }

                @Override
                public void onAdShown(MMFullScreenInterstitialAd ad) {
                    String logStr = StringDecoder.decode(new byte[]{}, 159) + config.getId();
                    AdLog.logWarning(TextDecoder.decode(new byte[]{}, 96), logStr);
                    adShown = true;
                    config.markShown();
                }

                @Override
                public void onAdVideoComplete(MMFullScreenInterstitialAd ad) {
                    AdLog.logWarning(StringDecoder.decode(new byte[]{}, 1), StringDecoder.decode(new byte[]{}, 31));
                }

                @Override
                public void onAdVideoSkipped(MMFullScreenInterstitialAd ad) {
                    AdLog.logWarning(TextDecoder.decode(new byte[]{}, 156), TextDecoder.decode(new byte[]{}, 112));
                }
            });

            // Shows 500 ms later on the main thread; the activity is read from data when the
            // runnable runs, not when it is posted.
            MainThreadPoster.post(new Runnable() {
                @Override
                public void run() {
                    ad.showAd(data.getActivity());
                }
            }, 500);

        } else {
            AdLog.logWarning(StringDecoder.decode(new byte[]{}, 157), StringDecoder.decode(new byte[]{}, 72));
            config.report(StringDecoder.decode(new byte[]{}, 43), TextDecoder.decode(new byte[]{}, 197), "", "");
        }
    }

    /**
     * Removes and destroys the cached ad without changing the config's state; any exception,
     * including one for an id with no cached ad, is caught and ignored.
     */
    public void destroyAd(InterstitialAdConfig config) {
        try {
            int id=config.getId();
            MMFullScreenInterstitialAd ad = adCache.get(id);
            adCache.remove(id);
            ad.onDestroy();
        }catch (Exception e){
        }
    }

    /**
     * More than destroyAd: also marks the config closed and removes its task from the task
     * registry by tag; a null config does nothing.
     */
    public void release(InterstitialAdConfig config) {
        if (config != null) {
            config.markClosed();
            MMFullScreenInterstitialAd ad = adCache.get(config.getId());
            if (ad != null) {
                adCache.remove(config.getId());
                ad.onDestroy();
            }
            AdTaskRegistry.getInstance().removeTask(config.getTag());
        }
    }

    /**
     * The current activity becomes the request's insert activity; with none, it reports and
     * returns before any ad object is created.
     */
    public void load(InterstitialAdConfig config) {
        String logStr = TextDecoder.decode(new byte[]{}, 101) + config.getId();
        AdLog.logWarning(TextDecoder.decode(new byte[]{}, 90), logStr);
        Activity userAttachedActivity = AdEnvironment.getInstance().getCurrentActivity();
        if (userAttachedActivity == null) {
            AdLog.logInfo(TextDecoder.decode(new byte[]{}, 131), TextDecoder.decode(new byte[]{}, 56));
           config.report(TextDecoder.decode(new byte[]{}, 21), StringDecoder.decode(new byte[]{}, 131), "", "");
            return;
        }
        MMAdConfig mmAdConfig = new MMAdConfig();
        mmAdConfig.supportDeeplink = true;
        mmAdConfig.setInsertActivity(userAttachedActivity);

        // an orientation value of 0 selects the landscape layout
        boolean isPortrait = ScreenSettings.getInstance().getOrientation() != 0;
        // Orientation 1 asks for a vertical video with image and view 1080 wide and 1920 high;
        // orientation 0 swaps these to 1920 by 1080.
        if (isPortrait) {
            mmAdConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
            mmAdConfig.imageHeight = 1920;
            mmAdConfig.imageWidth = 1080;
            mmAdConfig.viewWidth = 1080;
            mmAdConfig.viewHeight = 1920;
        } else {
            mmAdConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
            mmAdConfig.imageHeight = 1080;
            mmAdConfig.imageWidth = 1920;
            mmAdConfig.viewWidth = 1920;
            mmAdConfig.viewHeight = 1080;
        }

        MMAdFullScreenInterstitial fullScreenInterstitialAd = new MMAdFullScreenInterstitial(
                AdEnvironment.getInstance().getApplication(),
                config.getSlotId()
        );

        fullScreenInterstitialAd.onCreate();

        fullScreenInterstitialAd.load(mmAdConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            // Only logs and passes the error codes and message to logError; nothing is cached, so
            // a later show takes the report branch.
            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError error) {
                String logStr = StringDecoder.decode(new byte[]{}, 217) + error.errorCode + TextDecoder.decode(new byte[]{}, 29) + error.toString() + StringDecoder.decode(new byte[]{}, 166) + error.errorMessage;
               AdLog.logWarning(StringDecoder.decode(new byte[]{}, 70), logStr);
               config.logError(StringDecoder.decode(new byte[]{}, 240), "", "" + error.errorCode, TextDecoder.decode(new byte[]{}, 69) + error.externalErrorCode + StringDecoder.decode(new byte[]{}, 120) + error.errorMessage);
            }
            // put replaces any ad already cached under the same id, and the config is marked
            // loaded and ready only after the ad is stored.
            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
                String logStr = StringDecoder.decode(new byte[]{}, 169) + config.getId();
               AdLog.logWarning(StringDecoder.decode(new byte[]{}, 181), logStr);
                adCache.put(config.getId(), ad);
                config.markLoaded();
                config.markReady();
            }
        });
    }
}
