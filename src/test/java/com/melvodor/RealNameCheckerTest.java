/*
 * Tests how RealNameChecker reacts at start-up and when the login state changes. Robolectric runs
 * the activities and the main looper, and a LocalGameServer answers on 127.0.0.1. setUp clears two
 * process-wide values before each test: the static RealNameChecker.inited flag and the ad-showing
 * flag. Without that, a value left by an earlier test would carry over. tearDown stops the server,
 * but only in tests that started one.
 */
package com.melvodor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.login.LoginActivity;
import com.velvovo.GameSdkActivity;
import com.yh.jhds.mi.LocalGameServer;
import com.yh.jhds.mi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import app.core.sdk.account.config.LaunchConfig;
import app.core.sdk.account.login.LoginState;
import app.core.sdk.main.util.PrefsStore;
import app.core.ui.ad.AdState;

/** The device real-name check at start and on a login-state change, against a stand-in server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class RealNameCheckerTest {

    private Application app;
    private LocalGameServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // inited is static and shared by every RealNameChecker, so it is cleared here to make each
        // test start as if the app had just launched.
        RealNameChecker.inited = false;
        AdState.setAdShowing(false);
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void theGamesOpenAuthOnAFreshInstallOpensTheLoginScreenWhichLeadsToSignUp() {
        GameSdkActivity game = Robolectric.buildActivity(GameSdkActivity.class).setup().get();
        while (shadowOf(app).getNextStartedActivity() != null) ;
        game.openAuth();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), opened.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, opened).setup().get();
        // Two different classes named RegisterActivity are the targets: the register button opens
        // the one in com.privevex, and the real-name button opens the one in com.account.
        login.findViewById(R.id.login_register).performClick();
        assertEquals(com.privevex.RegisterActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        login.findViewById(R.id.login_realname).performClick();
        assertEquals(com.account.RegisterActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withTheLoginSwitchOffItAsksForTheAdOneSecondLaterOnlyWhenAdsAreOn() {
        PrefsStore.putBoolean(LaunchConfig.KEY_LOGIN_ENABLED, false);
        new RealNameChecker().init(app);
        // init runs twice in a row, and the timing checks below still see the ad flag turn on at
        // exactly the 1000 ms mark.
        new RealNameChecker().init(app);
        // Moving 999 ms and then 1 ms brackets the delay: the flag must still be false at 999 ms
        // and true at 1000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertFalse(AdState.isAdShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(AdState.isAdShowing());

        // Both static flags are reset so the second half starts from the same state, now with the
        // ad switch turned off as well.
        AdState.setAdShowing(false);
        RealNameChecker.inited = false;
        PrefsStore.putBoolean(LaunchConfig.KEY_AD_ENABLED, false);
        new RealNameChecker().init(app);
        // Two seconds is well past the 1000 ms delay, so a false flag here means no ad was asked
        // for at all.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(AdState.isAdShowing());
    }

    @Test
    public void aLoginStateChangeSendsTheDeviceQueryToTheServer() throws Exception {
        // The answer's keys and its "ok" status are hidden strings (empty): an empty status is refused and any
        // other differs from the empty "ok", so no answer is taken and nothing is stored.
        server = new LocalGameServer("{\"\":\"ok\"}");
        new RealNameChecker().init(app);
        // Recording an account on the shared LoginState is what triggers the query; the test does
        // not call the checker again after init.
        LoginState.getInstance().record("u2");
        // The server answers on another thread, so this polls until the request path has been
        // recorded.
        LocalGameServer.await(() -> !server.paths.isEmpty());
        // The query travels as the URL-encoded request path; substring(1) drops the leading slash
        // before decoding.
        String query = URLDecoder.decode(server.paths.get(0).substring(1), StandardCharsets.UTF_8.name());
        assertEquals("{\"\":\"\"}", query);
        assertEquals("", PrefsStore.getString("", ""));
    }
}
