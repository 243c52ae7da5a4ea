/*
 * Looks up one stored event by key, as a Callable that can run on a worker thread. call hands off
 * to queryRecord, which queries a table through ConfigManager2's database helper with the key as
 * the only selection argument. It builds an EventRecord from the first matching row. It returns
 * null when no row matches or when anything fails, and it closes the cursor in every case.
 */
package com.xiaomi.onetrack.config;

import android.database.Cursor;
import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger2;

import java.util.concurrent.Callable;

import org.json.JSONObject;

import u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u6b1au77d8u8975u8070u8975_2;
import u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975;

/**
 * 查询单条记录的 Callable 任务
 * Query a single record by key
 *
 */
public class RecordQueryTask implements Callable {

    /**
     * Both are set once in the constructor; the store supplies the database and the key selects
     * the row.
     */
    public final ConfigManager2 store;
    public final String recordKey;

    public RecordQueryTask(ConfigManager2 store, String recordKey) {
        this.store = store;
        this.recordKey = recordKey;
    }

    @Override
    public Object call() throws Exception {
        // Returns an EventRecord or null, never a thrown query error, because queryRecord catches
        // its own failures.
        return queryRecord();
    }

    public EventRecord queryRecord() throws Exception {
        Cursor cursor = null;
        // 0: interrupted, 1: record found, 2: no record, 3: query failed
        int outcome = 0;
        try {
            String selection = u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 171);
            // The key goes in as a bound selection argument rather than being joined into the
            // selection text.
            cursor = ConfigManager2.accessDbHelper(store).getWritableDatabase().query(u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 123), null, selection, new String[]{recordKey}, null, null, null);

            // Column indexes are looked up once, before the first row is read.
            int columnEventName = cursor.getColumnIndex(u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 199));
            int columnExtras = cursor.getColumnIndex(u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 148));
            int columnContent = cursor.getColumnIndex(u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 57));
            int columnTime = cursor.getColumnIndex(u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 237));

            // Only the first matching row is used; any further rows are ignored.
            if (cursor.moveToNext()) {
                EventRecord record = new EventRecord();
                record.eventName = cursor.getString(columnEventName);

                String extrasStr = cursor.getString(columnExtras);
                if (!TextUtils.isEmpty(extrasStr)) {
                    // Malformed JSON throws here, which sends control to the catch, sets outcome 3
                    // and makes the method return null.
                    record.extras = new JSONObject(extrasStr);
                }

                record.priority = ConfigManager2.readScore(record.extras);
                record.content = cursor.getString(columnContent);
                record.timestamp = cursor.getLong(columnTime);

                // Set before returning so that the finally block sees outcome 1.
                outcome = 1;
                return record;
            }
            // No row matched; control falls through to return null.
            outcome = 2;
        } catch(Exception e) {
            // Only the message is logged and the exception is dropped, so callers see null instead
            // of an error.
            Logger2.log(u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 105),e.getMessage());
            outcome = 3;
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    // outcome only chooses which message is logged when closing fails; a close
                    // failure never changes the value returned.
                    if (outcome == 1) {
                        Logger2.log(u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 48),u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 79));
                    } else if (outcome == 2) {
                        Logger2.log(u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 225),u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 73));
                    } else if (outcome == 3) {
                        Logger2.log(u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 163),u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 255));
                    } else {
                        Logger2.log(u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 155),u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 178));
                    }
                }
            }
        }
        // Reached when no row matched or when the query failed.
        return null;
    }
}
