/*
 * Singleton that hands out a per-install id. The first call stores a random UUID in the prefs, and
 * every later call returns that stored value.
 */
package com.xiaomi.onetrack.util;

import android.text.TextUtils;

import java.util.UUID;

/** One random id per install, kept in the prefs. */
public final class InstanceIdManager {
    private static final InstanceIdManager INSTANCE = new InstanceIdManager();

    private InstanceIdManager() {
    }

    public static InstanceIdManager getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so that two first calls cannot each make and save a different id.
     */
    public synchronized String getInstanceId() {
        String id = PrefUtil.getInstanceId();
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            PrefUtil.setInstanceId(id);
        }
        return id;
    }
}
