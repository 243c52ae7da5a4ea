package app.ads.core.device.config;

/** The screen's size in pixels, for the overlay. */
public interface AdSettings {
    int getScreenWidth();

    int getScreenHeight();
}
