/*
 * Records a OneTrack counter for each payment result and passes the result on to PayListActivity.
 * Success counts 3083 and calls notifyPaySuccess with resultInfo. An error counts 3085 when its
 * code is 185, or 3084 otherwise, and then calls notifyPayFailure with the original code and
 * message. The flow matches PayResultAltLogCallback but uses its own event numbers and decoded
 * event types.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.hy.dj.PayResultCallback;

import stringcipher.runtime.internal.codec.decode.StringDecoder;
import stringcipher.runtime.internal.codec.decode.StringDecoder2;

public class PayResultLogCallback implements PayResultCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PayListActivity activity;

    public PayResultLogCallback(PayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String resultInfo) {
        if (PatchProxy.proxy(new Object[]{resultInfo}, this, changeQuickRedirect, false, 1072, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Tracking happens first, so the event is recorded even if the success handling afterwards
        // throws.
        DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(3083).eventType(StringDecoder2.decode(new byte[]{}, 32)).build());
        PayListActivity.notifyPaySuccess(activity, resultInfo);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMsg}, this, changeQuickRedirect, false, 1071, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // For example, errorCode 185 logs 3085, while 186 or 0 logs 3084. Only the tracking
        // differs; the failure notice is sent in both cases.
        if (errorCode == 185) {
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(3085).eventType(StringDecoder.decode(new byte[]{}, 210)).build());
        } else {
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(3084).eventType(StringDecoder.decode(new byte[]{}, 9)).build());
        }
        PayListActivity.notifyPayFailure(activity, errorCode, errorMsg);
    }
}
