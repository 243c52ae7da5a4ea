/*
 * Follows a right-hide animation on a MiFloatView. Status becomes RIGHT_HIDE at start. At the end,
 * if the view's icon is visible, its image is replaced with a drawable resolved from the view's
 * context, and the end is logged.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;
import android.view.animation.Animation;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

import obfuscated.strings.strings.codec.codec.StringDecoder;

public class RightHideAnimationListener implements Animation.AnimationListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiFloatView floatView;

    public RightHideAnimationListener(MiFloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // There is no proxy check here, so RIGHT_HIDE is set on every start and holds for the
        // whole animation.
        floatView.status = MiFloatView.STATUS.RIGHT_HIDE;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1305, new Class[]{Animation.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // The swap is skipped when the icon is INVISIBLE or GONE, so a hidden icon keeps its
        // current image.
        if (MiFloatView.getIconView(floatView).getVisibility() == View.VISIBLE) {
            // The drawable id is resolved at run time through the view's own context, not a
            // compile-time resource constant.
            int imgId = ResourceUtils.getDrawableId(floatView.getContext(), StringDecoder.decode(new byte[]{}, 239));
            MiFloatView.getIconView(floatView).setImageResource(imgId);
        }
        Logger.d(MiFloatView.logTag(), StringDecoder.decode(new byte[]{}, 54));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

}
