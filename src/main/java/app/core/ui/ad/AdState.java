package app.core.ui.ad;

/** Whether a full-screen ad is showing now. */
public final class AdState {

    private static volatile boolean adShowing;

    public static boolean isAdShowing() {
        return adShowing;
    }

    public static void setAdShowing(boolean showing) {
        adShowing = showing;
    }
}
