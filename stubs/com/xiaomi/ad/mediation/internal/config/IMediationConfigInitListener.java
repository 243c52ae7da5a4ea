// Stand-in for the Xiaomi ad mediation SDK (com.xiaomi.ad.mediation): the SDK start callback.
package com.xiaomi.ad.mediation.internal.config;

public interface IMediationConfigInitListener {
    void onSuccess();

    void onFailed(int code);
}
