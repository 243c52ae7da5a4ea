/*
 * Passes each runnable straight to UiHandler.post, adding no work of its own.
 */
package app.plugin.common.util.tools;

import app.config.loader.UiHandler;

public final class MainThreadPoster {

    public static void post(Runnable runnable) {
        UiHandler.post(runnable);
    }
}
