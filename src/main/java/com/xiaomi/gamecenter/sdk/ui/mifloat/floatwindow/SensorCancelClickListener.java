/*
 * Handles the cancel button of a sensor dialog. It stores false under a preference key,
 * unregisters the manager's sensor listener, dismisses the dialog and then notifies an optional
 * callback.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import obfuscated.strings.runtime.codec.decoder.StringDecoder2;

/**
 * 传感器对话框的取消按钮点击监听器。
 */
public class SensorCancelClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiFloatManager manager;
    public final Dialog dialog;
    public final MiFloatManager.DismissCallback callback;

    public SensorCancelClickListener(MiFloatManager manager, Dialog dialog, MiFloatManager.DismissCallback callback) {
        this.manager = manager;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1251,
                new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Mode 0 is Context.MODE_PRIVATE. apply writes asynchronously, so the value may not be on
        // disk yet when the method moves on.
        SharedPreferences.Editor edit = MiFloatManager.getContext(manager)
                .getSharedPreferences(StringDecoder2.decode(new byte[]{}, 166), 0).edit();
        edit.putBoolean(StringDecoder2.decode(new byte[]{}, 239), false);
        edit.apply();
        // Uses the same listener object that the confirm handler registers, taken from the
        // manager.
        MiFloatManager.getSensorManager(manager).unregisterListener(MiFloatManager.getSensorListener(manager));
        dialog.dismiss();
        // The callback is optional; when it is null, nobody is told of the dismissal.
        if (callback != null) {
            callback.onDismiss();
        }
    }
}
