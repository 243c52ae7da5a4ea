/*
 * Supplies a fixed, process-wide service registry: a static map from key classes to SparseArrays
 * of instances, filled once when the class loads and returned by getRegistry.
 */
package com.welnofen;

import android.util.SparseArray;

import java.util.HashMap;

import core.base.impl.ServiceKeyImpl;
import core.base.service.registry.api.RegistryProvider;
import core.base.service.registry.api.keys.ServiceKey;

// Maps each service key class to its implementations, indexed by position
public final class ObjectRegistry implements RegistryProvider {
    private static final HashMap<Class, SparseArray<Object>> registry = new HashMap<Class, SparseArray<Object>>();

    static {
        final SparseArray<Object> sparseArray = new SparseArray<Object>();
        // A single ServiceKeyImpl is stored at index 0 under ServiceKey.class.
        sparseArray.put(0, new ServiceKeyImpl());
        ObjectRegistry.registry.put(ServiceKey.class, sparseArray);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getRegistry() {
        // Returns the shared static map itself, so a change made by one caller is seen by every
        // later caller.
        return ObjectRegistry.registry;
    }
}
