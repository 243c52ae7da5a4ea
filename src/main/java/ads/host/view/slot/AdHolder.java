package ads.host.view.slot;

/** A holder that a slot shows: its id, key (the slot it was made for), tag, slot and state (0 free, 1 in a slot). */
public class AdHolder {
    private static int lastId;
    public final int id = ++lastId;
    public final String key;
    public String tag;
    public String slotId;
    public int state;

    public AdHolder(String key) {
        this.key = key;
    }

    public int getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public void setState(int state) {
        this.state = state;
    }
}
