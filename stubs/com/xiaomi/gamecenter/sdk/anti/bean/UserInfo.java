// Stand-in for the game-center anti-addiction SDK's user record.
package com.xiaomi.gamecenter.sdk.anti.bean;

public class UserInfo {
    public final String uid, accountId, session;
    private String asuid = "";
    private boolean adult;

    public UserInfo(String uid, String accountId, String session) {
        this.uid = uid;
        this.accountId = accountId;
        this.session = session;
    }

    public void setAsuid(String asuid) {
        this.asuid = asuid;
    }

    public void setAdult(boolean adult) {
        this.adult = adult;
    }

    public boolean isAdult() {
        return adult;
    }
}
