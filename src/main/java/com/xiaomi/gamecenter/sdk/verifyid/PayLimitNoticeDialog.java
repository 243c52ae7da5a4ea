package com.xiaomi.gamecenter.sdk.verifyid;

/** The minors' pay-limit notice of the pay screen; its listener hears the player cancel or go on. */
public class PayLimitNoticeDialog {

    public interface Listener {
        void onCancel();

        void onConfirm();
    }
}
