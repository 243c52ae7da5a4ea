/*
 * Tracks when the app was first installed and when the current session began, both held in memory
 * as millisecond timestamps. init() loads or creates them through PrefsStore. init() must run
 * before the getters, which measure against System.currentTimeMillis().
 */
package app.config.loader;

import app.base.base.cache.cache.StringPool;
import app.base.base.cache.cache.StringTable;
import app.task.base.cache.instances.AnalyticsListener;

public class InstallTracker extends AnalyticsListener {

    public long installTimeMillis;
    public long sessionStartMillis;

    public static InstallTracker getInstance() {
        return (InstallTracker) getInstance(InstallTracker.class);
    }

    public void init() {
        long currentMillis = System.currentTimeMillis();
        installTimeMillis = PrefsStore.getLong(StringPool.decode(new byte[]{}, 117), 0);
        // A stored value of 0 means none was saved, so on the first run the current time becomes
        // the install time and is persisted.
        if(installTimeMillis == 0) {
            PrefsStore.putLong(StringPool.decode(new byte[]{}, 14), currentMillis);
            installTimeMillis = currentMillis;
        }
        long prevSessionMillis = PrefsStore.getLong(StringTable.decode(new byte[]{}, 55), 0);
        PrefsStore.putLong(StringPool.decode(new byte[]{}, 231), currentMillis);
        sessionStartMillis = currentMillis;
    }

    public int getSessionSeconds() {
        long currentMillis = System.currentTimeMillis();
        int sessionSeconds = 0;
        // If the clock has moved backwards, the result stays 0 rather than going negative; 90500
        // ms elapsed truncates to 90 seconds.
        if(currentMillis > sessionStartMillis) {
            sessionSeconds = (int)((currentMillis - sessionStartMillis) / 1000);
        }
        return sessionSeconds;
    }

    public long getMillisSinceInstall() {
        long currentMillis = System.currentTimeMillis();
        // This has the same guard, so a clock set before the install time yields 0.
        if(currentMillis > installTimeMillis) return currentMillis - installTimeMillis;
        return 0;
    }
}
