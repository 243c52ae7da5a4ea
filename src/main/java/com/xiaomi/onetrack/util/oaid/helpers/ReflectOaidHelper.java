package com.xiaomi.onetrack.util.oaid.helpers;

import android.content.Context;

/** Asks the vendor's id provider for the OAID by reflection; "" where there is none. */
public class ReflectOaidHelper {
    private static final String PROVIDER_CLASS = "com.android.id.impl.IdProviderImpl";
    private static final String OAID_METHOD = "getOAID";

    public String getOaid(Context context) {
        try {
            Class<?> cls = Class.forName(PROVIDER_CLASS);
            Object oaid = cls.getMethod(OAID_METHOD, Context.class).invoke(cls.newInstance(), context);
            return oaid == null ? "" : oaid.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
