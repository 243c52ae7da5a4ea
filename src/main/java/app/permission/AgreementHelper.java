/*
 * Tracks whether the user has accepted an agreement, as a boolean flag in private
 * SharedPreferences, and gates a startup step on it. If the flag is set, requestAgreement calls
 * the listener's onAgreed at once. Otherwise it stores the listener on the shared instance and
 * opens AgreementDialogActivity with the request code as an extra. The instance holds its context
 * only weakly, so each preference read or write is skipped once that context is collected, and
 * isAgreed then reports false.
 */
package app.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import app.util.device.codec.StringDecoder;
import app.util.device.codec.StringDecoder2;

import com.ralmevio.prompt.AgreementDialogActivity;

import java.lang.ref.WeakReference;

public class AgreementHelper {

	public SplashStepListener listener;
	public static AgreementHelper instance;
	public WeakReference<Context> contextRef;

	public AgreementHelper(Context context) {
		contextRef = new WeakReference<>(context);
	}

	/**
	 * Creates the shared instance lazily. A later call replaces the context only when the held one
	 * has been collected, so a live earlier context keeps being used.
	 */
	public static AgreementHelper getInstance(Context context) {
		if (null == instance) {
			instance = new AgreementHelper(context);
		} else if (instance.contextRef.get() == null) {
			instance.contextRef = new WeakReference<>(context);
		}
		return instance;
	}

	/**
	 * @param activity     activity
	 * @param requestCode  请求requestCode
	 * @param stepListener 回调
	 */
	public static void requestAgreement(@NonNull Activity activity, int requestCode,
	                                    @NonNull SplashStepListener stepListener) {
		if (!getInstance(activity).isAgreed()) {
			// On this path the listener is only stored, not called.
			getInstance(activity).listener = stepListener;
			Intent intent = new Intent(activity, AgreementDialogActivity.class);
			intent.putExtra(StringDecoder.decode(new byte[]{}, 16),
					requestCode);
			activity.startActivity(intent);
		} else {
			stepListener.onAgreed();
		}
	}

	/**
	 * Rounds to the nearest pixel: 10dp at density 2.75 gives 27.5 + 0.5 = 28.
	 */
	public static int dp2px(Context context, float dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

	public void saveAgreed() {
		if (contextRef.get() != null) {
			SharedPreferences.Editor editor = contextRef.get().getSharedPreferences(StringDecoder2
					.decrypt(new byte[]{},
							108), Context.MODE_PRIVATE)
					.edit();
			editor.putBoolean(StringDecoder2.decrypt(
					new byte[]{},
					80),
					true);
			// commit writes synchronously, and its success result is ignored.
			editor.commit();
		}
	}

	public boolean isAgreed() {
		if (contextRef.get() != null) {
			// isAgreed gets its file and key names through StringDecoder, while saveAgreed and
			// clearAgreed use StringDecoder2, each call with its own key number.
			SharedPreferences sharedPreferences = contextRef.get().getSharedPreferences(
					StringDecoder.decode(new byte[]{},
							140),
					Context.MODE_PRIVATE);
			return sharedPreferences.getBoolean(StringDecoder.decode(new byte[]{},
					163),
					false);
		}
		return false;
	}

	public void clearAgreed() {
		if (contextRef.get() != null) {
			SharedPreferences.Editor editor = contextRef.get().getSharedPreferences(StringDecoder2
					.decrypt(new byte[]{},
							3),
					Context.MODE_PRIVATE)
					.edit();
			// Writes false rather than removing the key, which isAgreed reads the same as absent.
			editor.putBoolean(StringDecoder2.decrypt(
					new byte[]{},
					105),
					false);
			editor.commit();
		}
	}
}
