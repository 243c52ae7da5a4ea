/*
 * Tests RewardWebActivity, which loads a reward page in a WebView and gives the page a JavaScript
 * bridge. The bridge calls end the screen: giveReward sets result 2 with the reward, jumpTo sets
 * result 3 with the target, and goback finishes. A main-frame load error shows a retry layout that
 * reloads the page, while a sub-resource error does not. A download first asks for confirmation,
 * and only a confirmed download is passed to DownloadTaskManager. Each test opens the screen
 * through open(), which passes PAGE as an intent extra.
 */
package com.lanririx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.yh.jhds.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.Arrays;

import app.core.device.io.download.DownloadTaskManager;

/** The reward page. Its extra keys and the page's JS object name are hidden strings (empty here). */
@RunWith(RobolectricTestRunner.class)
public class RewardWebActivityTest {

    /**
     * Only compared against the WebView's last loaded URL; nothing is served on it.
     */
    private static final String PAGE = "http://127.0.0.1:9/reward.html";

    private static RewardWebActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RewardWebActivity.class).putExtra("", PAGE);
        return Robolectric.buildActivity(RewardWebActivity.class, intent).setup().get();
    }

    @Test
    public void thePagesCallsEndTheScreenWithTheirResults() {
        RewardWebActivity a = open();
        WebView web = a.findViewById(R.id.web_view);
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        // The page's settings refuse mixed HTTP/HTTPS content.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        // The shadow returns the object the activity registered with addJavascriptInterface, so
        // the test can call its methods as the page would.
        RewardWebActivity.JsBridge bridge = (RewardWebActivity.JsBridge) shadowOf(web).getJavascriptInterface("");
        ShadowActivity shadow = shadowOf(a);
        bridge.giveReward("5");
        // giveReward("5") sets result code 2 and puts "5" in the result intent.
        assertEquals(2, shadow.getResultCode());
        assertEquals("5", shadow.getResultIntent().getStringExtra(""));
        bridge.jumpTo("level2");
        // jumpTo replaces the earlier result with code 3 and the target "level2".
        assertEquals(3, shadow.getResultCode());
        assertEquals("level2", shadow.getResultIntent().getStringExtra(""));
        bridge.goback();
        assertTrue(a.isFinishing());
    }

    @Test
    public void aLoadErrorShowsRetryWhichReloadsThePage() {
        RewardWebActivity a = open();
        WebView web = a.findViewById(R.id.web_view);
        View error = a.findViewById(R.id.error_layout);
        WebResourceRequest image = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> method.getName().equals("isForMainFrame") ? false : null);
        shadowOf(web).getWebViewClient().onReceivedError(web, image, null);
        assertEquals("a failed image leaves the page", View.GONE, error.getVisibility());
        // The older error callback, with code -2, counts as a page failure and shows the error
        // layout.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "unreachable", PAGE);
        assertEquals(View.VISIBLE, error.getVisibility());
        // Retry hides the error layout and loads PAGE again.
        a.findViewById(R.id.retry_text).performClick();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aDownloadAsksFirstThenHandsTheFileToTheDownloadQueue() {
        RewardWebActivity a = open();
        WebView web = a.findViewById(R.id.web_view);
        shadowOf(web).getDownloadListener().onDownloadStart("http://127.0.0.1:9/game.apk", "agent", "", "application/octet-stream", 10);
        ((AlertDialog) ShadowDialog.getLatestDialog()).onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(web).getDownloadListener().onDownloadStart("http://127.0.0.1:9/game.apk", "agent", "", "application/octet-stream", 10);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // Dismissing with back did not stop later downloads from asking again.
        assertTrue("asks again after the back key", ask.isShowing());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The queue takes the file name after a hidden separator (empty here): DownloadTaskManager.java:182 throws.
        try {
            // The confirmed download runs when the main looper is idled. The test expects a
            // StringIndexOutOfBoundsException whose stack passes through
            // DownloadTaskManager.startDownload, which shows the file was handed to the download
            // queue.
            shadowOf(Looper.getMainLooper()).idle();
            fail();
        } catch (StringIndexOutOfBoundsException e) {
            assertTrue(Arrays.stream(e.getStackTrace()).anyMatch(f -> f.getClassName().equals(DownloadTaskManager.class.getName())
                    && f.getMethodName().equals("startDownload")));
        }
    }

    @Test
    public void theRewardButtonEndsWithResultTwo() {
        RewardWebActivity a = open();
        // The button handler does not use its View argument, so null is passed. It ends the screen
        // with result 2, the same code as giveReward.
        a.onFreegetButtonClick(null);
        assertEquals(2, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }
}
