package com.xiaomi.gamecenter.sdk.verifyid;

import org.json.JSONException;
import org.json.JSONObject;

/** The verify-id service's answer: its code, whether the identity is a foreign adult, and the anti-addiction id. */
public class MessageVerifyId {
    private final int code;
    private final boolean foreignAdult;
    private final String asuid;

    public MessageVerifyId(JSONObject json) throws JSONException {
        code = json.getInt("code");
        foreignAdult = json.optBoolean("foreignAdult");
        asuid = json.optString("asuid");
    }

    public int getCode() {
        return code;
    }

    public boolean isForeignAdult() {
        return foreignAdult;
    }

    public String getAsuid() {
        return asuid;
    }
}
