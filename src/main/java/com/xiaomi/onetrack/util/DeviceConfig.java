package com.xiaomi.onetrack.util;

import com.xiaomi.onetrack.core.AppContext;
import com.yh.jhds.mi.R;

import org.json.JSONObject;

/**
 * Where the config, key-exchange and upload requests go. The server's base URL is a setting:
 * the system property {@code onetrack.server}, else the string resource {@code onetrack_server}.
 */
public final class DeviceConfig {
    public static final String SERVER_PROPERTY = "onetrack.server";
    private static final String CONFIG_PATH = "/config";
    private static final String UPLOAD_PATH = "/upload";
    private static final String BLOCK_LIST = "blockList";
    private static final DeviceConfig INSTANCE = new DeviceConfig();

    private DeviceConfig() {
    }

    public static DeviceConfig getInstance() {
        return INSTANCE;
    }

    private String getServer() {
        String server = System.getProperty(SERVER_PROPERTY);
        return server != null ? server : AppContext.getContext().getString(R.string.onetrack_server);
    }

    public String getConfigUrl() {
        return getServer() + CONFIG_PATH;
    }

    public String getUploadUrl() {
        return getServer() + UPLOAD_PATH;
    }

    /** Applies the global config from the server: the features it blocks. */
    public void applyConfig(JSONObject config) {
        BlockListUtil.setBlocked(config.optJSONArray(BLOCK_LIST));
    }
}
