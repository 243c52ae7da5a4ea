/*
 * The contract for a host: it gives an ad its activity and puts an ad view on screen.
 */
package ads.host.view.slot;

import android.app.Activity;
import android.view.View;

public interface AdHost {
    Activity getActivity();

    void showAdView(final View view, final String url);
}
