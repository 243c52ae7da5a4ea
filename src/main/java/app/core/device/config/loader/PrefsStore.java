package app.core.device.config.loader;

import app.config.loader.MmkvStore;

/** The same key-value store as {@link MmkvStore}; {@link #getMMKV()} hands it out as an object. */
public class PrefsStore extends MmkvStore {
    public static final Store STORE = new Store();

    public static Store getMMKV() {
        return STORE;
    }

    public static final class Store {
        public String getString(String key, String defaultValue) {
            return MmkvStore.getString(key, defaultValue);
        }

        public void putString(String key, String value) {
            MmkvStore.putString(key, value);
        }
    }
}
