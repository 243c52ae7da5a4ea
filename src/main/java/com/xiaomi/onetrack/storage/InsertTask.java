/*
 * Runnable that stores each record of an EventBatch through EventStore.insertRecord, one insert
 * per record in the batch's own order.
 */
package com.xiaomi.onetrack.storage;

import com.xiaomi.onetrack.core.EventData;
import com.xiaomi.onetrack.storage.event.EventBatch;
import com.xiaomi.onetrack.storage.event.EventRecord;

/** Writes the URL records of a batch into the queue; other events carry none. */
public class InsertTask implements Runnable {
    public final EventStore store;
    public final EventData event;

    public InsertTask(EventStore store, EventData event) {
        this.store = store;
        this.event = event;
    }

    @Override
    public void run() {
        // Any other EventData type, or a batch whose list is null, inserts nothing. An empty list
        // also inserts nothing.
        if (event instanceof EventBatch && ((EventBatch) event).getEvents() != null) {
            for (EventRecord record : ((EventBatch) event).getEvents()) {
                EventStore.insertRecord(store, record);
            }
        }
    }
}
