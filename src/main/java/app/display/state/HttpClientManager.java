/*
 * Sends HTTP GET and POST requests through one shared OkHttpClient and returns each response's
 * code, message and body in an HttpResult. getInstance creates the manager lazily, and the
 * constructor builds the client with timeouts from InsetState and with proxies turned off. Every
 * request first passes through setUrl, so relative URLs are resolved against the base URL setting;
 * GET requests first have their arguments appended by buildUrl. Synchronous calls block and return
 * the result, while getAsync hands it to an HttpCallback from OkHttp's callback thread.
 */
package app.display.state;

import java.io.IOException;
import java.net.Proxy;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import app.config.loader.Logger2;
import app.core.device.io.text.StringDecoder;
import app.core.device.io.text.StringDecoder2;

import app.task.base.config.store.Settings;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpClientManager {
    public static String TAG = "HttpClientManager";


    /**
     * Marked volatile so that threads passing the unlocked null check in getInstance see a fully
     * constructed manager.
     */
    public static volatile HttpClientManager instance = null;

    public OkHttpClient client = null;

    /**
     * Guards only the creation step in getInstance.
     */
    public static ReentrantLock lock = new ReentrantLock();

    // status code reported to callbacks when the request fails
    public static int initMarker = -1;

    /**
     * Its right, top and bottom fields become the connect, read and write timeouts, in seconds.
     */
    public InsetState config = null;


    public HttpClientManager() {
        try {
            this.config = new InsetState();
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(config.right, TimeUnit.SECONDS);
            builder.readTimeout(config.top, TimeUnit.SECONDS);
            builder.writeTimeout(config.bottom, TimeUnit.SECONDS);
            // NO_PROXY makes connections go direct, so any system proxy selector is ignored.
            builder.proxy(Proxy.NO_PROXY);
            this.client = builder.build();
        }catch (Exception e){
            // setup errors are ignored; the client stays null
        }
    }


    /**
     * Double-checked creation: the outer check avoids locking once an instance exists, and the
     * inner check stops two threads that both saw null from each building one.
     */
    public static HttpClientManager getInstance() {
        if (instance == null) {
            lock.lock();
            if (instance == null) {
                instance = new HttpClientManager();
            }
            lock.unlock();
        }
        return instance;
    }


    public static String getTag() {
        return TAG;
    }

    /**
     * Appends each map entry as key, decoded separator, value, in the map's iteration order, with
     * no URL encoding of keys or values; a null map returns the URL unchanged.
     */
    public final String buildUrl(String url, Map<String, String> args) {
        if (args == null) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url);
        boolean isFirstArg = true;
        for (Map.Entry<String, String> entry : args.entrySet()) {
            // isFirstArg is cleared only here, so if the URL already contains the decoded marker,
            // every entry, the first included, takes the else branch and its separators.
            if (isFirstArg && !url.contains(StringDecoder2.decode(new byte[]{}, 66))) {
                isFirstArg = false;
                builder.append(StringDecoder2.decode(new byte[]{}, 18))
                        .append(entry.getKey())
                        .append(StringDecoder2.decode(new byte[]{}, 74))
                        .append(entry.getValue());
            } else {
                builder.append(StringDecoder2.decode(new byte[]{}, 141))
                        .append(entry.getKey())
                        .append(StringDecoder2.decode(new byte[]{}, 156))
                        .append(entry.getValue());
            }
        }
        return builder.toString();
    }

    /** Sets the request's URL: a URL without an address of its own (such as a hidden one) goes under the base URL setting. */
    private static void setUrl(Request.Builder builder, String url) {
        // The setting is read again on every request, and a missing or unparseable value leaves
        // base null, so the URL is then used as given.
        HttpUrl base = HttpUrl.parse(Settings.getInstance().get(Settings.BASE_URL));
        // HttpUrl.parse returns null for anything that is not an absolute http or https URL, which
        // sends relative paths to resolve; resolving a bare name replaces the base's last path
        // segment.
        if (HttpUrl.parse(url) == null && base != null) {
            builder.url(base.resolve(url));
        } else {
            builder.url(url);
        }
    }

    /**
     * Blocks the calling thread; on any exception it prints the stack trace and returns the result
     * with only the fields set before the failure.
     */
    public HttpResult get(String url, Map<String, String> args) {
        Request.Builder builder = new Request.Builder();
        setUrl(builder, buildUrl(url, args));
        builder.get();
        Request request = builder.build();
        HttpResult result = new HttpResult();
        try {
            Response response = client.newCall(request).execute();
            result.setCode(response.code());
            result.setMessage(response.message());
            // string() reads the whole body into memory and closes it.
            result.setContent(response.body().string());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public void getAsync(String url, Map<String, String> args, HttpCallback callback, String tag) {
        try {
            Request.Builder builder = new Request.Builder();
            setUrl(builder, buildUrl(url, args));
            // Stores the caller's tag on the request, where OkHttp keeps it with the call.
            builder.tag(tag);
            builder.get();
            Request request = builder.build();
            // Both callbacks use this one result object; OkHttp invokes only one of them for each
            // call.
            HttpResult result = new HttpResult();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Logger2.logWarning(HttpClientManager.getTag(), StringDecoder.decode(new byte[]{}, 127) + e.toString());
                    if (callback != null) {
                        result.setCode(initMarker);
                        result.setMessage(e.getMessage());
                        callback.onResult(result);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Logger2.logWarning(HttpClientManager.getTag(), StringDecoder.decode(new byte[]{}, 235) + response.toString());
                    if (callback != null) {
                        result.setCode(response.code());
                        result.setMessage(response.message());
                        // Reading the body here also closes it; when there is no callback, the
                        // else branch closes it unread so the connection is released.
                        result.setContent(response.body().string());
                        callback.onResult(result);
                    } else {
                        response.body().close();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public HttpResult postString(String url, String content) {
        // The decoded media type becomes the body's content type, and the response is read as text
        // by execute.
        return execute(url, RequestBody.create(MediaType.parse(StringDecoder.decode(new byte[]{}, 207)), content));
    }

    public HttpResult postBytes(String url, byte[] bytes) {
        return execute(url, RequestBody.create(MediaType.parse(StringDecoder.decode(new byte[]{}, 36)), bytes));
    }

    public HttpResult postRaw(String url, byte[] bytes) {
        // Unlike postBytes, this goes through executeBytes, so the response body is kept as raw
        // bytes.
        return executeBytes(url, RequestBody.create(MediaType.parse(StringDecoder.decode(new byte[]{}, 232)), bytes));
    }

    public HttpResult getUrl(String url) {
        return get(url, null);
    }

    public HttpResult execute(String url, RequestBody body) {
        // Logs the target URL and the body object before the request is sent.
        Logger2.logWarning(TAG, StringDecoder2.decode(new byte[]{}, 191) + url + StringDecoder2.decode(new byte[]{}, 81) + body.toString());
        Request.Builder builder = new Request.Builder();
        setUrl(builder, url);
        builder.post(body);
        Request request = builder.build();
        HttpResult result = new HttpResult();
        try {
            Response response = client.newCall(request).execute();
            result.setCode(response.code());
            result.setMessage(response.message());
            result.setContent(response.body().string());
        } catch (Exception e) {
            // Failures are logged at debug level rather than thrown, so callers must check the
            // returned result.
            Logger2.logDebug(TAG, e.getMessage());
        }
        return result;
    }


    public HttpResult executeBytes(String url, RequestBody body) {
        Logger2.logWarning(TAG, StringDecoder2.decode(new byte[]{}, 144) + url + StringDecoder2.decode(new byte[]{}, 212) + body.toString());
        Request.Builder builder = new Request.Builder();
        setUrl(builder, url);
        builder.post(body);
        Request request = builder.build();
        HttpResult result = new HttpResult();
        try {
            Response response = client.newCall(request).execute();
            result.setCode(response.code());
            result.setMessage(response.message());
            // bytes() loads the whole response body into memory and stores it with setBody instead
            // of setContent.
            result.setBody(response.body().bytes());
        } catch (Exception e) {
            Logger2.logDebug(TAG, e.getMessage());
        }
        return result;
    }
}
