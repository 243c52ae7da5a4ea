/*
 * Resolves resource ids by name and type within the app's own package, through
 * Resources.getIdentifier.
 */
package com.xiaomi.gamecenter.sdk.utils;

import android.content.Context;

/** Looks up the app's resources by name; 0 when there is none of that name. */
public class ResourceUtils {

    public static int getLayoutId(Context context, String name) {
        return id(context, name, "layout");
    }

    public static int getViewId(Context context, String name) {
        return id(context, name, "id");
    }

    public static int getDrawableId(Context context, String name) {
        return id(context, name, "drawable");
    }

    /**
     * Looks in the drawable type, like getDrawableId, so both give the same id for a name.
     */
    public static int getBackgroundId(Context context, String name) {
        return id(context, name, "drawable");
    }

    private static int id(Context context, String name, String type) {
        // Looks only in context.getPackageName(); a name not found there gives 0.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
