/*
 * Decodes a raw resource into a Bitmap, giving null when the resource can't be opened or decoded.
 */
package app.config.loader;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;

import java.io.IOException;
import java.io.InputStream;

public final class RawBitmapLoader {

    public static Bitmap decodeRawBitmap(Resources resources, int id) {
        // This stays null if opening throws or decodeStream can't decode the data.
        Bitmap bitmap = null;
        InputStream is = null;
        try {
            is = resources.openRawResource(id, new TypedValue());
            bitmap = BitmapFactory.decodeStream(is);
        } catch (Exception e) {
        }
        finally {
            // The stream is closed even when decoding fails, and close errors are ignored so any
            // decoded bitmap is still returned.
            try {
                if (is != null) is.close();
            } catch (IOException e) {
            }
        }
        return bitmap;
    }
}
