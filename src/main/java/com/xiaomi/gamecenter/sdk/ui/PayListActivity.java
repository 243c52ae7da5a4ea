package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.os.Bundle;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.CallModel;
import com.xiaomi.hy.dj.HyDJ;

/**
 * The SDK's pay screen for one pay call: checks that the player is real-name verified (asks for it when not),
 * pays through HyDJ, and hands the result to the call's callback.
 */
public class PayListActivity extends Activity {
    public static final String EXTRA_CALL_ID = "call_id";
    private int callId;

    public static class LimitCallback {
        public final PayListActivity activity;

        public LimitCallback(PayListActivity activity) {
            this.activity = activity;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callId = getIntent().getIntExtra(EXTRA_CALL_ID, -1);
        if (VerifyFlagStore.query(false, getPackageName())) {
            resumePay(this);
        } else {
            MiCommplatform.getInstance().miRealNameVerify(this, new PayListRealNameListener(this));
        }
    }

    public static int getCallId(PayListActivity activity) {
        return activity.callId;
    }

    /** After a real-name check passed: the package counts as verified, then the pay goes on. */
    public static void continuePay(PayListActivity activity) {
        VerifyFlagStore.enable(activity.getPackageName());
        resumePay(activity);
    }

    public static void resumePay(PayListActivity activity) {
        CallModel call = CallModel.get(activity.callId);
        if (call == null) {
            activity.finish();
            return;
        }
        HyDJ.getInstance().pay(activity, call.buyInfo.getCpOrderId(), new PayResultLogCallback(activity));
    }

    public static void notifyPaySuccess(PayListActivity activity, String msg) {
        finishWith(activity, 0, msg);
    }

    public static void notifyPayFailure(PayListActivity activity, int code, String msg) {
        finishWith(activity, code, msg);
    }

    private static void finishWith(PayListActivity activity, int code, String msg) {
        CallModel call = CallModel.remove(activity.callId);
        if (call != null) {
            call.callback.onResult(code, msg);
        }
        activity.finish();
    }
}
