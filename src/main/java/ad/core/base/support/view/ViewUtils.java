package ad.core.base.support.view;

import android.view.View;

import ad.sdk.ads.core.ViewRemover;

/** View helpers for the banner. */
public class ViewUtils {

    public static void removeFromParent(View view) {
        ViewRemover.getInstance().remove(view);
    }
}
