/*
 * Keeps tracked event records in a local SQLite table and returns them in batches. A single lazily
 * created instance owns a DatabaseHelper, and loadEvents, deleteExpired, insert, deleteByIds and
 * markUploaded each hold the helper's monitor, so these reads and writes run one at a time.
 * Inserts and the expiry sweep are posted to BackgroundExecutor. loadEvents returns at most 100
 * rows that isDue accepts, deleteByIds removes rows by id, and markUploaded runs one statement per
 * id in a transaction. isDue decides from a row's status and stored time whether it may be loaded
 * now.
 */
package com.xiaomi.onetrack.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.xiaomi.onetrack.config.ConfigManager3;
import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.core.EventData;
import com.xiaomi.onetrack.schedule.QueryResult;
import com.xiaomi.onetrack.storage.event.EventRecord;
import com.xiaomi.onetrack.storage.executor.BackgroundExecutor;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;

import obfuscation.strings.runtime.codec.impl.StringDecoder;
import obfuscation.strings.runtime.codec.impl.StringDecoder2;

public class EventStore {
    /**
     * Opens the database and also serves as the lock object shared by every synchronized block
     * here.
     */
    private final DatabaseHelper helper;
    private static final int RETENTION_DAYS = 7;
    private static final int MAX_STORE_SIZE = 200 * 1024;
    private static final int MAX_RETRY_LEVEL = 4;
    private static final int MAX_QUERY_COUNT = 100;
    private static final int CLEAN_INTERVAL = 5 * 60;
    /**
     * Set once by init under the class lock and read by getInstance.
     */
    private static EventStore instance;

    /**
     * Opens the store's database at DATABASE_VERSION 1. onCreate builds the table with a single
     * statement, and onUpgrade is empty, so raising the version leaves existing tables unchanged.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {
        private static final int DATABASE_VERSION = 1;
        public static final String COLUMN_ID = null;
        public static final String COLUMN_SOURCE = null;
        public static final String COLUMN_TYPE = null;
        public static final String COLUMN_FLAG = null;
        public static final String COLUMN_EXTRA = null;
        public static final String COLUMN_TIME = null;
        public static final String COLUMN_SIZE = null;
        public static final String COLUMN_DATA = null;
        public static final String COLUMN_STATUS = null;

        public DatabaseHelper(Context context) {
            super(context, StringDecoder.decode(new byte[]{}, 150), null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            String createTableQuery = StringDecoder2.decode(new byte[]{}, 216);
            // SQLiteOpenHelper calls this only when the database file is first created, so an
            // existing file keeps whatever schema it already has.
            db.execSQL(createTableQuery);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * Takes its context from AppContext rather than from a parameter, and starts an expiry sweep
     * as soon as the store exists.
     */
    private EventStore() {
        Context appContext = AppContext.getContext();
        helper = new DatabaseHelper(appContext);
        scheduleClean();
    }

    /**
     * Lets code outside the class reach the private insert; it runs synchronously on the caller's
     * thread and returns the same row id or -1.
     */
    public static long insertRecord(EventStore store, EventRecord record) {
        return store.insert(record);
    }

    public static DatabaseHelper getHelper(EventStore store) {
        return store.helper;
    }

    /**
     * Passing null as the where clause deletes every row. Failures are printed and swallowed, so
     * the caller cannot tell whether the wipe happened.
     */
    private void clear() {
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            db.delete(StringDecoder.decode(new byte[]{}, 39), null, null);
            Logger2.i(StringDecoder2.decode(new byte[]{}, 178), StringDecoder2.decode(new byte[]{}, 38));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public QueryResult loadEvents() {
        // Held for the whole read, so no insert or delete can change the table between the query
        // and the building of the batch.
        synchronized (helper) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = helper.getReadableDatabase();
                cursor = db.query(StringDecoder2.decode(new byte[]{}, 170), null, null, null, null, null,
                        StringDecoder2.decode(new byte[]{}, 215));
                int typeIndex = cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 92));
                cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 72));
                cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 95));
                int urlIndex = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 158));
                int timeIndex = cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 195));
                int dataIndex = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 8));
                int statusIndex = cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 45));
                ArrayList<EventRecord> events = new ArrayList<>();
                // One timestamp is used for the whole batch, so every row is judged against the
                // same moment.
                long time = System.currentTimeMillis();
                int count = 0;
                while (cursor.moveToNext()) {
                    int status = cursor.getInt(statusIndex);
                    long timestamp = cursor.getLong(timeIndex);
                    // Rows that are not yet due are skipped without counting, so the limit of 100
                    // applies only to rows actually returned.
                    if (!isDue(time, timestamp, status)) {
                        continue;
                    }
                    int type = cursor.getInt(typeIndex);
                    String data = cursor.getString(dataIndex);
                    EventRecord eventRecord = new EventRecord();
                    eventRecord.setPayload(data);
                    eventRecord.setUrl(cursor.getString(urlIndex));
                    eventRecord.setType(type);
                    eventRecord.setTimestamp(timestamp);
                    eventRecord.setStatus(status);
                    events.add(eventRecord);
                    count++;
                    // Breaking here leaves the cursor on the row just taken rather than past the
                    // end, and the isAfterLast check below depends on that.
                    if (count >= MAX_QUERY_COUNT) {
                        break;
                    }
                }
                // with nothing loaded the result counts as the end
                boolean isEnd = true;
                if (events.size() > 0) {
                    Logger2.i(StringDecoder2.decode(new byte[]{}, 217),
                            StringDecoder2.decode(new byte[]{}, 155) + events.size());
                    // True only when the loop ran off the end of the cursor. With 250 due rows the
                    // loop stops at row 100, so this is false; with 30 rows it reaches the end, so
                    // this is true. If exactly 100 rows remain, the break leaves the cursor on the
                    // last one, so this is still false.
                    isEnd = cursor.isAfterLast();
                    if (isEnd) {
                        Logger2.i(StringDecoder.decode(new byte[]{}, 157), StringDecoder2.decode(new byte[]{}, 185));
                    }
                }
                return new QueryResult(count, events, isEnd);
            } catch (SQLiteBlobTooBigException e) {
                Logger2.errorWithCause(StringDecoder.decode(new byte[]{}, 29), StringDecoder.decode(new byte[]{}, 54), e);
                clear();
            } catch (Exception e) {
                Logger2.log(StringDecoder.decode(new byte[]{}, 120), "", e);
            } finally {
                // Closed on every path, including after the exceptions above.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // Reached only after one of the exceptions, so a null result means the load failed, while
        // an empty batch comes back as a QueryResult.
        return null;
    }

    public void scheduleClean() {
        // Runs the sweep on the background executor, so callers such as the constructor return
        // before any rows are deleted.
        BackgroundExecutor.post(new ExpiredDataCleaner(this));
    }

    public void deleteExpired() {
        synchronized (helper) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = this.helper.getWritableDatabase();
                String whereClause = StringDecoder2.decode(new byte[]{}, 240);
                // The single where argument is MAX_RETRY_LEVEL as text, so the clause is matched
                // against "4".
                String[] whereArgs = new String[]{Long.toString(MAX_RETRY_LEVEL)};
                // An empty column list is enough here, because the query is only used to learn
                // whether any row matches the clause.
                cursor = db.query(StringDecoder2.decode(new byte[]{}, 10), new String[]{}, whereClause, whereArgs,
                        null, null, StringDecoder.decode(new byte[]{}, 40));
                if (cursor.getCount() != 0) {
                    // Uses the same clause and arguments as the query, so it removes exactly the
                    // rows that were just counted.
                    int count = db.delete(StringDecoder.decode(new byte[]{}, 226), whereClause, whereArgs);
                    Logger2.i(StringDecoder.decode(new byte[]{-24, -116, -63, -82, -64, -87, -35, -78,
                                    -64, -115, -20, -126, -29, -124, -31, -109}, 169),
                            StringDecoder.decode(new byte[]{}, 76) + count);
                }
                // The extra count query only runs when debug logging is on.
                if (Logger2.debugEnabled) {
                    long totalCount = getCount();
                    Logger2.i(StringDecoder.decode(new byte[]{}, 113),
                            StringDecoder2.decode(new byte[]{}, 219) + totalCount);
                }
            } catch (Exception e) {
                Logger2.report(StringDecoder.decode(new byte[]{}, 148), StringDecoder2.decode(new byte[]{}, 107) + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Not synchronized itself; inside this class it is only called from blocks that already hold
     * the helper's lock.
     */
    public long getCount() {
        SQLiteDatabase db = this.helper.getReadableDatabase();
        return DatabaseUtils.queryNumEntries(db, StringDecoder.decode(new byte[]{}, 187));
    }

    /**
     * Double-checked locking: the outer test skips the lock once the instance exists, and the
     * inner test stops two threads racing past the first test from each building a store. The
     * context argument is not used; the constructor reads AppContext itself.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (EventStore.class) {
                if (instance == null) {
                    instance = new EventStore();
                }
            }
        }
    }

    public static EventStore getInstance() {
        // Creates the store on first use, so callers never need to call init first.
        if (instance == null) {
            init(AppContext.getContext());
        }
        return instance;
    }

    public void addEventAsync(final EventData eventData) {
        try {
            // The insert runs later on the executor. Any Throwable thrown while posting is only
            // logged, and the event is not stored.
            BackgroundExecutor.post(new InsertTask(this, eventData));
        } catch (Throwable throwable) {
            Logger2.i(StringDecoder.decode(new byte[]{}, 7),
                    StringDecoder2.decode(new byte[]{}, 117) + throwable.getMessage());
        }
    }

    private long insert(final EventRecord record) {
        synchronized (this.helper) {
            long id;
            try {
                // Invalid records are refused before the database is opened, and their payload is
                // logged.
                if (!record.isValid()) {
                    Logger2.warn(StringDecoder2.decode(new byte[]{}, 47),
                            StringDecoder2.decode(new byte[]{}, 244) + record.getPayload());
                    return -1L;
                }
                final SQLiteDatabase db = this.helper.getWritableDatabase();
                final ContentValues values = new ContentValues();
                values.put(StringDecoder.decode(new byte[]{}, 207), record.getEventId());
                values.put(StringDecoder2.decode(new byte[]{}, 12), record.getEventName());
                values.put(StringDecoder2.decode(new byte[]{}, 64), record.getPayload());
                values.put(StringDecoder.decode(new byte[]{}, 158), record.getUrl());
                values.put(StringDecoder.decode(new byte[]{}, 53), record.getTimestamp());
                values.put(StringDecoder.decode(new byte[]{}, 153), record.getStatus());
                // SQLiteDatabase.insert reports a failed insert by returning -1 instead of
                // throwing, so id can be -1 here as well as from the catch below.
                id = db.insert(StringDecoder.decode(new byte[]{}, 230), null, values);
                Logger2.i(StringDecoder2.decode(new byte[]{}, 216), StringDecoder2.decode(new byte[]{}, 127) + id);
                if (Logger2.debugEnabled) {
                    final long count = this.getCount();
                    Logger2.i(StringDecoder.decode(new byte[]{}, 186), StringDecoder.decode(new byte[]{}, 95) + count);
                }
            } catch (Throwable e) {
                Logger2.i(StringDecoder.decode(new byte[]{}, 104),
                        StringDecoder2.decode(new byte[]{}, 186) + e.getMessage());
                return -1L;
            }
            return id;
        }
    }

    public int deleteByIds(ArrayList<Integer> ids) {
        synchronized (this.helper) {
            // A null or empty list deletes nothing and returns 0 without opening the database.
            if (ids == null || ids.size() == 0) {
                return 0;
            }
            int affectRows;
            try {
                SQLiteDatabase db = this.helper.getWritableDatabase();
                // 拼装whereClause
                int cap = ids.size() * (Long.toString(ids.get(0).intValue())
                        .length() + 1) + 16;
                StringBuilder b = new StringBuilder(cap);
                b.append(StringDecoder.decode(new byte[]{}, 16));
                b.append(StringDecoder.decode(new byte[]{}, 35));
                // The first id is written without a separator and the loop adds one before each
                // later id, so the list has no trailing separator.
                b.append(ids.get(0));
                for (int i = 1, idCount = ids.size(); i < idCount; i++) {
                    b.append(StringDecoder.decode(new byte[]{}, 162));
                    b.append(ids.get(i));
                }
                b.append(StringDecoder.decode(new byte[]{}, 130));
                String whereClause = b.toString();
                affectRows = db.delete(StringDecoder2.decode(new byte[]{}, 119), whereClause, null);
                Logger2.i(StringDecoder2.decode(new byte[]{}, 79), StringDecoder.decode(new byte[]{}, 45) + affectRows);
                if (Logger2.debugEnabled) {
                    long totalCount = this.getCount();
                    Logger2.i(StringDecoder.decode(new byte[]{94, 58, 119, 24, 118, 31, 107, 4,
                                    118, 59, 90, 52, 85, 50, 87, 37}, 31),
                            StringDecoder2.decode(new byte[]{}, 15) + totalCount);
                }
            } catch (Exception e) {
                Logger2.error(StringDecoder.decode(new byte[]{}, 74), StringDecoder2.decode(new byte[]{}, 174) + e);
                // Any failure deletes nothing that the caller is told about: 0 is returned, the
                // same as for an empty list.
                return 0;
            }
            return affectRows;
        }
    }

    public void markUploaded(ArrayList<Integer> ids) {
        synchronized (this.helper) {
            if (ids == null || ids.size() <= 0) {
                return;
            }
            try {
                String whereClause = StringDecoder.decode(new byte[]{}, 49);
                SQLiteDatabase database = null;
                // how the transaction ended: 0 with an error, 1 committed, 2 with a caught exception
                int outcome = 0;
                try {
                    database = helper.getWritableDatabase();
                    database.beginTransaction();
                    // Every id gets its own formatted statement, all inside one transaction.
                    for (int eventId : ids) {
                        String modifyStatus = String.format(StringDecoder2.decode(new byte[]{}, 66),
                                StringDecoder.decode(new byte[]{}, 252), StringDecoder.decode(new byte[]{}, 240),
                                StringDecoder.decode(new byte[]{}, 184),
                                StringDecoder.decode(new byte[]{}, 235), eventId);
                        database.execSQL(modifyStatus);

                    }
                    // Marked successful only after every statement has run. If any execSQL throws,
                    // endTransaction rolls back the statements this call already ran.
                    database.setTransactionSuccessful();
                    outcome = 1;
                } catch (Exception e) {
                    Logger2.error(StringDecoder.decode(new byte[]{}, 101),
                            StringDecoder.decode(new byte[]{}, 144) + e.getMessage());
                    outcome = 2;
                } finally {
                    if (database != null) {
                        try {
                            database.endTransaction();
                            database.close();
                        } catch (Exception e) {
                            // outcome only picks which message is logged when endTransaction or
                            // close themselves fail; it changes no data.
                            if (outcome == 1) {
                                Logger2.error(StringDecoder.decode(new byte[]{-50, -86, -25, -120, -26, -113, -5, -108,
                                                -26, -85, -54, -92, -59, -94, -57, -75}, 143),
                                        StringDecoder.decode(new byte[]{}, 25) + e.getMessage());
                            } else if (outcome == 2) {
                                Logger2.error(StringDecoder.decode(new byte[]{11, 111, 34, 77, 35, 74, 62, 81,
                                                35, 110, 15, 97, 0, 103, 2, 112}, 74),
                                        StringDecoder.decode(new byte[]{}, 202) + e.getMessage());
                            } else {
                                Logger2.error(StringDecoder2.decode(new byte[]{}, 172),
                                        StringDecoder.decode(new byte[]{}, 187) + e.getMessage());
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                Logger2.i(StringDecoder.decode(new byte[]{}, 64),
                        StringDecoder2.decode(new byte[]{}, 136) + e.getMessage());
            }
        }
    }

    /**
     * Status 0 or below is always due, and status 4 or above never is. Statuses 1 to 3 use the
     * interval configured for type status - 1, compared with the absolute gap between now and the
     * stored time. For example, status 2 with an interval of 60000 and a row stored 90000 earlier
     * is due.
     */
    public boolean isDue(long now, long time, int status) {
        if (status <= 0) {
            return true;
        }
        if (status < MAX_RETRY_LEVEL) {
            final int interval = ConfigManager3.getIntervalByType(status - 1);
            final long period = Math.abs(now - time);
            return period >= interval;
        }
        return false;
    }

}
