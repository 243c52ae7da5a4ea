/*
 * Reads the orientation from the device screen config through one shared instance.
 */
package renbezo.core.base.app.screen;

import ad.sdk.core.app.device.ScreenConfig;

/** The screen's orientation: 0 landscape, 1 portrait. */
public class ScreenSettings {
    private static final ScreenSettings instance = new ScreenSettings();

    public static ScreenSettings getInstance() {
        return instance;
    }

    public int getOrientation() {
        return ScreenConfig.getInstance().getOrientation();
    }
}
