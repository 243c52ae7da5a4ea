/*
 * Serves a fixed table keyed by class, built once when the class loads: the AdTaskRunner key maps
 * to a SparseArray whose index 0 holds an InterstitialAdLoader.
 */
package com.valnelix;

import android.util.SparseArray;

import java.util.HashMap;

import support.sdk.common.util.registry.task.AdTaskRunner;
import support.sdk.common.util.registry.ProviderTable;
import renbezo.channel.mi.InterstitialAdLoader;

public final class ProviderRegistry implements ProviderTable {
    private static final HashMap<Class, SparseArray<Object>> providers = new HashMap<>();

    static {
        SparseArray<Object> payProcessorArray = new SparseArray<>();
        payProcessorArray.put(0, new InterstitialAdLoader());
        providers.put(AdTaskRunner.class, payProcessorArray);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getProviders() {
        // Returns the shared static map itself, so every instance and caller sees the same
        // entries.
        return providers;
    }
}
