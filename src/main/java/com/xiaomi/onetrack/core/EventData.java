/*
 * Holds one analytics event (name, plugin id, category, type, two times and a JSON payload) and
 * builds the JSON header sent with events. An event is made either through Builder, which copies
 * all its fields in one step, or through the no-argument constructor and the setters. isValid
 * checks that the payload holds two required keys and that the name and plugin id are set. The two
 * static builders each fill a fresh JSONObject with the event name, device and app details and the
 * send policy, and skipDebug decides whether identifiers, instance id, plugin id, extra ids and
 * region are included.
 */
package com.xiaomi.onetrack.core;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.api.ApiEvent;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.util.BlockListUtil;
import com.xiaomi.onetrack.util.DateUtil;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.EventPolicy;
import com.xiaomi.onetrack.util.InstanceIdManager;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.PrefUtil;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import org.json.JSONException;
import org.json.JSONObject;

import u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u6b1au77d8u8975u8070u8975_2;
import u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975;

public class EventData {

    //0表示普通事件
    public static final int TYPE_NORMAL = 0;
    //1表示实时事件
    public static final int TYPE_REALTIME = 1;
    //调试事件
    public static final int TYPE_DEBUG = 2;

    /**
     * Meant to hold TYPE_NORMAL, TYPE_REALTIME or TYPE_DEBUG, but nothing here checks the range. A
     * new event starts at 0, which is TYPE_NORMAL.
     */
    private int type;

    /**
     * 事件名
     */
    private String eventName;

    /**
     * 插件名
     */
    private String pluginId;

    /**
     * 事件分类
     */
    private String category;

    /**
     * 时间戳
     */
    private long timestamp;

    /**
     * 事件创建时间
     */
    private long createTime;

    /**
     * 事件字段名和字段值
     */
    private JSONObject extraData;

    private static final String tag = null;

    /**
     * Key names used by the static JSON builders, and all but EVENTS come from helper calls when
     * the class loads. The fields are public and not final, so reassigning one changes the key
     * name in every JSON built afterwards.
     */
    public static class EventKeys{
        public static String EVENT_NAME = u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 127);
        public static String IMEI = u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 216);
        public static String OAID = u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 131);
        public static String RESERVED_ID = u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 15);
        public static String GAID = u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 77);
        public static String RESERVED_DEVICE_ID = u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 63);
        public static String INSTANCE_ID = u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 45);
        public static String DEVICE_INFO = u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 153);
        public static String SYSTEM_INFO = u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 28);
        public static String SDK_NAME = u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 222);
        public static String OS_VERSION = u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 233);
        public static String ROM_VERSION = u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 195);
        public static String BUILD_TYPE = u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 185);
        public static String APP_ID = u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 220);
        public static String APP_VERSION = u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 79);
        public static String APP_PACKAGE = u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 31);
        public static String CHANNEL = u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 226);
        public static String TIMESTAMP = u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 85);
        public static String TIME_ZONE = u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 23);
        public static String NETWORK = u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 121);
        public static String LANGUAGE = u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 109);
        public static String PLUGIN_ID = u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 214);
        public static String SDK_VERSION = u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 194);
        public static String AAID = u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 134);
        public static String EXTRA_ID = u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 53);
        public static String REGION = u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 64);
        public static String MODE = u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 20);
        public static String SAVED_DATE = u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 156);
        public static String DEBUG = u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 142);
        public static String POLICY = u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 48);
        public static String BUILD_INFO = u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 201);
        public static String AD_EVENT = u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 104);
        public static String SKIP_DEBUG = u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 198);
        public static String RESERVED_FLAG = u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 215);
        public static String EVENTS = "events";
        public static String EVENT_SOURCE = u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 180);
    }

    /**
     * Collects the fields before build. Unset fields keep Java defaults (0 or null), so an event
     * built without setType is TYPE_NORMAL. build can be called more than once, and every event it
     * makes shares the same extraData object.
     */
    public static class Builder {

        private long timestamp;
        private String eventName;
        private String pluginId;
        private String category;
        private int type;
        private long createTime;
        private JSONObject extraData;

        public Builder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder setPluginId(String pluginId) {
            this.pluginId = pluginId;
            return this;
        }

        public Builder setCategory(String category) {
            this.category = category;
            return this;
        }

        public Builder setEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        public Builder setCreateTime(long time) {
            this.createTime = time;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setExtraData(JSONObject data) {
            this.extraData = data;
            return this;
        }

        public EventData build() {
            return new EventData(this);
        }
    }

    /**
     * Copies each builder field, so later setter calls on the builder do not reach this event.
     * Changes to the shared extraData object still do.
     */
    private EventData(Builder builder) {
        this.timestamp = builder.timestamp;
        this.eventName = builder.eventName;
        this.pluginId = builder.pluginId;
        this.category = builder.category;
        this.type = builder.type;
        this.extraData = builder.extraData;
        this.createTime = builder.createTime;
    }

    /**
     * Leaves every field at its default so the setters can fill the event in any order.
     */
    public EventData(){

    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }

    public void setPluginId(String pluginId) {
        this.pluginId = pluginId;
    }

    public String getPluginId() {
        return pluginId;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setExtraData(JSONObject extraData) {
        this.extraData = extraData;
    }

    public JSONObject getExtraData() {
        return this.extraData;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getCreateTime() {
        return this.createTime;
    }


    /**
     * 检查事件必要参数是否齐全
     */

    public boolean isValid() {
        // Starts false, so a null payload, a missing key, or an empty name or plugin id all return
        // false.
        boolean ret = false;
        try {
            if (extraData != null) {
                // Both keys must be present. has checks only for presence, so a key mapped to an
                // empty string still passes.
                if (!this.extraData.has(u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 138))
                        || !this.extraData.has(u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 50))) {
                    ret = false;
                } else if (!TextUtils.isEmpty(this.eventName) && !TextUtils.isEmpty(pluginId)) {
                    ret = true;
                }
            }
        } catch (Exception e) {
            // Any exception is logged and reported as invalid rather than thrown to the caller.
            Logger2.error(u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 143)
                    , u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 70), e);
            ret = false;
        }
        return ret;
    }

    /**
     * Passes an empty plugin id, so when the identifier block runs, putPluginId falls back to
     * config.getPluginId().
     */
    public static JSONObject buildEventJson(String eventName, Configuration config, OneTrack.IEventHook iEventHook, EventPolicy policy, boolean skipDebug, boolean isAdEvent) throws JSONException {
        return buildEventJsonWithPluginId(eventName, config, iEventHook, "", policy, skipDebug, isAdEvent);
    }

    /**
     * Each call puts keys into a new JSONObject. put replaces an earlier value under the same key,
     * so a key never appears twice.
     */
    public static JSONObject buildEventJsonWithPluginId(String eventName, Configuration config
            , OneTrack.IEventHook iEventHook, String pluginId, EventPolicy policy, boolean skipDebug, boolean isAdEvent) throws JSONException {
        JSONObject json = new JSONObject();
        Context context = AppContext.getContext();
        json.put(EventKeys.EVENT_NAME, eventName);
        // With skipDebug true this block is skipped entirely. The JSON then has no IMEI, OAID,
        // GAID, instance id, plugin id, extra ids or region, and skipDebug itself is written as
        // the last key.
        if (!skipDebug) {
            // A region override from BlockListUtil, when present, takes precedence over
            // config.isInternational(). International events carry only GAID, and only when a hook
            // marks the event as recommended and a GAID is available. Other events carry IMEI and
            // OAID instead.
            if (BlockListUtil.hasInternationalOverride() ? BlockListUtil.isInternational() : config.isInternational()) {
                if (iEventHook != null && iEventHook.isRecommendEvent(eventName)) {
                    String gaid = DeviceUtil.getGaid(context);
                    if (!TextUtils.isEmpty(gaid)) {
                        json.put(EventKeys.GAID, gaid);
                    }
                }
            } else {
                String imei = DeviceUtil.getPrimaryImei(context);
                // IMEI and OAID are put without an emptiness check. Because org.json's put removes
                // the key when the value is null, a null value leaves the key absent, while "" is
                // stored as is.
                json.put(EventKeys.IMEI, imei);
                String oaid = OaidManager.getInstance().getOaid(context);
                json.put(EventKeys.OAID, oaid);
            }
            json.put(EventKeys.INSTANCE_ID, InstanceIdManager.getInstance().getInstanceId());
            // An explicit plugin id from the caller takes precedence over the configured one; see
            // putPluginId.
            putPluginId(json, config, pluginId);
            putExtraInfo(json, context);
            json.put(EventKeys.REGION, BlockListUtil.getRegion());
        }
        json.put(EventKeys.DEVICE_INFO, DeviceUtil.getDeviceInfo());
        json.put(EventKeys.SYSTEM_INFO, DeviceUtil.getSystemInfo());
        json.put(EventKeys.SDK_NAME, u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 212));
        json.put(EventKeys.OS_VERSION, BlockListUtil.getOsVersion());
        json.put(EventKeys.ROM_VERSION, BlockListUtil.getRomVersion());
        json.put(EventKeys.BUILD_TYPE, BlockListUtil.getBuildType());
        json.put(EventKeys.APP_VERSION, AppContext.getAppVersion());
        // Reads the clock at build time, so two builds for the same event get different
        // timestamps. buildApiEventJson uses the event's own timestamp instead.
        json.put(EventKeys.TIMESTAMP, System.currentTimeMillis());
        json.put(EventKeys.TIME_ZONE, BlockListUtil.getTimeZone());


        json.put(EventKeys.NETWORK, NetworkUtils.getNetType(context).toString());
        json.put(EventKeys.LANGUAGE, BlockListUtil.getLanguage());
        json.put(EventKeys.SDK_VERSION, u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 161));
        // Ad events get the ad app id, and others get the normal app id. The boolean is written
        // under AD_EVENT either way.
        if (isAdEvent) {
            json.put(EventKeys.APP_ID, config.getAdEventAppId());
        } else {
            json.put(EventKeys.APP_ID, config.getAppId());
        }
        json.put(EventKeys.AD_EVENT, isAdEvent);
        json.put(EventKeys.APP_PACKAGE, AppContext.getAppPackage());
        // A null or empty channel in config is replaced by a default string from a helper call.
        String channel = TextUtils.isEmpty(config.getChannel()) ? u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 232) : config.getChannel();
        json.put(EventKeys.CHANNEL, channel);
        // A null mode falls back to OneTrack.Mode.APP before its type value is written.
        OneTrack.Mode mode = config.getMode() != null ? config.getMode() : OneTrack.Mode.APP;
        json.put(EventKeys.MODE, mode.getType());
        // Writes the saved time kept in preferences, formatted by DateUtil.
        json.put(EventKeys.SAVED_DATE, DateUtil.format(PrefUtil.getSavedTime()));
        // DEBUG is put only when Logger2.debug is on. Otherwise the key is absent rather than
        // false.
        if (Logger2.debug) {
            json.put(EventKeys.DEBUG, true);
        }
        // policy must not be null, since getValue is called on it directly.
        json.put(EventKeys.POLICY, policy.getValue());
        json.put(EventKeys.BUILD_INFO, DeviceUtil.getBuildInfo());
        json.put(EventKeys.SKIP_DEBUG, skipDebug);
        return json;
    }

    /**
     * Same layout as buildEventJsonWithPluginId, but the name, timestamp, app id, channel, aaid
     * and extra id come from the ApiEvent. The plugin id always comes from config, and an
     * EVENT_SOURCE key is added. isAdEvent is written as a flag but does not change the app id
     * here.
     */
    public static JSONObject buildApiEventJson(ApiEvent event, Configuration config
            , OneTrack.IEventHook iEventHook, EventPolicy policy, boolean skipDebug, boolean isAdEvent) throws JSONException {
        JSONObject json = new JSONObject();
        Context context = AppContext.getContext();
        json.put(EventKeys.EVENT_NAME, event.getEventName());
        if (!skipDebug) {
            if (BlockListUtil.hasInternationalOverride() ? BlockListUtil.isInternational() : config.isInternational()) {
                if (iEventHook != null && iEventHook.isRecommendEvent(event.getEventName())) {
                    String gaid = DeviceUtil.getGaid(context);
                    if (!TextUtils.isEmpty(gaid)) {
                        json.put(EventKeys.GAID, gaid);
                    }
                }
            } else {
                String imei = DeviceUtil.getPrimaryImei(context);
                json.put(EventKeys.IMEI, imei);
                String oaid = OaidManager.getInstance().getOaid(context);
                json.put(EventKeys.OAID, oaid);
            }
            json.put(EventKeys.INSTANCE_ID, InstanceIdManager.getInstance().getInstanceId());
            json.put(EventKeys.PLUGIN_ID, config.getPluginId());
            // AAID and EXTRA_ID are written only as a pair. Example: aaid "a1" with extraId ""
            // adds neither key.
            if (!TextUtils.isEmpty(event.getAaid()) && !TextUtils.isEmpty(event.getExtraId())) {
                json.put(EventKeys.AAID, event.getAaid());
                json.put(EventKeys.EXTRA_ID, event.getExtraId());
            }
            json.put(EventKeys.REGION, BlockListUtil.getRegion());
        }
        // AD_EVENT is written before DEVICE_INFO here, whereas the other builder writes it after
        // APP_ID. JSONObject key order carries no meaning, so the content matches.
        json.put(EventKeys.AD_EVENT, isAdEvent);
        json.put(EventKeys.DEVICE_INFO, DeviceUtil.getDeviceInfo());
        json.put(EventKeys.SYSTEM_INFO, DeviceUtil.getSystemInfo());
        json.put(EventKeys.SDK_NAME, u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 220));
        json.put(EventKeys.OS_VERSION, BlockListUtil.getOsVersion());
        json.put(EventKeys.ROM_VERSION, BlockListUtil.getRomVersion());
        json.put(EventKeys.BUILD_TYPE, BlockListUtil.getBuildType());
        json.put(EventKeys.APP_VERSION, AppContext.getAppVersion());
        // Uses the event's own timestamp, so rebuilding the JSON for the same event keeps the same
        // value.
        json.put(EventKeys.TIMESTAMP, event.getTimestamp());
        json.put(EventKeys.TIME_ZONE, BlockListUtil.getTimeZone());


        json.put(EventKeys.NETWORK, NetworkUtils.getNetType(context).toString());
        json.put(EventKeys.LANGUAGE, BlockListUtil.getLanguage());
        json.put(EventKeys.SDK_VERSION, u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 181));
        // The app id comes from the event even when isAdEvent is true.
        json.put(EventKeys.APP_ID, event.getAppId());
        json.put(EventKeys.APP_PACKAGE, AppContext.getAppPackage());
        // A null or empty channel on the event falls back to a default string from a helper call.
        String channel = TextUtils.isEmpty(event.getChannel()) ? u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 67) : event.getChannel();
        json.put(EventKeys.CHANNEL, channel);
        // Mode is still read from config, not from the event, and falls back to APP when null.
        OneTrack.Mode mode = config.getMode() != null ? config.getMode() : OneTrack.Mode.APP;
        json.put(EventKeys.MODE, mode.getType());
        json.put(EventKeys.SAVED_DATE, DateUtil.format(PrefUtil.getSavedTime()));
        if (Logger2.debug) {
            json.put(EventKeys.DEBUG, true);
        }
        json.put(EventKeys.POLICY, policy.getValue());
        json.put(EventKeys.BUILD_INFO, DeviceUtil.getBuildInfo());
        json.put(EventKeys.SKIP_DEBUG, skipDebug);
        // Only this builder adds EVENT_SOURCE, so it sets API-built events apart from those made
        // by buildEventJsonWithPluginId.
        json.put(EventKeys.EVENT_SOURCE, u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 61));
        return json;
    }

    /**
     * A non-empty plugin id wins, and null or "" falls back to the configured one. Example:
     * buildEventJson passes "", so config.getPluginId() is written.
     */
    private static void putPluginId(JSONObject json, Configuration config, String pluginId) throws JSONException {
        if (!TextUtils.isEmpty(pluginId)) {
            json.put(EventKeys.PLUGIN_ID, pluginId);
        } else {
            json.put(EventKeys.PLUGIN_ID, config.getPluginId());
        }
    }

    /**
     * Reads both ids from preferences and writes them only as a pair. If either is null or empty,
     * neither key is added.
     */
    private static void putExtraInfo(JSONObject json, Context context) throws JSONException {
        String aaid = PrefUtil.getAaid();
        String extraId = PrefUtil.getExtraId();
        if (!TextUtils.isEmpty(aaid) && !TextUtils.isEmpty(extraId)) {
            json.put(EventKeys.AAID, aaid);
            json.put(EventKeys.EXTRA_ID, extraId);
        }
    }
}
