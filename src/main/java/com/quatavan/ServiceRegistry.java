/*
 * Publishes a fixed service table that maps the ServiceKey class to a SparseArray whose slot 0
 * holds a single ListenerImpl built in the static initializer. getServices returns that same map
 * on every call.
 */
package com.quatavan;

import android.util.SparseArray;

import java.util.HashMap;

import renbezo.core.callback.impl.ListenerImpl;
import renbezo.core.framework.base.registry.ServiceProvider;
import renbezo.core.framework.base.registry.keys.ServiceKey;

public final class ServiceRegistry implements ServiceProvider {
    private static final HashMap<Class, SparseArray<Object>> serviceMap = new HashMap<>();
    static {
        SparseArray<Object> sparseArray = new SparseArray<>();
        sparseArray.put(0, new ListenerImpl());
        serviceMap.put(ServiceKey.class, sparseArray);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getServices() {
        return serviceMap;
    }
}
