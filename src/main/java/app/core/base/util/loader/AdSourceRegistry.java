package app.core.base.util.loader;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

/** Screen lookups for the pay layer's dialogs. */
public class AdSourceRegistry {

    public static Display getDisplay(Context context) {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }
}
