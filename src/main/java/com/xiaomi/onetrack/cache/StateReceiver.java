/*
 * Broadcast receiver that moves each intent off the caller's thread by handing an ActionTask to
 * TaskExecutor's single background thread.
 */
package com.xiaomi.onetrack.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.onetrack.util.TaskExecutor;

public class StateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        TaskExecutor.execute(new ActionTask(this, intent));
    }
}
