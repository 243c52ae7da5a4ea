package renbezo.core.framework.base.registry;

import android.util.SparseArray;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** A registry of the app's services: each key type maps to its implementations, by position. */
public interface ServiceProvider {
    HashMap<Class, SparseArray<Object>> getServices();

    /** The first implementation the app's registries give for a key type; null when none does. */
    static <T> T find(Class<T> key) {
        List<HashMap<Class, SparseArray<Object>>> registries = Arrays.asList(
                new com.services.ServiceRegistry().getServices(), new com.renronix.AdServiceRegistry().getServices(),
                new com.quatavan.ServiceRegistry().getServices(), new com.valnelix.ProviderRegistry().getProviders(),
                new com.welnofen.ObjectRegistry().getRegistry());
        for (HashMap<Class, SparseArray<Object>> registry : registries) {
            SparseArray<Object> impls = registry.get(key);
            if (impls != null && impls.size() > 0) return key.cast(impls.valueAt(0));
        }
        return null;
    }
}
