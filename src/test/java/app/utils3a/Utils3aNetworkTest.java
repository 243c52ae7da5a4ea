package app.utils3a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.config.loader.IpCityFetcher;
import app.config.loader.ServerTimeSync;
import app.config.loader.SntpClient;
import app.display.state.HttpClientManager;
import app.display.state.HttpResult;
import app.task.base.config.store.Settings;

/** HTTP client, IP/city lookup and SNTP clock against servers on this machine. */
@RunWith(RobolectricTestRunner.class)
public class Utils3aNetworkTest {
    HttpServer server;
    String base;
    final AtomicReference<String> lastPath = new AtomicReference<>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            lastPath.set(exchange.getRequestURI().toString());
            byte[] body = read(exchange.getRequestBody());
            String reply = exchange.getRequestMethod().equals("POST") ? "got " + new String(body, StandardCharsets.UTF_8)
                    : exchange.getRequestURI().getPath().equals("/") ? "{\"\":\"Hangzhou\"}" : "hello";
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty(Settings.BASE_URL, base);
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty(Settings.BASE_URL);
    }

    static byte[] read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    @Test
    public void httpClientGetsAndPostsBlockingAndAsync() throws Exception {
        HttpClientManager http = HttpClientManager.getInstance();
        HttpResult got = http.getUrl(base + "page");
        assertEquals(200, got.getCode());
        assertEquals("hello", got.getContent());

        http.get(base + "page", Collections.singletonMap("k", "v"));
        assertEquals("/pagekv", lastPath.get());

        assertEquals("got body", http.postString(base + "post", "body").getContent());
        assertEquals("got raw", new String(http.postRaw(base + "post", "raw".getBytes()).getBody(), StandardCharsets.UTF_8));

        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<HttpResult> async = new AtomicReference<>();
        http.getAsync(base + "page", null, result -> {
            async.set(result);
            done.countDown();
        }, "tag");
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals("hello", async.get().getContent());
    }

    @Test
    public void asyncFailureGivesMinusOne() throws Exception {
        server.stop(0);
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<HttpResult> async = new AtomicReference<>();
        HttpClientManager.getInstance().getAsync(base + "page", null, result -> {
            async.set(result);
            done.countDown();
        }, "tag");
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(-1, async.get().getCode());
    }

    @Test
    public void ipCityLookupCachesTheAnswer() throws Exception {
        IpCityFetcher fetcher = IpCityFetcher.getInstance();
        fetcher.fetchCity();
        for (int i = 0; i < 100 && fetcher.getCachedCity().isEmpty(); i++) Thread.sleep(50);
        // the lookup's URL and JSON keys are hidden strings: the URL resolves to the base URL, each key to ""
        assertEquals("/", lastPath.get());
        assertEquals("Hangzhou", fetcher.getCachedCity());
        assertEquals("Hangzhou", fetcher.getCachedIp());
    }

    /** Answers SNTP requests on 127.0.0.1:123 with a clock that runs {@code offsetMillis} ahead, or with {@code firstByte} as its header. */
    static Thread sntpServer(DatagramSocket socket, long offsetMillis, int firstByte) {
        Thread thread = new Thread(() -> {
            try {
                byte[] buffer = new byte[48];
                DatagramPacket request = new DatagramPacket(buffer, buffer.length);
                socket.receive(request);
                byte[] reply = new byte[48];
                reply[0] = (byte) firstByte;
                reply[1] = 1;
                System.arraycopy(buffer, 40, reply, 24, 8);
                SntpClient clock = new SntpClient();
                long now = System.currentTimeMillis() + offsetMillis;
                clock.writeTimestamp(reply, 32, now);
                clock.writeTimestamp(reply, 40, now);
                socket.send(new DatagramPacket(reply, reply.length, request.getSocketAddress()));
            } catch (Exception ignored) {
            }
        });
        thread.start();
        return thread;
    }

    @Test
    public void clockSyncsWithLocalSntpServer() throws Exception {
        try (DatagramSocket socket = new DatagramSocket(123, InetAddress.getByName("127.0.0.1"))) {
            sntpServer(socket, 3_600_000, 0x24);
            ServerTimeSync clock = ServerTimeSync.getInstance();
            clock.serverHosts = new String[]{"127.0.0.1"};
            clock.syncWithServer();
            for (int i = 0; i < 100 && !clock.synced; i++) Thread.sleep(50);
            assertTrue(clock.synced);
            assertEquals(System.currentTimeMillis() + 3_600_000, clock.now().getTime(), 2000);
        }
    }

    @Test
    public void sntpRefusesUnsynchronisedServer() throws Exception {
        try (DatagramSocket socket = new DatagramSocket(123, InetAddress.getByName("127.0.0.1"))) {
            // leap indicator 3: the server's clock is not synchronised
            sntpServer(socket, 0, 0xE4);
            assertFalse(new SntpClient().requestTime("127.0.0.1", 5000));
        }
    }
}
