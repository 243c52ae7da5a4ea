/*
 * Runs an HTTP server on a free local port that answers every request with the same text. It
 * records each request's raw path and UTF-8 body, and points the app at itself through the
 * Settings.BASE_URL system property. Tests build it before the code under test sends requests,
 * then read paths and bodies. They use await so that results posted to the main looper arrive, and
 * call stop to clear the property and shut the server down.
 */
package com.yh.jhds.mi;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.task.base.config.store.Settings;

/** A stand-in of the game server on 127.0.0.1 for the tests: answers each request with one text, keeps what came. */
public final class LocalGameServer {

    /**
     * Copy-on-write lists let the server's own thread add entries while the test thread reads
     * them.
     */
    public final List<String> paths = new CopyOnWriteArrayList<>();
    public final List<String> bodies = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public LocalGameServer(final String answer) throws IOException {
        // Port 0 lets the system choose a free port, read back below for the base address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            paths.add(exchange.getRequestURI().getRawPath());
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            bodies.add(body.toString(StandardCharsets.UTF_8));
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.setProperty(Settings.BASE_URL, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** Runs the main looper until the condition holds (work from other threads arrives there), at most 5 s. */
    public static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // 250 rounds of 20 ms give the 5 s limit; when the condition never holds the loop simply
        // ends, so the caller must assert the result itself.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One last idle runs work that arrived during the final sleep.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    public void stop() {
        // The property is cleared before the server stops, so later code does not pick up this
        // server's address.
        System.clearProperty(Settings.BASE_URL);
        server.stop(0);
    }
}
