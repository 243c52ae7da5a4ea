package app.utils3a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Looper;
import android.view.DisplayCutout;
import android.view.View;
import android.widget.TextView;

import androidx.startup.InitializationProvider;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import app.core.device.io.download.DownloadTaskManager;
import app.display.cutout.NotchCompat;
import app.download.task.LogRecord;
import app.work.SyncWorker;
import com.yh.jhds.mi.R;

/** Notch and safe area, the forced-exit dialog worker, the download queue. */
@RunWith(RobolectricTestRunner.class)
public class Utils3aScreenTest {
    final Application context = RuntimeEnvironment.getApplication();

    @Before
    public void startProviders() {
        // the system creates the manifest's providers at launch; WorkManager starts from androidx.startup's
        Robolectric.setupContentProvider(InitializationProvider.class, "com.yh.jhds.mi.androidx-startup");
    }

    @Test
    public void notchAndSafeAreaWithoutAndWithCutout() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        View decor = activity.getWindow().getDecorView();
        Rect frame = new Rect();
        decor.getWindowVisibleDisplayFrame(frame);
        assertFalse(NotchCompat.hasNotch(activity));
        assertEquals(frame, NotchCompat.getSafeAreaRect(activity));

        // the display reports an 80 px cutout at the top, as a phone with a notch does
        Object insetsState = ReflectionHelpers.callInstanceMethod(ReflectionHelpers.callInstanceMethod(decor.getViewRootImpl(), "getInsetsController"), "getState");
        DisplayCutout cutout = new DisplayCutout(Insets.of(0, 80, 0, 0), null, new Rect(100, 0, 220, 80), null, null);
        ReflectionHelpers.callInstanceMethod(insetsState, "setDisplayCutout", ReflectionHelpers.ClassParameter.from(DisplayCutout.class, cutout));
        ReflectionHelpers.callInstanceMethod(decor.getViewRootImpl(), "getWindowInsets", ReflectionHelpers.ClassParameter.from(boolean.class, true));
        assertTrue(NotchCompat.hasNotch(activity));
        assertEquals(new Rect(frame.left, frame.top + 80, frame.right, frame.bottom), NotchCompat.getSafeAreaRect(activity));
    }

    @Test
    public void forcedExitWorkerShowsItsDialog() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WorkManager.getInstance(context).enqueue(OneTimeWorkRequest.from(SyncWorker.class));
        for (int i = 0; i < 200 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals(context.getString(R.string.hsv), ((TextView) dialog.findViewById(R.id.tiw)).getText().toString());
        assertFalse(shadowOf(dialog).isCancelable());
    }

    @Test
    public void downloadQueueDeliversEventsUntilCancelled() {
        DownloadTaskManager downloads = DownloadTaskManager.getInstance(context);
        // DownloadTaskManager.startDownload cuts the file name at a hidden separator, past the url's end
        assertThrows(StringIndexOutOfBoundsException.class, () -> downloads.enqueue(new DownloadTaskManager.TaskInfo("http://127.0.0.1/x.apk")));

        List<String> events = new ArrayList<>();
        downloads.setListener(42, item -> events.add(item.getLevel() + ":" + item.getId()));
        EventBus.getDefault().post(new LogRecord(42, 1, 50, 0));
        EventBus.getDefault().post(new LogRecord(42, 2, 100, 0));
        EventBus.getDefault().post(new LogRecord(7, 2, 100, 0));
        assertEquals(List.of("1:50", "2:100"), events);

        downloads.cancelById(42);
        EventBus.getDefault().post(new LogRecord(42, 1, 60, 0));
        assertEquals(2, events.size());
    }
}
