package com.xiaomi.onetrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Intent;
import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;
import android.provider.Settings;

import com.sun.net.httpserver.HttpServer;
import com.xiaomi.onetrack.cache.CleanupTask;
import com.xiaomi.onetrack.cache.EventStore;
import com.xiaomi.onetrack.cache.EventUploader;
import com.xiaomi.onetrack.cache.NetworkReceiver;
import com.xiaomi.onetrack.cache.OfflineCache;
import com.xiaomi.onetrack.cache.RetryHandler;
import com.xiaomi.onetrack.cache.StateReceiver;
import com.xiaomi.onetrack.cache.WorkerHandler;
import com.xiaomi.onetrack.config.CloudConfigManager;
import com.xiaomi.onetrack.config.ConfigManager;
import com.xiaomi.onetrack.config.ConfigManager2;
import com.xiaomi.onetrack.config.ConfigManager3;
import com.xiaomi.onetrack.config.EventRecord;
import com.xiaomi.onetrack.config.ScheduledFetchTask;
import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.core.EventData;
import com.xiaomi.onetrack.crypto.RemoteConfig;
import com.xiaomi.onetrack.crypto.SymmetricCrypto;
import com.xiaomi.onetrack.http.HttpUtils;
import com.xiaomi.onetrack.schedule.UploadScheduler;
import com.xiaomi.onetrack.schedule.UploadTask;
import com.xiaomi.onetrack.storage.ExpiredDataCleaner;
import com.xiaomi.onetrack.storage.event.EventBatch;
import com.xiaomi.onetrack.storage.executor.BackgroundExecutor;
import com.xiaomi.onetrack.util.DeviceConfig;
import com.xiaomi.onetrack.util.EventPolicy;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.TaskExecutor;
import com.xiaomi.onetrack.util.oaid.OaidManager;
import com.xiaomi.onetrack.util.oaid.aidl.IIdentifierService;
import com.xiaomi.onetrack.util.oaid.aidl.IOaidService;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import app.log.writer.LogDispatcher;

/**
 * The OneTrack jobs as the app starts them. Every hidden string is empty here, so each job is followed up to
 * the line where an empty hidden name stops it (database names, the HTTP method, the service and algorithm names).
 */
@RunWith(RobolectricTestRunner.class)
public class OneTrackPipelineTest {
    private HttpServer server;
    private final AtomicInteger requests = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        // force the log lines through: a test below reads them
        LogDispatcher.getInstance().setForceLog(true);
        AppContext.init(RuntimeEnvironment.getApplication());
        // the single-thread handlers are static: start fresh ones for this test's application
        clearStatic(WorkerHandler.class, "handler");
        clearStatic(BackgroundExecutor.class, "handler");
        Logger2.debugEnabled = false;
        // the config, key-exchange and upload server of this machine
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            byte[] reply = (exchange.getRequestURI().getPath().endsWith("/upload")
                    ? "{\"code\":0}" : "{\"code\":0,\"data\":{\"key\":\"AAAAAAAAAAAAAAAAAAAAAA==\",\"region\":\"CN\",\"config\":{}}}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        System.setProperty(DeviceConfig.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/onetrack");
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty(DeviceConfig.SERVER_PROPERTY);
        Logger2.debugEnabled = false;
    }

    private static void clearStatic(Class<?> cls, String name) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    private static int logsContaining(int from, String text) {
        int found = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs().subList(from, ShadowLog.getLogs().size())) {
            if (item.msg.contains(text)) found++;
        }
        return found;
    }

    /** Waits until the OneTrack background queues have run what was handed to them. */
    private static void drain() throws Exception {
        FutureTask<Void> onExecutor = new FutureTask<>(() -> { }, null);
        TaskExecutor.execute(onExecutor);
        onExecutor.get(10, TimeUnit.SECONDS);
        FutureTask<Void> onWorker = new FutureTask<>(() -> { }, null);
        WorkerHandler.post(onWorker);
        onWorker.get(10, TimeUnit.SECONDS);
        FutureTask<Void> onBackground = new FutureTask<>(() -> { }, null);
        BackgroundExecutor.post(onBackground);
        onBackground.get(10, TimeUnit.SECONDS);
    }

    private static RetryHandler retryHandler() throws Exception {
        Field field = EventUploader.class.getDeclaredField("handler");
        field.setAccessible(true);
        return (RetryHandler) field.get(EventUploader.getInstance());
    }

    @Test
    public void trackReachesTheEventStoreAndSchedulesItsUpload() throws Exception {
        // the app starts OneTrack at launch
        assertNotNull(OneTrack.getInstance());
        RetryHandler handler = retryHandler();
        handler.removeCallbacksAndMessages(null);
        OneTrack.getInstance().track("level_up", Collections.singletonMap("level", 3));
        drain();
        // a valid event goes on to be written, and the event database stops at its hidden name
        // (cache/EventStore.java:63): no upload is scheduled for it
        assertFalse(handler.hasMessages(EventData.TYPE_REALTIME));
        try {
            EventStore.getInstance().getCount();
            fail();
        } catch (StringIndexOutOfBoundsException expected) {
            // Context.getDatabasePath of the empty name
        }
        // an invalid event (no plug-in id) is refused before the database, and its upload is scheduled
        EventData invalid = new EventData.Builder().setEventName("x").setType(EventData.TYPE_DEBUG)
                .setExtraData(new JSONObject()).build();
        EventStore.getInstance().addEvent(invalid);
        drain();
        assertTrue(handler.hasMessages(EventData.TYPE_DEBUG));
    }

    @Test
    public void eventJsonCollapsesOntoTheHiddenKey() throws Exception {
        JSONObject json = EventData.buildEventJson("x", new Configuration("app", "", null), null,
                EventPolicy.DEFAULT, false, false);
        // every key is the same empty hidden text: the last value written (skipDebug) is all that stays
        assertEquals(1, json.length());
        assertEquals(false, json.get(""));
    }

    @Test
    public void uploadFindsNoBatchAndPostsNothing() throws Exception {
        // the batch query stops at the hidden database name and counts as "nothing to send"
        assertTrue(EventUploader.getInstance().uploadPending(EventData.TYPE_DEBUG));
        // a post to the upload server stops at the hidden HTTP method (HttpUtils.java:84): no request is made
        assertNull(HttpUtils.postBytes(DeviceConfig.getInstance().getUploadUrl(), new byte[]{1, 2}));
        assertEquals(0, requests.get());
    }

    @Test
    public void keyExchangeStopsBeforeTheServerSoNothingMayUpload() {
        // the AES key generator has a hidden algorithm name (SymmetricCrypto.java:25), so no key is made or sent
        assertNull(RemoteConfig.getInstance().fetchConfig());
        String[] endpoints = RemoteConfig.getInstance().getEndpoints();
        assertEquals("", endpoints[0]);
        assertEquals("", endpoints[1]);
        assertFalse(ConfigManager3.canUpload());
        assertEquals(0, requests.get());
    }

    @Test
    public void globalConfigKeepsTheDefaultIntervals() {
        ConfigManager.forceRefresh();
        assertEquals(0, requests.get());
        assertEquals(1000, ConfigManager3.getIntervalByType(EventData.TYPE_NORMAL));
        assertEquals(15000, ConfigManager3.getIntervalByType(EventData.TYPE_REALTIME));
        assertEquals(900000, ConfigManager3.getIntervalByType(EventData.TYPE_DEBUG));
        // a type with no interval waits a minute; the debug switch sends at once
        assertEquals(60000, ConfigManager3.getIntervalByType(7));
        Logger2.debugEnabled = true;
        assertEquals(0, ConfigManager3.getIntervalByType(EventData.TYPE_DEBUG));
    }

    @Test
    public void cloudConfigReplyReachesTheConfigStore() throws Exception {
        CloudConfigManager.fetchConfig(new ArrayList<>(Collections.singletonList("ev")));
        assertEquals(0, requests.get());
        // a code-0 reply with no items: the asked-for names are saved with the default priority
        JSONObject item = new JSONObject().put("", new JSONArray());
        CloudConfigManager.parseResponse(new JSONObject().put("", item).toString(),
                new ArrayList<>(Collections.singletonList("ev")));
        drain();
        // the reply marks the event as just asked for; the config database stops at its hidden name
        // (config/DatabaseHelper.java:15), so nothing is stored
        assertFalse(CloudConfigManager.needsRefresh("ev"));
        assertNull(ConfigManager2.getInstance().getItem("ev"));
        // a version-triggered refetch lets the event be asked for again
        CloudConfigManager.getFlagMap().put("ev", Boolean.TRUE);
        new ScheduledFetchTask(CloudConfigManager.getHandler(), "ev").run();
        assertFalse(CloudConfigManager.getFlagMap().containsKey("ev"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void mergeReplyKeepsItsExtrasOverAStoredItemWithNone() throws Exception {
        // an item stored with no extras, as saveConfigOnly saves it; every reply key is the same hidden text,
        // so the item's name is its action value, 2 (merge the extras)
        Field field = ConfigManager2.class.getDeclaredField("configs");
        field.setAccessible(true);
        Map<String, EventRecord> configs = (Map<String, EventRecord>) field.get(ConfigManager2.getInstance());
        EventRecord stored = new EventRecord();
        stored.eventName = "2";
        configs.put("2", stored);
        int before = ShadowLog.getLogs().size();
        JSONObject item = new JSONObject().put("", 2);
        CloudConfigManager.parseResponse(new JSONObject().put("", new JSONObject().put("", new JSONArray().put(item)))
                .toString(), new ArrayList<>(Collections.singletonList("2")));
        configs.remove("2");
        assertEquals(0, logsContaining(before, "NullPointerException"));
    }

    @Test
    public void unknownConfigIdGivesTheDefaults() {
        ConfigManager2 configs = ConfigManager2.getInstance();
        assertEquals("", configs.getValue("missing"));
        assertEquals(0, configs.getInt("missing"));
        assertEquals(7, configs.getIntOr("missing", "path", "key", 7));
        assertEquals(100, configs.getInterval("missing", "path"));
        assertFalse(configs.isEnabled("missing", "toggle"));
    }

    @Test
    public void offlineCacheWritesNothingUnderItsHiddenNames() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int filesBefore = app.getFilesDir().list().length;
        OfflineCache.saveEvent("com.a", "{\"e\":1}");
        assertEquals(filesBefore, app.getFilesDir().list().length);
        // the hidden flag file name resolves to the files folder itself, which exists: no upload starts
        ArrayList<String> got = new ArrayList<>();
        OfflineCache.upload((pkg, event) -> got.add(pkg + event));
        drain();
        assertTrue(got.isEmpty());
    }

    @Test
    public void adTrackingBatchSplitsItsUrlsAndTheQueueStopsAtItsDatabase() throws Exception {
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/track/";
        JSONObject body = new JSONObject().put("", new JSONObject()
                .put(EventData.EventKeys.EVENTS, new JSONArray().put(base + "a").put(base + "b")));
        EventBatch batch = new EventBatch("ev", "app", "path", body.toString());
        assertEquals(2, batch.getEvents().size());
        assertEquals(base + "a", batch.getEvents().get(0).getUrl());
        com.xiaomi.onetrack.storage.EventStore.getInstance().addEventAsync(batch);
        drain();
        // the queue's upload stops at its network check (hidden service name, NetworkUtils.java:34)
        UploadTask.uploadPending();
        assertEquals(0, requests.get());
    }

    @Test
    public void cleanupOfBothDatabasesStopsAtTheirNames() {
        int before = ShadowLog.getLogs().size();
        new CleanupTask(EventStore.getInstance()).run();
        new ExpiredDataCleaner(com.xiaomi.onetrack.storage.EventStore.getInstance()).run();
        assertEquals(2, logsContaining(before, "StringIndexOutOfBoundsException"));
    }

    @Test
    public void stateAndNetworkBroadcastsStartTheUploads() throws Exception {
        RetryHandler handler = retryHandler();
        handler.removeCallbacksAndMessages(null);
        UploadScheduler.UploadHandler queue = UploadScheduler.getHandler(UploadScheduler.getInstance());
        queue.removeCallbacksAndMessages(null);
        new StateReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(""));
        drain();
        assertTrue(handler.hasMessages(EventData.TYPE_NORMAL));
        assertTrue(queue.hasMessages(0));
        new NetworkReceiver(handler).onReceive(RuntimeEnvironment.getApplication(), new Intent(""));
        drain();
        assertTrue(RetryHandler.getStarted(handler).get());
    }

    @Test
    public void failedCipherGivesNoText() {
        // a 3-byte key is no AES key: each cipher fails and gives null
        assertNull(SymmetricCrypto.decryptHex("00ff", "key"));
        assertNull(SymmetricCrypto.decryptBase64ToString("AAAA", "key"));
        assertNull(SymmetricCrypto.encryptToBase64("text", "key"));
        assertNull(SymmetricCrypto.encryptToHex("text", "key"));
    }

    @Test
    public void identifierServicesReadTheirRepliesAndRecycleEachParcelOnce() {
        int[] limited = {1};
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // 1 getOaid, 2 isTrackingLimited
                reply.writeNoException();
                if (code == 1) reply.writeString("oaid-1"); else reply.writeInt(limited[0]);
                return true;
            }
        };
        assertTrue(new IIdentifierService.Proxy(service).isTrackingLimited());
        limited[0] = 0;
        assertFalse(new IIdentifierService.Proxy(service).isTrackingLimited());
        Binder dead = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                throw new RemoteException("dead");
            }
        };
        int before = ShadowLog.getLogs().size();
        assertNull(new IIdentifierService.Proxy(dead).getOaid());
        assertFalse(new IIdentifierService.Proxy(dead).isTrackingLimited());
        assertNull(new IOaidService.Proxy(dead).getOaid());
        assertEquals(0, logsContaining(before, "recycle twice"));
    }

    @Test
    public void oaidComesFromTheDeviceSettings() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Global.putString(app.getContentResolver(), "oaid", "oaid-123");
        assertEquals("oaid-123", new OaidManager().getOaid(app));
        assertSame(OaidManager.getInstance(), OaidManager.getInstance());
    }
}
