/*
 * Keeps an in-memory cache of event configuration records backed by a SQLite table, and runs
 * database reads and writes as WorkerHandler tasks. saveAsync and writeConfigs upsert records in
 * one transaction and mark each touched id in refreshFlags. getItem, findEntry and getInterval
 * reload an id through fetchConfig when it is not cached or is marked, blocking up to five seconds
 * for the worker's result. The typed getters then read values from the record's extras JSON,
 * either directly or from the matching entry of an array inside it, and fall back to defaults on a
 * miss or an error.
 */
package com.xiaomi.onetrack.config;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.onetrack.cache.WorkerHandler;
import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import protection.runtime.strings.decode.support.StringDecoder;
import protection.runtime.strings.decode.support.StringDecoder2;

public class ConfigManager2 {
    /**
     * getInterval returns this when no config can be found, and parseScore uses it as both the
     * upper bound and the default of the score.
     */
    private static final int DEFAULT_SCORE = 100;

    private static final String EMPTY_TAG = null;
    private DatabaseHelper dbHelper;
    /**
     * Holds the latest record loaded for each id; only fetchConfig fills it, so a record that was
     * saved but not yet fetched is absent here.
     */
    private ConcurrentHashMap<String, EventRecord> configs = new ConcurrentHashMap();
    /**
     * Per-id staleness marks: true means the cached record must be reloaded before the next read,
     * and a successful fetch sets false; ids never written have no entry.
     */
    private ConcurrentHashMap<String, Boolean> refreshFlags = new ConcurrentHashMap();

    private ConfigManager2() {
        Context context = AppContext.getContext();
        dbHelper = new DatabaseHelper(context);
    }

    /**
     * The static initializer builds the manager the first time InstanceHolder is used, so JVM
     * class initialization yields one instance even with concurrent first callers; the Context is
     * read from AppContext at that moment.
     */
    public static class InstanceHolder {
        private static final ConfigManager2 instance;

        static {
            instance = new ConfigManager2();
        }

        private InstanceHolder() {
        }

        public static ConfigManager2 getInstance() {
            return instance;
        }
    }

    public static ConfigManager2 getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Static bridges that give code holding a manager reference access to the private database
     * helper and to writeConfigs.
     */
    public static DatabaseHelper accessDbHelper(ConfigManager2 manager) {
        return manager.dbHelper;
    }

    public static void accessWriteConfigs(ConfigManager2 manager, ArrayList<EventRecord> list) {
        manager.writeConfigs(list);
    }

    /**
     * 异步批量保存配置
     *
     * @param configs
     */
    public void saveAsync(final ArrayList<EventRecord> configs) {
        // Returns at once; the task receives the same list reference, so changes the caller makes
        // before the task runs can reach the database.
        WorkerHandler.post(new BatchSaveTask(this, configs));
    }

    /**
     * 保持到数据库中
     *
     * @param items
     */

    private void writeConfigs(ArrayList<EventRecord> items) {
        // For each record, rows matching its name are counted; the row is updated when at least
        // one exists and inserted otherwise, all in one transaction. endTransaction rolls back
        // unless setTransactionSuccessful ran, so an exception on any item discards the whole
        // batch. Refresh flags already set for earlier items stay true and only cause an extra
        // reload.
        SQLiteDatabase db = null;
        // 记录写入是否失败，结束事务出错时据此选择日志
        boolean failed = false;
        try {
            try {
                db = dbHelper.getWritableDatabase();
                db.beginTransaction();
                // The same selection serves both the count and the update, bound to the record's
                // name as its single argument.
                String whereClause = StringDecoder.decode(new byte[]{}, 92);
                for (EventRecord item : items) {
                    ContentValues cv = new ContentValues();
                    cv.put(StringDecoder2.decode(new byte[]{}, 195), item.eventName);
                    cv.put(StringDecoder2.decode(new byte[]{}, 66), item.timestamp);
                    // Null optional values are left out of the ContentValues, so an update keeps
                    // whatever the row already holds in those columns.
                    if (item.extras != null)
                        cv.put(StringDecoder.decode(new byte[]{}, 129), item.extras.toString());
                    if (item.content != null)
                        cv.put(StringDecoder2.decode(new byte[]{}, 218), item.content);
                    // 查询是否存在。
                    long count = DatabaseUtils.queryNumEntries(db, StringDecoder2.decode(new byte[]{}, 8),
                            whereClause, new String[]{item.eventName});

                    if (count > 0) {
                        // update ...
                        int effectRows = db.update(StringDecoder2.decode(new byte[]{}, 14), cv,
                                whereClause, new String[]{item.eventName});
                        Logger2.info(StringDecoder2.decode(new byte[]{}, 180),
                                StringDecoder2.decode(new byte[]{}, 43) + effectRows);
                    } else {
                        // insert ...
                        long effectRows = db.insert(StringDecoder.decode(new byte[]{}, 169), null, cv);
                        Logger2.info(StringDecoder.decode(new byte[]{-73, -40, -74, -48, -71, -34, -102, -8,
                                        -75, -44, -70, -37, -68, -39, -85}, 244),
                                StringDecoder.decode(new byte[]{}, 184) + effectRows);
                    }
                    // 刷新当前ID的标签,下次拿不到会去fetch
                    refreshFlags.put(item.eventName, true);
                }
                // Reached only when every item was written; it marks the transaction to be
                // committed by endTransaction.
                db.setTransactionSuccessful();
            } catch (Exception ex) {
                failed = true;
                Logger2.error(StringDecoder.decode(new byte[]{}, 80), StringDecoder.decode(new byte[]{}, 74), ex);
                // No database was opened, so there is no transaction to end; the error has already
                // been logged.
                if (db == null) {
                    return;
                }
            }
        } catch (Throwable t) {
            // Throwables that are not Exceptions bypass the inner catch; the transaction is still
            // ended (rolling back) before the throwable is rethrown.
            if (db != null) {
                try {
                    db.endTransaction();
                } catch (Exception e) {
                    Logger2.error(StringDecoder.decode(new byte[]{}, 90),
                            StringDecoder2.decode(new byte[]{}, 113) + e);
                }
            }
            throw t;
        }
        // The normal path and the caught-exception path both end the transaction here; failed
        // chooses which error log is written if ending it fails.
        try {
            db.endTransaction();
        } catch (Exception e) {
            if (failed) {
                Logger2.error(StringDecoder.decode(new byte[]{}, 90),
                        StringDecoder.decode(new byte[]{}, 114) + e);
            } else {
                Logger2.error(StringDecoder2.decode(new byte[]{}, 162),
                        StringDecoder2.decode(new byte[]{}, 62) + e);
            }
        }
    }

    public void deleteItem(final String id) {
        //构造一个 FutureTask 对象，包装一个 Runnable 任务
        Runnable deleteTask = new DeleteTask(this, id);
        // Blocks the caller with no timeout until the delete task has run on the worker.
        // Interruption or a task failure is only printed, so the caller cannot tell whether the
        // row was removed.
        FutureTask futureTask = new FutureTask(deleteTask, null);
        //提交该任务执行
        WorkerHandler.post(futureTask);
        try {
            futureTask.get();   //等待FutureTask执行结束
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取标签数值
     *
     * @param id
     * @return
     */
    public String getValue(String id) {
        // Returns the record's content, or an empty string when there is no record; a record whose
        // content is null yields null.
        EventRecord item = getItem(id);
        if (item != null)
            return item.content;

        return "";
    }

    /**
     * 获取标签数值
     *
     * @param id
     * @return
     */
    public int getInt(String id) {
        EventRecord item = getItem(id);
        if (item != null && item.extras != null) {
            // optInt yields 0 when the key is missing or cannot be read as a number, the same
            // result as a missing record.
            return item.extras.optInt(StringDecoder.decode(new byte[]{}, 136));
        }

        return 0;
    }

    /**
     * 获取配置项，必要时从数据库重新加载
     *
     * @param id
     * @return
     */
    public EventRecord getItem(String id) {
        // Empty ids return null without touching the worker. Any other id is reloaded when
        // uncached or flagged; if that reload fails or times out, the previously cached record
        // (possibly stale) or null is returned. For example, after writeConfigs stores "a" and
        // flags it, the next getItem("a") refetches and clears the flag, so later calls read from
        // the cache.
        Logger2.info(StringDecoder.decode(new byte[]{}, 252), StringDecoder.decode(new byte[]{}, 16) + id);
        if (TextUtils.isEmpty(id))
            return null;
        Logger2.info(StringDecoder.decode(new byte[]{}, 94),
                StringDecoder2.decode(new byte[]{}, 111) + refreshFlags + StringDecoder2.decode(new byte[]{}, 164)
                        + String.valueOf(configs.get(id)));

        try {
            // containsKey is checked before the flag is unboxed, so ids that have no flag do not
            // fail here.
            if ((configs.get(id) == null) || (refreshFlags.containsKey(id) && refreshFlags.get(id))) {
                //更新mConfigs中id对应的值
                fetchConfig(id);
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 87),
                    StringDecoder2.decode(new byte[]{}, 173) + e.getMessage());
        }

        return configs.get(id);
    }

    public void fetchConfig(String id) {
        // The single-argument FutureTask wraps a Callable, so the query runs on the worker and
        // returns its record to this thread.
        FutureTask futureTask = new FutureTask(new RecordQueryTask(this, id));
        WorkerHandler.post(futureTask);
        try {
            // Waits at most five seconds; on a timeout or failure only the error is logged, and
            // the cache and flag stay as they were, so the next read tries again.
            EventRecord resultRecord = (EventRecord) futureTask.get(5, TimeUnit.SECONDS);
            // A null result also leaves both the cache and the flag unchanged.
            if (resultRecord != null) {
                configs.put(id, resultRecord);
                refreshFlags.put(id, false);
                if(Logger2.DEBUG)Logger2.info(StringDecoder2.decode(new byte[]{}, 123),
                        StringDecoder2.decode(new byte[]{}, 74) + id + StringDecoder.decode(new byte[]{}, 58)
                                + resultRecord.toString());
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 128),
                    StringDecoder2.decode(new byte[]{}, 188) + e.toString());
        }
    }

    public boolean isEnabled(String id, String toggle) {
        boolean ret;
        try {
            EventRecord item = getItem(id);
            // Only true when extras holds the toggle and its value reads as true; a missing
            // record, missing extras or missing key all give false.
            if (item == null || item.extras == null || !item.extras.has(toggle)) {
                ret = false;
            } else {
                ret = item.extras.optBoolean(toggle);
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 44),
                    StringDecoder2.decode(new byte[]{}, 146) + e.toString());
            ret = false;
        }
        return ret;
    }

    /**
     * @return 该配置项extras中的字符串值
     */
    public String getString(String id) {
        EventRecord item = getItem(id);
        // optString gives "" when the key is absent, which matches the result for a missing
        // record.
        return item != null && item.extras != null
                ? item.extras.optString(StringDecoder2.decode(new byte[]{}, 232)) : "";
    }

    public String getStringOr(String id, String key, String settingsKey, String defaultValue) {
        try {
            JSONObject object = findEntry(id, key);
            if (object == null) {
                Logger2.info(StringDecoder2.decode(new byte[]{}, 242), StringDecoder2.decode(new byte[]{}, 223));
                return defaultValue;
            }

            // getString throws when the setting is absent; the catch below turns that into
            // defaultValue, as a missing entry does.
            return object.getString(settingsKey);
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 194),
                    StringDecoder2.decode(new byte[]{}, 162) + e.toString());
            return defaultValue;
        }
    }

    public int getIntOr(String id, String key, String settingsKey, int defaultValue) {
        try {
            JSONObject object = findEntry(id, key);
            if (object == null) {
                Logger2.info(StringDecoder.decode(new byte[]{}, 247), StringDecoder.decode(new byte[]{}, 41));
                return defaultValue;
            }
            // getInt throws when the setting is missing or not convertible to a number, and either
            // case returns defaultValue; for example, getIntOr(id, key, s, -1) gives -1 when the
            // entry has no s.
            return object.getInt(settingsKey);
        } catch (Exception e) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 80),
                    StringDecoder2.decode(new byte[]{}, 253) + e.toString());
            return defaultValue;
        }
    }

    public long getLongOr(String id, String key, String settingsKey, long defaultValue) {
        try {
            JSONObject object = findEntry(id, key);
            if (object == null) {
                Logger2.info(StringDecoder2.decode(new byte[]{}, 132), StringDecoder.decode(new byte[]{}, 212));
                return defaultValue;
            }
            // Same lookup as getIntOr, with the setting read as a long.
            return object.getLong(settingsKey);
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 44),
                    StringDecoder.decode(new byte[]{}, 0) + e.toString());
            return defaultValue;
        }
    }

    public double getDoubleOr(String id, String key, String settingsKey, double defaultValue) {
        try {
            JSONObject object = findEntry(id, key);
            if (object == null) {
                Logger2.info(StringDecoder.decode(new byte[]{}, 31), StringDecoder2.decode(new byte[]{}, 180));
                return defaultValue;
            }
            return object.getDouble(settingsKey);
        } catch (Exception e) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 35),
                    StringDecoder.decode(new byte[]{}, 174) + e.toString());
            return defaultValue;
        }
    }

    public boolean isEnabled(String id, String key, String settingsKey, boolean defaultValue) {
        try {
            // Unlike the two-argument isEnabled, a missing entry or setting returns the caller's
            // default rather than false.
            JSONObject object = findEntry(id, key);
            if (object == null) {
                Logger2.info(StringDecoder2.decode(new byte[]{}, 29), StringDecoder2.decode(new byte[]{}, 248));
                return defaultValue;
            }
            return object.getBoolean(settingsKey);
        } catch (Exception e) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 153),
                    StringDecoder.decode(new byte[]{}, 223) + e.toString());
            return defaultValue;
        }
    }

    private JSONObject findEntry(String id, String targetKey) {
        // Both ids must be non-empty, since an empty targetKey could never be matched on purpose.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(targetKey)) {
            return null;
        }

        try {
            // Applies the same reload rule as getItem before reading the cache.
            if ((configs.get(id) == null) || (refreshFlags.containsKey(id) && refreshFlags.get(id))) {
                fetchConfig(id);
            }

            // 在extras的数组中查找与targetKey匹配的条目
            EventRecord item = configs.get(id);
            if (item != null && item.extras != null) {
                // Entries are scanned in order and the first object whose name field equals
                // targetKey wins. An entry without that field reads as "" and never matches the
                // non-empty key. A non-object element makes getJSONObject throw, which ends the
                // scan and returns null even if a later element would match.
                JSONArray paths = item.extras.optJSONArray(StringDecoder.decode(new byte[]{}, 166));
                if (paths != null) {
                    for (int i = 0; i < paths.length(); i++) {
                        JSONObject entry = paths.getJSONObject(i);
                        if (TextUtils.equals(targetKey, entry.optString(StringDecoder.decode(new byte[]{}, 109)))) {
                            if (Logger2.DEBUG)
                                Logger2.info(StringDecoder.decode(new byte[]{}, 205),
                                        StringDecoder.decode(new byte[]{}, 67)
                                                + (entry != null ? entry.toString() : ""));
                            return entry;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e(StringDecoder.decode(new byte[]{}, 60), StringDecoder.decode(new byte[]{}, 118) + e.toString());
        }

        return null;
    }

    public long getInterval(String configId, String key) {
        // An empty id gives DEFAULT_SCORE (100) without a lookup.
        if (TextUtils.isEmpty(configId)) {
            return DEFAULT_SCORE;
        }

        try {
            // Only an uncached id is fetched here, but getIntOr then reloads a flagged one through
            // findEntry.
            if (configs.get(configId) == null)
                fetchConfig(configId);
            if (configs.get(configId) != null) {
                int unset = -1;
                // -1 marks "unset": when the entry lacks the setting, the record's priority is
                // returned instead. For example, no setting with priority 30 gives 30, while a
                // setting of 15 gives 15. A stored value of -1 also falls through to the priority.
                int interval = getIntOr(configId, key, StringDecoder.decode(new byte[]{}, 234), unset);
                if (interval == unset) {
                    EventRecord item = configs.get(configId);
                    if (item != null) {
                        Logger2.info(StringDecoder.decode(new byte[]{}, 54),
                                StringDecoder2.decode(new byte[]{}, 147) + item.priority);
                        return item.priority;
                    }
                }
                Logger2.info(StringDecoder2.decode(new byte[]{103, 101, 54, 65, 53, 111, 47, 111, 114, 77, 54,
                                68, 52, 111, 122, 116, 105, 117, 43, 100, 10}, 194),
                        StringDecoder2.decode(new byte[]{}, 231) + interval);
                return interval;
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 253),
                    StringDecoder2.decode(new byte[]{}, 48) + e.toString());
        }
        Logger2.info(StringDecoder.decode(new byte[]{}, 247), StringDecoder2.decode(new byte[]{}, 128));
        // Reached when no record could be loaded or an exception was caught above.
        return DEFAULT_SCORE;
    }

    // 分数取值范围为0~DEFAULT_SCORE，超出范围或出错时取DEFAULT_SCORE
    private static int parseScore(JSONObject content) {
        int score = DEFAULT_SCORE;
        try {
            // A missing or non-numeric value falls back to 100 through optInt. 40 yields 40, while
            // 150 or -5 fails the range check and leaves 100. A null content throws
            // NullPointerException inside the try, so it also yields 100.
            int value = content.optInt(StringDecoder2.decode(new byte[]{}, 9), DEFAULT_SCORE);
            if (value >= 0 && value <= DEFAULT_SCORE)
                score = value;
        } catch (Exception ex) {
            Logger2.info(StringDecoder.decode(new byte[]{}, 92),
                    StringDecoder.decode(new byte[]{}, 46) + ex.getMessage());
        }

        return score;
    }

    public static int readScore(JSONObject configJson) {
        // Public entry point to parseScore for callers outside this class.
        return parseScore(configJson);
    }
}
