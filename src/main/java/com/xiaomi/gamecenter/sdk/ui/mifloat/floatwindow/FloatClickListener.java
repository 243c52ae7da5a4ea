/*
 * Turns clicks on a MiFloatView into calls to the view's float callback, behind two gates. A click
 * is dropped when the view reports clicks as blocked or when its status is NOTHING_CAN_DO. A click
 * that passes both gates is forwarded only if a callback is present.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import obfuscated.strings.strings.codec.codec.StringDecoder;

public class FloatClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiFloatView floatView;

    public FloatClickListener(MiFloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void onClick(View view) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1309, new Class[]{View.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // The log line comes before both gates, so blocked clicks are logged too, and the callback
        // printed may be null.
        Logger.d(MiFloatView.logTag(), StringDecoder.decode(new byte[]{}, 245) + MiFloatView.getFloatCallback(floatView));
        if (MiFloatView.isClickBlocked(this.floatView)) {
            return;
        }
        // Every status other than NOTHING_CAN_DO lets the click through, including DISABLE and the
        // hide states.
        if (this.floatView.status != MiFloatView.STATUS.NOTHING_CAN_DO) {
            // The callback may be unset; the click is then ignored without any further action.
            if (MiFloatView.getFloatCallback(this.floatView) != null) {
                MiFloatView.getFloatCallback(this.floatView).onFloatClicked();
            }
        }
    }

}
