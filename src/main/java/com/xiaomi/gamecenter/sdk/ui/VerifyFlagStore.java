/*
 * Holds a process-wide map from package name to a verified flag, which enable and disable set and
 * query reads. The three methods are static synchronized, so they share the class lock and see
 * each other's writes. query also records a OneTrack counter before it reads the map, on every
 * call that a patch redirect does not take over.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;

import java.util.HashMap;
import java.util.Map;

import stringcipher.runtime.internal.codec.decode.StringDecoder2;

/**
 * Keeps a verified flag per package name.
 */
public class VerifyFlagStore{
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Private constructor: the class is used only through its static members.
     */
    private VerifyFlagStore(){}
    /**
     * Keyed by package name, and guarded by the class lock that the synchronized methods take. A
     * later enable or disable for the same package overwrites the earlier value.
     */
    private static Map<String, Boolean> flagMap = new HashMap<>();
    private static boolean flag = false;
    
    private static final String flagKey = StringDecoder2.decode(new byte[]{}, 58);
    public static synchronized void enable(String pkg){
        if (PatchProxy.proxy(new Object[]{pkg}, null, changeQuickRedirect, true, 1091, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        flagMap.put(pkg, true);
    }

    public static synchronized void disable(String pkg){
        if (PatchProxy.proxy(new Object[]{pkg}, null, changeQuickRedirect, true, 1090, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        flagMap.put(pkg, false);
    }

    /**
     * Returns the stored flag for pkg, or false when pkg was never enabled or disabled. asMiUserId
     * only chooses which counter is tracked, 2094 with a decoded event type or 2092 without one,
     * and does not affect the result.
     */
    public static synchronized boolean query(boolean asMiUserId, String pkg){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(asMiUserId ? (byte) 1 : (byte) 0), pkg}, null, changeQuickRedirect, true, 1089, new Class[]{Boolean.TYPE, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (asMiUserId) {
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(2094).eventType(StringDecoder2.decode(new byte[]{}, 143)).build());
        } else {
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(2092).build());
        }
        Boolean isVerified = flagMap.get(pkg);
        // A package with no entry counts as unverified. Returning isVerified directly here would
        // throw when unboxing null.
        if (isVerified == null){
            return false;
        }
        return isVerified;
    }

}
