/*
 * Forwards ad lifecycle calls for an AdHolder: start loads the ad, register, unregister and
 * bindView go to the manager from RenroNix.getManager(), and destroy resets the holder and caches
 * its key.
 */
package ad.feed.ui;

import app.core.ad.model.AdCache;
import ads.host.view.AdData;
import app.core.ad.model.AdHolder;

public class AdBridge {

    public void start(AdHolder holder) {
        holder.loadAd();
    }

    /**
     * Returns true for any keys, including none.
     */
    public boolean isSupported(String... keys) {
        return true;
    }

    public void bindView(AdHolder holder, AdData data) { RenroNix.getManager().bind(holder, data);}

    public void register(AdHolder holder) {
        RenroNix.getManager().add(holder);
    }

    public void destroy(AdHolder holder) {
        // A null holder is ignored, and reset runs before the key is put into AdCache.
        if (holder != null) {
            holder.reset();
            AdCache.getInstance().put(holder.getKey());
        }
    }

    public void unregister(AdHolder holder) {
        RenroNix.getManager().remove(holder);
    }
}
