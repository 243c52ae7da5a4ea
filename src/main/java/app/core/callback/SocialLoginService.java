/*
 * Forwards service setup and activity lifecycle callbacks to the shared SocialAgentManager
 * singleton, one manager call per callback. The class is marked with @ServiceImpl as an
 * ActivityLifecycleService implementation, so when each callback runs, and in what order, is up to
 * whatever drives that interface.
 */
package app.core.callback;

import android.app.Activity;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;
import com.torletor.login.SocialAgentManager;

import app.core.platform.sdk.service.lifecycle.ActivityLifecycleService;

@ServiceImpl
public class SocialLoginService implements ActivityLifecycleService {
    @Override
    public void onActivityCreate(Activity activity) {
        SocialAgentManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void init(Context context) {
        // The manager's init takes no argument, so the given context is not passed on.
        SocialAgentManager.getInstance().init();
    }


    @Override
    public void onActivityResume(Activity activity) {
        SocialAgentManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityPause(Activity activity) {
        SocialAgentManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void preload() {
        // Only makes sure the manager singleton has been created.
        SocialAgentManager.getInstance();
    }
}
