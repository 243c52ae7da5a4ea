/*
 * Publishes a fixed service table that maps the AdServiceKey class to a SparseArray whose slot 0
 * holds one AdActivityHolder. Every getServices call returns that same static map.
 */
package com.renronix;

import android.util.SparseArray;

import java.util.HashMap;

import renbezo.core.activity.holder.AdActivityHolder;
import renbezo.core.framework.base.registry.ServiceProvider;
import renbezo.core.framework.base.registry.keys.AdServiceKey;

public final class AdServiceRegistry implements ServiceProvider {
    private static final HashMap<Class, SparseArray<Object>> serviceMap = new HashMap<>();
    static {
        SparseArray<Object> adapterSparseArray = new SparseArray<>();
        // Created once when the class loads, so every lookup shares this holder.
        adapterSparseArray.put(0, new AdActivityHolder());
        serviceMap.put(AdServiceKey.class, adapterSparseArray);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getServices() {
        return serviceMap;
    }
}
