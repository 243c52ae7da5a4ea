/*
 * Abstract front end for analytics that declares application and activity lifecycle hooks and
 * calls for events, levels, payments, rewards, profiles, pages and uploads, leaving every one to a
 * subclass. getInstance creates and caches one instance per concrete subclass through its
 * no-argument constructor, so callers reach the same object each time they ask for the same class.
 */
package sdk.platform.support.tools.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

/** The analytics front end: the application, activity and analytics calls; one instance per class. */
public abstract class AnalyticsBase {
    /**
     * Keyed by the exact class passed to getInstance; nothing here ever removes an entry, so a
     * cached instance lives as long as this class does.
     */
    private static final Map<Class<?>, AnalyticsBase> instances = new HashMap<>();

    /**
     * Synchronized on the class, so two threads asking for the same type at once cannot both
     * construct it. The type needs an accessible no-argument constructor: an abstract type, a
     * missing or inaccessible constructor, or one that throws all end in an IllegalStateException
     * that wraps the cause.
     */
    public static synchronized AnalyticsBase getInstance(Class<? extends AnalyticsBase> type) {
        AnalyticsBase instance = instances.get(type);
        if (instance == null) {
            try {
                instance = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            // Stored only after construction succeeds, so a type that failed is tried again on its
            // next call instead of caching null.
            instances.put(type, instance);
        }
        return instance;
    }

    /**
     * AnalyticsBase calls none of these lifecycle hooks itself; whoever owns the activity or
     * application has to forward each callback to the instance.
     */
    public abstract void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void activityOnCreate(Activity activity);

    public abstract void activityOnDestroy(Activity activity);

    public abstract void activityOnPause(Activity activity);

    public abstract void activityOnResume(Activity activity);

    public abstract void applicationAttachBaseContext(Application application, Context base);

    public abstract void applicationOnCreate(Application application);

    /**
     * Two overloads share this name, as pay and profileSignIn do below; a caller picks one by its
     * argument types, so every subclass must implement both forms.
     */
    public abstract void bonus(double amount, int type);

    public abstract void bonus(String item, int type, double amount, int count);

    public abstract void buy(String item, int type, double amount);

    public abstract void crashUpload(String key, HashMap<String, Object> values);

    public abstract void event(Context context, String event);

    public abstract void event(Context context, String event, String detail);

    public abstract void event(Context context, String event, HashMap<String, String> detail);

    public abstract void eventValue(Context context, String event, HashMap<String, String> detail, int value);

    public abstract void failLevel(String level, String attempts);

    public abstract void finishLevel(String level, String score);

    public abstract void init(Context context);

    public abstract void limitedEvent(Context context, String event, HashMap<String, String> detail);

    public abstract void onPageEnd(String pageName);

    public abstract void onPageStart(String pageName);

    public abstract void pay(double cash, double coin, int source);

    public abstract void pay(double cash, String item, int amount, double price, int source);

    public abstract void profileSignIn(String provider, String id);

    public abstract void profileSignIn(String id);

    public abstract void profileSignOff();

    public abstract void realTimeUpload(String key, HashMap<String, Object> values);

    public abstract void setAccountId(String accountId);

    public abstract void setFirstLaunchEvent(Context context, List<String> events);

    public abstract void setOpenGLContext(GL10 gl);

    public abstract void setPlayerLevel(int level);

    public abstract void startLevel(String level);

    public abstract void trackCommonParameter(Map<String, Object> parameter);

    public abstract void trackCustomParameter(String parameter);

    public abstract void use(String item, int amount, double price);
}
