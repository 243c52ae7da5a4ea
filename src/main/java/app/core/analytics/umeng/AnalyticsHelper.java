/*
 * Builds parameter maps of device identifiers plus caller fields and sends them as analytics
 * events through MobclickAgent, with a separate path for page errors through EventReporter. init
 * must run first: it records startTime, which buildEventMap measures elapsed time from, configures
 * the analytics SDK and registers a crash client. Event methods route through buildEventMap and
 * then logEvent(String, Map), which merges in device fields again before sending. State lives in
 * static fields shared by all callers.
 */
package app.core.analytics.umeng;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.deviceinfo.DeviceInfo;
import com.uc.crashsdk.export.ICrashClient;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

import app.core.common.base.runtime.AppContextHolder;
import app.core.common.util.platform.LogUtil;
import app.config.core.ads.sync.EventReporter;
import app.config.core.ads.sync.SessionTimer;
import app.config.loader.AppUtils;
import app.crash.report.CrashReportClient;
import app.strings.codec.impl.decoder.StringDecoder;
import app.strings.codec.impl.decoder.TextDecoder;

public class AnalyticsHelper {
    public static final String APP_NAME = StringDecoder.decode(new byte[]{}, 200);
    /**
     * Set on the first init call so later calls return early and the SDK is configured once.
     */
    private static boolean initialized = false;
    /**
     * Millisecond timestamp taken in init; buildEventMap reports the time elapsed since it.
     */
    private static long startTime;
    /**
     * Written by logPage with the Wi-Fi SSID when one particular page name is logged.
     */
    private static String lastPage = "";

    /**
     * Caller entries are copied last, so a key matching a device field replaces it; device id and
     * config A are added only when non-empty, while serial and channel are put even when null,
     * which HashMap accepts.
     */
    public static HashMap<String, Object> buildBaseParams(Map<String, String> additionalParams) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 69), DeviceInfo.getCachedSerial());
        if (!TextUtils.isEmpty(DeviceInfo.getOrCreateDeviceId())) {
            params.put(StringDecoder.decode(new byte[]{}, 241), DeviceInfo.getOrCreateDeviceId());
        }
        if (!TextUtils.isEmpty(DeviceInfo.getStoredConfigA())) {
            params.put(TextDecoder.decode(new byte[]{}, 172), DeviceInfo.getStoredConfigA());
        }
        String channel = DeviceInfo.getChannel();
        params.put(TextDecoder.decode(new byte[]{}, 172), channel);
        if (additionalParams != null) {
            for (String key : additionalParams.keySet()) {
                params.put(key, additionalParams.get(key));
            }
        }
        return params;
    }

    /**
     * Same shape as buildBaseParams but takes Object values and uses its own keys; logEvent runs
     * every non-null map through it before sending.
     */
    public static HashMap<String, Object> buildStatParams(Map<String, Object> additionalParams) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 61), DeviceInfo.getCachedSerial());
        if (!TextUtils.isEmpty(DeviceInfo.getOrCreateDeviceId())) {
            params.put(TextDecoder.decode(new byte[]{}, 140), DeviceInfo.getOrCreateDeviceId());
        }
        if (!TextUtils.isEmpty(DeviceInfo.getStoredConfigA())) {
            params.put(TextDecoder.decode(new byte[]{}, 111), DeviceInfo.getStoredConfigA());
        }
        String channel = DeviceInfo.getChannel();
        params.put(TextDecoder.decode(new byte[]{}, 78), channel);
        if (additionalParams != null) {
            for (String key : additionalParams.keySet()) {
                params.put(key, additionalParams.get(key));
            }
        }
        return params;
    }

    private static HashMap<String, Object> buildEventMap(String eventName, int duration) {
        HashMap<String, Object> params = buildBaseParams(null);
        // Elapsed milliseconds since init, clamped to zero below if the clock moved backwards.
        int elapsed = (int) (System.currentTimeMillis() - startTime);
        if (elapsed < 0) {
            elapsed = 0;
        }
        params.put(TextDecoder.decode(new byte[]{}, 254), elapsed);
        // No duration given: use the seconds elapsed on the session clock
        if (duration == 0) {
            // Example: a session clock that started 25,500 ms ago gives 25 after integer division.
            duration = (int) ((System.currentTimeMillis() - SessionTimer.getSessionTime()) / 1000);
        }
        // Durations above 40 are reported as 40
        if (duration > 40) {
            params.put(StringDecoder.decode(new byte[]{}, 203), 40);
            params.put(StringDecoder.decode(new byte[]{}, 3), "" + 40);
            // Only capped events carry this third entry; the uncapped branch below writes the
            // duration under other keys.
            params.put(StringDecoder.decode(new byte[]{}, 12), StringDecoder.decode(new byte[]{}, 133));
        } else {
            params.put(StringDecoder.decode(new byte[]{}, 223), duration);
            params.put(StringDecoder.decode(new byte[]{}, 70), "" + duration);
        }
        return params;
    }

    /**
     * Without an application context nothing is sent; a non-null map gets the device fields added
     * beneath its own entries, while a null map sends the bare event name.
     */
    public static void logEvent(String eventName, Map<String, Object> extraParams) {
        Log.i(TextDecoder.decode(new byte[]{}, 128), StringDecoder.decode(new byte[]{}, 91) + eventName + TextDecoder.decode(new byte[]{}, 71) + extraParams);
        Context context = AppContextHolder.getInstance().getApplicationContext();
        if (context != null) {
            if (extraParams != null) {
                MobclickAgent.onEventObject(context, eventName, buildStatParams(extraParams));
            } else {
                MobclickAgent.onEvent(context, eventName);
            }
        }
    }

    /**
     * Passing 0 makes buildEventMap derive the duration from the session clock; any value above 40
     * is reported as 40.
     */
    public static void logEvent(String eventName, int durationSeconds) {
        Log.i(StringDecoder.decode(new byte[]{}, 222), TextDecoder.decode(new byte[]{}, 166) + eventName);
        logEvent(eventName, buildEventMap(eventName, durationSeconds));
    }

    /**
     * Extras are added after the timing fields, so an extra with the same key replaces them; the
     * duration here is always derived from the session clock.
     */
    public static void logEventWithExtras(String eventName, Map<String, Object> extras) {
        HashMap<String, Object> params = buildEventMap(eventName, 0);
        if (extras != null) {
            params.putAll(extras);
        }
        logEvent(eventName, params);
    }

    public static void logPageError(String page) {
        Log.d(TextDecoder.decode(new byte[]{}, 173), TextDecoder.decode(new byte[]{}, 119) + page);
        // When no EventReporter instance exists, the error is only written to the log.
        if (EventReporter.instance != null) {
            HashMap<String, Object> params = new HashMap<>();
            params.put(TextDecoder.decode(new byte[]{}, 16), page);
            params.put(StringDecoder.decode(new byte[]{}, 40), TextDecoder.decode(new byte[]{}, 54));
            EventReporter.instance.trackEvent(TextDecoder.decode(new byte[]{}, 32), params);
        }
    }

    public static void logPage(String page) {
        // Calling equals on the constant keeps a null page from throwing.
        if (StringDecoder.decode(new byte[]{}, 171).equals(page)) {
            lastPage = DeviceInfo.getWifiSsid();
        }
        // The page name doubles as the event name, with a duration derived from the session clock.
        logEvent(page, buildEventMap(page, 0));
    }

    /**
     * Must run before the event methods so startTime is set; any later call returns at once, so a
     * different context passed then has no effect.
     */
    public static void init(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;
        startTime = System.currentTimeMillis();
        UMGameAgent.init(context);
        // Both values are read from the application's manifest meta-data.
        String key = AppUtils.getMetaData(context, StringDecoder.decode(new byte[]{}, 188));
        String pushSecret = AppUtils.getMetaData(context, StringDecoder.decode(new byte[]{}, 253));
        String deviceId = DeviceInfo.getDeviceId();
        LogUtil.logWarning(TextDecoder.decode(new byte[]{}, 57), StringDecoder.decode(new byte[]{}, 22) + deviceId);
        // The fourth argument, 1, is the device type.
        UMConfigure.init(context, key, deviceId, 1, pushSecret);
        UMConfigure.setLogEnabled(true);
        UMConfigure.setProcessEvent(true);
        // In manual mode page views are recorded only through explicit calls.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
        initCrashReporting();
    }

    /**
     * Loads the crash SDK class by name and invokes its static method that takes an ICrashClient,
     * with a null receiver; any Throwable, including a missing class or method, is caught and
     * logged, so init never fails here.
     */
    private static void initCrashReporting() {
        try {
            CrashReportClient client = new CrashReportClient();
            Class<?> sdkClass = Class.forName(StringDecoder.decode(new byte[]{}, 192));
            sdkClass.getMethod(TextDecoder.decode(new byte[]{}, 210), ICrashClient.class).invoke(null, client);
            LogUtil.logWarning(TextDecoder.decode(new byte[]{}, 242), TextDecoder.decode(new byte[]{}, 241));
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.logWarning(StringDecoder.decode(new byte[]{}, 253), TextDecoder.decode(new byte[]{}, 65) + e);
        }
    }
}
