// Stand-in for the Xiaomi HyDJ pay service: no billing behind it; every pay answers unpaid (the cancel code).
// Only a test may put another biller in its place.
package com.xiaomi.hy.dj;

import android.app.Activity;

public class HyDJ {
    public static final int CODE_CANCEL = -18004;

    interface Biller {
        void pay(Activity activity, String orderId, PayResultCallback callback);
    }

    static Biller biller = (activity, orderId, callback) -> callback.onError(CODE_CANCEL, "unpaid");
    private static final HyDJ instance = new HyDJ();

    public static HyDJ getInstance() {
        return instance;
    }

    public void pay(Activity activity, String orderId, PayResultCallback callback) {
        biller.pay(activity, orderId, callback);
    }
}
