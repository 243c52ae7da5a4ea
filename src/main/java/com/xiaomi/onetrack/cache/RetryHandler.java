/*
 * Uploads pending events when queued per-type messages fire, and falls back to an exponential
 * retry loop when an upload fails. Each message's what value is an event type, except
 * checkMessage, which drives the retry loop by uploading the debug type. Uploads run only while
 * config allows upload, the network check passes and the store is not empty; otherwise the message
 * is logged and dropped without being rescheduled. A NetworkReceiver is registered at construction
 * with this handler as its scheduler.
 */
package com.xiaomi.onetrack.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.atomic.AtomicBoolean;

import com.xiaomi.onetrack.config.ConfigManager3;
import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.core.EventData;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.TaskExecutor;
import obfuscation.strings.decoder.runtime.text.StringDecoder;
import obfuscation.strings.decoder.runtime.text.StringDecoder2;

public class RetryHandler extends Handler {
    private final static String tag = null;

    private final int checkMessage = 1000;
    private final static int initialDelay = 5000;
    private final static int mediumDelay = 15000;
    private final int defaultInterval = 10000;
    private final static int maxDelay = 20 * 60 * 1000;
    private final int maxInterval = 20 * 60 * 1000;
    /**
     * Current retry delay in milliseconds: reset to 10000 after a successful retry and doubled
     * after each failed one.
     */
    private int interval = defaultInterval;

    /**
     * Exposed only through getStarted; nothing else in this class reads or writes it.
     */
    private AtomicBoolean started = new AtomicBoolean(false);
    private BroadcastReceiver receiver = new NetworkReceiver(this);

    public RetryHandler(Looper looper) {
        super(looper);
        registerReceiver(AppContext.getContext());
    }

    public static AtomicBoolean getStarted(RetryHandler handler) {
        return handler.started;
    }

    private void scheduleRetry() {
        boolean result = EventUploader.getInstance().uploadPending(EventData.TYPE_DEBUG);
        if (result) {
            interval = defaultInterval;
            Logger2.log(StringDecoder2.decode(new byte[]{}, 192), StringDecoder2.decode(new byte[]{}, 0));
        } else {
            // Drops any queued check so that only the one posted below remains pending.
            removeMessages(checkMessage);
            // Example: 10000 doubles to 20000, 40000 and so on up to 640000, then to 1280000,
            // which is capped to 1200000 (20 minutes) and stays there until a success resets it.
            interval *= 2;
            if (interval > maxInterval) {
                interval = maxInterval;
            }
            Logger2.log(StringDecoder.decode(new byte[]{}, 105), StringDecoder.decode(new byte[]{}, 123)
                    + interval);
            sendEmptyMessageDelayed(checkMessage, interval);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (ConfigManager3.canUpload() && ConfigManager3.checkNetwork() && !ConfigManager3.isStoreEmpty()) {
            // An event type whose value equals 1000 would be handled here as the retry check, not
            // uploaded as its own type.
            if (msg.what == checkMessage) {
                scheduleRetry();
            } else {
                boolean success = EventUploader.getInstance().uploadPending(msg.what);
                Logger2.log(StringDecoder.decode(new byte[]{}, 181), StringDecoder.decode(new byte[]{}, 200) + success + StringDecoder2.decode(new byte[]{}, 164) + msg.what);
                if (!success) {
                    Logger2.log(StringDecoder.decode(new byte[]{}, 206), StringDecoder2.decode(new byte[]{}, 52));
                    //如果还未创建周期的下一次任务
                    if (!hasMessages(checkMessage)) {
                        sendEmptyMessageDelayed(checkMessage, interval);
                        Logger2.log(StringDecoder.decode(new byte[]{}, 225), StringDecoder.decode(new byte[]{}, 139) + interval);
                    }
                }
            }
        } else {
            Logger2.log(StringDecoder2.decode(new byte[]{}, 117), StringDecoder2.decode(new byte[]{}, 174) + ConfigManager3.canUpload()
                    + StringDecoder.decode(new byte[]{}, 31) + ConfigManager3.checkNetwork()
                    + StringDecoder.decode(new byte[]{}, 57) + ConfigManager3.isStoreEmpty());
        }
    }

    public void scheduleMessage(int type, boolean upRightNow) {
        // While a retry check is pending, new scheduling requests are ignored, so callers cannot
        // bypass the backoff.
        if (hasMessages(checkMessage)) {
            Logger2.log(StringDecoder2.decode(new byte[]{}, 255), StringDecoder.decode(new byte[]{}, 138) + type);
            return;
        }
        if (upRightNow) {
            removeMessages(type);
        }
        if (!hasMessages(type)) {
            // A delay of 0 posts the message immediately; otherwise the configured interval for
            // the type applies.
            long interval = upRightNow ? 0 : ConfigManager3.getIntervalByType(type);
            Logger2.log(StringDecoder2.decode(new byte[]{}, 206), StringDecoder.decode(new byte[]{}, 96) + type + StringDecoder2.decode(new byte[]{}, 174) + interval);
            sendDelayedMessage(type, interval);
        }
    }

    private void registerReceiver(Context context) {
        if (context == null) {
            return;
        }

        try {
            final IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(StringDecoder.decode(new byte[]{}, 231));
            // Passing this handler as scheduler makes the receiver's onReceive run on this
            // handler's looper thread; a null permission lets any sender deliver the broadcast.
            context.registerReceiver(receiver, intentFilter, null, this);
        } catch (Exception e) {
            Logger2.log(StringDecoder.decode(new byte[]{}, 195), StringDecoder2.decode(new byte[]{}, 103) + e);
        }
    }

    private void sendDelayedMessage(int type, long delay) {
        // Clearing first keeps at most one pending message per type.
        removeMessages(type);
        Logger2.log(StringDecoder2.decode(new byte[]{}, 237), StringDecoder.decode(new byte[]{}, 253) + type + StringDecoder.decode(new byte[]{}, 157) + delay);
        sendEmptyMessageDelayed(type, delay);
    }

    public void start(){
        // Start work runs on TaskExecutor rather than on this handler's thread.
        TaskExecutor.execute(new StartTask(this));
    }

}
