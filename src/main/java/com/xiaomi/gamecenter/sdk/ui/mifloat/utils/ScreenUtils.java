/*
 * Reads screen facts from a context's resources: pixel size, orientation, the full-screen window
 * flag and the platform's navigation bar dimensions.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.WindowManager;

public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getNavigationBarHeight(Context context) {
        return systemDimension(context, "navigation_bar_height");
    }

    public static int getNavigationBarWidth(Context context) {
        return systemDimension(context, "navigation_bar_width");
    }

    /**
     * Both this and isPortrait give false when the orientation is undefined.
     */
    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Only an Activity context has a window to ask; any other context gives false.
     */
    public static boolean isFullScreen(Context context) {
        return context instanceof Activity && (((Activity) context).getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    /** Whether the device shows a navigation bar. */
    public static boolean checkNavigationBar(Context context) {
        // Decided from the resource value alone: a positive navigation_bar_height dimension counts
        // as a bar.
        return getNavigationBarHeight(context) > 0;
    }

    private static int systemDimension(Context context, String name) {
        Resources res = context.getResources();
        // getIdentifier gives 0 for an unknown name, so a missing dimension yields 0 px instead of
        // a lookup exception.
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
