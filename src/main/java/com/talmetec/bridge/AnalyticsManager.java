/*
 * Fans out app lifecycle, game-economy and custom analytics calls to a list of AnalyticsListener
 * objects, and mirrors some events to PluginHub as key behaviors. The listener class names come
 * from encrypted XML entries that applicationAttachBaseContext decrypts, parses and instantiates
 * by reflection. That call is the only place the list is filled, so it must run before every other
 * callback, or those callbacks reach no one. Most overrides just loop over the list in load order.
 * The event, level and player-level paths also call recordKeyBehavior, which probes PluginHub once
 * and keeps the result in keyBehaviorState.
 */
package com.talmetec.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.device.DeviceInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import sdk.common.base.codec.strings.StringDecoder;
import sdk.common.base.codec.strings.TextDecoder;
import app.task.base.cache.instances.AnalyticsListener;
import app.tracking.PluginHub;
import sdk.platform.support.tools.analytics.AnalyticsBase;
import app.config.loader.CryptoUtils;
import app.config.loader.EncryptedAssetLoader;
import app.config.loader.InstallTracker;
import app.config.loader.MmkvStore;

public class AnalyticsManager extends AnalyticsBase {

    /**
     * Every dispatch loop walks this list in load order. Nothing clears it, so each
     * applicationAttachBaseContext call appends fresh instances.
     */
    private final List<AnalyticsListener> listeners = new ArrayList<>();
    // -1: not checked yet, 0: plugin hub unavailable, 1: plugin hub available
    private int keyBehaviorState = -1;
    /**
     * Set by the first init call, so later calls return at once without rerunning listener init or
     * the startup events.
     */
    private boolean initialized = false;

    // Reads the listener class names from the encrypted XML entries and instantiates them
    private void loadListeners(Context context) {
        List<String> classNameList = new ArrayList<>();
        try {
            // Decrypts every entry with a key built from a decoded string. A null or empty result
            // means no listener is loaded.
            List<String> xmlList = EncryptedAssetLoader.loadAllEntries(context, CryptoUtils.toKeyBytes(StringDecoder.decode(new byte[]{}, 82)));
            if (xmlList == null || xmlList.size() == 0)
                return;

            for (String xmlStr : xmlList) {
                // A new factory and builder are made for each entry, and entity expansion is
                // turned off before parsing.
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                factory.setExpandEntityReferences(false);
                DocumentBuilder documentBuilder = factory.newDocumentBuilder();
                // getBytes uses the platform default charset, so the text is re-encoded that way
                // for the parser.
                Document document = documentBuilder.parse(new ByteArrayInputStream(xmlStr.getBytes()));
                Element element = document.getDocumentElement();
                if (element == null)
                    continue;
                // Only the first element with the decoded tag name anywhere under the root is
                // read, and its text is taken as a fully qualified class name. Entries without
                // such an element are skipped.
                NodeList nameNodeList = element.getElementsByTagName(StringDecoder.decode(new byte[]{}, 82));
                Element item = (Element) nameNodeList.item(0);
                if (item == null) {
                    continue;
                }
                // Names repeated across entries are dropped, so each class is instantiated at most
                // once per call.
                if (!classNameList.contains(item.getTextContent())) {
                    classNameList.add(item.getTextContent());
                }
            }
        } catch (IOException e) {
            // An I/O or parse failure on one entry ends the loop. Because the loading loop below
            // sits outside the try, names gathered from earlier entries are still loaded.
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }


        for (String className : classNameList) {
            loadListener(className, context);
        }
    }

    /**
     * Loads the named class through this class's loader and keeps it only if it is assignable to
     * AnalyticsListener. The instance comes from the no-argument constructor.
     */
    private void loadListener(String name, Context context) {
        if (name == null)
            return;
        ClassLoader classLoader = getClass().getClassLoader();
        try {
            Class<? extends AnalyticsListener> baseClass = AnalyticsListener.class;
            Class<?> clazz = classLoader.loadClass(name);
            // Classes of any other type are ignored without error.
            if (baseClass.isAssignableFrom(clazz)) {
                Class<? extends AnalyticsListener> clazz1 = (Class<? extends AnalyticsListener>) clazz;
                AnalyticsListener listener = clazz1.newInstance();
                listeners.add(listener);
            }
        } catch (Exception e) {
            // classes that cannot be loaded or instantiated are skipped
        }
    }

    /**
     * Looks the instance up in the AnalyticsBase registry by this class and casts it, so the
     * registry must hold an AnalyticsManager under that key.
     */
    public static AnalyticsManager getInstance() {
        return (AnalyticsManager) AnalyticsBase.getInstance(AnalyticsManager.class);
    }

    /**
     * Forwards an event to PluginHub.keyBehaviorEvent when the hub can be reached. The first call
     * probes PluginHub.getInstance. Any Throwable from that probe, including a linkage error,
     * leaves the state at 0, so later calls skip the hub without retrying.
     */
    public void recordKeyBehavior(String eventName, HashMap<String, String> eventDetail) {
        if (keyBehaviorState == -1) {
            // Set to 0 before the probe so that a failed probe is final.
            keyBehaviorState = 0;
            try {
                PluginHub.getInstance();
                keyBehaviorState = 1;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        if (keyBehaviorState == 1)
            PluginHub.getInstance().keyBehaviorEvent(eventName, eventDetail);
    }

    @Override
    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (AnalyticsListener listener : listeners) {
            listener.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void activityOnCreate(Activity activity) {
        for (AnalyticsListener listener : listeners) {
            listener.onCreate(activity);
        }
    }

    @Override
    public void activityOnDestroy(Activity activity) {
        for (AnalyticsListener listener : listeners) {
            listener.onDestroy(activity);
        }
    }

    @Override
    public void activityOnPause(Activity activity) {
        for (AnalyticsListener listener : listeners) {
            listener.onPause(activity);
        }
    }

    @Override
    public void activityOnResume(Activity activity) {
        for (AnalyticsListener listener : listeners) {
            listener.onResume(activity);
        }
    }

    @Override
    public void applicationAttachBaseContext(Application application, Context base) {
        // Loading happens here, before the listeners' own attach hook, so the listeners exist for
        // every later callback.
        loadListeners(application);
        for (AnalyticsListener listener : listeners) {
            listener.applicationAttachBaseContext(application);
        }
    }

    @Override
    public void applicationOnCreate(Application application) {
        for (AnalyticsListener listener : listeners) {
            listener.applicationOnCreate(application);
        }
    }

    @Override
    public void bonus(double virtualCurrencyAmount, int virtualCurrencyType) {
        for (AnalyticsListener listener : listeners) {
            listener.bonus(virtualCurrencyAmount, virtualCurrencyType);
        }
    }

    @Override
    public void bonus(String itemId, int itemType, double amount, int count) {
        for (AnalyticsListener listener : listeners) {
            listener.bonus(itemId, itemType, amount, count);
        }
    }

    @Override
    public void buy(String itemId, int itemType, double amount) {
        for (AnalyticsListener listener : listeners) {
            listener.buy(itemId, itemType, amount);
        }
    }

    @Override
    public void crashUpload(String paramsKey, HashMap<String, Object> paramsValue) {
        // One try wraps the whole loop, so a listener that throws stops delivery to the ones after
        // it. The error is printed, not rethrown.
        try {
            for (AnalyticsListener listener : listeners) {
                listener.crashUpload(paramsKey, paramsValue);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void event(Context context, String event) {
        // Events that are empty or lack a decoded prefix pass through unchanged with no detail
        // map. Prefixed events instead get a session-value map and go through the map overload, so
        // the listeners' two-argument event is never called for them.
        if (TextUtils.isEmpty(event) || !event.startsWith(StringDecoder.decode(new byte[]{}, 43))) {
            for (AnalyticsListener listener : listeners) {
                listener.event(context, event);
            }
            recordKeyBehavior(event, null);
            return;
        }
        HashMap<String, String> map = new HashMap<>();


        // The reported value is capped at 40. For 55 the map holds "40" under one key plus a fixed
        // flag entry, and "55" under the uncapped key. For 12 it holds "12" under a different key
        // and "12" under the uncapped key.
        int sessionDays = InstallTracker.getInstance().getSessionSeconds();
        if (sessionDays > 40) {
            map.put(TextDecoder.decode(new byte[]{}, 207), 40 + "");
            map.put(StringDecoder.decode(new byte[]{}, 120), StringDecoder.decode(new byte[]{}, 38));
        } else {
            map.put(TextDecoder.decode(new byte[]{}, 55), sessionDays + "");
        }
        map.put(StringDecoder.decode(new byte[]{}, 223), sessionDays + "");
        event(context, event, map);
    }

    @Override
    public void event(Context context, String event, String eventDetail) {
        // A null detail falls back to the plain overload, which may add session data.
        if (eventDetail == null) {
            event(context, event);
            return;
        }
        for (AnalyticsListener listener : listeners) {
            listener.event(context, event, eventDetail);
        }
        // PluginHub gets a one-entry map with the event name as key and the detail string as
        // value.
        HashMap<String, String> map = new HashMap<>(1);
        map.put(event, eventDetail);
        recordKeyBehavior(event, map);
    }

    @Override
    public void event(Context context, String event, HashMap<String, String> eventDetail) {
        try {
            // Each listener and PluginHub get their own copy, so a listener that mutates its map
            // cannot affect the others or the caller's map. A null map makes this first copy
            // throw; the catch absorbs that, so nothing is sent. A throwing listener likewise
            // stops the remaining listeners and the key-behavior call.
            eventDetail = new HashMap<>(eventDetail);
            for (AnalyticsListener listener : listeners) {
                listener.event(context, event, new HashMap(eventDetail));
            }
            recordKeyBehavior(event, new HashMap(eventDetail));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void eventValue(Context context, String event, HashMap<String, String> eventDetail, int value) {
        for (AnalyticsListener listener : listeners) {
            // The caller's map is passed on uncopied, and nothing is mirrored to PluginHub.
            listener.eventValue(context, event, eventDetail,  value);
        }
    }

    @Override
    public void failLevel(String level, String attempts) {
        for (AnalyticsListener listener : listeners) {
            listener.failLevel(level, attempts);
        }
        // The key-behavior name is a decoded prefix followed by the level string, so level "3"
        // gives that prefix plus "3". finishLevel, setPlayerLevel and startLevel follow the same
        // pattern with their own prefixes.
        recordKeyBehavior(TextDecoder.decode(new byte[]{}, 195) + level, null);
    }

    @Override
    public void finishLevel(String level, String score) {
        for (AnalyticsListener listener : listeners) {
            listener.finishLevel(level, score);
        }
        recordKeyBehavior(TextDecoder.decode(new byte[]{}, 24) + level, null);
    }

    @Override
    public void init(Context context) {
        // Guards the once-per-instance setup. The startup events below go through event(Context,
        // String), so its prefix check decides whether they get session data.
        if (initialized)
            return;
        initialized = true;
        for (AnalyticsListener listener : listeners) {
            listener.init(context);
        }

        // A stored int is read under one decoded key, defaulting to 0, and it gates a one-off
        // event. When it reads 0, 1 is written under a decoded key before that event is sent.
        if (MmkvStore.getInt(StringDecoder.decode(new byte[]{}, 128), 0) == 0) {
            MmkvStore.putInt(StringDecoder.decode(new byte[]{}, 132), 1);
            event(context, TextDecoder.decode(new byte[]{}, 69));
        }

        // Sent on every init call that passes the guard.
        event(context, StringDecoder.decode(new byte[]{}, 4));
    }

    @Override
    public void limitedEvent(Context context, String event, HashMap<String, String> eventDetail) {
        // Mutates the caller's map in place when one is given; null gets a fresh map. Results from
        // DeviceInfo's getWifiSsid, getMusicVolume, getChargingLevel and getBatteryLevel are added
        // under decoded keys.
        if (eventDetail == null) {
            eventDetail = new HashMap<>();
        }
        String wifiSsid = DeviceInfo.getWifiSsid();
        eventDetail.put(StringDecoder.decode(new byte[]{}, 0), wifiSsid);
        // Concatenating with an empty string stores each numeric result in its string form.
        String musicVolume = DeviceInfo.getMusicVolume() + "";
        eventDetail.put(StringDecoder.decode(new byte[]{}, 11), musicVolume);
        String chargingLevel = DeviceInfo.getChargingLevel() + "";
        eventDetail.put(StringDecoder.decode(new byte[]{}, 23), chargingLevel);
        String battery = DeviceInfo.getBatteryLevel() + "";
        eventDetail.put(TextDecoder.decode(new byte[]{}, 130), battery);
        // Listeners get their plain event callback with this same map instance, and PluginHub is
        // not called.
        for (AnalyticsListener listener : listeners) {
            listener.event(context, event, eventDetail);
        }
    }

    @Override
    public void onPageEnd(String pageName) {
        for (AnalyticsListener listener : listeners) {
            listener.onPageEnd(pageName);
        }
    }

    @Override
    public void onPageStart(String pageName) {
        for (AnalyticsListener listener : listeners) {
            listener.onPageStart(pageName);
        }
    }

    @Override
    public void pay(double cash, double coin, int source) {
        for (AnalyticsListener listener : listeners) {
            listener.pay(cash, coin, source);
        }
    }

    @Override
    public void pay(double cash, String item, int amount, double price, int source) {
        for (AnalyticsListener listener : listeners) {
            listener.pay(cash, item, amount, price, source);
        }
    }

    @Override
    public void profileSignIn(String provider, String id) {
        for (AnalyticsListener listener : listeners) {
            listener.profileSignIn(provider, id);
        }
    }

    @Override
    public void profileSignIn(String id) {
        for (AnalyticsListener listener : listeners) {
            listener.profileSignIn(id);
        }
    }

    @Override
    public void profileSignOff() {
        for (AnalyticsListener listener : listeners) {
            listener.profileSignOff();
        }
    }

    @Override
    public void realTimeUpload(String paramsKey, HashMap<String, Object> paramsValue) {
        // As in crashUpload, one try covers the loop, so a throwing listener cuts off the rest
        // without the error escaping.
        try {
            for (AnalyticsListener listener : listeners) {
                listener.realTimeUpload(paramsKey, paramsValue);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setAccountId(String accountId) {
        for (AnalyticsListener listener : listeners) {
            listener.setAccountId(accountId);
        }
    }

    @Override
    public void setFirstLaunchEvent(Context context, List<String> objects) {
        for (AnalyticsListener listener : listeners) {
            listener.setFirstLaunchEvent(context, objects);
        }
    }

    @Override
    public void setOpenGLContext(GL10 gl10) {
        for (AnalyticsListener listener : listeners) {
            listener.setOpenGLContext(gl10);
        }
    }

    @Override
    public void setPlayerLevel(int level) {
        for (AnalyticsListener listener : listeners) {
            listener.setPlayerLevel(level);
        }
        // The int level is appended to the prefix, so level 5 gives that prefix followed by "5".
        recordKeyBehavior(StringDecoder.decode(new byte[]{}, 155) + level, null);
    }

    @Override
    public void startLevel(String level) {
        for (AnalyticsListener listener : listeners) {
            listener.startLevel(level);
        }
        recordKeyBehavior(TextDecoder.decode(new byte[]{}, 2) + level, null);
    }

    @Override
    public void trackCommonParameter(Map<String, Object> parameter) {
        // The same map object goes to every listener, so a change one listener makes is seen by
        // the next.
        for (AnalyticsListener listener : listeners) {
            listener.trackCommonParameter(parameter);
        }
    }

    @Override
    public void trackCustomParameter(String parameter) {
        for (AnalyticsListener listener : listeners) {
            listener.trackCustomParameter(parameter);
        }
    }

    @Override
    public void use(String item, int amount, double price) {
        for (AnalyticsListener listener : listeners) {
            listener.use(item, amount, price);
        }
    }
}
