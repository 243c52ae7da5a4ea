/*
 * Uploads stored events in batches. uploadPending first checks preconditions, then repeatedly
 * purges expired events, loads a batch from EventStore and splits it. Records whose URL passes
 * HttpUtils.isAvailable are deleted and the rest are passed to markUploaded. It stops on an empty
 * batch, a finished query or the batch cap, and logs any failure instead of rethrowing it.
 */
package com.xiaomi.onetrack.schedule;

import com.xiaomi.onetrack.http.HttpUtils;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.storage.EventStore;
import com.xiaomi.onetrack.storage.event.EventRecord;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.BlockListUtil;

import java.util.ArrayList;

import stringguard.runtime.core.codec.text.StringResolver;
import stringguard.runtime.core.codec.text.StringDecoder;

public class UploadTask {
    private static final String TAG = null;

    public static void uploadPending() {
        try {
            if (!checkPreconditions()) return;
            Logger2.log(StringResolver.adCount(new byte[]{}, 54), StringDecoder.timer(new byte[]{}, 213));
            // Handles at most 21 batches per call
            int i = 0;
            // i counts handled batches: after the last allowed batch i reaches 21 and the loop
            // ends even if events remain, leaving them for a later call.
            while (i <= 20) {
                // Expired events are purged before each load so they never enter a batch.
                EventStore.getInstance().deleteExpired();
                QueryResult eventQueried = EventStore.getInstance().loadEvents();
                // A null result, a null list or an empty list all end the call.
                if (eventQueried == null || eventQueried.records == null || eventQueried.records.size() <= 0) {
                    Logger2.log(StringResolver.adCount(new byte[]{}, 92),
                            StringDecoder.timer(new byte[]{}, 188));
                    return;
                }
                ArrayList<Integer> deleteIds = new ArrayList();
                ArrayList<Integer> updateIds = new ArrayList();
                for (EventRecord er : eventQueried.records) {
                    boolean isValid = HttpUtils.isAvailable(er.getUrl());
                    // The value from getType is what gets passed on to deleteByIds and
                    // markUploaded.
                    int id = er.getType();
                    if (isValid) {
                        deleteIds.add(id);
                    } else {
                        updateIds.add(id);
                    }
                }
                // Each store call is skipped when its list is empty.
                if (deleteIds.size() > 0) EventStore.getInstance().deleteByIds(deleteIds);
                if (updateIds.size() > 0) EventStore.getInstance().markUploaded(updateIds);

                i++;
                // Checked after the batch is processed, so the final batch is still handled before
                // returning.
                if (eventQueried.finished) {
                    Logger2.log(StringResolver.adCount(new byte[]{}, 133), StringDecoder.timer(new byte[]{}, 68));
                    return;
                }
            }
        } catch (Throwable t) {
            Logger2.log(StringResolver.adCount(new byte[]{}, 66), StringResolver.adCount(new byte[]{}, 128) + t.getMessage());
        }
    }

    /**
     * Checks run in order and stop at the first failure, so a blocked state is reported even when
     * offline; true only when not blocked, connected and the store count is nonzero.
     */
    private static boolean checkPreconditions() {
        if (BlockListUtil.isBlocked(StringResolver.adCount(new byte[]{}, 42))) {
            Logger2.log(StringResolver.adCount(new byte[]{}, 47),
                    StringResolver.adCount(new byte[]{}, 222));
            return false;
        }
        if (!NetworkUtils.isNetworkConnected()) {
            Logger2.log(StringDecoder.timer(new byte[]{}, 217),
                    StringResolver.adCount(new byte[]{}, 37));
            return false;
        }
        if (EventStore.getInstance().getCount() == 0) {
            Logger2.log(StringDecoder.timer(new byte[]{}, 49), StringResolver.adCount(new byte[]{}, 181));
            return false;
        }
        return true;
    }
}
