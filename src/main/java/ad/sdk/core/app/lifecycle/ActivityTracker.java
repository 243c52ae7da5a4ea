/*
 * Records the Application and the activity most recently created or resumed, so the ad loaders can
 * reach them without holding references of their own. init registers the lifecycle callbacks;
 * until it runs, both getters return null.
 */
package ad.sdk.core.app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Keeps the Application and the activity on top, for the ad layer; started by the Application. */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    private static final ActivityTracker instance = new ActivityTracker();
    private Application application;
    private Activity topActivity;

    public static ActivityTracker getInstance() {
        return instance;
    }

    public void init(Application app) {
        // A repeat init with the same Application is ignored, so the callbacks are not registered
        // twice.
        if (application == app) return;
        application = app;
        topActivity = null;
        app.registerActivityLifecycleCallbacks(this);
    }

    public Application getApplication() {
        return application;
    }

    public Activity getTopActivity() {
        return topActivity;
    }

    /**
     * Filters out a finishing activity; getTopActivity returns it regardless.
     */
    public Activity getCurrentActivity() {
        return topActivity != null && !topActivity.isFinishing() ? topActivity : null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle state) {
        topActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        topActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only when the destroyed activity is the tracked one, so destroying a background
        // activity keeps the current one.
        if (topActivity == activity) topActivity = null;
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
}
