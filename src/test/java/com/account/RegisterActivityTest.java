/*
 * Drives RegisterActivity's sign-up through phone, password, confirmation and ID-number fields
 * against a LocalGameServer that answers {"code":0}. After the submit click, the test waits for a
 * toast and inspects the first request body. It then lets the delayed finish run and checks that
 * the account was stored in LoginState. The server is stopped in finally, so a failed assertion
 * does not leave it running.
 */
package com.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.yh.jhds.mi.LocalGameServer;
import com.yh.jhds.mi.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.core.sdk.account.login.LoginState;

/** The four-field sign-up screen against a stand-in account server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Test
    public void theFourFieldScreenRegistersAndCloses() throws Exception {
        LocalGameServer server = new LocalGameServer("{\"code\":0}");
        try {
            RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
            ((EditText) a.findViewById(R.id.phone_input)).setText("u4");
            ((EditText) a.findViewById(R.id.password_input)).setText("pw");
            ((EditText) a.findViewById(R.id.confirm_password_input)).setText("pw");
            ((EditText) a.findViewById(R.id.id_number_input)).setText("110101900307001");
            a.findViewById(R.id.tv_realname_login).performClick();
            // The request is answered off the main thread, so the test blocks until the toast
            // shows that the reply was handled.
            LocalGameServer.await(() -> ShadowToast.getLatestToast() != null);
            // The first recorded request body must parse as JSON and carry a verifyCode field with
            // the expected value.
            assertEquals("", new JSONObject(server.bodies.get(0)).getString("verifyCode"));
            // Advancing the main looper by 1 s runs the delayed step that finishes the screen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(a.isFinishing());
            // The phone field's text becomes the stored account.
            assertEquals("u4", LoginState.getInstance().getAccount());
            // Drains any work still queued before the server is stopped.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            server.stop();
        }
    }
}
