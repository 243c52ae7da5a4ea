package app.tracking;

import android.app.Application;

/** A start-up step that PluginHub loads by class name and runs once the application is created. */
public interface StartupFilter {
    boolean shouldStart(Application application);
}
