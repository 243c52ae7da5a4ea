package app.ads.core.model;

/** What a view ad is shown for: its slot. */
public class AdInfo {
    public final String slotId;

    public AdInfo(String slotId) {
        this.slotId = slotId;
    }
}
