/*
 * Maps the Application's current orientation to 0 for landscape and 1 for anything else, including
 * portrait; the Application is read from ActivityTracker, so that tracker must be initialised
 * first.
 */
package ad.sdk.core.app.device;

import android.content.res.Configuration;

import ad.sdk.core.app.lifecycle.ActivityTracker;

/** The screen's orientation: 0 landscape, 1 portrait. */
public class ScreenConfig {
    private static final ScreenConfig instance = new ScreenConfig();

    public static ScreenConfig getInstance() {
        return instance;
    }

    public int getOrientation() {
        int orientation = ActivityTracker.getInstance().getApplication().getResources().getConfiguration().orientation;
        return orientation == Configuration.ORIENTATION_LANDSCAPE ? 0 : 1;
    }
}
