package app.config.core.ads.sync;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;


import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.task.base.config.store.Settings;
import app.tracking.PluginHub;

/** A report server on 127.0.0.1 for the tests: keeps each POST body and is the base URL setting while it runs. */
public class ReportServer implements AutoCloseable {
    public final BlockingQueue<String> bodies = new LinkedBlockingQueue<>();
    private final HttpServer server;

    public ReportServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/report/", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            if ("POST".equals(exchange.getRequestMethod())) bodies.add(exchange.getRequestURI().getPath() + " " + new String(body, StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        System.setProperty(Settings.BASE_URL, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** Starts the analytics as the Application does. */
    public static void startAnalytics(Context context) {
        PluginHub.getInstance().init();
        EventReporter.getInstance().init(context);
    }

    /** Starts the analytics with a report config as if the report server had sent it. */
    public static void configure(Context context, String json) {
        startAnalytics(context);
        context.getSharedPreferences(ConfigManager.PREFS, Context.MODE_PRIVATE).edit().putString(ConfigManager.KEY_CONFIG, json).commit();
        ConfigManager.getInstance().fetchConfig();
    }

    public String next() throws InterruptedException {
        return bodies.poll(10, TimeUnit.SECONDS);
    }

    @Override
    public void close() {
        System.clearProperty(Settings.BASE_URL);
        server.stop(0);
    }
}
