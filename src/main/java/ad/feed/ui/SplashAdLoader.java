/*
 * Loads a splash ad through the mediation SDK into a full-size container. It reports the ad's
 * lifecycle to a bound parent AdConfig or, when none is bound, through AdConfig's static report.
 * bind and bindNoData set parentAd and call loadAd. With host data the container goes to the host.
 * Otherwise it receives the stored view for the current activity and is added to that activity's
 * content view. Every failure path, and the dismiss, skip and error callbacks, end in close, which
 * destroys the parent's view and detaches the container. getInstance hands out one shared
 * instance, so parentAd, adId and container persist between loads.
 */
package ad.feed.ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

import ad.sdk.base.util.log.Logger2;
import ads.host.view.AdConfig;
import ads.host.view.AdData;
import ad.sdk.ads.core.AdManager;
import ad.sdk.ads.core.ViewRemover;
import ad.sdk.base.util.view.Detacher;
import ad.sdk.base.app.activity.Provider;
import app.config.xml.ViewStore;
import u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.StringDecoder;
import u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.StringDecoder2;

public class SplashAdLoader {
    /**
     * Set by bind or bindNoData and never cleared here, so a later direct loadAd still reports to
     * it.
     */
    public AdConfig parentAd;
    public String adId;
    public FrameLayout container;
    /**
     * Prefix for this loader's log messages.
     */
    public String tag = StringDecoder.decode(new byte[]{}, 194);

    /**
     * Created lazily by getInstance and reused after that.
     */
    public static SplashAdLoader instance;

    /**
     * The SDK listener in loadAd reads the tag and the id through these static accessors.
     */
    public static String getAdId(SplashAdLoader loader) {
        return loader.adId;
    }

    public static String getTag(SplashAdLoader loader) {
        return loader.tag;
    }

    public static AdConfig getParentAd(SplashAdLoader loader) {
        return loader.parentAd;
    }

    public static void close(SplashAdLoader loader) {
        loader.close();
    }

    public static SplashAdLoader getInstance() {
        if (instance == null) {
            instance = new SplashAdLoader();
        }
        return instance;
    }

    /**
     * adId is stored before anything can fail, so the error and close reports that follow carry
     * it.
     */
    public final void loadAd(String adId, AdData adData) {
        this.adId = adId;
        Activity activity ;
        // Without host data the activity comes from Provider, which yields null for a finishing
        // activity.
        if (adData != null) {
            activity = adData.getActivity();
        }else {
            activity = Provider.get().getActivity();
        }
        if (activity == null){
            if (parentAd != null) {
                parentAd.reportEvent(StringDecoder2.decode(new byte[]{}, 121), StringDecoder2.decode(new byte[]{}, 70), "", "");
            } else {
                AdConfig.report(StringDecoder2.decode(new byte[]{}, 119), AdConfig.EventType.ERROR, this.adId);
            }
            close();
            return;
        }
        String str = tag + StringDecoder2.decode(new byte[]{}, 221) + this.adId;
        Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 46), str);
        MMAdSplash mSplashAd = new MMAdSplash(activity, this.adId);
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageWidth = 1080;
        adConfig.imageHeight = 1920;
        adConfig.supportDeeplink = true;
        // Sets the SDK splash timeout to 6000, with a portrait image size of 1080 by 1920.
        adConfig.splashAdTimeOut = 6000;
        adConfig.setSplashActivity( activity);
        // Each load creates a new container, which replaces the stored one.
        container = new FrameLayout(activity);
        try {
            if (adData != null) {
                adData.showAdView(container, StringDecoder.decode(new byte[]{}, 242));
            } else {
                // Looks up the stored view for the current activity's class name and places it
                // full size inside the container before the container is attached.
                View view = ViewStore.get().getView(Provider.get().getKey(), false);
                if (view != null) {
                    this.container.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                }
                // Adds the container full size to the current activity's content view; with no
                // current activity getContainer throws, and the catch below reports it.
                AdManager.getInstance().getContainer(StringDecoder2.decode(new byte[]{}, 116)).addView(this.container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            adConfig.setSplashContainer(container);
            adConfig.sloganColor = Color.WHITE;
        } catch (Throwable e) {
            e.printStackTrace();
            if (parentAd != null) {
                parentAd.reportEvent(tag, String.valueOf(e), "", "");
            } else {
                AdConfig.report(String.valueOf(e), AdConfig.EventType.ERROR, this.adId);
            }
            close();
            return;
        }
        str = tag + StringDecoder.decode(new byte[]{}, 177);
        Logger2.logWarning(StringDecoder.decode(new byte[]{}, 210), str);
        // The listener reads parentAd through the outer instance, so each callback sees whatever
        // parentAd holds at the moment it runs.
        mSplashAd.load(adConfig, new MMAdSplash.SplashAdInteractionListener() {

            @Override
            public void onAdClicked() {
                String str = SplashAdLoader.getTag(SplashAdLoader.this) + StringDecoder.decode(new byte[]{}, 189);
                Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 255), str);
                if (parentAd != null) {
                    parentAd.onClick();
                } else {
                    AdConfig.report(StringDecoder.decode(new byte[]{}, 241), AdConfig.EventType.CLICK, SplashAdLoader.getAdId(SplashAdLoader.this));
                }
            }

            @Override
            public void onAdDismissed() {
                String str = SplashAdLoader.getTag(SplashAdLoader.this) + StringDecoder2.decode(new byte[]{}, 30);
                Logger2.logWarning(StringDecoder.decode(new byte[]{}, 150), str);
                if (parentAd != null) {
                    parentAd.onDismiss();
                }
                close();
            }

            @Override
            public void onAdShow() {
                String str = SplashAdLoader.getTag(SplashAdLoader.this) + StringDecoder2.decode(new byte[]{}, 157);
                Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 159), str);
                // With a parent, showing the ad starts the parent's countdown; without one, both a
                // SHOW and an IMPRESSION event are reported.
                if (parentAd != null) {
                    parentAd.onShown();
                    parentAd.startCountdown();
                } else {
                    AdConfig.report(StringDecoder.decode(new byte[]{}, 66), AdConfig.EventType.SHOW, SplashAdLoader.getAdId(SplashAdLoader.this));
                    AdConfig.report(StringDecoder2.decode(new byte[]{}, 48), AdConfig.EventType.IMPRESSION, SplashAdLoader.getAdId(SplashAdLoader.this));
                }
            }

            // A skip is handled the same way as a dismissal: onDismiss, then close.
            @Override
            public void onAdSkip() {
                String str = SplashAdLoader.getTag(SplashAdLoader.this) + StringDecoder.decode(new byte[]{}, 25);
                Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 170), str);
                if (parentAd != null) {
                    parentAd.onDismiss();
                }
                close();
            }

            @Override
            public void onError(MMAdError error) {
                String str = SplashAdLoader.getTag(SplashAdLoader.this) + StringDecoder.decode(new byte[]{}, 119) + error.errorCode + StringDecoder.decode(new byte[]{}, 174) + error.externalErrorCode + StringDecoder2.decode(new byte[]{}, 200) + error.errorMessage;
                Logger2.logWarning(StringDecoder.decode(new byte[]{}, 189), str);
                // Errors always end in close, after either a parent report or a static ERROR
                // report.
                if (parentAd != null) {
                    parentAd.reportEvent(StringDecoder.decode(new byte[]{}, 44), "", String.valueOf(error.errorCode), StringDecoder.decode(new byte[]{}, 61) + error.externalErrorCode + StringDecoder.decode(new byte[]{}, 231) + error.errorMessage);
                } else {
                    AdConfig.report(StringDecoder.decode(new byte[]{}, 255), AdConfig.EventType.ERROR, SplashAdLoader.getAdId(SplashAdLoader.this));
                }
                close();
            }

        });
    }

    /**
     * With a parent, its view is detached and the parent is destroyed; without one, a CLOSE event
     * is reported. The container is then detached, which does nothing if it is null or has no
     * ViewGroup parent.
     */
    public final void close() {
        if (parentAd != null) {
            ViewRemover.getInstance().remove(parentAd.getView());
            parentAd.destroy();
        } else {
            AdConfig.report(StringDecoder.decode(new byte[]{}, 161), AdConfig.EventType.CLOSE, this.adId);
        }
        Detacher.detach(this.container);
    }

    /**
     * Binds the parent, then loads by its slot id without host data, so the activity and container
     * come from Provider and AdManager.
     */
    public void bindNoData(AdConfig adConfig) {
        this.parentAd = adConfig;
        loadAd(adConfig.getSlotId(), null);
    }

    /**
     * Binds the parent and loads with host data, so the host receives the container.
     */
    public void bind(AdConfig adConfig, AdData adData) {
        this.parentAd = adConfig;
        loadAd(adConfig.getSlotId(), adData);
    }


    public void release(AdConfig adConfig) {
    }
}
