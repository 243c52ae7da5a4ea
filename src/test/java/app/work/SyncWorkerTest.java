/*
 * Checks that SyncWorker, run through WorkManager, shows the play-time-over dialog. WorkManager
 * starts from androidx.startup's InitializationProvider, so the provider is set up before each
 * test. The test then starts an activity, enqueues the worker once and polls until a dialog
 * appears. The dialog must be showing, carry the play_time_over message and not be cancelable.
 */
package app.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.startup.InitializationProvider;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.yh.jhds.mi.R;

/** The forced-exit dialog worker. */
@RunWith(RobolectricTestRunner.class)
public class SyncWorkerTest {
    final Application context = RuntimeEnvironment.getApplication();

    @Before
    public void startProviders() {
        // the system creates the manifest's providers at launch; WorkManager starts from androidx.startup's
        Robolectric.setupContentProvider(InitializationProvider.class, "com.yh.jhds.mi.androidx-startup");
    }

    @Test
    public void forcedExitWorkerShowsItsDialog() throws Exception {
        // A started activity is in place before the work is enqueued.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WorkManager.getInstance(context).enqueue(OneTimeWorkRequest.from(SyncWorker.class));
        // The work runs on a background thread. The loop polls up to 200 times at 25 ms, about 5
        // s, and idles the main looper each time so that posted UI work runs. It stops as soon as
        // a dialog exists.
        for (int i = 0; i < 200 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals(context.getString(R.string.play_time_over), ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        // The dialog cannot be dismissed with back or an outside touch.
        assertFalse(shadowOf(dialog).isCancelable());
    }
}
