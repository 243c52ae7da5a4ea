package app.core.base.util.core;

/**
 * An outside keeper of the month's paid total that the minors' pay limit asks first when one is installed.
 * None is installed in this app, so the limit keeps its own total.
 */
public class UpdateItem {
    public static UpdateItem instance;
    private int total;

    public int getTotal() {
        return total;
    }

    public void record(int amount) {
        total += amount;
    }
}
