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
                SQLiteDatabase writableDatabase = EventStore.getDbHelper(this.eventStore).getWritableDatabase();
                // Midnight at the start of the day seven days ago
                Calendar instance = Calendar.getInstance();
                instance.setTimeInMillis(System.currentTimeMillis());
                instance.set(Calendar.DAY_OF_YEAR, instance.get(Calendar.DAY_OF_YEAR) - 7);
                instance.set(Calendar.HOUR_OF_DAY, 0);
                instance.set(Calendar.MINUTE, 0);
                instance.set(Calendar.SECOND, 0);
                long timeInMillis = instance.getTimeInMillis();
                String str = StringDecoder.decode(new byte[]{}, 84);
                String[] strArr = {Long.toString(timeInMillis)};
                cursor = writableDatabase.query(StringDecoder.decode(new byte[]{}, 217), new String[]{}, str, strArr, null, null, StringDecoder.decode(new byte[]{}, 51));
                if (cursor.getCount() != 0) {
                    int delete = writableDatabase.delete(StringDecoder2.decode(new byte[]{}, 43), str, strArr);
                    Logger2.debug(StringDecoder.decode(new byte[]{}, 201),StringDecoder2.decode(new byte[]{}, 46)+delete);
                }
                long count = EventStore.getInstance().getCount();
                ConfigManager3.setEnabled(count == 0L);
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
