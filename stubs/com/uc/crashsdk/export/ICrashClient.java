// Stand-in for the UC crash SDK (com.uc.crashsdk.export.ICrashClient): the callbacks the SDK makes to the app.
package com.uc.crashsdk.export;

import java.io.File;

public interface ICrashClient {
    void onAddCrashStats(String processName, int key, int count);

    void onCrashRestarting(boolean isForeground);

    File onBeforeUploadLog(File logFile);

    String onGetCallbackInfo(String category, boolean isCrashing);

    void onLogGenerated(File logFile, String logType);

    void onClientProcessLogGenerated(String processName, File logFile, String logType);
}
