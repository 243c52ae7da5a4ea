package app.core.sdk.main.auth.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.yh.jhds.mi.R;

/** Tells the player that this device has passed the real-name check. */
public class ApproveDialog extends AlertDialog {

    public ApproveDialog(Context context) {
        super(context);
        setMessage(context.getString(R.string.device_verified));
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (OnClickListener) null);
    }
}
