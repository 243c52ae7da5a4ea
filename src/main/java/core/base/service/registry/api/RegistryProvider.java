package core.base.service.registry.api;

import android.util.SparseArray;

import java.util.HashMap;

/** A registry of the app's services: each key type maps to its implementations, by position. */
public interface RegistryProvider {
    HashMap<Class, SparseArray<Object>> getRegistry();
}
