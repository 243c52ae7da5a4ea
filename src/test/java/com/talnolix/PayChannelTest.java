/*
 * Tests GameSdkHelper's pay path through the game-center SDK. startMiPayFor does one of three
 * things: it starts the pay screen, starts the verify screen first when nobody is signed in, or
 * reports an error. Results come back through a ResultCallback that writes them into results.
 * setUp signs the SDK out by reflection, turns the verify flag off, and builds an order whose
 * author and cpOrderId are both "order-7". tearDown resets the test billers to unpaid. After
 * login(), the login result sits at results index 0 and the pay result at index 1.
 */
package com.talnolix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.ui.MiVerifyActivity;
import com.xiaomi.gamecenter.sdk.ui.PayListActivity;
import com.xiaomi.gamecenter.sdk.ui.VerifyFlagStore;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatSettings;
import com.xiaomi.hy.dj.PayTestBillers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import support.sdk.callback.model.AdCallbackImpl;

/** The game-center pay channel: GameSdkHelper, the pay result listener and the login retry. */
@RunWith(RobolectricTestRunner.class)
public class PayChannelTest {
    private final List<String> results = new ArrayList<>();
    private Activity game;
    private GameSdkHelper helper;
    private AdCallbackImpl order;
    private MiBuyInfo buyInfo;

    @Before
    public void setUp() throws Exception {
        // account is a private field on the SDK singleton; setting it to null makes each test
        // start signed out.
        Field account = MiCommplatform.class.getDeclaredField("account");
        account.setAccessible(true);
        account.set(MiCommplatform.getInstance(), null);
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // The verify flag starts off here; tests that want the pay screen right after login turn
        // it on themselves.
        VerifyFlagStore.disable(game.getPackageName());
        FloatSettings.setGuideOff(game, true); // the player turned the float ball's guide off before
        // Errors are recorded as "error <code>" and successes as "paid <result>", in the order
        // they arrive.
        helper = new GameSdkHelper(new GameSdkHelper.ResultCallback() {
            public void onError(int code, String message) {
                results.add("error " + code);
            }

            public void onSuccess(String result) {
                results.add("paid " + result);
            }
        });
        order = new AdCallbackImpl();
        order.setAuthor("order-7");
        buyInfo = new MiBuyInfo();
        buyInfo.setCpOrderId("order-7");
    }

    @After
    public void tearDown() {
        PayTestBillers.unpaid();
    }

    private void login() {
        GameSdkHelper.startLoginFor(helper, game, new GameSdkHelper.ResultCallback() {
            public void onError(int code, String message) {
            }

            public void onSuccess(String uid) {
                results.add("login " + uid);
            }
        });
        // Drops the activity that login started, so runPayScreen sees the pay screen as the next
        // one.
        shadowOf(game).getNextStartedActivity();
    }

    /** Runs the pay screen that the SDK started over the game, as the system would. */
    private PayListActivity runPayScreen() {
        Intent intent = shadowOf(game).getNextStartedActivity();
        // Fails the test unless the next started activity is the pay screen.
        assertEquals(PayListActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PayListActivity.class, intent).setup().get();
    }

    @Test
    public void unpaidAnswerGivesCancelStatus() {
        login();
        VerifyFlagStore.enable(game.getPackageName());
        GameSdkHelper.startMiPayFor(helper, game, order, buyInfo, true);
        // With the billers unpaid, the pay screen finishes at once. The result is error 2 with
        // status 2, and nothing is reported.
        assertTrue(runPayScreen().isFinishing());
        assertEquals("error 2", results.get(1));
        assertEquals(2, order.getStatusCode());
        assertTrue(helper.reportedOrders.isEmpty());
    }

    @Test
    public void notLoggedInLogsInOnceAndPaysAgain() {
        GameSdkHelper.startMiPayFor(helper, game, order, buyInfo, true);
        // Not signed in and retry on: the helper starts the verify screen first.
        Intent verify = shadowOf(game).getNextStartedActivity();
        assertEquals(MiVerifyActivity.class.getName(), verify.getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();
        // Once the looper runs, the float ball is showing.
        assertTrue(MiFloatManager.isFloatShowing(MiFloatManager.getInstance()));
        runPayScreen();
        // the guest account is not real-name verified: the pay screen fails the pay
        assertEquals(List.of("error 1"), results);
        // The order's status code carries the same value as the error code, 1.
        assertEquals(1, order.getStatusCode());
    }

    @Test
    public void notLoggedInWithRetryOffTellsTheCaller() {
        // With retry off, error 2 comes back at once and no activity is started.
        GameSdkHelper.startMiPayFor(helper, game, order, buyInfo, false);
        assertEquals(List.of("error 2"), results);
        assertEquals(null, shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void paidNotifiesAndReportsTheOrder() {
        // The billers are set to paid before the flow starts. Success hands the order id to the
        // callback, sets status 0 and adds the id to reportedOrders.
        PayTestBillers.paid();
        login();
        VerifyFlagStore.enable(game.getPackageName());
        GameSdkHelper.startMiPayFor(helper, game, order, buyInfo, true);
        runPayScreen();
        assertEquals("paid order-7", results.get(1));
        assertEquals(0, order.getStatusCode());
        assertEquals(List.of("order-7"), helper.reportedOrders);
    }
}
