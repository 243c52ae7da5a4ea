/*
 * Process-wide singleton that removes shown ads from AdManager2's ad map by tag.
 */
package renbezo.core.model.ad;

import ads.host.view.AdConfig;
import ads.host.view.AdManager2;

/** The ad tasks (shown ads) by tag. */
public class AdTaskRegistry {
    private static final AdTaskRegistry instance = new AdTaskRegistry();

    public static AdTaskRegistry getInstance() {
        return instance;
    }

    public void removeTask(String tag) {
        // Loops over an array copy of the map's values, so the map itself is not being iterated
        // while remove runs; every config with an equal tag is removed.
        for (AdConfig config : AdManager2.getInstance().ads.values().toArray(new AdConfig[0]))
            if (config.getTag().equals(tag)) AdManager2.getInstance().remove(config);
    }
}
