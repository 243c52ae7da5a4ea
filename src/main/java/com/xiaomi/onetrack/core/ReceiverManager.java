/*
 * Owns one ActionReceiver shared by every registration and registers it for two broadcast actions
 * that helper calls supply. init creates the single instance once and hands the application
 * context to a ReceiverInitTask run through TaskExecutor. register adds the receiver directly on
 * whatever context it is given.
 */
package com.xiaomi.onetrack.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.xiaomi.onetrack.util.TaskExecutor;

import u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u6b1au77d8u8975u8070u8975_2;
import u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975;

public class ReceiverManager {
    private static ReceiverManager instance;
    /**
     * Created when the class loads and reused by every registerActions call.
     */
    private static BroadcastReceiver receiver = new ActionReceiver();
    private static final String ACTION_TAG = u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 215);

    private ReceiverManager(Context context) {
        // The application context is passed on instead of the caller's, so the background task
        // does not keep the caller's context alive.
        final Context app = context.getApplicationContext();
        TaskExecutor.execute(new ReceiverInitTask(this, app));
    }

    public static void init(Context context) {
        // Once instance is set, later calls do nothing, so only the first context reaches
        // ReceiverInitTask.
        if (instance == null) {
            instance = new ReceiverManager(context);
        }
    }

    public static void register(Context context) {
        registerActions(context);
    }

    private static void registerActions(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 243));
        filter.addAction(u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 220));
        // The same receiver object is registered with whatever context is passed, so repeated
        // calls register it again on that context.
        context.registerReceiver(receiver, filter);
    }
}
