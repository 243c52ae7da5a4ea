package app.device;

import android.content.Context;

/** App id: one string read from the vendor's content provider ({@link ProviderStringReader}). */
public final class AppValueReader {

    public static Object read(Context ctx) {
        return new ProviderStringReader(ctx).queryString();
    }
}
