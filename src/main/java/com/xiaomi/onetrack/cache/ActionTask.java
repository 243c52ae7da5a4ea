/*
 * Runs a broadcast intent received by StateReceiver as a task and starts an upload when the
 * intent's action matches one of two accepted values. It maps the action to an event type and
 * passes that type to EventUploader's handler with false as the second argument. It then asks
 * UploadScheduler to request an upload.
 */
package com.xiaomi.onetrack.cache;

import android.content.Intent;

import com.xiaomi.onetrack.core.EventData;
import com.xiaomi.onetrack.schedule.UploadScheduler;
import com.xiaomi.onetrack.util.Logger2;

import protect.strings.codec.runtime.decoder.StringDecoder;
import protect.strings.codec.runtime.decoder.StringDecoder2;

public class ActionTask implements Runnable {
    public final Intent intent;
    public final StateReceiver host;

    public ActionTask(StateReceiver stateReceiver,Intent intent) {
        this.host = stateReceiver;
        this.intent = intent;
    }

    @Override
    public void run() {
        String action = this.intent.getAction();
        if (action.equals(StringDecoder2.decode(new byte[]{}, 219)) || action.equals(StringDecoder.decode(new byte[]{}, 246))) {
            Logger2.debug(StringDecoder.decode(new byte[]{}, 86),StringDecoder2.decode(new byte[]{}, 222));
            int type;
            // Only this one comparison selects TYPE_NORMAL, so any other accepted action uploads
            // as TYPE_DEBUG.
            if (action.equals(StringDecoder.decode(new byte[]{}, 29)))
                type = EventData.TYPE_NORMAL;
            else
                type = EventData.TYPE_DEBUG;
            EventUploader.getInstance().sendToHandler(type,false);
            UploadScheduler.getInstance().requestUpload();
        }
    }
}
