/*
 * Keeps a device id and a derived uuid in one lazily created instance, backed by the PrefsStore
 * key-value store. getDeviceId returns the in-memory, stored or default id as hex. When no uuid is
 * stored and PrivacySettings allows it, refreshId retries deriving one from the Android id. saveId
 * derives the uuid from a given id, or falls to generateFallbackId, which works down a chain of
 * DeviceInfo sources. Each uuid is a name-based UUID of its source text, so the same source always
 * gives the same uuid.
 */
package app.core.device.io.id;

import android.os.Build;
import android.text.TextUtils;

import com.sysinfo.DeviceInfo;

import java.util.UUID;
import java.util.regex.Pattern;

import app.core.device.io.state.PrivacySettings;
import app.core.device.config.loader.PrefsStore;
import app.core.device.config.loader.HexUtil;
import app.core.device.config.loader.Logger2;
import app.util.text.codec.strings.StringCipher;
import app.util.text.codec.strings.StringTable;

public class DeviceIdStore {
    public static DeviceIdStore instance;
    /**
     * Filled from the store on the first getDeviceId call, and replaced whenever saveId or the
     * fallback chain derives an id.
     */
    public String deviceId;
    /**
     * Overwritten with the stored value each time refreshId or saveId reads it.
     */
    public String uuid;
    /**
     * Once above zero, saveId goes ahead even with an empty id.
     */
    public int retryCount;
    /**
     * Time of refreshId's first try while nothing was stored; 0 means not yet recorded.
     */
    public long lastTimeMillis;

    public static DeviceIdStore getInstance() {
        if (instance == null) {
            instance = new DeviceIdStore();
        }
        return instance;
    }

    public String getDeviceId() {
        // In-memory id first, then the stored one; when both are empty, a built-in default text is
        // used.
        if (TextUtils.isEmpty(deviceId) && TextUtils.isEmpty(deviceId = PrefsStore.getMMKV().getString(StringCipher.decode(new byte[]{}, 27), ""))) {
            deviceId = StringCipher.decode(new byte[]{}, 100);
        }
        // The hex of the id's bytes in the default charset is returned, not the id itself: the id
        // ab gives 6162.
        String hex = HexUtil.toHex(deviceId.getBytes());
        Logger2.logInfo(StringCipher.decode(new byte[]{}, 33), StringCipher.decode(new byte[]{}, 70) + hex);
        return hex;
    }

    public boolean isValid(String id) {
        // Valid means non-empty and not a full match of the stored pattern, which is compiled
        // again on each call.
        return !TextUtils.isEmpty(id) && !Pattern.compile(StringCipher.decode(new byte[]{}, 199)).matcher(id).matches();
    }

    public void setId(String id) {
        // Not forced, so the fallback chain runs only if PrivacySettings holds a token.
        saveId(id, false);
    }

    public String refreshId() {
        // The assignment loads the stored uuid into the field first, so a stored value is returned
        // at once.
        if (TextUtils.isEmpty(uuid = PrefsStore.getString(StringCipher.decode(new byte[]{}, 5), "")) && PrivacySettings.getConfig().isEnabled()) {
            long currentTimeMillis = System.currentTimeMillis();
            // The first call only records the time; later calls retry once 1.5 s have passed.
            if (lastTimeMillis == 0) {
                lastTimeMillis = currentTimeMillis;
            } else if (currentTimeMillis - lastTimeMillis > 1500) {
                // lastTimeMillis is never reset, so each call after the 1.5 s mark retries.
                // Counting first lets saveId go ahead with an empty Android id, and force then
                // lets it reach the fallback chain.
                retryCount++;
                saveId(DeviceInfo.getAndroidId(), true);
            }
        }
        return uuid;
    }

    public void saveId(String id, boolean force) {
        // A valid stored uuid stops everything; the read also replaces the field.
        if (!isValid(uuid = PrefsStore.getString(StringTable.decode(new byte[]{}, 248), ""))) {
            // An empty id on the first try only counts a retry, so the next call goes ahead.
            if (retryCount > 0 || !TextUtils.isEmpty(id)) {
                Logger2.logInfo(StringCipher.decode(new byte[]{}, 98), StringCipher.decode(new byte[]{}, 51) + id);
                if (isValid(id)) {
                    deviceId = StringTable.decode(new byte[]{}, 5);
                    // A valid id becomes a name-based UUID of its bytes; the uuid and id are then
                    // both written to the store.
                    uuid = UUID.nameUUIDFromBytes(id.getBytes()).toString();
                    PrefsStore.getMMKV().putString(StringTable.decode(new byte[]{}, 125), uuid);
                    PrefsStore.getMMKV().putString(StringCipher.decode(new byte[]{}, 209), deviceId);
                } else if (PrivacySettings.getConfig().getToken() != null || force) {
                    generateFallbackId();
                }
            } else {
                retryCount++;
            }
        }
    }

    // Tries each device source in turn until one yields a valid uuid, then stores the result.
    public final void generateFallbackId() {
        // Below API 26 the first source is the getDeviceImei text joined with getHardware.
        if (Build.VERSION.SDK_INT < 26) {
            String deviceImei = DeviceInfo.getDeviceImei() + DeviceInfo.getHardware();
            // Concatenation turns a null part into the text null, so this check passes whenever
            // either part is null.
            if (!TextUtils.isEmpty(deviceImei)) {
                deviceId = DeviceInfo.getHardware() + StringCipher.decode(new byte[]{}, 37);
                uuid = UUID.nameUUIDFromBytes(deviceImei.getBytes()).toString();
            }
            Logger2.logInfo(StringCipher.decode(new byte[]{}, 241), StringTable.decode(new byte[]{}, 48) + deviceImei);
        }
        // Each later step runs only while uuid is invalid, so the first valid source wins. On API
        // 26 and up the chain starts here, because the uuid saveId read was invalid.
        if (!isValid(uuid)) {
            String secondaryId = DeviceInfo.getSecondaryId();
            if (!TextUtils.isEmpty(secondaryId)) {
                deviceId = secondaryId + StringCipher.decode(new byte[]{}, 85);
                uuid = UUID.nameUUIDFromBytes(secondaryId.getBytes()).toString();
            }
            Logger2.logInfo(StringCipher.decode(new byte[]{}, 183), StringTable.decode(new byte[]{}, 234) + secondaryId);
        }
        if (!isValid(uuid)) {
            String tertiaryId = DeviceInfo.getTertiaryId();
            if (!TextUtils.isEmpty(tertiaryId)) {
                deviceId = tertiaryId + StringTable.decode(new byte[]{}, 226);
                uuid = UUID.nameUUIDFromBytes(tertiaryId.getBytes()).toString();
            }
            Logger2.logInfo(StringTable.decode(new byte[]{}, 151), StringTable.decode(new byte[]{}, 76) + tertiaryId);
        }
        if (!isValid(uuid)) {
            String vendor = DeviceInfo.getVendor();
            // Applies only when the lower-cased vendor equals one of two stored names.
            if (!TextUtils.isEmpty(vendor) && (vendor.toLowerCase().equals(StringCipher.decode(new byte[]{}, 150)) || vendor.toLowerCase().equals(StringCipher.decode(new byte[]{}, 194)))) {
                String vendorId = DeviceInfo.getVendorId("") + DeviceInfo.getHardware();
                if (!TextUtils.isEmpty(vendorId)) {
                    deviceId = DeviceInfo.getHardware() + StringTable.decode(new byte[]{}, 103);
                    uuid = UUID.nameUUIDFromBytes(vendorId.getBytes()).toString();
                }
                Logger2.logInfo(StringCipher.decode(new byte[]{}, 200), StringCipher.decode(new byte[]{}, 155) + vendorId);
            }
        }
        // Limited to API 26 and up, and skips a serial equal to a stored placeholder text.
        if (!isValid(uuid) && Build.VERSION.SDK_INT >= 26) {
            String buildSerial = DeviceInfo.getBuildSerial();
            if (!TextUtils.isEmpty(buildSerial) && !buildSerial.equals(StringTable.decode(new byte[]{}, 98))) {
                String serialId = DeviceInfo.getBuildSerial() + DeviceInfo.getExtraTag();
                if (!TextUtils.isEmpty(serialId)) {
                    deviceId = DeviceInfo.getExtraTag() + StringTable.decode(new byte[]{}, 228);
                    uuid = UUID.nameUUIDFromBytes(serialId.getBytes()).toString();
                }
                Logger2.logInfo(StringTable.decode(new byte[]{}, 55), StringCipher.decode(new byte[]{}, 24) + serialId);
            }
        }
        if (!isValid(uuid)) {
            // Last derived source: the getFallbackSeed text joined with getHardware.
            String seed = DeviceInfo.getFallbackSeed() + DeviceInfo.getHardware();
            if (!TextUtils.isEmpty(seed)) {
                deviceId = DeviceInfo.getHardware() + StringCipher.decode(new byte[]{}, 28);
                uuid = UUID.nameUUIDFromBytes(seed.getBytes()).toString();
            }
            Logger2.logInfo(StringCipher.decode(new byte[]{}, 153), StringCipher.decode(new byte[]{}, 238) + seed);
        }
        if (!isValid(uuid)) {
            Logger2.logInfo(StringCipher.decode(new byte[]{}, 184), StringTable.decode(new byte[]{}, 165));
            // When every source fails, a fixed built-in uuid text is used.
            uuid = StringCipher.decode(new byte[]{}, 214);
        }
        // Stores the uuid and id under their keys, unless the uuid equals one fixed text.
        if (!uuid.equals(StringTable.decode(new byte[]{}, 19))) {
            PrefsStore.getMMKV().putString(StringCipher.decode(new byte[]{}, 189), uuid);
            PrefsStore.getMMKV().putString(StringCipher.decode(new byte[]{}, 186), deviceId);
        }
    }
}
