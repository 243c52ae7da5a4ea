/*
 * Sends HTTP requests through HttpURLConnection and returns the response body as a string, or null
 * when the exchange fails. postBytes writes a raw byte body with extra request headers, while post
 * and get both go through request. request turns a parameter map into an encoded query with
 * buildQuery, which appends a signature from signParams when signing is on. isAvailable follows
 * redirects by hand and reports whether the server answered without a 5xx status. Every request
 * uses the same connect and read timeouts, and each call opens and closes its own connection, so
 * calls share no connection state.
 */
package com.xiaomi.onetrack.http;

import android.text.TextUtils;

import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.crypto.DigestUtils;
import com.xiaomi.onetrack.crypto.RemoteConfig;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.StreamUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import protection.runtime.core.strings.decoder.StringDecoder;
import protection.runtime.core.strings.decoder.StringDecoder2;

/**
 * Http通信工具
 */
public class HttpUtils {
    private static String TAG = StringDecoder.decode(new byte[]{}, 203);
    /**
     * Both timeouts are in milliseconds: 10 s to connect and 15 s to read.
     */
    public static final int CONNECT_TIMEOUT_MS = 10 * 1000;
    public static final int READ_TIMEOUT_MS = 15 * 1000;

    /**
     * Bounds the redirect loop in isAvailable: with 3, up to four requests are made before giving
     * up.
     */
    private static final int MAX_REDIRECTS = 3;

    private static final String textI;

    private static final String textJ;

    private static final String textK = StringDecoder2.decode(new byte[]{}, 136);

    private static final String textL;
    private static final String textM =
            StringDecoder.decode(new byte[]{}, 150);

    private static final String textN =
            StringDecoder.decode(new byte[]{}, 155);

    public static final String textC =
            StringDecoder.decode(new byte[]{}, 166);

    public static final String textD =
            StringDecoder.decode(new byte[]{}, 146);
    public static final String textE = StringDecoder2.decode(new byte[]{}, 8);
    public static final String textF = StringDecoder2.decode(new byte[]{}, 185);
    public static final String textG = StringDecoder.decode(new byte[]{}, 241);
    static {
        textI = StringDecoder.decode(new byte[]{}, 46);
        textJ = StringDecoder.decode(new byte[]{}, 67);
        textL = StringDecoder.decode(new byte[]{}, 242);

    }

    /**
     * Only static members exist, so instances are never needed.
     */
    private HttpUtils() {
    }

    /**
     * 向服务器发起请求，将字节数组data直接写入到HTTP请求
     */
    public static String postBytes(String url, byte[] data) throws IOException {
        // data must be non-null, since its length is read here before the try block.
        Logger2.debug(TAG, StringDecoder.decode(new byte[]{}, 230) + url +
                StringDecoder2.decode(new byte[]{}, 53) + data.length);

        HttpURLConnection connection = null;
        OutputStream os = null;
        InputStream is = null;

        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
            connection.setDoOutput(true);
            connection.setRequestMethod(StringDecoder.decode(new byte[]{}, 210));
            connection.setRequestProperty(StringDecoder2.decode(new byte[]{}, 230),
                    StringDecoder2.decode(new byte[]{}, 168));

            // Takes the second entry of the remote endpoint list, so that array needs at least two
            // entries. An out-of-range index is not an IOException and would escape this method.
            String endpoint = RemoteConfig.getInstance().getEndpoints()[1];
            connection.setRequestProperty(StringDecoder.decode(new byte[]{}, 171), endpoint);
            connection.setRequestProperty(StringDecoder2.decode(new byte[]{}, 39),
                    Long.toString(System.currentTimeMillis()));
            connection.setRequestProperty(StringDecoder2.decode(new byte[]{}, 116),
                    NetworkUtils.getNetType(AppContext.getContext()).toString());
            connection.setRequestProperty(StringDecoder.decode(new byte[]{}, 249), AppContext.getAppInfo());
            connection.setRequestProperty(StringDecoder.decode(new byte[]{}, 73),
                    StringDecoder.decode(new byte[]{}, 15));

            Logger2.debug(TAG, StringDecoder2.decode(new byte[]{}, 174) + endpoint);
            // getOutputStream sends the request headers, so every setRequestProperty call must
            // come before it.
            os = connection.getOutputStream();
            os.write(data, 0, data.length);
            os.flush();

            // getInputStream throws an IOException for status 400 and above, which lands in the
            // catch below. Only successful replies produce a string.
            int responseCode = connection.getResponseCode();
            is = connection.getInputStream();
            byte[] responseData = StreamUtils.readBytes(is);
            Logger2.debug(TAG, String.format(StringDecoder2.decode(new byte[]{}, 24), url, responseCode));
            return new String(responseData, StringDecoder.decode(new byte[]{}, 238));

        } catch (IOException e) {
            // Failures are logged and swallowed, so the caller gets null rather than the declared
            // IOException.
            Logger2.error(TAG, String.format(StringDecoder2.decode(new byte[]{}, 113), url, e.getMessage()));
        } finally {
            // Streams are closed before the connection is released; each helper tolerates a null
            // left by an early failure.
            StreamUtils.closeQuietly(is);
            StreamUtils.closeQuietly(os);
            StreamUtils.disconnect(connection);
        }

        return null;
    }

    public static String post(String url, Map<String, String> params) throws IOException {
        // Signing defaults to on.
        return post(url, params, true);
    }

    public static String post(String url, Map<String, String> params, boolean withSign)
            throws IOException {
        return request(StringDecoder.decode(new byte[]{}, 19), url, params, withSign);
    }

    /**
     * 手动跟随重定向（最多MAX_REDIRECTS次），只有服务端返回5xx时视为不可用
     */
    public static boolean isAvailable(String url) {
        // An empty URL is reported as available without any network check.
        if (TextUtils.isEmpty(url)) {
            Logger2.debug(TAG, StringDecoder2.decode(new byte[]{}, 56));
            return true;
        }

        HttpURLConnection connection = null;
        // Starting at 0 makes the first pass skip the redirect branch and request the original
        // URL.
        int code = 0;
        String targetUrl = url;
        int redirects = 0;
        try {
            // Trace with every reply a 302: the passes run with redirects at 0, 1, 2 and 3. The
            // fourth pass raises the counter to 3, so the loop then exits and returns true.
            while (redirects < MAX_REDIRECTS) {
                if (code / 100 == 3) {
                    redirects++;
                    // Reads the target from the previous response. If that header is missing,
                    // targetUrl becomes null, new URL throws MalformedURLException, and the
                    // generic catch returns false.
                    targetUrl = connection.getHeaderField(StringDecoder.decode(new byte[]{}, 187));
                    Logger2.debug(TAG, StringDecoder.decode(new byte[]{}, 110) + targetUrl);
                }
                connection = (HttpURLConnection) new URL(targetUrl).openConnection();
                // Automatic redirects are off so each hop's status is seen here and counted
                // against MAX_REDIRECTS.
                connection.setInstanceFollowRedirects(false);
                connection.setRequestMethod(StringDecoder.decode(new byte[]{}, 79));
                connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
                connection.setReadTimeout(READ_TIMEOUT_MS);
                code = connection.getResponseCode();
                Logger2.debug(TAG, StringDecoder2.decode(new byte[]{}, 17) + targetUrl +
                        StringDecoder.decode(new byte[]{}, 91) + code);
                // Any status outside 3xx and 5xx counts as available, 4xx included. For example,
                // 404 / 100 = 4, so 404 returns true.
                if (code / 100 != 5 && code / 100 != 3) {
                    return true;
                }
                // Only a 5xx status reaches here, meaning unavailable.
                if (code / 100 != 3) {
                    return false;
                }
            }
            Logger2.debug(TAG, StringDecoder.decode(new byte[]{}, 24));
            // Running out of redirects is treated as available.
            return true;
        } catch (ProtocolException ex) {
            // A ProtocolException whose message matches counts as reachable. Any other one falls
            // through to the final return false.
            if (!TextUtils.isEmpty(ex.getMessage()) &&
                    ex.getMessage().contains(StringDecoder2.decode(new byte[]{}, 111))) {
                Logger2.debug(TAG, StringDecoder.decode(new byte[]{}, 180));
                return true;
            }
        } catch (Exception ex) {
            Logger2.error(TAG, StringDecoder2.decode(new byte[]{}, 188) + ex.getMessage());
        } finally {
            try {
                // Only the last connection opened is released here.
                StreamUtils.disconnect(connection);
            } catch (Exception ex) {
                // 忽略断开连接时的异常
            }
        }

        return false;
    }

    public static String get(String url) throws IOException {
        // With null params no query or signature is built, so the false flag has no effect.
        return get(url, null, false);
    }

    public static String get(String url, Map<String, String> params) throws IOException {
        // Unlike the one-argument form, parameters here are signed.
        return get(url, params, true);
    }

    public static String get(String url, Map<String, String> params, boolean withSign)
            throws IOException {
        return request(StringDecoder.decode(new byte[]{}, 21), url, params, withSign);
    }

    private static String request(String method, String url, Map<String, String> params,
                                  boolean withSign) {
        HttpURLConnection connection = null;
        OutputStream os = null;
        InputStream is = null;

        try {
            // A null map means no query at all. A non-null map, even an empty one, still yields a
            // string, which may hold only the signature.
            String query = params == null ? null
                    : buildQuery(params, withSign);

            String requestUrl;
            // For this method the query goes into the URL; the other branch below sends it as the
            // body instead.
            if (StringDecoder2.decode(new byte[]{}, 80).equals(method) && query != null) {
                requestUrl = url + StringDecoder.decode(new byte[]{}, 234) + query;
            } else {
                requestUrl = url;
            }

            connection = (HttpURLConnection) new URL(requestUrl).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);

            if (StringDecoder2.decode(new byte[]{}, 254).equals(method)) {
                connection.setRequestMethod(StringDecoder2.decode(new byte[]{}, 14));
            } else if (StringDecoder2.decode(new byte[]{}, 199).equals(method) && query != null) {
                // Reached only when query is non-null. With a null query, nothing is written and
                // the connection keeps its default method.
                connection.setRequestMethod(StringDecoder2.decode(new byte[]{}, 203));
                connection.setRequestProperty(StringDecoder2.decode(new byte[]{}, 138),
                        StringDecoder2.decode(new byte[]{}, 144));

                // setDoOutput must be set before getOutputStream, or the stream cannot be opened.
                connection.setDoOutput(true);

                byte[] outputBytes = query.getBytes(StringDecoder2.decode(new byte[]{}, 43));
                os = connection.getOutputStream();
                os.write(outputBytes, 0, outputBytes.length);
                os.flush();
            }

            int responseCode = connection.getResponseCode();
            is = connection.getInputStream();
            byte[] responseData = StreamUtils.readBytes(is);
            Logger2.debug(TAG, String.format(StringDecoder2.decode(new byte[]{}, 27), url, responseCode));
            return new String(responseData, StringDecoder.decode(new byte[]{}, 8));
        } catch (Exception ex) {
            // Any exception, not only I/O failures, is logged and turned into a null result.
            Logger2.errorWithThrowable(TAG, StringDecoder2.decode(new byte[]{}, 254), ex);
        } finally {
            StreamUtils.closeQuietly(is);
            StreamUtils.closeQuietly(os);
            StreamUtils.disconnect(connection);
        }
        return null;
    }

    private static String buildQuery(Map<String, String> params, boolean withSign) {
        StringBuilder sb = new StringBuilder();
        try {

            // Pairs follow the map's own iteration order, while the signature sorts its keys, so
            // the two may differ in order.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Empty keys are dropped. For {""="x", "b"="2"} only the b pair is emitted, and
                // the separator is added only after a first pair, so there is no leading
                // separator.
                if (TextUtils.isEmpty(entry.getKey())) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append(StringDecoder.decode(new byte[]{}, 131));
                }
                sb.append(URLEncoder.encode(entry.getKey(),
                        StringDecoder.decode(new byte[]{}, 80)));
                sb.append(StringDecoder.decode(new byte[]{}, 171));
                // A null value is replaced by a fixed default before encoding, but signParams
                // still sees the raw null.
                String value = entry.getValue() == null ? StringDecoder2.decode(new byte[]{}, 42) : entry.getValue();
                sb.append(URLEncoder.encode(value, StringDecoder.decode(new byte[]{}, 56)));
            }
            if (withSign) {
                // The signature covers the raw, unencoded parameters, not the encoded query built
                // above.
                String sign = signParams(params);
                if (sb.length() > 0) {
                    sb.append(StringDecoder2.decode(new byte[]{}, 13));
                }
                sb.append(URLEncoder.encode(StringDecoder.decode(new byte[]{}, 143),
                                StringDecoder2.decode(new byte[]{}, 231)));
                sb.append(StringDecoder.decode(new byte[]{}, 35));
                sb.append(URLEncoder.encode(sign, StringDecoder2.decode(new byte[]{}, 17)));
            }
        } catch (UnsupportedEncodingException ex) {
            // On an encoding error, whatever was appended so far is returned as a partial query.
            Logger2.error(TAG, StringDecoder.decode(new byte[]{}, 167));
        }
        return sb.toString();
    }

    public static String signParams(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            // Keys are sorted so the signature does not depend on map order. For {b=2, a=1} the
            // text becomes "a1b2" before the suffix.
            List<String> keys = new ArrayList<String>(params.keySet());
            Collections.sort(keys);
            for (String key : keys) {
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                sb.append(key);
                // A null value is appended as the text "null" by StringBuilder.
                sb.append(params.get(key));
            }
        }

        // The fixed suffix is always added, so a null or empty map signs the suffix alone. The
        // result is passed to DigestUtils.digestToHex.
        sb.append(StringDecoder.decode(new byte[]{}, 15));
        return DigestUtils.digestToHex(sb.toString());
    }
}
