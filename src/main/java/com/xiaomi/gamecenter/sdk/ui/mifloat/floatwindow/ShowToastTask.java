/*
 * Shows a long Toast with a fixed message from StringDecoder2, using the manager's context. Apart
 * from the proxy guard, it does nothing else.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.widget.Toast;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import obfuscated.strings.runtime.codec.decoder.StringDecoder2;

/**
 * 显示Toast的Runnable，封装Toast展示逻辑。
 */
public class ShowToastTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiFloatManager manager;

    public ShowToastTask(MiFloatManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1250,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Toast.makeText needs a thread with a Looper, so run is expected on such a thread, for
        // example the main thread.
        Toast.makeText(MiFloatManager.getContext(manager), StringDecoder2.decode(new byte[]{}, 254), Toast.LENGTH_LONG).show();
    }
}
