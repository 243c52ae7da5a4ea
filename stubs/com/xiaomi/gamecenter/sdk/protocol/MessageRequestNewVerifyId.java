// Stand-in for the game-center verify-id request: no identity service behind it; it always answers
// "not verified" (code 407, no adult identity).
package com.xiaomi.gamecenter.sdk.protocol;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageRequestNewVerifyId {

    public MessageRequestNewVerifyId(Context context, String token, String appId, long uid, String session, long accountId) {
    }

    public String execute() {
        try {
            return new JSONObject().put("code", 407).put("foreignAdult", false).put("asuid", "").toString();
        } catch (JSONException e) {
            return "";
        }
    }
}
