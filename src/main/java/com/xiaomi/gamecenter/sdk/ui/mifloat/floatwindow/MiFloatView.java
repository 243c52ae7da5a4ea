/*
 * Keeps the ball's position in floatX and floatY and applies it as top-left layout margins,
 * clamping every move to between zero and bounds.left or bounds.top minus the ball size. Touches
 * drive drags through onTouchEvent. On release it docks the ball to the side the last moveTo
 * computed and reports the spot to the FloatEventListener. The public status field decides whether
 * touches are taken and how updateState draws the ball. Edge hiding is a fill-after slide of half
 * the ball, so the layout position stays put while the ball is drawn tucked away.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.AndroidBug54971Workaround;
import com.yh.jhds.mi.R;

/**
 * The float ball: an icon that can be tapped, dragged to either edge and tucked half behind the edge.
 */
public class MiFloatView extends FrameLayout {
    /**
     * Shared length of every fade and slide.
     */
    private static final long ANIMATION_MS = 300L;

    public enum STATUS {NORMAL, DISABLE, LEFT_HIDE, RIGHT_HIDE, NOTHING_CAN_DO}

    public STATUS status = STATUS.NORMAL;

    private final ImageView iconView;
    private final FloatEventListener callback;
    private final FloatBounds bounds;
    /**
     * Ball side in pixels, 48 dp rounded: at density 2.75 that is 132.
     */
    private final int size;
    /**
     * Platform drag threshold in pixels; movement within it still counts as a tap.
     */
    private final int touchSlop;
    private AndroidBug54971Workaround.OnKeyboardChangedListener keyboardListener;
    /**
     * Latched true once a gesture passes the touch slop and reset on the next down; read through
     * isClickBlocked.
     */
    private boolean clickBlocked;
    /**
     * While set through setDisabling, onTouchEvent skips drag handling.
     */
    private boolean disabling;
    /**
     * Recomputed by every moveTo from the ball's centre; picks the edge used on release and in
     * updateState.
     */
    private boolean rightSide;
    private int floatX;
    private int floatY;
    /**
     * Pointer and ball position at ACTION_DOWN; a drag places the ball at the start position plus
     * the raw pointer delta, so the ball does not drift from the finger.
     */
    private float downRawX;
    private float downRawY;
    private int downX;
    private int downY;

    public MiFloatView(Context context, FloatEventListener callback, FloatBounds bounds) {
        super(context);
        this.callback = callback;
        this.bounds = bounds;
        size = Math.round(48 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        iconView = new ImageView(context);
        iconView.setImageResource(R.drawable.mifloat_ball);
        addView(iconView, new LayoutParams(size, size));
        LayoutParams params = new LayoutParams(size, size);
        // Top-start gravity makes leftMargin and topMargin act as x and y from the parent's
        // top-left corner.
        params.gravity = Gravity.TOP | Gravity.START;
        setLayoutParams(params);
        setOnClickListener(new FloatClickListener(this));
    }

    public static String logTag() {
        return "MiFloatView";
    }

    public static FloatEventListener getFloatCallback(MiFloatView view) {
        return view.callback;
    }

    public static boolean isClickBlocked(MiFloatView view) {
        return view.clickBlocked;
    }

    public static void setDisabling(MiFloatView view, boolean disabling) {
        view.disabling = disabling;
    }

    public static ImageView getIconView(MiFloatView view) {
        return view.iconView;
    }

    public static AndroidBug54971Workaround.OnKeyboardChangedListener getKeyboardListener(MiFloatView view) {
        return view.keyboardListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled, disabling or edge-hidden ball skips drag handling and gets only the base
        // view's handling.
        if (!isEnabled() || disabling || status == STATUS.LEFT_HIDE || status == STATUS.RIGHT_HIDE) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                clickBlocked = false;
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = floatX;
                downY = floatY;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                // Once over the slop on either axis the drag stays latched, even if the finger
                // comes back near its start. Example: slop 24 and dx 30 move the ball to downX +
                // 30.
                if (clickBlocked || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                    clickBlocked = true;
                    moveTo(downX + Math.round(dx), downY + Math.round(dy));
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap leaves position and timers alone; only a drag docks, saves and restarts
                // auto-hide, using the side from the drag's last moveTo.
                if (clickBlocked) {
                    // dock at the nearer edge and keep the place for the next show
                    moveTo(rightSide ? bounds.left - size : 0, floatY);
                    callback.saveFloatPosition(floatX, floatY);
                    callback.scheduleAutoHide();
                }
                break;
            default:
                break;
        }
        // The base view receives every event, including those of a drag; clickBlocked is what
        // marks the gesture as a drag.
        return super.onTouchEvent(event);
    }

    /** Moves the ball to (x, y), kept inside the screen. */
    public void moveTo(int x, int y) {
        // Clamp to 0 through bounds.left - size; max is applied last, so if bounds.left is smaller
        // than size the result is 0. Example: bounds.left 1080 and size 132 give 0 to 948.
        floatX = Math.max(0, Math.min(x, bounds.left - size));
        floatY = Math.max(0, Math.min(y, bounds.top - size));
        // Centre test: with bounds.left 1080 and size 132, floatX 480 gives 546 >= 540, so right
        // side; floatX 470 gives 536, so left.
        rightSide = floatX + size / 2 >= bounds.left / 2;
        refreshPosition();
    }

    /** Lays the ball out at its position. */
    public void refreshPosition() {
        // Changes the margins in place and sets them back so the parent lays the ball out again.
        LayoutParams params = (LayoutParams) getLayoutParams();
        params.leftMargin = floatX;
        params.topMargin = floatY;
        setLayoutParams(params);
    }

    /** Lays the ball out again on its side of the current screen and shows its state. */
    public void updateState() {
        // A right-side ball snaps flush to the right bound, which may have changed; a left-side
        // ball keeps its x, only re-clamped.
        moveTo(rightSide ? bounds.left - size : floatX, floatY);
        boolean usable = status != STATUS.NOTHING_CAN_DO;
        setAlpha(usable ? 1f : 0.4f);
        // DISABLE and the hide states keep whatever icon they have; only NORMAL and NOTHING_CAN_DO
        // set one here.
        if (status == STATUS.NORMAL || !usable) {
            iconView.setImageResource(usable ? R.drawable.mifloat_ball : R.drawable.mifloat_ball_disabled);
        }
    }

    /** Back to the plain look after the menu closed; the idle timer starts again. */
    public void resetState() {
        // Clearing first drops any fill-after slide, so the ball shows at its layout position
        // again.
        stopAnimation();
        if (status != STATUS.NOTHING_CAN_DO) {
            iconView.setImageResource(R.drawable.mifloat_ball);
            AlphaAnimation animation = new AlphaAnimation(0.5f, 1f);
            animation.setDuration(ANIMATION_MS);
            animation.setAnimationListener(new ResetAnimationListener(this));
            startAnimation(animation);
            callback.scheduleAutoHide();
        }
    }

    /** Plays the short fade that keeps the ball disabled until it is usable again. */
    public void playEnable() {
        // Starts at the same 0.4 alpha that updateState gives an unusable ball.
        AlphaAnimation animation = new AlphaAnimation(0.4f, 1f);
        animation.setDuration(ANIMATION_MS);
        animation.setAnimationListener(new DisableAnimationListener(this));
        startAnimation(animation);
    }

    public void hideToLeftEdge() {
        iconView.setImageResource(R.drawable.mifloat_ball_hidden);
        // Moves by half the ball: size 132 slides 66 px past the left side, while the layout
        // margins stay unchanged.
        slide(0, -size / 2, new LeftHideAnimationListener(this));
    }

    public void hideToRightEdge() {
        iconView.setImageResource(R.drawable.mifloat_ball_hidden);
        slide(0, size / 2, new RightHideAnimationListener(this));
    }

    public void showFromLeftEdge() {
        iconView.setImageResource(R.drawable.mifloat_ball);
        // Starts from the half-hidden offset and returns to zero, undoing hideToLeftEdge.
        slide(-size / 2, 0, new NormalAnimationListener(this));
    }

    public void showFromRightEdge() {
        iconView.setImageResource(R.drawable.mifloat_ball);
        slide(size / 2, 0, new NormalAnimationListener(this));
    }

    private void slide(int fromX, int toX, Animation.AnimationListener listener) {
        TranslateAnimation animation = new TranslateAnimation(fromX, toX, 0, 0);
        animation.setDuration(ANIMATION_MS);
        // Fill-after keeps the end offset drawn after the animation ends; stopAnimation's
        // clearAnimation removes it.
        animation.setFillAfter(true);
        animation.setAnimationListener(listener);
        startAnimation(animation);
    }

    public void stopAnimation() {
        clearAnimation();
    }

    public int getFloatX() {
        return floatX;
    }

    public int getFloatY() {
        return floatY;
    }

    public int getFloatWidth() {
        return size;
    }

    public int getFloatHeight() {
        return size;
    }

    public boolean isOnRightSide() {
        return rightSide;
    }

    public boolean isAtLeftEdge() {
        return status == STATUS.LEFT_HIDE;
    }

    public boolean isAtRightEdge() {
        return status == STATUS.RIGHT_HIDE;
    }
}
