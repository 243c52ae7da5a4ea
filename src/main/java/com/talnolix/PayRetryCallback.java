/*
 * Continues a payment after the login that PayProcessListener starts on code -102. A login error
 * reports status 1 through the listener's callback, and a successful login restarts the payment
 * with retry disabled.
 */
package com.talnolix;

import support.base.common.util.strings.StringDecoder;

public class PayRetryCallback implements GameSdkHelper.ResultCallback{

    public final PayProcessListener listener;

    public PayRetryCallback(PayProcessListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(int errorCode, String s) {
        listener.callback.setStatusMessage(StringDecoder.decode(new byte[]{}, 159));
        listener.callback.setStatusCode(1);
        listener.helper.notifyCallback(listener.callback);
    }

    @Override
    public void onSuccess(String s) {
        GameSdkHelper.startMiPayFor(listener.helper, listener.activity, listener.callback, listener.buyInfo, false);
    }
}
