// Stand-in for the game-center anti-addiction SDK: no service behind it; it keeps the user it is given and logs
// the start of the play-time watch for the package.
package com.xiaomi.gamecenter.sdk.anti;

import android.util.Log;

import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;

public class MiAntiSDK {
    private static UserInfo userInfo;

    public static synchronized void setUserInfo(UserInfo info) {
        userInfo = info;
    }

    public static synchronized void start(String pkg) {
        Log.i("MiAntiSDK", "play-time watch started for " + pkg + ", adult " + (userInfo != null && userInfo.isAdult()));
    }

    public static synchronized UserInfo getUserInfo() {
        return userInfo;
    }
}
