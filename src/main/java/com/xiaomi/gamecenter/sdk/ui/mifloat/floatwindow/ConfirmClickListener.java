/*
 * Saves the box's current state, then closes the guide the same way the cancel path does, all
 * through the manager the runnable holds.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;
import android.widget.CheckBox;

import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatSettings;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewHelper;

/** The guide's confirm button: stores "don't show again" as ticked, closes the guide, then shows the ball. */
public class ConfirmClickListener implements View.OnClickListener {
    public final InitViewRunnable runnable;
    public final View mask;
    public final CheckBox checkBox;

    public ConfirmClickListener(InitViewRunnable runnable, View mask, CheckBox checkBox) {
        this.runnable = runnable;
        this.mask = mask;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        // The box is read at confirm time, so its last state wins even if it was never clicked.
        FloatSettings.setGuideOff(MiFloatManager.getContext(runnable.manager), checkBox.isChecked());
        ViewHelper.removeFromParent(mask);
        ViewHelper.removeFromParent(MiFloatManager.getInitView(runnable.manager));
        // Runs only after both views are gone. An attached ball is just made visible; otherwise,
        // if the ball is still wanted, it is added at its saved place.
        MiFloatManager.showFloatBall(runnable.manager);
    }
}
