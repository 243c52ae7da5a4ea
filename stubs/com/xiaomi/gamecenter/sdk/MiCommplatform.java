// Stand-in for the Xiaomi game-center SDK entry (sign-in, pay, real-name): no service behind it. Sign-in gives one
// local guest account, then shows the game-center float ball over the game and runs the verify-id screen; pay needs it (else "not logged in", -102) and goes through the SDK's pay screen, whose
// billing (HyDJ stand-in) answers unpaid; the real-name check answers "not verified".
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.xiaomi.gamecenter.sdk.entry.CallModel;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.ui.MiVerifyActivity;
import com.xiaomi.gamecenter.sdk.ui.PayListActivity;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;

import java.util.Random;
import java.util.UUID;

public class MiCommplatform {
    public static final int CODE_NOT_LOGGED_IN = -102;
    private static final MiCommplatform instance = new MiCommplatform();
    private final MiAppInfo appInfo = new MiAppInfo("");
    private MiAccountInfo account;

    public static MiCommplatform getInstance() {
        return instance;
    }

    public MiAppInfo getMiAppInfo() {
        return appInfo;
    }

    /** Signs in the local guest account (made once, then kept), shows the float ball, runs the verify-id screen. */
    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        SharedPreferences prefs = activity.getSharedPreferences("mi_guest", Context.MODE_PRIVATE);
        long uid = prefs.getLong("uid", 0);
        if (uid == 0) {
            uid = 1 + (new Random().nextLong() & 0xffffffffL);
            prefs.edit().putLong("uid", uid).apply();
        }
        account = new MiAccountInfo(uid, UUID.randomUUID().toString());
        listener.finishLoginProcess(0, account);
        MiFloatManager.getInstance().showFloat(activity);
        activity.startActivity(MiVerifyActivity.intent(activity, account.getSessionId(), uid, account.getSessionId(), uid));
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        if (account == null) {
            listener.finishPayProcess(CODE_NOT_LOGGED_IN);
            return;
        }
        int callId = CallModel.add(buyInfo, (code, result) -> listener.finishPayProcess(code));
        activity.startActivity(new Intent(activity, PayListActivity.class).putExtra(PayListActivity.EXTRA_CALL_ID, callId));
    }

    public void miRealNameVerify(Activity activity, OnRealNameVerifyProcessListener listener) {
        listener.closeProgress();
        listener.onFailure();
    }
}
