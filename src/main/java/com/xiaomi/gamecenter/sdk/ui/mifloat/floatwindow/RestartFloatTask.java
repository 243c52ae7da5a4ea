/*
 * Re-initialises the MiFloatManager singleton with this manager's context and then shows the
 * float. Any Throwable from either step is caught and logged.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import obfuscated.strings.runtime.codec.decoder.StringDecoder2;

/**
 * 重启悬浮窗的Runnable。
 */
public class RestartFloatTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiFloatManager manager;

    public RestartFloatTask(MiFloatManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1249,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }

        try {
            // Both calls go through getInstance(), not the held manager, which only supplies the
            // context; init runs before showFloat.
            MiFloatManager.getInstance().init(MiFloatManager.getContext(manager));
            MiFloatManager.getInstance().showFloat();
        } catch (Throwable t) {
            Logger.e(MiFloatManager.getTag(), StringDecoder2.decode(new byte[]{}, 173) + Logger.getStackTraceString(t));
        }
    }
}
