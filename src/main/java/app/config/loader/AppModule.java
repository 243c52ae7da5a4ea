package app.config.loader;

/** Hands hidden strings back as they are given. */
public final class AppModule {

    public static String decode(String key) {
        return key;
    }
}
