package ads.video.player.host;

import ads.host.view.AdConfig;

/** The "player" of a native ad's content: the slot holder seen from the content. */
public class AdHolder extends ads.host.view.AdHolder {
    /** What the overlay is laid out for: its ad type, format, placement, source and layout state. */
    public String adType = "";
    public String format = "";
    public String placement = "";
    public String source = "";
    public String state = "";

    public AdHolder(AdConfig config, int type) {
        super(config, type);
    }

    public String getAdType() {
        return adType;
    }

    public String getFormat() {
        return format;
    }

    public String getPlacement() {
        return placement;
    }

    public String getSource() {
        return source;
    }

    public String getState() {
        return state;
    }

    public int getSlotId() {
        return config == null ? -1 : config.getId();
    }

    public boolean isReady() {
        return config.getState() >= AdConfig.STATE_READY;
    }

    public void attachText(String key, String value) {
        setValue(key, value);
    }

    /** The values are kept in memory; nothing further to write. */
    public void commit() {
    }

    public void reset() {
        values.clear();
    }

    public void close() {
        config.onClosed();
    }
}
