package ads.host.view;

import android.app.Activity;
import android.view.View;

import com.daldavel.adapter.SplashAdAdapter;

import java.util.HashMap;

import ad.feed.ui.AdSdkHelper;
import ad.feed.ui.BannerAdLoader;
import ad.feed.ui.RewardVideoAdLoader;
import ad.sdk.core.app.lifecycle.ActivityTracker;
import ads.host.core.common.log.Logger2;
import ads.nativeview.BannerOverlayView;
import ads.nativeview.NativeAdView;
import ads.video.player.overlay.VideoAd;
import app.ads.core.view.AdViewParams;
import app.ads.host.overlay.nativeview.NativeOverlayView;
import app.ads.view.BaseAdView;
import renbezo.core.framework.base.registry.ServiceProvider;
import renbezo.core.framework.base.registry.keys.ServiceKey;
import renbezo.core.model.ad.InterstitialAdConfig;
import support.sdk.common.util.registry.task.AdTaskRunner;

/**
 * The ad layer's entry: keeps each slot's ad, hands it to the adapter of its format (splash, banner,
 * interstitial, reward video, native card, overlay) and passes the events on to the listener.
 */
public class AdManager2 {
    private static final AdManager2 instance = new AdManager2();
    public final HashMap<String, AdConfig> ads = new HashMap<>();
    public final SplashAdAdapter splash = new SplashAdAdapter();
    public final BannerAdLoader banner = new BannerAdLoader();
    public final RewardVideoAdLoader reward = new RewardVideoAdLoader();
    public final AdTaskRunner interstitial = ServiceProvider.find(AdTaskRunner.class);
    public AdConfig.Listener listener = ServiceProvider.find(ServiceKey.class);

    public static AdManager2 getInstance() {
        return instance;
    }

    public void setListener(AdConfig.Listener listener) {
        this.listener = listener;
    }

    /** Starts the ad SDK; the callback is answered once, whether the start worked or not. */
    public void init(String appId, AdSdkHelper.InitCallback callback) {
        AdSdkHelper.getInstance().init(appId, callback);
    }

    void dispatch(String slotId, AdConfig.EventType type, String message) {
        Logger2.logWarning("AdManager2", slotId + " " + type + " " + message);
        if (listener != null) listener.onAdEvent(slotId, type, message);
    }

    /** The slot's ad, made (and, for reward videos and interstitials, loaded) when the slot has none. */
    public AdConfig load(String slotId, int format) {
        AdConfig config = ads.get(slotId);
        if (config != null && config.format == format && config.state != AdConfig.STATE_CLOSED) return config;
        config = format == AdConfig.FORMAT_INTERSTITIAL ? new InterstitialAdConfig(slotId, format)
                : format == AdConfig.FORMAT_SPLASH ? new renbezo.core.ads.source.AdHolder(slotId) : new AdConfig(slotId, format);
        ads.put(slotId, config);
        config.state = AdConfig.STATE_LOADING;
        if (format == AdConfig.FORMAT_REWARD) reward.loadAd(config);
        else if (format == AdConfig.FORMAT_INTERSTITIAL) interstitial.load((InterstitialAdConfig) config);
        else if (format == AdConfig.FORMAT_SPLASH) {
            splash.loadAdSource(new renbezo.core.ads.source.AdLoadRequest(slotId));
            splash.loadAD((renbezo.core.ads.source.AdHolder) config);
        }
        return config;
    }

    public boolean isAdReady(String slotId) {
        AdConfig config = ads.get(slotId);
        return config != null && config.state == AdConfig.STATE_READY;
    }

    /**
     * Shows the slot's ad of a format in an activity (banner, splash, interstitial, reward video, native card, overlay:
     * "ys" slots in the native banner overlay); an ad that shows already is not opened again.
     */
    public AdConfig open(String slotId, int format, Activity activity) {
        AdConfig config = load(slotId, format);
        if (config.state == AdConfig.STATE_SHOWN) return config;
        AdData data = new AdData(config, activity);
        if (format == AdConfig.FORMAT_SPLASH) splash.openAD((renbezo.core.ads.source.AdHolder) config, data);
        else if (format == AdConfig.FORMAT_BANNER) {
            banner.init();
            banner.loadAd(config, data);
        } else if (format == AdConfig.FORMAT_REWARD) reward.showAd(config, data);
        else if (format == AdConfig.FORMAT_INTERSTITIAL) interstitial.show((InterstitialAdConfig) config, data);
        else if (format == AdConfig.FORMAT_NATIVE) open(config, new NativeAdView(activity, new AdViewParams(activity, new ads.video.player.host.AdHolder(config, 16))), activity);
        else if (format == AdConfig.FORMAT_OVERLAY) {
            VideoAd ad = new VideoAd(activity, new ads.video.player.host.AdHolder(config, 0));
            open(config, slotId.toLowerCase().contains("ys") ? new BannerOverlayView(activity, ad) : new NativeOverlayView(activity, ad), activity);
        }
        return config;
    }

    /** Shows a self-drawn view ad (native card, overlay) made for the config's content in an activity. */
    public void open(AdConfig config, BaseAdView view, Activity activity) {
        ads.put(config.getSlotId(), config);
        config.view = view;
        view.reload(new AdData(config, activity));
    }

    /** A view ad shown without host data goes over the top activity. */
    public void show(View view, String url) {
        AdConfig config = view instanceof BaseAdView ? ((BaseAdView) view).holder.config : null;
        new AdData(config, ActivityTracker.getInstance().getCurrentActivity()).showAdView(view, url);
    }

    public void closeAd(String slotId) {
        AdConfig config = ads.get(slotId);
        if (config != null) close(config);
    }

    public void close(AdConfig config) {
        if (config.format == AdConfig.FORMAT_SPLASH) splash.closeAD((renbezo.core.ads.source.AdHolder) config);
        else if (config.format == AdConfig.FORMAT_BANNER) banner.removeBanner(config);
        else if (config.format == AdConfig.FORMAT_REWARD) reward.destroyAd(config);
        else if (config.format == AdConfig.FORMAT_INTERSTITIAL) interstitial.release((InterstitialAdConfig) config);
        else if (config.view instanceof BaseAdView) ((BaseAdView) config.view).release();
        config.onClosed();
        remove(config);
    }

    public void remove(AdConfig config) {
        if (ads.get(config.getSlotId()) == config) ads.remove(config.getSlotId());
    }
}
