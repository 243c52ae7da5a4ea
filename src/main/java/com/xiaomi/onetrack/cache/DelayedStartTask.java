/*
 * Starts the given receiver's handler, then queues one delayed upload message for each of the
 * normal, realtime and debug event types, but only when the device reports a network connection.
 * Each message waits for that type's configured interval. Exceptions thrown after the handler is
 * started are caught and logged, not passed to whoever runs the task.
 */
package com.xiaomi.onetrack.cache;

import obfuscation.strings.decoder.runtime.text.StringDecoder;
import obfuscation.strings.decoder.runtime.text.StringDecoder2;

import com.xiaomi.onetrack.config.ConfigManager3;
import com.xiaomi.onetrack.core.EventData;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.util.Logger2;

public class DelayedStartTask implements Runnable {
    public final NetworkReceiver receiver;

    public DelayedStartTask(NetworkReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.handler.start();
        try {
            boolean networkConnected = NetworkUtils.isNetworkConnected();
            Logger2.log(StringDecoder.decode(new byte[]{-52, -68, -48, -65, -34, -70, -18, -121, -22, -113, -3}, 153), StringDecoder.decode(new byte[]{}, 86) + networkConnected);
            if (networkConnected) {
                int[] types = {EventData.TYPE_NORMAL, EventData.TYPE_REALTIME, EventData.TYPE_DEBUG};
                for (int type : types) {
                    int delay = ConfigManager3.getIntervalByType(type);
                    //消息已经创建则不用再发
                    if (!receiver.handler.hasMessages(type)) {
                        receiver.handler.sendEmptyMessageDelayed(type, delay);
                    }
                }
            }
        } catch (Exception e) {
            Logger2.log(StringDecoder.decode(new byte[]{}, 40), StringDecoder2.decode(new byte[]{}, 85) + e);
        }
    }
}
