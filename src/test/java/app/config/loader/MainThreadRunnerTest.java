/*
 * Checks both paths of MainThreadRunner.runOnMainThread. From a worker thread the task is posted
 * to the main looper; on the main thread it runs at once.
 */
package app.config.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** Work handed to the main thread from another thread, and on it. */
@RunWith(RobolectricTestRunner.class)
public class MainThreadRunnerTest {
    @Test
    public void mainThreadRunnerRunsOnMainLooper() throws Exception {
        AtomicReference<Looper> ranOn = new AtomicReference<>();
        Thread worker = new Thread(() -> MainThreadRunner.runOnMainThread(() -> ranOn.set(Looper.myLooper())));
        worker.start();
        worker.join();
        // The worker has finished, yet the task has not run, because the paused main looper has
        // not been idled.
        assertNull(ranOn.get());
        // Idling the main looper runs the posted task, which records the main looper as its own.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(Looper.getMainLooper(), ranOn.get());

        List<String> inline = new ArrayList<>();
        // The test body runs on the main thread, so this call runs the task before it returns.
        MainThreadRunner.runOnMainThread(() -> inline.add("ran"));
        assertEquals(1, inline.size());
    }
}
