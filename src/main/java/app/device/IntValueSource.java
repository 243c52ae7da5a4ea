/*
 * Lazily created singleton that holds a Context. Every readValue call runs
 * AssetCopier.copyAssetIfNeeded and returns its int.
 */
package app.device;

import android.content.Context;

/** Status of the asset copy ({@link AssetCopier}) as an int. */
public final class IntValueSource {

    public static IntValueSource instance;

    public final Context context;

    public IntValueSource(Context ctx) {
        context = ctx;
    }

    /**
     * Keeps only the first caller's Context. Contexts passed on later calls are ignored.
     */
    public static synchronized IntValueSource getInstance(Context ctx) {
        if (instance == null) {
            instance = new IntValueSource(ctx);
        }
        return instance;
    }

    /**
     * Nothing is cached, so the copy check runs again on each read.
     */
    public int readValue() {
        return AssetCopier.copyAssetIfNeeded(context);
    }
}
