package app.config.ads;

/** The ad slot's state: whether its description page was read. */
public class AdSlot {
    private static final AdSlot instance = new AdSlot();
    public boolean descriptionShown;

    public static AdSlot getInstance() {
        return instance;
    }

    public void setDescriptionShown(boolean shown) {
        descriptionShown = shown;
    }
}
