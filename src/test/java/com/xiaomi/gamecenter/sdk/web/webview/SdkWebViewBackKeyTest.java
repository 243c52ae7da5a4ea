/*
 * Checks SdkWebView's back-key handling on Robolectric. Each test calls the key listener that the
 * view sets on its inner WebView directly, then reads the shadow WebView's record of loads and
 * goBack calls. The first test expects the view's own list of loaded addresses to be used before
 * the engine history, and the key to be left unhandled once both are used up. The second expects a
 * back press during a load to be swallowed without any navigation.
 */
package com.xiaomi.gamecenter.sdk.web.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class SdkWebViewBackKeyTest {
    private SdkWebView view;
    private WebView webView;
    private ShadowWebView engine;

    @Before
    public void setUp() {
        // A fresh activity for each test gives each test its own SdkWebView, so page lists from
        // one test cannot carry into the next.
        view = new SdkWebView(Robolectric.buildActivity(Activity.class).setup().get());
        webView = view.getWebView();
        engine = shadowOf(webView);
    }

    /** Hands a key to the web view's key listener, as the web engine does on a device. */
    private boolean key(int keyCode) throws Exception {
        // View keeps its listeners in a separate holder object, so reflection reads the holder
        // first and then its key listener; if the view never set any listener the holder is null
        // and the call fails.
        Field info = View.class.getDeclaredField("mListenerInfo");
        info.setAccessible(true);
        Object listeners = info.get(webView);
        Field onKey = listeners.getClass().getDeclaredField("mOnKeyListener");
        onKey.setAccessible(true);
        // Only an ACTION_DOWN event is sent; the returned boolean is whether the listener handled
        // the key.
        return ((View.OnKeyListener) onKey.get(listeners)).onKey(webView, keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    private boolean back() throws Exception {
        return key(KeyEvent.KEYCODE_BACK);
    }

    @Test
    public void backGoesThroughThePagesThenThePageHistoryThenHandsTheKeyOn() throws Exception {
        view.loadUrl("http://127.0.0.1/a");
        view.loadUrl("http://127.0.0.1/b");
        // Finishing the page ends the load, so the next back press is allowed to navigate (compare
        // the second test, where no finish is sent).
        engine.getWebViewClient().onPageFinished(webView, "http://127.0.0.1/b");

        assertTrue(back());
        assertEquals("http://127.0.0.1/a", engine.getLastLoadedUrl());

        // Once the view's page list is used up, back falls to the engine history and is counted as
        // a single goBack call.
        engine.setCanGoBack(true);
        assertTrue(back());
        assertEquals(1, engine.getGoBackInvocations());

        engine.setCanGoBack(false);
        // With no page and no history left, false hands the key on to the activity.
        assertFalse(back());
    }

    @Test
    public void backWhileThePageLoadsIsKeptAndReported() throws Exception {
        view.loadUrl("http://127.0.0.1/a");
        view.loadUrl("http://127.0.0.1/b");
        // No onPageFinished is sent, so /b is still loading when back arrives, even though the
        // engine reports history.
        engine.setCanGoBack(true);

        // The key is consumed, yet the last load stays /b and goBack is never called.
        assertTrue(back());
        assertEquals("http://127.0.0.1/b", engine.getLastLoadedUrl());
        assertEquals(0, engine.getGoBackInvocations());
        // Keys other than back are not handled by the listener.
        assertFalse(key(KeyEvent.KEYCODE_ENTER));
    }
}
