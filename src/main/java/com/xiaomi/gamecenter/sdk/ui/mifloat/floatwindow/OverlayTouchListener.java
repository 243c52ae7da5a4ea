package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.MotionEvent;
import android.view.View;

/** The guide's full-screen mask: keeps touches from the game while the guide shows. */
public class OverlayTouchListener implements View.OnTouchListener {
    public final InitViewRunnable runnable;

    public OverlayTouchListener(InitViewRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
