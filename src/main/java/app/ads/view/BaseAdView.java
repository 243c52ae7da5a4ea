package app.ads.view;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import ad.sdk.ads.core.ViewRemover;
import ads.host.view.AdData;
import ads.video.player.host.AdHolder;
import ads.video.player.overlay.AdContent;
import ads.video.player.overlay.AdOverlay;
import app.ads.core.model.AdInfo;
import app.ads.core.view.AdViewBinder;

/**
 * A self-drawn view ad. It builds its views, lays them out, then takes its media; each kind does that through its
 * own hooks (setupViews / createViews / initViews, isLayoutReady / applyContent / layoutAd) and names the content's
 * slot holder its own way (holder, config, adContent, dataStore: one object).
 */
public abstract class BaseAdView extends FrameLayout {
    public AdContent content;
    public AdContent ad;
    public AdHolder holder;
    public AdHolder config;
    public AdHolder adContent;
    public AdHolder dataStore;
    public boolean mediaSet;
    public boolean laidOut;
    public AdOverlay.Builder builder;
    public AdOverlay.Builder overlayBuilder;
    public AdViewBinder.Builder viewBinder;
    public Animator overlayCallback;
    public List<View> views = new ArrayList<>();
    public List<View> childViews = views;

    public BaseAdView(Context context, AttributeSet attrs, int defStyleAttr, AdContent content) {
        super(context, attrs, defStyleAttr);
        this.content = ad = content;
        holder = config = adContent = dataStore = content.getPlayer();
        setupViews();
        createViews();
        initViews();
        if (builder == null) builder = overlayBuilder;
        laidOut = isLayoutReady() && applyContent() && layoutAd();
    }

    /** Laid out, so ready to take the content's media. */
    public boolean hasMediaSet() {
        return laidOut;
    }

    public String getUrl() {
        return content.getClickUrl();
    }

    public void setupViews() {
    }

    public void createViews() {
    }

    public void initViews() {
    }

    public boolean isLayoutReady() {
        return true;
    }

    public boolean applyContent() {
        return true;
    }

    public boolean layoutAd() {
        return true;
    }

    public String getTitleText() {
        return content.getTitle();
    }

    public String getLayoutName() {
        return getClass().getSimpleName();
    }

    public String getAdSource() {
        return "";
    }

    public abstract void setMediaViewParams(View view);

    public abstract void setImageViewParams(Bitmap bitmap);

    public void setAdResources(AdData data) {
    }

    public void reload(AdData data) {
    }

    public void layoutOverlay(AdOverlay overlay) {
    }

    public void loadAd(AdData data, String url) {
    }

    /** Shown in its host's place. */
    public void showOverlay(AdInfo info, String url) {
        setVisibility(VISIBLE);
    }

    /** A tap on the ad. */
    public void onClick() {
        holder.config.onClick();
    }

    @Override
    public boolean performClick() {
        onClick();
        return super.performClick();
    }

    public void onCloseClicked() {
        release();
    }

    /** Takes the view away and frees its content; the ad reports closed. */
    public void release() {
        if (overlayCallback != null) overlayCallback.cancel();
        ViewRemover.getInstance().remove(this);
        if (content.getPlayer() != null) content.release();
    }
}
