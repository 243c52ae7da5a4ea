/*
 * Counts ad events and sends threshold reports through StatsReporter and EventTracker. Three
 * trackers run side by side: a 16-slot ring, where recordEvent writes 2 and markEvent writes 1,
 * with burstCount equal to the number of 2s; a list of up to nine clock readings for spotting
 * rapid repeats; and a request count per window. isAllowed filters events by lowercase substring
 * before the ring or the window changes. Only the ring is guarded, by locking the slots array.
 */
package ads.host.view.core;

import android.text.TextUtils;

import com.slmiew.EventTracker;
import com.timing.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.StringDecoder;
import u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.StringDecoder2;
import ads.host.core.core.view.StatsReporter;
import app.task.base.cache.instances.AnalyticsListener;
import ads.host.core.view.log.Logger2;

public class AdEventMonitor extends AnalyticsListener {
    /**
     * Built once in the static block; getInstance returns it.
     */
    public static final AdEventMonitor INSTANCE;
    /**
     * Number of ring slots holding 2; at 6 it triggers reportDeviceInfo and a reset of the ring.
     */
    public int burstCount;
    /**
     * Counts events equal to one decoded name; reportStatus reports when it is 10, 20 or 30.
     */
    public int hitCount;
    /**
     * Incremented on every recordEvent call, filtered or not; reportStatus reports at 20, 30, 40
     * and 50.
     */
    public int eventCount;
    /**
     * Ring of 16 marks: 0 empty, 1 from markEvent, 2 from recordEvent; the array is also the lock
     * for all ring state.
     */
    public final int[] slots;
    /**
     * Up to nine clock readings, oldest first, for the repeat check in recordEvent.
     */
    public ArrayList<Long> timestamps;
    /**
     * Allowed requests since windowStart; reset when the window runs out or passes 100 requests.
     */
    public int windowCount;
    public long windowStart;
    /**
     * Ring writes since the last reset; taken modulo 16 it gives the slot to overwrite next.
     */
    public int windowIndex;

    static {
        INSTANCE = new AdEventMonitor();
    }

    public AdEventMonitor() {
        this.slots = new int[16];
        this.eventCount = 0;
        this.hitCount = 0;
        this.timestamps = new ArrayList<>();
        this.windowCount = 0;
    }

    public static AdEventMonitor getInstance() {
        return AdEventMonitor.INSTANCE;
    }

    public final boolean isAllowed(String event) {
        // Null and empty events are rejected before lowercasing, so a null never reaches
        // toLowerCase.
        if (TextUtils.isEmpty(event)) {
            return false;
        }
        // Lowercasing first makes the three substring checks case-insensitive; any match rejects
        // the event.
        event = event.toLowerCase();
        if (event.contains(StringDecoder2.decode(new byte[]{}, 71))) {
            return false;
        }
        if (event.contains(StringDecoder2.decode(new byte[]{}, 25))) {
            return false;
        }
        if (event.contains(StringDecoder2.decode(new byte[]{}, 236))) {
            return false;
        }
        return true;
    }

    /**
     * Sent when six ring slots hold recorded events.
     */
    public final void reportDeviceInfo() {
        this.report(StringDecoder.decode(new byte[]{}, 243));
        Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 211), StringDecoder2.decode(new byte[]{}, 161));
    }

    /**
     * Sent when an allowed request takes one window past 100.
     */
    public final void reportSession() {
        this.report(StringDecoder.decode(new byte[]{}, 143));
        Logger2.logInfo(StringDecoder.decode(new byte[]{}, 21), StringDecoder2.decode(new byte[]{}, 245));
    }

    /**
     * Writes a 1 into the next ring slot; if that slot held 2, burstCount drops by one so it still
     * counts the 2s. With windowIndex 17 and slots[1] == 2, burstCount goes from 3 to 2.
     */
    public void markEvent(String event) {
        if (!this.isAllowed(event)) {
            return;
        }
        synchronized (this.slots) {
            final byte[] encoded = new byte[]{109, 118, 87, 98, 56, 111, 98, 112, 109, 56, 105, 103, 122, 55, 105, 89,
                    117, 74, 106, 55, 108, 47, 54, 100, 57, 114, 102, 90, 118, 101, 54, 71, 54, 90, 55, 100, 115, 115,
                    101, 112, 51, 97, 54, 79, 115, 53, 77, 61, 10};
            Logger2.logWarning(StringDecoder.decode(new byte[]{}, 131), StringDecoder.decode(encoded, 247) + this.windowIndex
                    + StringDecoder.decode(new byte[]{}, 176) + this.burstCount);
            // ring buffer of 16 slots: the slot about to be overwritten decides the burst counter
            final int nextSlot = this.windowIndex % 16;
            if (this.slots[nextSlot] == 2) {
                --this.burstCount;
            }
            // Uses the same index as nextSlot, because windowIndex advances only after the write.
            this.slots[this.windowIndex % 16] = 1;
            ++this.windowIndex;
        }
    }

    /**
     * event must not be null, since equals is called on it before any filter. Counting, the repeat
     * check and reportStatus all run before isAllowed, so filtered events still count.
     */
    public void recordEvent(String event) {
        ++this.eventCount;
        if (event.equals(StringDecoder.decode(new byte[]{}, 138))) {
            ++this.hitCount;
        }
        // Each call appends until nine readings exist. At nine, if the oldest is within 180 of
        // now, the list is cleared and a report goes out; otherwise the oldest is dropped and now
        // is added. Readings from 0 to 80 and a call at 150 give 150 - 0 = 150 ≤ 180, which
        // triggers a report.
        if (this.timestamps.size() >= 9) {
            if (this.timestamps.size() == 9) {
                final long firstTimestamp = this.timestamps.get(0);
                if (TimeUtils.getElapsedRealtime() - firstTimestamp <= 180L) {
                    this.timestamps.clear();
                    this.report(StringDecoder.decode(new byte[]{}, 36));
                }
                else {
                    this.timestamps.remove(0);
                    this.timestamps.add(TimeUtils.getElapsedRealtime());
                }
            }
        }
        else {
            this.timestamps.add(TimeUtils.getElapsedRealtime());
        }
        // eventCount grows on every call, so each of its reports fires once; a hitCount report
        // fires again on every call while hitCount stays at 10, 20 or 30.
        this.reportStatus();
        if (!this.isAllowed(event)) {
            return;
        }
        synchronized (this.slots) {
            Logger2.logWarning(StringDecoder.decode(new byte[]{}, 28), StringDecoder2.decode(new byte[]{}, 255) + this.windowIndex
                    + StringDecoder.decode(new byte[]{}, 22) + this.burstCount);
            final int nextSlot = this.windowIndex % 16;
            // Counts up only when the slot did not already hold 2, so burstCount keeps matching
            // the number of 2s.
            if (this.slots[nextSlot] != 2) {
                ++this.burstCount;
            }
            this.slots[this.windowIndex % 16] = 2;
            ++this.windowIndex;
            Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 49), StringDecoder.decode(new byte[]{}, 25) + this.windowIndex
                    + StringDecoder2.decode(new byte[]{}, 236) + this.burstCount);
            // Six recorded events among the ring's 16 slots trigger the report; then the index,
            // the count and every slot start again from zero.
            if (this.burstCount >= 6) {
                this.reportDeviceInfo();
                this.windowIndex = 0;
                this.burstCount = 0;
                final int[] cleared = new int[16];
                // Zeros are copied in place because slots is final and is also the lock.
                System.arraycopy(cleared, 0, this.slots, 0, cleared.length);
            }
        }
    }

    public void recordRequest(String event) {
        if (this.isAllowed(event)) {
            Logger2.logWarning(StringDecoder.decode(new byte[]{}, 196), StringDecoder2.decode(new byte[]{}, 236) + this.windowCount
                    + StringDecoder.decode(new byte[]{}, 8) + this.windowStart);
            // A new window starts when more than 60000 has passed on the clock, or when the clock
            // reads earlier than windowStart.
            final long elapsed = TimeUtils.getElapsedRealtime() - this.windowStart;
            if (elapsed > 60000L || elapsed < 0L) {
                this.windowStart = TimeUtils.getElapsedRealtime();
                this.windowCount = 0;
            }
            ++this.windowCount;
            // The 101st allowed request in one window sends the session report and starts a new
            // window with the count at 0.
            if (this.windowCount > 100) {
                this.windowStart = TimeUtils.getElapsedRealtime();
                this.windowCount = 0;
                this.reportSession();
            }
        }
    }

    public void report(final String event) {
        this.reportEvent(event, null);
    }

    public void reportData(final Map<String, String> map) {
        this.reportEvent(StringDecoder2.decode(new byte[]{}, 254), map);
        Logger2.logInfo(StringDecoder.decode(new byte[]{}, 213), StringDecoder.decode(new byte[]{}, 236));
    }

    /**
     * Logs through StatsReporter first, then copies the map into a new Object-valued map for
     * EventTracker, with a null map giving an empty one. Any exception from the tracker is caught
     * and ignored, so it never reaches the caller.
     */
    public void reportEvent(final String event, final Map<String, String> map) {
        if (map != null) {
            StatsReporter.trackEvent(event, map);
        }
        else {
            StatsReporter.trackSimpleEvent(event);
        }
        try {
            final Map<String, Object> hashMap = new HashMap<>();
            if (map != null) {
                hashMap.putAll(map);
            }
            EventTracker.reportEvent(event, hashMap);
        }
        catch (Exception ex) {}
    }

    /**
     * The two counters are checked separately, so one call can send both an eventCount report and
     * a hitCount report.
     */
    public void reportStatus() {
        if (this.eventCount != 20) {
            if (this.eventCount != 30) {
                if (this.eventCount != 40) {
                    if (this.eventCount == 50) {
                        this.report(StringDecoder2.decode(new byte[]{}, 188));
                    }
                }
                else {
                    this.report(StringDecoder.decode(new byte[]{}, 5));
                }
            }
            else {
                this.report(StringDecoder2.decode(new byte[]{}, 173));
            }
        }
        else {
            this.report(StringDecoder2.decode(new byte[]{}, 146));
        }
        if (this.hitCount != 10) {
            if (this.hitCount != 20) {
                if (this.hitCount != 30) {
                    return;
                }
                this.report(StringDecoder.decode(new byte[]{}, 184));
            }
            else {
                this.report(StringDecoder2.decode(new byte[]{}, 30));
            }
        }
        else {
            this.report(StringDecoder2.decode(new byte[]{}, 113));
        }
    }
}
