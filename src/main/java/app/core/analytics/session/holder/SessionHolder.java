/*
 * Lazily creates and returns a single shared holder whose public id field starts at zero.
 */
package app.core.analytics.session.holder;

public class SessionHolder {
    public static SessionHolder instance;
    public long id = 0;

    public static SessionHolder getInstance() {
        if (instance == null) instance = new SessionHolder();
        return instance;
    }
}
