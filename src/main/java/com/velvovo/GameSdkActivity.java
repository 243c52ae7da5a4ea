/*
 * Hosts the Unity player and bridges it to the SdkManager singleton. Unity script calls land on
 * the public methods here, which mostly forward on the calling thread or repost the call to the
 * main thread through MainThreadRunner. Asynchronous results come back as SdkEvent, ResourceEntry
 * or String posts on EventBus. They are delivered on the main thread to the event and adevent
 * subscribers and turned into UnityPlayer.UnitySendMessage calls. Successful payments wait in
 * payList, tradeList and tradeInfoList until Unity reads and clears them. onCreate must run first,
 * since it registers with EventBus and sets gameManager.
 */
package com.velvovo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.qq.e.base.IStart;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import api.sdk.LifecycleDelegate;
import api.sdk.ResourceEntry;
import gamesdk.core.api.SdkEvent;
import api.sdk.SdkManager;
import gamesdk.core.api.debug.DebugManager;
import gamesdk.core.common.config.app.ConfigProvider;
import gamesdk.core.common.config.store.ConfigStore;
import app.core.device.io.DpConverter;
import gamesdk.core.common.util.tools.DataDecoder;
import gamesdk.core.common.util.tools.Logger2;
import app.config.loader.MainThreadRunner;
import gamesdk.core.common.util.widget.ViewRegistry;
import gamesdk.core.common.util.widget.view.AdLoadRequest;
import gamesdk.core.common.util.widget.view.AdSource;
import gamesdk.text.codec.strings.decoder.StringDecoder;
import gamesdk.text.codec.strings.decoder.StringDecoder2;

/**
 * <p>
 * 本类继承于UnityPlayerActivity
 * 管理 sdk 的 Activity 回调, 封装部分方法供 Unity 调用
 */
public class GameSdkActivity extends UnityPlayerActivity implements LifecycleOwner, IStart {
    /**
     * Built with this activity when the field is initialised, so it exists before onCreate.
     * getLifecycle hands out its lifecycle, and the lifecycle callbacks below forward to it,
     * usually right after calling super.
     */
    public LifecycleDelegate gameLifecycle = new LifecycleDelegate(this);
    /**
     * Null until init runs from onCreate. onPause, onResume, onKeyDown, onKeyUp and isExistModule
     * dereference it, so they depend on onCreate having run. The other bridge methods fetch
     * SdkManager.getInstance() themselves and do not.
     */
    public SdkManager gameManager;
    /**
     * Log tag used by most log calls in this class, built once per instance from a decoded
     * constant.
     */
    private String TAG = StringDecoder2.decode(new byte[] {}, 34);

    /**
     * Returning the delegate's lifecycle means the SdkManager observer added in init follows the
     * callbacks this activity forwards to gameLifecycle, rather than a separate lifecycle of its
     * own.
     */
    @Override
    @NonNull
    public Lifecycle getLifecycle() {
        return gameLifecycle.getLifecycle();
    }

    /**
     * Called once from onCreate, after EventBus registration. DebugManager is attached first. The
     * manager then receives this activity as its context before it is added as a lifecycle
     * observer, so its context is set by the time lifecycle events reach it.
     */
    public void init() {
        DebugManager.getInstance().attach(this);
        gameManager = SdkManager.getInstance();
        gameManager.initContext(this);  //初始化上下文
        getLifecycle().addObserver(gameManager);
    }

    /**
     * Maps the platform result to a status code sent to Unity: 0 when nothing was denied, 2 when
     * something was denied and a rationale may still be shown, 1 when denied without rationale,
     * and 3 for any request code other than 1. Other codes return early and are never passed to
     * super. On API levels below 23 a code-1 result reaches super, but nothing is sent to Unity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != 1) {
            requestPermissionsCallUnity(requestCode, permissions, grantResults, 3);
            return;
        }
        // An empty permissions array leaves anyDenied false and so reports code 0 with an empty
        // list.
        if (requestCode == 1 && Build.VERSION.SDK_INT >= 23) {
            boolean anyDenied = false;
            // Assumes grantResults is at least as long as permissions. The loop keeps scanning
            // after the first denial, but only the flag is used afterwards.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    anyDenied = true;
                }
            }
            if (!anyDenied) {  // Permission Granted
                requestPermissionsCallUnity(requestCode, permissions, grantResults, 0);
            } else {
                // Only permissions[0] is asked about rationale, whichever entry was denied. With A
                // granted and B denied, the choice between codes 2 and 1 rests on A's rationale
                // state.
                if (shouldShowRequestPermissionRationale(permissions[0])) {   // User did deny
                    requestPermissionsCallUnity(requestCode, permissions, grantResults, 2);
                } else {  // User selected to "reject but don't ask again" option
                    requestPermissionsCallUnity(requestCode, permissions, grantResults, 1);
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Builds the payload Unity receives for a permission result. Each permission becomes one JSON
     * object, made by splicing its name and grant result between decoded text fragments and
     * parsing the result. The objects are collected into an array and wrapped with the request
     * code and the caller's permissionCode. Any exception, such as a name that makes the spliced
     * text invalid JSON or grantResults shorter than permissions, is printed and nothing is sent.
     */
    private void requestPermissionsCallUnity(int requestCode, String[] permissions, int[] grantResults, int permissionCode) {
        try {
            JSONObject object = new JSONObject();
            JSONArray array = new JSONArray();
            for (int i = 0; i < permissions.length; i++) {
                // Parsing the spliced text back into a JSONObject checks each entry before it is
                // added. A parse failure abandons the whole payload, not just that entry.
                String json = StringDecoder.decode(new byte[] {}, 158) + permissions[i] + StringDecoder.decode(new byte[] {}, 231) + grantResults[i] + StringDecoder.decode(new byte[] {}, 38);
                JSONObject item = new JSONObject(json);
                array.put(item);
            }
            object.put(StringDecoder.decode(new byte[] {}, 19), requestCode);
            object.put(StringDecoder2.decode(new byte[] {}, 138), permissionCode);
            object.put(StringDecoder.decode(new byte[] {}, 11), array);
            Logger2.logInfo(TAG, StringDecoder.decode(new byte[] {}, 231) + object.toString());
            // Sent only after the whole object has been built, so Unity never receives a partial
            // permission list.
            UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[] {}, 235), StringDecoder.decode(new byte[] {}, 148), object.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The result is not sent from the listener directly. It is posted as SdkEvent code 0 and
     * reaches loginResultCallUnity through the main-thread EventBus subscriber, whatever thread
     * the listener ran on. The message text is dropped; only the flag travels.
     */
    public void login(int who) {
        SdkManager.getInstance().login(who, new SdkManager.ResultListener() {
            @Override
            public void onResult(boolean isSucceed, String message) {
                EventBus.getDefault().post(new SdkEvent(0, isSucceed));
            }
        });
    }

    /**
     * Unity receives one of two fixed strings chosen by isSucceed, never the SDK's login message.
     */
    public void loginResultCallUnity(boolean isSucceed) {
        String str;
        if (isSucceed)
            str = StringDecoder.decode(new byte[] {}, 233);
        else
            str = StringDecoder.decode(new byte[] {}, 153);
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[] {}, 130), StringDecoder.decode(new byte[] {}, 254), str);
    }

    /**
     * Posts SdkEvent code 1 with both the flag and the message. event(SdkEvent) routes it to
     * getUserInfoResultCallUnity on the main thread.
     */
    public void getUserInfo(int who) {
        SdkManager.getInstance().getUserInfo(who, new SdkManager.ResultListener() {
            @Override
            public void onResult(boolean isSucceed, String message) {
                EventBus.getDefault().post(new SdkEvent(1, isSucceed, message));
            }
        });
    }

    /**
     * Uses SdkEvent code 2, which event(SdkEvent) handles exactly like code 1. Unity therefore
     * receives the same message form from either call and cannot tell which one produced it.
     */
    public void loginAndGetUserInfo(int who) {
        SdkManager.getInstance().loginAndGetUserInfo(who, new SdkManager.ResultListener() {
            @Override
            public void onResult(boolean isSucceed, String message) {
                EventBus.getDefault().post(new SdkEvent(2, isSucceed, message));
            }
        });
    }

    /**
     * Appends a success or failure suffix to the user info before sending. A null userInfo becomes
     * the text null followed by the suffix, because string concatenation converts null.
     */
    public void getUserInfoResultCallUnity(boolean isSucceed, String userInfo) {
        userInfo = isSucceed ? userInfo + StringDecoder.decode(new byte[] {}, 189) : userInfo + StringDecoder2.decode(new byte[] {}, 107);
        Logger2.logWarning(StringDecoder2.decode(new byte[] {}, 154), StringDecoder2.decode(new byte[] {}, 242) + userInfo);
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[] {}, 236), StringDecoder.decode(new byte[] {}, 109), userInfo);
    }

    public void initGameConfig(int i) {
        SdkManager.getInstance().initGameConfig(i);
    }

    /**
     * These config requests run on the caller's thread and return nothing, so Unity gets no direct
     * result from them here.
     */
    public void getLoginNoticeConfig() {
        SdkManager.getInstance().getLoginNoticeConfig();
    }

    public void getQuestionWinConfig() {
        SdkManager.getInstance().getQuestionWinConfig();
    }

    public void getSurveyWinConfig() {
        SdkManager.getInstance().getSurveyWinConfig();
    }

    /**
     * Returns SdkManager's value for the key unchanged; no default is applied in this class.
     */
    public String getNativeData(String key) {
        return SdkManager.getInstance().getNativeData(key);
    }

    public void setSceneName(String name) {
        SdkManager.getInstance().setSceneName(name);
    }

    public void setNodeInfo(String dataName) {
        SdkManager.getInstance().setNodeInfo(dataName);
    }

    public String getAutoNodeInfo() {
        return SdkManager.getInstance().getAutoNodeInfo();
    }

    public String getConfigValue(String configName) {
        return SdkManager.getInstance().getConfigValue(configName);
    }

    public String getConfigVigameValue(String configName) {
        return SdkManager.getInstance().getConfigVigameValue(configName);
    }

    public String nativeGetConfigString() {
        return SdkManager.getInstance().nativeGetConfigString();
    }

    public void setLogFlag(boolean flag) {
        SdkManager.getInstance().setLogFlag(flag);
    }

    public void setGameName(String gameName) {
        SdkManager.getInstance().setGameName(gameName);
    }

    public void setDomainType(int domainType) {
        SdkManager.getInstance().setDomainType(domainType);
    }

    public void updateADCfg() {
        SdkManager.getInstance().updateADCfg();
    }

    public void downloadApp(String info) {
        SdkManager.getInstance().downloadApp(info);
    }

    /**
     * The runnable captures both arguments and is handed to MainThreadRunner. This method returns
     * without a result and does not report whether the mini program opened.
     */
    public void openMiniProgram(String sessionUrl, String miniprogramType) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().openMiniProgram(sessionUrl, miniprogramType);
            }
        });
    }

    /**
     * Auto positions are opened and closed on the caller's thread, unlike openYsAd and openAd,
     * which are reposted to the main thread.
     */
    public void openAutoPos(String adId) {
        SdkManager.getInstance().openAutoPos(adId);
    }

    public void closeAutoPos(String adId) {
        SdkManager.getInstance().closeAutoPos(adId);
    }

    public String getAdPositionParam(String adId, String param) {
        return SdkManager.getInstance().getAdPositionParam(adId, param);
    }

    /**
     * Posted to the main thread. adId, python, realDown and realWin are the arguments passed on to
     * SdkManager.openYsAd.
     */
    public void openYsAd(final String adId, final int python, final int realUp, final int realDown, final int realWin) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().openYsAd(adId, python, realDown, realWin);
            }
        });
    }

    /**
     * Uses an explicit rectangle and a size limit, and goes to openYsAdLimitSize on the main
     * thread rather than to openYsAd.
     */
    public void openYsAd(final String adId, final int left, final int top, final int width, final int height, final int limitSize) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().openYsAdLimitSize(adId, left, top, width, height, limitSize);
            }
        });
    }

    /**
     * Both pay-preference setters run on the calling thread, while every orderPay overload is
     * reposted to the main thread.
     */
    public void setPayWxFirst() {
        SdkManager.getInstance().setPayWxFirst();
    }

    public void setPayZfbFirst() {
        SdkManager.getInstance().setPayZfbFirst();
    }

    /**
     * Every orderPay overload below posts to the main thread and returns at once, so no payment
     * result is returned here. Results delivered as SdkEvent code 11 are handled by
     * PayResultCallUnity.
     */
    public void orderPay(int orderId) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().orderPay(orderId);
            }
        });
    }

    public void orderPay(int orderId, int payType) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().orderPay(orderId, payType);
            }
        });
    }

    public void orderPay(int orderId, String companyId) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().orderPay(orderId, companyId);
            }
        });
    }

    public void orderPay(int orderId, int payType, int buyTimes, String companyId) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().orderPay(orderId, payType, buyTimes, companyId);
            }
        });
    }

    /**
     * The JSON string is passed through unparsed; this class does not check it.
     */
    public void orderPay(String jsonParam) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().orderPay(jsonParam);
            }
        });
    }

    /**
     * The map is captured by reference, not copied here. Changes the caller makes before the
     * runnable runs are seen by SdkManager.
     */
    public void orderPay(HashMap<String, String> param) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().orderPay(param);
            }
        });
    }

    public void orderPay(int orderId, HashMap<String, String> param) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().orderPay(orderId, param);
            }
        });
    }

    public void orderPay(int orderId, int buyTimes, String companyId) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().orderPay(orderId, buyTimes, companyId);
            }
        });
    }

    public void orderPay(int orderId, int payType, String propId, String payChannel, int count, String nativeStr, String companyId, String tdcode) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().orderPay(orderId, payType, propId, payChannel, count, nativeStr, companyId, tdcode);
            }
        });
    }

    public void orderPay(int orderId, int payType, String propId, String payChannel, int count, String nativeStr, String companyId, String tdCode, String userIp) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().orderPay(orderId, payType, propId, payChannel, count, nativeStr, companyId, tdCode, userIp);
            }
        });
    }

    /**
     * A separate entry point with its own SdkManager method, reposted to the main thread like
     * orderPay.
     */
    public void orderPayWithType(int payId, int payType, int coins, String companyId) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().orderPayWithType(payId, payType, coins, companyId);
            }
        });
    }

    /**
     * Runs on the caller's thread and returns SdkManager's string for the key directly.
     */
    public String consumePayOrder(String authKey) {
        return SdkManager.getInstance().consumePayOrder(authKey);
    }

    public void replenishmentPayOrder() {
        SdkManager.getInstance().replenishmentPayOrder();
    }

    public void checkOrderId(String orderId) {
        SdkManager.getInstance().checkOrderId(orderId);
    }

    public boolean getConsumeOrderSwitch() {
        return SdkManager.getInstance().getConsumeOrderSwitch();
    }

    public void setConsumeOrderSwitch(boolean enable) {
        SdkManager.getInstance().setConsumeOrderSwitch(enable);
    }

    public int getChargeStatus() {
        return SdkManager.getInstance().getChargeStatus();
    }

    public int getDefaultPayType() {
        return SdkManager.getInstance().getDefaultPayType();
    }

    /**
     * Copies tradeList into a new array, so Unity gets a snapshot and each entry is written to the
     * error log along the way. Entries stay in the list until ClearTradeIdList removes them. An
     * empty list returns an empty array.
     */
    public String[] GetLostTradeIdList() {
        String[] tradeIds = new String[tradeList.size()];
        for (int i = 0; i < tradeList.size(); i++) {
            Log.e(TAG, StringDecoder2.decode(new byte[] {}, 103) + tradeList.get(i));
            tradeIds[i] = tradeList.get(i);
        }
        return tradeIds;
    }

    /**
     * Snapshot of tradeInfoList, built the same way but without logging. This list and tradeList
     * are filled together in PayResultCallUnity but cleared by separate calls.
     */
    public String[] GetLostTradeInfoList() {
        String[] tradeInfos = new String[tradeInfoList.size()];
        for (int i = 0; i < tradeInfoList.size(); i++) {
            tradeInfos[i] = tradeInfoList.get(i);
        }
        return tradeInfos;
    }

    /**
     * Removes at most the first entry whose text contains tradeId, then stops. Entries hold the
     * trade id, a separator and the paycode, so the test matches substrings. With entries for
     * trades 123 and 12, in that order, tradeId 12 removes the 123 entry. An empty tradeId matches
     * the first entry, and no match leaves the list unchanged.
     */
    public void ClearTradeIdList(String tradeId) {
        for (int i = 0; i < tradeList.size(); i++) {
            if (tradeList.get(i).contains(tradeId)) {
                tradeList.remove(i);
                break;
            }
        }
    }

    /**
     * Same first-match substring removal, applied to tradeInfoList. Clearing one list leaves the
     * matching entry in the other.
     */
    public void ClearTradeInfoList(String tradeId) {
        for (int i = 0; i < tradeInfoList.size(); i++) {
            if (tradeInfoList.get(i).contains(tradeId)) {
                tradeInfoList.remove(i);
                break;
            }
        }
    }

    public boolean isPayReady() {
        return SdkManager.getInstance().isPayReady();
    }

    public void getSurveyVerForNet() {
        SdkManager.getInstance().getSurveyVerForNet();
    }

    public int getSurveyResState() {
        return SdkManager.getInstance().getSurveyResState();
    }

    public void openSurveyH5(String url) {
        SdkManager.getInstance().openSurveyH5(url);
    }

    /**
     * The three openFeedback overloads differ only in the arguments passed on; each reposts the
     * call to the main thread.
     */
    public void openFeedback() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().openFeedback();
            }
        });
    }

    public void openFeedback(final String key, final String url) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().openFeedback(key, url);
            }
        });
    }

    public void openFeedback(String url) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().openFeedback(url);
            }
        });
    }

    public void openAppraise() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().openAppraise();
            }
        });
    }

    public void openRank() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().openRank();
            }
        });
    }

    /**
     * Only asks SdkManager to exit. The ExitListener installed in onCreate is what destroys the
     * Unity player when SdkManager invokes it.
     */
    public void openExitGame() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().openExitGame();
            }
        });
    }

    public void applicationExit() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().applicationExit();
            }
        });
    }

    public void closeAccount() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().closeAccount();
            }
        });
    }

    public void closeAd(final String str) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().closeAd(str);
            }
        });
    }

    public void openAd(final String str) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().openAd(str);
            }
        });
    }

    public void openAd(final String adId, final int x, final int y, final int width, final int height) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().openAd(adId, x, y, width, height);
            }
        });
    }

    /**
     * Queried on the caller's thread, so it can answer before an openAd call posted just earlier
     * has run on the main thread.
     */
    public boolean isAdReady(final String str) {
        return SdkManager.getInstance().isAdReady(str);
    }

    public boolean isAdTypeExist(String adType) {
        return SdkManager.getInstance().isAdTypeExist(adType);
    }

    public boolean isAdBeOpenInLevel(String adId, int level) {
        return SdkManager.getInstance().isAdBeOpenInLevel(adId, level);
    }

    public int getBannerHeight(String adId) {
        return SdkManager.getInstance().getBannerHeight(adId);
    }

    public int getButtonType(int index) {
        return SdkManager.getInstance().getButtonType(index);
    }

    /**
     * Runs synchronously and returns SdkManager's int status. openZfbDp uses the same call with a
     * link read from assets.
     */
    public int openDeepLink(final String link) {
        return SdkManager.getInstance().openDeepLink(link);
    }

    public void openUrl(final String url) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().openUrl(url);
            }
        });
    }

    public void openInnerUrl(final String url) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().openInnerUrl(url);
            }
        });
    }

    public void OpenWebGLGame(String url) {
        SdkManager.getInstance().OpenWebGLGame(url);
    }

    public boolean redeemEnable() {
        return SdkManager.getInstance().redeemEnable();
    }

    public void showPayFailDialog() {
        SdkManager.getInstance().showPayFailDialog();
    }

    public void useCDKey(String cdKey) {
        SdkManager.getInstance().useCDKey(cdKey);
    }

    public boolean CDKeyIsSupport() {
        return SdkManager.getInstance().CDKeyIsSupport();
    }

    public boolean isBillingPointExist(final String code) {
        return SdkManager.getInstance().isBillingPointExist(code);
    }

    public void getGameNoticeConfig() {
        SdkManager.getInstance().getGameNoticeConfig();
    }

    /**
     * Handles SdkEvent code 28. Concatenating with an empty string turns a null str into the text
     * null instead of passing null to Unity.
     */
    public void accountLevelUnity(String str) {
        Logger2.logWarning(TAG, StringDecoder.decode(new byte[] {}, 65) + str);
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[] {}, 138), StringDecoder.decode(new byte[] {}, 185), "" + str);
    }

    /**
     * Handles SdkEvent code 27 and sends the flag as its text form.
     */
    public void questionnaireUnity(boolean isSucceed) {
        Logger2.logWarning(TAG, StringDecoder.decode(new byte[] {}, 44) + isSucceed);
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[] {}, 7), StringDecoder2.decode(new byte[] {}, 14), "" + isSucceed);
    }

    /**
     * Passes 0 as the second argument, the same value onPause uses; onResume passes 600 when it
     * restores the flag.
     */
    public void setKeyEnable(boolean isEnable) {
        SdkManager.getInstance().setKeyEnable(isEnable, 0L);
    }

    public boolean getKeyEnable() {
        return SdkManager.getInstance().getKeyEnable();
    }

    public void exposure(final String eventName, final String eventDetail) {
        SdkManager.getInstance().exposure(eventName, eventDetail);
    }

    public void openQuestionnaire(final String data) {
        SdkManager.getInstance().openQuestionnaire(data);
    }

    /**
     * Removes only the first entry equal to paycode. PayResultCallUnity adds one entry per
     * successful payment, so a code paid twice needs two calls to clear. The stored Integer is
     * unboxed for the comparison, and remove(i) with an int index removes by position, not by
     * value.
     */
    public void ClearPayList(int paycode) {
        for (int i = 0; i < payList.size(); i++) {
            if (payList.get(i) == paycode) {
                payList.remove(i);
                break;
            }
        }
    }

    /**
     * Unboxes payList into a new array and leaves the list itself unchanged.
     */
    public int[] GetPayList() {
        int[] payCodes = new int[payList.size()];
        for (int i = 0; i < payList.size(); i++) {
            payCodes[i] = payList.get(i);
        }
        return payCodes;
    }

    public boolean grantedPermission(String permission) {
        return SdkManager.getInstance().grantedPermission(permission);
    }

    public void getAccountLevel() {
        SdkManager.getInstance().getAccountLevel();
    }

    /**
     * Posted to the main thread with all five values captured by the runnable.
     */
    public void sumbitRankData(final String s, final int i1, final int i2, final int i3, final int expUp) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().sumbitRankData(s, i1, i2, i3, expUp);
            }
        });
    }

    public void openDB() {
        SdkManager.getInstance().openDB();
    }

    public boolean identityCardVerification(final String idCardNo) {
        return SdkManager.getInstance().identityCardVerification(idCardNo);
    }

    public void TJCustomEvent(String eventId) {
        SdkManager.getInstance().TJCustomEvent(eventId);
    }

    public void TJCustomEvent(String eventId, String eventName) {
        SdkManager.getInstance().TJCustomEvent(eventId, eventName);
    }

    public void TJCustomEvent(String eventId, HashMap<String, String> hashMap) {
        SdkManager.getInstance().TJCustomEvent(eventId, hashMap);
    }

    /**
     * Turns a flat JSON object into a string map and reports it. A value of -1 selects
     * TJCustomEvent without a value; any other value goes to TJEventValue. For json {"a":1} and
     * value -1, the map {a=1} is passed to TJCustomEvent. Values are read with getString, so
     * numbers arrive as text. An empty or null json does nothing, and a parse error is printed
     * with nothing reported.
     */
    public void TJEventValue(String eventId, String json, int value) {
        try {
            if (!TextUtils.isEmpty(json)) {
                HashMap<String, String> eventMap = new HashMap<>();
                JSONObject jsonObject = new JSONObject(json);
                Iterator<?> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next().toString();
                    String item = jsonObject.getString(key);
                    // Empty keys are skipped here. share does not apply this filter.
                    if (!TextUtils.isEmpty(key)) {
                        eventMap.put(key, item);
                    }
                }
                if (value == -1) {
                    SdkManager.getInstance().TJCustomEvent(eventId, eventMap);
                } else {
                    SdkManager.getInstance().TJEventValue(eventId, eventMap, value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void TJProfileSignIn(String id, String pt) {
        SdkManager.getInstance().profileSignIn(id, pt);
    }

    public void TJProfileSignOff() {
        SdkManager.getInstance().profileSignOff();
    }

    public void TJPay(double cash, double coin, int source) {
        SdkManager.getInstance().TJPay(cash, coin, source);
    }

    /**
     * Double.parseDouble throws NumberFormatException for non-numeric text and
     * NullPointerException for null. Neither is caught, so the caller gets the exception and
     * nothing is reported.
     */
    public void TJPay(String cash, String coin, int source) {
        SdkManager.getInstance().TJPay(Double.parseDouble(cash), Double.parseDouble(coin), source);
    }

    public void TJBuy(String item, int type, double amount) {
        SdkManager.getInstance().buy(item, type, amount);
    }


    public void TJUse(String item, int amount, double price) {
        SdkManager.getInstance().use(item, amount, price);
    }

    public void TJBonus(double coinAmount, int source) {
        SdkManager.getInstance().bonus(coinAmount, source);
    }

    public void TJBonus(String item, int type, double amount, int count) {
        SdkManager.getInstance().bonus(item, type, amount, count);
    }

    public void TJPayAndBuy(double cash, String item, int amount, double price, int source) {
        SdkManager.getInstance().TJPayAndBuy(cash, item, amount, price, source);
    }

    /**
     * Same string parsing as the TJPay overload. A bad cash or price string throws before
     * SdkManager is called.
     */
    public void TJPayAndBuy(String cash, String item, int amount, String price, int source) {
        SdkManager.getInstance().TJPayAndBuy(Double.parseDouble(cash), item, amount, Double.parseDouble(price), source);
    }

    public void TJChargeResult(String json) {
        SdkManager.getInstance().TJChargeResult(json);
    }

    /**
     * The pay type does not come from the caller. It is read from SdkManager's default pay type at
     * the moment of the call.
     */
    public void TJPayCharge(String orderId, int payResult, int pay) {
        SdkManager.getInstance().reportPayResult(orderId, SdkManager.getInstance().getDefaultPayType(), payResult, pay);
    }


    public void getLostOrderData() {
        SdkManager.getInstance().getLostOrderData();
    }

    public void getLostOrderDataV3() {
        SdkManager.getInstance().getLostOrderDataV3();
    }

    public void getProdouctData() {
        SdkManager.getInstance().getProdouctData();
    }

    public void getProdouctDataV3() {
        SdkManager.getInstance().getProdouctDataV3();
    }

    public void getOrderData(String orderId) {
        SdkManager.getInstance().getOrderData(orderId);
    }


    public void getOrderDataV3(String orderId) {
        SdkManager.getInstance().getOrderDataV3(orderId);
    }

    public void updateOrderState(String orderId) {
        SdkManager.getInstance().updateOrderState(orderId);
    }

    public void updateOrderStateV3(String orderId) {
        SdkManager.getInstance().updateOrderStateV3(orderId);
    }


    /**
     * The listener's message is read as JSON for two fields. If parsing fails, both fields stay
     * empty strings; if only the second lookup fails, the first keeps its value. The pair is
     * posted as SdkEvent code 22 and reaches openWxCustomerResultCallUnity on the main thread,
     * with the first field as path.
     */
    public void openWxCustomer(final String contactId, final String extData) {
        SdkManager.getInstance().openWxCustomer(contactId, extData, new SdkManager.ResultListener() {
            @Override
            public void onResult(boolean isSucceed, String message) {
                String errMsg = "";
                String type = "";
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    type = jsonObject.getString(StringDecoder2.decode(new byte[] {}, 226));
                    errMsg = jsonObject.getString(StringDecoder2.decode(new byte[] {}, 205));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                EventBus.getDefault().post(new SdkEvent(22, type, errMsg));
            }
        });
    }

    /**
     * Joins path and errMsg with a decoded separator, logs the result and sends it to Unity as one
     * string.
     */
    public void openWxCustomerResultCallUnity(String path, String errMsg) {
        StringBuilder resultSB = new StringBuilder();
        resultSB.append(path);
        resultSB.append(StringDecoder.decode(new byte[] {}, 177));
        resultSB.append(errMsg);
        Logger2.logDebug(StringDecoder2.decode(new byte[] {}, 121), StringDecoder.decode(new byte[] {}, 54) + resultSB.toString());
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[] {}, 238), StringDecoder.decode(new byte[] {}, 34), resultSB.toString());
    }

    public void getWeChatInfo(int type) {
        SdkManager.getInstance().getWeChatInfo(type);
    }

    public void showMsgAD(String json, String sign) {
        SdkManager.getInstance().showMsgAD(json, sign);
    }

    /**
     * Handles SdkEvent code 3 and maps the flag to one of two fixed strings.
     */
    public void requestPushInfoCallUnity(boolean success) {
        String result = null;
        if (success) {
            result = StringDecoder.decode(new byte[] {}, 130);
        } else {
            result = StringDecoder2.decode(new byte[] {}, 128);
        }
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[] {}, 10), StringDecoder.decode(new byte[] {}, 1), result);
    }

    /**
     * Handles SdkEvent code 21. The result is logged at error level and then sent unchanged.
     */
    public void msgAdResultCall(String result) {
        Log.e(StringDecoder.decode(new byte[] {}, 155), StringDecoder.decode(new byte[] {}, 38) + result);
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[] {}, 122), StringDecoder.decode(new byte[] {}, 62), result);
    }

    public void closeMSGAD(String gameCode) {
        SdkManager.getInstance().closeMSGAD(gameCode);
    }

    /**
     * Handles SdkEvent code 9 and sends an empty message, so only the receiving method matters to
     * Unity.
     */
    public void requestGetSceneNameCallUnity() {
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[] {}, 65), StringDecoder2.decode(new byte[] {}, 50), "");
    }

    public void openActivityWeb(String path, String id) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().openActivityWeb(path, id);
            }
        });
    }

    public void openActivityPage() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().openActivityPage();
            }
        });
    }

    public void openActivityNotice() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().openActivityNotice();
            }
        });
    }


    public String getLaunchOption() {
        return SdkManager.getInstance().getLaunchOption();
    }

    public String getRedPacketSwitch() {
        return SdkManager.getInstance().getRedPacketSwitch();
    }

    public void getHbGroupMsg(int uid, String json) {
        SdkManager.getInstance().getHbGroupMsg(uid, json);
    }

    /**
     * Handles SdkEvent code 12. resultCode, msg and sessionId are joined with decoded separators,
     * in that order.
     */
    public void requestHbGroupInfoCallUnity(int resultCode, String msg, String sessionId) {
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[] {}, 167), StringDecoder2.decode(new byte[] {}, 208), resultCode + StringDecoder.decode(new byte[] {}, 103) + msg + StringDecoder2.decode(new byte[] {}, 130) + sessionId);
    }

    public boolean openNotificationSettings() {
        return SdkManager.getInstance().openNotificationSettings();
    }

    public void kafkaReport(int API_TYPE, String jsonParam) {
        SdkManager.getInstance().kafkaReport(API_TYPE, jsonParam);
    }

    public void TJEventValue(String eventId, HashMap<String, String> hashMap, int value) {
        SdkManager.getInstance().TJEventValue(eventId, hashMap, value);
    }

    public void inviteShare() {
        SdkManager.getInstance().inviteShare();
    }

    public void inviteLogin() {
        SdkManager.getInstance().inviteLogin();
    }

    public void inviteVisit() {
        SdkManager.getInstance().inviteVisit();
    }

    public void inviteADReport(int type) {
        SdkManager.getInstance().inviteADReport(type);
    }

    public void invitePassReport(int progressCount) {
        SdkManager.getInstance().invitePassReport(progressCount);
    }

    public void inviteWithDraw(int num, float rmbAmount) {
        SdkManager.getInstance().inviteWithDraw(num, rmbAmount);
    }

    public void inviteBindWX(String code, String codeNumber, String nickName, String headImage) {
        SdkManager.getInstance().inviteBindWX(code, codeNumber, nickName, headImage);
    }

    public void inviteGetRankInfo() {
        SdkManager.getInstance().inviteGetRankInfo();
    }

    public void pvpAdReport(int type) {
        SdkManager.getInstance().pvpAdReport(type);
    }

    public void pvpBindWX(String code, String nickName, String headImage) {
        SdkManager.getInstance().pvpBindWX(code, nickName, headImage);
    }

    public void pvpGameStart(String json) {
        SdkManager.getInstance().pvpGameStart(json);
    }

    public void pvpLogin(String code, String nickName, String headImage) {
        SdkManager.getInstance().pvpLogin(code, nickName, headImage);
    }

    public void pvpReceiveAward(String json) {
        SdkManager.getInstance().pvpReceiveAward(json);
    }

    public void pvpTicketReport(int type, int count) {
        SdkManager.getInstance().pvpTicketReport(type, count);
    }

    public void pvpWithDraw(String json) {
        SdkManager.getInstance().pvpWithDraw(json);
    }

    public void pvpWithDrawList(int page, int limit) {
        SdkManager.getInstance().pvpWithDrawList(page, limit);
    }

    public void openIntegralActivity() {
        SdkManager.getInstance().openIntegralActivity();
    }

    public void getIntegralData() {
        SdkManager.getInstance().getIntegralData();
    }

    public void netCashBindAL(final String al) {
        SdkManager.getInstance().netCashBindAL(al);
    }

    public void netCashBindWX(final String code, final String codeNumber, final String nickName, final String headImage) {
        SdkManager.getInstance().netCashBindWX(code, codeNumber, nickName, headImage);
    }

    public void netCashAwardCoins(final int nums) {
        SdkManager.getInstance().netCashAwardCoins(nums);
    }

    public void netCashGetNewWithDraw(final String nIdKey, final String nIdValue, final float platProudctId) {
        SdkManager.getInstance().netCashGetNewWithDraw(nIdKey, nIdValue, platProudctId);
    }


    public void netCashWXLogin(final String code, final String codeNumber, final String nickName, final String headImage) {
        SdkManager.getInstance().netCashWXLogin(code, codeNumber, nickName, headImage);
    }

    public void netCashCustomWithDraw(final String nIdKey, final float platProudctId) {
        SdkManager.getInstance().netCashCustomWithDraw(nIdKey, platProudctId);
    }

    public void netCashWithDrawCoins(final String nIdKey, final int stageTopRank, final float platProudctId) {
        SdkManager.getInstance().netCashWithDrawCoins(nIdKey, stageTopRank, platProudctId);
    }

    public void netCashGetWithDrawConfig() {
        SdkManager.getInstance().netCashGetWithDrawConfig();
    }

    public void netCashGetRecordRequire(String nIdKey) {
        SdkManager.getInstance().netCashGetRecordRequire(nIdKey);
    }

    public void netCashEnterWallet() {
        SdkManager.getInstance().netCashEnterWallet();
    }

    public void netCashQuickAward(int action, final String nIdKey, int flag) {
        SdkManager.getInstance().netCashQuickAward(action, nIdKey, flag);
    }

    public void netCashGetPigglyInfo() {
        SdkManager.getInstance().netCashGetPigglyInfo();
    }

    public void netCashGetPiggly() {
        SdkManager.getInstance().netCashGetPiggly();
    }

    public void netCashGetUserInfo(final String nIdKey, final String nIdValue) {
        SdkManager.getInstance().netCashGetUserInfo(nIdKey, nIdValue);
    }

    public void netCashLogin() {
        SdkManager.getInstance().netCashLogin();
    }

    /**
     * This overload has no key, so it fills nIdKey with a decoded constant and calls the same
     * SdkManager method as the three-argument form.
     */
    public void netCashLimitWithdraw(int id, float amount) {
        SdkManager.getInstance().netCashLimitWithdraw(StringDecoder2.decode(new byte[] {}, 163), id, amount);
    }

    public void netCashLimitWithdraw(String nIdKey, int id, float amount) {
        SdkManager.getInstance().netCashLimitWithdraw(nIdKey, id, amount);
    }

    /**
     * Same default-key pattern as netCashLimitWithdraw, with its own decoded constant.
     */
    public void netCashWithdraw(int id, float amount) {
        SdkManager.getInstance().netCashWithdraw(StringDecoder2.decode(new byte[] {}, 172), id, amount);
    }

    public void netCashWithdraw(String nIdKey, int id, float amount) {
        SdkManager.getInstance().netCashWithdraw(nIdKey, id, amount);
    }

    /**
     * All gameSystemLogin overloads pass operation code 1001. This overload and the next pass an
     * empty session, while the third passes uuid in that slot.
     */
    public void gameSystemLogin(String phoneCode, String phoneCodeMd5, String imei, int userType, int gender, int age, int channelId, String uuid, String userName, String platform, String version) {
        SdkManager.getInstance().gameSystemLogin(1001, "", phoneCode, phoneCodeMd5, imei, userType, gender, age, channelId, uuid, userName, platform, version);
    }

    public void gameSystemLogin(String phoneCode, String phoneCodeMd5, String imei, int userType, int gender, int age, int channelId, HashMap<String, String> map, String userName, String platform, String version) {
        SdkManager.getInstance().gameSystemLogin(1001, "", phoneCode, phoneCodeMd5, imei, userType, gender, age, channelId, map, userName, platform, version);
    }

    public void gameSystemLogin(String uuid, String phoneCode, String phoneCodeMd5, String imei, int userType, int gender, int age, int channelId, HashMap<String, String> map, String userName, String platform, String version) {
        SdkManager.getInstance().gameSystemLogin(1001, uuid, phoneCode, phoneCodeMd5, imei, userType, gender, age, channelId, map, userName, platform, version);
    }


    /**
     * Sends the same request as the map-based gameSystemLogin overload, operation 1001 with an
     * empty session, with adId in the map position.
     */
    public void gameSystemRegister(String phoneCode, String phoneCodeMd5, String imei, int userType, int gender, int age, int channelId, HashMap<String, String> adId, String userName, String platform, String version) {
        SdkManager.getInstance().gameSystemLogin(1001, "", phoneCode, phoneCodeMd5, imei, userType, gender, age, channelId, adId, userName, platform, version);
    }

    /**
     * Both report overloads use operation code 2001. One passes the event data as a map, the other
     * as a JSON string.
     */
    public void gameSystemReport(String uuid, int state, int amount, int integral, HashMap<String, String> eventMap, String tag, String version) {
        SdkManager.getInstance().gameSystemReport(2001, uuid, state, amount, integral, eventMap, tag, version);
    }

    public void gameSystemReport(String uuid, int state, int amount, int integral, String eventJson, String tag, String version) {
        SdkManager.getInstance().gameSystemReport(2001, uuid, state, amount, integral, eventJson, tag, version);
    }

    /**
     * Queries use operation code 1002 through the same SdkManager.gameSystemLogin method. This
     * short form fills every field except session with empty strings or zeros.
     */
    public void gameSystemQuery(String session) {
        SdkManager.getInstance().gameSystemLogin(1002, session, "", "", "", 0, 0, 0, 0, "", "", "", "");
    }

    public void gameSystemQuery(String session, String phoneCode, String phoneCodeMd5, String imei, int userType, int gender, int age, int channelId, HashMap<String, String> map, String userName, String platform, String version) {
        SdkManager.getInstance().gameSystemLogin(1002, session, phoneCode, phoneCodeMd5, imei, userType, gender, age, channelId, map, userName, platform, version);
    }

    /**
     * Passes adId as a String where the other query passes a map, which selects a different
     * SdkManager.gameSystemLogin overload.
     */
    public void gameSystemQuery(String session, String phoneCode, String phoneCodeMd5, String imei, int userType, int gender, int age, int channelId, String adId, String userName, String platform, String version) {
        SdkManager.getInstance().gameSystemLogin(1002, session, phoneCode, phoneCodeMd5, imei, userType, gender, age, channelId, adId, userName, platform, version);
    }

    public void gameSystemBind(String uuid, String account, String nickName, String headImage, String platform, int bindType) {
        SdkManager.getInstance().gameSystemBind(uuid, account, nickName, headImage, platform, bindType);
    }

    public void netCashGetCoins() {
        SdkManager.getInstance().netCashGetCoins();
    }

    public void reportBalance(int diamondCount, int diamondPrice) {
        SdkManager.getInstance().reportBalance(diamondCount, diamondPrice);
    }

    public void setCommonParameter(String json) {
        SdkManager.getInstance().setCommonParameter(json);
    }

    public boolean isSupportExit() {
        return SdkManager.getInstance().isSupportExit();
    }

    public boolean isSupportSocialAgent(int type) {
        return SdkManager.getInstance().isSupportSocialAgent(type);
    }

    public String getHostUrl(String prefix, String originUrl) {
        return SdkManager.getInstance().getHostUrl(prefix, originUrl);
    }

    public void getCashConfig() {
        SdkManager.getInstance().getCashConfig();
    }

    public String getDefaultFeeItem(int index) {
        return SdkManager.getInstance().getDefaultFeeItem(index);
    }

    public String getFeeInfoByType(int type) {
        return SdkManager.getInstance().getFeeInfoByType(type);
    }

    public String getDefaultFeeInfo() {
        return SdkManager.getInstance().getDefaultFeeInfo();
    }

    public String getFeeItemByTypeAndId(int type, int feeId) {
        return SdkManager.getInstance().getFeeItemByTypeAndId(type, feeId);
    }

    public void gameHolidays() {
        SdkManager.getInstance().gameHolidays();
    }

    /**
     * Handles SdkEvent code 24 and sends Unity the code, the raw json and a status, joined by
     * decoded fragments. code starts at 1 and status at 0. code is replaced by the value in json,
     * and only when it is 0 is an embedded text decoded with DataDecoder and parsed for status.
     * Example: code 0 with a decoded status 2 sends 0, json, 2; code 3 sends 3, json, 0 without
     * decoding anything.
     */
    public void authCertifyCallUnity(String json) {
        Logger2.logWarning(TAG, json);
        // Empty or null json skips parsing and sends the raw value wrapped in fixed text; a null
        // json appears as the text null.
        if (TextUtils.isEmpty(json)) {
            UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[] {}, 221), StringDecoder2.decode(new byte[] {}, 75), StringDecoder.decode(new byte[] {}, 183) + json + StringDecoder2.decode(new byte[] {}, 47));
            return;
        }
        int code = 1;
        int status = 0;
        boolean parseFailed = false;
        try {
            try {
                JSONObject object = new JSONObject(json);
                if (object.has(StringDecoder2.decode(new byte[] {}, 137))) {
                    code = object.getInt(StringDecoder.decode(new byte[] {}, 40));
                    if (code == 0 && object.has(StringDecoder.decode(new byte[] {}, 211))) {
                        String encryptText = object.getString(StringDecoder2.decode(new byte[] {}, 115));
                        String decryText = DataDecoder.decode(encryptText);
                        JSONObject object1 = new JSONObject(decryText);
                        if (object1.has(StringDecoder2.decode(new byte[] {}, 201))) {
                            status = object1.getInt(StringDecoder2.decode(new byte[] {}, 92));
                        }
                    }
                }
            } catch (JSONException e) {
                // A JSONException anywhere in the chain, including decoded text that is not JSON,
                // is reported with whatever code was read before it and a literal 0 status. Code 0
                // followed by bad decoded text sends 0 and 0.
                parseFailed = true;
                Logger2.logWarning(TAG, StringDecoder2.decode(new byte[] {}, 123));
            }
        } catch (Throwable e) {
            // any other failure still reports to Unity before propagating
            UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[] {}, 134), StringDecoder.decode(new byte[] {}, 219), code + StringDecoder.decode(new byte[] {}, 62) + json + StringDecoder.decode(new byte[] {}, 184) + "0");
            // Only unchecked exceptions and errors, such as one thrown by DataDecoder, can reach
            // here, because JSONException is caught inside. That is why the method can rethrow
            // without a throws clause.
            throw e;
        }
        // Returning here keeps a failed parse from also sending the success-form message below, so
        // Unity gets exactly one message per call.
        if (parseFailed) {
            UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[] {}, 197), StringDecoder.decode(new byte[] {}, 61), code + StringDecoder.decode(new byte[] {}, 182) + json + StringDecoder.decode(new byte[] {}, 10) + "0");
            return;
        }
        // Reached when parsing succeeded, including when the code key is absent. In that case code
        // stays 1 and status 0.
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[] {}, 64), StringDecoder2.decode(new byte[] {}, 27), code + StringDecoder.decode(new byte[] {}, 227) + json + StringDecoder2.decode(new byte[] {}, 208) + status);
    }

    public void cashMoney(final int type, final String account, final String input, final float coins, final int authcode) {
        SdkManager.getInstance().cashMoney(type, account, input, coins, authcode);
    }

    public void reportIntegral(String json) {
        SdkManager.getInstance().reportIntegral(json);
    }

    public void certification(final String nIdKey, final String nIdValue) {
        SdkManager.getInstance().certification(nIdKey, nIdValue);
    }

    public void reportUserData(String json) {
        SdkManager.getInstance().reportUserData(json);
    }

    public void setGameSystemUrl(String url, String session) {
        SdkManager.getInstance().setGameSystemUrl(url, session);
    }

    /**
     * Uses the gameManager field rather than SdkManager.getInstance(), so calling it before
     * onCreate has run init throws NullPointerException.
     */
    public boolean isExistModule(String code) {
        return gameManager.isExistModule(code);
    }

    public void getUserSysInfo(String json) {
        SdkManager.getInstance().getUserSysInfo(json);
    }

    public long getElapsedRealtime() {
        return SdkManager.getInstance().getElapsedRealtime();
    }

    public void hideUpdateWin() {
        SdkManager.getInstance().hideUpdateWin();
    }

    /**
     * Posted to the main thread with the extra map captured by reference.
     */
    public void notifyNotification(final int id, final String title, final long when, final int repeatType, final HashMap<String, String> extra) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().notifyNotification(id, title, when, repeatType, extra);
            }
        });
    }

    public void shockPhone() {
        SdkManager.getInstance().shockPhone();
    }

    public void shockPhoneTime(long time) {
        SdkManager.getInstance().shockPhoneTime(time);
    }

    public String getAppName() {
        return SdkManager.getInstance().getAppName();
    }

    public String getAppid() {
        return SdkManager.getInstance().getAppid();
    }

    public String getSignature() {
        return SdkManager.getInstance().getSignature();
    }

    public String getAndroidId() {
        return SdkManager.getInstance().getAndroidId();
    }

    public String getLsn() {
        return SdkManager.getInstance().getLsn();
    }

    public int getIsHarmonyOs() {
        return SdkManager.getInstance().getIsHarmonyOs();
    }

    public int getMarketType() {
        return SdkManager.getInstance().getMarketType();
    }

    public String getPkgName() {
        return SdkManager.getInstance().getPkgName();
    }

    public int getCurBatteryLev() {
        return SdkManager.getInstance().getCurBatteryLev();
    }

    public int getMusicVolume() {
        return SdkManager.getInstance().getMusicVolume();
    }

    public String getUpdateInfo() {
        return SdkManager.getInstance().getUpdateInfo();
    }

    public String getIp() {
        return SdkManager.getInstance().getIp();
    }

    public String getVerName() {
        return SdkManager.getInstance().getVerName();
    }

    public String getBuyUserId() {
        return SdkManager.getInstance().getBuyUserId();
    }

    public String getUuid() {
        return SdkManager.getInstance().getUuid();
    }

    public String getImei() {
        return SdkManager.getInstance().getImei();
    }

    public String getImsi() {
        return SdkManager.getInstance().getImsi();
    }

    public String getPrjid() {
        return SdkManager.getInstance().getPrjid();
    }

    public String getAppKey() {
        return SdkManager.getInstance().getAppKey();
    }

    public String getChannel() {
        return SdkManager.getInstance().getChannel();
    }

    public String getBuyChannel() {
        return SdkManager.getInstance().getBuyChannel();
    }

    public String getDnid() {
        return SdkManager.getInstance().getDnid();
    }

    public String wordFilter(String word) {
        return SdkManager.getInstance().wordFilter(word);
    }

    public void wordFilterUpdate() {
        SdkManager.getInstance().wordFilterUpdate();
    }

    public void setALiYunUpData(String json) {
        SdkManager.getInstance().setALiYunUpData(json);
    }

    /**
     * Page start and page end are both posted to the main thread, each with the page name captured
     * in its runnable.
     */
    public void onPageStart(final String pageName) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().onPageStart(pageName);
            }
        });
    }

    public void onPageEnd(final String pageName) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().onPageEnd(pageName);
            }
        });
    }

    public void setDebug(boolean isDebug) {
        SdkManager.getInstance().setDebug(isDebug);
    }

    /**
     * Parses the JSON into a string map on the caller's thread and posts only the finished map to
     * the main thread. A parse error is printed and nothing is shared. Unlike TJEventValue, empty
     * keys are kept and there is no empty-input check, so an empty string fails parsing.
     */
    public void share(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> iterator = jsonObject.keys();
            // Declared final so the runnable can capture it. It is fully built before posting, so
            // the main thread receives the finished map.
            final HashMap<String, String> map = new HashMap<>();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String v = jsonObject.getString(key);
                map.put(key, v);
            }
            MainThreadRunner.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    SdkManager.getInstance().share(map);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void share(final HashMap<String, String> map) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().share(map);
            }
        });
    }

    public void setAccountId(String accountId) {
        SdkManager.getInstance().setAccountId(accountId);
    }

    public int getNetState() {
        return SdkManager.getInstance().getNetState();
    }

    public int getHideAdFlag() {
        return SdkManager.getInstance().getHideAdFlag();
    }

    public void setHideAdFlag(int flag) {
        SdkManager.getInstance().setHideAdFlag(flag);
    }

    public String getWifiSSID() {
        return SdkManager.getInstance().getWifiSSID();
    }

    public void showToast(final String text) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().showToast(text);
            }
        });
    }

    /**
     * Shows DebugManager's dialog, not an SdkManager one; DebugManager was attached to this
     * activity in init.
     */
    public void showYXDebugDialog() {
        DebugManager.getInstance().showDebugDialog();
    }

    public String getOaid() {
        return SdkManager.getInstance().getOaid();
    }

    public void getChatList() {
        SdkManager.getInstance().getChatList();
    }

    public void requestPermissions(String permissions) {
        SdkManager.getInstance().requestPermissions(permissions);
    }

    public String getCity() {
        return SdkManager.getInstance().getCity();
    }

    public String getAssetsFileData(String fileName) {
        return SdkManager.getInstance().getAssetsFileData(fileName);
    }

    /**
     * Level start, finish and fail are all posted to the main thread with their names and results
     * captured.
     */
    public void startLevel(final String levelName) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().startLevel(levelName);
            }
        });
    }

    public void finishLevel(final String levelName, final String levelResult) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().finishLevel(levelName, levelResult);
            }
        });
    }

    public void failLevel(final String levelName, final String levelResult) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().failLevel(levelName, levelResult);
            }
        });
    }

    public void getVerForNet() {
        SdkManager.getInstance().getVerForNet();
    }

    public void setAuthForceClose(boolean close) {
        SdkManager.getInstance().setAuthForceClose(close);
    }

    public void openAuth() {
        SdkManager.getInstance().openAuth();
    }

    public int authState() {
        return SdkManager.getInstance().authState();
    }

    public int getQuestionResState() {
        return SdkManager.getInstance().getQuestionResState();
    }

    public void openQuestionH5(String url) {
        SdkManager.getInstance().openQuestionH5(url);
    }

    public boolean getAuditSwitch() {
        return SdkManager.getInstance().getAuditSwitch();
    }

    public void openMoreGame() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().openMoreGame();
            }
        });
    }

    public boolean isMoreGameBtn() {
        return SdkManager.getInstance().isMoreGameBtn();
    }

    public int getGiftCtrlFlagUse(int style) {
        return SdkManager.getInstance().getGiftCtrlFlagUse(style);
    }

    public String getTasksActvitys() {
        return SdkManager.getInstance().getTasksActvitys();
    }

    public void openNewIntegralActivity(String url) {
        SdkManager.getInstance().openNewIntegralActivity(url);
    }

    public void openNewIntegralActivityV3(String tasks) {
        SdkManager.getInstance().openNewIntegralActivityV3(tasks);
    }

    public void getDhmInfo(String parentID) {
        SdkManager.getInstance().getDhmInfo(parentID);
    }

    /**
     * Handles SdkEvent code 20. Unity receives the flag's text and the type joined by a decoded
     * separator, and the same text is written to the error log.
     */
    public void onAdStart(boolean result, String type) {
        String message = Boolean.toString(result) + StringDecoder.decode(new byte[] {}, 223) + type;
        Log.e(StringDecoder.decode(new byte[] {}, 164), StringDecoder.decode(new byte[] {}, 8) + message);
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[] {}, 205), StringDecoder2.decode(new byte[] {}, 74), message);
    }

    /**
     * Reads an assets file whose name is a decoded constant and uses its contents as the deep
     * link. The int result is whatever openDeepLink returns for that text.
     */
    public int openZfbDp() {
        String zfb = getAssetsFileData(StringDecoder.decode(new byte[] {}, 153));
        return SdkManager.getInstance().openDeepLink(zfb);
    }

    public String getUnshippedOrderList() {
        return SdkManager.getInstance().getUnshippedOrderList();
    }

    public void getUnshippedOrderListInThread() {
        SdkManager.getInstance().getUnshippedOrderListInThread();
    }

    /**
     * Handles SdkEvent code 26. msg and type are logged, then sent wrapped between decoded
     * fragments.
     */
    public void unshippedCallUnity(String msg, String type) {
        Logger2.logWarning(TAG, StringDecoder2.decode(new byte[] {}, 30) + msg + StringDecoder2.decode(new byte[] {}, 238) + type);
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[] {}, 19), StringDecoder2.decode(new byte[] {}, 90), StringDecoder.decode(new byte[] {}, 249) + msg + StringDecoder.decode(new byte[] {}, 134) + type);
    }

    public void openClientCenter(String kfwxid, String wxid, boolean hasServe) {
        SdkManager.getInstance().openClientCenter(kfwxid, wxid, hasServe);
    }

    public void reportAbTestAction(String preValue) {
        SdkManager.getInstance().reportAbTestAction(preValue);
    }

    public void getReportUserData() {
        SdkManager.getInstance().getReportUserData();
    }

    public String getCustomSwitch(String swithName) {
        return SdkManager.getInstance().getCustomSwitch(swithName);
    }

    /**
     * Handles SdkEvent code 23. Code 0 picks one label and any other value the other; Unity
     * receives s, the label and param joined by #.
     */
    public void reportUserDataCallUnity(String s, int code, String param) {
        Logger2.logWarning(TAG, param);
        String codeStr = "";
        if (code == 0) {
            codeStr = StringDecoder.decode(new byte[] {}, 115);
        } else {
            codeStr = StringDecoder.decode(new byte[] {}, 184);
        }
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[] {}, 27), StringDecoder2.decode(new byte[] {}, 2), s + "#" + codeStr + "#" + param);
    }

    public String getOpenGLVersion() {
        return SdkManager.getInstance().getOpenGLVersion();
    }

    public void xyxAdClickExposure(boolean real, String unityTag) {
        SdkManager.getInstance().xyxAdClickExposure(real, unityTag);
    }

    public void getInviteDrawList(int page, int limit) {
        SdkManager.getInstance().getInviteDrawList(page, limit);
    }

    public void getInviteDevoteList(int page, int limit) {
        SdkManager.getInstance().getInviteDevoteList(page, limit);
    }

    public void getInviteInfo() {
        SdkManager.getInstance().getInviteInfo();
    }

    public void getBlackConfig(String defaultValue) {
        SdkManager.getInstance().getBlackConfig(defaultValue);
    }

    public void getMailConfig(String defaultValue) {
        SdkManager.getInstance().getMailConfig(defaultValue);
    }

    public int getVideoLimitOpenNum() {
        return SdkManager.getInstance().getVideoLimitOpenNum();
    }

    public void netCashGetRequireWithDraw(String nIdKey, String nIdValue, float plateId) {
        SdkManager.getInstance().netCashGetRequireWithDraw(nIdKey, nIdValue, plateId);
    }

    /**
     * The two overloads differ only in whether plateId is a float or an int, and each selects the
     * matching SdkManager overload.
     */
    public void netCashGetRequireWithDraw(String nIdKey, String nIdValue, int plateId) {
        SdkManager.getInstance().netCashGetRequireWithDraw(nIdKey, nIdValue, plateId);
    }

    public void openDialogWeb(String url, String text) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().openDialogWeb(url, text);
            }
        });
    }

    public void openPrivacyPolicy() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().openPrivacyPolicy();
            }
        });
    }

    public void setTjParameter(String json) {
        SdkManager.getInstance().setTjParameter(json);
    }

    public void setTrackArtifact(String json) {
        SdkManager.getInstance().setTrackArtifact(json);
    }

    public void requestXyxConfig(String json) {
        SdkManager.getInstance().requestXyxConfig(json);
    }

    public void pullLaunchAppList(final String game) {
        SdkManager.getInstance().pullLaunchAppList(game);
    }

    public void reportUserGameInfo(String uuid, String serverId, int stageNum, String stageState, String serverName, String roleName, int roleLevel, int roleMoney, String guildName) {
        SdkManager.getInstance().reportUserGameInfo(uuid, serverId, stageNum, stageState, serverName, roleName, roleLevel, roleMoney, guildName);
    }

    public String getXyxConfigString() {
        return SdkManager.getInstance().getXyxConfigString();
    }

    public void openMarket(final String appPackage) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().openMarket(appPackage);
            }
        });
    }

    public void openMarketPlus(final String appName, final String appPackage) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().openMarketPlus(appName, appPackage);
            }
        });
    }

    public void openUserAgreement() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().openUserAgreement();
            }
        });
    }

    public void openUserAgreementNoCompany() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().openUserAgreementNoCompany();
            }
        });
    }

    public void openUserAgreementByWeb() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().openUserAgreementByWeb();
            }
        });
    }

    /**
     * This single-argument form supplies a decoded constant as the session.
     */
    public void setGameSystemUrl(String url) {
        SdkManager.getInstance().setGameSystemUrl(url, StringDecoder2.decode(new byte[] {}, 118));
    }

    /**
     * Receives plain String posts on the main thread and checks three decoded markers in order.
     * The first marker found wins, and the part after a decoded separator is forwarded.
     * String.split treats the separator as a regular expression and drops trailing empty parts, so
     * an event with nothing after the separator yields one element and [1] throws
     * ArrayIndexOutOfBoundsException. Events with none of the markers are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(String event) {
        if (!TextUtils.isEmpty(event) && event.contains(StringDecoder.decode(new byte[] {}, 109))) {
            String temp = event.split(StringDecoder.decode(new byte[] {}, 187))[1];
            UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[] {}, 237), StringDecoder2.decode(new byte[] {}, 41), temp);
        } else if (!TextUtils.isEmpty(event) && event.contains(StringDecoder2.decode(new byte[] {}, 85))) {
            String temp = event.split(StringDecoder2.decode(new byte[] {}, 31))[1];
            // The second and third branches put fixed text in front of the forwarded part; the
            // first sends it bare.
            UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[] {}, 154), StringDecoder2.decode(new byte[] {}, 190), StringDecoder2.decode(new byte[] {}, 107) + temp);
        } else if (!TextUtils.isEmpty(event) && event.contains(StringDecoder2.decode(new byte[] {}, 78))) {
            String temp = event.split(StringDecoder.decode(new byte[] {}, 67))[1];
            UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[] {}, 37), StringDecoder.decode(new byte[] {}, 174), StringDecoder2.decode(new byte[] {}, 50) + temp);
        }
    }

    /**
     * sdk 的回调接受方法
     *
     * @param event SdkEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(SdkEvent event) {
        // Each case casts args by position, so the poster must supply the types expected here. A
        // wrong type throws ClassCastException, and a null where a boolean or int is expected
        // throws NullPointerException on unboxing. Codes 1 and 2 share one handler. Codes 10 and
        // 19, and any code below 0 or above 28, fall to default and are dropped.
        if (event != null) {
            Object[] args = event.getArgs();
            switch (event.getCode()) {
                case 0:
                    loginResultCallUnity((boolean) args[0]);
                    break;
                case 1:
                case 2:
                    getUserInfoResultCallUnity((boolean) args[0], (String) args[1]);
                    break;
                case 3:
                    requestPushInfoCallUnity((boolean) args[0]);
                    break;
                case 4:
                    requestGameParamCallUnity((String) args[0], (int) args[1]);
                    break;
                case 5:
                    requestCashInfoCallUnity((int) args[0], (int) args[1], (String) args[2]);
                    break;
                case 6:
                    requestIntegralDataCallUnity((String) args[0], (String) args[1]);
                    break;
                case 7:
                    requestNetCashInfoCallUnity((int) args[0], (String) args[1], (String) args[2]);
                    break;
                case 8:
                    requestInviteInfoCallUnity((int) args[0], (String) args[1], (String) args[2]);
                    break;
                case 9:
                    requestGetSceneNameCallUnity();
                    break;
                // Code 11 is the payment-result path that fills payList, tradeList and
                // tradeInfoList.
                case 11:
                    PayResultCallUnity((String) args[0], (int) args[1], (String) args[2], (String) args[3]);
                    break;
                case 12:
                    requestHbGroupInfoCallUnity((int) args[0], (String) args[1], (String) args[2]);
                    break;
                case 13:
                    requestQuestionCallUnity((String) args[0], (String) args[1]);
                    break;
                case 14:
                    requestCDKeyCallUnity((String) args[0], (String) args[1], (String) args[2]);
                    break;
                case 15:
                    requestPvpInfoCallUnity((int) args[0], (String) args[1], (String) args[2]);
                    break;
                case 16:
                    requestSurveyCallUnity((String) args[0], (String) args[1]);
                    break;
                case 17:
                    requestApkUpdateCallUnity((String) args[0]);
                    break;
                case 18:
                    requestGetNodeInfoCallUnity();
                    break;
                case 20:
                    onAdStart((boolean) args[0], (String) args[1]);
                    break;
                case 21:
                    msgAdResultCall((String) args[0]);
                    break;
                case 22:
                    openWxCustomerResultCallUnity((String) args[0], (String) args[1]);
                    break;
                case 23:
                    reportUserDataCallUnity((String) args[0], (int) args[1], (String) args[2]);
                    break;
                case 24:
                    authCertifyCallUnity((String) args[0]);
                    break;
                case 25:
                    coolSplashCallUnity((String) args[0], (String) args[1]);
                    break;
                case 26:
                    unshippedCallUnity((String) args[0], (String) args[1]);
                    break;
                case 27:
                    questionnaireUnity((boolean) args[0]);
                    break;
                case 28:
                    accountLevelUnity((String) args[0]);
                    break;
                default:
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adevent(ResourceEntry event) {
        // Ad events are split by getCount. A count of 0 is reported to Unity as a click by name. A
        // count of 3 is reported as a result unless the type equals a decoded excluded type, with
        // level 0 meaning success and every other level failure. Any other count is only logged.
        if (event != null) {
            String name = event.getName();
            String type = event.getType();
            int result = event.getLevel();
            Logger2.logInfo(StringDecoder2.decode(new byte[] {}, 82), StringDecoder2.decode(new byte[] {}, 17) + event.getCount() + StringDecoder2.decode(new byte[] {}, 138) + name);
            if (event.getCount() == 0) {
                AdClickedCall(name);
            } else if (event.getCount() == 3) {
                // type.equals is called on the event's type, so a count of 3 with a null type
                // throws NullPointerException.
                if (!type.equals(StringDecoder2.decode(new byte[] {}, 152))) {
                    Logger2.logInfo(StringDecoder.decode(new byte[] {}, 45), StringDecoder.decode(new byte[] {}, 57) + result);
                    if (result == 0) {
                        AdResultCall(true, event);
                    } else {
                        AdResultCall(false, event);
                    }
                }
            }
        }
    }

    /**
     * Static, so it needs no instance, but it still reads the SdkManager singleton. The reflection
     * exceptions in the signature are passed straight to the caller, as in getScreenSafeRect.
     */
    public static boolean checkHasCutout() throws IllegalAccessException, InvocationTargetException {
        return SdkManager.getInstance().checkHasCutout();
    }

    public static String getScreenSafeRect() throws IllegalAccessException, InvocationTargetException {
        return SdkManager.getInstance().getScreenSafeRect();
    }

    /**
     * Handles SdkEvent code 11. result is compared with three decoded values. The first records
     * the payment in all three lists and sends paycode and channel. The second and third send the
     * same pair with different separators, and any other value keeps the decoded default message.
     * tradeId is appended in every case. Example: a match on the first value with paycode 7 adds 7
     * to payList and the trade id, separator and 7 to tradeList.
     */
    public void PayResultCallUnity(String result, int paycode, String channel, String tradeId) {
        String message = StringDecoder.decode(new byte[] {}, 185);
        // result.equals throws NullPointerException for a null result, before anything is recorded
        // or sent.
        if (result.equals(StringDecoder.decode(new byte[] {}, 216))) {
            // The three lists live only in this activity instance and grow until Unity calls
            // ClearPayList, ClearTradeIdList and ClearTradeInfoList. A new activity instance
            // starts with all three empty.
            payList.add(paycode);
            tradeList.add(tradeId + StringDecoder2.decode(new byte[] {}, 70) + paycode);
            tradeInfoList.add(tradeId + StringDecoder.decode(new byte[] {}, 226) + paycode + StringDecoder2.decode(new byte[] {}, 189) + channel);
            Log.e(TAG, StringDecoder.decode(new byte[] {}, 58) + tradeId + StringDecoder.decode(new byte[] {}, 37) + paycode + StringDecoder2.decode(new byte[] {}, 17) + channel);
            message = paycode + StringDecoder2.decode(new byte[] {}, 213) + channel;
        } else if (result.equals(StringDecoder.decode(new byte[] {}, 96))) {
            message = paycode + StringDecoder.decode(new byte[] {}, 95) + channel;
        } else if (result.equals(StringDecoder2.decode(new byte[] {}, 239))) {
            message = paycode + StringDecoder2.decode(new byte[] {}, 215) + channel;
        }
        message = message + StringDecoder2.decode(new byte[] {}, 143) + tradeId;
        Log.e(TAG, StringDecoder.decode(new byte[] {}, 176) + message);
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[] {}, 102), StringDecoder.decode(new byte[] {}, 183), message);
    }

    /**
     * Handles SdkEvent code 14. code, msg and type are joined in that order.
     */
    public void requestCDKeyCallUnity(String code, String msg, String type) {
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[] {}, 181), StringDecoder2.decode(new byte[] {}, 67), code + StringDecoder2.decode(new byte[] {}, 189) + msg + StringDecoder.decode(new byte[] {}, 108) + type);
    }

    /**
     * Handles SdkEvent code 13, joining code and message with a decoded separator.
     */
    public void requestQuestionCallUnity(String code, String message) {
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[] {}, 89), StringDecoder.decode(new byte[] {}, 250), code + StringDecoder2.decode(new byte[] {}, 72) + message);
    }

    /**
     * Handles SdkEvent code 16, joining code and message with a decoded separator.
     */
    public void requestSurveyCallUnity(String code, String message) {
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[] {}, 210), StringDecoder.decode(new byte[] {}, 95), code + StringDecoder.decode(new byte[] {}, 29) + message);
    }

    /**
     * Handles SdkEvent code 17 and sends the json unchanged.
     */
    public void requestApkUpdateCallUnity(String json) {
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[] {}, 212), StringDecoder.decode(new byte[] {}, 168), json);
    }

    /**
     * Handles SdkEvent code 7. code, name and key are joined in that order.
     */
    public void requestNetCashInfoCallUnity(int code, String name, String key) {
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[] {}, 73), StringDecoder.decode(new byte[] {}, 7), code + StringDecoder2.decode(new byte[] {}, 165) + name + StringDecoder2.decode(new byte[] {}, 67) + key);
    }

    /**
     * Handles SdkEvent code 5. The message order differs from the parameter order: json comes
     * first, then code, then codeJD.
     */
    public void requestCashInfoCallUnity(int code, int codeJD, String json) {
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[] {}, 162), StringDecoder.decode(new byte[] {}, 110), json + StringDecoder.decode(new byte[] {}, 134) + code + StringDecoder2.decode(new byte[] {}, 214) + codeJD);
    }

    /**
     * Handles SdkEvent code 8. code, name and msg are joined in that order.
     */
    public void requestInviteInfoCallUnity(int code, String name, String msg) {
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[] {}, 15), StringDecoder2.decode(new byte[] {}, 224), code + StringDecoder.decode(new byte[] {}, 61) + name + StringDecoder.decode(new byte[] {}, 114) + msg);
    }

    /**
     * Handles SdkEvent code 6, joining the two keys with a decoded separator.
     */
    public void requestIntegralDataCallUnity(String key1, String key2) {
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[] {}, 30), StringDecoder.decode(new byte[] {}, 41), key1 + StringDecoder2.decode(new byte[] {}, 166) + key2);
    }

    /**
     * Handles SdkEvent code 15. code, name and msg are joined in that order.
     */
    public void requestPvpInfoCallUnity(int code, String name, String msg) {
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[] {}, 221), StringDecoder2.decode(new byte[] {}, 211), code + StringDecoder2.decode(new byte[] {}, 222) + name + StringDecoder2.decode(new byte[] {}, 141) + msg);
    }


    /**
     * Handles SdkEvent code 18. It logs, then sends an empty message, so only the receiving method
     * carries meaning.
     */
    public void requestGetNodeInfoCallUnity() {
        Logger2.logInfo(StringDecoder2.decode(new byte[] {}, 0), StringDecoder2.decode(new byte[] {}, 50));
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[] {}, 2), StringDecoder2.decode(new byte[] {}, 5), "");
    }

    /**
     * Handles SdkEvent code 4. Only paramType is sent, as text.
     */
    public void requestGameParamCallUnity(String callbackG, int paramType) {
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[] {}, 199), StringDecoder.decode(new byte[] {}, 237), "" + paramType);
    }

    /**
     * Handles SdkEvent code 25. adid and result are logged, then joined with a decoded separator.
     */
    public void coolSplashCallUnity(String adid, String result) {
        Logger2.logWarning(TAG, StringDecoder2.decode(new byte[] {}, 130) + adid + StringDecoder.decode(new byte[] {}, 129) + result);
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[] {}, 155), StringDecoder.decode(new byte[] {}, 249), adid + StringDecoder2.decode(new byte[] {}, 3) + result);
    }

    /**
     * Sends two messages per ad result. The first is a summary formatted from a decoded pattern
     * with name, result flag, position, title, description, author, token and enabled, in that
     * order. The second is the entry's toString, sent to another receiver. String.format can throw
     * if the pattern's conversions do not suit these eight arguments.
     */
    public void AdResultCall(boolean result, ResourceEntry entry) {
        String sendMsg = String.format(StringDecoder2.decode(new byte[] {}, 63), entry.getName(), result, entry.getPosition(), entry.getTitle(), entry.getDescription(), entry.getAuthor(), entry.getToken(), entry.getEnabled());
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[] {}, 207), StringDecoder.decode(new byte[] {}, 9), sendMsg);
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[] {}, 28), StringDecoder.decode(new byte[] {}, 60), entry.toString());
    }

    /**
     * Handles ResourceEntry events with count 0 and sends only the name.
     */
    public void AdClickedCall(String key) {
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[] {}, 5), StringDecoder.decode(new byte[] {}, 187), key);
    }

    // Adds an invisible strip at the top right once; five taps within two seconds invoke a configured class reflectively
    public void test() {
        // onResume calls this every time, so the null check keeps the strip from being added more
        // than once per activity instance.
        if (testStrip != null) {
            return;
        }
        FrameLayout ll = new FrameLayout(this);
        testStrip = ll;
        // The transparent background keeps the strip invisible, while the click listener still
        // catches taps anywhere in its area.
        ll.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long nowTime = System.currentTimeMillis();
                // The two-second window is measured from the first tap of a run, not from the
                // previous tap. Example: taps at 0, 400, 800, 1200 and 1600 ms give counts 1 to 5
                // and fire on the fifth, while a tap at 2100 ms would start a new run at count 1.
                // clickStartTime starts at 0, so the first tap always takes the else branch.
                if (nowTime - clickStartTime < 2 * 1000) {
                    clickTime++;
                    if (clickTime >= 5) {
                        // Both counters reset before the reflective call, so even after a failure
                        // the next tap starts a new run.
                        clickTime = 0;
                        clickStartTime = 0;
                        Logger2.logInfo(TAG, StringDecoder2.decode(new byte[] {}, 23));

                        // The class name comes from ConfigStore. A missing or unknown name makes
                        // the lookup below fail, and the catch only logs it.
                        String path = ConfigStore.getInstance().getString(StringDecoder.decode(new byte[] {}, 239));

                        Logger2.logInfo(TAG, StringDecoder.decode(new byte[] {}, 173) + path);
                        try {
                            Class<?> cls = Class.forName(path);
                            // The class needs a public no-argument constructor, and the method
                            // must be public and take exactly one Activity parameter, because
                            // getMethod looks up that signature.
                            Object obj = cls.newInstance();
                            Class[] classes = {Activity.class};
                            Object[] args = {GameSdkActivity.this};
                            String name = ConfigStore.getInstance().getString(StringDecoder.decode(new byte[] {}, 6), StringDecoder.decode(new byte[] {}, 248));
                            // An empty configured method name falls back to a decoded default
                            // name.
                            Method method = cls.getMethod(TextUtils.isEmpty(name) ? StringDecoder2.decode(new byte[] {}, 190) : name, classes);
                            method.invoke(obj, args);
                        } catch (Exception e) {
                            Logger2.logInfo(TAG, StringDecoder2.decode(new byte[] {}, 152) + e.toString());
                        }
                    }
                } else {
                    clickTime = 1;
                    clickStartTime = nowTime;
                }
                Logger2.logInfo(TAG, StringDecoder2.decode(new byte[] {}, 204) + clickTime);
            }
        });
        // The dp sizes are converted to pixels for this display, and top-right gravity pins the 10
        // by 60 dp strip to that corner of the content view.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DpConverter.dp(this, 10.0F), DpConverter.dp(this, 60.0F));
        params.gravity = Gravity.TOP | Gravity.RIGHT;
        addContentView(ll, params);
    }

    /**
     * Payment codes recorded by PayResultCallUnity, one entry per success with duplicates allowed,
     * removed one at a time by ClearPayList.
     */
    public ArrayList<Integer> payList = new ArrayList<>();
    /**
     * Each entry is the trade id, a separator and the paycode; ClearTradeIdList matches against it
     * by substring.
     */
    public ArrayList<String> tradeList = new ArrayList<>();
    /**
     * Each entry also carries the channel after the paycode; this list is kept and cleared
     * separately from tradeList.
     */
    public ArrayList<String> tradeInfoList = new ArrayList<>();
    /**
     * Start time of the current tap run on the hidden strip; 0 means no run is open.
     */
    private long clickStartTime;
    /**
     * Taps counted in the current run; reset when the action fires or when a run expires.
     */
    private int clickTime;
    /**
     * Set once by test and used as the guard that stops a second strip from being added.
     */
    private FrameLayout testStrip;

    /**
     * super runs first, so SDK observers see the start only after the base activity has handled
     * it; onStop follows the same order.
     */
    @Override
    public void onStart() {
        super.onStart();
        gameLifecycle.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        gameLifecycle.onStop();
    }

    /**
     * Unregistering balances the register call in onCreate. Without it, EventBus would keep this
     * destroyed activity as a subscriber and go on delivering posts to it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        gameLifecycle.onDestroy();
    }

    /**
     * Keys are disabled immediately on pause, so onKeyDown and onKeyUp ignore input until onResume
     * restores the flag.
     */
    @Override
    public void onPause() {
        super.onPause();
        gameManager.setKeyEnable(false, 0L);
        gameLifecycle.onPause(this);
    }

    /**
     * In order, this restores the key flag to SdkManager's isKey() value with 600 as the second
     * argument (against 0 on pause), forwards the resume, and reports window focus as gained
     * before any platform focus event. It then installs the hidden strip through test.
     */
    @Override
    public void onResume() {
        super.onResume();
        gameManager.setKeyEnable(gameManager.isKey(), 600L);
        gameLifecycle.onResume(this);
        onWindowFocusChanged(true);
        test();
    }

    /**
     * Does not call super, so the base activity's default back handling does not run. What back
     * does is left entirely to the delegate.
     */
    @Override
    public void onBackPressed() {
        gameLifecycle.onBackPressed();
    }

    /**
     * Returning false while keys are disabled leaves the event unconsumed and keeps it from the
     * Unity player's handling in super; onKeyUp follows the same rule.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!gameManager.getKeyEnable()) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (!gameManager.getKeyEnable()) {
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        gameLifecycle.onNewIntent(this, intent);
    }

    /**
     * Results for every request code are forwarded to the delegate after super; no request code is
     * filtered here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        gameLifecycle.onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * onResume also calls this directly with true, so the delegate can see a focus gain twice:
     * once from onResume and once from the platform.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        gameLifecycle.onWindowFocusChanged(hasFocus);
        Logger2.logInfo(TAG, StringDecoder2.decode(new byte[] {}, 120));
    }

    /**
     * The ad holders are static fields on ViewRegistry, and the null checks skip whichever is not
     * set. Both are notified after super.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AdLoadRequest adLoadRequest = ViewRegistry.adLoadRequest;
        if (adLoadRequest != null) {
            adLoadRequest.onConfigChanged();
        }
        AdSource adSource = ViewRegistry.adSource;
        if (adSource != null) {
            adSource.onConfigChanged();
        }
    }

    /**
     * The requested orientation is set before super.onCreate, so it is already in place when the
     * base activity builds the Unity player. If reading the config fails, the error is ignored and
     * the orientation is left as it was.
     */
    @Override
    public void onCreate(Bundle bundle) {
        try {
            setRequestedOrientation(ConfigProvider.getConfig().getOrientation());
        } catch (Exception ignored) {
        }
        // The hidden-strip counters are reset each time the activity is created.
        clickStartTime = 0;
        clickTime = 0;
        super.onCreate(bundle);
        // Registration comes after super.onCreate and before init, so the subscribers are active
        // before SdkManager receives this activity's context.
        EventBus.getDefault().register(this);
        init();
        // The delegate's onCreate runs after init, so the manager is already observing the
        // lifecycle when creation is forwarded.
        gameLifecycle.onCreate(bundle, this);

        // Both config flags are optional. An exception while reading them is swallowed, and
        // creation continues with whatever was applied before the failure.
        try {
            boolean configHideUpdate = ConfigProvider.getConfig().isHideUpdate();
            if (configHideUpdate) {
                hideUpdateWin();
            }
            // setForceUpdate is called only with true; a false flag leaves SdkManager's setting as
            // it is.
            boolean force = ConfigProvider.getConfig().isForceUpdate();
            if (force) {
                SdkManager.getInstance().setForceUpdate(force);
            }
        } catch (Exception ignored) {

        }
        // The exit listener destroys mUnityPlayer, the player held by the base activity, and this
        // activity does not call finish here.
        SdkManager.getInstance().setExitCallBack(new SdkManager.ExitListener() {
            @Override
            public void onExit() {
                Logger2.logInfo(TAG, StringDecoder2.decode(new byte[] {}, 173));
                mUnityPlayer.destroy();
            }
        });
    }
}
