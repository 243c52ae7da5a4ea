package app.display.state;

import java.io.IOException;
import java.net.Proxy;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import app.config.loader.Logger2;
import app.core.device.io.text.StringDecoder;
import app.core.device.io.text.StringDecoder2;

import u8975u7e92u8070u6b1au6b1a.u6b1au6b1au8070u77d8u8975;
import u8975u7e92u8070u6b1au6b1a.u6b1au77d8;
import u8975u7e92u8070u6b1au6b1a.u6b1au77d8u77d8u6b1a_2;
import u8975u7e92u8070u6b1au6b1a.u6b1au7e92u8070u77d8u77d8_2;
import u8975u7e92u8070u6b1au6b1a.u6b1au8975u8975u6b1au6b1a;
import u8975u7e92u8070u6b1au6b1a.u8975u6b1au7e92u6b1au7e92;
import u8975u7e92u8070u6b1au6b1a.u8975u8070u8070u8070u8975;

public class HttpClientManager {
    public static String TAG = "HttpClientManager";


    public static volatile HttpClientManager instance = null;

    public u6b1au8975u8975u6b1au6b1a client = null;

    public static ReentrantLock lock = new ReentrantLock();

    // status code reported to callbacks when the request fails
    public static int initMarker = -1;

    public InsetState config = null;


    public HttpClientManager() {
        try {
            this.config = new InsetState();
            u6b1au8975u8975u6b1au6b1a.u6b1au77d8u8975u8070u8975_2 builder = new u6b1au8975u8975u6b1au6b1a.u6b1au77d8u8975u8070u8975_2();
            builder.欚矘矘聰襵(config.right, TimeUnit.SECONDS);
            builder.欚矘襵矘矘(config.top, TimeUnit.SECONDS);
            builder.欚聰纒聰聰(config.bottom, TimeUnit.SECONDS);
            builder.襵襵聰襵(Proxy.NO_PROXY);
            this.client = builder.欚矘襵聰襵();
        }catch (Exception e){
            // setup errors are ignored; the client stays null
        }
    }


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

    public final String buildUrl(String url, Map<String, String> args) {
        if (args == null) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url);
        boolean isFirstArg = true;
        for (Map.Entry<String, String> entry : args.entrySet()) {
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

    public HttpResult get(String url, Map<String, String> args) {
        u6b1au77d8.u6b1au77d8u8975u8070u8975_2 builder = new u6b1au77d8.u6b1au77d8u8975u8070u8975_2();
        builder.襵欚矘(buildUrl(url, args));
        builder.襵襵聰襵();
        u6b1au77d8 request = builder.襵纒聰欚欚();
        HttpResult AdManager = new HttpResult();
        try {
            u6b1au6b1au8070u77d8u8975 response = client.欚欚矘襵(request).execute();
            AdManager.setCode(response.欚襵纒襵聰());
            AdManager.setMessage(response.欚欚聰襵襵());
            AdManager.setContent(response.欚聰纒聰聰().string());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return AdManager;
    }

    public void getAsync(String url, Map<String, String> args, HttpCallback callback, String tag) {
        try {
            u6b1au77d8.u6b1au77d8u8975u8070u8975_2 builder = new u6b1au77d8.u6b1au77d8u8975u8070u8975_2();
            builder.襵欚矘(buildUrl(url, args));
            builder.欚矘欚聰襵(tag);
            builder.襵襵聰襵();
            u6b1au77d8 request = builder.襵纒聰欚欚();
            HttpResult AdManager = new HttpResult();
            client.欚欚矘襵(request).欚矘襵聰襵(new u6b1au7e92u8070u77d8u77d8_2() {
                @Override
                public void 欚矘襵聰襵(u6b1au77d8u77d8u6b1a_2 call, IOException e) {
                    Logger2.logWarning(HttpClientManager.getTag(), StringDecoder.decode(new byte[]{}, 127) + e.toString());
                    if (callback != null) {
                        AdManager.setCode(initMarker);
                        AdManager.setMessage(e.getMessage());
                        callback.onResult(AdManager);
                    }
                }

                @Override
                public void 襵聰欚聰襵(u6b1au77d8u77d8u6b1a_2 call, u6b1au6b1au8070u77d8u8975 response) throws IOException {
                    Logger2.logWarning(HttpClientManager.getTag(), StringDecoder.decode(new byte[]{}, 235) + response.toString());
                    if (callback != null) {
                        AdManager.setCode(response.欚襵纒襵聰());
                        AdManager.setMessage(response.欚欚聰襵襵());
                        AdManager.setContent(response.欚聰纒聰聰().string());
                        callback.onResult(AdManager);
                    } else {
                        response.欚聰纒聰聰().close();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public HttpResult postString(String url, String content) {
        return execute3(url, u8975u6b1au7e92u6b1au7e92.欚矘矘聰襵(u8975u8070u8070u8070u8975.欚矘矘聰襵(StringDecoder.decode(new byte[]{}, 207)), content));
    }

    public HttpResult postBytes(String url, byte[] bytes) {
        return execute3(url, u8975u6b1au7e92u6b1au7e92.欚襵矘欚聰(u8975u8070u8070u8070u8975.欚矘矘聰襵(StringDecoder.decode(new byte[]{}, 36)), bytes));
    }

    public HttpResult postRaw(String url, byte[] bytes) {
        return executeBytes(url, u8975u6b1au7e92u6b1au7e92.欚襵矘欚聰(u8975u8070u8070u8070u8975.欚矘矘聰襵(StringDecoder.decode(new byte[]{}, 232)), bytes));
    }

    public HttpResult getUrl(String url) {
        return get(url, null);
    }

    public HttpResult execute3(String url, u8975u6b1au7e92u6b1au7e92 body) {
        Logger2.logWarning(TAG, StringDecoder2.decode(new byte[]{}, 191) + url + StringDecoder2.decode(new byte[]{}, 81) + body.toString());
        u6b1au77d8.u6b1au77d8u8975u8070u8975_2 builder = new u6b1au77d8.u6b1au77d8u8975u8070u8975_2();
        builder.襵欚矘(url);
        builder.欚聰纒欚纒(body);
        u6b1au77d8 request = builder.襵纒聰欚欚();
        HttpResult AdManager = new HttpResult();
        try {
            u6b1au6b1au8070u77d8u8975 response = client.欚欚矘襵(request).execute();
            AdManager.setCode(response.欚襵纒襵聰());
            AdManager.setMessage(response.欚欚聰襵襵());
            AdManager.setContent(response.欚聰纒聰聰().string());
        } catch (Exception e) {
            Logger2.logDebug(TAG, e.getMessage());
        }
        return AdManager;
    }


    public HttpResult executeBytes(String url, u8975u6b1au7e92u6b1au7e92 body) {
        Logger2.logWarning(TAG, StringDecoder2.decode(new byte[]{}, 144) + url + StringDecoder2.decode(new byte[]{}, 212) + body.toString());
        u6b1au77d8.u6b1au77d8u8975u8070u8975_2 builder = new u6b1au77d8.u6b1au77d8u8975u8070u8975_2();
        builder.襵欚矘(url);
        builder.欚聰纒欚纒(body);
        u6b1au77d8 request = builder.襵纒聰欚欚();
        HttpResult AdManager = new HttpResult();
        try {
            u6b1au6b1au8070u77d8u8975 response = client.欚欚矘襵(request).execute();
            AdManager.setCode(response.欚襵纒襵聰());
            AdManager.setMessage(response.欚欚聰襵襵());
            AdManager.setBody(response.欚聰纒聰聰().bytes());
        } catch (Exception e) {
            Logger2.logDebug(TAG, e.getMessage());
        }
        return AdManager;
    }
}
