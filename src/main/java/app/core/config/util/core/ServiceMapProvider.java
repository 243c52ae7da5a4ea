package app.core.config.util.core;

import android.util.SparseArray;

import java.util.HashMap;

/** A registry of the app's services: each key type maps to its implementations, by position. */
public interface ServiceMapProvider {
    HashMap<Class, SparseArray<Object>> getServices();
}
