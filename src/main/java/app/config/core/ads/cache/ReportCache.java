package app.config.core.ads.cache;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.task.base.config.store.Settings;

/**
 * The event pipeline's queue: keeps the events still to send (also across restarts) and uploads them as one batch
 * to the report server under the base URL setting ({@link Settings#BASE_URL}).
 */
public class ReportCache {
    static final String PREFS = "report_cache";
    static final String KEY_PENDING = "pending";
    private static ReportCache instance;

    private final ExecutorService sender = Executors.newSingleThreadExecutor();
    private final List<JSONObject> pending = new ArrayList<>();
    private Context context;

    public static synchronized ReportCache getInstance() {
        if (instance == null) {
            instance = new ReportCache();
        }
        return instance;
    }

    /** Takes the context and restores the events that were not sent before. */
    public synchronized void attach(Context context) {
        this.context = context.getApplicationContext();
        pending.clear();
        try {
            JSONArray saved = new JSONArray(prefs(this.context).getString(KEY_PENDING, "[]"));
            for (int i = 0; i < saved.length(); i++) {
                pending.add(saved.getJSONObject(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void store(String eventName, String json) {
        try {
            JSONObject event = new JSONObject();
            event.put("event", eventName);
            event.put("data", new JSONObject(json));
            synchronized (this) {
                pending.add(event);
                save();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void storeEvent(String identifier, String json) {
        store(identifier, json);
    }

    /** An event to report at once: queued and sent with what is pending. */
    public void storeMap(String eventName, Map<String, Object> data) {
        store(eventName, new JSONObject(data).toString());
        sendPending();
    }

    public synchronized int getPendingCount() {
        return pending.size();
    }

    /** Sends what is pending, if anything. */
    public void flush() {
        if (getPendingCount() > 0) {
            sendPending();
        }
    }

    /** Uploads the pending events as one JSON array; those sent are dropped once the server accepts them. */
    public void sendPending() {
        sender.execute(() -> {
            List<JSONObject> batch;
            synchronized (ReportCache.this) {
                if (context == null || pending.isEmpty()) {
                    return;
                }
                batch = new ArrayList<>(pending);
            }
            if (send("events", new JSONArray(batch).toString().getBytes(StandardCharsets.UTF_8)) != null) {
                synchronized (ReportCache.this) {
                    pending.removeAll(batch);
                    save();
                }
            }
        });
    }

    private void save() {
        if (context != null) prefs(context).edit().putString(KEY_PENDING, new JSONArray(pending).toString()).apply();
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** POSTs a body (GETs when it is null) to the report server's path; the answer on 2xx, else null. */
    public static String send(String path, byte[] body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(Settings.getInstance().get(Settings.BASE_URL) + "report/" + path).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) return null;
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream answer = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) answer.write(buffer, 0, n);
                return answer.toString("UTF-8");
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
