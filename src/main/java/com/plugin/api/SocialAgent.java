/*
 * Contract for a pluggable sign-in and share channel. An implementation is set up through init
 * with a context and a Runnable. It then receives the host activity's lifecycle and result
 * callbacks so that it can track that activity. Actions such as login, invite, share and user-info
 * updates hand their outcome to a ResultCallback. getLoginResult and getUserInfo return a
 * CallbackResult directly.
 */
package com.plugin.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.HashMap;

import app.core.callback.CallbackResult;
import app.core.callback.ResultCallback;

/** A sign-in and share channel that SocialAgentManager loads by class name. */
public interface SocialAgent {

    void init(Context context, Runnable onReady);

    int getAgentType();

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onConfigurationChanged(Activity activity, Configuration configuration);

    void onCreate(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onPause(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onSaveInstanceState(Activity activity, Bundle outState);

    void onStart(Activity activity);

    void onStop(Activity activity);

    void askPeopleForSomething(int what, String[] keys, String defaultKey, String desc, ResultCallback callback);

    CallbackResult getLoginResult();

    CallbackResult getUserInfo();

    void invite(HashMap<String, String> dict, ResultCallback callback);

    /**
     * Returns a boxed Boolean, so an implementation may give null, and a caller that unboxes it
     * must allow for that.
     */
    Boolean inviteEnable();

    boolean isInited();

    boolean isLogined();

    boolean isSupportSocialAgent();

    void launchMiniProgram(String miniProgramId, String path);

    void login(ResultCallback callback);

    /**
     * Same callback path as login, with an extra int mode chosen by the caller.
     */
    void loginWithMode(int mode, ResultCallback callback);

    void logout();

    void openApplication();

    void openWxCustomer(String contactId, String extData, ResultCallback callback);

    void setUserInfo(HashMap<String, String> info);

    void share(HashMap<String, String> dict, ResultCallback callback);

    void updateUserInfo(ResultCallback callback);

    void updateUserInfoByType(ResultCallback callback, int type);
}
