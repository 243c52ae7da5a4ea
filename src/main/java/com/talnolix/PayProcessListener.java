/*
 * Turns the result code of a payment process into a status code and message on the shared
 * AdCallbackImpl, then hands that callback to GameSdkHelper.notifyCallback. Code 0 maps to status
 * 0 and also reports the order. Codes -18004 and -12, and -102 when no retry is allowed, map to
 * status 2. Every other code maps to status 1. When -102 arrives and retryLogin is set, no status
 * is sent yet: a login is started, and PayRetryCallback, which reads this listener's public
 * fields, decides the outcome.
 */
package com.talnolix;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import support.sdk.common.util.log.Logger2;
import support.sdk.callback.model.AdCallbackImpl;
import support.base.common.util.strings.StringDecoder;
import support.base.common.util.strings.StringDecoder2;

public class PayProcessListener implements OnPayProcessListener {
    public final GameSdkHelper helper;
    public final AdCallbackImpl callback;
    /**
     * Allows one login-and-retry on code -102. PayRetryCallback restarts payment with false, so a
     * second -102 ends in status 2.
     */
    public final boolean retryLogin;
    public final Activity activity;
    public final MiBuyInfo buyInfo;
    public PayProcessListener(GameSdkHelper helper, AdCallbackImpl adCallback, boolean retryLogin, Activity activity, MiBuyInfo buyInfo) {
        this.helper = helper;
        callback = adCallback;
        this.retryLogin = retryLogin;
        this.activity = activity;
        this.buyInfo = buyInfo;
    }

    @Override
    public void finishPayProcess(int code) {
        Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 239), StringDecoder2.decode(new byte[]{}, 132) + code);
        if (code == -18004) {
            // handled by the status 2 result below
        } else if (code != -102) {
            // -12 skips this block and its return, so it falls through to the status 2 block at
            // the end.
            if (code != -12) {
                if (code != 0) {
                    callback.setStatusMessage(StringDecoder2.decode(new byte[]{}, 74));
                    callback.setStatusCode(1);
                    helper.notifyCallback(callback);
                } else {
                    callback.setStatusMessage(StringDecoder.decode(new byte[]{}, 239));
                    callback.setStatusCode(0);
                    helper.notifyCallback(callback);
                    // The order is reported only after the success status has been delivered.
                    GameSdkHelper.reportOrderFor(helper, callback.getAuthor(), StringDecoder.decode(new byte[]{}, 198), true);
                }
                // This return stops codes other than -12 from also reaching the status 2 block.
                return;
            }
        } else if (retryLogin) {
            GameSdkHelper.startLoginFor(helper, activity, new PayRetryCallback(this));
            return;
        }

        callback.setStatusMessage(StringDecoder.decode(new byte[]{}, 201));
        callback.setStatusCode(2);
        helper.notifyCallback(callback);
    }
}
