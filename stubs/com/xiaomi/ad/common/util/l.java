// Stand-in for the Xiaomi ad SDK's common library (com.xiaomi.ad.common): reads a system property ("" when unset).
package com.xiaomi.ad.common.util;

public final class l {

    public static String a(String key) {
        try {
            return (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);
        } catch (Exception e) {
            return "";
        }
    }
}
