/*
 * Detaches a view from its parent through one shared instance; a null view, or one whose parent is
 * not a ViewGroup, is left as it is.
 */
package ad.sdk.ads.core;

import android.view.View;
import android.view.ViewGroup;

/** Takes a view out of its parent. */
public class ViewRemover {
    private static final ViewRemover instance = new ViewRemover();

    public static ViewRemover getInstance() {
        return instance;
    }

    public void remove(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
    }
}
