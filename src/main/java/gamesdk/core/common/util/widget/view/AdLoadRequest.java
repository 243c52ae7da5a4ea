package gamesdk.core.common.util.widget.view;

import android.graphics.Rect;

import ads.host.view.AdConfig;

/** A positioned ad (openYsAd) that keeps at least the game's limit size on each side. */
public class AdLoadRequest extends AdSource {
    public final int limitSize;

    public AdLoadRequest(AdConfig config, Rect rect, int limitSize) {
        super(config, rect);
        this.limitSize = limitSize;
    }

    @Override
    protected int minSize() {
        return limitSize;
    }
}
