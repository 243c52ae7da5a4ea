/*
 * Declares the contract a pluggable analytics module must fill in: setup with an app key, an
 * enabled check that takes a context, event and event-value reports, activity create, start,
 * resume, stop and result calls, and two metric recorders, one with a currency type and payment
 * type and one with only amount, unit price and quantity.
 */
package app.tracking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

/** A pluggable analytics module that PluginHub loads by class name and hands events, pay and lifecycle to. */
public abstract class ModuleHooks {

    public abstract void initialize(Context context, String appKey);

    public abstract boolean isEnabled(Context context);

    public abstract void reportEvent(Context context, String name, HashMap<String, String> params);

    public abstract void reportEventValue(Context context, String name, String value);

    public abstract void onActivityCreate(Activity activity);

    public abstract void onActivityStart(Activity activity);

    public abstract void onActivityResume(Activity activity);

    public abstract void onActivityStop(Activity activity);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void recordMetric(double amount, String currencyType, int quantity, double unitPrice, int paymentType);

    public abstract void recordDoubleMetric(double amount, double unitPrice, int quantity);
}
