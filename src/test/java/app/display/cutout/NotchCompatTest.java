/*
 * Checks how NotchCompat reports a notch and the safe area for an activity window under
 * Robolectric. The test first reads the window's visible frame with no cutout, where there is no
 * notch and the safe area equals that frame. It then puts an 80 px top cutout into the view root's
 * insets state by reflection and makes the root recompute its insets. After that, hasNotch turns
 * true and the safe area starts 80 px lower.
 */
package app.display.cutout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Insets;
import android.graphics.Rect;
import android.view.DisplayCutout;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Notch and safe area. */
@RunWith(RobolectricTestRunner.class)
public class NotchCompatTest {
    @Test
    public void notchAndSafeAreaWithoutAndWithCutout() throws Exception {
        // The activity is built up to visible, so the decor view has a view root and a frame to
        // measure.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        View decor = activity.getWindow().getDecorView();
        Rect frame = new Rect();
        // This frame is the baseline that both safe-area assertions are built from.
        decor.getWindowVisibleDisplayFrame(frame);
        assertFalse(NotchCompat.hasNotch(activity));
        assertEquals(frame, NotchCompat.getSafeAreaRect(activity));

        // the display reports an 80 px cutout at the top, as a phone with a notch does
        Object insetsState = ReflectionHelpers.callInstanceMethod(ReflectionHelpers.callInstanceMethod(decor.getViewRootImpl(), "getInsetsController"), "getState");
        // Safe insets are 80 px at the top only, with a bounding rect 120 px wide (100 to 220) and
        // 80 px tall at the top edge.
        DisplayCutout cutout = new DisplayCutout(Insets.of(0, 80, 0, 0), null, new Rect(100, 0, 220, 80), null, null);
        // The cutout is written into the state object held by the view root's insets controller,
        // reached by reflection through getInsetsController and getState.
        ReflectionHelpers.callInstanceMethod(insetsState, "setDisplayCutout", ReflectionHelpers.ClassParameter.from(DisplayCutout.class, cutout));
        // Asking for the window insets with the boolean flag set to true makes the root compute
        // them from the changed state, so NotchCompat sees the cutout.
        ReflectionHelpers.callInstanceMethod(decor.getViewRootImpl(), "getWindowInsets", ReflectionHelpers.ClassParameter.from(boolean.class, true));
        assertTrue(NotchCompat.hasNotch(activity));
        // Only the top moves, by the 80 px inset. For example, a frame top of 0 gives a safe-area
        // top of 80, and left, right and bottom stay the same.
        assertEquals(new Rect(frame.left, frame.top + 80, frame.right, frame.bottom), NotchCompat.getSafeAreaRect(activity));
    }
}
