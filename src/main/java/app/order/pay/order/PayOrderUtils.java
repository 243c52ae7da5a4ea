/*
 * Static helpers for the pay order flow, with no shared state. They sign sorted request parameters
 * with the sign key, check for the main thread, convert a stored Record into the order callback
 * bean, read a version number from an asset, read a config switch, and pick a device id from a
 * list of fallbacks.
 */
package app.order.pay.order;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.host.DeviceInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import app.catalog.model.Record;
import app.config.loader.HashUtil;
import app.order.util.common.loader.Logger2;
import app.order.util.util.config.Configuration;

public class PayOrderUtils {
    // Sorted non-empty key/value pairs (one key skipped) plus the sign key, hashed and upper-cased.
    public static String buildSignedQuery(HashMap<String, String> params) {
        StringBuffer stringBuffer = new StringBuffer();
        // The TreeMap copy walks keys in natural order, so the signature does not depend on
        // HashMap order. For example, b=2, a=1 is visited as a, then b.
        Iterator<Map.Entry<String, String>> iterator = new TreeMap<String, String>(params).entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            // Entries whose value is null or empty are left out, so c="" adds nothing.
            if (entry.getValue() == null || entry.getValue().length() <= 0)
                continue;
            // One key, given by a decoded constant, is always left out of the signed text.
            if (app.util.util.common.common.StringTable.decode(new byte[]{}, 186).equals(entry.getKey()))
                continue;
            stringBuffer.append(entry.getKey()).append(app.util.util.common.common.StringCodec.decode(new byte[]{}, 74)).append(entry.getValue()).append(app.util.util.common.common.StringTable.decode(new byte[]{}, 106));
        }
        // After the pairs come a decoded separator and the sign key. The whole string is hashed by
        // HashUtil and upper-cased.
        stringBuffer.append(app.util.util.common.common.StringCodec.decode(new byte[]{}, 140));
        final String signKey = DeviceInfo.getSignKey();
        stringBuffer.append(signKey);
        final String result = stringBuffer.toString();
        final String sign = HashUtil.hash(result).toUpperCase();
        return sign;
    }
    public static boolean isMainThread() {
        // Compares the id of the main Looper's thread with the id of the current thread.
        return Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId();
    }
    public static AdCallbackImpl toCallback(Record record) {
        // A null record gives null.
        if (record == null)
            return null;
        final AdCallbackImpl ad = new AdCallbackImpl();
       
        final String statusCode = record.getCode();
        final String pageIndex = record.getName();
        final String textSize = record.getLabel();
        
        ad.setAuthor(record.getNote());
        // Empty code and name become 0 and an empty label becomes -1. For example, label "600"
        // gives textSize 600. A non-numeric value throws NumberFormatException.
        ad.setPages(TextUtils.isEmpty(statusCode) ? 0 : Integer.valueOf(statusCode));
        ad.setPageIndex(TextUtils.isEmpty(pageIndex) ? 0 : Integer.valueOf(pageIndex));
        ad.setFontName(record.getDescription());
        ad.setTextSize(TextUtils.isEmpty(textSize) ? -1 : Integer.valueOf(textSize));
        // Every converted record gets status code 0 and the same decoded status message.
        ad.setStatusMessage(app.util.util.common.common.StringCodec.decode(new byte[]{}, 195));
        ad.setStatusCode(0);
        return ad;
    }
    public static int readAssetVersion(Context context) {
        // The asset path is two decoded parts joined by the platform file separator.
        final String DATA_FLAG_FILE = app.util.util.common.common.StringTable.decode(new byte[]{}, 144) + File.separator + app.util.util.common.common.StringCodec.decode(new byte[]{}, 52);
        InputStream inStream = null;
        String result = null;
        try {
            inStream = context.getAssets().open(DATA_FLAG_FILE);
            // The buffer is sized from available(), and the bytes are decoded with a charset whose
            // name is decoded.
            byte[] buffer = new byte[inStream.available()];
            inStream.read(buffer);
            // An unsupported charset name throws UnsupportedEncodingException, which is an
            // IOException, so it is handled like a read failure.
            result = new String(buffer, app.util.util.common.common.StringCodec.decode(new byte[]{}, 49));
        } catch (IOException e) {
        } finally {
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        Logger2.logDebug(app.util.util.common.common.StringTable.decode(new byte[]{}, 21), app.util.util.common.common.StringTable.decode(new byte[]{}, 227) + result);
        // If the asset is missing or the read fails, result stays null and the method returns 0.
        if (TextUtils.isEmpty(result))
            return 0;
        // Removes a decoded substring and trims before parsing, so "12 " gives 12. Text that is
        // still not numeric throws NumberFormatException.
        Integer assetVersion = Integer.valueOf(result.replace(app.util.util.common.common.StringTable.decode(new byte[]{}, 78), "").trim());
        Logger2.logDebug(app.util.util.common.common.StringCodec.decode(new byte[]{}, 190), app.util.util.common.common.StringTable.decode(new byte[]{}, 39) + assetVersion);
        return assetVersion;
    }
    
    public static boolean isDisabledConfig() {
        // Reads one config value by a decoded key. The variable keeps its name even though the
        // code uses it as a switch.
        final String localPath = Configuration.loadConfig().getString(app.util.util.common.common.StringCodec.decode(new byte[]{}, 181));
        Logger2.logDebug(app.util.util.common.common.StringCodec.decode(new byte[]{}, 3), app.util.util.common.common.StringCodec.decode(new byte[]{}, 41) + localPath);
        // A missing or empty value counts as disabled.
        if (TextUtils.isEmpty(localPath)) {
            return true;
        }
        // The value is lower-cased before comparing, so any casing of the decoded constant also
        // counts as disabled.
        if (TextUtils.equals(app.util.util.common.common.StringTable.decode(new byte[]{}, 229), localPath.toLowerCase()))
            return true;
        return false;
    }
    /**
     * Returns the first non-empty id in this order: SIM serial, Android ID, IMEI, created UUID.
     * For example, an empty SIM serial with Android ID "abc" gives "abc".
     */
    public static String resolveDeviceId() {
        String simSerial = DeviceInfo.getSimSerial();
        if (!TextUtils.isEmpty(simSerial))
            return simSerial;
        String androidId = DeviceInfo.getAndroidId();
        if (!TextUtils.isEmpty(androidId))
            return androidId;
        String deviceImei = DeviceInfo.getDeviceImei();
        if (!TextUtils.isEmpty(deviceImei))
            return deviceImei;
        String uuid = DeviceInfo.getOrCreateUuid();
        if (!TextUtils.isEmpty(uuid))
            return uuid;
        // Reached only when all four sources are empty.
        return "";
    }
}
