/*
 * createInstance runs setup under the class lock and publishes the one instance through a volatile
 * field. Before that, getInstance gives null. track hands each event to TaskExecutor, where the
 * event JSON is built from the Configuration, the caller's properties are merged in, and the
 * result is stored as a TrackEvent.
 */
package com.xiaomi.onetrack;

import android.content.Context;

import com.xiaomi.onetrack.cache.EventStore;
import com.xiaomi.onetrack.cache.EventUploader;
import com.xiaomi.onetrack.config.ConfigManager;
import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.core.EventData;
import com.xiaomi.onetrack.core.ReceiverManager;
import com.xiaomi.onetrack.event.TrackEvent;
import com.xiaomi.onetrack.schedule.UploadScheduler;
import com.xiaomi.onetrack.util.EventPolicy;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.TaskExecutor;

import java.util.Map;

import org.json.JSONObject;

/**
 * The OneTrack facade: started once by the app, it sets up the context, the two stores, the global config,
 * the receivers and the upload handlers, and takes events in.
 */
public class OneTrack {
    private static final String TAG = "OneTrack";
    /**
     * Volatile so the unsynchronized getInstance sees an instance published by createInstance.
     */
    private static volatile OneTrack sInstance;
    private final Configuration configuration;

    /** Tells which events are recommendation events (they carry the GAID on international builds). */
    public interface IEventHook {
        boolean isRecommendEvent(String eventName);
    }

    public enum Mode {
        APP("app");

        private final String type;

        Mode(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    public enum NetType {
        NOT_CONNECTED, WIFI, MOBILE_2G, MOBILE_3G, MOBILE_4G, MOBILE_5G, ETHERNET, UNKNOWN
    }

    private OneTrack(Configuration configuration) {
        this.configuration = configuration;
    }

    /**
     * The null check under the lock runs setup once; later calls ignore their arguments and return
     * the first instance.
     */
    public static synchronized OneTrack createInstance(Context context, Configuration configuration) {
        if (sInstance == null) {
            // Goes first because every later step takes its context from AppContext.getContext().
            AppContext.init(context);
            EventStore.init(AppContext.getContext());
            com.xiaomi.onetrack.storage.EventStore.init(AppContext.getContext());
            ReceiverManager.init(AppContext.getContext());
            ConfigManager.initialize();
            // Called only to create the uploader and scheduler singletons now.
            EventUploader.getInstance();
            UploadScheduler.getInstance();
            // Assigned last, so getInstance sees no instance until every setup step has run.
            sInstance = new OneTrack(configuration);
        }
        return sInstance;
    }

    public static OneTrack getInstance() {
        return sInstance;
    }

    /** Records an event with its properties; the event store uploads it later. */
    public void track(final String eventName, final Map<String, Object> properties) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = EventData.buildEventJson(eventName, configuration, null, EventPolicy.DEFAULT, false, false);
                    // Properties may be null; put replaces any key of the same name already in the
                    // built JSON.
                    if (properties != null) {
                        for (Map.Entry<String, Object> entry : properties.entrySet()) {
                            json.put(entry.getKey(), entry.getValue());
                        }
                    }
                    // Plug-in id and app id both come from the configuration.
                    EventStore.getInstance().addEvent(new TrackEvent(eventName, configuration.getPluginId(), configuration.getAppId(), json.toString()));
                } catch (Exception e) {
                    // Any failure while building or storing is logged and the event dropped;
                    // nothing reaches the caller from inside the task.
                    Logger2.error(TAG, "track " + eventName, e);
                }
            }
        });
    }
}
