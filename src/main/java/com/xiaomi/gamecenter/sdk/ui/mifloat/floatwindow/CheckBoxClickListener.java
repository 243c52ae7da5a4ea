/*
 * Saves the box's current ticked state as the guide-off setting on every click, through the
 * manager the runnable holds, and leaves the guide open.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;
import android.widget.CheckBox;

import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatSettings;

/** The guide's "don't show again" box: stores its choice. */
public class CheckBoxClickListener implements View.OnClickListener {
    public final InitViewRunnable runnable;

    public CheckBoxClickListener(InitViewRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(View v) {
        // The cast requires this listener to be set on a CheckBox.
        FloatSettings.setGuideOff(MiFloatManager.getContext(runnable.manager), ((CheckBox) v).isChecked());
    }
}
