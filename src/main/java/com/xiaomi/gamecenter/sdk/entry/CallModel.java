/*
 * Holds the pay calls in progress in a static SparseArray under increasing ids. add stores an
 * order with its callback and returns the id to pass along. get looks the call up, and remove
 * takes it out. All three lock on the class, so each id is handed out once across threads.
 */
package com.xiaomi.gamecenter.sdk.entry;

import android.util.SparseArray;

import com.xiaomi.gamecenter.sdk.pay.PayCallback;

/** The pay calls in progress, by call id: each one's order and the callback its result goes to. */
public class CallModel {
    private static final SparseArray<CallModel> calls = new SparseArray<>();
    /**
     * Starts at 1 and is never reset or reused, so a removed id is never given to a new call.
     */
    private static int nextId = 1;
    public final MiBuyInfo buyInfo;
    public final PayCallback callback;

    private CallModel(MiBuyInfo buyInfo, PayCallback callback) {
        this.buyInfo = buyInfo;
        this.callback = callback;
    }

    public static synchronized int add(MiBuyInfo buyInfo, PayCallback callback) {
        calls.put(nextId, new CallModel(buyInfo, callback));
        return nextId++;
    }

    public static synchronized CallModel get(int callId) {
        return calls.get(callId);
    }

    public static synchronized CallModel remove(int callId) {
        // Read before removal so the caller still gets the entry. The result is null when the id
        // is unknown or was already removed.
        CallModel call = calls.get(callId);
        calls.remove(callId);
        return call;
    }
}
