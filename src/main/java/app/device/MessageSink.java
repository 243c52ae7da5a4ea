package app.device;

import android.util.Log;

import app.log.writer.LogDispatcher;

/** Writes the messages of the device layer to the app's log. */
public final class MessageSink {

    public static void accept(String message) {
        LogDispatcher.getInstance().println(Log.INFO, "MessageSink", message, null);
    }
}
