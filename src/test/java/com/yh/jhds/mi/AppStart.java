package com.yh.jhds.mi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torletor.login.SocialAgentManager;
import com.unity3d.player.UnityPlayer;
import com.velvovo.GameSdkActivity;

import java.lang.reflect.Method;
import java.util.Arrays;

import app.permission.AgreementHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: launches the app under Robolectric as the system would, prints what each screen shows, and in the game's activity makes a few calls as the game's scripts would.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        ShadowLog.setLoggable("", Log.ASSERT); // the log back end's hidden tag: see LogPrinter
        // the sign-in agents are named by an encrypted config under hidden names: load the guest agent the way the manager loads one
        Method load = SocialAgentManager.class.getDeclaredMethod("loadAgent", String.class);
        load.setAccessible(true);
        load.invoke(SocialAgentManager.getInstance(), "com.plugin.guest.GuestSocialAgent");
        if (!launch()) {
            // the consent dialog stops on a hidden colour before its buttons work: start again as a user who agreed earlier
            System.out.println("== start again, consent given on an earlier start");
            AgreementHelper.getInstance(RuntimeEnvironment.getApplication()).saveAgreed();
            launch();
        }
    }

    /** Launches the app and follows its screens; true when it reached the game. */
    private static boolean launch() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.yh.jhds.mi", SplashActivity.class.getName());
        Activity screen = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        for (int i = 0; screen != null && i < 10; i++) {
            ShadowLooper.idleMainLooper();
            show(screen);
            if (screen instanceof GameSdkActivity) {
                play((GameSdkActivity) screen);
                return true;
            }
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next == null) break;
            screen = open(next);
        }
        return false;
    }

    /** Calls the game activity as the game's scripts would, and prints what comes back to the game. */
    private static void play(GameSdkActivity game) throws Exception {
        System.out.println("   game calls: getVerName=" + game.getVerName() + " getPkgName=" + game.getPkgName() + " getAndroidId="
                + game.getAndroidId() + " getCurBatteryLev=" + game.getCurBatteryLev() + " getScreenSafeRect=" + GameSdkActivity.getScreenSafeRect()
                + " identityCardVerification=" + game.identityCardVerification("11010519491231002X") + " isAdReady(video)=" + game.isAdReady("video"));
        game.login(1);
        game.loginAndGetUserInfo(1);
        game.TJCustomEvent("level_start");
        game.openAd("video");
        try {
            game.orderPay(1);
        } catch (RuntimeException e) {
            StackTraceElement at = Arrays.stream(e.getStackTrace()).filter(f -> !f.getClassName().startsWith("java.")).findFirst().get();
            System.out.println("   orderPay stops: " + e + " at " + at); // a hidden string of the minors' pay limit
        }
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(game).getNextStartedActivity();
            if (next == null) break;
            Activity screen = open(next);
            if (screen != null) show(screen);
        }
        ShadowLooper.idleMainLooper();
        System.out.println("   messages to the game:");
        for (String message : UnityPlayer.messages) System.out.println("     " + message);
    }

    private static Activity open(Intent intent) {
        ActivityController<? extends Activity> c;
        try {
            c = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        try {
            return c.setup().get();
        } catch (Throwable t) {
            show(c.get());
            System.out.println("== " + intent.getComponent().getShortClassName() + " stops while starting: " + t);
            StackTraceElement[] st = (t.getCause() != null ? t.getCause() : t).getStackTrace();
            for (int i = 0; i < Math.min(6, st.length); i++) System.out.println("     at " + st[i]);
            return null;
        }
    }

    private static void show(Activity a) {
        System.out.println("== " + a.getClass().getName() + (a.isFinishing() ? " (finishing)" : ""));
        print(a.getWindow().getDecorView(), "   ");
    }

    private static void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(indent + v.getClass().getSimpleName() + ": " + ((TextView) v).getText());
        } else if (v instanceof ImageView) {
            System.out.println(indent + "image " + v.getResources().getResourceEntryName(v.getId() == View.NO_ID ? android.R.id.icon : v.getId()));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), indent);
        }
    }
}
