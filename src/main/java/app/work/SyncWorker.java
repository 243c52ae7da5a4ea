/*
 * A WorkManager job that logs a message and then, on the main thread, shows a non-cancelable
 * dialog over the current activity whose exit button ends the process. Control runs doWork, then
 * MainThreadPoster.post, then showDialogOn, then showDialog, using the context from AppHolder. The
 * job reports success as soon as the dialog is queued, without waiting for it.
 */
package app.work;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.yh.jhds.mi.R;

import app.plugin.common.runtime.context.AppHolder;
import app.plugin.common.util.tools.MainThreadPoster;
import app.plugin.common.util.tools.Logger2;
import app.security.strings.cipher.impl.StringCipher;

public class SyncWorker extends Worker {

    public SyncWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        StringCipher.decrypt(new byte[]{}, 153);
    }

    @NonNull
    @Override
    public Result doWork() {
        Logger2.logInfo(StringCipher.decrypt(new byte[]{
        }, 43), StringCipher.decrypt(new byte[]{
        }, 25));
        // Worker.doWork runs off the main thread, so the dialog is built inside a posted Runnable,
        // because views must be created and shown on the UI thread.
        MainThreadPoster.post(new Runnable() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            public void run() {
                showDialogOn(SyncWorker.this, AppHolder.getInstance().getContext());
            }
        });

        // Success is returned right after posting, so the dialog appears later, after the job has
        // already completed.
        return Result.success();
    }

    /**
     * Needs API 17 because Activity.isDestroyed first appeared there.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public final void showDialog(final Context context) {
        Activity activity=AppHolder.getInstance().getCurrentActivity();
        // When there is no live activity, nothing is shown. Adding a dialog window to a finishing
        // or destroyed activity would fail for lack of a valid window token.
        if(activity!=null&&!activity.isFinishing()&&!activity.isDestroyed()){
            // The Dialog is bound to the activity's window, while the layout and its text are
            // taken from the passed context.
            final Dialog dialog=new Dialog(activity, R.style.PlayTimeDialog);View view=LayoutInflater.from(context).inflate(R.layout.dialog_play_time_over,null);
            TextView textView=(TextView)view.findViewById(R.id.dialog_message);
            textView.setText(context.getString(R.string.play_time_over));
            view.findViewById(R.id.exit_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(v, View.ALPHA,0.0F, 1.0F, 300);
                    alphaAnimator.start();
                    // Terminates the whole process right away.
                    System.exit(0);
                }
            });

            // Back presses and outside touches cannot dismiss the dialog, so the exit button is
            // the only way to leave it.
            dialog.setContentView(view);dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // Size is set after show(), once the window exists: width is 80% of the screen, for
            // example 1080 px gives 864 px, and height wraps its content.
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }

    /**
     * Static bridge so the posted Runnable can reach the instance method.
     */
    public static void showDialogOn(SyncWorker worker, Context context) {
        worker.showDialog(context);
    }

}
