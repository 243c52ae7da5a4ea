package app.config.xml;

import android.view.View;

import java.util.HashMap;

import ad.sdk.core.app.lifecycle.ActivityTracker;

/** Views kept by key (an activity's key), such as the one a splash shows behind its ad. */
public class ViewStore {
    private static final ViewStore instance = new ViewStore();
    private final HashMap<String, View> views = new HashMap<>();

    public static ViewStore get() {
        return instance;
    }

    /** The view kept for a key; when there is none, a new plain one if {@code create}, else null. */
    public View getView(String key, boolean create) {
        View view = views.get(key);
        if (view == null && create) {
            view = new View(ActivityTracker.getInstance().getCurrentActivity());
            views.put(key, view);
        }
        return view;
    }
}
