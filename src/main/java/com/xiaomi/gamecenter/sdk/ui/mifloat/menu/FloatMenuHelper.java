/*
 * Gives the float menu's fixed 160 by 48 dp size in pixels, using the system display density.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.menu;

import android.content.res.Resources;

/** The float menu's size in pixels. */
public class FloatMenuHelper {
    private static final FloatMenuHelper INSTANCE = new FloatMenuHelper();

    public static FloatMenuHelper getInstance() {
        return INSTANCE;
    }

    public int getMenuWidth() {
        return dp(160);
    }

    public int getMenuHeight() {
        return dp(48);
    }

    private static int dp(int dp) {
        // Rounds to the nearest pixel: 48 dp at density 2.75 gives 132.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
