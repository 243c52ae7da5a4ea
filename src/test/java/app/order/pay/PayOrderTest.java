/*
 * Tests three parts of app.order.pay. PayOrderUtils signs a parameter map into an MD5-based query,
 * and maps a catalog Record onto an AdCallbackImpl result. The TextStyle pay-result bean keeps its
 * extras and handles its status message. ActionDialog cannot be built when its layout resource is
 * missing. The signing check recomputes the expected digest in the test, so the ordering and
 * empty-value rules are pinned down by an exact string match.
 */
package app.order.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;

import app.catalog.model.Record;
import app.order.pay.order.AdCallbackImpl;
import app.order.pay.order.PayOrderUtils;

/** Order signing, the pay-result bean and the prompt dialog (app.order.pay). */
@RunWith(RobolectricTestRunner.class)
public class PayOrderTest {

    @Test
    public void signedQueryIsTheUpperCaseDigestOfTheSortedNonEmptyPairs() throws Exception {
        // An activity is set up before signing; the result is not used.
        Robolectric.buildActivity(Activity.class).setup();
        HashMap<String, String> params = new HashMap<>();
        params.put("b", "2");
        params.put("a", "1");
        // A pair with an empty value is left out of the signature.
        params.put("c", "");
        // hidden separators and the unset sign key are empty here
        byte[] md5 = MessageDigest.getInstance("MD5").digest("a1b2".getBytes(StandardCharsets.UTF_8));
        // BigInteger(1, …) reads the digest as a positive number. %032X then prints it as 32
        // upper-case hex digits, zero-padded on the left.
        assertEquals(String.format("%032X", new BigInteger(1, md5)), PayOrderUtils.buildSignedQuery(params));
    }

    @Test
    public void recordBecomesAPaidResult() {
        Record record = new Record();
        record.code = "12";
        record.name = "3";
        record.note = "order-9";
        record.description = "gems";
        // Numeric strings are parsed: code "12" becomes pages 12 and name "3" becomes pageIndex 3.
        // The note becomes the author and the description becomes the font name.
        AdCallbackImpl result = PayOrderUtils.toCallback(record);
        assertEquals(0, result.getStatusCode());
        assertEquals("order-9", result.getAuthor());
        assertEquals(12, result.getPages());
        assertEquals(3, result.getPageIndex());
        assertEquals(-1, result.getTextSize());
        assertEquals("gems", result.getFontName());
        // A null record gives a null result rather than an exception.
        assertEquals(null, PayOrderUtils.toCallback(null));
    }

    @Test
    public void payResultBeanKeepsExtrasAndStatusMessages() {
        HashMap<String, String> data = new HashMap<>();
        data.put("tradeId", "t-1");
        TextStyle result = new TextStyle(data);
        assertEquals("t-1", TextStyle.toMap(result).get("tradeId"));
        result.setStatusMessage("kept");
        // Status code 7 leaves the message that was set before it in place.
        result.setStatusCode(7);
        assertEquals("kept", result.getStatusMessage());
        // Status code -2 replaces the stored message with a fixed value.
        result.setStatusCode(-2);
        assertEquals("", result.getStatusMessage());
    }

    @Test
    public void promptDialogStopsAtItsHiddenLayoutName() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the layout is looked up by a hidden name (ActionDialog.java:72)
        assertThrows(Resources.NotFoundException.class, () -> new ActionDialog(activity));
    }
}
