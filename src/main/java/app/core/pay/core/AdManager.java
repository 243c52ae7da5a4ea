/*
 * Enforces per-payment and monthly spending caps chosen by a stored level, keeps a running used
 * amount in SharedPreferences, and shows a dialog when a payment is refused. open must run first,
 * because prefs starts null and every other preference access depends on it. tryConsume is checked
 * before a payment and onRecordEvent after one; successful amounts go through addAmount.
 * resetIfNewMonth clears the counter when the stored timestamp's calendar month differs from now.
 * When UpdateItem.instance exists, its total replaces the local counter.
 */
package app.core.pay.core;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.channel.ChannelInfo;
import com.yh.jhds.mi.R;

import java.text.DecimalFormat;
import java.util.Calendar;

import app.core.base.util.loader.PrefsStore;
import app.config.loader.MainThreadRunner;
import app.core.base.util.loader.AdSourceRegistry;
import app.core.base.util.loader.Logger2;
import app.core.base.base.util.AppContextHolder;
import app.core.base.base.feature.AdSwitch;
import app.core.base.util.core.UpdateItem;
import u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.StringDecoder;
import u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.StringDecoder2;

public class AdManager {
    public SharedPreferences prefs = null;

    /**
     * Binds the named preferences file, loads the used amount, then clears it if the stored
     * timestamp belongs to an earlier month.
     */
    public void open(String pref) {
        Context context = AdHolder.getSharedInstance().getApplication().getApplicationContext();
        prefs = context.getSharedPreferences(pref, 0);

        usedAmount = prefs.getInt(StringDecoder.decode(new byte[]{}, 137), 0);
        resetIfNewMonth();
    }

    /**
     * -1 means not yet read; tryConsume parses it once and reuses it for later calls.
     */
    public int cachedLevel = -1;
    public int usedAmount = 0;

    /**
     * Lifetime total kept separately from the monthly counter, defaulting to 0.
     */
    public int getSavedTotal() {
        return prefs.getInt(StringDecoder2.decode(new byte[]{}, 228), 0);
    }
    /**
     * Posts the dialog to the main thread, so it can be called from any thread.
     */
    public final void showDialog(String content) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(AppContextHolder.getInstance().getContext(), R.style.PayLimitDialog);
                // Back closes it, but a touch outside does not.
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(false);
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawable(null);
                    WindowManager.LayoutParams windowManager = window.getAttributes();
                    if (windowManager != null) {
                        // -2 is WRAP_CONTENT for both dimensions.
                        windowManager.height = -2;
                        windowManager.width = -2;
                        windowManager.gravity = Gravity.CENTER;
                    }
                    window.setAttributes(windowManager);
                }

                LinearLayout layout = (LinearLayout) LayoutInflater.from(AppContextHolder.getInstance().getContext()).inflate(R.layout.dialog_pay_limit, null);
                TextView tv_content = layout.findViewById(R.id.tv_content);
                TextView tv_ok = layout.findViewById(R.id.tv_OK);
                int width = AdSourceRegistry.getDisplay(AppContextHolder.getInstance().getContext()).getWidth();
                // Dialog takes four fifths of the screen width
                dialog.setContentView(layout, new LinearLayout.LayoutParams(width * 4 / 5, -2));


                tv_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                tv_content.setText(content);
                dialog.show();
            }
        });
    }

    /**
     * Returns true when the payment is refused and a dialog has been shown, false when it may
     * proceed; amounts are in hundredths, as the display divides by 100.
     */
    public boolean tryConsume(int amount) {
        boolean consumed = false;

        String market = ChannelInfo.get(
                StringDecoder.decode(new byte[]{}, 130));

        // By operator precedence this reads (market present and not equal to the decoded value) or
        // the switch enabled; otherwise no check runs and false is returned.
        if (market != null && !market.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 10)) || AdSwitch.getInstance().isEnabled()) {
            try {
                // Exceptions from UpdateItem are swallowed and the local counter is kept.
                if (UpdateItem.instance != null) {
                    usedAmount = UpdateItem.instance.getTotal();
                }
            } catch (Throwable ignore) {
            }
            if (cachedLevel == -1) {
                boolean noSavedValue = TextUtils.isEmpty(PrefsStore.getString(StringDecoder.decode(new byte[]{}, 233), ""));
                String key = noSavedValue ?
                        StringDecoder2.decode(new byte[]{}, 33)
                        : StringDecoder.decode(new byte[]{}, 102);
                String def = noSavedValue ?
                        StringDecoder2.decode(new byte[]{}, 15)
                        : StringDecoder2.decode(new byte[]{}, 202);
                // A non-numeric stored string makes parseInt throw out of this method before
                // cachedLevel is set, so the read is retried next call.
                cachedLevel = Integer.parseInt(PrefsStore.getString(key, def));
            }

            String message = StringDecoder2.decode(new byte[]{}, 185) + usedAmount
                    + StringDecoder2.decode(new byte[]{}, 235) + cachedLevel;
            Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 187), message);

            // Level below 8 always blocks; 8-16 and 16-18 have per-amount and monthly caps; 18 and above is unrestricted
            if (cachedLevel < 0) {
                // Negative levels get their own message, separate from the 0-7 case.
                showDialog(StringDecoder.decode(new byte[]{}, 110));
                consumed = true;
            } else if (cachedLevel < 8) {
                showDialog(StringDecoder.decode(new byte[]{}, 109));
                consumed = true;
            } else if (cachedLevel < 16) {
                // Example: usedAmount 18000 and amount 3000 gives 21000 > 20000, so the remaining
                // allowance of 2000 is shown as 20 after division.
                if (amount > 5000 ||  usedAmount + amount > 20000) {
                    String iExceed = StringDecoder2.decode(new byte[]{}, 107);
                    int appliedAmount = 20000 - usedAmount;
                    // Clamped so an already exceeded month shows zero rather than a negative
                    // allowance.
                    if (appliedAmount < 0) {
                        appliedAmount = 0;
                    }
                    // The decoded string is used as the DecimalFormat pattern, then replaced by
                    // the formatted allowance.
                    DecimalFormat df = new DecimalFormat(iExceed);
                    final float appliedDisplay = (float)appliedAmount / 100;
                    iExceed = df.format(appliedDisplay);
                    message = StringDecoder2.decode(new byte[]{}, 8)
                            + iExceed + StringDecoder.decode(new byte[]{}, 157);
                    showDialog(message);
                    consumed = true;
                }

            } else if (cachedLevel < 18) {
                // Same rule as the band below, with caps doubled to 10000 per payment and 40000
                // per month.
                if (amount > 10000 ||  usedAmount + amount > 40000) {
                    String iExceed = StringDecoder2.decode(new byte[]{}, 208);
                    int appliedAmount = 40000 - usedAmount;
                    if (appliedAmount < 0) {
                        appliedAmount = 0;
                    }
                    DecimalFormat df = new DecimalFormat(iExceed);
                    final float appliedDisplay = (float)appliedAmount / 100;
                    iExceed = df.format(appliedDisplay);
                    message = StringDecoder2.decode(new byte[]{}, 210)
                            + iExceed + StringDecoder.decode(new byte[]{}, 238);
                    showDialog(message);
                    consumed = true;
                }
            }
        }
        return consumed;
    }

    public int getUsedAmount() {
        return usedAmount;
    }


    /**
     * Only code 0 counts; any other code changes nothing except a possible monthly reset.
     */
    public void onRecordEvent(AdCallbackImpl event) {
        resetIfNewMonth();

        if (event.getCode() == 0) {
            addAmount(event.getAmount());
            // Writes the current time under the key decoded with the same arguments as in open.
            prefs.edit().putLong(StringDecoder.decode(new byte[]{}, 137),
                            System.currentTimeMillis()).apply();
            try {
                if (UpdateItem.instance != null) {
                    UpdateItem.instance.record(event.getAmount());
                    // Reloads the counter from UpdateItem so it overrides the value addAmount just
                    // set.
                    usedAmount = UpdateItem.instance.getTotal();
                }
            } catch (Throwable ignore) {
            }
        }
    }

    public void resetIfNewMonth() {
        Calendar cal = Calendar.getInstance();
        long now = System.currentTimeMillis();
        cal.setTimeInMillis(now);
        int currentMonth = cal.get(Calendar.MONTH);
        cal.setTimeInMillis(
                prefs.getLong(StringDecoder.decode(new byte[]{}, 60),
                        now));
        int prefsMonth = cal.get(Calendar.MONTH);
        if (currentMonth != prefsMonth) {
            prefs.edit().putInt(StringDecoder.decode(new byte[]{}, 213), 0).apply();
            usedAmount = 0;
        }
    }

    /**
     * Two separate edits: the monthly counter is set to the new usedAmount, and the lifetime total
     * grows by amount.
     */
    public void addAmount(int amount) {
        usedAmount += amount;
        prefs.edit().putInt(StringDecoder2.decode(new byte[]{}, 158),
                getUsedAmount()).apply();
        prefs.edit().putInt(StringDecoder2.decode(new byte[]{}, 25),
                getSavedTotal() + amount).apply();
    }
}
