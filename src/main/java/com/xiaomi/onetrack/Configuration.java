package com.xiaomi.onetrack;

import com.xiaomi.onetrack.util.BlockListUtil;

/** The app's identity in its events: app id, channel and mode. */
public class Configuration {
    private final String appId;
    private final String channel;
    private final OneTrack.Mode mode;

    public Configuration(String appId, String channel, OneTrack.Mode mode) {
        this.appId = appId;
        this.channel = channel;
        this.mode = mode;
    }

    public String getAppId() {
        return appId;
    }

    /** Ad events are sent under the app's own id. */
    public String getAdEventAppId() {
        return appId;
    }

    /** The app has no plug-ins: its events carry the app id as the plug-in id. */
    public String getPluginId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public OneTrack.Mode getMode() {
        return mode;
    }

    public boolean isInternational() {
        return BlockListUtil.isInternationalBuild();
    }
}
