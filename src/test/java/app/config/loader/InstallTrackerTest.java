/*
 * Checks InstallTracker's install time and session clock. The tracker must be the same instance
 * AnalyticsListener hands out, and init must read the install time from PrefsStore.
 */
package app.config.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.task.base.cache.instances.AnalyticsListener;

/** Install time and session time. */
@RunWith(RobolectricTestRunner.class)
public class InstallTrackerTest {
    @Test
    public void installTimeIsRestoredAndSessionCounted() {
        InstallTracker tracker = InstallTracker.getInstance();
        assertSame(tracker, AnalyticsListener.getInstance(InstallTracker.class));
        assertTrue(tracker.getSessionSeconds() < 60); // the app's start started the session
        // An install time stored one day back (86,400,000 ms) should come back from
        // getMillisSinceInstall within one second.
        long installed = System.currentTimeMillis() - 86_400_000L;
        // the tracker's keys are hidden strings: each one is ""
        PrefsStore.putLong("", installed);
        tracker.init();
        assertEquals(installed, tracker.installTimeMillis);
        assertEquals(86_400_000L, tracker.getMillisSinceInstall(), 1000);
        // Moving the session start 5000 ms earlier makes getSessionSeconds return 5, so it counts
        // whole seconds from sessionStartMillis.
        tracker.sessionStartMillis -= 5000;
        assertEquals(5, tracker.getSessionSeconds());
    }
}
