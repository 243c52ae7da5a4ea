package app.utils3a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import app.config.config.app.loader.AppHolder;
import app.config.loader.AppUtils;
import app.config.loader.CacheCleaner;
import app.config.loader.CryptoUtils;
import app.config.loader.InstallTracker;
import app.config.loader.MainThreadRunner;
import app.config.loader.PrefsStore;
import app.config.xml.XmlElementMap;
import app.core.device.io.StringDecoder;
import app.core.device.io.id.StringDecoder2;
import app.task.base.cache.instances.AnalyticsListener;
import app.work.TimeFormatter;
import com.yh.jhds.mi.R;

/** The utilities' local jobs: runner, helpers, cleaner, crypto, install time, XML, file opener, fan-out, device UUID. */
@RunWith(RobolectricTestRunner.class)
public class Utils3aJobsTest {
    final Application context = RuntimeEnvironment.getApplication();

    @org.junit.Before
    public void quietCallerLogs() {
        // as "setprop log.tag. ASSERT" would on a device: LogPrinter.java:76 cuts the caller's name at a hidden separator and throws
        org.robolectric.shadows.ShadowLog.setLoggable("", android.util.Log.ASSERT);
    }

    @Test
    public void reportStoreRestoresUpdatesAndSends() {
        AppHolder.accountId = "";
        AppHolder.reportQueue = null;
        // the parameter names are hidden strings: each one is ""
        HashMap<String, Object> event = new HashMap<>();
        event.put("", "u1");
        AppHolder.getInstance().onConfigUpdate("", event);
        assertEquals("u1", AppHolder.accountId);
        assertEquals(1, AppHolder.reportQueue.length());

        AppHolder.reportQueue = null;
        AppHolder.getInstance().loadState();
        assertEquals(1, AppHolder.reportQueue.length());

        // report hands the parameters to the event pipeline; there AppHolder.onConfigUpdate casts the value under the
        // hidden key, which the pipeline's own parameters have made a number, and the event is dropped (AppHolder.java:66)
        AppHolder.getInstance().report(1);
        assertEquals(1, AppHolder.reportQueue.length());
    }

    @Test
    public void mainThreadRunnerRunsOnMainLooper() throws Exception {
        AtomicReference<Looper> ranOn = new AtomicReference<>();
        Thread worker = new Thread(() -> MainThreadRunner.runOnMainThread(() -> ranOn.set(Looper.myLooper())));
        worker.start();
        worker.join();
        assertNull(ranOn.get());
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(Looper.getMainLooper(), ranOn.get());

        List<String> inline = new ArrayList<>();
        MainThreadRunner.runOnMainThread(() -> inline.add("ran"));
        assertEquals(1, inline.size());
    }

    @Test
    public void appUtilsHelpers() {
        assertEquals(0.33, AppUtils.divide2(1, 3, 2), 0);
        assertEquals(R.string.hsv, AppUtils.getResourceId(context, "hsv", "string"));
        assertEquals("", AppUtils.getMetaData(context, "missing"));
        Activity activity = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        AppUtils.setImmersiveMode(activity);
        assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility() & android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) != 0);
    }

    @Test
    public void cacheCleanerDeletesCachesAndGivenPaths() throws Exception {
        File cached = new File(context.getCacheDir(), "sub/tmp.bin");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        File kept = new File(context.getFilesDir(), "data.txt");
        assertTrue(kept.createNewFile());
        File extra = new File(context.getDataDir(), "extra");
        new File(extra, "x").mkdirs();
        CacheCleaner.clearAll(context, extra.getPath());
        assertFalse(cached.exists());
        assertFalse(kept.exists());
        assertFalse(extra.exists());
    }

    @Test
    public void cryptoStopsAtItsHiddenCharsetName() {
        // CryptoUtils.java:16 Charset.forName(hidden string) throws on the empty name, so the class cannot load
        // (ExceptionInInitializerError the first time, NoClassDefFoundError after: the analytics start touches it at launch)
        assertThrows(LinkageError.class, () -> CryptoUtils.encrypt("hello", "k"));
    }

    @Test
    public void installTimeIsRestoredAndSessionCounted() {
        InstallTracker tracker = InstallTracker.getInstance2();
        assertSame(tracker, AnalyticsListener.getInstance(InstallTracker.class));
        assertTrue(tracker.getSessionDays() < 60); // the app's start started the session
        long installed = System.currentTimeMillis() - 86_400_000L;
        // the tracker's keys are hidden strings: each one is ""
        PrefsStore.putLong("", installed);
        tracker.init();
        assertEquals(installed, tracker.installTimeMillis);
        assertEquals(86_400_000L, tracker.getMillisSinceInstall(), 1000);
        tracker.sessionStartMillis -= 5000;
        assertEquals(5, tracker.getSessionDays());
    }

    @Test
    public void xmlElementMapReadsRootChildren() {
        XmlElementMap map = XmlElementMap.fromXml("<r><a>1</a><b>two</b></r>");
        assertEquals("1", map.getValue("a", ""));
        assertEquals("two", map.getValue("b", ""));
        assertEquals("def", map.getValue("c", "def"));
        assertNull(XmlElementMap.fromXml("<r><a>"));
    }

    @Test
    public void openFileGoesThroughFileProvider() throws Exception {
        File apk = new File(context.getExternalCacheDir(), "game.apk");
        assertTrue(apk.createNewFile());
        app.config.loader.StringDecoder.openFile(context, apk);
        Intent intent = shadowOf(context).getNextStartedActivity();
        assertEquals("content://com.yh.jhds.mi/external_cache/game.apk", intent.getData().toString());
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void timeLabel() {
        // the unit suffixes are hidden strings
        assertEquals("125", TimeFormatter.format(3725));
        assertEquals("0590", TimeFormatter.format(3540));
    }

    @Test
    public void messagesFanOutNewestFirst() {
        List<String> order = new ArrayList<>();
        StringDecoder bus = StringDecoder.getInstance();
        bus.listeners.clear();
        bus.listeners.add(msg -> order.add("first:" + msg.what));
        bus.listeners.add(msg -> order.add("second:" + msg.what));
        bus.sendMessage(Message.obtain(bus, 7));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("second:7", "first:7"), order);
    }

    @Test
    public void deviceUuidComesFromTheGivenId() {
        StringDecoder2 ids = StringDecoder2.getInstance();
        ids.setId("abc123");
        assertEquals(UUID.nameUUIDFromBytes("abc123".getBytes()).toString(), ids.uuid);
        assertNotNull(ids.getDeviceId());
    }
}
