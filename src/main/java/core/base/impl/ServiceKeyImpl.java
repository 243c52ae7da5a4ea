package core.base.impl;

import core.base.service.registry.api.keys.ServiceKey;

/** The core service registered under {@link ServiceKey}. */
public class ServiceKeyImpl implements ServiceKey {
}
