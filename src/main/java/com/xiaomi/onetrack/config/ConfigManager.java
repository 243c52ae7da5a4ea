/*
 * Keeps a server-supplied configuration in preferences and turns it into a map from event id to
 * delay. refreshConfig checks connectivity and a stored next-refresh time before fetchConfig posts
 * device and app parameters to the config URL. saveConfig then stores the returned data object,
 * applies its nested config to DeviceConfig, clears the interval cache and schedules the next
 * refresh one to two days ahead. getIntervalMap fills the shared static cache lazily from the
 * stored JSON and falls back to built-in defaults; a save that carries data empties the cache so
 * the next read reparses.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.http.HttpUtils;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.util.BlockListUtil;
import com.xiaomi.onetrack.util.DeviceConfig;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.PrefUtil;
import com.xiaomi.onetrack.util.TaskExecutor;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import strings.codec.runtime.text.decode.StringDecoder;
import strings.codec.runtime.text.decode.StringDecoder2;

public class ConfigManager {
    private static final long CONFIG_EXPIRE_MS = 172800000L; // 2 days
    /**
     * Shared across threads and returned directly to callers, so callers see later fills and
     * clears; only entries with positive id and delay are ever put here.
     */
    private static ConcurrentHashMap<Integer, Integer> intervalCache = new ConcurrentHashMap<>();
    private static final String TAG = StringDecoder.decode(new byte[]{}, 104);
    public static final String KEY_CONFIG_VERSION = StringDecoder.decode(new byte[]{}, 215);
    private static final String KEY_CONFIG_ID = StringDecoder.decode(new byte[]{}, 150);
    private static final String KEY_CONFIG_DATA = StringDecoder2.decode(new byte[]{}, 155);
    private static final String KEY_CONFIG_TIME = StringDecoder.decode(new byte[]{}, 24);

    /**
     * Hands the config refresh task to the background executor.
     */
    public static void initialize() {
        TaskExecutor.execute(new ConfigRefreshTask());
    }

    /**
     * Fetches the config if a refresh is due.
     */
    public static void refreshConfig() {
        // When the refresh is not due, nothing is fetched and only a debug line is written.
        if (isRefreshDue()) {
            fetchConfig();
        } else {
            Logger2.debug(StringDecoder2.decode(new byte[]{}, 88), StringDecoder.decode(new byte[]{}, 167));
        }
    }

    /**
     * Get event interval configuration
     * Returns cached values or defaults if nothing cached
     */
    public static Map<Integer, Integer> getIntervalMap() {
        try {
            // A non-empty cache is returned as is, so the stored JSON is parsed at most once
            // between saves.
            if (!intervalCache.isEmpty()) {
                return intervalCache;
            }

            String saved = PrefUtil.getConfigJson();
            if (!TextUtils.isEmpty(saved)) {
                JSONObject root = new JSONObject(saved);
                // optJSONArray returns null when the key is absent, and the length call then
                // throws inside the try, which leads to the defaults below.
                JSONArray configs = root.optJSONArray(StringDecoder.decode(new byte[]{}, 81));

                for (int i = 0; i < configs.length(); i++) {
                    JSONObject entry = configs.getJSONObject(i);
                    int eventId = entry.optInt(StringDecoder.decode(new byte[]{}, 206));
                    int delay = entry.optInt(StringDecoder2.decode(new byte[]{}, 77));

                    // optInt yields 0 for a missing or non-numeric field, so such entries are
                    // skipped instead of cached with a zero value.
                    if (eventId > 0 && delay > 0) {
                        intervalCache.put(eventId, delay);
                    }
                }
            }
        } catch (Exception e) {
            Logger2.debug(StringDecoder2.decode(new byte[]{}, 189), StringDecoder2.decode(new byte[]{}, 247) + e.toString());
        }

        // When nothing valid was cached, a fresh defaults map is returned and the cache stays
        // empty, so the next call tries the stored JSON again.
        return intervalCache.isEmpty() ? getDefaultIntervals() : intervalCache;
    }

    /**
     * Force an immediate config refresh
     */
    public static void forceRefresh() {
        // Skips the connectivity and timing checks of refreshConfig, but fetchConfig still honours
        // the block-list check.
        fetchConfig();
    }

    private static boolean isRefreshDue() {
        // With no network the refresh is reported as not due, so refreshConfig skips the fetch
        // instead of attempting a failing request.
        if (!NetworkUtils.isNetworkConnected()) {
            Logger2.warn(StringDecoder2.decode(new byte[]{}, 121), StringDecoder2.decode(new byte[]{}, 255));
            return false;
        }

        // With no stored config, a fetch is always due regardless of the stored time.
        if (TextUtils.isEmpty(PrefUtil.getConfigJson())) {
            return true;
        }

        long lastFetchTime = PrefUtil.getConfigRefreshTime();
        // The stored value is the next-refresh time written by saveConfig, so the fetch is due
        // once it has passed; a stored time more than 172,800,000 ms ahead of now also counts as
        // due.
        return (lastFetchTime < System.currentTimeMillis()) ||
                (lastFetchTime - System.currentTimeMillis()) > CONFIG_EXPIRE_MS;
    }

    private static void fetchConfig() {
        String blocked = StringDecoder2.decode(new byte[]{}, 201);
        // A blocked state ends the fetch silently, leaving the stored config and refresh time
        // unchanged.
        if (BlockListUtil.isBlocked(blocked)) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        try {
            Context context = AppContext.getContext();
            String[] keys = {
                    StringDecoder2.decode(new byte[]{}, 62),
                    StringDecoder.decode(new byte[]{}, 146),
                    StringDecoder.decode(new byte[]{}, 233),
                    StringDecoder.decode(new byte[]{}, 44)
            };

            // Add OAID
            params.put(keys[0],
                    OaidManager.getInstance().getOaid(context));

            params.put(keys[1],
                    BlockListUtil.getDeviceModel());

            params.put(keys[2],
                    BlockListUtil.getDeviceBrand());

            // One of two fixed values is sent, chosen by whether the build is international.
            params.put(keys[3],
                    BlockListUtil.isInternationalBuild() ?
                            StringDecoder.decode(new byte[]{}, 24):
                            StringDecoder.decode(new byte[]{}, 110));

            params.put(StringDecoder2.decode(new byte[]{}, 10),
                    StringDecoder2.decode(new byte[]{110, 114, 67, 65, 114, 112, 111, 61, 10}, 172));

            params.put(StringDecoder.decode(new byte[]{}, 41),
                    AppContext.getAppVersion());

            params.put(StringDecoder.decode(new byte[]{}, 254),
                    BlockListUtil.getRegion());

            params.put(StringDecoder2.decode(new byte[]{}, 144),
                    DeviceUtil.getDeviceId());

            String[] idKeys = {
                    StringDecoder.decode(new byte[]{}, 99),
                    StringDecoder.decode(new byte[]{}, 207)
            };

            params.put(idKeys[0], BlockListUtil.getOsVersion());
            params.put(idKeys[1], StringDecoder2.decode(new byte[]{}, 87));

            String configUrl = DeviceConfig.getInstance().getConfigUrl();
            // The response body goes straight to saveConfig; only IOException is caught here, so
            // other exceptions from these calls reach the caller.
            String response = HttpUtils.post(configUrl, params, true);

            Logger2.debug(StringDecoder2.decode(new byte[]{}, 44),
                    StringDecoder2.decode(new byte[]{}, 185) + configUrl +
                            StringDecoder.decode(new byte[]{}, 110) + response);

            saveConfig(response);
        } catch (IOException e) {
            Logger2.debug(StringDecoder2.decode(new byte[]{}, 39), StringDecoder2.decode(new byte[]{}, 188) + e.toString());
        }
    }

    /**
     * Built fresh on each call, so callers may change the returned map without touching the cache:
     * event 1 maps to 1000, event 2 to 15000 and event 3 to 900000.
     */
    private static HashMap<Integer, Integer> getDefaultIntervals() {
        HashMap<Integer, Integer> defaults = new HashMap<>();
        defaults.put(1, 1000);
        defaults.put(2, 15000);
        defaults.put(3, 900000);
        return defaults;
    }

    private static void saveConfig(String response) {
        // An empty or null response changes nothing, including the refresh time, so the fetch will
        // be due again on the next check.
        if (TextUtils.isEmpty(response)) return;

        try {
            JSONObject json = new JSONObject(response);
            // optInt returns 0 for a missing status key, so a response without that field is
            // treated the same as one with status 0.
            if (json.optInt(StringDecoder2.decode(new byte[]{}, 124)) == 0) {
                String configId = json.optString(StringDecoder.decode(new byte[]{}, 89));
                JSONObject data = json.optJSONObject(StringDecoder2.decode(new byte[]{}, 25));

                if (data != null) {
                    JSONObject config = data.optJSONObject(StringDecoder2.decode(new byte[]{}, 206));
                    if (config != null) {
                        DeviceConfig.getInstance().applyConfig(config);
                    }
                    // The whole data object is stored, not just the nested config, because
                    // getIntervalMap later reads its event array from this saved JSON.
                    PrefUtil.setConfigJson(data.toString());
                    // Clearing here forces the next getIntervalMap call to rebuild from the newly
                    // saved JSON.
                    intervalCache.clear();
                    PrefUtil.setConfigId(configId);
                }

                // Schedule next refresh
                long nextTime = System.currentTimeMillis() +
                        TimeUnit.DAYS.toMillis(1) +
                        new Random().nextInt((int) TimeUnit.DAYS.toMillis(1));
                // Reached for any status-0 response even without data; the time is now plus one
                // day plus a random offset below 86,400,000 ms, e.g. now + 86,400,000 + 3,600,000
                // for a one-hour offset, so it always falls 24 to 48 hours ahead.
                PrefUtil.setConfigRefreshTime(nextTime);
            }
        } catch (JSONException e) {
            Logger2.debug(StringDecoder.decode(new byte[]{}, 223),
                    StringDecoder.decode(new byte[]{}, 138) + e.toString());
        }
    }
}
