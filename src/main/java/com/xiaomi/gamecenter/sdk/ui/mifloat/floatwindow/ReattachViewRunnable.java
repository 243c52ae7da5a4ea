/*
 * Puts the manager's reattach view back into the root layout. It removes the view, re-adds it with
 * layout params built from the manager's float bounds, and applies the manager's saved state to
 * it. It then reschedules handler message 1008 to arrive 500 ms later.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.ViewGroup;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import obfuscated.strings.strings.codec.codec.StringDecoder;

public class ReattachViewRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiFloatManager manager;

    public ReattachViewRunnable(MiFloatManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1241, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // The view is removed first so the addView below does not fail on a child already held by
        // the root layout.
        MiFloatManager.getRootLayout(manager).removeView(MiFloatManager.getReattachView(manager));
        // ViewGroup.LayoutParams takes width then height, so left becomes the width and top the
        // height; for example, left 120 and top 300 give 120 by 300 params.
        ViewGroup.LayoutParams viewLayoutParams = new ViewGroup.LayoutParams(manager.floatBounds.left, manager.floatBounds.top);
        // A parent still present here means another parent holds the view; this is only logged,
        // and addView below then throws IllegalStateException.
        if (MiFloatManager.getReattachView(manager).getParent() != null) {
            Logger.e(MiFloatManager.getTag(), StringDecoder.decode(new byte[]{}, 213));
        }
        MiFloatManager.getRootLayout(manager).addView(MiFloatManager.getReattachView(manager), viewLayoutParams);

        // The saved state is applied after the view is attached.
        MiFloatManager.getReattachView(manager).applyState(MiFloatManager.getSavedState(manager));

        // Removing before sending keeps at most one pending 1008 message, so repeated runs restart
        // the 500 ms delay instead of queuing several.
        MiFloatManager.getHandler(manager).removeMessages(1008);
        MiFloatManager.getHandler(manager).sendEmptyMessageDelayed(1008, 500L);
    }

}
