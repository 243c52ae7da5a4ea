// Stand-in for Umeng's common SDK set-up (com.umeng.commonsdk.UMConfigure): keeps and logs what it is given; no network.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static String appKey;
    public static String channel;
    public static int deviceType;
    public static String pushSecret;
    public static boolean logEnabled;
    public static boolean processEvent;

    public static void init(Context context, String key, String channelName, int type, String secret) {
        Log.i("UMConfigure", "init " + key + " " + channelName);
        appKey = key;
        channel = channelName;
        deviceType = type;
        pushSecret = secret;
    }

    /**
     * Only stores the flag in this stub, while Umeng switches its SDK log output with it.
     */
    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void setProcessEvent(boolean enabled) {
        processEvent = enabled;
    }
}
