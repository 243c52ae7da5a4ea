/*
 * Requests a verify result for the user of a MiVerifyActivity, parses the JSON reply into a
 * MessageVerifyId, and uses it to decide whether to start MiAntiSDK. The request is built from the
 * activity's token, user, session and account ids plus the app id, and execute returns the reply
 * string that the rest of run works on. Only two outcomes start MiAntiSDK: a foreign adult, which
 * is reported as 2027 and marked adult, or code 407, which is marked not adult. Every other
 * outcome returns without setting user info.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.protocol.MessageRequestNewVerifyId;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.utils.ReporterUtils;
import com.xiaomi.gamecenter.sdk.verifyid.MessageVerifyId;

import org.json.JSONException;
import org.json.JSONObject;

import stringcipher.runtime.internal.codec.decode.StringDecoder;

public class VerifyIdRequestTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiVerifyActivity activity;

    public VerifyIdRequestTask(MiVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1046, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String verifyIdRequestRet = new MessageRequestNewVerifyId(activity,
                MiVerifyActivity.getRequestToken(activity),
                MiCommplatform.getInstance().getMiAppInfo().getAppId(),
                MiVerifyActivity.getUserId(activity),
                MiVerifyActivity.getSessionId(activity),
                MiVerifyActivity.getAccountId(activity)).execute();
        // Defaults used when no bean is parsed are not foreign adult, code -1 and an empty asuid.
        boolean foreignAdult = false;
        MessageVerifyId verifyIdBean = null;
        int code = -1;
        String asuid = "";
        // An empty or null reply skips parsing and leaves verifyIdBean null.
        if (!TextUtils.isEmpty(verifyIdRequestRet)) {
            try {
                JSONObject verifyIdDataJSON = new JSONObject(verifyIdRequestRet);
                verifyIdBean = new MessageVerifyId(verifyIdDataJSON);
                code = verifyIdBean.getCode();
                foreignAdult = verifyIdBean.isForeignAdult();
                asuid = verifyIdBean.getAsuid();
                Logger.e(StringDecoder.decode(new byte[]{}, 247), String.valueOf(code));
            } catch (JSONException e) {
                e.printStackTrace();
                // parse failure
                code = -2;
            }
        }
        // An empty reply, and a parse failure before the bean is built, both end here with code
        // -3. Neither is 407 and foreignAdult stays false, so both return below without touching
        // MiAntiSDK.
        if (verifyIdBean == null) {
            // no verify result
            code = -3;
        }
        UserInfo userInfo = new UserInfo(String.valueOf(MiVerifyActivity.getUserId(activity)),
                String.valueOf(MiVerifyActivity.getAccountId(activity)),
                MiVerifyActivity.getSessionId(activity));
        // asuid stays empty when no bean was parsed.
        userInfo.setAsuid(asuid);
        // foreignAdult is tested first, so a foreign adult starts the SDK as adult whatever the
        // code; for example, code 407 with foreignAdult true is marked adult.
        if (foreignAdult) {
            ReporterUtils.getInstance().report(2027);
            userInfo.setAdult(true);
        } else if (code == 407) {
            userInfo.setAdult(false);
        } else return;
        // User info is set before start is called with the activity's package name.
        MiAntiSDK.setUserInfo(userInfo);
        MiAntiSDK.start(activity.getPackageName());
    }
}
