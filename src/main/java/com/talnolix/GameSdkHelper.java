package com.talnolix;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.ArrayList;
import java.util.List;

import support.sdk.callback.model.AdCallbackImpl;
import support.sdk.common.util.log.Logger2;

/**
 * The Xiaomi game-center pay channel: runs the Mi sign-in and the Mi pay (its result comes back through a
 * {@link PayProcessListener}), hands each pay result to the game's callback and keeps the paid orders it reports.
 */
public class GameSdkHelper {
    private static final String TAG = "GameSdkHelper";
    private final ResultCallback payCallback;
    public final List<String> reportedOrders = new ArrayList<>();

    public interface ResultCallback {
        void onError(int code, String message);

        void onSuccess(String result);
    }

    /** @param payCallback hears each pay: onSuccess(order id) when paid, else onError(status code, message) */
    public GameSdkHelper(ResultCallback payCallback) {
        this.payCallback = payCallback;
    }

    public void notifyCallback(AdCallbackImpl result) {
        if (result.getStatusCode() == 0) {
            payCallback.onSuccess(result.getAuthor());
        } else {
            payCallback.onError(result.getStatusCode(), result.getStatusMessage());
        }
    }

    public static void reportOrderFor(GameSdkHelper helper, String orderId, String channel, boolean paid) {
        Logger2.logDebug(TAG, "order " + orderId + " " + channel + " paid " + paid);
        if (paid) {
            helper.reportedOrders.add(orderId);
        }
    }

    public static void startLoginFor(GameSdkHelper helper, Activity activity, ResultCallback callback) {
        MiCommplatform.getInstance().miLogin(activity, (code, account) -> {
            if (code == 0) {
                callback.onSuccess(String.valueOf(account.getUid()));
            } else {
                callback.onError(code, "login failed");
            }
        });
    }

    public static void startMiPayFor(GameSdkHelper helper, Activity activity, AdCallbackImpl callback, MiBuyInfo buyInfo, boolean retryLogin) {
        MiCommplatform.getInstance().miUniPay(activity, buyInfo, new PayProcessListener(helper, callback, retryLogin, activity, buyInfo));
    }
}
