package com.xiaomi.hy.dj;

import java.util.List;

/** Test-only billers for the HyDJ stand-in: one that answers paid, one that keeps the pay pending. */
public class PayTestBillers {

    public static void paid() {
        HyDJ.biller = (activity, orderId, callback) -> callback.onSuccess("paid " + orderId);
    }

    public static void pending(List<PayResultCallback> waiting) {
        HyDJ.biller = (activity, orderId, callback) -> waiting.add(callback);
    }

    public static void unpaid() {
        HyDJ.biller = (activity, orderId, callback) -> callback.onError(HyDJ.CODE_CANCEL, "unpaid");
    }
}
