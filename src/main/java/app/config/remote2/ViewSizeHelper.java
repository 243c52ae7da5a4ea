package app.config.remote2;

import android.view.View;

import app.config.loader.Logger2;

/** Logs a view's width each time it is laid out. */
public class ViewSizeHelper {

    public static void observeWidth(View view) {
        view.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
            if (r - l != or - ol) Logger2.logDebug("ViewSizeHelper", v + " width " + (r - l));
        });
    }
}
