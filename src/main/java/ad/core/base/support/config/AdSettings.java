package ad.core.base.support.config;

/** The banner's width settings: its width in dp, and the most it may take (the screen's width in dp). */
public interface AdSettings {
    int getBannerWidthDp();

    int getMaxBannerWidthDp();
}
