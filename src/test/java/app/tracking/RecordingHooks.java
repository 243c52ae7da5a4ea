/*
 * Implements every ModuleHooks callback as a line appended to one static list. The tests can then
 * check which callbacks a hub made, in which order and with which arguments. The nested Disabled
 * module behaves the same but answers false from isEnabled. That lets a test show that a module
 * which declines is never called.
 */
package app.tracking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** A module as the hub's config would name it; keeps each call it gets. */
public class RecordingHooks extends ModuleHooks {
    /**
     * Static, so it is shared by all instances, Disabled included. Tests clear it before each run.
     */
    public static final List<String> calls = new ArrayList<>();

    /** A module that declines to run. */
    public static class Disabled extends RecordingHooks {
        @Override public boolean isEnabled(Context context) { return false; }
    }

    @Override public void initialize(Context context, String appKey) { calls.add("initialize"); }
    @Override public boolean isEnabled(Context context) { return true; }
    /**
     * The params map is printed with HashMap's toString, so {k=v} gives "event e {k=v}".
     */
    @Override public void reportEvent(Context context, String name, HashMap<String, String> params) { calls.add("event " + name + " " + params); }
    @Override public void reportEventValue(Context context, String name, String value) { calls.add("value " + name + " " + value); }
    @Override public void onActivityCreate(Activity activity) { calls.add("create"); }
    @Override public void onActivityStart(Activity activity) { calls.add("start"); }
    @Override public void onActivityResume(Activity activity) { calls.add("resume"); }
    @Override public void onActivityStop(Activity activity) { calls.add("stop"); }
    /**
     * Only the request code is recorded; the result code and the intent are ignored.
     */
    @Override public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) { calls.add("result " + requestCode); }
    /**
     * The currency-type payment records its currency, for example "pay gem".
     */
    @Override public void recordMetric(double amount, String currencyType, int quantity, double unitPrice, int paymentType) { calls.add("pay " + currencyType); }
    /**
     * The two-double payment records the amount as a double, so an amount of 6 shows as "pay 6.0".
     */
    @Override public void recordDoubleMetric(double amount, double unitPrice, int quantity) { calls.add("pay " + amount); }
}
