/*
 * Runs one upload pass on the executor. It reads today's cached events, passes each package name
 * and event to the callback, deletes every cache file including today's, and then clears the
 * uploading flag so another upload can start.
 */
package com.xiaomi.onetrack.cache;

import java.util.List;

import org.json.JSONObject;

import com.xiaomi.onetrack.api.UploadCallback;
import com.xiaomi.onetrack.util.Logger2;

import stringprotect.runtime.core.decoder.impl.AltStringDecoder;
import stringprotect.runtime.core.decoder.impl.StringDecoder;

public final class UploadTask implements Runnable {
    public final UploadCallback callback;

    public UploadTask(UploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            List<JSONObject> list = OfflineCache.readEventFromFile();
            if (null != list && list.size() > 0) {
                for (JSONObject obj : list) {
                    String packageName = obj.optString(AltStringDecoder.decode(new byte[]{}, 226));
                    String event = obj.optString(StringDecoder.decode(new byte[]{}, 176));
                    // An exception from the callback jumps to the catch and skips clearCache, so
                    // the file stays for the next pass.
                    callback.onEvent(packageName, event);
                }
            }
            // Runs even when the list is null or empty; force true removes today's file as well.
            OfflineCache.clearCache(true);
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 77), StringDecoder.decode(new byte[]{}, 83) + e.toString());
        }
        // Placed outside the try so it runs after an exception too; otherwise canUpload would keep
        // returning false.
        OfflineCache.setUploading(false);
    }
}
