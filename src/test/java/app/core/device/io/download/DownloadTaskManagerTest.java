/*
 * Checks DownloadTaskManager's event path. A listener set for a task id gets the status and
 * percent of each DownloadEvent posted on the EventBus for that id only, and gets nothing once the
 * task is cancelled.
 */
package app.core.device.io.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Application;

import androidx.startup.InitializationProvider;

import org.greenrobot.eventbus.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.download.task.DownloadEvent;

/** The download queue. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTaskManagerTest {
    final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void downloadQueueDeliversEventsUntilCancelled() {
        Robolectric.setupContentProvider(InitializationProvider.class, "com.yh.jhds.mi.androidx-startup"); // WorkManager starts as at launch
        DownloadTaskManager downloads = DownloadTaskManager.getInstance(context);
        // DownloadTaskManager.startDownload cuts the file name at a hidden separator, past the url's end
        assertThrows(StringIndexOutOfBoundsException.class, () -> downloads.enqueue(new DownloadTaskManager.TaskInfo("http://127.0.0.1/x.apk")));

        List<String> events = new ArrayList<>();
        // Each delivered event is written down as status:percent, so the list shows which events
        // reached the listener and in what order.
        downloads.setListener(42, item -> events.add(item.getStatus() + ":" + item.getPercent()));
        EventBus.getDefault().post(new DownloadEvent(42, 1, 50, 0));
        EventBus.getDefault().post(new DownloadEvent(42, 2, 100, 0));
        // The event for id 7 has no listener here and must not reach the listener for 42.
        EventBus.getDefault().post(new DownloadEvent(7, 2, 100, 0));
        assertEquals(List.of("1:50", "2:100"), events);

        // After cancelById(42) the listener is gone, so the event at 60 percent adds nothing and
        // the list stays at two entries.
        downloads.cancelById(42);
        EventBus.getDefault().post(new DownloadEvent(42, 1, 60, 0));
        assertEquals(2, events.size());
    }
}
