// Stand-in for Umeng crash reporting (com.umeng.umcrash.UMCrashCallback): the app's callback for extra crash text.
package com.umeng.umcrash;

public interface UMCrashCallback {
    String onCallback();
}
