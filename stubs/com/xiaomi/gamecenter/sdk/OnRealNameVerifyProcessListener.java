// Stand-in for the Xiaomi game-center SDK's real-name verify listener (public SDK interface).
package com.xiaomi.gamecenter.sdk;

public interface OnRealNameVerifyProcessListener {
    void closeProgress();

    void onSuccess();

    void onFailure();
}
