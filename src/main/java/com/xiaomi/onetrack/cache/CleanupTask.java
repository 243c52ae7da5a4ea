/*
 * Deletes rows from the EventStore's database when they match a where clause whose only argument
 * is a cutoff at midnight seven days back. It then records whether the store is empty. The whole
 * run holds the store's database helper as a lock, so it cannot interleave with other code that
 * locks the same helper. Any exception is logged as a warning, and the cursor is closed in every
 * case.
 */
package com.xiaomi.onetrack.cache;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.xiaomi.onetrack.config.ConfigManager3;
import com.xiaomi.onetrack.util.Logger2;

import java.util.Calendar;

import protect.strings.codec.runtime.decoder.StringDecoder;
import protect.strings.codec.runtime.decoder.StringDecoder2;

public class CleanupTask implements Runnable {
    public final EventStore eventStore;

    public CleanupTask(EventStore eventStore) {
        this.eventStore = eventStore;
    }

    @Override
    public void run() {
        synchronized (EventStore.getDbHelper(this.eventStore)) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = EventStore.getDbHelper(this.eventStore).getWritableDatabase();
                // Midnight at the start of the day seven days ago
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                // Calendar is lenient by default. Early in the year the day goes negative: day 3
                // becomes -4, which rolls back into the previous year.
                calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - 7);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                long cutoff = calendar.getTimeInMillis();
                String whereClause = StringDecoder.decode(new byte[]{}, 84);
                // The cutoff is passed as a bind argument in epoch milliseconds.
                String[] whereArgs = {Long.toString(cutoff)};
                cursor = db.query(StringDecoder.decode(new byte[]{}, 217), new String[]{}, whereClause, whereArgs, null, null, StringDecoder.decode(new byte[]{}, 51));
                // The delete is skipped when the query matched no rows.
                if (cursor.getCount() != 0) {
                    int deleted = db.delete(StringDecoder2.decode(new byte[]{}, 43), whereClause, whereArgs);
                    Logger2.debug(StringDecoder.decode(new byte[]{}, 201),StringDecoder2.decode(new byte[]{}, 46)+deleted);
                }
                // The count comes from the EventStore singleton, not this task's store, and is
                // taken after the delete.
                long count = EventStore.getInstance().getCount();
                ConfigManager3.setStoreEmpty(count == 0L);
                Logger2.debug(StringDecoder2.decode(new byte[]{}, 94),StringDecoder.decode(new byte[]{}, 1)+count);
            } catch (Exception e) {
                Logger2.warn(StringDecoder.decode(new byte[]{}, 210),StringDecoder2.decode(new byte[]{}, 50)+e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }
}
