/*
 * Reads one string from a content provider. The URI and the column name both come from
 * Bridge.invoke, and only the first row is read.
 */
package app.device;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class ProviderStringReader {
    public final Context context;

    public ProviderStringReader(Context context) {
        this.context = context;
    }

    public String queryString() {
        String queryUri = (String) Bridge.invoke(0x1000001, 0x0, 0x0, "", new byte[]{});
        Uri uri = Uri.parse(queryUri);
        // The query runs outside the try, so an exception it throws reaches the caller instead of
        // giving null.
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);

        String result = null;
        try {
            // A null cursor or an empty result returns null; the finally block still closes a
            // non-null cursor.
            if (cursor == null || !cursor.moveToNext()) return result;

            String columnName = (String) Bridge.invoke(0x1000001, 0x0, 0x0, "", new byte[]{});
            int columnIndex = cursor.getColumnIndex(columnName);
            result = cursor.getString(columnIndex);
        } catch (Throwable e) {
            String errorMsg = (String) Bridge.invoke(0x1000001, 0x0, 0x0, "", new byte[]{});
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Throwable ignored) {
                }
            }
        }

        return result;
    }
}
