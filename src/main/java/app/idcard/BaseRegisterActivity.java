/*
 * Base Activity for registration screens. onCreate creates a Handler, and showToast posts centered
 * short toasts through it. Three prebuilt Runnables toast either a fixed decrypted message or the
 * current validationMessage. Static fields share an ad-showing hook and the LoginState across all
 * instances.
 */
package app.idcard;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Toast;

import app.core.sdk.account.login.LoginState;
import app.security.strings.cipher.impl.StringCipher;

public class BaseRegisterActivity extends Activity {

    /**
     * toastText reads this field when it runs, so set it before posting that Runnable.
     */
    public String validationMessage = "";
    public Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-argument Handler binds to the Looper of the thread running onCreate, here the
        // main thread. Calling showToast before onCreate throws a NullPointerException.
        handler = new Handler();
    }

    /**
     * Static and null until assigned, so one value is shared by every instance.
     */
    public static AdActivityHolder holder;

    public interface AdActivityHolder {
        void show(String location);

    }

    /**
     * Posting through the handler lets any thread call this, while the toast itself is built on
     * the handler's thread.
     */
    public void showToast(final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                int duration = Toast.LENGTH_SHORT;
                Toast toast = Toast.makeText(BaseRegisterActivity.this, message, duration);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }

        });
    }

    /**
     * Each of these two Runnables toasts a fixed message from StringCipher.
     */
    public Runnable toastFirstMessage = new Runnable() {
        @Override
        public void run() {
            showToast(StringCipher.decrypt(new byte[]{}, 219));
        }
    };
    public Runnable toastSecondMessage = new Runnable() {
        @Override
        public void run() {
            showToast(StringCipher.decrypt(new byte[]{}, 164));
        }
    };
    public Runnable toastText = new Runnable() {
        @Override
        public void run() {
            showToast(validationMessage);
        }
    };

    /**
     * Null until assigned.
     */
    public ProgressDialog progressDialog;

    /** The login state, which records the account registered here. */
    public static final LoginState loginState = LoginState.getInstance();
}
