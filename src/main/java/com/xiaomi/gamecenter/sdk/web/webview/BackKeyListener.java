/*
 * Handles the back key for an SdkWebView. A PatchProxy lookup runs first and, when it reports the
 * call as supported, its Boolean result is returned instead of the code below. Otherwise a back
 * key-down on a page not yet loaded is consumed after reporting an error. On a loaded page the
 * listener first asks the web view's history manager for a URL to load, then falls back to the
 * inner WebView's own back navigation.
 */
package com.xiaomi.gamecenter.sdk.web.webview;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u6b1au77d8u8975u8070u8975_2;
import u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975;

public class BackKeyListener implements View.OnKeyListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final SdkWebView webView;

    public BackKeyListener(SdkWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean onKey(final View v, int keyCode, KeyEvent event) {
        // The argument array, the number 2019 and the signature types identify this method to
        // PatchProxy; keyCode is boxed because the array holds objects.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v, new Integer(keyCode), event}, this, changeQuickRedirect, false, 2019, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);

        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else {
            // Only key-down is handled, so the key-up of the same press falls through to return
            // false.
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                if (!SdkWebView.isPageLoaded(this.webView)) {
                    Logger.e(u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 190));
                    this.webView.reportError(u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 80));
                    return true;
                } else {
                    Logger.e(u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 118), u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 231));
                    Logger.e(u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 245));
                    String url = this.webView.historyManager.gobackHistory();
                    Logger.e(u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 185) + url);
                    // A null or empty URL from the history manager skips to the inner WebView's
                    // own history.
                    if (!TextUtils.isEmpty(url)) {
                        this.webView.loadUrl(url);
                        return true;
                    } else if (this.webView.getWebView().canGoBack()) {
                        this.webView.getWebView().goBack();
                        return true;
                    }
                }
            }
            // Returning false leaves the event to default handling, e.g. when the key is not back
            // or neither history had an entry to go to.
            return false;
        }
    }
}
