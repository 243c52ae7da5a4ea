package ad.core.base.support.view;

import android.app.Activity;

/** Screen helpers for the banner. */
public class ScreenUtils {

    /** The width in pixels of a view {@code widthDp} dp wide. */
    public static int getViewWidth(Activity activity, int widthDp) {
        return Math.round(widthDp * activity.getResources().getDisplayMetrics().density);
    }
}
