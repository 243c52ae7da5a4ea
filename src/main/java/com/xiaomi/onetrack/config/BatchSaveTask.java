package com.xiaomi.onetrack.config;

import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;

import strings.codec.runtime.text.decode.StringDecoder;
import strings.codec.runtime.text.decode.StringDecoder2;

public class BatchSaveTask implements Runnable {
    public final ConfigManager2 store;
    public final ArrayList ids;

    public BatchSaveTask(ConfigManager2 configManager2, ArrayList arrayList) {
        this.store = configManager2;
        this.ids = arrayList;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (Logger2.debugEnabled) {
            Logger2.debug(StringDecoder.decode(new byte[]{}, 168), StringDecoder2.decode(new byte[]{}, 87) + this.ids);
        }
        ConfigManager2.accessWriteConfigs(this.store, this.ids);
    }
}
