package app.core.ui.ad;

import android.content.Context;

import app.core.sdk.main.util.Logger2;

/** Asks for the full-screen ad at start; the ad layer shows it and clears AdState when it closes. */
public class AdActivityHolder {

    private static final AdActivityHolder INSTANCE = new AdActivityHolder();

    public static AdActivityHolder getInstance() {
        return INSTANCE;
    }

    public void show(Context context) throws InterruptedException {
        AdState.setAdShowing(true);
        Logger2.logDebug("AdActivityHolder", "show " + context);
    }
}
