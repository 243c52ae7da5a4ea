package com.channel;

import app.config.loader.AppUtils;
import app.core.base.base.util.AppContextHolder;

/** The app's channel values, read from the manifest's meta-data ("" when absent). */
public class ChannelInfo {

    public static String get(String key) {
        return AppUtils.getMetaData(AppContextHolder.getInstance().getContext(), key);
    }
}
