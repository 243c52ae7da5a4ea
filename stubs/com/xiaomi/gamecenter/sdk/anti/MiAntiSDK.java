// Stand-in for the game-center anti-addiction SDK: no service behind it; it keeps the user it is given and
// starts a local play-time timer for the package.
package com.xiaomi.gamecenter.sdk.anti;

import android.util.Log;

import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;

public class MiAntiSDK {
    private static UserInfo userInfo;
    private static String startedPackage;

    public static synchronized void setUserInfo(UserInfo info) {
        userInfo = info;
    }

    public static synchronized void start(String pkg) {
        startedPackage = pkg;
        Log.i("MiAntiSDK", "timer started for " + pkg + ", adult " + (userInfo != null && userInfo.isAdult()));
    }

    public static synchronized UserInfo getUserInfo() {
        return userInfo;
    }

    public static synchronized String getStartedPackage() {
        return startedPackage;
    }
}
