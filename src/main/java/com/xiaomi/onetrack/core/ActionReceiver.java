/*
 * Logs a message when a broadcast arrives whose action matches either of two strings that helper
 * calls supply, and ignores every other action. It keeps no state, and ReceiverManager registers
 * it.
 */
package com.xiaomi.onetrack.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.onetrack.util.Logger2;

import u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u6b1au77d8u8975u8070u8975_2;
import u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975;

public final class ActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 33)) || action.equals(u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 1))) {
            // The message is picked by a second comparison against its own helper string. The
            // first message is logged when that matches, and the second one otherwise.
            String tip = action.equals(u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 72)) ? u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 33) : u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 144);
            Logger2.log(u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 158), tip);
        }
    }
}
