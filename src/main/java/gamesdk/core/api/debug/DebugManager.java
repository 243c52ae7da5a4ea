package gamesdk.core.api.debug;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Build;

/** The debug dialog the game can open: the app and device it runs on. */
public class DebugManager {
    private static final DebugManager instance = new DebugManager();
    private Activity activity;

    public static DebugManager getInstance() {
        return instance;
    }

    public void attach(Activity activity) {
        this.activity = activity;
    }

    public void showDebugDialog() {
        new AlertDialog.Builder(activity).setTitle("Debug")
                .setMessage(activity.getPackageName() + "\n" + Build.MODEL + " / Android " + Build.VERSION.RELEASE)
                .setPositiveButton(android.R.string.ok, null).show();
    }
}
