/*
 * Forwards analytics events and payment records from the ModuleHooks callbacks to the Umeng SDK.
 * The activity lifecycle, initialize and reportEventValue hooks do nothing. reportEvent copies the
 * caller's parameters, turning some values into integers, and adds device identifiers. It then
 * sends the event under its own id, or, when the id maps to a suffix, under one or two names built
 * from that suffix and parameter values. isEnabled starts AnalyticsHelper, and both payment hooks
 * pass their arguments straight to UMGameAgent.pay.
 */
package com.milevio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.device.DeviceIdentifiers;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;
import java.util.Iterator;

import app.platform.config.loader.logging.Logger2;
import app.core.analytics.umeng.AnalyticsHelper;
import app.core.text.codec.strings.StringDecoder;
import app.core.text.codec.strings.StringDecoder2;
import app.tracking.ModuleHooks;

/**
 * 友盟统计
 */
public class UmengAnalytics extends ModuleHooks {

    /**
     * This and the other activity callbacks are empty, so Umeng gets no activity or session calls
     * from these hooks.
     */
    @Override
    public void onActivityCreate(Activity activity) {

    }

    @Override
    public void onActivityStart(Activity activity) {

    }

    @Override
    public void onActivityResume(Activity activity) {

    }

    @Override
    public void onActivityStop(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    private static final String NULL_TAG = null;

    /**
     * Nothing is set up here; the only setup call in this class is AnalyticsHelper.init in
     * isEnabled.
     */
    @Override
    public void initialize(Context context, String id) {

    }

    @Override
    public void reportEvent(Context context, String id, HashMap<String, String> params) {
        Logger2.logWarning(StringDecoder.decodeString(new byte[] {}, 111),
                StringDecoder.decodeString(new byte[] {}, 210) + id);
        // The map is raw because its values mix Integer and String.
        HashMap eventParams = new HashMap<>();
        // Stays empty unless the id matches one branch below; an empty suffix later selects a
        // plain send under the raw id.
        String eventSuffix = "";
        // The first matching id wins, and a null id throws at this first equals call.
        if (id.equals(StringDecoder2.decodeString(new byte[] {}, 222)))
            eventSuffix = StringDecoder2.decodeString(new byte[] {}, 160);
        else if (id.equals(StringDecoder2.decodeString(new byte[] {}, 94)))
            eventSuffix = StringDecoder.decodeString(new byte[] {}, 93);
        else if (id.equals(StringDecoder.decodeString(new byte[] {}, 123)))
            eventSuffix = StringDecoder2.decodeString(new byte[] {}, 172);
        else if (id.equals(StringDecoder2.decodeString(new byte[] {}, 246)))
            eventSuffix = StringDecoder.decodeString(new byte[] {}, 36);
        else if (id.equals(StringDecoder2.decodeString(new byte[] {}, 102)))
            eventSuffix = StringDecoder2.decodeString(new byte[] {}, 164);
        else if (id.equals(StringDecoder2.decodeString(new byte[] {}, 135)))
            eventSuffix = StringDecoder2.decodeString(new byte[] {}, 160);

        // Walks the caller's keys, skips one decoded key entirely and copies the rest into
        // eventParams.
        Iterator<String> keys = params.keySet().iterator();
        String key, value;
        while (keys.hasNext()) {
            key = keys.next();
            if (StringDecoder.decodeString(new byte[] {}, 112).equals(key))
                continue;
            value = params.get(key);
            // For keys containing a decoded marker, a value of "42" is stored as Integer 42. A
            // value of "4.2" throws during parsing and is kept as the string, and an empty or null
            // value is copied unchanged.
            if (key.contains(StringDecoder.decodeString(new byte[] {}, 201))
                    && !TextUtils.isEmpty(value)) {
                try {
                    eventParams.put(key, Integer.valueOf(value));

                } catch (Exception e) {
                    eventParams.put(key, value);
                }
            } else {
                eventParams.put(key, value);
            }
        }
        // These identifiers are put after the caller's entries, so they replace any caller values
        // under the same keys.
        eventParams.put(StringDecoder.decodeString(new byte[] {}, 184),
                DeviceIdentifiers.getDeviceToken());
        eventParams.put(StringDecoder.decodeString(new byte[] {}, 168), DeviceIdentifiers.getCachedSerial());
        eventParams.put(
                StringDecoder2.decodeString(new byte[] {}, 30),
                DeviceIdentifiers.getHashedDeviceId());
        // These two identifiers are added only when non-empty, so events may lack them.
        if (!TextUtils.isEmpty(DeviceIdentifiers.getOrCreateDeviceId()))
            eventParams.put(
                    StringDecoder2.decodeString(new byte[] {}, 215),
                    DeviceIdentifiers.getOrCreateDeviceId());
        if (!TextUtils.isEmpty(DeviceIdentifiers.getStoredConfigA()))
            eventParams.put(StringDecoder2.decodeString(new byte[] {}, 141),
                    DeviceIdentifiers.getStoredConfigA());

        Logger2.logWarning(StringDecoder.decodeString(new byte[] {}, 93),
                StringDecoder2.decodeString(new byte[] {}, 55)
                + id
                + StringDecoder2.decodeString(new byte[] {}, 181)
                + eventSuffix + StringDecoder2.decodeString(new byte[] {}, 56) + eventParams.toString());
        // The helper's output, not eventParams itself, is what every send below passes to Umeng.
        HashMap statParams = AnalyticsHelper.buildStatParams(eventParams);
        // A matched suffix always sends one event with a composed name, plus an extra event for
        // three specific ids. Without a suffix, the event goes out under the raw id. Missing
        // parameters are inserted into the composed names as the text "null".
        if (eventSuffix.length() > 0) {
            if (id.equals(StringDecoder.decodeString(new byte[] {}, 205))
                    || id.equals(StringDecoder2.decodeString(new byte[] {}, 212))
                    || id.equals(StringDecoder.decodeString(new byte[] {}, 129)))
                MobclickAgent.onEventObject(context, StringDecoder.decodeString(new byte[] {}, 156)
                        + params.get(StringDecoder.decodeString(new byte[] {}, 168))
                        + StringDecoder2.decodeString(new byte[] {}, 201)
                        + eventSuffix, statParams);
            // The label comes from the caller's params and is replaced by a fixed decoded label
            // when the suffix contains a decoded substring.
            String label = params
                    .get(StringDecoder2.decodeString(new byte[] {}, 158));
            if (eventSuffix.contains(StringDecoder.decodeString(new byte[] {}, 241)))
                label = StringDecoder2.decodeString(new byte[] {}, 95);
            MobclickAgent.onEventObject(context, StringDecoder.decodeString(new byte[] {}, 119)
                    + params.get(StringDecoder.decodeString(new byte[] {}, 57))
                    + StringDecoder.decodeString(new byte[] {}, 226) + label
                    + StringDecoder.decodeString(new byte[] {}, 251) + eventSuffix, statParams);
        } else
            MobclickAgent.onEventObject(context, id, statParams);
    }

    /**
     * Attribute-only events are dropped here and never reach Umeng.
     */
    @Override
    public void reportEventValue(Context context, String id, String attribute) {

    }

    @Override
    public boolean isEnabled(Context context) {
        Logger2.logWarning(
                StringDecoder2.decodeString(new byte[] {}, 112),
                StringDecoder.decodeString(new byte[] {}, 124));
        // The helper is initialised on every call, and the method returns true whatever the
        // context.
        AnalyticsHelper.init(context);
        return true;
    }

    @Override
    public void recordMetric(double currencyAmount, String currencyType, int virtualCurrencyAmount,
            double price, int succession) {

        // All five values go to UMGameAgent.pay unchanged.
        UMGameAgent.pay(currencyAmount, currencyType, virtualCurrencyAmount, price, succession);

    }

    @Override
    public void recordDoubleMetric(double cash, double virtualCurrencyAmount, int channel) {
        // Uses the three-argument pay overload, with the channel passed straight through.
        UMGameAgent.pay(cash, virtualCurrencyAmount, channel);

    }
}
