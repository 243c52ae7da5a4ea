/*
 * Runnable that takes the manager's shared float view off whatever parent holds it and marks the
 * manager as not showing. It records no tracking event.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewHelper;

import obfuscated.strings.runtime.codec.decoder.StringDecoder;

/**
 * @description 隐藏悬浮球任务
 */
public class HideFloatTask implements Runnable {
    public final MiFloatManager floatManager;
    public static ChangeQuickRedirect changeQuickRedirect;
    public HideFloatTask(MiFloatManager manager) {
        this.floatManager = manager;
    }

    @Override
    public void run() {
        // 检查是否有补丁方法
        if (PatchProxy.proxy(new Object[]{},
                this, changeQuickRedirect, false, 1266, new Class[]{}, Void.TYPE).isSupported)
            return;

        ViewHelper.removeFromParent(MiFloatManager.mFloatView);
        Logger.d(MiFloatManager.getTag(), StringDecoder.decode(new byte[]{}, 52));
        // The flag is cleared only after the view is detached, which mirrors ShowFloatTask, where
        // the flag is set only after the view is attached.
        MiFloatManager.setFloatShowing(this.floatManager, false);
    }
}
