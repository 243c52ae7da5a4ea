package support.sdk.common.util.registry;

import android.util.SparseArray;

import java.util.HashMap;

/** A registry of the app's providers: each key type maps to its implementations, by position. */
public interface ProviderTable {
    HashMap<Class, SparseArray<Object>> getProviders();
}
