package support.sdk.common.util.registry.task;

import ads.host.view.AdData;
import renbezo.core.model.ad.OrderPayAdConfig;

/** Registry key: the interstitial ad task adapter. */
public interface AdTaskRunner {
    boolean check(String... types);

    void load(OrderPayAdConfig config);

    void show(OrderPayAdConfig config, AdData data);

    void destroyAd(OrderPayAdConfig config);

    void release(OrderPayAdConfig config);
}
