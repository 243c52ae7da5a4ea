package com.xiaomi.gamecenter.sdk.pay;

/** Where a pay call's result goes: its code (0 paid) and message. */
public interface PayCallback {
    void onResult(int code, String result);
}
