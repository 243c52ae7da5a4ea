package com.yh.jhds.mi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The start: launches the app under Robolectric as the system would and prints what each screen shows. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.yh.jhds.mi", SplashActivity.class.getName());
        Activity screen = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        for (int i = 0; screen != null && i < 10; i++) {
            ShadowLooper.idleMainLooper();
            show(screen);
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next == null) break;
            screen = open(next);
        }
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
