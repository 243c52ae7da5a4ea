/*
 * Holds one static map, shared by every instance, from a service interface to implementations
 * keyed by integer slot. The static block fills slot 0 for AdSettings with an AdSettingsImpl.
 * getServices returns that same mutable map rather than a copy.
 */
package com.services;

import android.util.SparseArray;

import java.util.HashMap;

import app.core.core.AdSettingsImpl;
import app.core.config.util.core.ads.AdSettings;
import app.core.config.util.core.ServiceMapProvider;

public final class ServiceRegistry implements ServiceMapProvider {

    private static final HashMap<Class, SparseArray<Object>> services = new HashMap<Class, SparseArray<Object>>();

    static {
        SparseArray<Object> array = new SparseArray<Object>();
        array.put(0, new AdSettingsImpl());
        ServiceRegistry.services.put(AdSettings.class, array);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getServices() {
        return ServiceRegistry.services;
    }
}
