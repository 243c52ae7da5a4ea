/*
 * Reports the device's network state from the platform ConnectivityManager's active network info.
 * isNetworkConnected takes its context from AppContext and returns true for a network that is
 * connected or still connecting. getNetType takes the caller's context and maps the active
 * network's transport type, and for mobile its radio subtype, onto OneTrack.NetType. Both methods
 * catch any exception and log it through Logger2, then return false or UNKNOWN, so callers never
 * see a throw.
 */
package com.xiaomi.onetrack.http;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.util.Logger2;

import obfuscation.strings.codec.runtime.decoder.StringDecoder;
import obfuscation.strings.codec.runtime.decoder.StringDecoder2;

public class NetworkUtils {
    private static final String tag;

    static {
        tag = null;
    }

    /**
     * Raw subtype value with no TelephonyManager constant used here; getNetType groups it with the
     * 4G cases.
     */
    private static final int NETWORK_TYPE_LTE_CA = 19;

    @SuppressLint({"MissingPermission"})
    public static boolean isNetworkConnected() {
        // Without a context the lookup is skipped and the method reports not connected.
        Context context = AppContext.getContext();
        if (context != null) {
            try {
                // If the service lookup gives null, the next call throws, and the catch below ends
                // in false.
                ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(StringDecoder2.decode(new byte[]{}, 42)));
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                // A null active network means there is no default network, which falls through to
                // false.
                if (activeNetworkInfo != null) {
                    // A network that is still connecting counts as connected here, while
                    // getNetType requires isConnected.
                    return activeNetworkInfo.isConnectedOrConnecting();
                }
            } catch (Exception e) {
                Logger2.info(StringDecoder.decode(new byte[]{}, 186), StringDecoder.decode(new byte[]{}, 217));
            }
        }
        return false;
    }

    /**
     * 获取网络类型
     */
    public static OneTrack.NetType getNetType(Context context) {
        // A null context throws inside the try, so the result is logged and UNKNOWN is returned.
        try {
            NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 36))).getActiveNetworkInfo();
            if (networkInfo == null) {
                return OneTrack.NetType.NOT_CONNECTED;
            }
            // A network that is only connecting is reported as NOT_CONNECTED here.
            if (!networkInfo.isConnected()) {
                return OneTrack.NetType.NOT_CONNECTED;
            }
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return OneTrack.NetType.WIFI;
            }
            if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Example: subtype NETWORK_TYPE_HSPAP gives MOBILE_3G and NETWORK_TYPE_NR gives
                // MOBILE_5G, while an unlisted subtype returns UNKNOWN from the default case and
                // never reaches the Ethernet check.
                switch (networkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_IDEN:  //categories:2g
                    case TelephonyManager.NETWORK_TYPE_GPRS: //categories:2g
                    case TelephonyManager.NETWORK_TYPE_EDGE: //categories:2g
                    case TelephonyManager.NETWORK_TYPE_CDMA: //categories:2g
                    case TelephonyManager.NETWORK_TYPE_1xRTT://categories:2g
                    case TelephonyManager.NETWORK_TYPE_GSM: //categories:2g
                        return OneTrack.NetType.MOBILE_2G;
                    case TelephonyManager.NETWORK_TYPE_UMTS:  //categories:3g
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:  //categories:3g
                    case TelephonyManager.NETWORK_TYPE_EVDO_A: //categories:3g
                    case TelephonyManager.NETWORK_TYPE_HSDPA: //categories:3g
                    case TelephonyManager.NETWORK_TYPE_HSUPA: //categories:3g
                    case TelephonyManager.NETWORK_TYPE_HSPA: //categories:3g
                    case TelephonyManager.NETWORK_TYPE_EVDO_B://categories:3g
                    case TelephonyManager.NETWORK_TYPE_EHRPD:  //categories:3g
                    case TelephonyManager.NETWORK_TYPE_HSPAP:  //categories:3g
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA: //categories:3g
                        return OneTrack.NetType.MOBILE_3G;
                    case TelephonyManager.NETWORK_TYPE_LTE: //categories:4g
                    case TelephonyManager.NETWORK_TYPE_IWLAN:  //categories:4g
                    case NETWORK_TYPE_LTE_CA:  //categories:4g
                        return OneTrack.NetType.MOBILE_4G;
                    case TelephonyManager.NETWORK_TYPE_NR:
                        return OneTrack.NetType.MOBILE_5G;
                    default:
                        return OneTrack.NetType.UNKNOWN;
                }
            }
            // Any transport other than Wi-Fi, mobile or Ethernet skips every branch and ends as
            // UNKNOWN.
            if (networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                return OneTrack.NetType.ETHERNET;
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 123), StringDecoder.decode(new byte[]{}, 14), e);
        }
        return OneTrack.NetType.UNKNOWN;
    }
}
