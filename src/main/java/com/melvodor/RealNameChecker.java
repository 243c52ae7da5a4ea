/*
 * Decides, from a stored result, whether the device has passed a device-level real-name and age
 * check, and fetches that result from a server when none is stored. init registers a login-state
 * listener whose callback runs queryDeviceRealNameInfo; that method sends device identifiers on a
 * background task, processBody stores the parsed status, token and age, and tryShowAuthDialog then
 * reads those values back on the main thread to decide whether to show the approval dialog. All
 * state is shared through PrefsStore. init also either opens LoginActivity or schedules an ad,
 * depending on launch configuration.
 */
package com.melvodor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.device.DeviceUtils;
import com.login.LoginActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.base.sdk.common.text.StringDecoder;
import app.base.sdk.common.text.StringDecoder2;
import app.core.sdk.account.config.LaunchConfig;
import app.core.sdk.account.login.LoginState;
import app.core.sdk.main.MainThread;
import app.core.sdk.main.auth.DialogHolder;
import app.core.sdk.main.auth.dialog.ApproveDialog;
import app.core.sdk.main.http.HttpClient;
import app.core.sdk.main.task.BackgroundTask;
import app.core.sdk.main.task.TaskExecutor;
import app.display.state.HttpResult;
import app.core.sdk.main.util.Logger2;
import app.core.sdk.main.util.MainThreadPoster;
import app.core.sdk.main.util.PrefsStore;
import app.core.ui.ad.AdActivityHolder;
import app.core.ui.ad.AdState;
import app.util.ProcessUtils;

/**
 * 设备级别的防沉迷信息管理。
 * 负责查询设备级别的防沉迷信息并在需要时展示弹窗。
 */
public class RealNameChecker {

    /**
     * Static, so the guard in init covers every instance; it is set only after the listener is
     * registered.
     */
    public static boolean inited;
    private static final String TAG = StringDecoder.decode(new byte[]{}, 189);

    /**
     * 已设备实名 用于标记认证的数据是否已经实名认证了
     */
    private boolean alreadyDeviceRealName() {
        // The default is an empty string, so a missing value takes the first false branch below.
        String realNameState = PrefsStore.getString(StringDecoder.decode(new byte[]{}, 184), "");
        // 判断是否为空
        if (realNameState.isEmpty()) return false;
        // One decoded value is rejected explicitly; only an exact match with the value on the next
        // line returns true, and any other text returns false.
        if (realNameState.equals(StringDecoder2.decode(new byte[]{}, 101))) {
            return false;
        }
        return realNameState.equals(StringDecoder2.decode(new byte[]{}, 94));
    }

    /**
     * 构建设备级别防沉迷请求参数
     */
    private String getDeviceQueryParams() {
        // A JSONException is swallowed, so a partly filled object can still be serialized and
        // sent.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put(StringDecoder2.decode(new byte[]{}, 107), DeviceUtils.getAppTag());
            jsonObj.put(StringDecoder2.decode(new byte[]{}, 199), DeviceUtils.getDeviceModel());
            jsonObj.put(StringDecoder.decode(new byte[]{}, 186), DeviceUtils.getDeviceId());
            jsonObj.put(StringDecoder.decode(new byte[]{}, 217), DeviceUtils.getStoredToken2());
            jsonObj.put(StringDecoder.decode(new byte[]{}, 106), DeviceUtils.getDeviceImei());
            jsonObj.put(StringDecoder2.decode(new byte[]{}, 6), DeviceUtils.getAndroidId());
            jsonObj.put(StringDecoder2.decode(new byte[]{}, 106), DeviceUtils.getSimSerial());
            jsonObj.put(StringDecoder.decode(new byte[]{}, 27), "");
        } catch (JSONException e) {
        }
        String params = jsonObj.toString();
        Logger2.logDebug(StringDecoder.decode(new byte[]{}, 62), StringDecoder.decode(new byte[]{}, 77) + params);
        // The encoded string is appended directly to the request URL by queryDeviceRealNameInfo,
        // so no separator is added here.
        return HttpResult.encodeParams(params);
    }

    /**
     * 解析设备级别防沉迷响应
     */
    private void processBody(String body) {
        // Null or empty bodies leave every stored value untouched.
        if (body == null || body.isEmpty()) {
            Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 103), StringDecoder.decode(new byte[]{}, 33));
            return;
        }
        try {
            JSONObject jsonObj = new JSONObject(body);
            // getString throws when the key is absent, which jumps to the catch block and skips
            // every write below.
            String status = jsonObj.getString(StringDecoder2.decode(new byte[]{}, 183));
            Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 107), StringDecoder2.decode(new byte[]{}, 94) + jsonObj.toString());
            // Any status other than the single expected decoded value returns before anything is
            // stored.
            if (status == null || status.isEmpty() || !status.equals(StringDecoder.decode(new byte[]{}, 36))) {
                Logger2.logDebug(StringDecoder2.decode(new byte[]{54,53,80,110,121,113,98,74,114,115,101,112,10}, 142), StringDecoder.decode(new byte[]{}, 193) + status);
                return;
            }
            String token2 = jsonObj.getString(StringDecoder.decode(new byte[]{}, 184));
            if (token2 != null && !token2.isEmpty()) {
                // 非空保存信息
                PrefsStore.putString(StringDecoder.decode(new byte[]{}, 202), token2);
            }
            // Values are written in order, so if getInt throws here the token may already be saved
            // while the age and flag are not.
            int age = jsonObj.getInt(StringDecoder2.decode(new byte[]{}, 181));
            PrefsStore.putInt(StringDecoder2.decode(new byte[]{}, 45), age);
            PrefsStore.putBoolean(StringDecoder.decode(new byte[]{}, 23), true);
        } catch (JSONException e) {
            Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 203), StringDecoder.decode(new byte[]{}, 170) + e.toString());
        }
    }

    /**
     * 查询设备级别的防沉迷信息，查询成功后尝试展示设备实名弹窗。
     */
    private void queryDeviceRealNameInfo() {
        // 已有记录时不再请求
        String storedRecord = PrefsStore.getString(StringDecoder2.decode(new byte[]{}, 66), "");
        Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 222), StringDecoder2.decode(new byte[]{}, 250) + storedRecord);
        // Any non-empty stored record stops the request, so a stored result is never refreshed by
        // this path.
        if (storedRecord != null && storedRecord.isEmpty() == false) {
            // 不为空就丢弃了
            return;
        }
        String url = DeviceUtils.buildUrl(StringDecoder.decode(new byte[]{}, 85), StringDecoder2.decode(new byte[]{}, 4));
        final String reqUrl = url + getDeviceQueryParams();
        Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 196), StringDecoder2.decode(new byte[]{}, 83) + reqUrl);
        // The request is sent with an empty raw body; all data travels in the URL.
        final String rawData = "";
        TaskExecutor.getInstance().execute(new BackgroundTask() {
            @Override
            public void doInBackground() {
                HttpResult res = new HttpClient().request(reqUrl, rawData);
                // A null result or any code other than 200 skips both parsing and the dialog
                // attempt.
                if (res == null || res.getCode() != 200) {
                    Logger2.logDebug(StringDecoder.decode(new byte[]{}, 122), StringDecoder.decode(new byte[]{}, 161));
                    return;
                }
                String body = res.getContent();
                processBody(body);
                // Called even when processBody returned early; the dialog check relies only on
                // what is already stored.
                tryShowAuthDialog();
            }
        });
    }

    /**
     * 满足条件时展示设备级别实名弹窗。
     */
    private void tryShowAuthDialog() {
        // 主线程
        MainThread.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // Dialogs are shown only from the main process; other processes return after
                // logging.
                boolean isMain = ProcessUtils.isMainProcess();
                Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 209), StringDecoder2.decode(new byte[]{}, 40) + alreadyDeviceRealName() + StringDecoder.decode(new byte[]{}, 215) + isMain);
                if (isMain == false) {
                    return;
                }
                // The stored age defaults to 0, so a missing age never passes; for example, 17
                // returns here, while 18 goes on to show the dialog.
                if (alreadyDeviceRealName() && PrefsStore.getInt(StringDecoder2.decode(new byte[]{}, 127), 0) >= 18) {
                    // 并且设备的完成信息保存着并且标记成年了
                } else {
                    return;
                }
                // Nothing is shown when no dialog has been placed in DialogHolder.
                ApproveDialog dialog = DialogHolder.dialog;
                if (dialog != null) {
                    dialog.show();
                }
            }
        });
    }

    /**
     * 初始化设备实名检查器。
     */
    public void init(final Context context) {
        Logger2.logWarning(StringDecoder.decode(new byte[]{}, 183), StringDecoder2.decode(new byte[]{}, 242) + inited);
        // Repeated calls return here, so only one listener is ever registered by this class.
        if (inited == true) {
            // 已初始化
            return;
        }
        // 注册状态回调
        LoginState.getInstance().registerListener(new LoginState.StateListener() {
            @Override
            public void onStateChanged(int state) {
                // The state value is ignored; every state change starts a query, which itself
                // stops early once a record is stored.
                Logger2.logDebug(StringDecoder.decode(new byte[]{}, 74), StringDecoder.decode(new byte[]{}, 71));
                // 设备实名回调
                queryDeviceRealNameInfo();
            }
        });
        inited = true;

        boolean isLogin = LaunchConfig.getInstance().isLoginEnabled();
        boolean isAdEnabled = LaunchConfig.getInstance().isAdEnabled();
        Logger2.logWarning(StringDecoder.decode(new byte[]{}, 212), StringDecoder2.decode(new byte[]{}, 156) + isAdEnabled + StringDecoder.decode(new byte[]{}, 194) + isLogin);

        // Opening LoginActivity and showing the ad are exclusive; the ad branch is considered only
        // when login is disabled.
        if (isLogin) {
            // 已登录
            try {
                Intent intent = new Intent();
                intent.setClassName(context, LoginActivity.class.getName());
                // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity; with
                // an Activity, overridePendingTransition(0, 0) turns off the transition animation.
                if (context instanceof Activity) {
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(0, 0);
                } else {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            } catch (Throwable throwable) {
                // Any failure to launch is printed and swallowed, so init still returns normally.
                throwable.printStackTrace();
            }
        } else if (AdState.isAdShowing() == false && isAdEnabled) {
            // 未在展示且已开启时延迟一秒展示
            MainThreadPoster.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        AdActivityHolder.getInstance().show(context);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }, 1000);
        }
    }
}
