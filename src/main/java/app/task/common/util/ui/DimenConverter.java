/*
 * Converts dp to whole pixels for the current display.
 */
package app.task.common.util.ui;

import android.content.Context;

/** dp to pixels. */
public class DimenConverter {

    public static int dpToPx(Context context, int dp) {
        // Rounds to nearest, e.g. 10 dp at density 2.75 is 27.5, which gives 28 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
