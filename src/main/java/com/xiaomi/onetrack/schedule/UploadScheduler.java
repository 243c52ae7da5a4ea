/*
 * Runs event uploads on one background thread, driven by delayed messages on a single Handler.
 * getInstance lazily builds the only scheduler, whose constructor starts the thread, binds
 * UploadHandler to its looper and registers a broadcast receiver on the application context.
 * requestUpload and schedule post a type 0 message after a configured delay, and when it arrives
 * handleMessage calls UploadTask.uploadPending on that thread. A MSG_UPLOAD message does not
 * upload anything itself.
 */
package com.xiaomi.onetrack.schedule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.config.ConfigManager3;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.util.Logger2;

import stringguard.runtime.core.codec.text.StringResolver;
import stringguard.runtime.core.codec.text.StringDecoder;

public class UploadScheduler {
    private static final String TAG = null;
    /**
     * Only this message code leads to a network check and reschedule; every other code that
     * reaches handleMessage runs the upload.
     */
    private static final int MSG_UPLOAD = 10;

    /**
     * volatile, so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile UploadScheduler sInstance;

    private UploadHandler mHandler;
    /**
     * Built at field initialization, before the constructor body registers it.
     */
    private BroadcastReceiver mReceiver = new UploadReceiver(this);

    private UploadScheduler() {
        // The thread is started before getLooper is called, since an unstarted HandlerThread has
        // no looper to give.
        HandlerThread uploadThread = new HandlerThread(StringDecoder.timer(new byte[]{}, 104));
        uploadThread.start();
        mHandler = new UploadHandler(uploadThread.getLooper());
        registerReceiver(AppContext.getInstance());
    }

    /**
     * Gives static code access to the handler of a given scheduler.
     */
    public static UploadHandler getHandler(UploadScheduler uploadScheduler) {
        return uploadScheduler.mHandler;
    }

    /**
     * If a type 0 message is already pending it is kept as it is, not postponed.
     */
    public void requestUpload() {
        mHandler.schedule(0);
    }

    public static UploadScheduler getInstance() {
        if (sInstance == null) {
            synchronized (UploadScheduler.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating a scheduler with its own thread and receiver.
                if (sInstance == null) {
                    sInstance = new UploadScheduler();
                }
            }
        }
        return sInstance;
    }

    private void registerReceiver(Context context) {
        // With a null context nothing is registered and no error is raised.
        if (context == null) {
            return;
        }
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(StringDecoder.timer(new byte[]{}, 116));
            context.registerReceiver(mReceiver, filter);
        } catch (Exception e) {
            Logger2.log(StringDecoder.timer(new byte[]{}, 141), StringResolver.adCount(new byte[]{}, 207) + e);
        }
    }

    public static final class UploadHandler extends Handler {

        public UploadHandler(Looper looper) {
            super(looper);
        }

        public void schedule(int type) {
            // Because of this check, repeated calls don't push a pending message further out: with
            // a 30000 ms interval, a second call 10 s later still leaves the first message due at
            // the 30 s mark.
            if (!hasMessages(type)) {
                long intervalByType = ConfigManager3.getIntervalByType(type);
                Logger2.log(StringResolver.adCount(new byte[]{}, 156),
                        StringResolver.adCount(new byte[]{}, 250) + type + StringDecoder.timer(new byte[]{}, 145) + intervalByType);
                sendDelayed(type, intervalByType);
            } else {
                Logger2.log(StringResolver.adCount(new byte[]{}, 7), StringDecoder.timer(new byte[]{}, 216) + type);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Logger2.log(StringResolver.adCount(new byte[]{}, 248),
                    StringResolver.adCount(new byte[]{}, 180) + msg.what);
            if (msg.what == MSG_UPLOAD) {
                // With a network available, schedule the upload message one second later
                boolean networkConnected = NetworkUtils.isNetworkConnected();
                Logger2.log(StringResolver.adCount(new byte[]{}, 59),
                        StringResolver.adCount(new byte[]{}, 80) + networkConnected);
                if (networkConnected) {
                    sendDelayed(0, 1000);
                }
                return;
            }
            // Any other code, including type 0, uploads synchronously on the handler thread, so
            // later messages wait until it returns.
            UploadTask.uploadPending();
        }

        public void cancelAll() {
            // A null token removes pending messages and callbacks of every type.
            removeCallbacksAndMessages(null);
        }

        private void sendDelayed(int type, long delayMillis) {
            // Removing first keeps at most one pending message per type.
            removeMessages(type);
            Logger2.log(StringResolver.adCount(new byte[]{}, 228),
                    StringResolver.adCount(new byte[]{}, 124) + type + StringResolver.adCount(new byte[]{}, 7) + delayMillis);
            sendEmptyMessageDelayed(type, delayMillis);
        }
    }
}
