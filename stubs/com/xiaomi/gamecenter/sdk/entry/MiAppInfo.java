// Stand-in for the Xiaomi game-center SDK's app registration: no app is registered with a service here.
package com.xiaomi.gamecenter.sdk.entry;

public class MiAppInfo {
    private final String appId;

    public MiAppInfo(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
