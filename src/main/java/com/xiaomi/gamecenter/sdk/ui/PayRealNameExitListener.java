/*
 * Ends the payment screen after a real-name verification step, whatever its outcome. Both success
 * and failure finish the PayListActivity with no transition animation and then report a pay
 * failure with code -1001. The two cases differ only in the decoded message.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import stringcipher.runtime.internal.codec.decode.StringDecoder;

public class PayRealNameExitListener implements OnRealNameVerifyProcessListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PayListActivity activity;

    public PayRealNameExitListener(PayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void closeProgress() {

    }

    @Override
    public void onSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1081, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // finish runs before the failure notice, so the activity is already finishing when
        // notifyPayFailure receives it.
        activity.finish();
        // Zero for both resources turns off the enter and exit animations.
        activity.overridePendingTransition(0, 0);
        PayListActivity.notifyPayFailure(activity, -1001, StringDecoder.decode(new byte[]{}, 127));
    }

    @Override
    public void onFailure() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1080, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        activity.finish();
        activity.overridePendingTransition(0, 0);
        PayListActivity.notifyPayFailure(activity, -1001, StringDecoder.decode(new byte[]{}, 224));
    }
}
