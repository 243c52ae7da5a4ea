package app.core.platform.sdk.service.lifecycle;

import android.app.Activity;
import android.content.Context;

/** A module that follows the game activity's lifecycle. */
public interface ActivityLifecycleService {

    void init(Context context);

    void preload();

    void onActivityCreate(Activity activity);

    void onActivityResume(Activity activity);

    void onActivityPause(Activity activity);
}
