package com.velvovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;

import com.belviren.AdBridge;
import com.braratra.WebViewActivity;
import com.melvodor.RealNameChecker;
import com.plugin.guest.GuestSocialAgent;
import com.sun.net.httpserver.HttpServer;
import com.talmetec.bridge.AnalyticsManager;
import com.talmetec.bridge.RecordingListener;
import com.torletor.login.SocialAgentManager;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.gamecenter.sdk.ui.MiVerifyActivity;
import com.xiaomi.gamecenter.sdk.ui.PayListActivity;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;
import com.yh.jhds.mi.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import ads.host.view.AdManager2;
import app.config.core.ads.sync.ReportServer;
import app.task.base.config.store.Settings;
import gamesdk.core.api.SdkEvent;

/**
 * The game's activity as the game's scripts call it: each call reaches its module, and what comes back is read from the
 * messages sent to the game. The game's object and method names and the separators are hidden strings (empty here),
 * so a message reads ".(text)".
 */
@RunWith(RobolectricTestRunner.class)
public class GameSdkActivityTest {
    private final List<String> requests = new ArrayList<>();
    private ActivityController<GameSdkActivity> controller;
    private GameSdkActivity game;
    private HttpServer server;
    private String started;

    @Before
    public void setUp() throws Exception {
        // Raises that tag's threshold to ASSERT, so only assert-level messages under it count as
        // loggable.
        ShadowLog.setLoggable("", Log.ASSERT); // the log back end's hidden tag (LogPrinter)
        // Port 0 lets the system pick a free port, which is read back with getAddress().getPort().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The body is read in full before answering. An empty body still leaves the space
            // after the path, which is why the start-up request reads "/ ".
            requests.add(exchange.getRequestURI().getPath() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // Every path gets this same text, so tests tell calls apart by the logged request and
            // by where this text sits inside a message.
            byte[] answer = "{\"code\":1,\"auditSwitch\":\"1\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        // Set before the activity is built, because starting the activity already sends a request
        // to this base URL.
        System.setProperty(Settings.BASE_URL, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        controller = Robolectric.buildActivity(GameSdkActivity.class).setup();
        game = controller.get();
        // The start-up request comes from another thread; if it does not arrive within about 5 s,
        // started stays null.
        await(() -> !requests.isEmpty());
        started = requests.isEmpty() ? null : requests.remove(0);
        // Clears whatever start-up sent, so each test's messages begin at index 0.
        UnityPlayer.messages.clear();
    }

    @After
    public void tearDown() {
        // Runs the activity through the rest of its lifecycle, so it does not stay resumed into
        // the next test.
        controller.pause().stop().destroy();
        server.stop(0);
        System.clearProperty(Settings.BASE_URL);
    }

    /** Runs the main looper until the condition holds (answers come from other threads), at most 5 s. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // 250 rounds of about 20 ms each give roughly 5 s. On timeout it returns quietly, so the
        // assertion after it is what fails.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The sign-in agents are named in an encrypted config under hidden names: loads the guest agent as the manager does. */
    private static GuestSocialAgent guest() throws Exception {
        Method load = SocialAgentManager.class.getDeclaredMethod("loadAgent", String.class);
        load.setAccessible(true);
        load.invoke(SocialAgentManager.getInstance(), GuestSocialAgent.class.getName());
        // The guest agent answers for type 1.
        return (GuestSocialAgent) SocialAgentManager.getInstance().getAgent(1);
    }

    @Test
    public void startJoinsLifecycleEventBusKeysAndPermissions() throws Exception {
        assertEquals(Lifecycle.State.RESUMED, game.getLifecycle().getCurrentState());
        assertEquals("/ ", started); // the SDK's start asked for the IP and city: its URL is hidden, so the base URL
        assertTrue(EventBus.getDefault().isRegistered(game));
        controller.pause().resume();
        assertFalse(game.getKeyEnable()); // keys are ignored right after resume ...
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(game.getKeyEnable()); // ... for 600 ms
        game.onRequestPermissionsResult(1, new String[0], new int[0]); // a cancelled request
        game.requestPermissions(Manifest.permission.CAMERA);
        assertEquals(Arrays.asList(Manifest.permission.CAMERA), Arrays.asList(shadowOf(game).getLastRequestedPermission().requestedPermissions));
        // Before the event's own payload, the game gets one message holding an empty array; the
        // payload of event 17 then arrives as posted.
        EventBus.getDefault().post(new SdkEvent(17, "{\"version\":\"2\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(".({\"\":[]})", ".({\"version\":\"2\"})"), UnityPlayer.messages);
    }

    @Test
    public void theNativeSidesEventsReachTheBridgesListener() {
        List<String> events = new ArrayList<>();
        // dispatch calls the listener at once with the code and both strings, so the check needs
        // no looper step.
        AdBridge.setListener((code, first, second) -> events.add(code + " " + first + " " + second));
        AdBridge.dispatch(3, "Reward", "k1");
        assertEquals(Arrays.asList("3 Reward k1"), events);
    }

    @Test
    public void loginSignsInToTheGameCenterShowsTheBallAndAnswersTheAccount() throws Exception {
        guest();
        controller.pause().resume(); // the activity's callbacks hand the game's activity to the sign-in agents
        game.login(1);
        game.loginAndGetUserInfo(1);
        game.getUserInfo(2); // no agent of type 2
        await(() -> UnityPlayer.messages.size() == 3);
        // login's success and failure texts are hidden (empty); the user info carries the game-center account
        assertEquals(2, UnityPlayer.messages.stream().filter(".()"::equals).count());
        // The one message other than the two login texts is the user info.
        String info = UnityPlayer.messages.stream().filter(m -> !m.equals(".()")).findFirst().get();
        assertTrue(info, info.matches("\\.\\(\\{.*\"account\":\"[0-9]+\".*\\}\\)") && info.contains("\"code\":\"0\""));
        // The ball's view sits two levels under the activity's content view.
        assertSame(game.findViewById(android.R.id.content), ((View) MiFloatManager.mFloatView.getParent()).getParent()); // the ball shows over the game
        // Signing in started the game-center verify screen.
        assertEquals(MiVerifyActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void payAnswersUnpaidAndLostOrderListsAnswer() throws Exception {
        // the player's age level, as the real-name step stores it (under a hidden key, empty here): an adult
        game.getSharedPreferences(game.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit().putString("", "18").commit();
        // orderPay(3) first runs the game-center sign-in, then starts the pay screen.
        game.orderPay(3);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next;
        // Skips started activities until the pay screen's intent; the loop also ends on null when
        // no more were started.
        while ((next = shadowOf(game).getNextStartedActivity()) != null && !PayListActivity.class.getName().equals(next.getComponent().getClassName())) {
            // the game-center sign-in screen runs first
        }
        Robolectric.buildActivity(PayListActivity.class, next).setup();
        await(() -> !UnityPlayer.messages.isEmpty());
        // the pay result texts are hidden: the game gets the trade id
        assertTrue(UnityPlayer.messages.get(0), UnityPlayer.messages.get(0).matches("\\.\\([0-9a-f]{32}\\)"));
        // After the pay is answered, the pay list and the lost trade ids are empty, and the
        // unshipped orders are an empty JSON array.
        assertEquals(0, game.GetPayList().length);
        assertEquals(0, game.GetLostTradeIdList().length);
        assertEquals("[]", game.getUnshippedOrderList());
    }

    @Test
    public void adsReachTheFrameworkAndTheirResultsTheGame() {
        // The banner is created on the looper within 100 ms and kept in AdManager2's ads map under
        // its placement name.
        game.openAd("banner_home");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(AdManager2.getInstance().ads.containsKey("banner_home"));
        // The first readiness check starts loading and returns false; 100 ms later the same
        // placement reports ready.
        assertFalse(game.isAdReady("video_gift")); // loading starts
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(game.isAdReady("video_gift"));
        AdManager2.getInstance().ads.get("banner_home").onClick(); // the user taps the banner
        game.closeAd("banner_home");
        game.openAd("video_gift");
        game.closeAd("video_gift"); // closed before its reward
        shadowOf(Looper.getMainLooper()).idle();
        // After closeAd, the banner's height reads 0.
        assertEquals(0, game.getBannerHeight("banner_home"));
        // The messages follow the calls in order. The video's last message carries null where the
        // banner's carries an empty string.
        assertEquals(Arrays.asList(".(truebanner)", ".(banner_home)", ".()", ".({\"\":\"\"})", ".(truevideo)", ".()", ".({\"\":null})"),
                UnityPlayer.messages);
        // A top of 2000 lies below the screen, so it becomes heightPixels minus the ad's height of
        // 50, which keeps the ad's bottom edge on the screen. Left, width and height stay as
        // given.
        game.openAd("banner_top", 10, 2000, 300, 50); // placed by the game, kept inside the screen
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        FrameLayout.LayoutParams place = (FrameLayout.LayoutParams) AdManager2.getInstance().ads.get("banner_top").view.getLayoutParams();
        int bottom = game.getResources().getDisplayMetrics().heightPixels - 50;
        assertEquals(Arrays.asList(10, bottom, 300, 50), Arrays.asList(place.leftMargin, place.topMargin, place.width, place.height));
        // After the turn, the top margin is worked out again from the new screen height, still
        // height minus 50, and it differs from the portrait value.
        RuntimeEnvironment.setQualifiers("+land"); // the screen turns: the placed ad is laid out again
        controller.configurationChange(game.getResources().getConfiguration());
        place = (FrameLayout.LayoutParams) AdManager2.getInstance().ads.get("banner_top").view.getLayoutParams();
        assertEquals(game.getResources().getDisplayMetrics().heightPixels - 50, place.topMargin);
        assertTrue(place.topMargin != bottom);
    }

    @Test
    public void analyticsCallsReachTheManagersListeners() throws Exception {
        Method load = AnalyticsManager.class.getDeclaredMethod("loadListener", String.class, Context.class);
        load.setAccessible(true);
        // The listener is loaded into the shared AnalyticsManager singleton, with the activity as
        // the Context.
        load.invoke(AnalyticsManager.getInstance(), RecordingListener.class.getName(), game);
        // Drops anything logged while the listener was loaded, so the list holds only the calls
        // below.
        RecordingListener.calls.clear();
        game.TJCustomEvent("e", "v");
        // The JSON string detail is accepted, and the listener logs the event name with the value
        // 5.
        game.TJEventValue("w", "{\"k\":\"1\"}", 5);
        // The game passes the id first and the provider second; the listener receives them as
        // provider then id.
        game.TJProfileSignIn("u1", "qq");
        game.TJBuy("sword", 1, 6);
        game.onPageStart("menu");
        game.startLevel("3");
        // Runs anything the calls posted to the main looper before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("event e v", "value w 5", "sign in qq u1", "buy sword", "page start menu", "start 3"), RecordingListener.calls);
    }

    @Test
    public void theGamesFlaggedEventsReachTheReportServerOnceEach() throws Exception {
        // try-with-resources closes the report server at the end; next() returns one request as
        // "path body".
        try (ReportServer reports = new ReportServer()) {
            // Reporting is on, two event names are flagged, and shop_open is marked realtime.
            ReportServer.configure(game, "{\"report_state\":1,\"flags\":[\"lvl_up\",\"shop_open\"],\"realtime\":[\"shop_open\"]}");
            // Neither the unflagged event nor the empty name appears in the batch.
            game.TJCustomEvent("not_flagged", new HashMap<>(Collections.singletonMap("k", "v")));
            game.TJCustomEvent("");
            game.TJCustomEvent("lvl_up", new HashMap<>(Collections.singletonMap("lv", "3")));
            // lvl_up is held until this realtime event sends both together, in call order and with
            // lvl_up's data.
            game.TJCustomEvent("shop_open"); // a realtime event: what is pending goes out with it
            // Cuts the "/report/events " prefix off to get the JSON array of events.
            JSONArray batch = new JSONArray(reports.next().substring("/report/events ".length()));
            assertEquals(batch.toString(), 2, batch.length());
            assertEquals("lvl_up", batch.getJSONObject(0).getString("event"));
            assertEquals("3", batch.getJSONObject(0).getJSONObject("data").getString("lv"));
            assertEquals("shop_open", batch.getJSONObject(1).getString("event"));
        }
    }

    @Test
    public void realNameAndPagesReachTheirModules() throws Exception {
        // certification posts a JSON body to /certification. The game's message holds the code 1,
        // the server's answer and the status 0, in that order.
        game.certification("name", "11010519491231002X");
        await(() -> !UnityPlayer.messages.isEmpty());
        assertEquals(".(1{\"code\":1,\"auditSwitch\":\"1\"}0)", UnityPlayer.messages.get(0)); // code, answer, status
        assertTrue(requests.get(0), requests.get(0).startsWith("/certification {"));
        game.openAuth();
        // openAuth has initialised RealNameChecker.
        assertTrue(RealNameChecker.inited);
        assertEquals(0, game.authState()); // the game-center answers "not verified"
        // Returns true for this 18-character number ending in X.
        assertTrue(game.identityCardVerification("11010519491231002X"));
        game.openUrl("http://127.0.0.1/page");
        game.openMarket("com.other.game");
        shadowOf(Looper.getMainLooper()).idle();
        List<String> started = new ArrayList<>();
        // Drains every started activity. An explicit intent is logged as its class plus the "url"
        // extra, an implicit one by its data string.
        for (Intent next; (next = shadowOf(game).getNextStartedActivity()) != null; )
            started.add(next.getComponent() != null ? next.getComponent().getClassName() + " " + next.getStringExtra("url") : next.getDataString());
        // containsAll is used because other activities may have been started as well.
        assertTrue(started.toString(), started.containsAll(Arrays.asList(WebViewActivity.class.getName() + " http://127.0.0.1/page",
                "market://details?id=com.other.game")));
        // openDeepLink returns 1 for this URI.
        assertEquals(1, game.openDeepLink("game://open"));
    }

    @Test
    public void configAndDeviceValuesAnswer() throws Exception {
        // initGameConfig(2) fetches the config; the message carries the type 2 once the answer
        // arrives.
        game.initGameConfig(2);
        await(() -> !UnityPlayer.messages.isEmpty());
        assertEquals(".(2)", UnityPlayer.messages.get(0)); // the config arrived, with its type
        // Config values are read from the server's answer, so auditSwitch is "1" and
        // getAuditSwitch is true.
        assertEquals("1", game.getConfigValue("auditSwitch"));
        assertTrue(game.getAuditSwitch());
        assertEquals("com.yh.jhds.mi", game.getPkgName());
        assertEquals("1.0.0", game.getVerName());
        assertEquals("mi", game.getChannel());
        assertEquals("mi", game.getBuyChannel());
        game.openExitGame();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(game.getString(R.string.exit_game_message), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
        // The pay-fail dialog shows its own message string.
        game.showPayFailDialog();
        assertEquals(game.getString(R.string.pay_fail_message), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
        assertFalse(GameSdkActivity.checkHasCutout());
        // With no cutout, the safe rect is Robolectric's whole default screen, 320 by 470.
        assertEquals("0 0 320 470", GameSdkActivity.getScreenSafeRect());
        assertTrue(game.getElapsedRealtime() >= 0);
        // getUuid returns the same value on repeated calls.
        assertEquals(game.getUuid(), game.getUuid());
    }

    @Test
    public void gameServerCallsAnswerUnderTheirEventCode() throws Exception {
        // netCashBindAL posts the session, empty here, and the given id as JSON to /netCashBindAL.
        game.netCashBindAL("al-1");
        game.useCDKey("K7");
        await(() -> UnityPlayer.messages.size() == 2);
        assertEquals("/netCashBindAL {\"session\":\"\",\"al\":\"al-1\"}", requests.get(0));
        assertEquals(".(0netCashBindAL{\"code\":1,\"auditSwitch\":\"1\"})", UnityPlayer.messages.get(0)); // event 7: code, name, answer
        assertEquals(".(0{\"code\":1,\"auditSwitch\":\"1\"}useCDKey)", UnityPlayer.messages.get(1)); // event 14: code, answer, type
        // With the property cleared, the first version request has no base URL to use.
        System.clearProperty(Settings.BASE_URL);
        game.getVerForNet();
        // The server is stopped first, so the address given to setGameSystemUrl refuses the second
        // version request.
        server.stop(0);
        game.setGameSystemUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        game.getVerForNet();
        await(() -> UnityPlayer.messages.size() == 4);
        // no base URL, then no server there: event 17 with an empty answer each time
        assertEquals(Arrays.asList(".()", ".()"), UnityPlayer.messages.subList(2, 4));
    }
}
