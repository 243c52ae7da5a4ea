/*
 * Exercises AdManager as the minors' pay limit. setUp gives each test a fresh instance with its
 * pay_limit store open; storeLevel writes the age level, and onRecordEvent feeds in results built
 * by payResult. tryConsume returns false when a payment may go ahead and true when it is refused;
 * a refusal posts a dialog to the main looper with the amount left. The month's total restarts
 * when the stored time of the last pay falls in an earlier month.
 */
package app.core.pay.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
        // The level goes into the default preferences file, named after the package plus
        // _preferences.
        game.getSharedPreferences(game.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                .edit().putString("", level).commit();
    }

    /**
     * setStatusCode carries the result code, with 0 meaning paid, and setTextSize carries the
     * amount.
     */
    private static AdCallbackImpl payResult(int code, int amount) {
        AdCallbackImpl result = new AdCallbackImpl();
        result.setStatusCode(code);
        result.setTextSize(amount);
        return result;
    }

    @Test
    public void minorsPayOverTheMonthCapIsRefusedWithWhatRemains() {
        storeLevel("10");
        limit.onRecordEvent(payResult(0, 18000));
        // At level 10 with 18000 already paid, 2000 more still fits under the month cap but 3000
        // goes over it.
        assertFalse(limit.tryConsume(2000));
        assertTrue(limit.tryConsume(3000));
        // The refusal's dialog is posted to the main looper, so the looper is idled before the
        // dialog is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // the amount's pattern and the words around it are hidden strings: the text is the bare amount left
        assertEquals("20", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // Clicking OK must dismiss the dialog.
        dialog.findViewById(R.id.tv_OK).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void adultPasses() {
        storeLevel("18");
        limit.onRecordEvent(payResult(0, 50000));
        // Level 18 is not held to the caps: after 50000 paid, 20000 more still passes and no
        // dialog is made.
        assertFalse(limit.tryConsume(20000));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void paidResultAddsToTheMonthAndFailedDoesNot() {
        // Code 1 is a failed pay, so the total stays at 0.
        limit.onRecordEvent(payResult(1, 500));
        assertEquals(0, limit.getUsedAmount());
        limit.onRecordEvent(payResult(0, 3000));
        assertEquals(3000, limit.getUsedAmount());
    }

    @Test
    public void newMonthStartsAtZero() {
        limit.onRecordEvent(payResult(0, 18000));
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.add(Calendar.MONTH, -1);
        // the last pay's time, stored under its key (hidden, so "")
        limit.prefs.edit().putLong("", lastMonth.getTimeInMillis()).commit();
        limit.onRecordEvent(payResult(0, 3000));
        // With the last pay moved into the previous month, the next paid result starts a new total
        // of 3000 instead of 18000 plus 3000.
        assertEquals(3000, limit.getUsedAmount());
    }
}
