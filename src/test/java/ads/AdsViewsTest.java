/*
 * Robolectric tests for the views behind the game's ad calls: NativeOverlayView and
 * BannerOverlayView built on a VideoAd with a test bitmap, the SdkManager entry points that route
 * a slot name to a view of its format, and the WebViewActivity description page with its
 * JavaScript interface. setUp clears AdManager2's shared ad map and installs a listener that
 * records slot:type events, so each test sees only its own ads. Where a view cannot find a value
 * it needs, the test pins down the outcome (an exception thrown at a given file and line, an ERROR
 * event, or a view left without its media) rather than a finished layout.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.braratra.WebViewActivity;
import com.yh.jhds.mi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ads.host.view.AdConfig;
import ads.host.view.AdManager2;
import ads.nativeview.BannerOverlayView;
import ads.video.player.host.AdHolder;
import ads.video.player.overlay.VideoAd;
import api.sdk.SdkManager;
import app.ads.host.overlay.nativeview.NativeOverlayView;
import app.config.ads.AdSlot;
import u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.StringDecoder2;

@RunWith(RobolectricTestRunner.class)
public class AdsViewsTest {
    /**
     * Events are stored as "slot:type" with the message dropped, in the order the listener
     * receives them.
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager2.getInstance().ads.clear();
        AdManager2.getInstance().setListener((slot, type, message) -> events.add(slot + ":" + type));
    }

    /**
     * Gives the ad a 40×30 ARGB_8888 bitmap so the views have media without loading anything, and
     * returns the same ad so the call can sit inside a constructor argument.
     */
    private static <T extends VideoAd> T content(T ad) {
        ad.setBitmap(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        return ad;
    }

    @Test
    public void overlayTakesTheGameRectangleAndCloseReleasesIt() {
        AdConfig config = new AdConfig("o1", AdConfig.FORMAT_OVERLAY);
        AdHolder holder = new AdHolder(config, 1);
        holder.state = "placed";
        holder.adType = "card";
        // the game's rectangle goes under the overlay's value names (hidden strings)
        holder.setValue(StringDecoder2.decode(new byte[]{}, 232), "120");
        // The single stored value 120 comes back as the width and as both margins, so the overlay
        // is laid out as a 120 px wide box placed 120 px from the left and from the top.
        NativeOverlayView overlay = new NativeOverlayView(activity, content(new VideoAd(activity, holder)));
        // This open overload takes a view that is already built instead of making one for the
        // format.
        AdManager2.getInstance().open(config, overlay, activity);

        assertEquals(activity.findViewById(android.R.id.content), overlay.getParent());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) overlay.getLayoutParams();
        assertEquals(120, params.width);
        assertEquals(120, params.leftMargin);
        assertEquals(120, params.topMargin);
        // The bitmap that content supplied shows up as an ImageView, the player's first child.
        assertTrue(overlay.player.getChildAt(0) instanceof ImageView);
        AdManager2.getInstance().closeAd("o1");
        assertNull(overlay.getParent());
        // the shown report waits on a hidden value that the overlay's own layout writes over
        assertEquals(List.of("o1:CLOSE"), events);
    }

    /** The game's ad call reaches the view of its format and stops at the line (file:line) where the view throws. */
    private static void assertStopsAt(String line, ThrowingRunnable gameCall) {
        // assertThrows fails the test unless a RuntimeException or one of its subclasses is
        // thrown. The stack trace is then turned into text and searched for the frame in
        // parentheses, such as "(NativeAdView.java:148)", and the whole trace becomes the failure
        // message.
        String stack = Arrays.toString(assertThrows(RuntimeException.class, gameCall).getStackTrace());
        assertTrue(stack, stack.contains("(" + line + ")"));
    }

    @Test
    public void nativeSlotOpensTheCardUpToItsHiddenBackgroundColour() {
        // The test activity is handed to SdkManager before any slot is opened through it.
        SdkManager.getInstance().initContext(activity);
        // NativeAdView.buildLayout parses a hidden colour: Color.parseColor("") throws
        assertStopsAt("NativeAdView.java:148", () -> SdkManager.getInstance().openAd("native_card"));
    }

    @Test
    public void overlayWithoutItsValuesOrBelowTheScreenReportsAnError() {
        // The same SdkManager setup is needed here before the overlay slot is opened.
        SdkManager.getInstance().initContext(activity);
        // NativeOverlayView.layoutAd parses its width, kept under a hidden name that nothing fills
        SdkManager.getInstance().openAd("overlay_1", 10, 20, 300, 200);
        AdHolder holder = new AdHolder(new AdConfig("o2", AdConfig.FORMAT_OVERLAY), 1);
        holder.state = "placed";
        holder.adType = "card";
        holder.setValue(StringDecoder2.decode(new byte[]{}, 232), "100000"); // top margin below the screen
        NativeOverlayView overlay = new NativeOverlayView(activity, content(new VideoAd(activity, holder)));
        // The overlay built with the out-of-range margin ends up with no media set.
        assertFalse(overlay.hasMediaSet());
        // The first ERROR comes from the SdkManager call, and the second from building the o2
        // overlay.
        assertEquals(List.of("overlay_1:ERROR", "o2:ERROR"), events);
    }

    @Test
    public void contentWithoutPlayerReleases() {
        // With a null holder, release still recycles the bitmap that content set on the ad.
        VideoAd ad = content(new VideoAd(activity, null));
        Bitmap bitmap = ad.getBitmap();
        ad.release();
        assertTrue(bitmap.isRecycled());
    }

    @Test
    public void ysSlotOpensTheBannerOverlayWhichWithoutItsDefinitionIsNotLaidOut() {
        SdkManager.getInstance().initContext(activity);
        // BannerOverlayView.applyContent reads its layout definition under a hidden name: none here
        SdkManager.getInstance().openYsAdLimitSize("ys_1", 10, 20, 300, 200, 50);
        // The ad map entry for the slot holds the view the SDK built; the cast fails if that view
        // is any other type.
        BannerOverlayView overlay = (BannerOverlayView) AdManager2.getInstance().ads.get("ys_1").view;
        assertFalse(overlay.hasMediaSet());
    }

    @Test
    public void bannerOverlayBuildsItsFramesAndLogo() {
        AdConfig config = new AdConfig("j1", AdConfig.FORMAT_OVERLAY);
        AdHolder holder = new AdHolder(config, 1);
        // An empty JSON object is enough for the constructor to build its frames and logo.
        holder.setValue(StringDecoder2.decode(new byte[]{}, 232), "{}");
        BannerOverlayView overlay = new BannerOverlayView(activity, content(new VideoAd(activity, holder)));
        // Three child views are built: the media frame holds the image, and the logo layout sits
        // inside the media frame.
        assertEquals(3, overlay.childViews.size());
        assertNotNull(overlay.mediaFrame.findViewById(R.id.ad_image));
        assertEquals(overlay.mediaFrame, overlay.logoLayout.getParent());
        assertNotNull(overlay.logoLayout.findViewById(R.id.ad_logo_icon));
    }

    @Test
    public void descriptionPageLoadsAndSetsTheSlotFlag() {
        // The page reads its URL from this intent extra and loads it into its WebView.
        Intent intent = new Intent(activity, WebViewActivity.class).putExtra("", "file:///android_asset/config.xml");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("file:///android_asset/config.xml", shadowOf(page.webView).getLastLoadedUrl());
        // The page's WebView settings never allow mixed content.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.webView.getSettings().getMixedContentMode());
        WebViewActivity.JsInterface js = (WebViewActivity.JsInterface) shadowOf(page.webView).getJavascriptInterface("");
        // showDescription with this argument sets AdSlot's shared descriptionShown flag.
        js.showDescription("");
        assertTrue(AdSlot.getInstance().descriptionShown);
        // Called with "later", it clears the flag again.
        js.showDescription("later");
        assertFalse(AdSlot.getInstance().descriptionShown);
    }

    @Test
    public void descriptionPageWithoutUrlToastsAndCloses() {
        // Started without a URL, the page shows a toast and finishes itself during setup.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        assertNotNull(ShadowToast.getLatestToast());
        assertTrue(page.isFinishing());
    }
}
