/*
 * Exercises com.privevex.RegisterActivity's real-name sign-up: filling the fields, validation
 * toasts, the agreement checkbox and its dialogs, and the register request sent to a
 * LocalGameServer on 127.0.0.1. The request is answered on another thread. So tests first wait
 * with LocalGameServer.await, then move the main looper forward by fixed times to see the toasts
 * and the screen closing. filledRealNameScreen prepares a ready-to-send form; each test varies
 * only the confirm password and the checkbox.
 */
package com.privevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.yh.jhds.mi.LocalGameServer;
import com.yh.jhds.mi.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.core.sdk.account.login.LoginState;

/** The real-name sign-up screen against a stand-in account server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    private LocalGameServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    /**
     * Sets a field's text by view id; the id must belong to an EditText, or the cast throws
     * ClassCastException.
     */
    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Builds a resumed screen with every field filled. Only the confirm password varies, so
     * passing anything but "secret" makes the two passwords differ. The name goes into
     * verify_code_input and is sent as verifyCode.
     */
    private static com.privevex.RegisterActivity filledRealNameScreen(String confirm) {
        com.privevex.RegisterActivity a = Robolectric.buildActivity(com.privevex.RegisterActivity.class).setup().get();
        type(a, R.id.phone_input, "13800000000");
        type(a, R.id.password_input, "secret");
        type(a, R.id.confirm_password_input, confirm);
        type(a, R.id.verify_code_input, "Zhang San");
        type(a, R.id.id_number_input, "110101199003070011");
        return a;
    }

    @Test
    public void registerSendsTheFieldsShowsProgressThenClosesOnSuccess() throws Exception {
        server = new LocalGameServer("{\"code\":0}");
        com.privevex.RegisterActivity a = filledRealNameScreen("secret");
        ((CheckBox) a.findViewById(R.id.agree_checkbox)).setChecked(true);
        a.findViewById(R.id.tv_realname_register).performClick();
        // The progress dialog is already showing right after the click, before any answer has
        // arrived.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // Waits until the server holds the body and the progress dialog has closed, polling for at
        // most LocalGameServer.await's limit.
        LocalGameServer.await(() -> !server.bodies.isEmpty() && !progress.isShowing());
        JSONObject sent = new JSONObject(server.bodies.get(0));
        assertEquals("/register", server.paths.get(0));
        assertEquals("13800000000", sent.getString("account"));
        assertEquals("Zhang San", sent.getString("verifyCode"));
        assertEquals("110101199003070011", sent.getString("idNumber"));
        // One second after the answer, a toast is up and the screen is still open. It finishes
        // within the next second, so the close falls between 1 s and 2 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(ShadowToast.getLatestToast());
        assertFalse(a.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(a.isFinishing());
        // A successful register also records the phone number as the account in the shared
        // LoginState.
        assertEquals("13800000000", LoginState.getInstance().getAccount());
    }

    @Test
    public void aFailureShowsTheServersMessageAndStays() throws Exception {
        // A non-zero code with a message: the server's message text is what the toast shows.
        server = new LocalGameServer("{\"code\":3,\"message\":\"account taken\"}");
        com.privevex.RegisterActivity a = filledRealNameScreen("secret");
        ((CheckBox) a.findViewById(R.id.agree_checkbox)).setChecked(true);
        a.findViewById(R.id.tv_realname_register).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        LocalGameServer.await(() -> !server.bodies.isEmpty() && !progress.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("account taken", ShadowToast.getTextOfLatestToast());
        // Three more seconds pass and the screen still has not finished, so a failure leaves the
        // user on the form.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(a.isFinishing());
    }

    @Test
    public void emptyFieldsOrDifferentPasswordsStopBeforeTheServer() throws Exception {
        server = new LocalGameServer("{\"code\":0}");
        com.privevex.RegisterActivity a = filledRealNameScreen("other");
        ((CheckBox) a.findViewById(R.id.agree_checkbox)).setChecked(true);
        // The first click fails on the password mismatch. The second click, with the name emptied,
        // fails on the empty field. Each failure shows one toast.
        a.findViewById(R.id.tv_realname_register).performClick();
        type(a, R.id.verify_code_input, "");
        a.findViewById(R.id.tv_realname_register).performClick();
        ShadowLooper.idleMainLooper();
        // Two toasts, one per click, and neither click opened the progress dialog or sent anything
        // to the server.
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(server.bodies.isEmpty());
    }

    @Test
    public void anUntickedBoxAsksFirstAndItsYesTicksAndRegisters() throws Exception {
        server = new LocalGameServer("{\"code\":0}");
        com.privevex.RegisterActivity a = filledRealNameScreen("secret");
        // With the box unticked, the click opens an AlertDialog instead of sending.
        a.findViewById(R.id.tv_realname_register).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // The positive button ticks the box and goes on to send the request; exactly one body
        // reaches the server.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((CheckBox) a.findViewById(R.id.agree_checkbox)).isChecked());
        assertFalse("the screen waits for the result", a.isFinishing());
        LocalGameServer.await(() -> !server.bodies.isEmpty());
        assertEquals(1, server.bodies.size());
    }

    @Test
    public void typingAWrongValueShowsItsHintThreeSecondsLater() {
        com.privevex.RegisterActivity a = Robolectric.buildActivity(com.privevex.RegisterActivity.class).setup().get();
        type(a, R.id.password_input, "secret");
        // "secre" differs from "secret", and the hint toast is delayed: none at 2900 ms, one by
        // 3100 ms.
        type(a, R.id.confirm_password_input, "secre");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(ShadowToast.getLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void closeFinishesWhenTickedAndAsksWhenNot() {
        com.privevex.RegisterActivity a = Robolectric.buildActivity(com.privevex.RegisterActivity.class).setup().get();
        // Back with the box unticked opens a dialog; its neutral button only closes the dialog and
        // leaves the screen open.
        a.findViewById(R.id.back_button).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ask.isShowing());
        assertFalse(a.isFinishing());
        ((CheckBox) a.findViewById(R.id.agree_checkbox)).setChecked(true);
        // Once the box is ticked, back finishes the screen straight away, with no dialog.
        a.findViewById(R.id.back_button).performClick();
        assertTrue(a.isFinishing());

        // The com.account RegisterActivity finishes on back without asking, whatever its checkbox
        // state.
        com.account.RegisterActivity b = Robolectric.buildActivity(com.account.RegisterActivity.class).setup().get();
        b.findViewById(R.id.back_button).performClick();
        assertTrue(b.isFinishing());
    }

    @Test
    public void agreementLinksOpenTheirPages() throws Exception {
        server = new LocalGameServer("");
        com.privevex.RegisterActivity a = Robolectric.buildActivity(com.privevex.RegisterActivity.class).setup().get();
        TextView agreement = a.findViewById(R.id.tv_agreement);
        Spanned text = (Spanned) agreement.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Exactly two clickable spans: the first opens the user agreement page, the second the
        // privacy policy page.
        assertEquals(2, links.length);
        links[0].onClick(agreement);
        Intent first = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        links[1].onClick(agreement);
        Intent second = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(first.getDataString().endsWith("/user_agreement.html"));
        assertTrue(second.getDataString().endsWith("/privacy_policy.html"));
        assertTrue(first.getDataString().startsWith("http://127.0.0.1:"));
    }
}
