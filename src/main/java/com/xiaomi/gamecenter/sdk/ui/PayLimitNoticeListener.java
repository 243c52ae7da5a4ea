/*
 * Handles the two buttons of a PayLimitNoticeDialog for a payment started from PayListActivity.
 * Cancelling reports a pay failure with code 3106 to the owner's activity. Confirming resumes the
 * payment only when expectedTag equals a fixed decoded string.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.verifyid.PayLimitNoticeDialog;

import stringcipher.runtime.internal.codec.decode.StringDecoder2;

public class PayLimitNoticeListener implements PayLimitNoticeDialog.Listener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PayListActivity.LimitCallback owner;
    /**
     * Checked on confirm; if it does not match the decoded constant, confirming does nothing. A
     * null value never matches, because equals is called on the decoded string rather than on this
     * field.
     */
    public final String expectedTag;

    public PayLimitNoticeListener(PayListActivity.LimitCallback owner, String expectedTag) {
        this.owner = owner;
        this.expectedTag = expectedTag;
    }

    @Override
    public void onCancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1087, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PayListActivity.notifyPayFailure(owner.activity, 3106, StringDecoder2.decode(new byte[]{}, 80));
    }

    @Override
    public void onConfirm() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1088, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (StringDecoder2.decode(new byte[]{}, 200).equals(expectedTag)) {
            PayListActivity.resumePay(owner.activity);
        }
    }
}
