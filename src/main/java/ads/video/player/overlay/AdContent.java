/*
 * Holds the text, images, view and callbacks of one ad and drives its overlay layout against an
 * AdHolder. Callers fill the public fields, directly or through VideoAd setters, and then call
 * layoutOverlay, layoutOverlayGeneric or showOverlay. Each of these runs its callback first; then,
 * if there is a player whose slot id is not -1, it attaches one of two decoded text pairs chosen
 * by player.isReady() and commits. release() ends the lifecycle: it resets the player, drops or
 * recycles the held objects, and closes the player last.
 */
package ads.video.player.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import ads.common.util.text.codec.StringDecoder;
import ads.common.util.text.codec.TextDecoder;
import ads.video.app.config.loader.Logger2;
import ads.video.player.host.AdHolder;

public class AdContent {

    public String headline;
    public String buttonLabel;
    public String clickUrl;
    public String subtitle;
    public String title;
    public String description;
    public AdHolder player;
    public Object tag;
    /**
     * Starts as an empty list so VideoAd.addLabels can append without a null check; release()
     * clears it and then sets it to null.
     */
    public List<String> labels = new ArrayList<>();
    public LayoutCallback layoutCallback;
    public AdExtras extras;
    public AdOptions options;
    public OverlayCallback overlayCallback;
    public VideoAdListener videoAdListener;
    public View view;
    public Bitmap thumbnail;
    public Bitmap bitmap;


    /**
     * Playback events from the player side; AdContent only stores the listener, and release()
     * drops it.
     */
    public interface VideoAdListener {
        void onVideoAdStartPlay();

        void onVideoAdComplete();

        void onVideoLoad();

        void onError(int errorCode, String errorMessage);

        void onVideoAdContinuePlay();

        void onVideoAdPaused();
    }

    /**
     * Leaves player null, so the layout methods only invoke their callbacks and release() skips
     * every player call.
     */
    public AdContent() {
    }

    /**
     * Binds the player that layoutOverlay, showOverlay and release act on.
     */
    public AdContent(Context context, AdHolder player) {
        this.player = player;
    }


    /**
     * The layout callback runs before any player work. A null player or a slot id of -1 skips the
     * attach and commit step entirely.
     */
    public void layoutOverlay(ViewGroup container, List<View> clickableViews,
                              FrameLayout.LayoutParams topLayoutParams) {
        if (Objects.nonNull(layoutCallback)) {
            layoutCallback.onLayout(container, clickableViews, topLayoutParams);
        }
        if (Objects.nonNull(player) && player.getSlotId() != -1) {
            // isReady() only selects which decoded pair is attached; both branches end in the same
            // commit.
            if (player.isReady()) {
                player.attachText(StringDecoder.decode(new byte[]{}, 109),
                        TextDecoder.decode(new byte[]{}, 13));
            } else {
                player.attachText(StringDecoder.decode(new byte[]{}, 167),
                        StringDecoder.decode(new byte[]{}, 127));
            }
            player.commit();
        }
    }


    public Bitmap getBitmap() {
        return bitmap;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public List<String> getLabels() {
        return labels;
    }

    public AdHolder getPlayer() {
        return player;
    }

    public String getDescription() {
        return description;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getHeadline() {
        return headline;
    }


    public String getSubtitle() {
        return subtitle;
    }

    public String getButtonLabel() {
        return buttonLabel;
    }

    /**
     * Accepts any ViewGroup.LayoutParams but casts it to FrameLayout.LayoutParams. Callers must
     * pass that type or null; any other subclass throws ClassCastException before any callback
     * runs.
     */
    public void layoutOverlayGeneric(ViewGroup container,
                                     List<View> clickableViews,
                                     ViewGroup.LayoutParams topLayoutParams) {
        layoutOverlay(container, clickableViews, (FrameLayout.LayoutParams) topLayoutParams);
    }

    /**
     * Follows the same flow as layoutOverlay, but hands an AdOverlay to overlayCallback and
     * attaches its own pair of decoded texts.
     */
    public void showOverlay(AdOverlay adOverlay,
                            List<View> clickableViews,
                            FrameLayout.LayoutParams topLayoutParams) {
        if (Objects.nonNull(overlayCallback))
            overlayCallback.onOverlayLayout(adOverlay, clickableViews, topLayoutParams);
        if (Objects.nonNull(player) && player.getSlotId() != -1) {
            if (player.isReady())
                player.attachText(TextDecoder.decode(new byte[]{}, 64),
                        StringDecoder.decode(new byte[]{}, 228));
            else
                player.attachText(TextDecoder.decode(new byte[]{}, 65),
                        TextDecoder.decode(new byte[]{}, 245));
            player.commit();
        }
    }

    public void setOptions(AdOptions options) {
        this.options = options;
    }

    public View getView() {
        return view;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    /**
     * player.reset() runs first and player.close() last, with the held references dropped in
     * between. The bitmap is recycled only when not already recycled, so a second release() does
     * not recycle it twice.
     */
    public void release() {
        if (Objects.nonNull(player))
            player.reset();
        Logger2.logWarning(StringDecoder.decode(new byte[]{}, 27),
                TextDecoder.decode(new byte[]{}, 193));
        if (Objects.nonNull(bitmap) && !bitmap.isRecycled())
            bitmap.recycle();
        bitmap = null;
        thumbnail = null;
        if (Objects.nonNull(tag))
            tag = null;
        // From here on labels stays null: getLabels() returns null, and VideoAd.addLabels throws
        // NullPointerException.
        if (Objects.nonNull(labels)) {
            labels.clear();
            labels = null;
        }
        if (Objects.nonNull(extras)) {
            extras = null;
        }
        if (Objects.nonNull(layoutCallback)) {
            layoutCallback = null;
        }
        if (Objects.nonNull(options)) {
            options = null;
        }

        if (Objects.nonNull(videoAdListener)) {
            videoAdListener = null;
        }
        if (Objects.nonNull(player))
            player.close();
        if (Objects.nonNull(view)) {
            view = null;
        }
    }

    public interface AdExtras {
    }

    public interface OverlayCallback {

        void onOverlayLayout(AdOverlay adOverlay, List<View> clickableViews,
                             FrameLayout.LayoutParams topLayoutParams);
    }

    public interface LayoutCallback {

        void onLayout(ViewGroup container,
                      List<View> clickableViews,
                      FrameLayout.LayoutParams topLayoutParams);
    }

    public interface AdOptions {
    }

    public String getTitle() {
        return title;
    }
}
