/*
 * Time is kept as a base wall-clock value paired with the elapsed-realtime reading taken at that
 * moment. now() adds the elapsed time since then. syncWithServer() sets that pair from a
 * background executor, and now() reads it from the caller's thread.
 */
package app.config.loader;

import android.os.SystemClock;

import java.util.Date;

import app.base.base.cache.cache.StringTable;
import app.task.base.cache.conf.BackgroundExecutor;

/**
 * Supplies the current time from the elapsed-realtime clock, re-anchored once an SNTP request to one of the hosts succeeds.
 */
public class ServerTimeSync {

    /**
     * Hosts are tried in array order; with none set, a sync does nothing.
     */
    public String[] serverHosts = {};

    public static String TAG = "DNTimeUtils";
    public static ServerTimeSync instance;

    public volatile long baseTimeMillis;
    public volatile long baseElapsedMillis;
    public boolean synced = false;

    public static ServerTimeSync getInstance() {
        if (instance == null) instance = new ServerTimeSync();
        return instance;
    }

    public Date now() {
        long elapsedNow = SystemClock.elapsedRealtime();
        // Before any sync the device clock is used; the two elapsedRealtime terms cancel apart
        // from the gap between their reads.
        if (baseElapsedMillis == 0) {
            return new Date(System.currentTimeMillis() - SystemClock.elapsedRealtime() + elapsedNow);
        } else {
            // For example, a base of 1,000,000 ms set at elapsed 5,000 gives 1,003,000 at elapsed
            // 8,000.
            return new Date(baseTimeMillis + (elapsedNow - baseElapsedMillis));
        }
    }

    public long elapsedRealtimeMillis() {
        return SystemClock.elapsedRealtime();
    }

    public void syncWithServer() {
        BackgroundExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                    SntpClient client = new SntpClient();
                    for (String host : serverHosts) {
                        // Each host gets a 30000 ms timeout; the loop stops at the first success,
                        // and if all fail the base is left unchanged.
                        if (client.requestTime(host, 30000)) {
                            // This value, in seconds, feeds only the log line.
                            long now = (client.getSyncedTime() + SystemClock.elapsedRealtime() - client.getElapsedAtSync()) / 1000;
                            Logger2.logWarning(TAG, StringTable.decode(new byte[]{}, 28)+now);
                            // The device clock is corrected by the SNTP offset and paired with an
                            // elapsed reading taken just after.
                            baseTimeMillis = System.currentTimeMillis() + client.getOffset();
                            baseElapsedMillis = SystemClock.elapsedRealtime();
                            synced = true;
                            break;
                        }
                    }
            }
        });
    }
}
