/*
 * Turns the outcome of a real-name verification step during payment into the next payment action.
 * Success lets PayListActivity continue the payment, and failure reports a pay failure with code
 * -1001 and a decoded message.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import stringcipher.runtime.internal.codec.decode.StringDecoder;

public class PayListRealNameListener implements OnRealNameVerifyProcessListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PayListActivity activity;

    public PayListRealNameListener(PayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void closeProgress() {

    }

    @Override
    public void onSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1070, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PayListActivity.continuePay(activity);
    }

    @Override
    public void onFailure() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1069, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The failure notice goes through PayListActivity with the fixed code -1001; the activity
        // is not finished here.
        PayListActivity.notifyPayFailure(activity, -1001, StringDecoder.decode(new byte[]{}, 196));
    }
}
