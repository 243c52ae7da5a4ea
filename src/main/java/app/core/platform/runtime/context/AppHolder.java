package app.core.platform.runtime.context;

import android.content.Context;

/** The application context, as the project's context holder keeps it. */
public class AppHolder {

    private static final AppHolder INSTANCE = new AppHolder();

    public static AppHolder getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return app.plugin.common.runtime.context.AppHolder.getInstance().getContext();
    }
}
