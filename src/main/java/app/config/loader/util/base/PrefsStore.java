package app.config.loader.util.base;

import app.config.loader.MmkvStore;

/** The same key-value store as {@link MmkvStore}. */
public class PrefsStore extends MmkvStore {
}
