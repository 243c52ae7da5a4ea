package app.core.sdk.main.auth;

import app.core.sdk.main.auth.dialog.ApproveDialog;

/** The device real-name dialog, set by the screen that can show it. */
public final class DialogHolder {

    public static ApproveDialog dialog;
}
