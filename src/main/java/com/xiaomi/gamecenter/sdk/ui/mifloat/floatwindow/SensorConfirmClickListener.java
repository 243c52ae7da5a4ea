/*
 * Handles the confirm button of a sensor dialog. It dismisses the dialog, stores a SensorManager
 * in the manager, and registers the manager's sensor listener on the first sensor of type 1 when
 * one exists. It then stores true under a preference key and notifies an optional callback. The
 * registration outcome is only logged, and the preference is written whichever branch runs.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import java.util.List;

import obfuscated.strings.runtime.codec.decoder.StringDecoder;
import obfuscated.strings.runtime.codec.decoder.StringDecoder2;

/**
 * 传感器对话框的确认按钮点击监听器。
 */
public class SensorConfirmClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiFloatManager manager;
    public final Dialog dialog;
    public final MiFloatManager.DismissCallback callback;

    public SensorConfirmClickListener(MiFloatManager manager, Dialog dialog, MiFloatManager.DismissCallback callback) {
        this.manager = manager;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1252,
                new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The dialog is dismissed first, before any sensor work.
        dialog.dismiss();
        // The result is kept in the manager so the cancel handler reaches the same SensorManager
        // through getSensorManager.
        MiFloatManager.setSensorManager(manager, (SensorManager) MiFloatManager.getContext(manager)
                .getSystemService(StringDecoder.decode(new byte[]{}, 6)));
        if (MiFloatManager.getSensorManager(manager) != null) {
            // Type 1 is Sensor.TYPE_ACCELEROMETER. A null list and an empty list each log an error
            // and skip registration.
            List<Sensor> sensorList = MiFloatManager.getSensorManager(manager).getSensorList(1);
            if (sensorList == null) {
                Logger.e(StringDecoder.decode(new byte[]{}, 144));
            } else if (sensorList.size() == 0) {
                Logger.e(StringDecoder.decode(new byte[]{}, 177));
            } else {
                // Registers on the first listed sensor at rate 2, which is
                // SensorManager.SENSOR_DELAY_UI. The returned boolean tells whether registration
                // succeeded and is only logged.
                boolean result = MiFloatManager.getSensorManager(manager)
                        .registerListener(MiFloatManager.getSensorListener(manager), sensorList.get(0), 2);
                Logger.e(StringDecoder2.decode(new byte[]{}, 211) + result);
            }
        }
        // Runs even when no SensorManager or sensor was found, so the stored flag does not show
        // whether registration happened.
        SharedPreferences.Editor edit = MiFloatManager.getContext(manager)
                .getSharedPreferences(StringDecoder2.decode(new byte[]{}, 213), 0).edit();
        edit.putBoolean(StringDecoder.decode(new byte[]{}, 227), true);
        edit.apply();
        if (callback != null) {
            callback.onDismiss();
        }
    }
}
