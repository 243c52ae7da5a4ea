/*
 * Passes an activity's lifecycle callbacks to a LifecycleRegistry and then to SocialAgentManager,
 * AnalyticsManager and PluginHub. Each of the six lifecycle callbacks moves the registry before
 * any module is called. onCreate must come first, because it stores the activity that onStart,
 * onStop and onDestroy use; the other callbacks take their activity as an argument. Start, stop
 * and new-intent reach only SocialAgentManager, while back press and focus changes do nothing.
 */
package api.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.talmetec.bridge.AnalyticsManager;
import com.torletor.login.SocialAgentManager;

import app.tracking.PluginHub;

/** The game activity's lifecycle: drives its Lifecycle and hands each activity callback on to the modules. */
public class LifecycleDelegate {
    private final LifecycleRegistry registry;
    /**
     * Set in onCreate and read by onStart, onStop and onDestroy; it is still null if any of them
     * runs before onCreate.
     */
    private Activity activity;

    public LifecycleDelegate(LifecycleOwner owner) {
        // The registry's state changes only through the handleLifecycleEvent calls in this class.
        registry = new LifecycleRegistry(owner);
    }

    public Lifecycle getLifecycle() {
        return registry;
    }

    public void onCreate(Bundle bundle, Activity activity) {
        this.activity = activity;
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        SocialAgentManager.getInstance().activityOnCreate(activity);
        AnalyticsManager.getInstance().activityOnCreate(activity);
        PluginHub.getInstance().activityOnCreate(activity);
    }

    public void onStart() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        SocialAgentManager.getInstance().activityOnStart(activity);
    }

    /**
     * Uses the activity passed in, not the stored one; onPause, onNewIntent and onActivityResult
     * do the same.
     */
    public void onResume(Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        SocialAgentManager.getInstance().activityOnResume(activity);
        AnalyticsManager.getInstance().activityOnResume(activity);
        PluginHub.getInstance().activityOnResume(activity);
    }

    public void onPause(Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        SocialAgentManager.getInstance().activityOnPause(activity);
        AnalyticsManager.getInstance().activityOnPause(activity);
        PluginHub.getInstance().activityOnPause(activity);
    }

    public void onStop() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        SocialAgentManager.getInstance().activityOnStop(activity);
    }

    public void onDestroy() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        SocialAgentManager.getInstance().activityOnDestroy(activity);
        AnalyticsManager.getInstance().activityOnDestroy(activity);
        PluginHub.getInstance().activityOnDestroy(activity);
    }

    public void onBackPressed() {
    }

    /**
     * Sends no registry event, because a new intent does not change the lifecycle state.
     */
    public void onNewIntent(Activity activity, Intent intent) {
        SocialAgentManager.getInstance().activityOnNewIntent(activity, intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        SocialAgentManager.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
        AnalyticsManager.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
        PluginHub.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }
}
