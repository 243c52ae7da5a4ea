/*
 * Forces a MiFloatView into a disabled state for as long as an animation runs. On start it sets
 * the disabling flag, sets status to DISABLE and turns off both enabled and clickable. On end it
 * re-enables the view, clears the flag, sets status to NORMAL, asks the view's float callback to
 * restore the float view and clears the background to transparent.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.graphics.Color;
import android.view.animation.Animation;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import obfuscated.strings.strings.codec.codec.StringDecoder;

/**
 * 专门为了强行对view禁用而写的动画对象
 */
public class DisableAnimationListener implements Animation.AnimationListener {
    /**
     * Shared by all instances and passed to PatchProxy.proxy by both overridden callbacks that do
     * work.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiFloatView floatView;


    public DisableAnimationListener(MiFloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1311, new Class[]{Animation.class}, Void.TYPE);
        // When the proxy reports the call as supported, the method returns at once and none of the
        // state changes below happen.
        if (proxy.isSupported) {
            return;
        }
        Logger.i(MiFloatView.logTag(), StringDecoder.decode(new byte[]{}, 109));
        // Start order is flag, then status, then the enabled and clickable switches;
        // onAnimationEnd undoes the flag and status but restores only enabled, so clickable stays
        // false after the animation.
        MiFloatView.setDisabling(this.floatView, true);
        this.floatView.status = MiFloatView.STATUS.DISABLE;
        this.floatView.setEnabled(false);
        this.floatView.setClickable(false);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1312, new Class[]{Animation.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        Logger.i(MiFloatView.logTag(), StringDecoder.decode(new byte[]{}, 25));
        this.floatView.setEnabled(true);
        MiFloatView.setDisabling(this.floatView, false);
        this.floatView.status = MiFloatView.STATUS.NORMAL;

        // The callback is used without a null check here, so a float callback must be set on the
        // view before this animation ends.
        MiFloatView.getFloatCallback(this.floatView).restoreFloatView();
        // The background is cleared only after restoreFloatView returns, so the restore runs while
        // the view still has the background it had during the animation.
        this.floatView.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

}
