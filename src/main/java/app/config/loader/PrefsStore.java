package app.config.loader;

/** The same key-value store as {@link MmkvStore}. */
public class PrefsStore extends MmkvStore {
}
