/*
 * Contract for an interstitial ad adapter: it checks a list of type names, then loads, shows with
 * AdData, destroys and releases one InterstitialAdConfig.
 */
package support.sdk.common.util.registry.task;

import ads.host.view.AdData;
import renbezo.core.model.ad.InterstitialAdConfig;

/** Registry key: the interstitial ad task adapter. */
public interface AdTaskRunner {
    boolean check(String... types);

    void load(InterstitialAdConfig config);

    void show(InterstitialAdConfig config, AdData data);

    void destroyAd(InterstitialAdConfig config);

    void release(InterstitialAdConfig config);
}
