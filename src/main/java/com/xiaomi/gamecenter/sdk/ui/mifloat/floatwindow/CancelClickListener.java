package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;

import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewHelper;

/** The guide's cancel button: closes the guide and its mask, then shows the ball. */
public class CancelClickListener implements View.OnClickListener {
    public final InitViewRunnable runnable;
    public final View mask;

    public CancelClickListener(InitViewRunnable runnable, View mask) {
        this.runnable = runnable;
        this.mask = mask;
    }

    @Override
    public void onClick(View v) {
        ViewHelper.removeFromParent(mask);
        ViewHelper.removeFromParent(MiFloatManager.getInitView(runnable.manager));
        MiFloatManager.showFloatBall(runnable.manager);
    }
}
