/*
 * Runs HttpClientManager against a JDK HttpServer on the loopback address. Before each test the
 * server starts on a free port, and its base URL is stored in the system property named by
 * Settings.BASE_URL. After each test the server stops and the property is cleared, so no state
 * carries over. The handler records each request URI in lastPath. It answers a POST with "got "
 * plus the request body and any other method with "hello". The tests cover blocking GET and POST,
 * a GET with query parameters, and async GET callbacks that a latch waits on, on success and on a
 * refused connection.
 */
package app.display.state;

import static org.junit.Assert.assertEquals;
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
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.task.base.config.store.Settings;

/** The HTTP client against a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class HttpClientManagerTest {
    HttpServer server;
    String base;
    /**
     * The server's handler thread writes this and the test thread reads it, so it is an
     * AtomicReference.
     */
    final AtomicReference<String> lastPath = new AtomicReference<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the OS pick a free port, and backlog 0 leaves the queue length to the system
        // default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            lastPath.set(exchange.getRequestURI().toString());
            byte[] body = read(exchange.getRequestBody());
            String reply = exchange.getRequestMethod().equals("POST") ? "got " + new String(body, StandardCharsets.UTF_8) : "hello";
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            // The reply is sent with a fixed length equal to its UTF-8 byte count.
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        // The port is read after start from the bound address, because it is only known once the
        // OS has assigned it.
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty(Settings.BASE_URL, base);
    }

    @After
    public void stopServer() {
        server.stop(0);
        // Clearing the property keeps this server's URL from leaking into later tests.
        System.clearProperty(Settings.BASE_URL);
    }

    static byte[] read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        // Copies in 1 KB chunks until read returns -1 at end of stream; an empty body gives an
        // empty array.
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
        // The map {k=v} shows up in the recorded URI as "/pagekv", with key and value joined
        // straight onto the path.
        assertEquals("/pagekv", lastPath.get());

        assertEquals("got body", http.postString(base + "post", "body").getContent());
        // postRaw's result body is raw bytes, so it is decoded as UTF-8 before it is compared with
        // "got raw".
        assertEquals("got raw", new String(http.postRaw(base + "post", "raw".getBytes()).getBody(), StandardCharsets.UTF_8));

        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<HttpResult> async = new AtomicReference<>();
        http.getAsync(base + "page", null, result -> {
            async.set(result);
            done.countDown();
        }, "tag");
        // The callback runs on another thread. await returns false after 10 s if it never fires,
        // which fails the test instead of hanging it.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals("hello", async.get().getContent());
    }

    @Test
    public void asyncFailureGivesMinusOne() throws Exception {
        // The server is stopped first, so the async request cannot connect. The callback must
        // still run, with code -1.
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
}
