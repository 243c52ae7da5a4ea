package app.task.base.config.store;

/**
 * The app's settings: named values given to the process as system properties (e.g. {@code -Dbase_url=http://127.0.0.1:8080/}).
 * {@link #BASE_URL} is the base URL that server requests without their own address go to.
 */
public class Settings {
    public static final String BASE_URL = "base_url";
    public static final Settings instance = new Settings();

    public static Settings getInstance() {
        return instance;
    }

    public String get(String key) {
        return System.getProperties().getProperty(key, "");
    }
}
