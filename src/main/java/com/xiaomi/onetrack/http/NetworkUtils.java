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

    private static final int SUBTYPE_CODE_16 = 16;
    private static final int SUBTYPE_CODE_17 = 17;
    private static final int SUBTYPE_CODE_18 = 18;
    private static final int SUBTYPE_CODE_19 = 19;
    private static final int SUBTYPE_CODE_20 = 20;

    @SuppressLint({"MissingPermission"})
    public static boolean isNetworkConnected() {
        Context context = AppContext.getContext();
        if (context != null) {
            try {
                ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(StringDecoder2.decode(new byte[]{}, 42)));
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo != null) {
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
        try {
            NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 36))).getActiveNetworkInfo();
            if (networkInfo == null) {
                return OneTrack.NetType.NOT_CONNECTED;
            }
            if (!networkInfo.isConnected()) {
                return OneTrack.NetType.NOT_CONNECTED;
            }
            if (networkInfo.getType() == 1) {
                return OneTrack.NetType.WIFI;
            }
            if (networkInfo.getType() == 0) {
                switch (networkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_IDEN:  //categories:2g
                    case TelephonyManager.NETWORK_TYPE_GPRS: //categories:2g
                    case TelephonyManager.NETWORK_TYPE_EDGE: //categories:2g
                    case TelephonyManager.NETWORK_TYPE_CDMA: //categories:2g
                    case TelephonyManager.NETWORK_TYPE_1xRTT://categories:2g
                    case SUBTYPE_CODE_16: //categories:2g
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
                    case SUBTYPE_CODE_17: //categories:3g
                        return OneTrack.NetType.MOBILE_3G;
                    case TelephonyManager.NETWORK_TYPE_LTE: //categories:4g
                    case SUBTYPE_CODE_18:  //categories:4g
                    case SUBTYPE_CODE_19:  //categories:4g
                        return OneTrack.NetType.MOBILE_4G;
                    case SUBTYPE_CODE_20:
                        return OneTrack.NetType.MOBILE_5G;
                    default:
                        return OneTrack.NetType.UNKNOWN;
                }
            }
            if (networkInfo.getType() == 9) {
                return OneTrack.NetType.ETHERNET;
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 123), StringDecoder.decode(new byte[]{}, 14), e);
        }
        return OneTrack.NetType.UNKNOWN;
    }
}
