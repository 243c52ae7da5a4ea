package ad.sdk.base.util.view;

import android.view.View;

import ad.sdk.ads.core.ViewRemover;

/** Takes a view out of its parent. */
public class Detacher {

    public static void detach(View view) {
        ViewRemover.getInstance().remove(view);
    }
}
