/*
 * Robolectric tests that drive AdManager2 through SDK init and each ad format (splash, banner,
 * interstitial and reward video). They check the views it adds to the activity's content frame and
 * the slot:type events its listener records. Before every test, setUp clears the shared ad map and
 * installs a fresh listener, because AdManager2 is a singleton whose state would otherwise carry
 * over from one test to the next. Timed behaviour such as countdowns, video length and posted
 * callbacks is advanced by idling the main looper's clock.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.widget.CountdownCircleView;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ad.feed.ui.AdSdkHelper;
import ads.host.view.AdConfig;
import ads.host.view.AdManager2;

@RunWith(RobolectricTestRunner.class)
public class AdsFrameworkTest {
    /**
     * Each event is stored as "slot:type" and the message argument is dropped, so assertions
     * compare only which events fire and in what order.
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private ViewGroup content;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        content = activity.findViewById(android.R.id.content);
        // Removing leftover ads keeps slots opened by earlier tests from answering isAdReady or
        // ads.get here.
        AdManager2.getInstance().ads.clear();
        AdManager2.getInstance().setListener((slot, type, message) -> events.add(slot + ":" + type));
    }

    /**
     * Advances the main looper's clock by the given time and runs every main-thread task that
     * falls due within that span.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The placeholder ad's text view with the given text, under a view. */
    private static View find(View root, String text) {
        // findViewsWithText matches text case-insensitively as a substring, so "Ad" finds the
        // first view in traversal order whose text contains it; the method returns null when no
        // view matches.
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    @Test
    public void sdkInitAnswersOnceEachTimeAlsoAfterAFailedStart() {
        // Clearing the helper singleton makes the first init start from an SDK that is not yet
        // initialized.
        AdSdkHelper.instance = null;
        int[] calls = new int[1];
        // A static switch on the SDK stub: with -1 its start fails, and with 0 it succeeds.
        MiMoNewSdk.failCode = -1;
        AdManager2.getInstance().init("appid", () -> calls[0]++);
        idle(10);
        // A failed start still calls back once and leaves the helper uninitialized, so the next
        // init tries again.
        assertEquals(1, calls[0]);
        assertFalse(AdSdkHelper.getInstance().isInitialized());
        MiMoNewSdk.failCode = 0;
        AdManager2.getInstance().init("appid", () -> calls[0]++);
        idle(10);
        assertEquals(2, calls[0]);
        assertTrue(AdSdkHelper.getInstance().isInitialized());
        // Once the helper is initialized, init answers at once with no idling, and the count
        // reaches 3 before the looper runs.
        AdManager2.getInstance().init("appid", () -> calls[0]++);
        assertEquals(3, calls[0]);
    }

    @Test
    public void splashShowsWithCountdownClicksAndDismisses() {
        // After a short idle, the splash container sits on the content frame with a countdown
        // circle as its topmost child.
        AdConfig splash = AdManager2.getInstance().open("s1", AdConfig.FORMAT_SPLASH, activity);
        idle(10);
        FrameLayout container = (FrameLayout) splash.getView();
        assertEquals(content, container.getParent());
        assertTrue(container.getChildAt(container.getChildCount() - 1) instanceof CountdownCircleView);
        find(container, "Ad").performClick();
        // Idling the whole display time lets the countdown run out, which detaches the container,
        // reports CLOSE after SHOW and CLICK, and drops s1 from the map.
        idle(MMAdSplash.SHOW_MILLIS);
        assertNull(container.getParent());
        assertEquals(List.of("s1:SHOW", "s1:CLICK", "s1:CLOSE"), events);
        assertNull(AdManager2.getInstance().ads.get("s1"));
    }

    @Test
    public void splashWithoutActivityReportsError() {
        // With no activity there is nowhere to place the splash, so the only event is ERROR.
        AdManager2.getInstance().open("s2", AdConfig.FORMAT_SPLASH, null);
        assertEquals(List.of("s2:ERROR"), events);
    }

    @Test
    public void bannerShowsAtBottomClicksClosesAndIsRemovedOnRequest() {
        AdConfig banner = AdManager2.getInstance().open("b1", AdConfig.FORMAT_BANNER, activity);
        idle(10);
        FrameLayout frame = (FrameLayout) banner.getView();
        assertEquals(content, frame.getParent());
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) frame.getLayoutParams()).gravity);
        ViewGroup.LayoutParams ad = frame.getChildAt(0).getLayoutParams();
        // The ad's height is width × 54 / 360 in integer arithmetic; for example, a 720 px width
        // gives 38880 / 360 = 108 px.
        assertEquals(ad.width * 54 / 360, ad.height);
        find(frame, "Ad").performClick();
        find(frame, "Close").performClick();
        assertNull(frame.getParent());
        assertEquals(List.of("b1:LOADED", "b1:SHOW", "b1:CLICK", "b1:CLOSE"), events);

        banner = AdManager2.getInstance().open("b2", AdConfig.FORMAT_BANNER, activity);
        idle(10);
        // Calling closeAd with the slot id detaches the banner even though Close was never
        // clicked.
        AdManager2.getInstance().closeAd("b2");
        assertNull(banner.getView().getParent());
    }

    @Test
    public void shownBannerOpenedAgainStaysOneBannerAndCloses() {
        AdConfig banner = AdManager2.getInstance().open("b3", AdConfig.FORMAT_BANNER, activity);
        idle(10);
        View frame = banner.getView();
        int views = content.getChildCount();
        // Opening a slot that is already shown must not add a second frame, and LOADED and SHOW
        // each appear only once.
        AdManager2.getInstance().open("b3", AdConfig.FORMAT_BANNER, activity);
        idle(10);
        assertEquals(views, content.getChildCount()); // no second frame
        AdManager2.getInstance().closeAd("b3");
        assertNull(frame.getParent());
        assertEquals(List.of("b3:LOADED", "b3:SHOW", "b3:CLOSE"), events);
    }

    @Test
    public void interstitialLoadsShowsClicksClosesAndIsDestroyed() {
        AdManager2.getInstance().load("i1", AdConfig.FORMAT_INTERSTITIAL);
        idle(10);
        assertTrue(AdManager2.getInstance().isAdReady("i1"));
        AdManager2.getInstance().open("i1", AdConfig.FORMAT_INTERSTITIAL, activity);
        // The 500 ms idle lets the show finish before the content frame's last child is taken as
        // the ad's view.
        idle(500);
        View ad = content.getChildAt(content.getChildCount() - 1);
        find(ad, "Ad").performClick();
        find(ad, "Close").performClick();
        assertNull(ad.getParent());
        // In this flow the click is followed by REWARD, and CLOSE comes last.
        assertEquals(List.of("i1:LOADED", "i1:SHOW", "i1:CLICK", "i1:REWARD", "i1:CLOSE"), events);
    }

    @Test
    public void rewardVideoWatchedToTheEndRewards() {
        AdManager2.getInstance().load("r1", AdConfig.FORMAT_REWARD);
        idle(10);
        assertTrue(AdManager2.getInstance().isAdReady("r1"));
        AdManager2.getInstance().open("r1", AdConfig.FORMAT_REWARD, activity);
        // Idling the full video length is what earns REWARD before Close is pressed.
        idle(MMRewardVideoAd.VIDEO_MILLIS);
        find(content, "Close").performClick();
        assertEquals(List.of("r1:LOADED", "r1:SHOW", "r1:REWARD", "r1:CLOSE"), events);
    }

    @Test
    public void rewardVideoClosedEarlyReportsError() {
        AdManager2.getInstance().load("r2", AdConfig.FORMAT_REWARD);
        idle(10);
        AdManager2.getInstance().open("r2", AdConfig.FORMAT_REWARD, activity);
        // Closing before the video ends reports ERROR in place of REWARD, and afterwards the slot
        // no longer counts as ready.
        find(content, "Close").performClick();
        assertEquals(List.of("r2:LOADED", "r2:SHOW", "r2:ERROR", "r2:CLOSE"), events);
        assertFalse(AdManager2.getInstance().isAdReady("r2"));
    }

    @Test
    public void rewardVideoShownWithoutLoadReportsError() {
        // Showing a reward slot that was never loaded reports only ERROR, yet the slot still stays
        // in the ad map.
        AdManager2.getInstance().open("r3", AdConfig.FORMAT_REWARD, activity);
        assertEquals(List.of("r3:ERROR"), events);
        assertNotNull(AdManager2.getInstance().ads.get("r3"));
    }
}
