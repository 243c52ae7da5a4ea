/*
 * Runnable that calls ConfigManager.refreshConfig whenever an executor runs it.
 */
package com.xiaomi.onetrack.config;

public class ConfigRefreshTask implements Runnable {

    @Override
    public void run() {
        ConfigManager.refreshConfig();
    }
}
