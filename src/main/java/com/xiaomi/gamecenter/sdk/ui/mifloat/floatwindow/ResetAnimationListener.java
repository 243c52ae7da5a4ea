/*
 * Follows a reset animation on a MiFloatView. It has the same status effect as
 * NormalAnimationListener: status becomes NORMAL at start, and the end only logs.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.animation.Animation;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import obfuscated.strings.strings.codec.codec.StringDecoder2;

public class ResetAnimationListener implements Animation.AnimationListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiFloatView floatView;


    public ResetAnimationListener(MiFloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // There is no proxy check in this method, so the status is set on every start and reads
        // NORMAL for the whole animation.
        floatView.status = MiFloatView.STATUS.NORMAL;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1315, new Class[]{Animation.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // The end changes no state; only an info line is written.
        Logger.i(MiFloatView.logTag(), StringDecoder2.decode(new byte[]{}, 253));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

}
