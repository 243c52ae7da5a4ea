package renbezo.core.framework.base.registry.keys;

import ads.host.view.AdConfig;

/** Registry key: the default listener of the ad layer's events. */
public interface ServiceKey extends AdConfig.Listener {
}
