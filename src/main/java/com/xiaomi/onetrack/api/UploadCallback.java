package com.xiaomi.onetrack.api;

/** Takes the events of the offline cache. */
public interface UploadCallback {
    void onEvent(String packageName, String event);
}
