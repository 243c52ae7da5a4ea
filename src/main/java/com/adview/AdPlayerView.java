package com.adview;

import android.content.Context;
import android.util.AttributeSet;

import com.widget.RatioFrameLayout;

/** The frame an overlay ad's media plays in: keeps a ratio, and the screen orientation it was laid out for. */
public class AdPlayerView extends RatioFrameLayout {
    public int screenOrientation;

    public AdPlayerView(Context context) {
        this(context, null);
    }

    public AdPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScreenOrientation(int orientation) {
        screenOrientation = orientation;
    }
}
