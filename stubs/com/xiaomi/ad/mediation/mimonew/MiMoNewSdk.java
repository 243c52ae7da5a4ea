// Stand-in for the Xiaomi ad mediation SDK (com.xiaomi.ad.mediation): SDK start. No network: it answers success
// on the main thread, or failure with failCode when that is set.
package com.xiaomi.ad.mediation.mimonew;

import android.app.Application;

import com.xiaomi.ad.mediation.PlaceholderAd;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class MiMoNewSdk {
    public static int failCode;

    public static void init(Application application, String appId, String appName, MIMOAdSdkConfig config,
                            IMediationConfigInitListener listener) {
        int code = failCode;
        PlaceholderAd.MAIN.post(() -> {
            if (code != 0) listener.onFailed(code);
            else listener.onSuccess();
        });
    }
}
