/*
 * Closes out a payment when real-name verification ends. Each outcome removes the activity's call
 * record from CallModel, passes payRequestCode and a decoded result string to the PayCallback if
 * one was given, and then finishes PayListActivity without a transition animation. Success and
 * failure differ only in the string handed to the callback.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener;
import com.xiaomi.gamecenter.sdk.entry.CallModel;
import com.xiaomi.gamecenter.sdk.pay.PayCallback;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import stringcipher.runtime.internal.codec.decode.StringDecoder;

public class PayRealNameFinishCallback implements OnRealNameVerifyProcessListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PayListActivity activity;
    public final PayCallback payListener;
    /**
     * Echoed back unchanged as the first argument of every onResult call.
     */
    public final int payRequestCode;

    public PayRealNameFinishCallback(PayListActivity activity, PayCallback listener, int payReqCode) {
        this.activity = activity;
        this.payListener = listener;
        payRequestCode = payReqCode;
    }

    @Override
    public void closeProgress() {

    }

    @Override
    public void onSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1075, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The call record is removed before the callback runs, and this happens even when
        // payListener is null.
        CallModel.remove(PayListActivity.getCallId(activity));
        // A null listener is skipped, but the activity still finishes.
        if (payListener != null) {
            payListener.onResult(payRequestCode, StringDecoder.decode(new byte[]{}, 41));
        }
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void onFailure() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1076, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CallModel.remove(PayListActivity.getCallId(activity));
        if (payListener != null) {
            payListener.onResult(payRequestCode, StringDecoder.decode(new byte[]{}, 131));
        }
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }

}
