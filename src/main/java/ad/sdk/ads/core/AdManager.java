package ad.sdk.ads.core;

import android.app.Activity;
import android.view.ViewGroup;

import ad.sdk.core.app.lifecycle.ActivityTracker;

/** Where an ad shown without host data goes: the current activity's content. */
public class AdManager {
    private static final AdManager instance = new AdManager();

    public static AdManager getInstance() {
        return instance;
    }

    public ViewGroup getContainer(String name) {
        Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        return activity.findViewById(android.R.id.content);
    }
}
