/*
 * Keeps the account, device, region and channel values and a JSON report queue in static fields,
 * so every caller and instance shares one copy. loadState fills them from PrefsStore.
 * onConfigUpdate and applyParams change them from event parameters, and savePref writes them back.
 * report builds one parameter map from these values, the pruned queue and ConfigCache's common
 * parameters, then hands it to EventReporter.trackEvent. loadState must run before report for
 * stored values to appear; until then the fields hold their empty defaults.
 */
package app.config.config.app.loader;

import android.os.Build;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.cache2.ConfigCache;
import app.config.core.ads.sync.EventReporter;
import app.config.loader.util.base.Logger2;
import app.config.loader.util.base.PrefsStore;
import app.config.loader.ServerTimeSync;

public class ReportState {
    /**
     * Created lazily by getInstance; the object carries no state of its own, since every field is
     * static.
     */
    public static ReportState instance;
    /**
     * The four identity values default to empty strings, and report leaves out any that are still
     * empty.
     */
    public static String accountId = "";
    public static String deviceId = "";
    public static String region = "";
    public static String channel = "";
    /**
     * Null until loadState parses a stored queue or applyParams creates one; each element is a
     * JSONObject keyed by an app value.
     */
    public static JSONArray reportQueue;//上报消息体的缓存
    /**
     * Set by pruneOldEntries and never cleared in this class, so pruning runs at most once per
     * process.
     */
    public static boolean pruned;


    public static ReportState getInstance() {
        if (instance == null) {
            instance = new ReportState();
        }
        return instance;
    }

    /**
     * 加载本地缓存:参数的k,v
     */
    public void loadState() {
        //加载各个参数到内存
        accountId = PrefsStore.getString(u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 197), "");
        // Each lookup falls back to an empty string when nothing is stored, which leaves the field
        // out of later reports.
        deviceId = PrefsStore.getString(u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 50), "");
        region = PrefsStore.getString(u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 188), "");
        channel = PrefsStore.getString(u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 25), "");

        //加载上报队列参数到内存
        String reportQueueStr = PrefsStore.getString(u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 228), "");
        // An empty stored string skips parsing, so reportQueue keeps whatever it already held
        // (null on a first run).
        if (reportQueueStr.length() > 0) {
            try {
                // Replaces the queue outright; if the stored text is malformed, the exception is
                // printed and the previous queue stays.
                reportQueue = new JSONArray(reportQueueStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 根据事件名更新本地参数
     */
    public void onConfigUpdate(String eventName, Map<String, Object> params) {
        // Only this one event name can set accountId here, and only when params holds the checked
        // key.
        if (TextUtils.equals(u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 235), eventName)) {
            if (params.containsKey(u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 249))) {
                accountId = (String) params.get(u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 36));
                // savePref skips empty values, so an empty accountId changes the field in memory
                // but leaves the stored value, which the next loadState brings back.
                savePref(u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 19), accountId);
            }
        }
        // Two other event names send the whole map through applyParams; an event name matching
        // none of the three changes nothing.
        if (TextUtils.equals(u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 160), eventName) || TextUtils.equals(u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 9), eventName)) {
            applyParams(params);
        }
    }

    /**
     * 从参数表中更新账号、设备、地区、渠道及上报队列，并保存到本地
     */
    public static void applyParams(Map<String, Object> params) {
        // One catch covers every step, so a failed cast or JSON error stops the remaining updates
        // after printing the trace, while updates already made stay in place.
        try {
            if (params.containsKey(u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 255))) {
                accountId = (String) params.get(u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 143));
                savePref(u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 214), accountId);
            }
            // A name/value pair follows this key: the name picks which one of deviceId, region or
            // channel takes the value, and a name matching none of them is ignored.
            if (params.containsKey(u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 111))) {
                String uriName = (String) params.get(u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 27));
                String uriValue = (String) params.get(u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 74));
                if (TextUtils.equals(u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 86), uriName)) {
                    // The field is updated even when uriValue is empty, but savePref then keeps
                    // the old stored value.
                    deviceId = uriValue;
                    savePref(u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 214), deviceId);
                } else if (TextUtils.equals(u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 68), uriName)) {
                    region = uriValue;
                    savePref(u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 177), region);
                } else if (TextUtils.equals(u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 147), uriName)) {
                    channel = uriValue;
                    savePref(u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 99), channel);
                }

            }
            //更新上报消息队列并保存
            if (params.containsKey(u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 241))) {
                String app = (String) params.get(u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 81));
                String activity = "";
                String isFirst = "";
                String spmParams = "";
                // The three optional values stay empty strings when their keys are absent, so an
                // update can overwrite an entry's stored values with "".
                if (params.containsKey(u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 219))) {
                    activity = (String) params.get(u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 160));
                }
                if (params.containsKey(u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 225))) {
                    isFirst = (String) params.get(u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 88));
                }
                if (params.containsKey(u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 111))) {
                    spmParams = (String) params.get(u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 5));
                }

                //上报消息队列不为空
                boolean isItemNew = false;
                // Looks for an existing entry whose app value matches, so one app has at most one
                // entry added through this path.
                if (reportQueue != null && reportQueue.length() > 0) {
                    //查找匹配的条目并更新
                    for (int i = 0; i < reportQueue.length(); i++) {
                        // Entries are cast to JSONObject, so a queue holding anything else throws
                        // here and ends the whole update.
                        JSONObject item = (JSONObject) reportQueue.get(i);
                        if (item.has(u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 4))) {
                            // TextUtils.equals treats two nulls as equal, so a null app value
                            // matches an entry whose stored value is also missing.
                            if (TextUtils.equals(item.getString(u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 203)), app)) {
                                isItemNew = false;
                                // The matched entry is changed in place; the array holds the same
                                // object, so the change is in the queue without re-inserting it.
                                item.put(u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 187), app);
                                item.put(u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 107), activity);
                                item.put(u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 51), isFirst);
                                item.put(u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 160), spmParams);
                                break;
                            }
                        }
                        // Runs only for entries that did not match, because break skips it; e.g.
                        // queue [A, B] with app B: i=0 sets true, i=1 matches, sets false and
                        // breaks, so nothing is appended.
                        isItemNew = true;
                    }
                } else {
                    // An empty but existing queue is reused; only a null one is replaced by a new
                    // array.
                    if (reportQueue == null) {
                        reportQueue = new JSONArray();
                    }
                    isItemNew = true;
                }

                //没有匹配的条目时追加新条目
                if (isItemNew) {
                    // A new entry goes at the end of the queue with the same four values as an
                    // update.
                    JSONObject item = new JSONObject();//{}
                    item.put(u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 24), app);
                    item.put(u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 172), activity);
                    item.put(u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 183), isFirst);
                    item.put(u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 50), spmParams);
                    reportQueue.put(item);//[{},{}]
                }
                // After any add or update the whole queue is stored as its JSON text, which is
                // never empty ("[]" at least), so savePref always writes it.
                savePref(u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 25), reportQueue.toString());
            }

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 值不为空时才保存到本地
     */
    public static void savePref(String key, String object) {
        // Null and empty values are never written, so a stored value cannot be cleared through
        // this method.
        if (!TextUtils.isEmpty(object)) {
            PrefsStore.putString(key, object);
        }
    }


    /**
     * 由report()调用
     * 上报队列清理策略
     */
    public static void pruneOldEntries() {
        //服务器时间可用 && 尚未清理过
        if (ServerTimeSync.getInstance().now().getTime() != 0 && !pruned) {
            // The flag is set before the loop, so even if every entry fails to parse, pruning is
            // not tried again.
            pruned = true;//设置被裁剪过
            if (reportQueue != null && reportQueue.length() > 0) {
                int i;
                //遍历上报消息队列
                for (i = 0; i < reportQueue.length(); i++) {
                    try {
                        JSONObject item = (JSONObject) reportQueue.get(i);
                        // Entries without the date key are never removed.
                        if (item.has(u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 29))) {
                            String itemDt = item.getString(u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 145));
                            // The entry's date and the current server date are split the same way,
                            // and their first three parts are compared as integers, most
                            // significant first.
                            String[] arr1 = itemDt.split(u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 219));
                            // Time comes from ServerTimeSync, not the device clock; the outer
                            // check treats a time of 0 as not yet available.
                            Date now = new Date(ServerTimeSync.getInstance().now().getTime());
                            SimpleDateFormat formatter = new SimpleDateFormat(u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 221));
                            String dateString = formatter.format(now);
                            String[] arr2 = dateString.split(u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 140));
                            //当前日期晚于条目日期时移除该条目
                            if ((Integer.parseInt(arr2[0]) > Integer.parseInt(arr1[0]))
                                    || (Integer.parseInt(arr2[0]) == Integer.parseInt(arr1[0]) && Integer.parseInt(arr2[1]) > Integer.parseInt(arr1[1]))
                                    || (Integer.parseInt(arr2[0]) == Integer.parseInt(arr1[0]) && Integer.parseInt(arr2[1]) == Integer.parseInt(arr1[1]) && Integer.parseInt(arr2[2]) > Integer.parseInt(arr1[2]))) {
                                // JSONArray.remove exists only from API 19, so on older devices
                                // old entries stay in the queue.
                                if (Build.VERSION.SDK_INT >= 19) {
                                    reportQueue.remove(i);
                                    // Steps back after removal so the entry that shifted into
                                    // index i is checked; removing index 2 of 5 sets i to 1, and
                                    // the loop moves on to the old index 3.
                                    i--;
                                }
                            }
                        }
                    } catch (Throwable t) {
                        // A bad entry (missing parts or non-numeric text) is skipped and kept; the
                        // loop continues with the next one.
                        t.printStackTrace();
                    }
                }
            }
        }
    }

    /** Adds a foreground span (ms) to the total that goes with every later event. */
    public void addDuration(int duration) {
        // Works on a copy and hands it to replaceCache, which swaps in a new map and stores it
        // when a context is available.
        HashMap<String, Object> common = new HashMap<>(ConfigCache.getInstance().cacheData);
        Object total = common.get("duration");
        // A missing or non-numeric total counts as 0; e.g. a stored 1500 plus duration 300 gives
        // 1800.
        common.put("duration", (total instanceof Number ? ((Number) total).longValue() : 0L) + duration);
        ConfigCache.getInstance().replaceCache(common);
    }

    /**
     * Puts three values under fixed keys; uploadType stays an Integer here, while report stores it
     * as text.
     */
    public HashMap<String, Object> buildParams(int uploadType, String actionName, String actionValue) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 236), uploadType);
        params.put(u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 94), actionName);
        params.put(u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 73), actionValue);
        return params;
    }

    /**
     * 根据上传类型上传
     */
    public void report(int uploadType) {
        Logger2.logDebug(u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 106), u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 197));
        //1.初始化参数列表
        HashMap<String, Object> params = new HashMap<>();
        // The upload type is sent as its decimal string, so 3 becomes "3".
        params.put(u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 197), "" + uploadType);
        //逐个加上非空的全局参数
        if (!TextUtils.isEmpty(accountId)) {
            // Empty identity values are left out entirely rather than sent as empty strings.
            params.put(u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 236), accountId);
        }
        if (!TextUtils.isEmpty(deviceId)) {
            params.put(u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 168), deviceId);

        }
        if (!TextUtils.isEmpty(region)) {
            params.put(u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 93), region);

        }
        if (!TextUtils.isEmpty(channel)) {
            params.put(u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 47), channel);
        }
        //清理后仍有上报消息时加入参数
        if (reportQueue != null && reportQueue.length() > 0) {
            // Pruning is reached only with a non-empty queue, and the length is checked again
            // because pruning may empty it.
            pruneOldEntries();
            if (reportQueue.length() > 0) {
                // The queue goes out as one JSON text string, not as a nested array.
                params.put(u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 146), reportQueue.toString());
            }
        }
        HashMap<String, Object> configDic = ConfigCache.getInstance().cacheData;
        if (configDic != null && configDic.size() > 0) {
            // Common parameters are added last, so a key they share with the values above
            // overwrites them.
            params.putAll(configDic);
            Logger2.logDebug(u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 130), u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 104) + configDic.size());
        }

        // The finished map goes to EventReporter.trackEvent under one fixed event name; the queue
        // itself stays as it is after sending.
        EventReporter.getInstance().trackEvent(u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 221), params);
    }
}
