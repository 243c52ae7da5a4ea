/*
 * Subclass of VideoAd that adds nothing of its own and passes the context and AdHolder straight to
 * the VideoAd constructor.
 */
package app.ads.core.view;

import android.content.Context;

import ads.video.player.host.AdHolder;
import ads.video.player.overlay.VideoAd;

/** A native card's content. */
public class AdViewParams extends VideoAd {

    public AdViewParams(Context context, AdHolder player) {
        super(context, player);
    }
}
