/*
 * Checks that FileOpener.openFile starts an activity whose data is a content URI from the app's
 * FileProvider rather than a file path, with read permission granted to the receiver.
 */
package app.config.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** Opening a file goes through the app's FileProvider. */
@RunWith(RobolectricTestRunner.class)
public class FileOpenerTest {
    final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void openFileGoesThroughFileProvider() throws Exception {
        // The apk sits in the external cache dir, which the provider maps to the external_cache
        // segment of the expected URI.
        File apk = new File(context.getExternalCacheDir(), "game.apk");
        assertTrue(apk.createNewFile());
        app.config.loader.FileOpener.openFile(context, apk);
        // Robolectric records started activities instead of launching them, so the intent can be
        // read back here.
        Intent intent = shadowOf(context).getNextStartedActivity();
        assertEquals("content://com.yh.jhds.mi/external_cache/game.apk", intent.getData().toString());
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
