package app.core.ad.model;

import java.util.LinkedHashSet;

/** The keys of the holders given back, free for reuse. */
public class AdCache {
    private static final AdCache instance = new AdCache();
    public final LinkedHashSet<String> keys = new LinkedHashSet<>();

    public static AdCache getInstance() {
        return instance;
    }

    public void put(String key) {
        keys.add(key);
    }
}
