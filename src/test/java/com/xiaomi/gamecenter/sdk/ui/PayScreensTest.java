/*
 * Robolectric tests for the pay-list and verify screens. payScreen registers a call in CallModel
 * whose callback appends "code result" to results, then opens PayListActivity for it.
 * PayTestBillers.pending collects, in order, each billing callback a screen hands out into
 * waiting, so a test can answer them. VerifyFlagStore's per-package flag decides whether a
 * real-name check comes first. The last number tracked by DataCollectFactory shows which event
 * each outcome logged.
 */
package com.xiaomi.gamecenter.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;
import com.xiaomi.gamecenter.sdk.entry.CallModel;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.hy.dj.PayResultCallback;
import com.xiaomi.hy.dj.PayTestBillers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** The SDK's pay and verify screens and their callbacks. */
@RunWith(RobolectricTestRunner.class)
public class PayScreensTest {
    private final List<String> results = new ArrayList<>();
    /**
     * Entry n is the callback of the nth pay request in the test, so answering an index means
     * answering that screen.
     */
    private final List<PayResultCallback> waiting = new ArrayList<>();
    private String pkg;

    @Before
    public void setUp() {
        pkg = RuntimeEnvironment.getApplication().getPackageName();
        PayTestBillers.pending(waiting);
        // Marking the package verified lets payScreen go straight to billing unless a test clears
        // the flag.
        VerifyFlagStore.enable(pkg);
    }

    @After
    public void tearDown() {
        PayTestBillers.unpaid();
    }

    /** Opens the pay screen for a new call whose result the test records. */
    private PayListActivity payScreen() {
        MiBuyInfo buyInfo = new MiBuyInfo();
        buyInfo.setCpOrderId("order-3");
        // The id returned by CallModel.add is passed to the activity as an extra. The lambda joins
        // code and result with one space, so an empty result gives strings such as "-1001 ".
        int callId = CallModel.add(buyInfo, (code, result) -> results.add(code + " " + result));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayListActivity.class)
                .putExtra(PayListActivity.EXTRA_CALL_ID, callId);
        // setup() runs create, start and resume, so the screen's start-up work, including any
        // billing request, has happened before it returns.
        return Robolectric.buildActivity(PayListActivity.class, intent).setup().get();
    }

    private int lastTracked() {
        List<OneTrackNumBean> numbers = DataCollectFactory.getInstance().numbers;
        // Returns the newest tracked number; it throws if nothing has been tracked yet.
        return numbers.get(numbers.size() - 1).num;
    }

    @Test
    public void payResultReachesTheGamesPayCallback() {
        PayListActivity screen = payScreen();
        // Success from the first bill reports code 0, tracks 3083 and finishes the screen.
        waiting.get(0).onSuccess("ok");
        assertEquals(List.of("0 ok"), results);
        assertEquals(3083, lastTracked());
        assertTrue(screen.isFinishing());

        payScreen();
        // Each new screen adds one waiting entry, so indexes 1 and 2 belong to the second and
        // third screens. Code 185 tracks 3085 and code -1 tracks 3084, so 185 is logged apart from
        // other errors.
        waiting.get(1).onError(185, "cancelled");
        assertEquals(3085, lastTracked());
        payScreen();
        waiting.get(2).onError(-1, "failed");
        assertEquals(3084, lastTracked());
        assertEquals(List.of("0 ok", "185 cancelled", "-1 failed"), results);

        PayListActivity other = payScreen();
        // PayResultAltLogCallback reports through the same game callback, filling entries 3 to 5,
        // but tracks its own numbers 3080, 3082 and 3081 for success, 185 and another error.
        new PayResultAltLogCallback(other).onSuccess("alt");
        assertEquals(3080, lastTracked());
        new PayResultAltLogCallback(payScreen()).onError(185, "c");
        assertEquals(3082, lastTracked());
        new PayResultAltLogCallback(payScreen()).onError(3, "f");
        assertEquals(3081, lastTracked());
        assertEquals(List.of("0 alt", "185 c", "3 f"), results.subList(3, 6));
    }

    @Test
    public void realNameCheckBeforePayContinuesOrFails() {
        // With the flag cleared, opening the screen reports -1001 at once, finishes it and never
        // requests a bill.
        VerifyFlagStore.disable(pkg);
        PayListActivity unverified = payScreen();
        // the real-name service answers "not verified"
        assertEquals(List.of("-1001 "), results);
        assertTrue(unverified.isFinishing());
        assertTrue(waiting.isEmpty());

        VerifyFlagStore.enable(pkg);
        PayListActivity screen = payScreen();
        // Clearing the flag after opening shows that the listener's onSuccess itself both requests
        // the second bill and sets the flag again.
        VerifyFlagStore.disable(pkg);
        new PayListRealNameListener(screen).onSuccess();
        assertEquals(2, waiting.size());
        assertTrue(VerifyFlagStore.query(false, pkg));

        new PayRealNameExitListener(screen).onFailure();
        assertEquals("-1001 ", results.get(1));

        List<String> finished = new ArrayList<>();
        PayListActivity last = payScreen();
        // The finish callback passes its own code 9 to the given callback, finishes the screen and
        // removes the call from CallModel.
        new PayRealNameFinishCallback(last, (code, result) -> finished.add("req " + code), 9).onSuccess();
        assertEquals(List.of("req 9"), finished);
        assertTrue(last.isFinishing());
        assertEquals(null, CallModel.get(PayListActivity.getCallId(last)));
    }

    @Test
    public void payLimitNoticeCancelsOrResumes() {
        PayListActivity screen = payScreen();
        // After payScreen there is one waiting entry. Confirming with "other" adds none, and
        // confirming with an empty value resumes billing with a second one; cancelling reports
        // 3106.
        new PayLimitNoticeListener(new PayListActivity.LimitCallback(screen), "other").onConfirm();
        assertEquals(1, waiting.size());
        new PayLimitNoticeListener(new PayListActivity.LimitCallback(screen), "").onConfirm();
        assertEquals(2, waiting.size());
        new PayLimitNoticeListener(new PayListActivity.LimitCallback(screen), "").onCancel();
        assertEquals(List.of("3106 "), results);
    }

    @Test
    public void verifyIdAnswerStartsTheAntiAddictionTimerWithTheAdultFlag() {
        // Clearing the user info first means the value read after the task comes from this run.
        MiAntiSDK.setUserInfo(null);
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        MiVerifyActivity screen = Robolectric.buildActivity(MiVerifyActivity.class,
                MiVerifyActivity.intent(game, "token", 42, "session", 43)).setup().get();
        new VerifyIdRequestTask(screen).run();
        // the service answers "not verified" (407): a minor's timer starts for this user
        UserInfo user = MiAntiSDK.getUserInfo();
        // The intent's 42 and 43 become uid and accountId, and "session" is the session.
        assertEquals("42 43 session", user.uid + " " + user.accountId + " " + user.session);
        assertFalse(user.isAdult());
        assertEquals("play-time watch started for " + pkg + ", adult false",
                ShadowLog.getLogsForTag("MiAntiSDK").get(0).msg);
    }

    @Test
    public void verifiedFlagIsKeptPerPackage() {
        // Querying with false for a package that was never enabled returns false and tracks 2092;
        // after enable, querying with true returns true and tracks 2094.
        assertFalse(VerifyFlagStore.query(false, "other.game"));
        assertEquals(2092, lastTracked());
        VerifyFlagStore.enable("other.game");
        assertTrue(VerifyFlagStore.query(true, "other.game"));
        assertEquals(2094, lastTracked());
        VerifyFlagStore.disable("other.game");
        assertFalse(VerifyFlagStore.query(false, "other.game"));
    }
}
