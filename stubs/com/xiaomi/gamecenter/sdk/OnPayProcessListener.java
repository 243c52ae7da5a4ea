// Stand-in for the Xiaomi game-center SDK's pay result listener (public SDK interface).
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {
    void finishPayProcess(int code);
}
