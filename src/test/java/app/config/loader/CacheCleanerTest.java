/*
 * Places a nested file in the cache dir, a file in the files dir and a directory tree under the
 * data dir, then checks that CacheCleaner.clearAll removes all three.
 */
package app.config.loader;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The cleaner deletes the caches, the files and the paths it is given. */
@RunWith(RobolectricTestRunner.class)
public class CacheCleanerTest {
    final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void cacheCleanerDeletesCachesAndGivenPaths() throws Exception {
        File cached = new File(context.getCacheDir(), "sub/tmp.bin");
        // mkdirs creates the sub folder first, so that createNewFile can succeed.
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        File kept = new File(context.getFilesDir(), "data.txt");
        assertTrue(kept.createNewFile());
        File extra = new File(context.getDataDir(), "extra");
        // extra holds a child directory, so clearAll must delete a non-empty directory given by
        // path, not only a single file.
        new File(extra, "x").mkdirs();
        CacheCleaner.clearAll(context, extra.getPath());
        assertFalse(cached.exists());
        assertFalse(kept.exists());
        assertFalse(extra.exists());
    }
}
