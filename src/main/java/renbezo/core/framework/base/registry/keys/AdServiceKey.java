package renbezo.core.framework.base.registry.keys;

import android.app.Activity;
import android.app.Application;

/** Registry key: the running app and its current activity. */
public interface AdServiceKey {
    Activity getCurrentActivity();

    Application getApplication();
}
