/*
 * A single shared list of AdSlot objects; unregister removes the given slot, and no method here
 * adds one, since callers add through the public list.
 */
package ads.host.view.slot;

import java.util.ArrayList;
import java.util.List;

/** The slots in use. */
public class AdActivityHolder {
    private static final AdActivityHolder instance = new AdActivityHolder();
    public final List<AdSlot> slots = new ArrayList<>();

    public static AdActivityHolder getInstance() {
        return instance;
    }

    public void unregister(AdSlot slot) {
        slots.remove(slot);
    }
}
