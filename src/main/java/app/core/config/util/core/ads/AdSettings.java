package app.core.config.util.core.ads;

/** Registry key: the ad layer's screen settings, as the banner and the overlay read them. */
public interface AdSettings extends ad.core.base.support.config.AdSettings, app.ads.core.device.config.AdSettings {
}
