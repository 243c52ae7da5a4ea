// Stand-in for the sign-in and share channels (the game-center account, WeChat), sign-in services not rebuilt here:
// login signs in through the game-center SDK (its stand-in: one local guest account) over the game's activity, which
// the agent gets from its lifecycle calls; no network. SocialAgentManager loads it by class name like any agent.
package com.plugin.guest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.plugin.api.SocialAgent;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import java.util.HashMap;

import app.core.callback.CallbackResult;
import app.core.callback.ResultCallback;

public class GuestSocialAgent implements SocialAgent {

    private static final String TAG = "GuestSocialAgent";

    private final HashMap<String, String> user = new HashMap<>();

    private boolean inited;

    private boolean logined;

    private Activity activity;

    @Override
    public void init(Context context, Runnable onReady) {
        user.put("nickname", "Guest");
        inited = true;
        onReady.run();
    }

    @Override
    public int getAgentType() {
        return 1;
    }

    private void seen(String call, Activity activity) {
        Log.i(TAG, call + " " + activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        seen("onActivityResult", activity);
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration configuration) {
        seen("onConfigurationChanged", activity);
    }

    @Override
    public void onCreate(Activity activity) {
        seen("onCreate", activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        seen("onDestroy", activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        seen("onNewIntent", activity);
    }

    @Override
    public void onPause(Activity activity) {
        seen("onPause", activity);
    }

    @Override
    public void onRestart(Activity activity) {
        seen("onRestart", activity);
    }

    @Override
    public void onResume(Activity activity) {
        this.activity = activity;
        seen("onResume", activity);
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
        seen("onSaveInstanceState", activity);
    }

    @Override
    public void onStart(Activity activity) {
        seen("onStart", activity);
    }

    @Override
    public void onStop(Activity activity) {
        seen("onStop", activity);
    }

    private static CallbackResult result(int code, HashMap<String, String> data) {
        CallbackResult result = new CallbackResult(code, code == 0 ? "ok" : "not logged in");
        result.setParams(new HashMap<>(data));
        return result;
    }

    @Override
    public void askPeopleForSomething(int what, String[] keys, String defaultKey, String desc, ResultCallback callback) {
        HashMap<String, String> answer = new HashMap<>();
        answer.put("key", defaultKey);
        callback.onResult(result(0, answer));
    }

    @Override
    public CallbackResult getLoginResult() {
        return logined ? result(0, user) : null;
    }

    @Override
    public CallbackResult getUserInfo() {
        return logined ? result(0, user) : null;
    }

    @Override
    public void invite(HashMap<String, String> dict, ResultCallback callback) {
        callback.onResult(result(0, dict));
    }

    @Override
    public Boolean inviteEnable() {
        return true;
    }

    @Override
    public boolean isInited() {
        return inited;
    }

    @Override
    public boolean isLogined() {
        return logined;
    }

    @Override
    public boolean isSupportSocialAgent() {
        return true;
    }

    @Override
    public void launchMiniProgram(String miniProgramId, String path) {
        Log.i(TAG, "launchMiniProgram " + miniProgramId + " " + path);
    }

    @Override
    public void login(ResultCallback callback) {
        MiCommplatform.getInstance().miLogin(activity, (code, account) -> {
            logined = code == 0;
            if (logined) {
                user.put("account", String.valueOf(account.getUid()));
            }
            callback.onResult(result(code, user));
        });
    }

    @Override
    public void loginWithMode(int mode, ResultCallback callback) {
        login(callback);
    }

    @Override
    public void logout() {
        logined = false;
    }

    @Override
    public void openApplication() {
        Log.i(TAG, "openApplication");
    }

    @Override
    public void openWxCustomer(String contactId, String extData, ResultCallback callback) {
        HashMap<String, String> answer = new HashMap<>();
        answer.put("contactId", contactId);
        callback.onResult(result(0, answer));
    }

    @Override
    public void setUserInfo(HashMap<String, String> info) {
        user.putAll(info);
    }

    @Override
    public void share(HashMap<String, String> dict, ResultCallback callback) {
        callback.onResult(result(0, dict));
    }

    @Override
    public void updateUserInfo(ResultCallback callback) {
        callback.onResult(result(logined ? 0 : -1, logined ? user : new HashMap<String, String>()));
    }

    @Override
    public void updateUserInfoByType(ResultCallback callback, int type) {
        updateUserInfo(callback);
    }
}
