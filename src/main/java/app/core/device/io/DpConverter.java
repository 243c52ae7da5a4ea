package app.core.device.io;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

/** dp to pixels, and the tablet test. */
public class DpConverter {

    public static int convert(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dp(Context context, float dp) {
        return convert(context, dp);
    }

    public static class DimenConverter {

        public static int toPx(Context context, float dp) {
            return convert(context, dp);
        }
    }

    public static class Screen {

        /** A large screen (600 dp and more on its short side). */
        public static boolean isTablet(Activity activity) {
            Configuration configuration = activity.getResources().getConfiguration();
            return configuration.smallestScreenWidthDp >= 600;
        }
    }
}
