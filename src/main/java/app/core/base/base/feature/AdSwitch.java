package app.core.base.base.feature;

/** The switch that puts the minors' pay limit in force whatever the channel; it is on. */
public class AdSwitch {
    private static final AdSwitch instance = new AdSwitch();
    private final boolean enabled = true;

    public static AdSwitch getInstance() {
        return instance;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
