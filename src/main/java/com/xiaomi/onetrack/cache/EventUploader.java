/*
 * Uploads locally stored analytics events to a server in batches. A singleton owns a background
 * handler thread for scheduling retries. uploadPending pulls batches from EventStore. uploadBatch
 * serializes each batch, gzips it, encrypts it and posts it. handleResponse reads the reply's
 * result code to decide success. A batch is deleted from the store only after its upload succeeds,
 * so failed batches stay queued for a later attempt.
 */
package com.xiaomi.onetrack.cache;

import android.os.HandlerThread;
import android.text.TextUtils;

import com.xiaomi.onetrack.config.CloudConfigManager;
import com.xiaomi.onetrack.crypto.KeyProvider;
import com.xiaomi.onetrack.crypto.RemoteConfig;
import com.xiaomi.onetrack.crypto.SymmetricCrypto;
import com.xiaomi.onetrack.http.HttpUtils;
import com.xiaomi.onetrack.util.DeviceConfig;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.StreamUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

import shield.text.text.decode.decode.StringDecoder;
import shield.text.text.decode.decode.StringDecoder2;

public class EventUploader {

    private static final String KEY_APP = null;
    public static final String KEY_DATA = null;
    public static final String KEY_TIME = null;
    private static final String KEY_ERROR = null;
    public static final String KEY_RESULT = null;
    private static final String KEY_SERVER = null;

    /**
     * Holder idiom: INSTANCE is built when Holder is first touched, which starts the handler
     * thread exactly once without explicit locking.
     */
    public static class Holder {
        private static final EventUploader INSTANCE = new EventUploader();

        private Holder() {
        }

        public static EventUploader getInstance() {
            return INSTANCE;
        }
    }

    public static EventUploader getInstance() {
        return Holder.getInstance();
    }

    /**
     * Assigned only in the constructor, after the thread has started, so its looper is ready for
     * the handler.
     */
    private RetryHandler handler;

    private void initHandlerThread() {
        HandlerThread thread = new HandlerThread(StringDecoder2.decode(new byte[]{}, 32));
        thread.start();
        handler = new RetryHandler(thread.getLooper());
    }

    private EventUploader() {
        initHandlerThread();
    }

    /**
     * Synchronized so concurrent callers hand messages to the retry handler one at a time.
     */
    public synchronized void sendToHandler(int type, boolean immediately) {
        if (handler != null) {
            handler.scheduleMessage(type, immediately);
        } else {
            Logger2.error(StringDecoder.decode(new byte[]{}, 154), StringDecoder.decode(new byte[]{}, 103));
        }
    }

    /**
     * Returns true only for result code 0. Code -3 triggers a remote config refresh and still
     * returns false. Any other code, or a reply that fails to parse, also returns false.
     */
    private boolean handleResponse(String response) {
        boolean success = false;
        try {
            JSONObject reply = new JSONObject(response);
            // optInt yields 0 when the key is missing or not numeric, so such a reply takes the
            // success branch.
            int resultType = reply.optInt(StringDecoder2.decode(new byte[]{}, 1));
            if (resultType == 0) {
                Logger2.debug(StringDecoder2.decode(new byte[]{}, 74), StringDecoder.decode(new byte[]{}, 52));
                // Applies any config-update info carried in a successful reply.
                CloudConfigManager.checkConfigUpdates(reply);
                success = true;
            } else if (resultType == -3) {
                // The server rejected the request; refresh the remote configuration
                Logger2.error(StringDecoder2.decode(new byte[]{}, 169), StringDecoder2.decode(new byte[]{}, 180));
                RemoteConfig.getInstance().fetchConfig();
            } else {
                Logger2.error(StringDecoder.decode(new byte[]{}, 20), StringDecoder.decode(new byte[]{}, 162) + resultType);
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 102), StringDecoder.decode(new byte[]{}, 127), e);
        }
        return success;
    }

    /**
     * Returns false as soon as one upload fails, leaving that batch in the store. A null query
     * result means nothing at or below maxLevel is pending, which counts as success.
     */
    public boolean uploadPending(int maxLevel) {
        Logger2.debug(StringDecoder.decode(new byte[]{}, 88), StringDecoder2.decode(new byte[]{}, 223));
        // Upload and delete batches until the store reports the last one
        while (true) {
            QueryResult result = EventStore.getInstance().queryEvents(maxLevel);
            if (result == null) {
                Logger2.debug(StringDecoder.decode(new byte[]{}, 236), StringDecoder2.decode(new byte[]{}, 239) + maxLevel);
                return true;
            }
            ArrayList<Long> eventIds = result.ids;
            boolean uploadSuccess = uploadBatch(result.events);
            Logger2.debug(StringDecoder.decode(new byte[]{}, 73), StringDecoder2.decode(new byte[]{}, 134) + uploadSuccess);
            if (!uploadSuccess) {
                return false;
            }
            // Deleting before checking isLastBatch keeps the next query from returning the same
            // ids. If nothing was deleted, the loop stops and still returns true rather than
            // re-sending the same batch.
            if (EventStore.getInstance().deleteEvents(eventIds) == 0) {
                Logger2.error(StringDecoder2.decode(new byte[]{}, 178), StringDecoder2.decode(new byte[]{}, 54), new Throwable());
                break;
            }
            if (result.isLastBatch) {
                Logger2.debug(StringDecoder.decode(new byte[]{}, 250), StringDecoder2.decode(new byte[]{}, 242) + maxLevel);
                break;
            }
        }
        return true;
    }

    /**
     * Runs JSON text through gzip, then encryption, then an HTTP POST. An empty response or any
     * exception gives false. For example, a failed compression makes encryptPayload return null,
     * then body.length throws, and the catch returns false.
     */
    private boolean uploadBatch(JSONArray batch) {
        boolean result = false;
        try {
            String url = DeviceConfig.getInstance().getUploadUrl();
            String content = batch.toString();
            Logger2.debug(StringDecoder.decode(new byte[]{}, 249), StringDecoder.decode(new byte[]{}, 197) + content);
            byte[] body = encryptPayload(compressGzip(content));
            Logger2.debug(StringDecoder2.decode(new byte[]{}, 224), StringDecoder.decode(new byte[]{}, 158) + content.length() + StringDecoder.decode(new byte[]{}, 192) + body.length);
            String resp = HttpUtils.postBytes(url, body);
            Logger2.debug(StringDecoder.decode(new byte[]{}, 139), StringDecoder.decode(new byte[]{}, 64) + resp);
            if (!TextUtils.isEmpty(resp)) {
                return handleResponse(resp);
            }
            result = false;
        } catch (Exception e) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 199), StringDecoder.decode(new byte[]{}, 55), e);
        }
        return result;
    }

    private static byte[] compressGzip(String json) {
        ByteArrayOutputStream byteArrayBuffer = null;
        GZIPOutputStream zip = null;
        byte[] bArray;
        try {
            // Sizes the buffer to the uncompressed byte length, which is usually larger than the
            // gzip output, so it rarely grows.
            byteArrayBuffer = new ByteArrayOutputStream(json.getBytes(StringDecoder2.decode(new byte[]{}, 15)).length);
            zip = new GZIPOutputStream(byteArrayBuffer);
            zip.write(json.getBytes(StringDecoder.decode(new byte[]{}, 198)));
            // finish() writes the gzip trailer; without it, toByteArray would return a truncated
            // stream.
            zip.finish();
            bArray = byteArrayBuffer.toByteArray();
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 148), StringDecoder2.decode(new byte[]{}, 103) + e.toString());
            return null;
        } finally {
            // Closed in finally so both streams are released on success and on failure.
            StreamUtils.closeQuietly(byteArrayBuffer);
            StreamUtils.closeQuietly(zip);
        }
        return bArray;
    }

    private byte[] encryptPayload(byte[] bytes) {
        if (bytes == null) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 183), StringDecoder2.decode(new byte[]{}, 110));
            return null;
        }
        // The key is derived from the first remote endpoint. An empty endpoints array throws here,
        // and uploadBatch's catch turns that into a failed upload.
        return SymmetricCrypto.encrypt(bytes, KeyProvider.decodeKey(RemoteConfig.getInstance().getEndpoints()[0]));
    }
}
