/*
 * Routes app and activity lifecycle callbacks, custom events and payment records to hook modules
 * that are created by reflection. It also forwards events and activity transitions to
 * AggregateAnalyticsManager and EventRecords. applicationOnCreate stores the Application, reads
 * the XML config entries and loads the app-stage modules named there. It also fills the init-stage
 * list that init later loads once, after Bootstrap.start. So applicationOnCreate has to run before
 * init; otherwise init finds an empty list and loads no init modules.
 */
package app.tracking;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bootstrap.Bootstrap;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

import app.task.base.cache.instances.AnalyticsListener;
import app.config.loader.EncryptedAssetLoader;
import app.task.base.cache.loader.Logger2;
import app.config.loader.MmkvStore;
import app.task.base.config.store.Settings;
import app.text.codec.core.impl.StringDecoder;
import app.text.codec.core.impl.StringDecoder2;

/**
 * Instances come from AnalyticsListener.getInstance keyed by this class, which getInstance casts
 * back.
 */
public class PluginHub extends AnalyticsListener {

    /**
     * Used as the fallback in getActiveFlag, both as the MMKV default and as the result when
     * reading fails.
     */
    private int activeFlag = 0;
    /**
     * Static, so shared by all instances; loadConfig clears and refills both name lists, keeping
     * one copy of each name.
     */
    private static final List<String> initClassNames = new ArrayList<>();
    private static final List<String> appClassNames = new ArrayList<>();
    /**
     * Holds only hooks whose isEnabled returned true, in load order; every dispatch method walks
     * this list.
     */
    private final List<ModuleHooks> hooks = new ArrayList<>();
    private boolean initialized = false;
    private Application application = null;

    private void loadInitModules() {
        for (String name : initClassNames) {
            loadModule(name);
        }
    }

    // Instantiates the named class and registers it if it is a hook module.
    private boolean loadModule(String className) {
        // Returns true for a ModuleHooks class, even when disabled, or a StartupFilter class; it
        // returns false for null, any other type, or any exception during loading or construction.
        if (className == null) {
            return false;
        }
        Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 121), className);
        try {
            Class<?> loaded = Class.forName(className);
            // ModuleHooks is checked first, so a class that is both kinds takes only the hook
            // path.
            if (ModuleHooks.class.isAssignableFrom(loaded)) {
                // newInstance needs an accessible no-argument constructor; failures land in the
                // catch below and yield false.
                ModuleHooks hook = (ModuleHooks) loaded.newInstance();
                if (hook.isEnabled(application)) {
                    hooks.add(hook);
                }
                return true;
            }
            if (StartupFilter.class.isAssignableFrom(loaded)) {
                ((StartupFilter) loaded.newInstance()).shouldStart(application);
                return true;
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return false;
    }

    // Reads the XML configs and collects the module class names they list.
    private void loadConfig() {
        // Clearing comes before the null check, so a call with no Application leaves both lists
        // empty.
        initClassNames.clear();
        appClassNames.clear();
        if (application == null) {
            return;
        }
        try {
            String configUrl = Settings.getInstance().get(StringDecoder.decode(new byte[]{}, 29));
            Logger2.logWarning(StringDecoder.decode(new byte[]{}, 137), StringDecoder2.decode(new byte[]{}, 143) + configUrl);
            // The config location comes from Settings; each returned string is parsed as one XML
            // document.
            List<String> allConfigs = EncryptedAssetLoader.loadAllEntries(application, configUrl);
            Logger2.logDebug(StringDecoder.decode(new byte[]{}, 170), StringDecoder.decode(new byte[]{}, 125) + allConfigs.size());
            for (int i = 0; i < allConfigs.size(); i++) {
                String configContent = allConfigs.get(i);
                // A parse error in one entry jumps to the outer catch, which skips the remaining
                // entries but keeps the names already collected.
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                DocumentBuilder docBuilder = factory.newDocumentBuilder();
                // getBytes uses the platform default charset.
                ByteArrayInputStream inputStream = new ByteArrayInputStream(configContent.getBytes());
                Element rootElement = docBuilder.parse(inputStream).getDocumentElement();
                if (rootElement != null) {
                    // Only the first matching element in each document counts, and its text
                    // content is the class name; if three entries name the same class, the list
                    // still holds it once.
                    Element initElement = (Element) rootElement.getElementsByTagName(StringDecoder.decode(new byte[]{}, 35)).item(0);
                    if (initElement != null && !initClassNames.contains(initElement.getTextContent())) {
                        initClassNames.add(initElement.getTextContent());
                    }
                    Element appElement = (Element) rootElement.getElementsByTagName(StringDecoder2.decode(new byte[]{}, 134)).item(0);
                    if (appElement != null && !appClassNames.contains(appElement.getTextContent())) {
                        appClassNames.add(appElement.getTextContent());
                    }
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static PluginHub getInstance() {
        return (PluginHub) AnalyticsListener.getInstance(PluginHub.class);
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (ModuleHooks hook : hooks) {
            hook.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * After the hooks, all aggregate tracking is stopped; it starts on resume, is saved on pause
     * and stopped again on destroy.
     */
    public void activityOnCreate(Activity activity) {
        for (ModuleHooks hook : hooks) {
            hook.onActivityCreate(activity);
        }
        Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 242), StringDecoder.decode(new byte[]{}, 8));
        AggregateAnalyticsManager.getDefault().stopAll();
    }

    public void activityOnDestroy(Activity activity) {
        // Destroy and pause both map to onActivityStop on the hooks.
        for (ModuleHooks hook : hooks) {
            hook.onActivityStop(activity);
        }
        AggregateAnalyticsManager.getDefault().stopAll();
    }

    public void activityOnPause(Activity activity) {
        for (ModuleHooks hook : hooks) {
            hook.onActivityStop(activity);
        }
        Logger2.logWarning(StringDecoder.decode(new byte[]{}, 213), StringDecoder2.decode(new byte[]{}, 101));
        AggregateAnalyticsManager.getDefault().saveAll();
    }

    public void activityOnResume(Activity activity) {
        for (ModuleHooks hook : hooks) {
            hook.onActivityStart(activity);
        }
        Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 24), StringDecoder.decode(new byte[]{}, 233));
        AggregateAnalyticsManager.getDefault().startAll();
    }

    public void applicationAttachBaseContext(Application application, Context context) {
        // Only stores the Application; no config is read or module loaded here.
        this.application = application;
        Logger2.logWarning(StringDecoder.decode(new byte[]{}, 18), StringDecoder2.decode(new byte[]{}, 217));
    }

    public void applicationOnCreate(Application application) {
        // Set before loadConfig, which returns early without an Application, and before
        // loadModule, which passes it to isEnabled.
        this.application = application;
        loadConfig();
        for (String name : appClassNames) {
            loadModule(name);
        }
        Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 33), StringDecoder2.decode(new byte[]{}, 216) + appClassNames.size() + StringDecoder2.decode(new byte[]{}, 183) + initClassNames.size());
    }

    public void event(String eventId, String eventData) {
        // Unlike the map overload, this reaches only the hooks, not AggregateAnalyticsManager or
        // EventRecords.
        for (ModuleHooks hook : hooks) {
            hook.reportEventValue(getApplication(), eventId, eventData);
        }
    }

    public void event(String eventId, HashMap<String, String> eventCounts) {
        // A null map becomes empty so later steps and the log line never see null.
        if (eventCounts == null) {
            eventCounts = new HashMap<>();
        }
        Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 227), StringDecoder.decode(new byte[]{}, 102) + eventId + StringDecoder2.decode(new byte[]{}, 183) + eventCounts.toString());
        HashMap<String, String> eventMap = new HashMap<>();
        try {
            if (eventCounts.size() > 0) {
                eventMap.putAll(eventCounts);
            }
            for (ModuleHooks hook : hooks) {
                // Each hook gets its own copy, so one hook changing its map does not affect the
                // others or the later forwarding.
                hook.reportEvent(getApplication(), eventId, new HashMap<>(eventMap));
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        keyBehaviorEvent(eventId, eventMap);
        EventRecords.getInstance().sendEvent(eventId, eventMap);
    }

    public int getActiveFlag() {
        try {
            // A Settings value wins and is also pushed to AggregateAnalyticsManager; without one,
            // the MMKV value is returned and not pushed.
            String flagValue = Settings.getInstance().get(StringDecoder2.decode(new byte[]{}, 154));
            if (!TextUtils.isEmpty(flagValue)) {
                int flag = Integer.parseInt(flagValue);
                AggregateAnalyticsManager.getDefault().setActiveFlag(flag);
                return flag;
            }
            return MmkvStore.getInt(StringDecoder.decode(new byte[]{}, 107), activeFlag);
        } catch (Throwable t) {
            t.printStackTrace();
            Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 7), StringDecoder2.decode(new byte[]{}, 51) + t);
            return activeFlag;
        }
    }

    public Application getApplication() {
        return application;
    }

    public void init() {
        Logger2.logWarning(StringDecoder.decode(new byte[]{}, 175), StringDecoder.decode(new byte[]{}, 227));
        // The flag is set before the startup steps run, so a reentrant or repeated call returns at
        // once.
        if (this.initialized) {
            return;
        }
        this.initialized = true;
        // Bootstrap starts first, then the init-stage modules load, then the aggregate manager
        // initializes.
        Bootstrap.start();
        loadInitModules();
        AggregateAnalyticsManager.getDefault().init();
    }

    public boolean isQueryEventTrigger(String eventId) {
        return EventRecords.getInstance().hasTriggered(eventId);
    }

    public void keyBehaviorEvent(String eventId, HashMap<String, String> eventCounts) {
        // Null becomes an empty map before it is logged and forwarded.
        if (eventCounts == null) {
            eventCounts = new HashMap<>();
        }
        Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 19), StringDecoder.decode(new byte[]{}, 204) + eventId + StringDecoder.decode(new byte[]{}, 150) + eventCounts);
        AggregateAnalyticsManager.getDefault().event(eventId, eventCounts);
    }

    /**
     * The two pay overloads go to different hook methods: recordDoubleMetric here, recordMetric
     * with currency and payment type below.
     */
    public void pay(double amount, double unitPrice, int quantity) {
        for (ModuleHooks hook : hooks) {
            hook.recordDoubleMetric(amount, unitPrice, quantity);
        }
    }

    public void pay(double amount, String currencyType, int quantity, double unitPrice, int paymentType) {
        for (ModuleHooks hook : hooks) {
            hook.recordMetric(amount, currencyType, quantity, unitPrice, paymentType);
        }
    }

    /**
     * Counts and trigger times are read from EventRecords; this class keeps none of them itself.
     */
    public int queryAdTypeDisPlayCount(String adType) {
        return EventRecords.getInstance().getEventCount(adType);
    }

    public int queryAdTypeDisPlayIgnoreAdOutsideCount(String adType) {
        return EventRecords.getInstance().getScreenCount(adType);
    }

    public long queryEventTriggerNewTime(String eventId) {
        return EventRecords.getInstance().getLastTriggerTime(eventId);
    }

    public void registerMonitorEvent(ArrayList<String> events) {
        EventRecords.getInstance().setMonitoredEvents(events);
    }

    public void setActiveFlag(int flag) {
        // The field also serves as getActiveFlag's fallback, so this value is returned when
        // neither Settings nor MMKV yields one.
        this.activeFlag = flag;
        AggregateAnalyticsManager.getDefault().setActiveFlag(this.activeFlag);
    }

    public void setAppointEventListener(EventRecords.EventListener listener) {
        EventRecords.getInstance().registerListener(listener);
    }
}
