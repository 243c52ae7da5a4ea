/*
 * Runnable that deletes the rows matching one key from the store's database, using its helper's
 * writable connection.
 */
package com.xiaomi.onetrack.config;

import android.database.sqlite.SQLiteDatabase;

import strings.codec.runtime.text.decode.StringDecoder;

public class DeleteTask implements Runnable {
    public final ConfigManager2 store;
    public final String key;

    public DeleteTask(ConfigManager2 store, String key) {
        this.store = store;
        this.key = key;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            SQLiteDatabase writableDatabase = ConfigManager2.accessDbHelper(this.store).getWritableDatabase();
            String whereClause = StringDecoder.decode(new byte[]{}, 11);
            // The key is bound as the single selection argument rather than concatenated into SQL;
            // any failure is only printed, so the thread running this never sees an exception.
            writableDatabase.delete(StringDecoder.decode(new byte[]{}, 6), whereClause, new String[]{this.key});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
