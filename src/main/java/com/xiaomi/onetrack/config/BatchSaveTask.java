/*
 * Runnable that hands one batch of event records to the given store's config write path, logging
 * the batch first when debug logging is on.
 */
package com.xiaomi.onetrack.config;

import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;

import strings.codec.runtime.text.decode.StringDecoder;
import strings.codec.runtime.text.decode.StringDecoder2;

public class BatchSaveTask implements Runnable {
    public final ConfigManager2 store;
    public final ArrayList<EventRecord> items;

    public BatchSaveTask(ConfigManager2 store, ArrayList<EventRecord> items) {
        this.store = store;
        this.items = items;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (Logger2.debugEnabled) {
            Logger2.debug(StringDecoder.decode(new byte[]{}, 168), StringDecoder2.decode(new byte[]{}, 87) + this.items);
        }
        // The write goes through a static accessor on ConfigManager2, so this task holds no
        // database handle of its own and only carries the store and list it was built with.
        ConfigManager2.accessWriteConfigs(this.store, this.items);
    }
}
