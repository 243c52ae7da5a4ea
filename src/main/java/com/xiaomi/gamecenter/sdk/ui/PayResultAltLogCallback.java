/*
 * Handles the result of a payment made through PayResultCallback. Each outcome records a numbered
 * OneTrack event through DataCollectFactory and then forwards the result to PayListActivity.
 * Success goes with its message to notifyPaySuccess, and errors go with their code and message to
 * notifyPayFailure. The event numbers are 3080 for success, 3082 for error code 185 and 3081 for
 * any other error.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.hy.dj.PayResultCallback;

import stringcipher.runtime.internal.codec.decode.StringDecoder;
import stringcipher.runtime.internal.codec.decode.StringDecoder2;

public class PayResultAltLogCallback implements PayResultCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PayListActivity activity;

    public PayResultAltLogCallback(PayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 1074, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The event is recorded before the success is forwarded.
        DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(3080).eventType(StringDecoder.decode(new byte[]{}, 34)).build());
        PayListActivity.notifyPaySuccess(activity, msg);
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMessage}, this, changeQuickRedirect, false, 1073, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only code 185 takes the 3082 event; for example, code 200 or -1 logs 3081. The error
        // code itself is passed on unchanged either way.
        if (errorCode == 185) {
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(3082).eventType(StringDecoder2.decode(new byte[]{}, 145)).build());
        } else {
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(3081).eventType(StringDecoder2.decode(new byte[]{}, 17)).build());
        }
        PayListActivity.notifyPayFailure(activity, errorCode, errorMessage);
    }
}
