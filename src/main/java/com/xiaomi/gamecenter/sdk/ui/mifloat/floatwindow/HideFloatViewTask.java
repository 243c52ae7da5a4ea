/*
 * Closes the float menu. It detaches the mask and menu views, clears the manager's menu reference
 * and showing flag, and optionally brings the float ball back. Any exception in these steps is
 * caught and logged with its stack trace, so run does not throw.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewHelper;

import obfuscated.strings.runtime.codec.decoder.StringDecoder;

/**
 * 隐藏悬浮菜单的Runnable。
 */
public class HideFloatViewTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiFloatManager manager;
    /**
     * When true, run shows the float ball again after the menu has been removed.
     */
    public final boolean restoreOnFinish;

    public HideFloatViewTask(MiFloatManager manager, boolean restoreOnFinish) {
        this.manager = manager;
        this.restoreOnFinish = restoreOnFinish;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1248,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }

        try {
            // Mask is removed before the menu. The menu reference is then nulled, so later
            // getMenuView null checks see no menu.
            ViewHelper.removeFromParent(MiFloatManager.getMaskView(manager));
            ViewHelper.removeFromParent(MiFloatManager.getMenuView(manager));
            MiFloatManager.setMenuView(manager, null);
            MiFloatManager.setMenuShowing(manager, false);
            if (restoreOnFinish) {
                MiFloatManager.showFloatBall(manager);
            }
            // Whether the float view's state is reset is decided by the manager, independently of
            // restoreOnFinish.
            if (MiFloatManager.needRestoreFloat(manager)) {
                MiFloatManager.mFloatView.resetState();
            }
        } catch (Exception e) {
            Logger.e(MiFloatManager.getTag(), StringDecoder.decode(new byte[]{}, 176) + Logger.getStackTraceString(e));
        }
    }
}
