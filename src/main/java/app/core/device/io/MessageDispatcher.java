/*
 * A main-looper Handler, held as one instance in InstanceHolder, that passes each message it
 * handles to the Listener objects in the public listeners Vector. When no listener is present,
 * handleMessage only logs an error.
 */
package app.core.device.io;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import app.util.text.cipher.decode.StringDecrypter;

import java.util.Vector;

public class MessageDispatcher extends Handler{
    public static final String TAG = MessageDispatcher.class.getSimpleName();
    public Vector<Listener> listeners = new Vector<>();
    public MessageDispatcher() {
        super(Looper.getMainLooper());
        Log.e(TAG, StringDecrypter.decrypt(new byte[]{}, 155));
    }

    public static MessageDispatcher getInstance() {
        return InstanceHolder.getInstance();
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (listenerCount() > 0) {
            notifyListeners(msg);
        } else {
            Log.e(TAG, StringDecrypter.decrypt(new byte[]{}, 106));
        }
    }

    public static class InstanceHolder {
        public static final MessageDispatcher INSTANCE = new MessageDispatcher();

        public static MessageDispatcher getInstance() {
            return INSTANCE;
        }
    }

    public synchronized int listenerCount() {
        return listeners.size();
    }

    // 从最后添加的监听器开始逆序分发消息
    public final void notifyListeners(Message msg) {
        // Copying to an array first lets a listener add or remove listeners during delivery
        // without disturbing the loop; changes apply from the next message.
        Object[] objs = listeners.toArray();
        for (int i = objs.length - 1; i >= 0; i--) {
            ((Listener) objs[i]).handleMsg(msg);
        }
    }

    public interface Listener {
        void handleMsg(Message msg);
    }
}
