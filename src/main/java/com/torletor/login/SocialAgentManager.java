/*
 * Loads social login plugins whose class names come from an encrypted asset config. Each is
 * created by reflection and used for activity lifecycle events and for login, share, invite and
 * user-info calls, routed by the agent type number the caller passes. init() must run first
 * (activityOnCreate calls it): it fills pluginNames, loads each agent, then reads a default agent
 * type from a bundled XML asset. Calls made without a caller callback copy the result into a
 * HashMap and pass it to the single ResultListener, tagged with one of the call-name constants. A
 * separate channel holds wxAppid: callbacks registered before it is set are queued, and each is
 * fired once by setWxAppid.
 */
package com.torletor.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.plugin.api.SocialAgent;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

import app.core.platform.runtime.context.AppHolder;
import app.core.platform.runtime.config.ConfigManager;
import app.config.loader.UiHandler;
import app.config.loader.EncryptedAssetLoader;
import app.core.platform.support.loader.Logger2;
import app.core.callback.WxConfigCallback;
import app.core.callback.CallbackResult;
import app.core.callback.ResultCallback;
import app.text.codec.string.decoder.StringDecoder;
import app.text.codec.string.decoder.StringDecoder2;

/**
 * 社交登录类管理器：
 * 1、加载所有登录渠道，并对外提供接口
 */


public class SocialAgentManager {

    /**
     * Grows only inside the init callback that loadAgent passes to each plugin. Every lookup and
     * lifecycle forward scans it in insertion order, so the first agent reporting a given type
     * wins.
     */
    private List<SocialAgent> agents = new ArrayList<>();

    /**
     * Set to true inside init's synchronized block before any loading, so later init calls (one
     * per activityOnCreate) do nothing, even if loading failed.
     */
    private boolean initialized = false;

    /**
     * Read by getDefaultAgent. It is 0 until init runs, then 1 unless the default-type asset names
     * one of the other recognised values, which give 2, 3 or 4.
     */
    private int defaultAgentType = 0;

    /**
     * Created on the first getInstance call and shared after that. Every instance method resolves
     * agents through getInstance() rather than this.
     */
    private static SocialAgentManager instance = null;

    /**
     * Volatile, so readers see the latest write. A null or empty value means the id is not known
     * yet, and registerWxConfigCallback queues callbacks instead of answering them.
     */
    private volatile String wxAppid;

    /**
     * Created lazily under the class lock in registerWxConfigCallback. Being copy-on-write, it
     * lets notifyWxConfigCallbacks remove entries while iterating without disturbing the iterator.
     */
    private CopyOnWriteArrayList<WxConfigCallback> wxConfigCallbacks;

    /** Names the call whose result a ResultListener gets. */
    public static final String LOGIN = "login", ASK = "askPeopleForSomething", UPDATE_USER_INFO = "updateUserInfo", SHARE = "share";

    /** Gets the results of the calls made without a callback. */
    public interface ResultListener {
        /**
         * call is one of LOGIN, ASK, UPDATE_USER_INFO or SHARE; data is the map built from that
         * call's CallbackResult.
         */
        void onResult(String call, HashMap<String, String> data);
    }

    /**
     * Holds only one listener; setting another replaces it. While it is null, handOn drops
     * results.
     */
    private volatile ResultListener resultListener;

    public void setResultListener(ResultListener listener) {
        resultListener = listener;
    }

    private void handOn(String call, HashMap<String, String> data) {
        // The field is copied to a local once, so a concurrent setResultListener(null) between the
        // null check and the call cannot cause a NullPointerException.
        ResultListener listener = resultListener;
        if (listener != null) {
            listener.onResult(call, data);
        }
    }

    public static SocialAgentManager getInstance() {
        if (instance == null) {
            instance = new SocialAgentManager();
        }
        return instance;
    }

    /**
     * Returns the live list, not a copy. The init callback in loadAgent adds agents through it.
     */
    public static List getAgents(SocialAgentManager socialAgentManager) {
        return socialAgentManager.agents;
    }


    /**
     * The id is written before the class lock is taken in notifyWxConfigCallbacks. A registration
     * holding the lock either sees the new id and answers at once, or queues before the flush
     * runs, so no callback is left waiting.
     */
    public void setWxAppid(String appid) {
        this.wxAppid = appid;
        notifyWxConfigCallbacks();
    }


    /**
     * A null callback is ignored, but the queue is still created first.
     */
    public void registerWxConfigCallback(WxConfigCallback callback) {
        synchronized (SocialAgentManager.class) {
            if (wxConfigCallbacks == null) {
                wxConfigCallbacks = new CopyOnWriteArrayList<>();
            }
            if (callback == null) {
                return;
            }
            if (TextUtils.isEmpty(wxAppid)) {
                wxConfigCallbacks.add(callback);
            } else {
                // Runs synchronously on the caller's thread while the class lock is held.
                callback.onWxAppid(wxAppid);
            }
        }
    }

    /**
     * Each queued callback gets the current id once and is then removed, even when the id passed
     * to setWxAppid was empty. A later setWxAppid only reaches callbacks queued since the last
     * flush.
     */
    private void notifyWxConfigCallbacks() {
        synchronized (SocialAgentManager.class) {
            if (wxConfigCallbacks == null || wxConfigCallbacks.size() == 0) {
                Logger2.logDebug(StringDecoder.decode(new byte[]{}, 84), StringDecoder2.decode(new byte[]{}, 24));
                return;
            }
            //appid 已经赋值过
            Iterator<WxConfigCallback> iterator = wxConfigCallbacks.iterator();
            while (iterator.hasNext()) {
                WxConfigCallback next = iterator.next();
                next.onWxAppid(wxAppid);
                // Removing from a CopyOnWriteArrayList leaves this iterator walking the snapshot
                // taken when iteration began, so every queued callback is visited.
                wxConfigCallbacks.remove(next);
            }
        }
    }

    //插件名称列表
    private static final List<String> pluginNames = new ArrayList<String>() {
    };

    /**
     * 读取插件配置，加载到 pluginNames 中。
     */
    private void loadAgentNames(Context context) {
        // A config key gives the asset name. EncryptedAssetLoader returns one XML text per entry,
        // and from each document the text of the first element with a fixed tag becomes a plugin
        // class name. A null or empty entry list returns with pluginNames empty.
        Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 63), StringDecoder2.decode(new byte[]{}, 148));
        // A null context returns before the clear, so names from an earlier call stay in the
        // static list.
        if (context == null) return;
        // pluginNames is static, so it is cleared before rereading to avoid duplicate names.
        pluginNames.clear();
        try {
            try {
                String socialFileName = ConfigManager.getInstance().getString(StringDecoder.decode(new byte[]{}, 64));
                Logger2.logWarning(StringDecoder.decode(new byte[]{}, 208), StringDecoder.decode(new byte[]{}, 243) +socialFileName);
                List<String> xmlEntries = EncryptedAssetLoader.loadAllEntries(context,socialFileName);
                Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 183), StringDecoder2.decode(new byte[]{}, 184) + xmlEntries);
                if(xmlEntries==null||xmlEntries.size()==0){
                    Logger2.logWarning(StringDecoder.decode(new byte[]{}, 85), StringDecoder.decode(new byte[]{}, 27));
                    return;
                }
                for (String xmlText : xmlEntries) {
                    DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
                    DocumentBuilder factoryDocumentBuilder = documentBuilderFactory.newDocumentBuilder();
                    // getBytes uses the platform default charset to turn the text back into bytes
                    // for the parser.
                    Document xmlDocument = factoryDocumentBuilder.parse(new ByteArrayInputStream(xmlText.getBytes()));
                    Element rootElement = xmlDocument.getDocumentElement();
                    if (rootElement == null) {
                        continue;
                    }
                    Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 85), StringDecoder2.decode(new byte[]{}, 46));
                    // item(0) is null when the tag is absent, and then this entry adds no name.
                    // Only the first matching element in each document counts.
                    Element clsNameElement = (Element) rootElement.getElementsByTagName(StringDecoder.decode(new byte[]{}, 141)).item(0);
                    if (clsNameElement != null) {
                        pluginNames.add(clsNameElement.getTextContent());
                        Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 168), StringDecoder.decode(new byte[]{}, 198) + clsNameElement.getTextContent());
                    }
                }
            } catch (IOException e) {
                // These catches sit outside the loop, so a failure on one entry skips all later
                // entries. Names already added are kept.
                e.printStackTrace();
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            }
        } catch (Throwable t) {
            //记录异常后继续抛出
            Logger2.logWarning(StringDecoder.decode(new byte[]{}, 130), StringDecoder2.decode(new byte[]{}, 60));
            // Rethrowing a Throwable compiles because checked exceptions were caught inside, so
            // only unchecked exceptions and errors reach here. They propagate into init after
            // initialized is already true.
            throw t;
        }
        Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 64), StringDecoder2.decode(new byte[]{}, 37));
    }

    /**
     * 通过插件的类名动态加载插件中的 class，并将该 class 应用到 SocialAgentManager 中，实现插件化开发
     */
    private void loadAgent(final String packageName) {
        //加载插件，并且通过实例化第一个类
        String className = StringDecoder.decode(new byte[]{}, 101) + packageName;
        // className is built only for this log line; the class is loaded from packageName itself,
        // used as a fully qualified class name.
        Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 161), className);
        if (packageName == null)
            return;
        Class<?> clazz = getClass();
        Class<SocialAgent> agentClass = SocialAgent.class;
        ClassLoader classLoader = clazz.getClassLoader();
        try {
            // Uses this class's own class loader, so plugin classes must be on the app's class
            // path.
            Class<?> loadClass = classLoader.loadClass(packageName);
            // Classes that do not implement SocialAgent are skipped without a log entry.
            if (agentClass.isAssignableFrom(loadClass)) {
                // newInstance needs an accessible no-arg constructor. Any failure here or in init
                // is caught below and only printed.
                final SocialAgent agent = (SocialAgent) loadClass.newInstance();
                Logger2.logWarning(StringDecoder.decode(new byte[]{}, 37), StringDecoder.decode(new byte[]{}, 39));
                //初始化该SDK
                agent.init(AppHolder.getInstance().getContext(), new Runnable() {
                    @Override
                    public void run() {
                        Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 16), StringDecoder2.decode(new byte[]{}, 121) + packageName);
                        getAgents(SocialAgentManager.this).add(agent);
                    }
                });
            }
        } catch (Exception e) {
            // One plugin failing to load does not stop init from trying the remaining names.
            e.printStackTrace();
        }

    }

    public void init() {
        // Locks the instance, so two threads calling init cannot both load plugins. The order is:
        // plugin names, then agents, then the default type.
        synchronized (this) {
            if (!initialized) {
                initialized = true;
                //加载插件，并且通过实例化第一个类
                Context context = AppHolder.getInstance().getContext();
                loadAgentNames(context);
                for (String name : pluginNames) {
                    loadAgent(name);
                }
                InputStream inputStream = null;
                //TODO：这里直接写死了
                defaultAgentType = 1;
                try {
                    // Opened as a plain asset, unlike the encrypted plugin list.
                    inputStream = AppHolder.getInstance().getContext().getAssets().open(StringDecoder2.decode(new byte[]{}, 99));
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    DocumentBuilder builder = factory.newDocumentBuilder();
                    Document document = builder.parse(inputStream);
                    Element root = document.getDocumentElement();
                    // 根据文档获得根元素
                    if (root == null) {
                    } else {
                        // The text of the first element with a fixed tag is compared
                        // case-insensitively against four names, giving 1 to 4. Text matching none
                        // of them keeps 1.
                        Element clsNameElement = (Element) root.getElementsByTagName(StringDecoder.decode(new byte[]{}, 1)).item(0);
                        if(clsNameElement!=null){
                            String val = clsNameElement.getTextContent();
                            if (val.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 195))) {
                                defaultAgentType = 1;
                            } else if (val.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 19))) {
                                defaultAgentType = 2;
                            } else if (val.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 21))) {
                                defaultAgentType = 3;
                            } else if (val.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 201))) {
                                defaultAgentType = 4;
                            }
                        }
                    }
                } catch (Exception ex) {
                } finally {
                    try {
                        // Closed in finally so the asset stream is released even when parsing
                        // throws. A close failure is ignored.
                        if (inputStream != null) inputStream.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
    }

    /**
     * Each activityOn method forwards to every agent currently in the list, in insertion order.
     * Agents whose init callback has not yet run receive nothing.
     */
    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        for (SocialAgent agent : agents) {
            agent.onActivityResult(activity, requestCode, resultCode, intent);
        }
    }

    public void activityOnConfigurationChanged(Activity activity, Configuration newConfig) {
        for (SocialAgent agent : agents) {
            agent.onConfigurationChanged(activity, newConfig);
        }
    }

    public void activityOnCreate(Activity activity) {
        // Calling init here means the first activity creation triggers plugin loading. Agents
        // whose init callback ran synchronously already get this onCreate.
        init();
        for (SocialAgent agent : agents) {
            agent.onCreate(activity);
        }
    }

    public void activityOnDestroy(Activity activity) {
        for (SocialAgent agent : agents) {
            agent.onDestroy(activity);
        }
    }

    public void activityOnNewIntent(Activity activity, Intent intent) {
        for (SocialAgent agent : agents) {
            agent.onNewIntent(activity, intent);
        }
    }

    public void activityOnPause(Activity activity) {
        for (SocialAgent agent : agents) {
            agent.onPause(activity);
        }
    }

    public void activityOnRestart(Activity activity) {
        for (SocialAgent agent : agents) {
            agent.onRestart(activity);
        }
    }

    public void activityOnResume(Activity activity) {
        for (SocialAgent agent : agents) {
            agent.onResume(activity);
        }
    }

    public void activityOnSaveInstanceState(Activity activity, Bundle outState) {
        for (SocialAgent agent : agents) {
            agent.onSaveInstanceState(activity, outState);
        }
    }

    public void activityOnStop(Activity activity) {
        for (SocialAgent agent : agents) {
            agent.onStop(activity);
        }
    }

    public void activityOnStart(Activity activity) {
        for (SocialAgent agent : agents) {
            agent.onStart(activity);
        }
    }

    public void askPeopleForSomething(int what, String[] keys, String defaultKey, String desc, int loginType) {
        // With no agent of this type, nothing happens and the listener is never called.
        SocialAgent ag = getInstance().getAgent(loginType);
        if (ag != null) {
            ag.askPeopleForSomething(what, keys, defaultKey, desc, new ResultCallback() {
                @Override
                public void onResult(CallbackResult result) {
                    // A new map is made per result and passed to result.setData before handOn, so
                    // the listener receives that same map instance, tagged ASK.
                    HashMap<String, String> data = new HashMap<>();
                    result.setData(data);
                    handOn(ASK, data);
                }
            });
        }
    }

    /**
     * A linear scan that returns the first match. It returns null when no agent reports the type,
     * which includes any call before init.
     */
    public SocialAgent getAgent(int agentType) {
        for (SocialAgent agent : agents) {
            if (agent.getAgentType() == agentType) {
                return agent;
            }
        }
        return null;
    }

    public SocialAgent getDefaultAgent() {
        // Before init this looks up type 0.
        return getAgent(defaultAgentType);
    }

    /**
     * Runs synchronously on the caller's thread, unlike login. It returns null when there is no
     * agent or the agent has no result.
     */
    public HashMap<String, String> getLoginResult(int loginType) {
        SocialAgent ag = getInstance().getAgent(loginType);
        if (ag != null) {
            CallbackResult result = ag.getLoginResult();
            if (result != null) {
                HashMap<String, String> data = new HashMap<>();
                result.setData(data);
                return data;
            }
        }
        return null;
    }

    public HashMap<String, String> getUserInfo(int loginType) {
        SocialAgent ag = getInstance().getAgent(loginType);
        if (ag != null) {
            CallbackResult result = ag.getUserInfo();
            if (result != null) {
                HashMap<String, String> data = new HashMap<>();
                result.setData(data);
                return data;
            }
        }
        return null;
    }


    public void invite(final HashMap<String, String> dict) {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                // Posted to the UI thread. It needs a non-null value under one key, then parses
                // another key's value as the agent type; non-numeric text makes Integer.parseInt
                // throw there. The invite result is discarded.
                if (dict != null && dict.get(StringDecoder.decode(new byte[]{}, 203)) != null) {
                    SocialAgent agent = getInstance().getAgent(Integer.parseInt(dict.get(StringDecoder.decode(new byte[]{}, 255))));
                    if (agent != null) {
                        agent.invite(dict, new ResultCallback() {
                            @Override
                            public void onResult(CallbackResult result) {
                            }
                        });
                    }
                }
            }
        });
    }


    /**
     * The synchronous counterpart of invite. It returns false when dict is null, the key is
     * missing or no agent matches.
     */
    public Boolean inviteEnable(HashMap<String, String> dict) {
        if (dict != null && dict.get(StringDecoder.decode(new byte[]{}, 71)) != null) {
            SocialAgent agent = getInstance().getAgent(Integer.parseInt(dict.get(StringDecoder.decode(new byte[]{}, 232))));
            if (agent != null) {
                return agent.inviteEnable();
            }
        }
        return false;
    }


    /**
     * Each of the following query helpers returns false when no agent has the given type.
     */
    public boolean isInited(int loginType) {
        SocialAgent ag = getInstance().getAgent(loginType);
        if (ag != null) {
            return ag.isInited();
        }
        return false;
    }

    public boolean isLogined(int loginType) {
        SocialAgent ag = getInstance().getAgent(loginType);
        if (ag != null) {
            return ag.isLogined();
        }
        return false;
    }

    public boolean isSupportSocialAgent(int loginType) {
        SocialAgent ag = getInstance().getAgent(loginType);
        if (ag != null) {
            return ag.isSupportSocialAgent();
        }
        return false;
    }

    /**
     * Does nothing when no agent matches.
     */
    public void launchMiniProgram(int loginType, String miniProgramId, String path) {
        SocialAgent ag = getInstance().getAgent(loginType);
        if (ag != null) {
            ag.launchMiniProgram(miniProgramId, path);
        }
    }

    public void launchPage(int loginType,String packageName, String webUrl) {
        // Acts only for type 3. getPackageInfo throws when the package is not installed, and that
        // exception, or any failure of the first startActivity, falls through to opening webUrl
        // instead.
        if(loginType==3){
            try {
                AppHolder.getInstance().getContext().getPackageManager().getPackageInfo(StringDecoder2.decode(new byte[]{}, 79), 0);
                Uri uri = Uri.parse(StringDecoder2.decode(new byte[]{}, 172)+packageName);
                Intent intent = new Intent(StringDecoder2.decode(new byte[]{}, 237), uri);
                AppHolder.getInstance().getContext().startActivity(intent);
            } catch (Exception e) {
                Uri uri = Uri.parse(StringDecoder.decode(new byte[]{}, 143)+webUrl);
                Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 227), uri);
                AppHolder.getInstance().getContext().startActivity(intent);
            }
        }
    }

    /**
     * Posted to the UI thread. The result goes to the ResultListener tagged LOGIN. With no
     * matching agent, nothing is reported.
     */
    public void login(final int loginType) {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                SocialAgent ag = getInstance().getAgent(loginType);
                if (ag != null) {
                    ag.login(new ResultCallback() {
                        @Override
                        public void onResult(CallbackResult result) {
                            HashMap<String, String> data = new HashMap<>();
                            result.setData(data);
                            handOn(LOGIN, data);
                        }

                    });
                }
            }
        });
    }

    public void login(final int loginType,final int isCurrentAccount) {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                SocialAgent ag = getInstance().getAgent(loginType);
                if (ag != null) {
                    // isCurrentAccount is passed through unchanged as the mode argument of
                    // loginWithMode.
                    ag.loginWithMode(isCurrentAccount,new ResultCallback() {
                        @Override
                        public void onResult(CallbackResult result) {
                            HashMap<String, String> data = new HashMap<>();
                            result.setData(data);
                            handOn(LOGIN, data);
                        }

                    });
                }
            }
        });
    }

    public void login(final int loginType, final ResultCallback callback) {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                SocialAgent ag = getInstance().getAgent(loginType);
                if (ag != null) {
                    ag.login(callback);
                }else{
                    // The callback gets null when no agent matches, so the caller always hears
                    // back and must handle a null result.
                    callback.onResult(null);
                }
            }
        });
    }

    /**
     * Posted to the UI thread. It does nothing when no agent matches.
     */
    public void logout(final int loginType) {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                SocialAgent ag = getInstance().getAgent(loginType);
                if (ag != null) {
                    ag.logout();
                }
            }
        });
    }

    /**
     * Posted to the UI thread. It does nothing when no agent matches.
     */
    public void openApplication(final int loginType) {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                SocialAgent ag = getInstance().getAgent(loginType);
                if (ag != null) {
                    ag.openApplication();
                }
            }
        });
    }

    public void openWxCustomer(final String contactId, final String extData, final ResultCallback executeCallback) {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                // Always uses agent type 1, whatever the caller's login type.
                SocialAgent ag = getInstance().getAgent(1); //微信登录
                if (ag != null) {
                    ag.openWxCustomer(contactId, extData, executeCallback);
                }else{
                    // executeCallback gets null when no type 1 agent is loaded.
                    executeCallback.onResult(null);
                }
            }
        });
    }

    /**
     * Synchronous, and a no-op when no agent matches.
     */
    public void setUserInfo(int loginType, HashMap<String, String> info) {
        SocialAgent ag = getInstance().getAgent(loginType);
        if (ag != null) {
            ag.setUserInfo(info);
        }
    }


    public void share(final HashMap<String, String> dict) {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                // Same key checks and parsing as invite. Unlike the other listener paths, it
                // passes result.getData() directly, and a null result reports nothing.
                if (dict != null && dict.get(StringDecoder2.decode(new byte[]{}, 234)) != null) {
                    SocialAgent agent = getInstance().getAgent(Integer.parseInt(dict.get(StringDecoder2.decode(new byte[]{}, 18))));
                    if (agent != null) {
                        agent.share(dict, new ResultCallback() {
                            @Override
                            public void onResult(CallbackResult result) {
                                if (result != null) {
                                    handOn(SHARE, result.getData());
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    public void updateUserInfo(final int loginType, final int updateType) {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                SocialAgent ag = getInstance().getAgent(loginType);
                if (ag != null) {
                    // An updateType of 0 uses plain updateUserInfo; any other value goes to
                    // updateUserInfoByType with that type. Both report under UPDATE_USER_INFO.
                    if (updateType == 0) {
                        ag.updateUserInfo(new ResultCallback() {
                            @Override
                            public void onResult(CallbackResult result) {
                                HashMap<String, String> data = new HashMap<>();
                                result.setData(data);
                                handOn(UPDATE_USER_INFO, data);
                            }
                        });
                    } else {
                        ag.updateUserInfoByType(new ResultCallback() {
                            @Override
                            public void onResult(CallbackResult result) {
                                HashMap<String, String> data = new HashMap<>();
                                result.setData(data);
                                handOn(UPDATE_USER_INFO, data);
                            }
                        }, updateType);
                    }
                }
            }
        });

    }

    public void updateUserInfo(final int loginType, final ResultCallback callback) {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                SocialAgent ag = getInstance().getAgent(loginType);
                if (ag != null) {
                    ag.updateUserInfo(callback);
                }else{
                    // The caller's callback gets null when no agent matches, mirroring the
                    // callback form of login.
                    callback.onResult(null);
                }
            }
        });
    }


}
