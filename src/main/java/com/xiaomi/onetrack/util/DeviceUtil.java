/*
 * Collects device and SIM identifiers (IMEIs, MEID, IMSIs, serial, a system-stored identifier, a
 * provider type, the advertising ID and the OAID) and returns them raw or as hex digests, along
 * with screen, storage and build-property details. The static initializer resolves reflection
 * handles once, and the lookup methods reuse them, checking each for null first. Most getters
 * check a static cache, query the platform, and cache only a non-empty result, so a miss returns
 * an empty string and the next call tries again. loadImeis is the only writer of primaryImei and
 * secondaryImei, so the primary and secondary IMEI getters and all their digest variants depend on
 * it. GAIDClient binds to the advertising service and speaks raw Binder transactions, while
 * SignatureChecker compares a package signature with a fixed one and reads the system identifier
 * from settings or files.
 */
package com.xiaomi.onetrack.util;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.xiaomi.onetrack.crypto.DigestUtils;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import obfuscation.strings.codec.cipher.runtime.StringDecoder;
import obfuscation.strings.codec.cipher.runtime.StringDecoder2;

public class DeviceUtil {
    /**
     * IMEI 长度：15
     */
    public static final int IMEI_LENGTH = 15;

    /**
     * IMSI 最小长度
     */
    public static final int IMSI_MIN_LENGTH = 6;
    private static final String DEFAULT_DEVICE_ID = null;
    /**
     * Fallback serial for getSerial. Because it is null, TextUtils.isEmpty rejects it and
     * getSerial returns an empty string instead.
     */
    private static final String DEFAULT_SERIAL = null;
    /**
     * Exact length an IMEI must have to pass isValidImei. IMEI_LENGTH has the same value but
     * serves only as the upper bound in isValidImsi.
     */
    private static final int IMEI_DIGITS = 15;
    /**
     * Exact length an MEID must have to pass isValidMeid, for example 14 characters accepted and
     * 15 rejected.
     */
    private static final int MEID_DIGITS = 14;
    /**
     * Smallest IMEI after loadImeis sorts the list. Only loadImeis writes it, so it stays null
     * until a fetch with permission finds at least one IMEI.
     */
    private static volatile String primaryImei;
    /**
     * Second-smallest IMEI, set only when loadImeis finds two or more entries. On a single-SIM
     * device it stays null.
     */
    private static volatile String secondaryImei;
    /**
     * First MEID after sorting. Only queryMeidList writes it, and only on success.
     */
    private static String meidCache;
    private static String systemIdentifierCache;
    private static String serialCache;
    private static String providerTypeCache;
    private static String gaidCache;

    /**
     * The hashed, encoded and digest caches hold three different DigestUtils transforms of the
     * same raw value. Each is filled by its own getter and never cleared.
     */
    private static String hashedImeiCache;
    private static String hashedSecondaryImeiCache;
    private static String hashedMeidCache;
    private static String hashedSerialCache;
    private static String digestImeiCache;

    private static String encodedImeiCache;
    private static String encodedSecondaryImeiCache;
    private static String encodedMeidCache;
    private static String encodedSerialCache;
    private static String digestSecondaryImeiCache;
    private static String digestMeidCache;

    private static String deviceTypeCache;
    private static Boolean signatureValidCache;
    /**
     * Set after the first permitted fetch in loadImeis, even when that fetch found nothing. A null
     * or empty result is therefore remembered, and the lookup is not repeated.
     */
    private static volatile boolean imeiListFetched;
    /**
     * List remembered by loadImeis and returned as the same object on later calls. Callers that
     * change it change the cache.
     */
    private static volatile List<String> imeiList;
    /**
     * Reflection handles stay null when the static initializer's lookup fails. Every user checks
     * for null before invoking.
     */
    private static Method systemPropertyMethod;
    private static final String bootTagName;
    /**
     * Receiver object that imeiListMethod, meidListMethod and imeiByIndexMethod are invoked on.
     */
    private static Object telephonyServiceInstance;
    private static Method imeiListMethod;
    private static Method meidListMethod;
    private static Method imeiByIndexMethod;
    private static Method imeiBySlotMethod;

    static {
        // Three separate try blocks, so a failed lookup in one block leaves the handles from the
        // other blocks usable.
        try {
            Class<?> buildPropertiesCls = Class.forName(StringDecoder.decode(new byte[]{}, 15));
            systemPropertyMethod = buildPropertiesCls.getMethod(StringDecoder.decode(new byte[]{}, 22), String.class);
        } catch (Throwable e) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 101), StringDecoder.decode(new byte[]{}, 224) + e.getMessage());
        }

        try {
            Class<?> telephonyManagerCls = Class.forName(StringDecoder.decode(new byte[]{}, 143));
            // Invokes a static no-argument method on the class and keeps the returned object as
            // the receiver for the list and index methods resolved below.
            telephonyServiceInstance = telephonyManagerCls.getMethod(StringDecoder2.decode(new byte[]{}, 45)).invoke(null);

            imeiListMethod = telephonyManagerCls.getMethod(StringDecoder.decode(new byte[]{}, 121));

            meidListMethod = telephonyManagerCls.getMethod(StringDecoder.decode(new byte[]{}, 171));
            imeiByIndexMethod = telephonyManagerCls.getMethod(StringDecoder2.decode(new byte[]{}, 154), int.class);
        } catch (Throwable e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 208), StringDecoder2.decode(new byte[]{}, 245) + e.getMessage());
        }

        try {
            // The slot-based IMEI method is resolved only on API 21 and higher. On older devices
            // imeiBySlotMethod stays null, and loadImeis uses getDeviceIdsViaReflection there
            // instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Class<?> phoneCls = Class.forName(StringDecoder2.decode(new byte[]{}, 22));
                imeiBySlotMethod = phoneCls.getMethod(StringDecoder2.decode(new byte[]{}, 188), int.class);
            }
        } catch (Throwable e) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 203), StringDecoder2.decode(new byte[]{}, 188) + e.getMessage());
        }

        bootTagName = StringDecoder.decode(new byte[]{}, 29);
    }

    /**
     * 返回首个 MEID。
     * <p>
     * 警告：在某些设备上，该标识可能不是唯一的（例如，可能会被篡改）。谨慎使用。
     *
     * @return MEID
     */
    private static String getMeid(Context context) {
        // Fetches at most once per call. queryMeidList fills meidCache as a side effect and its
        // returned list is ignored here, so an empty string means both the service list and the
        // single-MEID fallback failed.
        if (!TextUtils.isEmpty(meidCache)) {
            return meidCache;
        }
        queryMeidList(context);
        if (!TextUtils.isEmpty(meidCache)) {
            return meidCache;
        }
        return "";
    }

    /**
     * 获取IMEI列表。
     * <p>
     * 警告：在某些设备上，IMEI可能不是唯一的（例如，可能会被篡改）。谨慎使用。
     *
     * @return IMEI列表
     */
    private static List<String> getImeiList(Context context) {
        // Reads slot 0 and, only when isDualSimDevice says so, slot 1, dropping invalid entries.
        // The result can have zero, one or two entries, and loadImeis treats an empty list the
        // same as null.
        if (imeiBySlotMethod != null) {
            try {
                List<String> result = new ArrayList<>();
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder2.decode(new byte[]{}, 217));
                // The slot method is invoked on a TelephonyManager from getSystemService, not on
                // the reflected service instance.
                String imei0 = (String) imeiBySlotMethod.invoke(telephonyManager, 0);
                if (isValidImei(imei0)) {
                    result.add(imei0);
                }
                if (isDualSimDevice()) {
                    String imei1 = (String) imeiBySlotMethod.invoke(telephonyManager, 1);
                    if (isValidImei(imei1)) {
                        result.add(imei1);
                    }
                }
                return result;
            } catch (Exception e) {
                Logger2.debug(StringDecoder.decode(new byte[]{}, 196), StringDecoder.decode(new byte[]{}, 114) + e.getMessage());
                return null;
            }
        }

        return null;
    }

    /**
     * 获取IMEI列表
     * <p>
     * 警告：在某些设备上，IMEI可能不是唯一的（例如，可能会被篡改）。谨慎使用。
     *
     * @return IMEI列表
     */
    @SuppressLint("MissingPermission")
    private static List<String> getDeviceIdsViaReflection(Context context) {
        // Used by loadImeis below API 21. Static factory methods are invoked with a null receiver,
        // each returning a TelephonyManager whose getDeviceId is read. Any Throwable, including a
        // missing method, ends in null.
        try {
            List<String> result = new ArrayList<String>();
            Class<?> telephonyManagerCls = Class.forName(StringDecoder2.decode(new byte[]{}, 1));
            // A single-SIM device queries one manager. A dual-SIM device queries index 0 and index
            // 1 through two separately named factory methods.
            if (!isDualSimDevice()) {
                Method getDeviceIdMethod = telephonyManagerCls.getMethod(StringDecoder.decode(new byte[]{}, 197));
                String imei = ((TelephonyManager) getDeviceIdMethod.invoke(null)).getDeviceId();
                if (isValidImei(imei)) {
                    result.add(imei);
                }
                return result;
            }

            Method getDeviceIdMethod = telephonyManagerCls.getMethod(StringDecoder.decode(new byte[]{}, 215), int.class);
            String imei0 = ((TelephonyManager) getDeviceIdMethod.invoke(null, 0)).getDeviceId();
            Method getSecondDeviceIdMethod = telephonyManagerCls.getMethod(StringDecoder.decode(new byte[]{}, 219), int.class);
            String imei1 = ((TelephonyManager) getSecondDeviceIdMethod.invoke(null, 1)).getDeviceId();
            if (isValidImei(imei0)) {
                result.add(imei0);
            }

            if (isValidImei(imei1)) {
                result.add(imei1);
            }

            return result;

        } catch (Throwable e) {
            Logger2.debug(StringDecoder.decode(new byte[]{}, 124), StringDecoder2.decode(new byte[]{}, 242) + e.getMessage());
        }
        return null;
    }

    /**
     * 获取 MEID 列表
     * <p>
     * 警告：在某些设备上，该标识可能不是唯一的（例如，可能会被篡改）。谨慎使用。
     *
     * @return MEID 列表
     */
    @SuppressLint("MissingPermission")
    private static List<String> queryMeidList(Context context) {
        // Nothing is read without canReadImei, and null is returned then. Otherwise the service
        // list is tried first, and the single-MEID lookup runs only if that list is unusable.
        if (PermissionUtil.canReadImei(context)) {
            if (meidListMethod != null) {
                try {
                    List<String> result = (List<String>) meidListMethod.invoke(telephonyServiceInstance);
                    // One invalid entry rejects the whole service list, for example a 14-character
                    // and a 13-character MEID together fall through to the single-MEID path.
                    if (result != null && result.size() > 0 && !hasInvalidMeid(result)) {
                        // Sorts the list returned by the service in place, so meidCache becomes
                        // the lexicographically smallest MEID. getHashedMeidListJson receives this
                        // same list object.
                        Collections.sort(result);
                        meidCache = result.get(0);
                        return result;
                    }
                } catch (Exception e) {
                    Logger2.debug(StringDecoder2.decode(new byte[]{}, 158), StringDecoder.decode(new byte[]{}, 192) + e.getMessage());
                }
            }

            try {
                Class<?> phoneCls = Class.forName(StringDecoder2.decode(new byte[]{}, 14));
                Method getMeidMethod;
                String meid = "";
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 241));
                // The method name depends on the API level, one name for Android O and higher and
                // another below it. Both are invoked on the system TelephonyManager.
                if (phoneCls != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    getMeidMethod = phoneCls.getMethod(StringDecoder2.decode(new byte[]{}, 223));
                    if (getMeidMethod != null) {
                        meid = (String) getMeidMethod.invoke(telephonyManager);
                    }

                } else if (phoneCls != null) {
                    getMeidMethod = phoneCls.getMethod(StringDecoder2.decode(new byte[]{}, 47));
                    if (getMeidMethod != null) {
                        meid = (String) getMeidMethod.invoke(telephonyManager);
                    }

                }

                // Only a valid MEID is cached and wrapped in a one-element list. An invalid or
                // empty MEID falls through to the null return.
                if (isValidMeid(meid)) {
                    List<String> result = new ArrayList<String>();
                    result.add(meid);
                    meidCache = meid;
                    return result;
                }

            } catch (Throwable e) {
                Logger2.debug(StringDecoder2.decode(new byte[]{}, 210), StringDecoder.decode(new byte[]{}, 209) + e.getMessage());
            }
        }

        return null;
    }

    /**
     * 检测是否为大屏设备
     *
     * @param context 上下文信息
     * @return 是否为大屏设备
     */
    private static boolean isLargeScreen(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        return (configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 签名校验通过或为电视模式时返回 true
     */
    private static boolean isTablet(Context context) {
        // Returns true when the package signature matches, even when the device is not in
        // television mode. getDeviceType asks this only after readRomFlag fails.
        if (SignatureChecker.isOfficialSignature(context)) {
            return true;
        }
        Configuration configuration = context.getResources().getConfiguration();
        // Masks out the non-type bits of uiMode, such as night-mode flags, so that only the device
        // type is compared.
        int uiMode = configuration.uiMode
                & Configuration.UI_MODE_TYPE_MASK;
        return uiMode == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    /**
     * 获取系统属性值
     *
     * @param propertyName 系统属性字段
     * @return 系统属性值
     */
    public static String getProperty(String propertyName) {
        // Returns null when systemPropertyMethod could not be resolved or the call fails.
        // invokeSystemProperty describes the non-null case.
        return invokeSystemProperty(propertyName);
    }

    /**
     * IMEI 号码 HASH 编码
     * <p>
     * 警告：在某些设备上，IMEI可能不是唯一的（例如，可能会被篡改）。谨慎使用。
     *
     * @return 摘要字符串
     */
    public static String getHashedImei(Context context) {
        // Delegates to getPrimaryImei and caches the digestToHex result only when an IMEI exists.
        // With no IMEI an empty string is returned every time, and each call retries the lookup.
        if (!TextUtils.isEmpty(hashedImeiCache)) {
            return hashedImeiCache;
        }
        String imei = getPrimaryImei(context);
        if (!TextUtils.isEmpty(imei)) {
            hashedImeiCache = DigestUtils.digestToHex(imei);
            return hashedImeiCache;
        }
        return "";
    }

    /**
     * IMEI 号码编码
     * <p>
     * 警告：在某些设备上，IMEI可能不是唯一的（例如，可能会被篡改）。谨慎使用。
     *
     * @return 编码后的字符串
     */
    public static String getEncodedImei(Context context) {
        // Same flow as getHashedImei, but it stores the digestStringBytesHex form in its own
        // cache.
        if (!TextUtils.isEmpty(encodedImeiCache)) {
            return encodedImeiCache;
        }
        String imei = getPrimaryImei(context);
        if (!TextUtils.isEmpty(imei)) {
            encodedImeiCache = DigestUtils.digestStringBytesHex(imei);
            return encodedImeiCache;
        }
        return "";
    }

    /**
     * 获取 IMEI 摘要。
     * <p>
     * 警告：在某些设备上，IMEI可能不是唯一的（例如，可能会被篡改）。谨慎使用。
     *
     * @return 摘要字符串
     */
    public static String getImeiDigest(Context context) {
        // Same flow as getHashedImei, using hashStringToHex and a third separate cache.
        if (!TextUtils.isEmpty(digestImeiCache)) {
            return digestImeiCache;
        }
        String imei = getPrimaryImei(context);
        if (!TextUtils.isEmpty(imei)) {
            digestImeiCache = DigestUtils.hashStringToHex(imei);
            return digestImeiCache;
        }
        return "";
    }

    /**
     * 获取第二个 IMEI。
     * <p>
     * 警告：在某些设备上，IMEI可能不是唯一的（例如，可能会被篡改）。谨慎使用。
     *
     * @return 第二个IMEI
     */
    public static String getSecondaryImei(Context context) {
        // After the first fetch, loadImeis returns its remembered list at once. A single-SIM
        // device therefore gets an empty string on every call without a new platform query.
        if (!TextUtils.isEmpty(secondaryImei)) {
            return secondaryImei;
        }
        loadImeis(context);
        if (!TextUtils.isEmpty(secondaryImei)) {
            return secondaryImei;
        }
        return "";
    }

    /**
     * 第二个 IMEI 号码 HASH 编码
     * <p>
     * 警告：在某些设备上，IMEI可能不是唯一的（例如，可能会被篡改）。谨慎使用。
     *
     * @return 编码后的字符串
     */
    public static String getHashedSecondaryImei(Context context) {
        // Secondary-IMEI counterpart of getHashedImei. It stays empty on any device where
        // loadImeis found fewer than two IMEIs.
        if (!TextUtils.isEmpty(hashedSecondaryImeiCache)) {
            return hashedSecondaryImeiCache;
        }
        String imei = getSecondaryImei(context);
        if (!TextUtils.isEmpty(imei)) {
            hashedSecondaryImeiCache = DigestUtils.digestToHex(imei);
            return hashedSecondaryImeiCache;
        }
        return "";
    }

    /**
     * 第二个 IMEI 号码编码
     * <p>
     * 警告：在某些设备上，IMEI可能不是唯一的（例如，可能会被篡改）。谨慎使用。
     *
     * @return 编码后的字符串
     */
    public static String getEncodedSecondaryImei(Context context) {
        // Secondary-IMEI counterpart of getEncodedImei, stored in its own cache.
        if (!TextUtils.isEmpty(encodedSecondaryImeiCache)) {
            return encodedSecondaryImeiCache;
        }
        String imei = getSecondaryImei(context);
        if (!TextUtils.isEmpty(imei)) {
            encodedSecondaryImeiCache = DigestUtils.digestStringBytesHex(imei);
            return encodedSecondaryImeiCache;
        }
        return "";
    }

    /**
     * 获取第二个IMEI的摘要。
     * <p>
     * 警告：在某些设备上，IMEI可能不是唯一的（例如，可能会被篡改）。谨慎使用。
     *
     * @param context 提供系统内容的Android Context
     * @return 第二个IMEI的摘要
     */
    public static String getSecondaryImeiDigest(Context context) {
        // Secondary-IMEI counterpart of getImeiDigest, stored in its own cache.
        if (!TextUtils.isEmpty(digestSecondaryImeiCache)) {
            return digestSecondaryImeiCache;
        }
        String imei = getSecondaryImei(context);
        if (!TextUtils.isEmpty(imei)) {
            digestSecondaryImeiCache = DigestUtils.hashStringToHex(imei);
            return digestSecondaryImeiCache;
        }
        return "";
    }

    /**
     * 设备 MEID HASH 编码
     * <p>
     * 警告：在某些设备上，该标识可能不是唯一的（例如，可能会被篡改）。谨慎使用。
     *
     * @return 编码后的字符串
     */
    public static String getHashedMeid(Context context) {
        // MEID counterpart of getHashedImei, fed by getMeid and thus by queryMeidList.
        if (!TextUtils.isEmpty(hashedMeidCache)) {
            return hashedMeidCache;
        }
        String meid = getMeid(context);
        if (!TextUtils.isEmpty(meid)) {
            hashedMeidCache = DigestUtils.digestToHex(meid);
            return hashedMeidCache;
        }
        return "";
    }

    /**
     * 设备 MEID 编码
     * <p>
     * 警告：在某些设备上，该标识可能不是唯一的（例如，可能会被篡改）。谨慎使用。
     *
     * @return 编码后的字符串
     */
    public static String getEncodedMeid(Context context) {
        // MEID counterpart of getEncodedImei. Like the hashed form, it is empty when there is no
        // READ-permitted valid MEID.
        if (!TextUtils.isEmpty(encodedMeidCache)) {
            return encodedMeidCache;
        }
        String meid = getMeid(context);
        if (!TextUtils.isEmpty(meid)) {
            encodedMeidCache = DigestUtils.digestStringBytesHex(meid);
            return encodedMeidCache;
        }
        return "";
    }

    /**
     * 获取系统设置、属性或文件中保存的标识
     *
     * @param context 提供系统内容的 Android 上下文
     * @return 系统标识
     */
    public static String getSystemIdentifier(Context context) {
        // Caches only a non-empty identifier from SignatureChecker, so devices without one repeat
        // the settings and file reads on every call.
        if (!TextUtils.isEmpty(systemIdentifierCache)) {
            return systemIdentifierCache;
        }
        String identifier = SignatureChecker.readIdentifierFromSettingsOrFiles(context);
        if (!TextUtils.isEmpty(identifier)) {
            systemIdentifierCache = identifier;
            return systemIdentifierCache;
        }
        return "";
    }

    /**
     * 获取串号
     * <p>
     * 警告：在某些设备上，串号可能不是唯一的（例如，可能会被篡改）。谨慎使用。
     *
     * @param context 提供系统内容的 Android 上下文
     * @return 串号
     */
    public static String getSerialNumber(Context context) {
        // getSerial writes serialCache itself as well, so this assignment stores the same value.
        // It also lets later calls skip getSerial's reflection.
        if (!TextUtils.isEmpty(serialCache)) {
            return serialCache;
        }
        String serial = getSerial(context);
        if (!TextUtils.isEmpty(serial)) {
            serialCache = serial;
            return serialCache;
        }
        return "";
    }

    /**
     * 串号 HASH 编码
     * <p>
     * 警告：在某些设备上，串号可能不是唯一的（例如，可能会被篡改）。谨慎使用。
     *
     * @return 编码后的字符串
     */
    public static String getHashedSerial(Context context) {
        // Derives from getSerialNumber, so it shares that method's cache and its empty-string
        // result when no serial is readable.
        if (!TextUtils.isEmpty(hashedSerialCache)) {
            return hashedSerialCache;
        }
        String serial = getSerialNumber(context);
        if (!TextUtils.isEmpty(serial)) {
            hashedSerialCache = DigestUtils.digestToHex(serial);
            return hashedSerialCache;
        }
        return "";
    }

    /**
     * 串号编码
     * <p>
     * 警告：在某些设备上，串号可能不是唯一的（例如，可能会被篡改）。谨慎使用。
     *
     * @return 编码后的字符串
     */
    public static String getEncodedSerial(Context context) {
        // Same flow as getHashedSerial, but it stores the digestStringBytesHex form.
        if (!TextUtils.isEmpty(encodedSerialCache)) {
            return encodedSerialCache;
        }
        String serial = getSerialNumber(context);
        if (!TextUtils.isEmpty(serial)) {
            encodedSerialCache = DigestUtils.digestStringBytesHex(serial);
            return encodedSerialCache;
        }
        return "";
    }

    /**
     * 获取 Provider Type
     *
     * @param context 提供系统内容的 Android 上下文
     * @return 提供商类型
     */
    public static String getProviderString(Context context) {
        // Asks the ContentResolver for the MIME type of a fixed URI first. Only if that is empty
        // does it call a static helper by reflection, and any Throwable gives an uncached empty
        // string.
        if (!TextUtils.isEmpty(providerTypeCache)) {
            return providerTypeCache;
        }
        try {
            String type = context.getContentResolver().getType(Uri.parse(StringDecoder.decode(new byte[]{}, 181)));
            if (!TextUtils.isEmpty(type)) {
                providerTypeCache = type;
                return providerTypeCache;
            }
            Class c = Class.forName(StringDecoder.decode(new byte[]{}, 75));

            Method miuiGetString = c.getDeclaredMethod(StringDecoder2.decode(new byte[]{}, 128), ContentResolver.class);
            Object extra = miuiGetString.invoke(null, context.getContentResolver());
            // A result is used only if it is a non-empty String. Any other return type is ignored.
            if (extra instanceof String) {
                if (!TextUtils.isEmpty((CharSequence) extra)) {
                    providerTypeCache = (String) extra;
                    return providerTypeCache;
                }
            }

        } catch (Throwable e) {
            Logger2.debug(StringDecoder2.decode(new byte[]{}, 15), StringDecoder2.decode(new byte[]{}, 141) + e.getMessage());
        }
        return "";
    }

    /**
     * 获取GAID。
     *
     * @param context 提供系统内容的 Android 上下文
     * @return GAID 号码
     */
    public static String getGaid(Context context) {
        // The limit check and the ID fetch each bind to the advertising service separately, and
        // each binding can block the caller for up to 30 seconds in waitForBinder. A limited
        // result returns an empty string without caching.
        if (!TextUtils.isEmpty(gaidCache)) {
            return gaidCache;
        }
        if (GAIDClient.isLimitAdTrackingEnabled(context)) {
            return "";
        }
        String gaid = GAIDClient.getGaidFromService(context);
        if (!TextUtils.isEmpty(gaid)) {
            gaidCache = gaid;
            return gaidCache;
        }
        return "";
    }

    /**
     * 获取多个设备的 IMEI 号码
     *
     * @param context 提供系统内容的 Android 上下文
     * @return IMEI 集合
     */
    public static List<String> getHashedImeis(Context context) {
        // Digests follow the sorted order that loadImeis produced. The method returns an empty
        // list, not null, when no IMEIs are available or permission is missing.
        List<String> deviceIdList = loadImeis(context);
        List<String> hashedList = new ArrayList<String>();
        if (deviceIdList != null && !deviceIdList.isEmpty()) {
            for (int i = 0; i < deviceIdList.size(); i++) {
                if (!TextUtils.isEmpty(deviceIdList.get(i))) {
                    hashedList.add(i, DigestUtils.digestToHex(deviceIdList.get(i)));
                }
            }

        }
        return hashedList;
    }

    /**
     * 加载设备 IMEI 集合
     *
     * @param context 提供系统内容的 Android 上下文
     * @return IMEI 集合
     */
    @SuppressLint("MissingPermission")
    public static List<String> loadImeis(Context context) {
        // Without canReadImei this returns null and leaves the primary and secondary IMEI fields
        // untouched. With permission, only the first call queries the platform, and later calls
        // return the remembered list through the early return.
        List<String> imeis = null;
        if (PermissionUtil.canReadImei(context)) {
            if (imeiListFetched) {
                return imeiList;
            }

            // The service list comes first. The per-API fallback runs only when that list is null
            // or empty.
            imeis = getImeiListFromService();
            if (imeis == null || imeis.isEmpty()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    imeis = getImeiList(context);
                } else {
                    imeis = getDeviceIdsViaReflection(context);
                }

            }

            // Assigns the list object before sorting it, so the sort below also orders the
            // remembered list.
            imeiList = imeis;
            imeiListFetched = true;

        }

        if (imeis != null && !imeis.isEmpty()) {
            // Sorting makes the slot order irrelevant. For example, the list [B, A] becomes [A,
            // B], so the primary IMEI is A and the secondary is B on every run.
            Collections.sort(imeis);
            primaryImei = imeis.get(0);
            if (imeis.size() >= 2) {
                secondaryImei = imeis.get(1);
            }
        }

        return imeis;
    }

    /**
     * 获取当前设备中的所有 MEID 摘要集合
     *
     * @param context 提供系统内容的 Android 上下文
     * @return 摘要集合字符串
     */
    public static String getHashedMeidListJson(Context context) {
        // Sorts with DeviceIdComparator, replaces each MEID in place with its hashText form, and
        // returns List.toString, which has the form "[h1, h2]". meidCache was set before this, so
        // it keeps the raw value.
        try {
            List<String> deviceIdList = queryMeidList(context);
            if (deviceIdList != null) {
                Collections.sort(deviceIdList, new DeviceIdComparator());
                for (int i = 0; i < deviceIdList.size(); i++) {
                    deviceIdList.set(i, DigestUtils.hashText(deviceIdList.get(i)));
                }

                return deviceIdList.toString();
            }
        } catch (Throwable e) {
            // Any Throwable, including one from the comparator or hashing, is logged and produces
            // an empty string.
            Logger2.error(StringDecoder2.decode(new byte[]{}, 80), StringDecoder2.decode(new byte[]{}, 72), e);
        }
        return "";
    }

    /**
     * 获取 IMSI（全球移动用户标识）集合。
     * <p>
     * 国际移动用户识别码用于识别GSM网络中的用户。
     *
     * @param context 提供系统内容的 Android 上下文
     * @return IMSI 集合
     */
    @SuppressLint("MissingPermission")
    public static List<String> getImsiList(Context context) {
        // Without canReadPhoneInfo this returns null. For a dual-SIM device the result always has
        // two entries, with invalid ones replaced by an empty string, so index 0 and index 1 keep
        // their slot meaning.
        if (PermissionUtil.canReadPhoneInfo(context)) {
            List<String> result = new ArrayList<String>();
            try {
                if (isDualSimDevice()) {
                    Class<?> telephonyManagerCls = Class.forName(StringDecoder2.decode(new byte[]{}, 88));
                    String imsi1 = "";
                    String imsi2 = "";
                    // On API 22 and higher, the subscriber IDs come from subscription helpers,
                    // chosen by whether the level is below Android Q. Each helper is called twice,
                    // once for each array element.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder2.decode(new byte[]{}, 158));
                        SubscriptionManager subscriptionManager = (SubscriptionManager) context.getSystemService(StringDecoder2.decode(new byte[]{}, 230));
                        Class<?> subscriptionInfoCls = Class.forName(StringDecoder.decode(new byte[]{}, 83));

                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                            imsi1 = getSubscriberIdPairLegacy(telephonyManagerCls, subscriptionInfoCls, telephonyManager, subscriptionManager)[0];
                            imsi2 = getSubscriberIdPairLegacy(telephonyManagerCls, subscriptionInfoCls, telephonyManager, subscriptionManager)[1];
                        } else {
                            imsi1 = getSubscriberIdPairModern(telephonyManagerCls, subscriptionInfoCls, telephonyManager, subscriptionManager)[0];
                            imsi2 = getSubscriberIdPairModern(telephonyManagerCls, subscriptionInfoCls, telephonyManager, subscriptionManager)[1];
                        }

                    } else {
                        // Below API 22, static factory methods, invoked with a null receiver,
                        // return a manager for each index.
                        Method getSubscriberIdMethod = telephonyManagerCls.getMethod(StringDecoder.decode(new byte[]{}, 70), int.class);
                        imsi1 = ((TelephonyManager) getSubscriberIdMethod.invoke(null, 0)).getSubscriberId();
                        Method getSecondSubscriberIdMethod = telephonyManagerCls.getMethod(StringDecoder.decode(new byte[]{}, 103), int.class);
                        imsi2 = ((TelephonyManager) getSecondSubscriberIdMethod.invoke(null, 1)).getSubscriberId();
                    }

                    // A null result from a helper also fails isValidImsi, so it ends up as an
                    // empty string here.
                    if (!isValidImsi(imsi1)) {
                        imsi1 = "";
                    }
                    if (!isValidImsi(imsi2)) {
                        imsi2 = "";
                    }
                    result.add(imsi1);
                    result.add(imsi2);
                    return result;
                }
                // The single-SIM path adds the IMSI only if it is valid, so the list can be empty.
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 59));
                String imsi = telephonyManager.getSubscriberId();
                if (isValidImsi(imsi)) {
                    result.add(imsi);
                }
                return result;

            } catch (SecurityException e) {
                Logger2.debug(StringDecoder.decode(new byte[]{}, 25), StringDecoder.decode(new byte[]{}, 115));
            } catch (Throwable e) {
                Logger2.error(StringDecoder.decode(new byte[]{}, 1), StringDecoder2.decode(new byte[]{}, 249) + e.getMessage());
            }
        }
        return null;
    }

    /**
     * 获取序列号
     *
     * @param context 提供系统内容的 Android 上下文
     * @return 序列号
     */
    @SuppressLint("MissingPermission")
    public static String getSerial(Context context) {
        // From Android O, the serial needs canReadPhoneInfo and a reflected static getter. Below O
        // it comes from Build.SERIAL.
        String serial;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (PermissionUtil.canReadPhoneInfo(context)) {
                try {
                    Class<?> buildClass = Class.forName(StringDecoder.decode(new byte[]{}, 119));
                    Method getSerialMethod = buildClass.getMethod(StringDecoder2.decode(new byte[]{}, 103));
                    serial = getSerialMethod != null ? (String) getSerialMethod.invoke(null) : DEFAULT_SERIAL;
                } catch (Throwable e) {
                    Logger2.debug(StringDecoder2.decode(new byte[]{}, 34), StringDecoder2.decode(new byte[]{}, 118) + e.getMessage());
                    serial = DEFAULT_SERIAL;
                }

            } else {
                serial = DEFAULT_SERIAL;
            }

        } else {
            serial = Build.SERIAL;
        }

        // Rejects an empty serial and one fixed sentinel value. Only an accepted serial is cached
        // and returned.
        if (!TextUtils.isEmpty(serial) && !StringDecoder2.decode(new byte[]{}, 75).equals(serial)) {
            serialCache = serial;
            return serialCache;
        }
        return "";
    }

    /**
     * 获取 IMSI
     *
     * @param context 提供系统内容的 Android 上下文
     * @return IMSI 集合 HASH 编码
     */
    public static String getHashedImsiListJson(Context context) {
        // The empty placeholders that getImsiList puts in for invalid dual-SIM slots are hashed
        // too, so a dual-SIM result always lists two digests.
        try {
            List<String> imsiList = getImsiList(context);
            if (imsiList != null) {
                for (int i = 0; i < imsiList.size(); i++) {
                    imsiList.set(i, DigestUtils.hashText(imsiList.get(i)));
                }
                return imsiList.toString();
            }
        } catch (Throwable e) {
            Logger2.error(Logger2.prefixTag(StringDecoder2.decode(new byte[]{}, 182)), StringDecoder.decode(new byte[]{}, 89), e);
        }
        return "";
    }

    /**
     * 获取设备类型
     * <p>
     * 依次根据系统标志和设备形态返回对应的类型，结果会被缓存。
     *
     * @param context 提供系统内容的 Android 上下文
     * @return 设备类型
     */
    public static String getDeviceType(Context context) {
        // Checks in order: the ROM flag, then isTablet, then a default. The default is returned
        // without caching, so those devices repeat both checks on every call.
        if (!TextUtils.isEmpty(deviceTypeCache)) {
            return deviceTypeCache;
        }
        if (readRomFlag()) {
            deviceTypeCache = StringDecoder2.decode(new byte[]{}, 216);
            return deviceTypeCache;
        }

        if (isTablet(context)) {
            deviceTypeCache = StringDecoder2.decode(new byte[]{}, 213);
            return deviceTypeCache;
        }

        return StringDecoder2.decode(new byte[]{}, 62);
    }

    /**
     * 校验签名
     * <p>
     * 如果签名正确，返回 true、反之，返回 false
     *
     * @param context 提供系统内容的 Android 上下文
     * @return 校验结果
     */
    public static boolean isSignatureValid(Context context) {
        // A null Boolean means not yet checked, so a false result is cached as well, and the
        // signature is compared only once.
        if (signatureValidCache == null) {
            signatureValidCache = SignatureChecker.isOfficialSignature(context);
        }
        return signatureValidCache;
    }

    /**
     * 获取 OAID
     *
     * @param context 提供系统内容的 Android 上下文
     * @return OAID
     */
    public static String getOaid(Context context) {
        return OaidManager.getInstance().getOaid(context);
    }

    /**
     * 获取屏幕分辨率
     *
     * @param context 提供系统内容的 Android 上下文
     * @return 分辨率字符串（先高后宽）
     */
    public static String getScreenResolution(Context context) {
        // On API 17 and higher getRealSize includes system bars, while older levels use getSize.
        // The format receives height first, so a 1080x2400 portrait display gives y=2400, then
        // x=1080.
        WindowManager windowManager = (WindowManager) context.getSystemService(StringDecoder2.decode(new byte[]{}, 149));
        Display display = windowManager.getDefaultDisplay();
        Point point = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(point);
        } else {
            display.getSize(point);
        }
        return String.format(StringDecoder.decode(new byte[]{}, 140), point.y, point.x);
    }

    /**
     * 获取 IMEI 号码
     * <p>
     * 警告：在某些设备上，IMEI可能不是唯一的（例如，可能会被篡改）。谨慎使用。
     *
     * @param context 提供系统内容的 Android 上下文
     * @return IMEI 字符串
     */
    public static String getPrimaryImei(Context context) {
        if (!TextUtils.isEmpty(primaryImei)) {
            return primaryImei;
        }
        loadImeis(context);
        if (!TextUtils.isEmpty(primaryImei)) {
            return primaryImei;
        }
        return "";
    }

    /**
     * Returns null only when the handle is missing or the call throws. If the property method
     * itself returns null, String.valueOf turns it into the text "null", not a null reference.
     */
    private static String invokeSystemProperty(String key) {
        try {
            if (systemPropertyMethod != null) {
                return String.valueOf(systemPropertyMethod.invoke(null, key));
            }
        } catch (Exception e) {
            Logger2.debug(StringDecoder2.decode(new byte[]{}, 7), StringDecoder.decode(new byte[]{}, 22) + e.getMessage());
        }
        return null;
    }

    /**
     * 校验 IMEI 是否合法
     *
     * @param imei IMEI 标识
     * @return true or false
     */
    private static boolean isValidImei(String imei) {
        // Requires exactly 15 characters and rejects strings that match a fixed pattern. For
        // example, a 14-digit value fails before the pattern is checked.
        return imei != null && imei.length() == IMEI_DIGITS && !imei.matches(StringDecoder.decode(new byte[]{}, 82));
    }

    private static boolean isValidMeid(String meid) {
        // Same rule with an exact length of 14 and its own pattern.
        return meid != null && meid.length() == MEID_DIGITS && !meid.matches(StringDecoder.decode(new byte[]{}, 24));
    }

    /**
     * 检查IMSI是否为空或不合法（长度错误或无效字符）。
     *
     * @param imsi 要校验的IMSI
     * @return 如果imsi有效，则返回true
     */
    private static boolean isValidImsi(String imsi) {
        // Accepts lengths from 6 to 15 inclusive, then applies a pattern check. For example, a
        // 5-character value is rejected, while 6 and 15 pass.
        return imsi != null
                && imsi.length() >= IMSI_MIN_LENGTH
                && imsi.length() <= IMEI_LENGTH
                && !imsi.matches(StringDecoder.decode(new byte[]{}, 147));
    }

    /**
     * 获取当前设备属性值，为空时返回机型
     *
     * @return 属性值
     */
    public static String getDeviceModelProperty() {
        try {
            // An empty property value falls back to Build.MODEL.
            String deviceModel = invokeSystemProperty(StringDecoder.decode(new byte[]{}, 66));
            if (TextUtils.isEmpty(deviceModel)) {
                deviceModel = getModel();
            }
            return deviceModel;
        } catch (Exception e) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 138), StringDecoder2.decode(new byte[]{}, 21), e);
        }
        return "";
    }

    /**
     * 获得当前设备代号
     *
     * @return 获得设备代号
     */
    public static String getDeviceCodename() {
        try {
            // An empty value from TaskExecutor.get falls back to Build.DEVICE.
            String codename = TaskExecutor.get(StringDecoder2.decode(new byte[]{}, 188), "");
            if (TextUtils.isEmpty(codename)) {
                codename = Build.DEVICE;
            }

            return codename;
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 93), StringDecoder2.decode(new byte[]{}, 133), e);
        }
        return "";
    }

    /**
     * 获取属性值
     *
     * @return 属性值
     */
    public static String getPropertyValue() {
        return TaskExecutor.get(StringDecoder2.decode(new byte[]{}, 59), "");
    }

    /**
     * 获取属性值
     *
     * @return 属性值
     */
    public static String getBackupPropertyValue() {
        try {
            return TaskExecutor.get(StringDecoder2.decode(new byte[]{}, 152), "");
        } catch (Exception e) {
            Logger2.error(Logger2.prefixTag(StringDecoder2.decode(new byte[]{}, 30)), StringDecoder.decode(new byte[]{}, 130), e);
        }
        return "";
    }

    /**
     * 获取外部存储总容量
     *
     * @return 总容量（GiB）
     */
    public static long getTotalStorageGb() {
        // Multiplies in long, because the int getters on older APIs are widened when assigned,
        // then divides by 2^30 with truncation. For example, 4096 x 15,000,000 = 61,440,000,000
        // bytes gives 57.
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize;
        long blockCount;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = statFs.getBlockSizeLong();
            blockCount = statFs.getBlockCountLong();
        } else {
            blockSize = statFs.getBlockSize();
            blockCount = statFs.getBlockCount();
        }
        return blockSize * blockCount / 1073741824L;
    }

    /**
     * 获取按标称规格取整后的外部存储总容量
     *
     * @return 格式化后的容量
     */
    public static String getTotalStorageLabel() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize;
        long blockCount;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = statFs.getBlockSizeLong();
            blockCount = statFs.getBlockCountLong();
        } else {
            blockSize = statFs.getBlockSize();
            blockCount = statFs.getBlockCount();
        }
        long totalBytes = blockSize * blockCount;
        // The raw byte total is rounded up to a marketed size by roundUpStorageGb before
        // formatting.
        return String.format(StringDecoder2.decode(new byte[]{}, 115), roundUpStorageGb(totalBytes));
    }

    /**
     * 获取外部存储可用容量
     *
     * @return 缩放后的可用容量
     */
    public static long getAvailableStorage() {
        // Available bytes pass through scaleDown, so the returned number has no fixed unit.
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize;
        long availableBlocks;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = statFs.getBlockSizeLong();
            availableBlocks = statFs.getAvailableBlocksLong();
        } else {
            blockSize = statFs.getBlockSize();
            availableBlocks = statFs.getAvailableBlocks();
        }
        return scaleDown(blockSize * availableBlocks);
    }

    private static List<String> getImeiListFromService() {
        // Skipped on devices flagged by isLegacyDevice. A list with any invalid entry is discarded
        // as a whole, and sorting is left to loadImeis.
        if (imeiListMethod != null && !isLegacyDevice()) {
            try {
                List<String> result = (List<String>) imeiListMethod.invoke(telephonyServiceInstance);
                if (result != null && result.size() > 0 && !hasInvalidImei(result)) {
                    return result;
                }
            } catch (Exception e) {
                Logger2.debug(StringDecoder.decode(new byte[]{}, 223), StringDecoder.decode(new byte[]{}, 238) + e.getMessage());
            }
        }
        return null;
    }

    /**
     * 判断是否需要读取第二张卡的标识
     */
    private static boolean isDualSimDevice() {
        // A matching system property decides first. Otherwise the Build.DEVICE name is compared
        // against a fixed list of names.
        if (StringDecoder.decode(new byte[]{}, 55)
                .equals(invokeSystemProperty(StringDecoder.decode(new byte[]{}, 109)))) {
            return true;
        }
        String device = Build.DEVICE;
        return StringDecoder2.decode(new byte[]{}, 198).equals(device)
                || StringDecoder.decode(new byte[]{}, 175).equals(device)
                || StringDecoder2.decode(new byte[]{}, 64).equals(device)
                || StringDecoder2.decode(new byte[]{}, 168).equals(device)
                || StringDecoder.decode(new byte[]{}, 88).equals(device)
                || StringDecoder.decode(new byte[]{}, 136).equals(device)
                || StringDecoder2.decode(new byte[]{}, 251).equals(device);
    }

    /**
     * 清除缓存的 GAID
     */
    public static void clearGaidCache() {
        // Clears only the cached ID, so the next getGaid binds to the service again.
        gaidCache = null;
    }

    /**
     * Returns true as soon as one entry fails isValidImei, and false for an empty list. Callers
     * require a non-empty list before asking.
     */
    private static boolean hasInvalidImei(List<String> imeis) {
        for (String imei : imeis) {
            if (!isValidImei(imei)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same early-exit check as hasInvalidImei, using isValidMeid.
     */
    private static boolean hasInvalidMeid(List<String> meids) {
        for (String meid : meids) {
            if (!isValidMeid(meid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取 SIM 卡信息
     *
     * @param telephonyManagerCls 反射的类
     * @param subscriptionInfoCls 反射的类
     * @param telephonyManager    Android 包
     * @param subscriptionManager Android 包
     * @return 结果集
     */
    private static String[] getSubscriberIdPairLegacy(Class<?> telephonyManagerCls, Class<?> subscriptionInfoCls, TelephonyManager telephonyManager, SubscriptionManager subscriptionManager) {
        // Unfilled slots stay null, for example when an exception interrupts the steps.
        // getImsiList then turns those nulls into empty strings.
        String[] result = new String[2];
        try {
            // On API 21 the sub-ID arrays are long[] and the lookup takes a long. Later levels use
            // int[] and int, and only the first sub ID of each slot is used.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                Method getSubIdMethod = subscriptionInfoCls.getMethod(StringDecoder.decode(new byte[]{}, 117), int.class);
                long[] subId = ((long[]) getSubIdMethod.invoke(subscriptionManager, 0));
                Method getSubscriberIdBySubIdMethod = telephonyManagerCls.getMethod(StringDecoder.decode(new byte[]{}, 25), long.class);
                result[0] = (String) getSubscriberIdBySubIdMethod.invoke(telephonyManager, subId[0]);
            } else {
                Method getSubIdMethod = subscriptionInfoCls.getMethod(StringDecoder.decode(new byte[]{}, 46), int.class);
                int subId[] = ((int[]) getSubIdMethod.invoke(subscriptionManager, 0));
                Method getSubscriberIdBySubIdMethod = telephonyManagerCls.getMethod(StringDecoder.decode(new byte[]{}, 200), int.class);
                result[0] = (String) getSubscriberIdBySubIdMethod.invoke(telephonyManager, subId[0]);
            }

            // If slot 0 gives no valid IMSI and both index handles exist, the method fills both
            // entries from imeiByIndexMethod on the service instance and returns without querying
            // slot 1 by sub ID.
            if (!isValidImsi(result[0])) {
                // 第一张卡无效时改为按卡槽读取两张卡
                if (imeiByIndexMethod != null && telephonyServiceInstance != null) {
                    result[0] = (String) imeiByIndexMethod.invoke(telephonyServiceInstance, 0);
                    result[1] = (String) imeiByIndexMethod.invoke(telephonyServiceInstance, 1);
                    return result;
                }
            }

            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                Method getSubIdMethod = subscriptionInfoCls.getMethod(StringDecoder2.decode(new byte[]{}, 48), int.class);
                long subId[] = ((long[]) getSubIdMethod.invoke(subscriptionManager, 1));
                Method getSubscriberIdBySubIdMethod = telephonyManagerCls.getMethod(StringDecoder2.decode(new byte[]{}, 94), long.class);
                result[1] = (String) getSubscriberIdBySubIdMethod.invoke(telephonyManager, subId[0]);

            } else {
                Method getSubIdMethod = subscriptionInfoCls.getMethod(StringDecoder.decode(new byte[]{}, 47), int.class);
                int subId[] = ((int[]) getSubIdMethod.invoke(subscriptionManager, 1));
                Method getSubscriberIdBySubIdMethod = telephonyManagerCls.getMethod(StringDecoder.decode(new byte[]{}, 215), int.class);
                result[1] = (String) getSubscriberIdBySubIdMethod.invoke(telephonyManager, subId[0]);
            }

        } catch (Exception e) {
            Logger2.debug(StringDecoder2.decode(new byte[]{}, 126), StringDecoder2.decode(new byte[]{}, 188) + e);
        }
        return result;
    }

    /**
     * 获取 SIM 卡信息
     *
     * @param telephonyManagerCls 反射的类
     * @param subscriptionInfoCls 反射的类
     * @param telephonyManager    Android 包
     * @param subscriptionManager Android 包
     * @return 结果集
     */
    private static String[] getSubscriberIdPairModern(Class<?> telephonyManagerCls, Class<?> subscriptionInfoCls, TelephonyManager telephonyManager, SubscriptionManager subscriptionManager) {
        // Two separate try blocks, so a failure reading slot 0 still lets slot 1 be read. A null
        // sub-ID array leaves that slot null, and an empty array throws and is logged.
        String[] result = new String[2];
        try {
            Method getSubIdMethod = subscriptionInfoCls.getMethod(StringDecoder2.decode(new byte[]{}, 33), int.class);
            int subId[] = ((int[]) getSubIdMethod.invoke(subscriptionManager, 0));
            if (subId != null) {
                Method getSubscriberIdBySubIdMethod = telephonyManagerCls.getMethod(StringDecoder2.decode(new byte[]{}, 126), int.class);
                result[0] = (String) getSubscriberIdBySubIdMethod.invoke(telephonyManager, subId[0]);
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 175), StringDecoder.decode(new byte[]{}, 166) + e);
        }

        try {
            Method getSubIdMethod = subscriptionInfoCls.getMethod(StringDecoder2.decode(new byte[]{}, 245), int.class);
            int subId[] = ((int[]) getSubIdMethod.invoke(subscriptionManager, 1));
            if (subId != null) {
                Method getSubscriberIdBySubIdMethod = telephonyManagerCls.getMethod(StringDecoder2.decode(new byte[]{}, 183), int.class);
                result[1] = (String) getSubscriberIdBySubIdMethod.invoke(telephonyManager, subId[0]);
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 124), StringDecoder2.decode(new byte[]{}, 82) + e);
        }
        return result;
    }

    /**
     * 判断是否为需要跳过系统服务读取 IMEI 列表的旧设备（仅 SDK 21 以下）
     *
     * @return 是否为旧设备
     */
    private static boolean isLegacyDevice() {
        // Always false on API 21 and higher. Below that, a match on device name, model, or one of
        // several property values makes getImeiListFromService skip the service list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }

        String device = Build.DEVICE;
        String version = invokeSystemProperty(StringDecoder.decode(new byte[]{}, 88));
        if (StringDecoder2.decode(new byte[]{}, 97).equals(device)
                || StringDecoder.decode(new byte[]{}, 237).equals(device)
                || StringDecoder2.decode(new byte[]{}, 223).equals(device) && StringDecoder.decode(new byte[]{}, 73).equals(invokeSystemProperty(StringDecoder2.decode(new byte[]{}, 219)))
                || StringDecoder.decode(new byte[]{}, 148).equals(version)
                || StringDecoder.decode(new byte[]{}, 188).equals(version)
                || StringDecoder.decode(new byte[]{}, 13).equals(version)
                || StringDecoder.decode(new byte[]{}, 94).equals(version)
                || StringDecoder2.decode(new byte[]{}, 217).equals(Build.MODEL)) {
            return true;
        }

        return false;
    }

    /**
     * 获取系统属性值
     *
     * @return 属性值
     */
    public static String getSystemPropertyEx() {
        return invokeSystemProperty(StringDecoder.decode(new byte[]{}, 199));
    }

    /**
     * 返回 机型 属性
     */
    /** The id the global config request carries: the hashed IMEI. */
    public static String getDeviceId() {
        // Returns an empty string when no primary IMEI can be loaded for the application context.
        return getHashedImei(com.xiaomi.onetrack.core.AppContext.getContext());
    }

    public static String getDeviceInfo() {
        return getDeviceModelProperty();
    }

    public static String getSystemInfo() {
        return getSystemPropertyEx();
    }

    public static String getBuildInfo() {
        return getSystemPropertyValue();
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * 获取系统属性值
     *
     * @return 属性值
     */
    public static String getSystemPropertyValue() {
        return invokeSystemProperty(StringDecoder2.decode(new byte[]{}, 133));
    }

    /**
     * 获取当前操作系统的生产商
     */
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * 将字节数按标称存储规格向上取整
     *
     * @param bytes 字节数
     * @return 取整后的容量（GB）
     */
    private static long roundUpStorageGb(long bytes) {
        // At 8 GB and above, whole gigabytes are rounded up to a power of two. For example,
        // 61,440,000,000 bytes gives 61, log2 of 61 is about 5.93, the ceiling is 6, and the
        // result is 64. Below 8 GB it adds one to the truncated count, so 5,300,000,000 bytes
        // gives 6.
        long rounded = (bytes >= 8000000000L ? (long) Math.pow(2.0, Math.ceil(Math.log(bytes / 1000000000L) / Math.log(2.0)))
                : bytes / 1000000000L + 1L) * 1000000000L;
        // Applies when the power of two does not cover the bytes. For example, 64,500,000,000
        // truncates to 64, log2 is exactly 6, and 64e9 is smaller than the byte count, so
        // nextStorageStep returns 128e9 and the result is 128.
        return (rounded < bytes ? nextStorageStep(bytes) : rounded) / 1000000000L;
    }

    /**
     * 数值大于 900 时按 1000 缩小，最多三次
     *
     * @param bytes 字节数
     * @return 缩放后的数值
     */
    public static long scaleDown(long bytes) {
        // Works in float, which keeps about 7 significant digits. For example, 52,000,000,000
        // becomes 52,000,000, then 52,000, then 52. Five trillion stops at 5000 after the third
        // division.
        float value = bytes;
        if (value > 900.0) {
            value /= 1000.0F;
        }
        if (value > 900.0) {
            value /= 1000.0F;
        }
        return (long) (value > 900.0 ? value / 1000.0F : value);
    }

    /**
     * 返回不小于给定值的最小规格（2 的幂乘以 1000 的幂）
     */
    private static long nextStorageStep(long bytes) {
        // Steps through 1, 2, 4 up to 512, then the same factors times 1000, then times 1,000,000,
        // and so on. It returns the first step that is at least the given value, for example 128e9
        // for 64.5e9.
        long factor = 1L;
        long unit = 1L;
        while (true) {
            long step = factor * unit;
            if (step >= bytes) {
                return step;
            }
            factor <<= 1;
            if (factor > 512L) {
                unit *= 1000L;
                factor = 1L;
            }
        }
    }

    /**
     * A successful read of the static boolean field returns at once, even if it is false, so the
     * reflected (String, boolean) method is tried only when the field read throws. Both failing
     * gives false.
     */
    private static boolean readRomFlag() {
        try {
            Class<?> propertyCls = Class.forName(StringDecoder2.decode(new byte[]{}, 249));
            if (propertyCls != null) {
                Field localField = propertyCls.getField(StringDecoder.decode(new byte[]{}, 187));
                return (boolean) localField.get(null);
            }
        } catch (Throwable e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 92), StringDecoder2.decode(new byte[]{}, 232) + e.getMessage());
        }
        try {
            Class<?> classType = Class.forName(StringDecoder.decode(new byte[]{}, 216));
            if (classType != null) {
                byte[] methodNameBytes = new byte[]{88, 106, 116, 80, 68, 87, 73, 78, 89, 81, 82, 108, 67, 119, 61, 61, 10};
                Method method = classType.getMethod(StringDecoder2.decode(methodNameBytes, 57), String.class, boolean.class);
                return (boolean) method.invoke(null, StringDecoder2.decode(new byte[]{}, 176), false);
            }
        } catch (Throwable e) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 21), StringDecoder.decode(new byte[]{}, 179) + e.getMessage());
        }
        return false;
    }

    /**
     * Each public call binds, waits for the binder, performs one transaction and unbinds in
     * finally. No connection is reused between calls.
     */
    public static class GAIDClient {
        private static final String DEFAULT_GAID = null;

        private GAIDClient() {
        }

        public static String getGaidFromService(Context context) {
            // Without the service package it returns an empty string without trying to bind.
            if (!isAdServicePresent(context)) {
                Logger2.debug(StringDecoder2.decode(new byte[]{}, 242), StringDecoder.decode(new byte[]{}, 117));
                return "";
            }
            AdvertisingConnection connection = new AdvertisingConnection();
            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 77));
            intent.setPackage(StringDecoder.decode(new byte[]{}, 70));
            try {
                // BIND_AUTO_CREATE starts the service if it is not running. A false return skips
                // the wait and ends in an empty string.
                boolean bindService = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
                if (bindService) {
                    // Times out after 30 seconds with an InterruptedException, which the Exception
                    // handler turns into an empty string.
                    IBinder service = connection.waitForBinder();
                    AdvertisingIdProxy advertisingIdProxy = new AdvertisingIdProxy(service);
                    String gaid = advertisingIdProxy.getAdvertisingId();
                    return gaid;
                }
            } catch (Exception e) {
                Logger2.debug(StringDecoder2.decode(new byte[]{}, 221), StringDecoder2.decode(new byte[]{}, 52), e);
                return "";
            } finally {
                context.unbindService(connection);
            }
            return "";
        }

        public static boolean isLimitAdTrackingEnabled(Context context) {
            if (!isAdServicePresent(context)) {
                Logger2.debug(StringDecoder.decode(new byte[]{}, 171), StringDecoder2.decode(new byte[]{}, 121));

                return false;
            }
            AdvertisingConnection connection = new AdvertisingConnection();
            Intent intent = new Intent(StringDecoder2.decode(new byte[]{}, 216));
            intent.setPackage(StringDecoder2.decode(new byte[]{}, 213));
            try {
                boolean bindService = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
                if (bindService) {
                    IBinder service = connection.waitForBinder();
                    AdvertisingIdProxy advertisingIdProxy = new AdvertisingIdProxy(service);
                    // Sends true as the argument of transaction 2 and returns the service's
                    // boolean reply. A null binder makes the proxy return false.
                    boolean isLimitedTrackingEnabled = advertisingIdProxy.setAdTrackingLimited(true);
                    return isLimitedTrackingEnabled;
                }
            } catch (Exception e) {
                Logger2.debug(StringDecoder2.decode(new byte[]{}, 188), StringDecoder.decode(new byte[]{}, 201), e);
                return false;
            } finally {
                context.unbindService(connection);
            }
            return false;
        }

        /**
         * Only NameNotFoundException counts as absent. Any other exception from getPackageInfo
         * propagates to the caller.
         */
        private static boolean isAdServicePresent(Context context) {
            try {

                context.getPackageManager().getPackageInfo(StringDecoder2.decode(new byte[]{}, 11), 16384);
                return true;

            } catch (PackageManager.NameNotFoundException e) {
            }
            return false;
        }

        /**
         * The binder is published under this object's monitor in onServiceConnected, and notifyAll
         * wakes the thread blocked in waitForBinder.
         */
        public static final class AdvertisingConnection implements ServiceConnection {
            private IBinder binder;
            private boolean disconnected = false;
            private static final int TIMEOUT_MS = 30000;

            private AdvertisingConnection() {

            }

            /**
             * Returns at once if already connected. After a disconnect it returns null, which
             * makes AdvertisingIdProxy answer with an empty string or false. Otherwise it waits
             * once, up to TIMEOUT_MS, and throws if the binder is still null.
             */
            public IBinder waitForBinder() throws InterruptedException {
                if (binder != null) {
                    return binder;
                } else if (binder != null || disconnected) {
                    return binder;
                }
                synchronized (this) {
                    if (binder == null) wait(TIMEOUT_MS);
                    if (binder == null) {
                        throw new InterruptedException(StringDecoder.decode(new byte[]{}, 13));
                    }
                    return binder;
                }
            }

            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                synchronized (this) {
                    binder = iBinder;
                    this.notifyAll();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                // Marks the connection as gone so that a later waitForBinder returns null at once
                // instead of waiting for the timeout.
                disconnected = true;
                binder = null;
            }
        }

        /**
         * Builds the request parcels by hand: an interface token, then arguments. readException
         * rethrows any exception the service wrote into the reply.
         */
        public static final class AdvertisingIdProxy implements IInterface {
            private IBinder remote;

            public AdvertisingIdProxy(IBinder binder) {
                remote = binder;
            }

            /**
             * Transaction 1 returns one string. Both parcels are recycled in finally, even when
             * transact or readException throws.
             */
            public String getAdvertisingId() throws RemoteException {
                if (remote == null) {
                    return "";
                }
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken(StringDecoder.decode(new byte[]{}, 127));
                    remote.transact(1, request, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    request.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            public boolean setAdTrackingLimited(boolean isAdTrackingLimited) throws RemoteException {
                if (remote == null) {
                    return false;
                }
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {

                    request.writeInterfaceToken(StringDecoder.decode(new byte[]{}, 16));
                    // The parcel carries the flag as an int, so true is sent as 1 and false as 0.
                    int limitFlag = isAdTrackingLimited ? 1 : 0;
                    request.writeInt(limitFlag);
                    remote.transact(2, request, reply, 0);
                    reply.readException();
                    // Any non-zero int in the reply counts as true.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    request.recycle();
                }
            }
        }
    }

    public static class SignatureChecker {
        /**
         * A one-element array, so that a null signature from a failed lookup is also remembered. A
         * non-null array means the lookup already ran.
         */
        private static Signature[] signatureCache;
        private static final Signature sSign = new Signature(StringDecoder2.decode(new byte[]{}, 65));
        private static final String PROP_KEY_A = StringDecoder2.decode(new byte[]{}, 210);
        private static final String PROP_KEY_B = StringDecoder.decode(new byte[]{}, 195);
        private static final String PROP_KEY_C = StringDecoder2.decode(new byte[]{}, 200);
        private static final String PROP_KEY_D = StringDecoder.decode(new byte[]{}, 88);
        private static final String PROP_KEY_E = StringDecoder2.decode(new byte[]{}, 248);

        private SignatureChecker() {
        }

        /**
         * Looks up a fixed package with GET_SIGNATURES. Any exception, such as the package not
         * being installed, returns null.
         */
        private static Signature getPackageSignature(Context context) {
            try {
                PackageManager packageManager = context.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(StringDecoder.decode(new byte[]{}, 240),
                        PackageManager.GET_SIGNATURES);
                return getSignature(packageInfo);
            } catch (Exception e) {
            }
            return null;
        }

        /**
         * Only the first signature is compared, and an empty or missing array gives null.
         */
        private static Signature getSignature(PackageInfo packageInfo) {
            if (packageInfo != null) {
                Signature[] signatures = packageInfo.signatures;
                if (signatures != null && signatures.length > 0) {
                    return signatures[0];
                }
            }
            return null;
        }

        /**
         * The Context from the first call determines the cached signature, and later contexts are
         * ignored. Signature.equals compares the signature bytes with sSign.
         */
        public static boolean isOfficialSignature(Context context) {
            if (signatureCache == null) {
                signatureCache = new Signature[1];
                signatureCache[0] = getPackageSignature(context);
            }
            if (signatureCache[0] != null && signatureCache[0].equals(sSign)) {
                return true;
            }
            return false;
        }

        /**
         * From API 17, a non-empty Settings.Global value wins. Otherwise the source is chosen from
         * Build.PRODUCT, one system property and detectBuildTag: one product reads a property, and
         * the others read the first line of one of three files.
         */
        public static String readIdentifierFromSettingsOrFiles(Context context) {
            String identifier = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                try {
                    identifier = Settings.Global.getString(context.getContentResolver(),
                            StringDecoder2.decode(new byte[]{}, 58));
                    if (!TextUtils.isEmpty(identifier)) {
                        return identifier;
                    }
                } catch (Exception ex) {
                    // 静默错误处理
                }
            }

            try {
                final String release = Build.PRODUCT;
                final String zone = DeviceUtil.getProperty(StringDecoder.decode(new byte[]{}, 225));
                final String buildTag = detectBuildTag();
                // && binds tighter than ||. The flag is true when the build tag matches and the
                // product is neither of the first two values, or when the product equals either of
                // the last two values, whatever the tag is.
                final boolean useSecondFile = TextUtils.equals(StringDecoder2.decode(new byte[]{}, 202), buildTag) && !StringDecoder2.decode(new byte[]{}, 114).equals(release) && !StringDecoder2.decode(new byte[]{}, 182).equals(release) || StringDecoder.decode(new byte[]{}, 109).equals(release) || StringDecoder.decode(new byte[]{}, 5).equals(release);

                if (TextUtils.equals(StringDecoder.decode(new byte[]{}, 43), release)) {
                    identifier = DeviceUtil.getProperty(StringDecoder2.decode(new byte[]{}, 2));
                } else {
                    byte[] productBytes = new byte[]{104, 102, 101, 87, 43, 73, 118, 116, 103, 118, 67, 100, 43, 73, 114, 53, 10};
                    // The first file is used for one product only when the zone property also
                    // matches, or for a second product alone.
                    if ((TextUtils.equals(StringDecoder2.decode(productBytes, 241), release)
                            && TextUtils.equals(StringDecoder2.decode(new byte[]{}, 238), zone))
                            || TextUtils.equals(StringDecoder2.decode(new byte[]{}, 35), release)) {
                        identifier = readFirstLine(StringDecoder.decode(new byte[]{}, 206));
                    } else if (useSecondFile) {
                        identifier = readFirstLine(StringDecoder2.decode(new byte[]{}, 84));
                    } else {
                        identifier = readFirstLine(StringDecoder.decode(new byte[]{}, 205));
                    }
                }

                // Surrounding whitespace is trimmed. An empty read returns an empty string.
                if (!TextUtils.isEmpty(identifier)) {
                    return identifier.trim();
                }
                return "";
            } catch (Exception e) {
                Logger2.debug(StringDecoder2.decode(new byte[]{}, 253), StringDecoder2.decode(new byte[]{}, 121), e);
            }
            return "";
        }

        /**
         * 读文件
         *
         * @param fileName 读文件名
         * @return 首行内容
         */
        private static String readFirstLine(String fileName) {
            // Returns only the first line, or an empty string for an empty file. Open and read
            // failures are logged and also give an empty string.
            String firstLine = "";

            BufferedReader bufferedReader = null;
            try {
                bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(fileName)), 512);
                String line = null;
                if (((line = bufferedReader.readLine())) != null) {
                    firstLine += line;
                }
            } catch (Exception e) {
                Logger2.error(StringDecoder2.decode(new byte[]{}, 79), StringDecoder2.decode(new byte[]{}, 118), e);
            } finally {
                StreamUtils.closeQuietly(bufferedReader);
            }
            return firstLine;
        }

        /**
         * 通过反射读取构建信息中的数值，并与已知常量比对，返回对应的标记
         *
         * @return 匹配的标记，未匹配时返回空字符串
         */
        private static String detectBuildTag() {
            // The first of the four fields whose value equals the version picks the tag. If none
            // match, the tag stays empty.
            String tag = "";
            try {
                byte[] buildClassBytes = new byte[]{107, 118, 117, 80, 43, 100, 101, 48, 50, 55, 98, 98, 116, 78, 114, 48, 116, 57, 105, 50, 48, 76, 110, 101, 113, 57, 109, 52, 122, 75, 88, 75, 112, 79, 109, 73, 53, 111, 102, 103, 104, 102, 99, 61, 10};
                final Class<?> buildCls = Class.forName(StringDecoder2.decode(buildClassBytes, 255));
                final Object buildIns = buildCls.getMethod(StringDecoder.decode(new byte[]{}, 227)).invoke(buildCls);
                final int version = Integer.parseInt(String.valueOf(buildCls.getMethod(StringDecoder.decode(new byte[]{}, 30)).invoke(buildIns)));

                byte[] tagClassBytes = new byte[]{-110, -5, -113, -7, -41, -93, -43, -5, -81, -39, -102, -11, -101, -17, -118, -14, -122};
                final Class<?> bootTagCls = Class.forName(StringDecoder.decode(tagClassBytes, 255));
                // If a field is missing, readStaticField returns null, String.valueOf gives
                // "null", and parseInt throws. The catch then leaves the tag empty, and the
                // remaining fields are not tried.
                if (version == Integer.parseInt(String.valueOf((Object) readStaticField(bootTagCls,
                        StringDecoder.decode(new byte[]{}, 154))))) {
                    tag = StringDecoder.decode(new byte[]{}, 31);
                } else if (version == Integer.parseInt(String.valueOf((Object) readStaticField(bootTagCls,
                        StringDecoder2.decode(new byte[]{}, 80))))) {
                    tag = StringDecoder.decode(new byte[]{}, 64);
                } else if (version == Integer.parseInt(String.valueOf((Object) readStaticField(bootTagCls,
                        StringDecoder.decode(new byte[]{}, 246))))) {
                    tag = StringDecoder2.decode(new byte[]{}, 240);
                } else if (version == Integer.parseInt(String.valueOf((Object) readStaticField(bootTagCls,
                        StringDecoder2.decode(new byte[]{}, 65))))) {
                    tag = StringDecoder2.decode(new byte[]{}, 183);
                }
            } catch (Throwable e) {
                Logger2.debug(StringDecoder2.decode(new byte[]{}, 72), StringDecoder.decode(new byte[]{}, 156) + e.getMessage());
            }
            return tag;
        }

        /**
         * 反射字段
         *
         * @param cls       待反射类
         * @param fieldName 待反射字段名
         * @param <T>       泛型
         * @return 字段值
         */
        private static <T> T readStaticField(Class<?> cls, String fieldName) {
            // getDeclaredField sees only fields declared on cls itself, not inherited ones.
            // setAccessible allows private fields, and any exception is logged and returns null.
            T result = null;
            try {
                Field field = cls.getDeclaredField(fieldName);
                field.setAccessible(true);
                // The cast is unchecked, so a type mismatch shows up only where the caller uses
                // the value.
                result = (T) field.get(null);
            } catch (Exception e) {
                Logger2.error(StringDecoder.decode(new byte[]{}, 21), StringDecoder2.decode(new byte[]{}, 10), e);
                result = null;
            }
            return result;
        }
    }
}
