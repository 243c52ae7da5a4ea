/*
 * Robolectric tests for the floating ball that MiFloatManager shows over an activity. The manager
 * puts a container layer into the activity's content view and places the ball (a MiFloatView) and
 * its menu in it by FrameLayout margins. floatBounds.left serves as the screen width. The tests
 * drive taps, drags, idle timers, the enabled state, rotation, and hiding through the menu and
 * shake dialog, and read the result through the manager's static accessors. The main looper is
 * paused, so posted work runs only when a test idles it.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.gamecenter.sdk.ui.mifloat.menu.FloatMenuHelper;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatSettings;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatPosition;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ScreenUtils;
import com.yh.jhds.mi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class MiFloatBallTest {
    private Activity activity;
    private MiFloatManager manager;

    @Before
    public void setUp() throws Exception {
        // Reflection clears the static singleton so getInstance builds a new manager; otherwise a
        // ball or menu shown in an earlier test would carry into this one.
        Field field = MiFloatManager.class.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = MiFloatManager.getInstance();
    }

    /**
     * idle runs only tasks already due, while idleFor also advances the clock and runs delayed
     * ones such as the tuck-away timer.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void show() {
        manager.showFloat(activity);
        // showFloat posts its work, so the looper must idle before the layout can be checked.
        idle();
    }

    private MiFloatView ball() {
        return MiFloatManager.mFloatView;
    }

    private static FrameLayout.LayoutParams params(View view) {
        return (FrameLayout.LayoutParams) view.getLayoutParams();
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down and event time are both now and the meta state is 0; the coordinates are relative
        // to the ball.
        ball().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void showsOverTheActivityAtTheSavedPlace() {
        // Only y is set; x stays at its default, which the test expects to give a left margin of
        // 0.
        MiFloatPosition saved = new MiFloatPosition();
        saved.setY(200);
        FloatSettings.savePosition(activity, saved);

        show();

        ViewGroup layer = MiFloatManager.getContainer(manager);
        assertSame(activity.findViewById(android.R.id.content), layer.getParent());
        assertSame(layer, ball().getParent());
        assertEquals(0, params(ball()).leftMargin);
        assertEquals(200, params(ball()).topMargin);
        assertTrue(MiFloatManager.isFloatShowing(manager));
    }

    @Test
    public void tapOpensTheMenuBesideTheBallOnItsSideAndTapClosesIt() {
        show();
        ball().performClick();
        idle();
        View menu = MiFloatManager.getMenuView(manager);
        assertSame(MiFloatManager.getContainer(manager), menu.getParent());
        // With the ball at the left edge, the menu starts right after it: its left margin equals
        // the ball's width.
        assertEquals(ball().getFloatWidth(), params(menu).leftMargin);

        ball().performClick();
        idle();
        assertNull(menu.getParent());
        assertFalse(MiFloatManager.isMenuShowing(manager));

        // A target far past the screen puts the ball on the right edge, so the menu goes to its
        // left. For example, a 480 px screen, a 50 px ball and a 200 px menu give a margin of 480
        // - 50 - 200 = 230.
        ball().moveTo(100000, 100);
        ball().performClick();
        idle();
        int screenWidth = manager.floatBounds.left;
        assertEquals(screenWidth - ball().getFloatWidth() - FloatMenuHelper.getInstance().getMenuWidth(),
                params(MiFloatManager.getMenuView(manager)).leftMargin);
    }

    @Test
    public void dragMovesTheBallToAnEdgeAndTheNextShowUsesThePlace() {
        show();
        int y = ball().getFloatY();
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        // The drag moves 390 px right and 100 px down. On release the ball snaps to the right
        // edge, keeps the 100 px vertical offset, and no menu opens.
        touch(MotionEvent.ACTION_MOVE, 400, 110);
        touch(MotionEvent.ACTION_UP, 400, 110);
        int rightEdge = manager.floatBounds.left - ball().getFloatWidth();
        assertEquals(rightEdge, ball().getFloatX());
        assertNull("a drag is no tap", MiFloatManager.getMenuView(manager));

        manager.hideFloat();
        idle();
        assertNull(ball().getParent());
        // showFloat with no argument shows the ball again at the place the drag saved.
        manager.showFloat();
        idle();
        assertEquals(rightEdge, params(ball()).leftMargin);
        assertEquals(y + 100, params(ball()).topMargin);
    }

    @Test
    public void idleBallTucksHalfAwayAndATapBringsItBack() {
        show();
        // The ball is still NORMAL at 2900 ms and tucked to LEFT_HIDE by 3900 ms, so the tuck
        // delay falls between the two.
        idleFor(2900);
        assertEquals(MiFloatView.STATUS.NORMAL, ball().status);
        idleFor(1000);
        assertEquals(MiFloatView.STATUS.LEFT_HIDE, ball().status);

        // A tap on a tucked ball brings it back within 500 ms without opening the menu.
        ball().performClick();
        idleFor(500);
        assertEquals(MiFloatView.STATUS.NORMAL, ball().status);
        assertNull("the tap only brings the ball back", MiFloatManager.getMenuView(manager));
    }

    @Test
    public void disabledBallIsGreyAndIgnoresTaps() {
        show();
        // While disabled the ball is NOTHING_CAN_DO at 0.4 alpha and a tap opens no menu. Enabling
        // it again returns it to NORMAL within 500 ms.
        manager.setFloatEnabled(false);
        idle();
        assertEquals(MiFloatView.STATUS.NOTHING_CAN_DO, ball().status);
        assertEquals(0.4f, ball().getAlpha(), 0.01f);
        ball().performClick();
        idle();
        assertNull(MiFloatManager.getMenuView(manager));

        manager.setFloatEnabled(true);
        idleFor(500);
        assertEquals(MiFloatView.STATUS.NORMAL, ball().status);
        ball().performClick();
        idle();
        assertNotNull(MiFloatManager.getMenuView(manager));
    }

    @Test
    public void rotationLaysTheBallOutOnItsSide() {
        show();
        ball().moveTo(100000, 100);
        int portraitWidth = manager.floatBounds.left;

        // Switching to landscape and sending the new configuration to the container makes the
        // manager measure a wider screen and keep the ball on its right edge.
        RuntimeEnvironment.setQualifiers("+land");
        MiFloatManager.getContainer(manager).dispatchConfigurationChanged(activity.getResources().getConfiguration());
        idle();

        assertTrue(manager.floatBounds.left > portraitWidth);
        assertEquals(manager.floatBounds.left - ball().getFloatWidth(), params(ball()).leftMargin);
    }

    @Test
    public void displayChangeBeforeTheLayerExistsTakesTheScreenWidth() {
        // Before any layer exists, a display change sets floatBounds.left straight from the screen
        // width.
        new FloatScreenListener(manager, activity).onDisplayChanged(0);
        assertEquals(ScreenUtils.getScreenWidth(activity), manager.floatBounds.left);
    }

    @Test
    public void guideStopsAtItsHiddenLayoutNameAndTheBallStillShows() {
        show();
        assertSame(MiFloatManager.getContainer(manager), ball().getParent());
        // InitViewRunnable.java:37 inflates the guide by a hidden layout name
        assertThrows(Resources.NotFoundException.class, () -> new InitViewRunnable(manager).run());
    }

    @Test
    public void menuHidesTheBallAndARestartBringsItBack() {
        show();
        ball().performClick();
        idle();
        // Hide opens the shake dialog. Cancelling it removes the ball and the menu, marks the
        // float as not showing and shows a toast.
        MiFloatManager.getMenuView(manager).findViewById(R.id.mifloat_menu_hide).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mifloat_shake_cancel).performClick();
        idle();
        assertNull(ball().getParent());
        assertNull(MiFloatManager.getMenuView(manager));
        assertFalse(MiFloatManager.isFloatShowing(manager));
        assertNotNull("the hint after hiding", ShadowToast.getLatestToast());

        new RestartFloatTask(manager).run(); // as the shake sensor posts it
        idle();
        assertTrue(MiFloatManager.isFloatShowing(manager));
        assertSame(MiFloatManager.getContainer(manager), ball().getParent());
    }

    @Test
    public void ballTuckedWhileTheHideDialogWaitsComesBackWholeAndDrags() {
        show();
        ball().performClick();
        idle();
        MiFloatManager.getMenuView(manager).findViewById(R.id.mifloat_menu_hide).performClick();
        // 3500 ms is longer than the tuck delay, so the ball tucks away while the dialog is open.
        idleFor(3500); // the dialog waits: the ball tucks away meanwhile
        assertEquals(MiFloatView.STATUS.LEFT_HIDE, ball().status);
        ShadowDialog.getLatestDialog().findViewById(R.id.mifloat_shake_cancel).performClick();
        idle();
        // Showing again after a hide from the tucked state returns the ball whole, and a drag
        // still snaps it to the right edge.
        manager.showFloat();
        idle();
        assertEquals(MiFloatView.STATUS.NORMAL, ball().status);
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        touch(MotionEvent.ACTION_MOVE, 400, 110);
        touch(MotionEvent.ACTION_UP, 400, 110);
        assertEquals(manager.floatBounds.left - ball().getFloatWidth(), ball().getFloatX());
    }

    @Test
    public void shakeDialogStoresTheChoice() {
        show();
        AtomicInteger dismissed = new AtomicInteger();
        // Each button closes the dialog and calls the dismiss callback once.
        Dialog dialog = manager.showSensorDialog(dismissed::incrementAndGet);
        dialog.findViewById(R.id.mifloat_shake_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, dismissed.get());
        // the prefs' file and key are hidden strings
        assertFalse(activity.getSharedPreferences("", 0).getBoolean("", true));

        dialog = manager.showSensorDialog(dismissed::incrementAndGet);
        // Confirm stores true; the read defaults to false, so the write is what makes this pass.
        dialog.findViewById(R.id.mifloat_shake_confirm).performClick();
        assertEquals(2, dismissed.get());
        assertTrue(activity.getSharedPreferences("", 0).getBoolean("", false));
        // SensorConfirmClickListener asks for the sensor service by a hidden name: no listener is registered
        assertNull(MiFloatManager.getSensorManager(manager));
    }
}
