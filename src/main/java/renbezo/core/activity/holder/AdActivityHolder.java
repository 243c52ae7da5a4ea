package renbezo.core.activity.holder;

import android.app.Activity;
import android.app.Application;

import ad.sdk.core.app.lifecycle.ActivityTracker;
import renbezo.core.framework.base.registry.keys.AdServiceKey;

/** The running app and activity, as the activity tracker keeps them. */
public class AdActivityHolder implements AdServiceKey {

    @Override
    public Activity getCurrentActivity() {
        return ActivityTracker.getInstance().getCurrentActivity();
    }

    @Override
    public Application getApplication() {
        return ActivityTracker.getInstance().getApplication();
    }
}
