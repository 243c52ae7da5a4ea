/*
 * Extends AdContent with setters that write straight into its inherited public fields, so a caller
 * can fill in an ad before laying it out. The overriding getters only delegate to, or repeat, the
 * base behaviour.
 */
package ads.video.player.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import java.util.List;

import ads.video.player.host.AdHolder;

public class VideoAd extends AdContent {

    public VideoAd(Context context, AdHolder player) {
        super(context, player);
    }


    @Override
    public String getClickUrl() {
        return super.getClickUrl();
    }

    /**
     * Reads the inherited field; this class offers no setter for it, so it is set only by
     * assigning AdContent.videoAdListener directly.
     */
    public VideoAdListener getVideoAdListener() {
        return super.videoAdListener;
    }


    @Override
    public View getView() {
        return view;
    }

    public AdHolder getVideoPlayer() {
        return super.getPlayer();
    }

    /**
     * Appends to the inherited list and keeps existing entries and duplicates. It throws
     * NullPointerException if the argument is null or if release() has already set the list to
     * null.
     */
    public void addLabels(List<String> labels) {
        super.labels.addAll(labels);
    }

    public Object getTag() {
        return super.tag;
    }

    public void setClickUrl(String clickUrl) {
        super.clickUrl = clickUrl;
    }

    public void setView(View view) {
        super.view = view;
    }

    public void setOverlayCallback(OverlayCallback overlayCallback) {
        super.overlayCallback = overlayCallback;
    }

    public void setSubtitle(String subtitle) {
        super.subtitle = subtitle;
    }

    @Override
    public String getDescription() {
        return super.getDescription();
    }

    public void setLayoutCallback(LayoutCallback layoutCallback) {
        super.layoutCallback = layoutCallback;
    }


    /**
     * Sets only thumbnail, while bitmap is set through setBitmap. release() recycles bitmap but
     * merely drops thumbnail.
     */
    public void setThumbnail(Bitmap bitmapIcon) {
        super.thumbnail = bitmapIcon;
    }


    public void setTitle(String title) {
        super.title = title;
    }

    public void setDescription(String description) {
        super.description = description;
    }

    public void setTag(Object tag) {
        super.tag = tag;
    }

    @Override
    public String getHeadline() {
        return super.getHeadline();
    }

    public void setHeadline(String headline) {
        super.headline = headline;
    }


}
