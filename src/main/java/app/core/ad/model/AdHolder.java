package app.core.ad.model;

import ads.host.view.slot.AdManager;

/** A holder that loads its own ad and answers the slot manager's lifecycle and slot calls. */
public abstract class AdHolder extends ads.host.view.slot.AdHolder implements AdManager.AdLifecycleListener, AdManager.HolderListener {

    public AdHolder(String key) {
        super(key);
    }

    public abstract void loadAd();

    public void reset() {
        setState(0);
    }
}
