/*
 * Keeps the splash ad now in play and forwards its opening and closing to the splash loader. load
 * and open record the holder as current. close and destroy act only when the holder or tag still
 * matches, so a stale holder cannot close a newer splash.
 */
package renbezo.control.splash;

import android.text.TextUtils;

import ad.sdk.core.app.lifecycle.ActivityTracker;
import ads.host.view.AdConfig;
import ads.host.view.AdData;
import ads.host.view.AdManager2;
import renbezo.core.ads.source.AdHolder;

/** Runs the splash: the Xiaomi splash ({@link ad.feed.ui.SplashAdLoader}) in the host's container. */
public class AdController {
    private static final AdController instance = new AdController();
    public String source = "";
    public AdHolder current;

    public static AdController getInstance() {
        return instance;
    }

    public void loadSource(String source) {
        this.source = source;
    }

    public void load(AdHolder holder) {
        current = holder;
        // This is the state that clearTimeout checks before it closes a holder.
        holder.state = AdConfig.STATE_LOADING;
    }

    public void open(AdHolder holder, AdData data) {
        current = holder;
        if (data != null) ad.feed.ui.SplashAdLoader.getInstance().bind(holder, data);
        else ad.feed.ui.SplashAdLoader.getInstance().bindNoData(holder);
    }

    public void close(AdHolder holder) {
        if (ad.feed.ui.SplashAdLoader.getInstance().parentAd == holder) ad.feed.ui.SplashAdLoader.close(ad.feed.ui.SplashAdLoader.getInstance());
    }

    public void clearTimeout(AdHolder holder) {
        if (holder.getState() == AdConfig.STATE_LOADING) holder.close();
    }

    public void destroy(String tag) {
        // Closes only when the tag matches the current holder, but clears current in every case.
        if (current != null && TextUtils.equals(current.getTag(), tag)) close(current);
        current = null;
    }

    /** The game's own splash call: opens the source's splash in the current activity. */
    public void showSplash(String actStatus, String methodType, String popupNumber, String pluginBlock) {
        // The four arguments are ignored; only source and the tracked activity are used.
        AdManager2.getInstance().open(source, AdConfig.FORMAT_SPLASH, ActivityTracker.getInstance().getCurrentActivity());
    }

    public void showSplashAd(AdHolder holder, String parameter) {
        open(holder, new AdData(holder, ActivityTracker.getInstance().getCurrentActivity()));
    }
}
