/*
 * Keeps a remote endpoint configuration in one shared instance and fetches it when no copy exists.
 * getEndpoints reads it through getConfig, which tries the in-memory cache, then a preference
 * value decrypted with KeyStoreCrypto, and finally fetchConfig. fetchConfig sends a newly
 * generated symmetric key in a request header, wrapped by RsaEncryptor and encoded by KeyProvider.
 * It decrypts the endpoint in the reply with that same key, then stores the result in memory and,
 * re-encrypted, in preferences along with a timestamp. The cachedConfig field is shared by these
 * paths and is the fallback whenever a fetch fails.
 */
package com.xiaomi.onetrack.crypto;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.http.HttpUtils;
import com.xiaomi.onetrack.util.BlockListUtil;
import com.xiaomi.onetrack.util.DeviceConfig;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.PrefUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import encoded.strings.codec.text.decoder.StringDecoder;
import encoded.strings.codec.text.decoder.TextDecoder;

/**
 * 管理远端下发的 endpoint 配置。
 */
public class RemoteConfig {
    /**
     * Returned as one shared mutable object, so a put by any caller would be seen by every later
     * caller.
     */
    public final static JSONObject EMPTY_JSON = new JSONObject();

    private static final String KEY_CONFIG = TextDecoder.decode(new byte[]{}, 189);
    private static final String KEY_ENDPOINT = TextDecoder.decode(new byte[]{}, 179);
    private static final String KEY_REGION = TextDecoder.decode(new byte[]{}, 128);
    private static final String KEY_TIMESTAMP = TextDecoder.decode(new byte[]{}, 201);

    private Context context;
    private JSONObject cachedConfig = null;
    /**
     * getEndpoints overwrites and returns this same array, so callers share it and see each later
     * refresh.
     */
    private String[] endpoints = new String[2];

    private RemoteConfig() {
        // The context is captured once, on first access through Holder.
        context = AppContext.getContext();
    }

    /**
     * 获取单例。
     *
     * @return RemoteConfig 实例
     */
    public static RemoteConfig getInstance() {
        return Holder.get();
    }

    private void logEndpoints() {
        if (Logger2.debugEnabled) {
            // The debug log only tells apart whether both endpoints are present.
            if (TextUtils.isEmpty(endpoints[0]) || TextUtils.isEmpty(endpoints[1])){
                Logger2.debug(TextDecoder.decode(new byte[]{}, 186), StringDecoder.decode(new byte[]{}, 2));
            }else {
                Logger2.debug(TextDecoder.decode(new byte[]{}, 172), TextDecoder.decode(new byte[]{}, 37));
            }
        }
    }

    /**
     * 获取服务端下发的 endpoint。
     */
    public synchronized String[] getEndpoints() {
        JSONObject cfg = getConfig();
        // optString gives "" for a missing key, and a null config also gives "", so neither slot
        // is ever null.
        endpoints[0] = (null != cfg) ? cfg.optString(StringDecoder.decode(new byte[]{}, 200)) : "";
        endpoints[1] = (null != cfg) ? cfg.optString(StringDecoder.decode(new byte[]{}, 89)) : "";
        logEndpoints();
        return endpoints;
    }

    /**
     * 读取缓存的配置，没有缓存时从远端拉取。
     */
    private JSONObject getConfig() {
        // Reading the field into a local means one read decides which path is taken.
        JSONObject cfg = cachedConfig;
        if (cfg == null) {
            cfg = loadCachedConfig();
            // Only a non-null stored copy is kept in memory; fetched configs are stored inside
            // fetchConfig itself.
            if (cfg != null) {
                cachedConfig = cfg;
            }
        }
        // A blocked fetch returns EMPTY_JSON without caching it, so the next call tries
        // preferences and the fetch again.
        return cfg == null ? fetchConfig() : cfg;
    }

    private JSONObject loadCachedConfig() {
        try {
            String encryptConfig = PrefUtil.getEndpointConfig();
            if (TextUtils.isEmpty(encryptConfig)) {
                return null;
            }
            // A decryption failure or malformed JSON lands in the catch and returns null, which
            // leads to a fetch.
            return new JSONObject(KeyStoreCrypto.decryptWithKeyStore(context, encryptConfig));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 从远端接口拉取最新配置，并写入本地缓存。
     *
     * @return 拉取到的配置；失败时为已有的缓存配置，被屏蔽时为空配置
     */
    public JSONObject fetchConfig() {
        try {
            // The block check comes first, so no key is generated and no request is sent when
            // blocked.
            if (BlockListUtil.isBlocked(TextDecoder.decode(new byte[]{}, 159))) {
                return EMPTY_JSON;
            }

            // This key must stay in scope until the reply is decrypted, because the server's
            // endpoint is decrypted with it.
            byte[] aesKey = SymmetricCrypto.generateKey();
            byte[] encryptAesKey = RsaEncryptor.encryptRsa(aesKey);
            String encryptAesKeyB64 = KeyProvider.encode(encryptAesKey);

            Map<String, String> headers = new HashMap<>();
            headers.put(TextDecoder.decode(new byte[]{}, 26), encryptAesKeyB64);
            String body = HttpUtils.post(DeviceConfig.getInstance().getConfigUrl(), headers, true);
            if (TextUtils.isEmpty(body)) {
                // An empty body keeps the existing cache, which may be null.
                return cachedConfig;
            }

            JSONObject json = new JSONObject(body);
            int code = json.optInt(TextDecoder.decode(new byte[]{}, 224));
            JSONObject data = json.optJSONObject(TextDecoder.decode(new byte[]{}, 52));
            // A non-zero code or a missing data object also falls back to the cache.
            if (code != 0 || data == null) {
                return cachedConfig;
            }

            String encryptedEndpoint = data.optString(StringDecoder.decode(new byte[]{}, 67));
            String region = data.optString(StringDecoder.decode(new byte[]{}, 0));
            if (TextUtils.isEmpty(encryptedEndpoint) || TextUtils.isEmpty(region)) {
                return cachedConfig;
            }

            byte[] encrypted = KeyProvider.decode(encryptedEndpoint);
            byte[] plainBytes = SymmetricCrypto.decrypt(encrypted, aesKey);
            // The decrypted bytes are stored in KeyProvider's text encoding, not as raw
            // characters.
            String endpoint = KeyProvider.encode(plainBytes);
            JSONObject configJsonObj = new JSONObject();
            configJsonObj.put(TextDecoder.decode(new byte[]{}, 141), endpoint);
            configJsonObj.put(StringDecoder.decode(new byte[]{}, 140), region);
            // 更新内存缓存
            cachedConfig = configJsonObj;
            // 持久化缓存并记录拉取时间
            String encryptConfig = KeyStoreCrypto.encryptWithKeyStore(context, configJsonObj.toString());
            PrefUtil.setEndpointConfig(encryptConfig);
            // Fetch time in milliseconds since the epoch.
            PrefUtil.setEndpointConfigTime(System.currentTimeMillis());
        } catch (Exception e) {
            // The field is set before persisting, so if encryption or the preference write fails,
            // the new config is still returned from memory.
            Logger2.error(TextDecoder.decode(new byte[]{}, 72), StringDecoder.decode(new byte[]{}, 150) + e.toString());
        }

        return cachedConfig;
    }

    /**
     * The JVM initializes Holder on the first call to get, which gives one lazily created instance
     * without explicit locking.
     */
    public static final class Holder {
        private static final RemoteConfig INSTANCE = new RemoteConfig();

        private Holder() {}

        public static RemoteConfig get() {
            return INSTANCE;
        }
    }
}
