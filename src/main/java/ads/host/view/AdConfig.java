/*
 * Holds one ad's slot id, format, numeric id and lifecycle state, and turns each adapter callback
 * into an event sent through AdManager2's dispatch. The many aliases funnel into a few core
 * methods: markShown and onClosed check the state to drop repeats, while loaded, click and reward
 * events are reported on every call. AdManager2.load sets LOADING, this class sets SHOWN and
 * CLOSED, and any error sets IDLE again; markLoaded is the only method here that sets READY.
 * Closing and destroying are handed to the AdManager2 singleton.
 */
package ads.host.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.widget.CountdownCircleView;

/**
 * One ad of a slot: its format, its state and the events it reports. Each adapter reports the same events under
 * its own names (onShown, handleShown, markShown, ...); each event is reported once per show.
 */
public class AdConfig {
    public static final int CATEGORY_DEFAULT = 0;
    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_READY = 2;
    public static final int STATE_SHOWN = 3;
    public static final int STATE_CLOSED = 4;
    public static final int FORMAT_SPLASH = 1;
    public static final int FORMAT_BANNER = 2;
    public static final int FORMAT_INTERSTITIAL = 3;
    public static final int FORMAT_REWARD = 4;
    public static final int FORMAT_NATIVE = 5;
    public static final int FORMAT_OVERLAY = 6;
    public static final long SPLASH_COUNTDOWN_MILLIS = 5000;

    public enum EventType { LOADED, SHOW, IMPRESSION, CLICK, REWARD, CLOSE, ERROR }

    /** Where the ad layer's events go (the game's side sets one on {@link AdManager2}). */
    public interface Listener {
        void onAdEvent(String slotId, EventType type, String message);
    }

    /**
     * Shared counter behind id; the ++ is not atomic, so ids are unique only while configs are
     * made on one thread.
     */
    private static int lastId;
    /**
     * Assigned at construction: the first config gets 1, the next 2, and so on; getTag joins it to
     * the slot id, so slot "main" with id 3 gives "main#3".
     */
    public final int id = ++lastId;
    public final String slotId;
    public final int format;
    /**
     * Starts at IDLE; AdManager2.load sets LOADING right after construction.
     */
    public int state = STATE_IDLE;
    public View view;

    public AdConfig(String slotId, int format) {
        this.slotId = slotId;
        this.format = format;
    }

    /** Reports an event of a slot that has no config. */
    public static void report(String message, EventType type, String slotId) {
        // Static so that code with no config can still report; dispatch logs the event and passes
        // it to the listener, if one is set.
        AdManager2.getInstance().dispatch(slotId, type, message);
    }

    public int getId() {
        return id;
    }

    public String getSlotId() {
        return slotId;
    }

    /**
     * Same value as getSlotId: the slot id also serves as the ad id.
     */
    public String getAdId() {
        return slotId;
    }

    public String getTag() {
        return slotId + "#" + id;
    }

    public int getState() {
        return state;
    }

    public View getView() {
        return view;
    }

    /**
     * Sets READY without reporting; notifyLoaded reports LOADED without changing the state, so a
     * caller wanting both must call both.
     */
    public void markLoaded() {
        state = STATE_READY;
    }

    public void notifyLoaded() {
        report("", EventType.LOADED, slotId);
    }

    public void onLoaded() {
        notifyLoaded();
    }

    /**
     * Reports LOADED only; the state stays as it was.
     */
    public void markReady() {
        notifyLoaded();
    }

    public void markShown() {
        // This guard makes SHOW fire once per show: a second call through any alias while the
        // state is SHOWN reports nothing.
        if (state == STATE_SHOWN) return;
        state = STATE_SHOWN;
        report("", EventType.SHOW, slotId);
    }

    public void onShown() {
        markShown();
    }

    public void handleShown() {
        markShown();
    }

    /**
     * There is no state check, so every call reports a CLICK; rewards work the same way.
     */
    public void onClick() {
        report("", EventType.CLICK, slotId);
    }

    public void handleClick() {
        onClick();
    }

    public void markClicked() {
        onClick();
    }

    public void notifyRewarded() {
        report("", EventType.REWARD, slotId);
    }

    public void markRewarded() {
        notifyRewarded();
    }

    public void onClosed() {
        // Repeat closes are dropped; once the state is CLOSED, AdManager2.load builds a new config
        // for the slot.
        if (state == STATE_CLOSED) return;
        state = STATE_CLOSED;
        report("", EventType.CLOSE, slotId);
    }

    public void onDismiss() {
        onClosed();
    }

    public void markClosed() {
        onClosed();
    }

    /** Takes the ad away and reports it closed. */
    public void close() {
        // The manager frees the adapter's resources by format, then calls onClosed and removes
        // this config from its map.
        AdManager2.getInstance().close(this);
    }

    /** Forgets the ad. */
    public void destroy() {
        // The map entry is removed only if it still points at this config, so a newer config for
        // the same slot is kept.
        AdManager2.getInstance().remove(this);
    }

    public void release() {
        destroy();
    }

    public void reportError(String where, String message, String code, String detail) {
        // Sets IDLE, so isAdReady returns false; a later load returns this config as it is,
        // without loading again, because only CLOSED makes load build a new one.
        state = STATE_IDLE;
        // The parts are joined as where+message, then code and detail after single spaces: "init",
        // "fail", "3", "x" gives "initfail 3 x".
        report(where + message + " " + code + " " + detail, EventType.ERROR, slotId);
    }

    /**
     * This and the next four aliases all end in reportError, so each one also resets the state to
     * IDLE.
     */
    public void reportEvent(String where, String message, String code, String detail) {
        reportError(where, message, code, detail);
    }

    public void notifyError(String where, String message, String code, String detail) {
        reportError(where, message, code, detail);
    }

    public void notifyLoadError(String where, String message, String code, String detail) {
        reportError(where, message, code, detail);
    }

    public void report(String where, String message, String code, String detail) {
        reportError(where, message, code, detail);
    }

    public void logError(String where, String message, String code, String detail) {
        reportError(where, message, code, detail);
    }

    /** Puts the countdown ring on the splash and runs it. */
    public void startCountdown() {
        // Only a ViewGroup can take the ring; for a null view or any other kind of view nothing
        // happens.
        if (!(view instanceof ViewGroup)) return;
        Context context = view.getContext();
        CountdownCircleView ring = new CountdownCircleView(context);
        // 48 dp in pixels: at density 2.0 that is 96 px, and the margins below are 96 / 3 = 32 px.
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END);
        params.topMargin = params.rightMargin = size / 3;
        ((ViewGroup) view).addView(ring, params);
        ring.setTimeLength(SPLASH_COUNTDOWN_MILLIS);
        ring.startCountdown(0);
    }
}
