// Stand-in for the Xiaomi HyDJ pay SDK's result callback (public SDK interface).
package com.xiaomi.hy.dj;

public interface PayResultCallback {
    void onSuccess(String msg);

    void onError(int code, String msg);
}
