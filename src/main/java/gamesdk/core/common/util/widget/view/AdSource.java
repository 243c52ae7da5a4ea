package gamesdk.core.common.util.widget.view;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

import ads.host.view.AdConfig;

/** An ad the game placed at a rectangle of its own (openAd with a position): its view is kept inside the screen. */
public class AdSource {
    public final AdConfig config;
    public final Rect rect;

    public AdSource(AdConfig config, Rect rect) {
        this.config = config;
        this.rect = rect;
    }

    /** Puts the ad's view at the rectangle, moved and shrunk to fit the screen it shows on now. */
    public void onConfigChanged() {
        View view = config.view;
        if (view == null || !(view.getParent() instanceof FrameLayout)) return;
        DisplayMetrics screen = view.getResources().getDisplayMetrics();
        int width = Math.min(Math.max(rect.width(), minSize()), screen.widthPixels);
        int height = Math.min(Math.max(rect.height(), minSize()), screen.heightPixels);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.leftMargin = Math.max(0, Math.min(rect.left, screen.widthPixels - width));
        params.topMargin = Math.max(0, Math.min(rect.top, screen.heightPixels - height));
        view.setLayoutParams(params);
    }

    protected int minSize() {
        return 0;
    }
}
