/*
 * A plain mutable holder for four edge coordinates, with a text form for logging that lists them
 * in the order left, top, right, bottom and ends with a closing brace.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import obfuscated.strings.strings.codec.codec.StringDecoder;
import obfuscated.strings.strings.codec.codec.StringDecoder2;

public class FloatBounds {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * No constructor sets these, so a new instance starts with all four at 0; callers assign the
     * fields directly.
     */
    public int left, top, right, bottom;


    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1200, new Class[0], String.class);
        // When the proxy handles the call, its result is returned as the string and no text is
        // built here.
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return StringDecoder2.decode(new byte[]{}, 201) +
                left + StringDecoder.decode(new byte[]{}, 131) +
                top + StringDecoder.decode(new byte[]{}, 42) +
                right + StringDecoder2.decode(new byte[]{}, 226) +
                bottom +
                "}";
    }
}
