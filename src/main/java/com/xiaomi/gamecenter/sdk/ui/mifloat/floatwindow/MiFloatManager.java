/*
 * Keeps one float ball per process over the current host activity, inside a full-screen FloatLayer
 * added to that activity's content view. View work goes through a main-looper Handler: showFloat
 * and hideFloat set the wanted flag and post tasks. handle() dispatches numbered messages for idle
 * tucking, edge hiding, re-layout after a screen change and the queued show. The helper tasks and
 * listeners reach the manager's state through the static getters and setters. init must run first,
 * because it sets the context, the event handler and the ball that the other members use.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.display.DisplayManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatSettings;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ScreenUtils;
import com.yh.jhds.mi.R;

/**
 * Owns the game-center float ball over the game's activity: shows and hides it, opens its menu, tucks it half
 * behind the edge when idle, follows screen changes and offers the shake-to-show choice.
 * Shown after login with {@code MiFloatManager.getInstance().showFloat(activity)}.
 */
public class MiFloatManager {
    /**
     * 2.5 g is about 24.5 m/s². At rest the sensor reads about 1 g, so tilting alone stays under
     * the threshold.
     */
    private static final float SHAKE_ACCELERATION = 2.5f * SensorManager.GRAVITY_EARTH;
    /**
     * Created by getInstance on first use and never cleared.
     */
    private static MiFloatManager instance;

    /**
     * Static, so the static helpers read it directly, and each new init replaces it with a ball
     * for the new activity.
     */
    public static MiFloatView mFloatView;

    /** The float window's usable size: width in {@code left}, height in {@code top}. */
    public final FloatBounds floatBounds = new FloatBounds();

    /**
     * Bound to the main looper, so posts from the sensor callback or other threads run on the UI
     * thread. Its messages go to handle().
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), this::handle);
    private final SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            float x = event.values[0], y = event.values[1], z = event.values[2];
            // Acts only while the ball is not showing. Each reading over the threshold posts its
            // own RestartFloatTask, so one shake may post several.
            if (!floatShowing && Math.sqrt(x * x + y * y + z * z) > SHAKE_ACCELERATION) {
                handler.post(new RestartFloatTask(MiFloatManager.this));
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };
    /**
     * The activity the ball currently sits on. Replaced by each init with a different activity,
     * and compared against by the lifecycle and display listeners.
     */
    private Activity context;
    private ViewGroup rootLayout;
    private FloatLayer container;
    private View initView;
    private View maskView;
    private View menuView;
    private MiFloatView.STATUS savedState;
    private SensorManager sensorManager;
    private FloatEventHandler eventHandler;
    private FloatScreenListener screenListener;
    /**
     * Set by showFloat and cleared by hideFloat. Message 1012 and showFloatBall add the ball only
     * while it is set, so a show still queued when a hide happens does nothing.
     */
    private boolean wanted;
    /**
     * Changed through setFloatShowing. It gates the shake listener, the re-layout on display
     * change and the check on resume.
     */
    private boolean floatShowing;
    private boolean menuShowing;
    /**
     * Set on the first showFloat that tries the guide, so the guide is offered at most once per
     * process even if building it fails.
     */
    private boolean guideTried;

    public interface DismissCallback {
        void onDismiss();
    }

    public static synchronized MiFloatManager getInstance() {
        if (instance == null) {
            instance = new MiFloatManager();
        }
        return instance;
    }

    public static String getTag() {
        return "MiFloatManager";
    }

    /** Puts the float window over the given activity (once per activity). */
    public void init(Context ctx) {
        // The same activity again rebuilds nothing, so showFloat(activity) may be called
        // repeatedly.
        if (ctx == context) {
            return;
        }
        // The display listener and lifecycle callbacks are registered only on the first init.
        // Later activities reuse them through the context field.
        if (context == null) {
            ((DisplayManager) ctx.getApplicationContext().getSystemService(Context.DISPLAY_SERVICE))
                    .registerDisplayListener(displayListener, handler);
            ((Application) ctx.getApplicationContext()).registerActivityLifecycleCallbacks(lifecycle);
        }
        // The cast needs an Activity; an application context fails here with a ClassCastException.
        context = (Activity) ctx;
        rootLayout = context.findViewById(android.R.id.content);
        eventHandler = new FloatEventHandler(this);
        screenListener = new FloatScreenListener(this, ctx);
        // The screen size must be in floatBounds before the ball is built with it.
        updateScreenInfo(this, ctx);
        container = new FloatLayer(ctx, this);
        // The layer fills the content view, so the ball, menu and mask can sit anywhere over the
        // game.
        rootLayout.addView(container, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mFloatView = new MiFloatView(ctx, eventHandler, floatBounds);
        maskView = new View(ctx);
        // A tap on the mask outside the menu closes the menu.
        maskView.setOnClickListener(v -> hideMenu());
        // Only the SensorManager is fetched here; the shake listener is not registered in this
        // method.
        sensorManager = (SensorManager) ctx.getSystemService(Context.SENSOR_SERVICE);
    }

    /** Shows the ball over the given activity: the call to make after login. */
    public void showFloat(Activity activity) {
        init(activity);
        showFloat();
    }

    /** Shows the ball at its saved place; the first time, the guide goes first. */
    public void showFloat() {
        wanted = true;
        // When the guide is still on, it is tried once. A RuntimeException while building it is
        // logged, and the show goes on through message 1012 regardless.
        if (!guideTried && !FloatSettings.isGuideOff(context)) {
            guideTried = true;
            handler.post(() -> {
                try {
                    new InitViewRunnable(this).run();
                } catch (RuntimeException e) {
                    Logger.d(getTag(), "guide: " + Logger.getStackTraceString(e));
                }
            });
        }
        // Queued after the guide's post, so the guide runs first on the main thread. Message 1012
        // then shows the ball at its saved place if it is still wanted.
        handler.sendEmptyMessage(1012);
    }

    public void hideFloat() {
        wanted = false;
        // hideMenu posts before HideFloatTask does, so the menu closes first.
        hideMenu();
        // Pending shows and idle-tuck timers are dropped, so none of them re-adds or moves the
        // ball after the hide.
        handler.removeMessages(1012);
        handler.removeMessages(1003);
        handler.removeMessages(1001);
        // Requires init to have created mFloatView: it resets the ball's animation and status
        // before the hide task runs.
        resetFloatState(this);
        handler.post(new HideFloatTask(this));
    }

    public void hideMenu() {
        if (menuView != null) {
            // Posted rather than run here, so the menu closes on the main thread after work
            // already queued.
            handler.post(new HideFloatViewTask(this, false));
        }
    }

    /** Stores whether the ball may be used, and shows it greyed or usable. */
    public void setFloatEnabled(boolean enabled) {
        // Requires init, because both the context and eventHandler come from it.
        FloatSettings.setFloatEnabled(context, enabled);
        eventHandler.onAvailabilityChanged();
    }

    /** Asks whether a shake shall bring the hidden ball back. */
    public Dialog showSensorDialog(DismissCallback callback) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.mifloat_shake_dialog);
        dialog.findViewById(R.id.mifloat_shake_confirm).setOnClickListener(new SensorConfirmClickListener(this, dialog, callback));
        dialog.findViewById(R.id.mifloat_shake_cancel).setOnClickListener(new SensorCancelClickListener(this, dialog, callback));
        dialog.show();
        return dialog;
    }

    /**
     * Runs on the main thread. Returning false for unknown codes lets the Handler fall back to its
     * own handleMessage.
     */
    private boolean handle(Message msg) {
        switch (msg.what) {
            case 1000: // menu opened: no idle hiding meanwhile
                // Drops a pending idle tuck so the ball stays put while the menu is open.
                handler.removeMessages(1003);
                break;
            case 1003: // idle for a while: tuck the ball away
            case 1001:
                // Tucks the ball only when it is attached, has no menu open and is NORMAL, so a
                // ball already at an edge or greyed out is left alone. A ball on the right side
                // goes to 1010, and any other goes to 1009.
                if (isFloatAdded(this) && !menuShowing && mFloatView.status == MiFloatView.STATUS.NORMAL) {
                    handler.sendEmptyMessage(mFloatView.isOnRightSide() ? 1010 : 1009);
                }
                break;
            case 1009:
                mFloatView.hideToLeftEdge();
                break;
            case 1010:
                mFloatView.hideToRightEdge();
                break;
            case 1011:
                // Brings a tucked ball out, then restarts the idle timer so it tucks away again
                // later.
                eventHandler.expandFromEdge();
                eventHandler.scheduleAutoHide();
                break;
            case 1002: // the screen changed: lay the window out again
                // The status is kept in savedState, read through getSavedState, so the
                // laid-out-again ball can take back its edge.
                savedState = mFloatView.status;
                handler.post(new ReattachViewRunnable(this));
                break;
            case 1008:
                refreshFloatView(this);
                break;
            case 1012:
                if (wanted) {
                    // The position is read when the message runs, not when it was sent, so a place
                    // saved in between is used.
                    handler.post(new ShowFloatTask(this, FloatSettings.getPosition(context)));
                }
                break;
            default:
                return false;
        }
        return true;
    }

    private final DisplayManager.DisplayListener displayListener = new DisplayManager.DisplayListener() {
        @Override
        public void onDisplayAdded(int displayId) {
        }

        @Override
        public void onDisplayRemoved(int displayId) {
        }

        @Override
        public void onDisplayChanged(int displayId) {
            // Both screen-listener calls run on every display change, even while the ball is
            // hidden; only the re-layout waits for a showing ball.
            screenListener.onDisplayChanged(displayId);
            screenListener.onOrientationChanged(context.getWindowManager().getDefaultDisplay().getRotation());
            if (floatShowing) {
                handler.sendEmptyMessage(1002);
            }
        }
    };

    private final Application.ActivityLifecycleCallbacks lifecycle = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityResumed(Activity activity) {
            // Acts only for the activity the ball sits on, and only while the ball shows; other
            // activities resuming are ignored.
            if (activity == context && floatShowing) {
                handler.post(new CheckShowFloatTask(MiFloatManager.this));
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle state) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle state) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    /** The layer over the activity that holds the ball, its menu and the menu's mask. */
    public static class FloatLayer extends FrameLayout {
        private final MiFloatManager manager;

        public FloatLayer(Context context, MiFloatManager manager) {
            super(context);
            this.manager = manager;
        }

        /** Puts the ball back into the state it had before the layer was laid out again. */
        public void applyState(MiFloatView.STATUS state) {
            // Any other status leaves the ball where the layout put it.
            if (state == MiFloatView.STATUS.LEFT_HIDE) {
                mFloatView.hideToLeftEdge();
            } else if (state == MiFloatView.STATUS.RIGHT_HIDE) {
                mFloatView.hideToRightEdge();
            }
        }

        @Override
        protected void onConfigurationChanged(Configuration newConfig) {
            super.onConfigurationChanged(newConfig);
            // The layer's view callback is how configuration changes reach the screen listener.
            manager.screenListener.onConfigurationChanged(newConfig);
        }
    }

    public static Context getContext(MiFloatManager m) {
        return m.context;
    }

    public static ViewGroup getContainer(MiFloatManager m) {
        return m.container;
    }

    public static ViewGroup getRootLayout(MiFloatManager m) {
        return m.rootLayout;
    }

    public static View getInitView(MiFloatManager m) {
        return m.initView;
    }

    public static void setInitView(MiFloatManager m, View view) {
        m.initView = view;
    }

    public static View getMaskView(MiFloatManager m) {
        return m.maskView;
    }

    public static View getMenuView(MiFloatManager m) {
        return m.menuView;
    }

    public static void setMenuView(MiFloatManager m, View view) {
        m.menuView = view;
    }

    /**
     * The same object as getContainer, typed as FloatLayer so callers can use applyState.
     */
    public static FloatLayer getReattachView(MiFloatManager m) {
        return m.container;
    }

    public static MiFloatView.STATUS getSavedState(MiFloatManager m) {
        return m.savedState;
    }

    public static Handler getHandler(MiFloatManager m) {
        return m.handler;
    }

    public static SensorManager getSensorManager(MiFloatManager m) {
        return m.sensorManager;
    }

    public static void setSensorManager(MiFloatManager m, SensorManager sensorManager) {
        m.sensorManager = sensorManager;
    }

    public static SensorEventListener getSensorListener(MiFloatManager m) {
        return m.sensorListener;
    }

    /**
     * Attached means the ball has a parent view, so an invisible but attached ball still counts.
     */
    public static boolean isFloatAdded(MiFloatManager m) {
        return mFloatView != null && mFloatView.getParent() != null;
    }

    public static boolean isFloatShowing(MiFloatManager m) {
        return m.floatShowing;
    }

    public static void setFloatShowing(MiFloatManager m, boolean showing) {
        m.floatShowing = showing;
    }

    public static boolean isMenuShowing(MiFloatManager m) {
        return m.menuShowing;
    }

    public static void setMenuShowing(MiFloatManager m, boolean showing) {
        m.menuShowing = showing;
    }

    /** Whether the ball takes its plain look back once the menu closed. */
    public static boolean needRestoreFloat(MiFloatManager m) {
        // Reads floatShowing, the same flag that isFloatShowing returns.
        return m.floatShowing;
    }

    /** Shows the ball if it is wanted: added at its saved place, or made visible. */
    public static void showFloatBall(MiFloatManager m) {
        // An attached ball is only made visible again and keeps its place. Otherwise a new
        // ShowFloatTask adds it at the saved place, running at once on the calling thread.
        if (isFloatAdded(m)) {
            mFloatView.setVisibility(View.VISIBLE);
        } else if (m.wanted) {
            new ShowFloatTask(m, FloatSettings.getPosition(m.context)).run();
        }
    }

    /** Opens the menu beside the ball. */
    public static void showMenu(MiFloatManager m) {
        // Inflated against the container for its layout params but not attached here;
        // ShowFloatViewTask puts it up later on the main thread.
        View menu = LayoutInflater.from(m.context).inflate(R.layout.mifloat_menu, m.container, false);
        menu.findViewById(R.id.mifloat_menu_hide).setOnClickListener(v -> {
            m.hideMenu();
            // Hiding asks first: only the dismiss callback handed to the dialog hides the ball and
            // posts the toast.
            m.showSensorDialog(() -> {
                m.hideFloat();
                m.handler.post(new ShowToastTask(m));
            });
        });
        // Stored before the post, so hideMenu, which checks menuView, can close a menu that is
        // still being shown.
        m.menuView = menu;
        m.handler.post(new ShowFloatViewTask(m, mFloatView, menu));
    }

    public static void refreshFloatState(MiFloatManager m) {
        mFloatView.updateState();
    }

    /** Lays the ball out at its place and starts the idle timer. */
    public static void refreshFloatView(MiFloatManager m) {
        mFloatView.refreshPosition();
        // Each refresh restarts the idle timer, so a ball just laid out tucks away later.
        m.eventHandler.scheduleAutoHide();
    }

    public static void resetFloatState(MiFloatManager m) {
        mFloatView.clearAnimation();
        // A greyed-out ball keeps NOTHING_CAN_DO and its flags. Any other status goes back to
        // NORMAL and becomes enabled and clickable.
        if (mFloatView.status != MiFloatView.STATUS.NOTHING_CAN_DO) {
            mFloatView.status = MiFloatView.STATUS.NORMAL;
            mFloatView.setEnabled(true);
            mFloatView.setClickable(true);
        }
        mFloatView.updateState();
    }

    /** Makes a disabled ball usable again. */
    public static void enableFloat(MiFloatManager m) {
        // Only a greyed-out ball changes, so calling this on a usable ball does nothing.
        if (mFloatView.status == MiFloatView.STATUS.NOTHING_CAN_DO) {
            mFloatView.status = MiFloatView.STATUS.NORMAL;
            mFloatView.updateState();
            mFloatView.playEnable();
        }
    }

    /** Greys the ball out: no menu and no tucking away while it can't be used. */
    public static void onFloatDisabled(MiFloatManager m) {
        m.hideMenu();
        // Drops both idle-tuck messages so a greyed-out ball is not moved to the edge.
        m.handler.removeMessages(1003);
        m.handler.removeMessages(1001);
        mFloatView.stopAnimation();
        mFloatView.updateState();
    }

    /** Opens the menu again for the new screen. */
    public static void reinitMenu(MiFloatManager m) {
        // Runs the hide directly instead of posting it, so the old menu is gone before showMenu
        // builds the new one.
        new HideFloatViewTask(m, false).run();
        showMenu(m);
    }

    public static void updateScreenInfo(MiFloatManager m, Context ctx) {
        // Re-read on each init: a 1080 by 2340 screen gives left 1080 and top 2340.
        m.floatBounds.left = ScreenUtils.getScreenWidth(ctx);
        m.floatBounds.top = ScreenUtils.getScreenHeight(ctx);
    }
}
