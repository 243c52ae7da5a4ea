/*
 * Checks four AppUtils helpers in one test, each against the app's real resources or a real
 * Activity built by Robolectric.
 */
package app.config.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.yh.jhds.mi.R;

/** The app helpers: rounding, resource ids, meta-data, immersive mode. */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void appUtilsHelpers() {
        // divide(1, 3, 2) keeps 1/3 to two decimal places, giving 0.33, and the delta of 0 demands
        // that exact value.
        assertEquals(0.33, AppUtils.divide(1, 3, 2), 0);
        assertEquals(R.string.play_time_over, AppUtils.getResourceId(context, "play_time_over", "string"));
        // A meta-data key that the manifest lacks yields the empty string, not null.
        assertEquals("", AppUtils.getMetaData(context, "missing"));
        Activity activity = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        AppUtils.setImmersiveMode(activity);
        // The sticky immersive flag must be set on the decor view of the activity passed in.
        assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility() & android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) != 0);
    }
}
