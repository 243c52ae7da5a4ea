/*
 * Persists one event and then prompts an upload for its type. It inserts through the static
 * EventStore.insertEvent, also queues the event on the storage package's EventStore, logs it, and
 * sends its type to EventUploader's handler. Any exception is logged and skips the remaining
 * steps.
 */
package com.xiaomi.onetrack.cache;

import com.xiaomi.onetrack.core.EventData;
import com.xiaomi.onetrack.util.Logger2;

import protect.strings.codec.runtime.decoder.StringDecoder;
import protect.strings.codec.runtime.decoder.StringDecoder2;

public class RecordTask implements Runnable {
    public final EventStore eventStore;
    public final EventData event;

    public RecordTask(EventStore eventStore,EventData eventData) {
        this.eventStore = eventStore;
        this.event = eventData;
    }

    @Override
    public void run() {
        try {
            EventStore.insertEvent(this.eventStore,this.event);
            // This is a different EventStore class from the one in this package.
            com.xiaomi.onetrack.storage.EventStore.getInstance().addEventAsync(this.event);
            Logger2.debug(StringDecoder.decode(new byte[]{}, 246),StringDecoder2.decode(new byte[]{}, 204)+this.event.getCategory()+StringDecoder2.decode(new byte[]{}, 193)+this.event.getExtraData().toString());
            EventUploader.getInstance().sendToHandler(this.event.getType(),false);
        } catch (Exception e) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 177),StringDecoder2.decode(new byte[]{}, 188),e);
        }
    }
}
