/*
 * Keeps one lazily created instance per class in a shared map and declares every analytics and
 * lifecycle hook as an empty method, so a subclass answers only the calls it overrides and
 * silently ignores all the others.
 */
package app.task.base.cache.instances;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

/**
 * Base of the analytics plug-ins: one instance per class. As a listener that AnalyticsManager fans out to, it gets
 * every analytics call; a plug-in overrides those it uses.
 */
public abstract class AnalyticsListener {
    /**
     * getInstance holds the class lock for its own reads and writes, but code touching this public
     * map directly does so without that lock.
     */
    public static final HashMap<Class<?>, Object> instances = new HashMap<>();

    /**
     * Returns the cached instance for the class, or builds one through its no-argument constructor
     * and caches it for every later call with the same class.
     */
    public static synchronized Object getInstance(Class<?> type) {
        Object instance = instances.get(type);
        if (instance == null) {
            try {
                // getDeclaredConstructor also finds a non-public constructor, but newInstance
                // still throws when that constructor is not accessible from here, when the class
                // is abstract, or when there is no no-argument constructor at all.
                instance = type.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                // Any such failure, or an exception thrown by the constructor itself, is wrapped
                // with its cause kept; nothing is cached, so a later call tries construction
                // again.
                throw new IllegalStateException(e);
            }
            instances.put(type, instance);
        }
        return instance;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) { }

    public void onCreate(Activity activity) { }

    public void onDestroy(Activity activity) { }

    public void onPause(Activity activity) { }

    public void onResume(Activity activity) { }

    public void applicationAttachBaseContext(Application application) { }

    public void applicationOnCreate(Application application) { }

    public void init(Context context) { }

    public void bonus(double amount, int type) { }

    public void bonus(String item, int type, double amount, int count) { }

    public void buy(String item, int type, double amount) { }

    public void use(String item, int amount, double price) { }

    public void pay(double cash, double coin, int source) { }

    public void pay(double cash, String item, int amount, double price, int source) { }

    public void crashUpload(String key, HashMap<String, Object> values) { }

    public void realTimeUpload(String key, HashMap<String, Object> values) { }

    public void event(Context context, String event) { }

    public void event(Context context, String event, String detail) { }

    public void event(Context context, String event, HashMap<String, String> detail) { }

    public void eventValue(Context context, String event, HashMap<String, String> detail, int value) { }

    public void startLevel(String level) { }

    public void finishLevel(String level, String score) { }

    public void failLevel(String level, String attempts) { }

    public void setPlayerLevel(int level) { }

    public void onPageStart(String pageName) { }

    public void onPageEnd(String pageName) { }

    public void profileSignIn(String id) { }

    public void profileSignIn(String provider, String id) { }

    public void profileSignOff() { }

    public void setAccountId(String accountId) { }

    public void setFirstLaunchEvent(Context context, List<String> events) { }

    public void setOpenGLContext(GL10 gl) { }

    public void trackCommonParameter(Map<String, Object> parameter) { }

    public void trackCustomParameter(String parameter) { }
}
