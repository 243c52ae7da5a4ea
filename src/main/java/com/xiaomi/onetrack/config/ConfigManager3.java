/*
 * Decides whether queued events may be uploaded and how long to wait between uploads. canUpload
 * needs both of the first two endpoint strings from RemoteConfig to be non-empty and the tag not
 * to be blocked. checkNetwork hands off to NetworkUtils, and getIntervalByType reads a delay per
 * type from ConfigManager's interval map. A storeEmpty flag is shared across threads through
 * synchronized accessors.
 */
package com.xiaomi.onetrack.config;

import android.text.TextUtils;

import com.xiaomi.onetrack.crypto.RemoteConfig;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.util.BlockListUtil;
import com.xiaomi.onetrack.util.Logger2;

import u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u6b1au77d8u8975u8070u8975_2;
import u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975;

/** 配置管理器，负责管理事件上传开关和配置
 * Configuration manager responsible for managing event upload switch and configuration*/
public class ConfigManager3 {
    private static String tag = u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 242);
    /**
     * Volatile plus synchronized accessors, so a value set on one thread is seen by readers on any
     * other.
     */
    private volatile static boolean storeEmpty = false;

    private volatile static boolean ready = true;

    public static boolean canUpload() {
        boolean canUpload = false;
        try {
            String[] endpoints = RemoteConfig.getInstance().getEndpoints();
            // An endpoints array with fewer than two entries, or a null one, throws here; the
            // catch below then leaves canUpload false.
            boolean configValid = !TextUtils.isEmpty(endpoints[0]) && !TextUtils.isEmpty(endpoints[1]);
            boolean isBlocked = BlockListUtil.isBlocked(tag);
            canUpload = configValid && !isBlocked;
        } catch (Exception e) {
            // Any failure while checking leaves the result false, so an error never allows an
            // upload.
            Logger2.log(tag, u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 167), e);
        }
        return canUpload;
    }

    public static synchronized boolean isStoreEmpty() {
        return storeEmpty;
    }

    public static boolean checkNetwork() {
        return NetworkUtils.isNetworkConnected();
    }

    public static int getIntervalByType(int type) {
        // 调试开关打开时间隔为 0，立即上传缓存的数据
        if (Logger2.debugEnabled) {
            Logger2.log(tag, u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 88));
            return 0;
        }
        // Fallback of 60000 is returned when the lookup below fails.
        int defaultInterval = 60 * 1000;
        try {
            // The map is keyed by type + 1, so type 0 reads entry 1; any exception during the
            // lookup is swallowed and keeps 60000.
            defaultInterval = ConfigManager.getIntervalMap().get(type + 1);
        } catch (Exception e) {

        }
        Logger2.log(tag, u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 223) + defaultInterval);
        return defaultInterval;
    }

    public static synchronized void setStoreEmpty(boolean value) {
        storeEmpty = value;
    }
}
