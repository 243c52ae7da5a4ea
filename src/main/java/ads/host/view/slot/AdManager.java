/*
 * Routes ad holder callbacks to listeners kept in three maps: lifecycle listeners by id and by
 * key, and slot listeners by key. Registering through add or bind stores the holder object itself
 * as both kinds of listener, so the registered holder type implements both nested interfaces. The
 * lifecycle calls (create, attach, pause, resume, destroy) resolve a listener through
 * findLifecycle, while bind and unbind use findSlotListener. Each call does nothing when no
 * listener is found, and content lookup is handed to AdManager2.
 */
package ads.host.view.slot;

import android.text.TextUtils;

import java.util.HashMap;

import ads.core.util.text.codec.StringCodec;
import ads.core.util.text.codec.TextCodec;
import app.task.base.cache.instances.AnalyticsListener;
import ads.host.core.common.log.Logger2;
import ads.host.view.AdData;
import ads.video.player.overlay.AdContent;

/**
 * 广告API管理入口,主要处理广告的所有回调事件<br/>
 */
public class AdManager extends AnalyticsListener {
    /**
     * Returns the instance the base class keeps for AdManager.class, cast to this type.
     */
    public static AdManager getInstance() {
        return (AdManager) AnalyticsListener.getInstance(AdManager.class);
    }

    /**
     * Keyed by holder key, yet clearSlot reads it with a slot id, so holder keys serve as slot ids
     * for that lookup.
     */
    public final HashMap<String, HolderListener> slotListeners = new HashMap<>();
    public final HashMap<String, AdLifecycleListener> holdersByKey = new HashMap<>();
    /**
     * findLifecycle checks this map before holdersByKey, so an id entry wins over a key entry.
     */
    public final HashMap<Integer, AdLifecycleListener> holdersById = new HashMap<>();

    public void destroy(AdHolder holder) {
        String message = StringCodec.decode(new byte[]{}, 225) + this.holdersByKey.size();
        Logger2.logWarning(StringCodec.decode(new byte[]{}, 145), message);
        AdLifecycleListener listener = this.findLifecycle(holder);
        if (listener != null) {
            Logger2.logWarning(StringCodec.decode(new byte[]{}, 86), StringCodec.decode(new byte[]{}, 209));
            listener.onDetach(holder);
            // Only the id entry is dropped after onDetach; the key entries stay until remove runs,
            // so findLifecycle can still resolve this holder by its key afterwards.
            this.removeById(holder);
        }
    }

    public final void removeById(AdHolder holder) {
        if (holder != null && holdersById.size() > 0) {
            holdersById.remove(holder.getId());
        }
    }

    public void add(app.core.ad.model.AdHolder holder) {
        holdersById.put(holder.getId(), holder);
        // A holder with a null or empty key is reachable only by id, and findSlotListener returns
        // null for it, so bind and unbind skip it.
        if (!TextUtils.isEmpty(holder.getKey())) {
            holdersByKey.put(holder.getKey(), holder);
            slotListeners.put(holder.getKey(), holder);
        }
    }

    public void remove(app.core.ad.model.AdHolder holder) {
        removeById(holder);
        holdersByKey.remove(holder.getKey());
        slotListeners.remove(holder.getKey());
    }

    public void bind(app.core.ad.model.AdHolder holder, AdData data) {
        // Registration has to come first so that bindListener finds this holder as its own slot
        // listener; data is passed on as the AppHolder argument.
        add(holder);
        bindListener(holder, data);
    }

    public void bindListener(AdHolder holder, AppHolder app) {
        HolderListener slotListener = this.findSlotListener(holder);
        if (slotListener != null) {
            slotListener.onBind(holder, app);
        }
    }

    public final AdLifecycleListener findLifecycle(AdHolder holder) {
        if (holder != null) {
            // Example: a holder with id 7 that is absent here but has key "top" in holdersByKey
            // gets the listener stored under "top". An id hit returns at once without checking the
            // key.
            if (holdersById.size() > 0 && holdersById.containsKey(holder.getId())) {
                return holdersById.get(holder.getId());
            }
            if (holdersByKey.size() > 0 && !TextUtils.isEmpty(holder.getKey())) {
                return holdersByKey.get(holder.getKey());
            }
        }
        return null;
    }

    public void pause(AdHolder holder) {
        AdLifecycleListener listener = this.findLifecycle(holder);
        if (listener != null) {
            listener.onPause(holder);
        }
    }

    public void attach(AdHolder holder, AppHolder app) {
        AdLifecycleListener listener = this.findLifecycle(holder);
        if (listener != null) {
            listener.onAttach(holder, app);
        }
    }

    public void resume(AdHolder holder) {
        AdLifecycleListener listener = this.findLifecycle(holder);
        if (listener != null) {
            listener.onResume(holder);
        }
    }

    public void create(AdHolder holder) {
        AdLifecycleListener listener = this.findLifecycle(holder);
        Logger2.logWarning(TextCodec.decode(new byte[]{}, 41), TextCodec.decode(new byte[]{}, 255));
        if (listener != null) {
            Logger2.logWarning(StringCodec.decode(new byte[]{}, 219), StringCodec.decode(new byte[]{}, 47));
            listener.onCreate(holder);
        }
    }

    public void unbind(AdHolder holder) {
        HolderListener slotListener = this.findSlotListener(holder);
        if (slotListener != null) {
            slotListener.onRemove(holder);
        }
    }

    public AdContent getContent(String slotId) {
        // Keeps no local state and returns whatever AdManager2 finds for the slot id.
        return AdManager2.getInstance().findContent(slotId);
    }

    public final HolderListener findSlotListener(AdHolder holder) {
        if (holder != null && !TextUtils.isEmpty(holder.getKey())) {
            return slotListeners.get(holder.getKey());
        }
        return null;
    }

    /**
     * Takes a key directly instead of a holder, and fires onClear without removing the listener
     * from the map.
     */
    public void clearSlot(String slotId) {
        HolderListener holderListener = slotListeners.get(slotId);
        if (holderListener != null) {
            holderListener.onClear();
        }
    }

    /**
     * Implemented by registered holders; bind, unbind and clearSlot call onBind, onRemove and
     * onClear.
     */
    public interface HolderListener {
        void onBind(AdHolder holder, AppHolder app);

        void onRemove(AdHolder holder);

        void onClear();
    }

    public interface AdLifecycleListener {
        void onCreate(AdHolder holder);

        void onAttach(AdHolder holder, AppHolder app);

        void onDetach(AdHolder holder);

        void onPause(AdHolder holder);

        void onResume(AdHolder holder);
    }
}
