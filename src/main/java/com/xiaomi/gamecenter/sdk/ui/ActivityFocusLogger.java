/*
 * Logs at error level each time a view gains focus, using a decoded tag and a decoded prefix
 * followed by the view's string form; losing focus logs nothing.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.view.View;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import stringcipher.runtime.internal.codec.decode.StringDecoder;
import stringcipher.runtime.internal.codec.decode.StringDecoder2;

public class ActivityFocusLogger implements View.OnFocusChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiVerifyActivity activity;

    public ActivityFocusLogger(MiVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // When PatchProxy reports the call as supported, the rest of the method is skipped.
        // hasFocus is passed boxed as a Byte of 1 or 0.
        if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1043, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (hasFocus) {
            Logger.e(StringDecoder.decode(new byte[]{}, 90), StringDecoder2.decode(new byte[]{}, 162) + v);
        }
    }
}
