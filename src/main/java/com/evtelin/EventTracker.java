/*
 * Forwards analytics events to the EventReporter singleton and leaves every lifecycle and metric
 * hook empty. reportEventValue wraps one value in a map keyed by the event name, and initialize
 * reuses that path with an empty value, so every event reaches reportEvent.
 */
package com.evtelin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.HashMap;

import app.config.core.ads.sync.EventReporter;
import app.tracking.ModuleHooks;

public class EventTracker extends ModuleHooks {

    @Override
    public void reportEvent(Context context, String name, HashMap<String, String> values) {
        // Hands the reporter a new HashMap copy, so later changes to the caller's map do not reach
        // it.
        EventReporter.getInstance().trackEvent(name, new HashMap<>(values));
    }

    @Override
    public void reportEventValue(Context context, String name, String param) {
        // Any failure, including one from the reporter, is caught and printed, so callers never
        // see an exception.
        try {
            HashMap<String, String> values = new HashMap<>();
            // A null or empty param yields an empty map: ("open", "1") sends {open=1}, while
            // ("open", "") sends {}.
            if (!TextUtils.isEmpty(param)) {
                values.put(name, param);
            }
            reportEvent(context, name, values);

        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    @Override
    public void initialize(Context context, String appKey) {
        // The app key is sent as the event name with no values.
        reportEventValue(context, appKey, "");
    }

    @Override
    public boolean isEnabled(Context context) {
        // Always reports enabled, whatever the context.
        return true;
    }

    @Override
    public void onActivityCreate(final Activity activity) {

    }

    @Override
    public void recordMetric(double amount, String currencyType, int quantity, double unitPrice, int paymentType) {
    }

    @Override
    public void recordDoubleMetric(double amount, double unitPrice, int quantity) { }


    @Override
    public void onActivityStart(final Activity activity) {

    }

    @Override
    public void onActivityResume(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onActivityStop(final Activity activity) {

    }
}
