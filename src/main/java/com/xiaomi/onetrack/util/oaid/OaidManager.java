/*
 * Lazily resolves and caches a device OAID in one process-wide instance. getOaid runs under the
 * instance lock and tries its sources in order. When BlockListUtil reports blocked it reads from
 * the device; otherwise it tries a settings-based helper, then a reflection-based helper, and
 * caches the first result not equal to TAG. Each attempt counts toward a limit of three, after
 * which the cached value, possibly still TAG, is returned with no further lookups.
 */
package com.xiaomi.onetrack.util.oaid;

import android.content.Context;

import com.xiaomi.onetrack.util.BlockListUtil;
import com.xiaomi.onetrack.util.DeviceIdUtils;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.SystemUtils;
import com.xiaomi.onetrack.util.oaid.helpers.ReflectOaidHelper;
import com.xiaomi.onetrack.util.oaid.helpers.SettingsOaidHelper;

import obfuscation.strings.codec.runtime.decoder.StringDecoder;
import obfuscation.strings.codec.runtime.decoder.StringDecoder2;

public class OaidManager {
    private static final String TAG;
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile OaidManager instance;
    private volatile String oaid;
    private volatile boolean oaidFetched = false;

    private final int maxRetries = 3;
    private volatile int retryCount = 0;

    static {
        TAG = "";
    }

    public OaidManager() {
        // TAG marks an unresolved OAID; getOaid treats any value equal to TAG as not yet found.
        oaid = TAG;
    }

    public static OaidManager getInstance() {
        if (instance == null) {
            synchronized (OaidManager.class) {
                if (instance == null) {
                    instance = new OaidManager();
                }
            }
        }
        return instance;
    }

    private boolean isRetryLimitReached() {
        return retryCount >= maxRetries;
    }

    public String getOaid(Context context) {
        synchronized (this) {
            // On an unsupported system, debug builds fail fast with an exception, while other
            // builds log and return TAG.
            if (SystemUtils.isUnsupported()) {
                if (Logger2.debugEnabled) {
                    throw new IllegalStateException(StringDecoder2.decode(new byte[]{}, 194));
                } else {
                    Logger2.error(TAG, StringDecoder2.decode(new byte[]{}, 251));
                    return TAG;
                }
            }
            // A cached value short-circuits before the retry limit is checked, so a success is
            // returned forever without new lookups.
            if (oaid != null && !oaid.equals(TAG)) {
                return oaid;
            }
            if (isRetryLimitReached()) {
                Logger2.info(TAG, StringDecoder.decode(new byte[]{}, 155));
                return oaid;
            }

            // On the blocked path the device result is stored even when it equals TAG or is null,
            // and it uses up one attempt. Example: three failing calls raise retryCount to 1, 2
            // and 3, and the fourth call returns the stored value untouched.
            if (BlockListUtil.isBlocked()) {
                oaid = DeviceIdUtils.getOaidFromDevice(context);
                retryCount++;
                return oaid;
            }

            SettingsOaidHelper settingsOaidHelper = new SettingsOaidHelper();
            String result = settingsOaidHelper.getOaid(context);
            if (result != null && !result.equals(TAG)) {
                oaid = result;
                retryCount++;
                return result;
            }
            ReflectOaidHelper reflectOaidHelper = new ReflectOaidHelper();
            result = reflectOaidHelper.getOaid(context);
            if (result != null && !result.equals(TAG)) {
                oaid = result;
                retryCount++;
                return result;
            }
            retryCount++;
            return oaid;
        }
    }
}
