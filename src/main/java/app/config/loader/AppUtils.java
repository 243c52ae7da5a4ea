/*
 * Static Android helpers that look up resource IDs in the app's own package, read manifest
 * meta-data as text, hide the system bars, label the active network connection, test the screen
 * size bucket and divide doubles with decimal rounding. The methods share no state and are
 * independent of each other, except that getAppIconId delegates to getResourceId.
 */
package app.config.loader;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.View;

import java.math.BigDecimal;

import MessageStrings.StringDecoder;
import MessageStrings.StringDecoder2;

public final class AppUtils {

    /**
     * Fetches the Resources of this app's own package through PackageManager and then resolves the
     * name with getIdentifier; the result is 0 when context is null, when the package lookup
     * throws, or when getIdentifier finds no match.
     */
    public static int getResourceId(Context context, String name, String defType) {
        if(context != null){
            Resources resources;
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            try {
                resources = packageManager.getResourcesForApplication(packageName);
                return resources.getIdentifier(name, defType, context.getPackageName());
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Appending with += turns any meta-data value into its text form, so an integer 5 comes back
     * as "5"; a missing key or any exception, such as a null metaData bundle when the manifest
     * declares none, leaves the result "".
     */
    public static String getMetaData(Context context, String key) {
        String value = "";
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

            if (applicationInfo.metaData.get(key) != null)
                value += applicationInfo.metaData.get(key);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }

    /**
     * The resource name and type come from decoded strings; a null context gives 0 without calling
     * getResourceId.
     */
    public static int getAppIconId(Context context) {

        if(context != null){
            return getResourceId(context, StringDecoder.decode(new byte[] {  }, 111), 
                    StringDecoder2.decode(new byte[] {  }, 4));
        }
        return 0;
    }

    public  static void setImmersiveMode(Activity activity) {
        // IMMERSIVE_STICKY needs API 19 or later, so on older devices the method does nothing.
        if (Build.VERSION.SDK_INT >= 19) {
            View decorView = activity.getWindow().getDecorView();
            // The LAYOUT_ flags lay content out as if the bars were already hidden, so the view
            // does not resize when the hidden bars are swiped back in.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    /**
     * 获取当前网络类型
     */
    public static String getNetworkType(Context context) {
        // The result is "" when context is null, when there is no active network, or when that
        // network is neither connected nor connecting.
        if(context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
                    StringDecoder.decode(new byte[] {  }, 116));

            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                String typeName = networkInfo.getTypeName();
                // A type name that matches this decoded value after lowercasing returns its own
                // label before any subtype is examined.
                if (typeName.toLowerCase().equals(StringDecoder.decode(new byte[] {  }, 82))) {
                    return StringDecoder2.decode(new byte[] {  }, 236);
                }
                // This is the fallback label for every subtype that is not listed in the switch
                // below, including unknown ones.
                String strNetworkType = StringDecoder2.decode(new byte[] {  }, 25);
                int networkType = networkInfo.getSubtype();
                // Each listed TelephonyManager subtype code returns its own decoded label.
                switch (networkType) {
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        return StringDecoder.decode(new byte[] {  }, 251);
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        return StringDecoder.decode(new byte[] {  }, 164);
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        return StringDecoder2.decode(new byte[] {  }, 15);
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        return StringDecoder2.decode(new byte[] {  }, 11);
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                        return StringDecoder2.decode(new byte[] {  }, 244);
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                        return StringDecoder2.decode(new byte[] {  }, 216);
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                        return StringDecoder2.decode(new byte[] {  }, 111);
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        return StringDecoder.decode(new byte[] {  }, 171);
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return StringDecoder.decode(new byte[] {  }, 195);
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        return StringDecoder.decode(new byte[] {  }, 55);
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        return StringDecoder2.decode(new byte[] {  }, 194);
                    default:
                        return strNetworkType;
                }
            }
        }
        return "";
    }
    
    /**
     * 判断是不是大屏幕的手机
     */
    public static boolean isLargeScreen(Context context)
    {
        boolean isLargescreen = false;
        // Masking keeps only the size bits of screenLayout; the LARGE and XLARGE values both pass
        // the >= test, while SMALL, NORMAL and UNDEFINED fail it.
        if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE)
        {
            isLargescreen = true;
        }
        return isLargescreen;
    }

    /**
     * Going through Double.toString gives BigDecimal the short decimal form, so 0.1 is read as
     * "0.1" and not as its binary expansion. The result is rounded half up to scale digits:
     * divide(2, 3, 2) gives 0.67. A d2 of 0 throws ArithmeticException, and NaN or Infinity makes
     * the BigDecimal constructor throw NumberFormatException.
     */
    public static double divide(double d1, double d2, int scale) {
        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        BigDecimal b2 = new BigDecimal(Double.toString(d2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

}
