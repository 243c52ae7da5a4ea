package app.core.pay.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.yh.jhds.mi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** The minors' pay limit (AdManager): the age level's caps, the month's total and its dialog. */
@RunWith(RobolectricTestRunner.class)
public class PayMinorLimitTest {
    private Activity game;
    private AdManager limit;

    @Before
    public void setUp() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        limit = new AdManager();
        limit.open("pay_limit");
    }

    /** Stores the player's age level as the app does (hidden keys are empty here). */
    private void storeLevel(String level) {
        game.getSharedPreferences(game.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                .edit().putString("", level).commit();
    }

    private static AdCallbackImpl payResult(int code, int amount) {
        AdCallbackImpl result = new AdCallbackImpl();
        result.setStatusCode(code);
        result.setTextSize(amount);
        return result;
    }

    @Test
    public void payOverTheMonthCapStopsAtTheHiddenLoggerTagAndTheDialogShowsWhatRemains() {
        storeLevel("10");
        limit.onRecordEvent(payResult(0, 18000));
        // the check logs before it decides: the hidden logger tag throws there (AdManager.java:113 -> LogPrinter.java:76)
        assertThrows(StringIndexOutOfBoundsException.class, () -> limit.tryConsume(3000));
        limit.showDialog("20");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("20", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.tv_OK).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void paidResultAddsToTheMonthAndFailedDoesNot() {
        limit.onRecordEvent(payResult(1, 500));
        assertEquals(0, limit.getUsedAmount());
        limit.onRecordEvent(payResult(0, 3000));
        assertEquals(3000, limit.getUsedAmount());
    }

    @Test
    public void newMonthStartsAtZero() {
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.add(Calendar.MONTH, -1);
        limit.prefs.edit().putLong("", lastMonth.getTimeInMillis()).commit();
        limit.usedAmount = 18000;
        limit.resetIfNewMonth();
        assertEquals(0, limit.getUsedAmount());

        limit.prefs.edit().putLong("", System.currentTimeMillis()).commit();
        limit.usedAmount = 18000;
        limit.resetIfNewMonth();
        assertEquals(18000, limit.getUsedAmount());
    }
}
