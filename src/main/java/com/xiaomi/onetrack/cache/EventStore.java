/*
 * Keeps analytics events in a local SQLite database, encrypting each event's extra data before it
 * is stored. Callers get the lazily created singleton and call addEvent, which posts a RecordTask
 * to the worker handler; the task reaches the private saveEvent through insertEvent to write the
 * row. queryEvents reads rows back in the order of the query's sort clause and returns them as a
 * batch with their ids, and deleteEvents removes that batch by id once it has been handled.
 * Inserts and deletes lock on the shared helper and both update the store-empty flag in
 * ConfigManager3, and creating the store also queues a CleanupTask.
 */
package com.xiaomi.onetrack.cache;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.xiaomi.onetrack.config.ConfigManager3;
import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.core.EventData;
import com.xiaomi.onetrack.crypto.DigestUtils;
import com.xiaomi.onetrack.crypto.KeyProvider;
import com.xiaomi.onetrack.crypto.SymmetricCrypto;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.PrefUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import stringguard.runtime.text.codec.decoder.EncodedStrings;
import stringguard.runtime.text.codec.decoder.StringDecoder;

public class EventStore {
    private static final boolean DEBUG = false;
    /**
     * Upper bound in bytes on an encrypted payload; saveEvent drops a larger event without
     * inserting it.
     */
    private static final int MAX_BLOB_SIZE = 204800;
    private static final int MAX_COUNT = 300;
    /**
     * Running total of decrypted characters at which queryEvents stops adding rows; the row that
     * crosses the total is still part of the batch.
     */
    private static final int MAX_QUERY_SIZE = 307200;
    private static final int RETENTION_DAYS = 7;
    private static final String TABLE_NAME;
    private static final String TAG;
    /**
     * Created once at class load and registered in init when the singleton is first created.
     */
    private static BroadcastReceiver mReceiver;
    private static EventStore sInstance;
    /**
     * Each instance owns one helper, and that helper object is also the lock that serializes
     * saveEvent and deleteEvents.
     */
    private DatabaseHelper mDbHelper;

    static {
        byte[] noBytes = new byte[0];
        TAG = EncodedStrings.decode(noBytes, 48);
        mReceiver = new StateReceiver();
        TABLE_NAME = EncodedStrings.decode(noBytes, 166);
    }

    /**
     * Opens the event database at version 1; onCreate runs one statement when the database is
     * first created, and onUpgrade does nothing, so raising DATABASE_VERSION alone leaves the
     * existing schema as it is.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {
        private static final String DATABASE_NAME = null;
        private static final int DATABASE_VERSION = 1;
        public static final String COLUMN_ID = null;
        public static final String COLUMN_TIME = null;
        public static final String COLUMN_KEY = null;
        public static final String COLUMN_TYPE = null;
        public static final String COLUMN_STATE = null;
        public static final String COLUMN_DATA = null;
        public static final String COLUMN_EXTRA = null;
        public static final String COLUMN_FLAG = null;
        public static final String COLUMN_SIZE = null;

        public DatabaseHelper(Context context) {
            super(context, StringDecoder.decode(new byte[0], 212), null, DATABASE_VERSION);
        }

        @Override // android.database.sqlite.SQLiteOpenHelper
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(EncodedStrings.decode(new byte[0], 230));
        }

        @Override // android.database.sqlite.SQLiteOpenHelper
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * Private so that instances come only through init; cleanup is queued on the worker thread
     * rather than run inside the constructor.
     */
    private EventStore() {
        Context context = AppContext.getContext();
        this.mDbHelper = new DatabaseHelper(context);
        cleanup();
    }

    /**
     * Static accessor that exposes the helper to code holding a store, such as posted tasks.
     */
    public static DatabaseHelper getDbHelper(EventStore store) {
        return store.mDbHelper;
    }

    /**
     * Registers the shared receiver for two actions; it is called only inside init's synchronized
     * block, on the call that creates the instance.
     */
    private static void registerReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringDecoder.decode(new byte[0], 49));
        intentFilter.addAction(StringDecoder.decode(new byte[0], 167));
        context.registerReceiver(mReceiver, intentFilter);
    }

    /**
     * Deletes every row by passing a null where clause; queryEvents uses it when a blob is too big
     * to read, and any failure is only printed.
     */
    private void clearAll() {
        try {
            this.mDbHelper.getWritableDatabase().delete(EncodedStrings.decode(new byte[0], 186), null, null);
            Logger2.debug(StringDecoder.decode(new byte[0], 110), StringDecoder.decode(new byte[0], 110));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the current row count; saveEvent logs it and deleteEvents uses it to set the empty
     * flag.
     */
    public long getCount() {
        return DatabaseUtils.queryNumEntries(this.mDbHelper.getReadableDatabase(), EncodedStrings.decode(new byte[0], 184));
    }

    /**
     * Static bridge that lets a posted task run the private saveEvent.
     */
    public static void insertEvent(EventStore store, EventData eventData) {
        store.saveEvent(eventData);
    }

    /**
     * Runs under the helper's lock. An invalid event is logged and dropped. Otherwise a row is
     * built from the event fields and the current time, and the extra data is encrypted; the row
     * is inserted only if the ciphertext fits MAX_BLOB_SIZE, so 204800 bytes are kept and 204801
     * are dropped.
     */
    private void saveEvent(EventData eventData) {
        synchronized (this.mDbHelper) {
            if (!eventData.isValid()) {
                Logger2.warn(StringDecoder.decode(new byte[0], 24), StringDecoder.decode(new byte[0], 226) + eventData.getEventName());
                return;
            }
            SQLiteDatabase writableDatabase = this.mDbHelper.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put(StringDecoder.decode(new byte[0], 20), eventData.getPluginId());
            contentValues.put(StringDecoder.decode(new byte[0], 12), eventData.getCategory());
            contentValues.put(EncodedStrings.decode(new byte[0], 46), eventData.getEventName());
            contentValues.put(StringDecoder.decode(new byte[0], 251), eventData.getType());
            contentValues.put(EncodedStrings.decode(new byte[0], 182), System.currentTimeMillis());
            byte[] encrypted = encrypt(eventData.getExtraData().toString());
            if (encrypted.length > MAX_BLOB_SIZE) {
                Logger2.error(EncodedStrings.decode(new byte[0], 155), EncodedStrings.decode(new byte[0], 31));
            } else {
                contentValues.put(StringDecoder.decode(new byte[0], 223), encrypted);
                long insert = writableDatabase.insert(EncodedStrings.decode(new byte[0], 190), null, contentValues);
                Logger2.debug(StringDecoder.decode(new byte[0], 237), EncodedStrings.decode(new byte[0], 163) + insert);
                // insert returns -1 on failure, and then neither the saved time nor the empty flag
                // changes.
                if (insert != -1) {
                    if (Logger2.debugEnabled) {
                        Logger2.debug(EncodedStrings.decode(new byte[0], 167), StringDecoder.decode(new byte[0], 83) + getCount());
                    }
                    long currentTimeMillis = System.currentTimeMillis();
                    // One particular event name also records its insertion time in preferences.
                    if (StringDecoder.decode(new byte[0], 144).equals(eventData.getEventName())) {
                        PrefUtil.saveTime(currentTimeMillis);
                    }
                    // Any successful insert means the table holds at least one row.
                    ConfigManager3.setStoreEmpty(false);
                }
            }
        }
    }

    /**
     * Double-checked creation under the class lock; the receiver is registered with the given
     * context only on the call that builds the instance.
     */
    public static void init(Context context) {
        if (sInstance == null) {
            synchronized (EventStore.class) {
                if (sInstance == null) {
                    sInstance = new EventStore();
                    registerReceiver(context);
                }
            }
        }
    }

    public static EventStore getInstance() {
        if (sInstance == null) {
            // Falls back to the application context when init was not called first.
            init(AppContext.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * Hands the event to the worker handler so the database write happens off the caller's thread;
     * the method lock covers only the post.
     */
    public synchronized void addEvent(EventData eventData) {
        WorkerHandler.post(new RecordTask(this, eventData));
    }

    /**
     * Decrypts each row's blob into a JSON object and collects its id. maxLevel is compared with
     * the first row's level only, and if that level is higher nothing is collected and null is
     * returned. Null is also returned when no row was collected or when any exception occurs.
     */
    public QueryResult queryEvents(int maxLevel) {
        Cursor cursor = null;
        try {
            cursor = this.mDbHelper.getReadableDatabase().query(StringDecoder.decode(new byte[0], 71), null, null, null, null, null, EncodedStrings.decode(new byte[0], 140));
            int idIndex = cursor.getColumnIndex(EncodedStrings.decode(new byte[0], 168));
            int stringIndex = cursor.getColumnIndex(EncodedStrings.decode(new byte[0], 98));
            cursor.getColumnIndex(StringDecoder.decode(new byte[0], 117));
            cursor.getColumnIndex(StringDecoder.decode(new byte[0], 98));
            int levelIndex = cursor.getColumnIndex(EncodedStrings.decode(new byte[0], 114));
            int blobIndex = cursor.getColumnIndex(EncodedStrings.decode(new byte[0], 93));
            int longIndex = cursor.getColumnIndex(EncodedStrings.decode(new byte[0], 179));
            JSONArray events = new JSONArray();
            ArrayList<Long> ids = new ArrayList<>();
            boolean first = true;
            int count = 0;
            int totalSize = 0;
            while (cursor.moveToNext()) {
                long id = cursor.getLong(idIndex);
                cursor.getLong(longIndex);
                cursor.getString(stringIndex);
                byte[] blob = cursor.getBlob(blobIndex);
                String json = blob != null ? decrypt(blob) : null;
                // Only the first row's level is checked against the limit
                if (first) {
                    int rowLevel = cursor.getInt(levelIndex);
                    if (rowLevel > maxLevel) {
                        Logger2.debug(EncodedStrings.decode(new byte[0], 194), StringDecoder.decode(new byte[0], 148) + maxLevel + StringDecoder.decode(new byte[0], 39) + rowLevel);
                        return null;
                    }
                    first = false;
                }
                JSONObject event = new JSONObject(json);
                try {
                    events.put(event);
                    ids.add(id);
                    count++;
                } catch (Exception e) {
                    Logger2.error(EncodedStrings.decode(new byte[0], 63), EncodedStrings.decode(new byte[0], 255), e);
                }
                // Size counts decrypted characters after the row is added, so a batch can pass
                // MAX_QUERY_SIZE by up to one row; for example, rows of 200000 and 150000
                // characters make a batch of 350000 and end the loop.
                totalSize += json.length();
                // Stop collecting once the batch reaches the size limit
                if (totalSize >= MAX_QUERY_SIZE) {
                    Logger2.debug(EncodedStrings.decode(new byte[0], 142), StringDecoder.decode(new byte[0], 113) + totalSize);
                    break;
                }
            }
            if (ids.size() > 0) {
                boolean reachedEnd;
                // After the loop runs out of rows, the cursor is past the last one and the batch
                // covers everything. Otherwise the loop stopped at the size limit, and the flag
                // comes from comparing the current row's level with maxLevel.
                if (cursor.isAfterLast()) {
                    Logger2.debug(EncodedStrings.decode(new byte[0], 199), StringDecoder.decode(new byte[0], 240));
                    reachedEnd = true;
                } else {
                    reachedEnd = cursor.getInt(levelIndex) > maxLevel;
                }
                return new QueryResult(events, count, ids, reachedEnd);
            }
            return null;
        } catch (SQLiteBlobTooBigException e) {
            Logger2.error(StringDecoder.decode(new byte[0], 255), StringDecoder.decode(new byte[0], 223), e);
            clearAll();
            return null;
        } catch (Exception e) {
            Logger2.debug(EncodedStrings.decode(new byte[0], 200), "", e);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Only queues a CleanupTask; the work runs later on the worker handler.
     */
    public void cleanup() {
        WorkerHandler.post(new CleanupTask(this));
    }

    /**
     * Under the helper lock, builds one where clause that lists every id with a fixed separator
     * and deletes them in a single call. A null or empty list returns 0 without opening the
     * database, and any exception also reports 0. The builder's capacity is estimated from the
     * first id's digit count plus one, times the list size, plus 16; it only presizes the buffer.
     */
    public int deleteEvents(ArrayList<Long> idList) {
        synchronized (this.mDbHelper) {
            int deleted = 0;
            if (idList != null) {
                if (idList.size() != 0) {
                    try {
                        SQLiteDatabase writableDatabase = this.mDbHelper.getWritableDatabase();
                        StringBuilder sb = new StringBuilder((Long.toString(idList.get(0).longValue()).length() + 1) * idList.size() + 16);
                        sb.append(StringDecoder.decode(new byte[0], 101));
                        sb.append(EncodedStrings.decode(new byte[0], 250));
                        sb.append(idList.get(0));
                        int size = idList.size();
                        for (int index = 1; index < size; index++) {
                            sb.append(StringDecoder.decode(new byte[0], 48));
                            sb.append(idList.get(index));
                        }
                        sb.append(EncodedStrings.decode(new byte[0], 213));
                        deleted = writableDatabase.delete(StringDecoder.decode(new byte[0], 195), sb.toString(), null);
                        Logger2.debug(StringDecoder.decode(new byte[0], 59), StringDecoder.decode(new byte[0], 64) + deleted);
                        // Counts through the singleton rather than through this instance, then
                        // sets the empty flag from that count, so a drained table is marked empty.
                        long remaining = getInstance().getCount();
                        ConfigManager3.setStoreEmpty(remaining == 0);
                        Logger2.debug(StringDecoder.decode(new byte[0], 141), EncodedStrings.decode(new byte[0], 49) + remaining);
                    } catch (Exception e) {
                        Logger2.error(EncodedStrings.decode(new byte[0], 111), StringDecoder.decode(new byte[0], 200) + e);
                        deleted = 0;
                    }
                }
            }
            return deleted;
        }
    }

    /**
     * Hashes the provider's key with DigestUtils and uses the bytes of the resulting string as the
     * symmetric key. decrypt derives the key the same way, so stored rows read back only while the
     * provider returns the same key. String bytes use the platform default charset.
     */
    public static byte[] encrypt(String str) {
        return SymmetricCrypto.encrypt(str.getBytes(), DigestUtils.hash(KeyProvider.getKey(), true).getBytes());
    }

    /**
     * Mirrors encrypt and turns the decrypted bytes back into a string with the platform default
     * charset.
     */
    public static String decrypt(byte[] data) {
        return new String(SymmetricCrypto.decrypt(data, DigestUtils.hash(KeyProvider.getKey(), true).getBytes()));
    }
}
