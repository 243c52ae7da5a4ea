/*
 * Deletes stored rows older than midnight seven days ago from the store's database, on whatever
 * thread runs it. The whole run holds the monitor of the store's helper, so it does not interleave
 * with other code synchronizing on that same helper. A query with the same condition and cutoff
 * first counts matching rows, and the delete runs only when that count is non-zero. Any exception
 * is logged rather than thrown, and the cursor is closed in every case.
 */
package com.xiaomi.onetrack.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.xiaomi.onetrack.util.Logger2;

import java.util.Calendar;

import u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u6b1au77d8u8975u8070u8975_2;
import u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975;

public class ExpiredDataCleaner implements Runnable {
    public final EventStore store;

    public ExpiredDataCleaner(EventStore store) {
        this.store = store;
    }

    @Override
    public void run() {
        synchronized (EventStore.getHelper(this.store)) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = EventStore.getHelper(this.store).getWritableDatabase();
                String timestampCondition = u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 84);
                // Cutoff: midnight seven days ago
                Calendar ca = Calendar.getInstance();
                ca.setTimeInMillis(System.currentTimeMillis());
                // The calendar is lenient by default, so a negative day rolls into the previous
                // year, e.g. run on 3 January at 15:30, day 3 becomes -4 and the cutoff lands on
                // 27 December at 00:00:00. Milliseconds are not reset and keep the current value.
                ca.set(Calendar.DAY_OF_YEAR, ca.get(Calendar.DAY_OF_YEAR) - 7);
                ca.set(Calendar.HOUR_OF_DAY, 0);
                ca.set(Calendar.MINUTE, 0);
                ca.set(Calendar.SECOND, 0);
                long ago7DayTimestamp = ca.getTimeInMillis();
                // The cutoff is bound as the only selection argument of timestampCondition, and
                // the delete below reuses both, so query and delete match the same rows.
                cursor = db.query(u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 65), new String[]{}, timestampCondition, new String[]{Long.toString(ago7DayTimestamp)}, null, null, u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 253));
                int sourceCount = cursor.getCount();
                if (0 != sourceCount) {
                    int deletedCount = db.delete(u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 177), timestampCondition, new String[]{Long.toString(ago7DayTimestamp)});
                    Logger2.info(u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 111), u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 76) + deletedCount);
                }
                if (Logger2.DEBUG) {
                    Logger2.info(u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 22), u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 14) + this.store.getCount());
                }
            } catch (Exception e) {
                Logger2.error(u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 210), u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 31) + e);
            } finally {
                if (null != cursor) {
                    cursor.close();
                }
            }
        }
    }
}
