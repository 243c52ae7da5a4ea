/*
 * Fetches per-event configuration from a remote server and caches each result through
 * ConfigManager2, together with a per-event local throttle. fetchConfigFor checks network and
 * cache age and then calls requestConfigFromServer; fetchConfig calls it with no such check. That
 * method lets one request run at a time, posts device fields plus a JSON list of event names, and
 * hands the reply to parseResponse. On status 0 the names are throttled for 30 minutes, each
 * returned record is merged or stored with an expiry 24 to 48 hours ahead, and requested names
 * that were not returned are stored with default values. ConfigHandler, on the main looper, turns
 * message 0 with an event name into a background fetch task.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.http.HttpUtils;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.util.BlockListUtil;
import com.xiaomi.onetrack.util.DeviceConfig;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.TaskExecutor;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import stringprotect.runtime.support.codec.impl.StringDecoder;
import stringprotect.runtime.support.codec.impl.StringDecoder2;

/**
 * All state is static, so every caller in the process shares one throttle map, one in-flight flag
 * and one handler.
 */
public class CloudConfigManager {

    /**
     * 请求标志位
     */
    private static AtomicBoolean sRequesting = new AtomicBoolean(false);

    /**
     * Maps an event name to the wall-clock time until which isStale reports false. Only
     * markRequested writes it, and only after a reply with status 0.
     */
    private static ConcurrentHashMap<String, Long> sRequestTimes = new ConcurrentHashMap<>();

    /**
     * 处理返回消息
     */
    private static ConfigHandler sHandler = new ConfigHandler(Looper.getMainLooper());

    /**
     * Exposed through getFlagMap only; no method in this class reads or writes it.
     */
    private static ConcurrentHashMap<String, Boolean> sFlagMap = new ConcurrentHashMap<>();
    /**
     * 缓存有效期为48小时
     */
    private static final long CACHE_EXPIRY_MS = 172800000L;
    /**
     * Compared with the reply's code field. optInt returns 0 when the field is absent, so a reply
     * without it also counts as success.
     */
    private static final int STATUS_OK = 0;
    /**
     * 30 × 60,000 ms: how long markRequested suppresses a new request for the same name, and the
     * upper bound isStale accepts.
     */
    private static final long THIRTY_MINUTES_MS = 1800000L;
    /**
     * Upper limit and fallback in parseSampleRate, and the priority given to names the server did
     * not return.
     */
    private static final int MAX_SAMPLE_RATE = 100;
    /**
     * DEFAULT_MODE and ACTION_ONE both lead handleConfigItem to saveConfigItem; ACTION_TWO leads
     * to saveFullConfig.
     */
    private static final int DEFAULT_MODE = 0;
    private static final int ACTION_ONE = 1;
    private static final int ACTION_TWO = 2;

    private static final String KEY_ITEM_ID = StringDecoder.decode(new byte[]{}, 242);

    public static final String KEY_APP_ID = StringDecoder.decode(new byte[]{}, 210);

    public static final String KEY_EVENT_NAME = StringDecoder.decode(new byte[]{}, 3);

    public static final String KEY_SESSION = StringDecoder2.decode(new byte[]{}, 135);

    public static final String KEY_DATA = StringDecoder.decode(new byte[]{}, 139);

    public static final String KEY_CHANNEL = StringDecoder2.decode(new byte[]{}, 162);

    public static final String KEY_VERSION = StringDecoder.decode(new byte[]{}, 123);

    public static final String KEY_CONFIG = StringDecoder2.decode(new byte[]{}, 53);

    private static final String KEY_CODE = StringDecoder.decode(new byte[]{}, 33);

    private static final String KEY_MSG = StringDecoder.decode(new byte[]{}, 73);

    private static final String KEY_TYPE = StringDecoder.decode(new byte[]{}, 158);

    public static final String KEY_STATUS = StringDecoder2.decode(new byte[]{}, 169);

    private static final String KEY_LIST = StringDecoder.decode(new byte[]{}, 250);

    private static final String KEY_TIME = StringDecoder.decode(new byte[]{}, 33);

    private static final String KEY_PRIORITY = StringDecoder2.decode(new byte[]{}, 119);

    private static final String KEY_EXTRA = StringDecoder.decode(new byte[]{}, 52);

    public static ConcurrentHashMap<String, Boolean> getFlagMap() {
        return sFlagMap;
    }

    /**
     * Callers post a message with what = 0 and an event name as obj; handleMessage ignores any
     * other what value.
     */
    public static ConfigHandler getHandler() {
        return sHandler;
    }

    /**
     * Reflects only the 30-minute request throttle in sRequestTimes, not the age of the cached
     * config, which shouldFetch checks.
     */
    public static boolean needsRefresh(String eventName) {
        return isStale(eventName);
    }

    /**
     * Returns false when offline, true when nothing is cached, and true when the cached expiry has
     * passed or lies more than 48 hours ahead. Example: an item saved with an expiry 30 hours away
     * is still valid 10 hours later, because 20 hours remain, so no fetch happens.
     */
    private static boolean shouldFetch(String eventName) {
        if (!NetworkUtils.isNetworkConnected()) {
            Logger2.debug(StringDecoder2.decode(new byte[]{}, 140),
                    StringDecoder.decode(new byte[]{}, 182));
            return false;
        }

        EventRecord item = ConfigManager2.getInstance().getItem(eventName);
        if (item == null) {
            return true;
        }

        long absTime = item.timestamp;
        if (absTime < System.currentTimeMillis()) {
            return true;
        } else if (absTime - System.currentTimeMillis() > CACHE_EXPIRY_MS) { // 48hours
            return true;
        }
        return false;
    }

    /**
     * Example: markRequested at time T stores T + 1,800,000. At T + 600,000 the gap is 1,200,000,
     * neither negative nor above 1,800,000, so this returns false. A gap above 30 minutes can only
     * come from the clock moving back.
     */
    private static boolean isStale(String eventName) {
        Long remote = sRequestTimes.get(eventName);
        if (remote == null) {
            return true;
        }
        if (remote - System.currentTimeMillis() < 0) {
            return true;
        } else if (remote - System.currentTimeMillis() > THIRTY_MINUTES_MS) {
            return true;
        }
        return false;
    }

    /**
     * Skips shouldFetch, but requestConfigFromServer still applies the block-list check and the
     * single-request flag.
     */
    public static void fetchConfig(List eventNames) {
        requestConfigFromServer(eventNames);
    }

    public static void fetchConfigFor(String eventName) {
        if (shouldFetch(eventName)) {
            List<String> list = new ArrayList<>();
            list.add(eventName);
            requestConfigFromServer(list);
        } else {
            Logger2.debug(StringDecoder.decode(new byte[]{}, 181),
                    StringDecoder.decode(new byte[]{}, 211));
        }
    }

    /**
     * Builds one JSON object per name holding the name and ConfigManager2's stored value for it.
     * An exception stops the loop, and the array built so far is returned. An empty list gives
     * "[]".
     */
    private static String buildRequestJson(List<String> eventNames) {
        JSONObject object;
        JSONArray array = new JSONArray();
        try {
            for (int i = 0; i < eventNames.size(); i++) {
                object = new JSONObject();
                String name = eventNames.get(i);
                object.put(StringDecoder2.decode(new byte[]{}, 8), name);
                object.put(StringDecoder2.decode(new byte[]{}, 254),
                        ConfigManager2.getInstance().getValue(name));
                array.put(object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return array.toString();
    }

    public static void submitFetchTask(String eventName) {
        TaskExecutor.execute(new FetchTask(eventName));
    }

    /**
     * Parses the server reply. If the code is not STATUS_OK, nothing is throttled or saved, so
     * isStale stays true for those names.
     */
    public static void parseResponse(String response, List<String> eventNames) {
        if (TextUtils.isEmpty(response)) {
            return;
        }
        try {
            JSONObject mainObject = new JSONObject(response);
            int code = mainObject.optInt(StringDecoder2.decode(new byte[]{}, 65));
            if (STATUS_OK == code) {
                // The throttle is recorded before the items are parsed. If the nested object is
                // missing, optJSONObject returns null, the next call throws, and the exception is
                // only logged, yet the names stay throttled for 30 minutes.
                markRequested(eventNames);
                handleConfigItems(mainObject.optJSONObject(
                        StringDecoder2.decode(new byte[]{}, 42))
                        .optJSONArray(StringDecoder.decode(new byte[]{}, 80)), eventNames);
            }
        } catch (Exception e) {
            Logger2.debug(StringDecoder.decode(new byte[]{}, 51),
                    StringDecoder.decode(new byte[]{}, 179) + e.toString());
        }
    }

    /**
     * Null or empty lists are ignored. Every name gets the same expiry: now plus 30 minutes.
     */
    private static void markRequested(List<String> items) {
        if (items == null) {
            return;
        }
        if (items.size() == 0) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            sRequestTimes.put(items.get(i), System.currentTimeMillis() +
                    THIRTY_MINUTES_MS);
        }
    }

    /**
     * Does nothing if the block-list check matches. The device fields and the event JSON are sent
     * as one map through HttpUtils.post, and the returned string goes straight to parseResponse on
     * the same thread.
     */
    private static void requestConfigFromServer(List<String> eventNames) {
        Logger2.debug(StringDecoder2.decode(new byte[]{}, 183),
                StringDecoder.decode(new byte[]{}, 17) + eventNames.toString());
        if (BlockListUtil.isBlocked(StringDecoder.decode(new byte[]{}, 10))) {
            return;
        }
        // Only the caller that flips the flag from false to true sends a request. A concurrent
        // caller returns at once, and its event names are not queued or retried.
        if (sRequesting.compareAndSet(false, true)) {
            Map<String, String> map = new HashMap<String, String>();
            try {
                Context context = AppContext.getContext();
                map.put(StringDecoder.decode(new byte[]{}, 50),
                        OaidManager.getInstance().getOaid(context));
                map.put(StringDecoder.decode(new byte[]{}, 168), BlockListUtil.getOsVersion());
                map.put(StringDecoder2.decode(new byte[]{}, 200), BlockListUtil.getRomVersion());
                map.put(StringDecoder2.decode(new byte[]{}, 83),
                        BlockListUtil.isInternational() ? StringDecoder.decode(new byte[]{}, 20)
                        : StringDecoder2.decode(new byte[]{}, 152));
                map.put(StringDecoder.decode(new byte[]{}, 146),
                        StringDecoder.decode(new byte[]{}, 74));
                map.put(StringDecoder2.decode(new byte[]{}, 166), AppContext.getPackageName());
                map.put(StringDecoder.decode(new byte[]{}, 246), BlockListUtil.getRegion());
                map.put(StringDecoder.decode(new byte[]{}, 117), DeviceUtil.getModel());
                map.put(StringDecoder.decode(new byte[]{}, 12), BlockListUtil.getLanguage());
                map.put(StringDecoder.decode(new byte[]{}, 117), buildRequestJson(eventNames));
                map.put(StringDecoder2.decode(new byte[]{}, 79), AppContext.getAppVersion());
                map.put(StringDecoder2.decode(new byte[]{}, 31),
                        StringDecoder.decode(new byte[]{}, 218));
                map.put(StringDecoder.decode(new byte[]{}, 128),
                        StringDecoder.decode(new byte[]{}, 129));
                String serverUrl = DeviceConfig.getInstance().getConfigUrl();
                Logger2.debug(StringDecoder2.decode(new byte[]{}, 187),
                        StringDecoder2.decode(new byte[]{}, 15) + serverUrl);
                String jsonStr = HttpUtils.post(serverUrl, map, true);
                Logger2.debug(StringDecoder.decode(new byte[]{
                        109, 29, 109, 46, 65, 47, 73, 32, 71, 18, 98, 6, 103, 19, 118, 4
                }, 44), StringDecoder.decode(new byte[]{}, 12) + jsonStr);
                parseResponse(jsonStr, eventNames);
            } catch (Exception e) {
                Logger2.error(StringDecoder.decode(new byte[]{}, 191),
                        StringDecoder.decode(new byte[]{}, 247) + e.getMessage());
            } finally {
                // Runs on success and on exception, so a failed post or parse cannot leave the
                // flag stuck at true and block all later requests.
                sRequesting.set(false);
            }
        }
    }

    private static void handleConfigItems(JSONArray configArray, List<String> eventNames)
            throws JSONException {
        Logger2.debug(StringDecoder.decode(new byte[]{}, 197),
                StringDecoder2.decode(new byte[]{}, 185));
        // Gives an expiry from 86,400,000 up to 172,799,999 ms ahead: 24 to just under 48 hours.
        // One value is drawn per reply and shared by all of its records, so expiries from
        // different replies are spread out.
        long randomTime = System.currentTimeMillis() + (24 * 60 * 60 * 1000) + new Random().nextInt(24 * 60 * 60 * 1000);
        // With no items in the reply, every requested name is stored with default values, so
        // shouldFetch does not ask for them again until the random expiry.
        if (configArray == null || configArray.length() <= 0) {
            saveRequestedItems(eventNames, randomTime);
            return;
        }
        List<String> serverReturnItems = new ArrayList<>();
        for (int i = 0; i < configArray.length(); i++) {
            JSONObject obj = configArray.optJSONObject(i);
            // A null entry gives an empty name and is skipped by the next check. Because of that,
            // handleConfigItem only ever receives a non-null obj from here.
            String name = (obj == null) ? "" : obj.optString(StringDecoder2.decode(new byte[]{}, 68));
            Logger2.debug(StringDecoder.decode(new byte[]{}, 87),
                    StringDecoder2.decode(new byte[]{}, 5) + name);
            if (TextUtils.isEmpty(name)) {
                continue;
            }
            serverReturnItems.add(name);
            handleConfigItem(name, obj, randomTime);
        }
        // The names collected here let requested names that the server left out get default
        // records.
        removeStaleItems(eventNames, randomTime, serverReturnItems);
    }

    /**
     * Compares the new sample rate with the stored one to choose a save path. Example: stored 50
     * and new 30 refreshes only the expiry through saveConfigOnly. Stored 50 and new 80, or stored
     * 0, goes on to the action value.
     */
    private static void handleConfigItem(String name, JSONObject obj, long randomTime)
            throws JSONException {
        int sampleRate = (obj == null) ? 0 : obj.optInt(StringDecoder.decode(new byte[]{}, 248));
        int oldSampleRate = ConfigManager2.getInstance().getInt(name);
        Logger2.debug(StringDecoder2.decode(new byte[]{}, 69),
                StringDecoder.decode(new byte[]{}, 91) + oldSampleRate +
                StringDecoder2.decode(new byte[]{}, 83) + sampleRate);
        if (oldSampleRate > 0 && sampleRate <= oldSampleRate) {
            saveConfigOnly(obj, randomTime);
            return;
        }
        // An obj without the action field gives 0 and takes the default path. -1 is only used for
        // a null obj and falls into the default branch.
        int actionValue = (obj != null) ? obj.optInt(StringDecoder.decode(new byte[]{}, 215)) : -1;
        Logger2.debug(StringDecoder.decode(new byte[]{}, 110),
                StringDecoder2.decode(new byte[]{}, 233) + actionValue);
        switch (actionValue) {
            case DEFAULT_MODE:
            case ACTION_ONE:
                break;
            case ACTION_TWO:
                saveFullConfig(obj, randomTime);
                return;
            // An unknown action value is logged and nothing is saved, so the old record and its
            // expiry stay as they are.
            default:
                Logger2.debug(StringDecoder.decode(new byte[]{}, 193),
                        StringDecoder2.decode(new byte[]{}, 227));
                return;
        }
        saveConfigItem(obj, randomTime, sampleRate);
    }

    /**
     * Stores nothing unless obj has the checked field. Otherwise it builds one full record, with
     * extras merged from the stored copy by mergeExtraInfo, which can return null.
     */
    private static void saveFullConfig(JSONObject obj, long randomTime) {
        ArrayList<EventRecord> items = new ArrayList<>();
        if (obj == null || !obj.has(StringDecoder2.decode(new byte[]{}, 254))) {
            Logger2.debug(StringDecoder.decode(new byte[]{}, 222),
                    StringDecoder2.decode(new byte[]{}, 90));
        } else {
            EventRecord item = new EventRecord();
            item.content = obj.optString(StringDecoder.decode(new byte[]{}, 61));
            item.eventName = obj.optString(StringDecoder.decode(new byte[]{}, 114));
            item.priority = parseSampleRate(obj);
            item.timestamp = randomTime;
            item.extras = mergeExtraInfo(item.eventName, obj);
            items.add(item);
        }

        if (!items.isEmpty()) {
            ConfigManager2.getInstance().saveAsync(items);
        } else {
            Logger2.debug(StringDecoder.decode(new byte[]{}, 110),
                    StringDecoder.decode(new byte[]{}, 88));
        }
    }

    /**
     * Writes a record that sets only the event name and the new expiry. No other fields are set in
     * this method.
     */
    private static void saveConfigOnly(JSONObject obj, long randomTime) {
        ArrayList<EventRecord> data = new ArrayList<>();
        if (obj != null) {
            EventRecord item = new EventRecord();
            item.eventName = obj.optString(StringDecoder.decode(new byte[]{}, 218));
            item.timestamp = randomTime;
            data.add(item);
        }

        if (!data.isEmpty()) {
            ConfigManager2.getInstance().saveAsync(data);
        } else {
            Logger2.debug(StringDecoder2.decode(new byte[]{}, 17),
                    StringDecoder.decode(new byte[]{}, 155));
        }
    }

    /**
     * Stores the whole response object as the record's extras. When obj lacks the checked field,
     * an array from the stored record's extras is first put into obj, so the data already stored
     * survives a reply that omits it. obj itself is changed.
     */
    private static void saveConfigItem(JSONObject obj, long randomTime, int sampleRate)
            throws JSONException {
        ArrayList<EventRecord> data = new ArrayList<>();
        if (obj != null) {
            EventRecord item = new EventRecord();
            item.content = obj.optString(StringDecoder.decode(new byte[]{}, 75));
            item.eventName = obj.optString(StringDecoder2.decode(new byte[]{}, 0));
            item.priority = parseSampleRate(obj);
            item.timestamp = randomTime;
            if (!obj.has(StringDecoder2.decode(new byte[]{}, 42))) {
                EventRecord oldItem = ConfigManager2.getInstance().getItem(item.eventName);
                if (null != oldItem && null != oldItem.extras &&
                        null != oldItem.extras.optJSONArray(StringDecoder2.decode(new byte[]{}, 226))) {
                    JSONArray extraObj = oldItem.extras.optJSONArray(StringDecoder2.decode(new byte[]{}, 153));
                    obj.put(StringDecoder2.decode(new byte[]{}, 179), extraObj);
                }
            }
            item.extras = obj;
            data.add(item);
        }
        if (!data.isEmpty()) {
            ConfigManager2.getInstance().saveAsync(data);
        } else {
            Logger2.debug(StringDecoder2.decode(new byte[]{}, 254),
                    StringDecoder2.decode(new byte[]{}, 53));
        }
    }

    /**
     * Example: 40 stays 40. A missing field, 150 or -5 all give 100. A null obj throws inside the
     * try, and the value 100 set before it is returned.
     */
    private static int parseSampleRate(JSONObject obj) {
        int sampleRate = MAX_SAMPLE_RATE;
        try {
            sampleRate = obj.optInt(StringDecoder.decode(new byte[]{}, 152), MAX_SAMPLE_RATE);
            if (sampleRate < 0 || sampleRate > MAX_SAMPLE_RATE) {
                sampleRate = MAX_SAMPLE_RATE;
            }
        } catch (Exception e) {
            Logger2.debug(StringDecoder2.decode(new byte[]{}, 179),
                    StringDecoder2.decode(new byte[]{}, 53) + e.getMessage());
        }
        return sampleRate;
    }

    /**
     * Merges the array held in the stored record's extras with the array in the reply, writes the
     * result into obj and returns obj. Returns null on any exception.
     */
    private static JSONObject mergeExtraInfo(String name, JSONObject obj) {
        try {
            EventRecord oldItem = ConfigManager2.getInstance().getItem(name);
            JSONArray localExtras = (oldItem != null && oldItem.extras != null)
                    ? oldItem.extras.optJSONArray(StringDecoder2.decode(new byte[]{}, 131)) : null;
            JSONArray newExtras = obj.optJSONArray(StringDecoder2.decode(new byte[]{}, 186));
            obj.put(StringDecoder.decode(new byte[]{}, 213), mergeConfigArrays(localExtras, newExtras));
        } catch (Exception e) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 107),
                    StringDecoder.decode(new byte[]{}, 177) + e.toString());
            return null;
        }
        return obj;
    }

    /**
     * Starts from the stored array itself, so removals and appends change that instance in place.
     */
    private static JSONArray mergeConfigArrays(JSONArray localArray, JSONArray newArray) {
        JSONArray mergedArray = localArray;
        try {
            for (int i = 0; newArray != null && i < newArray.length(); i++) {
                JSONObject obj = newArray.optJSONObject(i);
                // If an entry of newArray is not a JSONObject, optJSONObject returns null and this
                // call throws. The catch then returns the entries merged so far.
                String id = obj.optString(StringDecoder.decode(new byte[]{}, 170));
                if (mergedArray != null) {
                    // Removes only the first stored entry whose id string equals the new one;
                    // TextUtils.equals also treats two empty ids as equal. Example: stored [a, b]
                    // and new [b'] gives [a, b'], so a replaced entry moves to the end.
                    for (int j = 0; j < mergedArray.length(); j++) {
                        JSONObject tmpObj = mergedArray.optJSONObject(j);
                        String tmpId = tmpObj.optString(StringDecoder.decode(new byte[]{}, 36));
                        if (TextUtils.equals(id, tmpId)) {
                            mergedArray.remove(j);
                            break;
                        }
                    }
                }
                // An entry that has the first field but lacks the second, or whose value equals
                // the fixed string, is not appended. Since its matching stored entry was already
                // removed, such an entry works as a deletion.
                if (obj.has(StringDecoder2.decode(new byte[]{}, 146))) {
                    if (!obj.has(StringDecoder.decode(new byte[]{}, 7))) {
                        continue;
                    }
                    if (TextUtils.equals(obj.optString(StringDecoder.decode(new byte[]{}, 160)),
                            StringDecoder.decode(new byte[]{}, 162))) {
                        continue;
                    }
                }
                if (mergedArray == null) {
                    mergedArray = new JSONArray();
                }
                mergedArray.put(obj);
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 83),
                    StringDecoder2.decode(new byte[]{}, 121) + e.toString());
        }
        return mergedArray;
    }

    /**
     * Only the counts are compared. When they differ, the returned names are removed from
     * requestedItems and the rest are saved with default values. removeAll changes the list passed
     * in, which for fetchConfig is the caller's own list.
     */
    private static void removeStaleItems(List<String> requestedItems, long randomTime,
    List<String> serverReturnItems) {
        try {
            if (requestedItems.size() != serverReturnItems.size()) {
                requestedItems.removeAll(serverReturnItems);
                saveRequestedItems(requestedItems, randomTime);
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 229),
                    StringDecoder.decode(new byte[]{}, 242) + e.toString());
        }
    }

    /**
     * Each name gets a record with priority 100 and the shared expiry, and nothing else is set. An
     * exception while building stops the whole batch, and nothing is saved.
     */
    private static void saveRequestedItems(List<String> items, long randomTime) {
        try {
            ArrayList<EventRecord> list = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                String name = items.get(i);
                EventRecord item = new EventRecord();
                item.eventName = name;
                item.priority = MAX_SAMPLE_RATE;
                item.timestamp = randomTime;
                list.add(item);
            }
            ConfigManager2.getInstance().saveAsync(list);
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 12),
                    StringDecoder2.decode(new byte[]{}, 152) + e.toString());
        }
    }

    /**
     * Hands the reply object to a ConfigUpdateTask on TaskExecutor and returns without waiting.
     */
    public static void checkConfigUpdates(JSONObject uploadReply) {
        TaskExecutor.execute(new ConfigUpdateTask(uploadReply));
    }

    /**
     * Bound to the main looper. Its constructor is private, and the static sHandler is the only
     * instance this class creates.
     */
    public static class ConfigHandler extends Handler {

        private ConfigHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Logger2.debug(StringDecoder.decode(new byte[]{}, 228),
                    StringDecoder2.decode(new byte[]{}, 5) + msg.what);
            // Only what = 0 is handled. A null obj is logged, and a non-String obj throws
            // ClassCastException inside the try, which is logged without scheduling a task.
            if (msg.what == 0) {
                if (msg.obj != null) {
                    try {
                        final String eventName = (String) msg.obj;
                        Logger2.debug(StringDecoder2.decode(new byte[]{}, 15),
                                StringDecoder.decode(new byte[]{}, 199) + eventName);
                        // The handler passes itself to the task, so the fetch runs off the main
                        // thread while the task keeps a reference to this handler.
                        TaskExecutor.execute(new ScheduledFetchTask(this, eventName));
                    } catch (Exception e) {
                        Logger2.error(StringDecoder.decode(new byte[]{}, 27),
                                StringDecoder.decode(new byte[]{}, 209) + e.getMessage());
                    }
                } else {
                    Logger2.debug(StringDecoder2.decode(new byte[]{}, 74),
                            StringDecoder.decode(new byte[]{}, 28));
                }
            }
        }
    }
}
