package com.xiaomi.gamecenter.sdk.web.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.xiaomi.gamecenter.sdk.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * The game-center SDK's web page view: a WebView that keeps the pages it was told to load, so that the back key
 * returns through them, then through the page's own history, then leaves.
 */
public class SdkWebView extends FrameLayout {
    public final HistoryManager historyManager = new HistoryManager();
    private final WebView webView;
    private boolean pageLoaded;

    public SdkWebView(Context context) {
        super(context);
        webView = new WebView(context);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                pageLoaded = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                pageLoaded = true;
            }
        });
        webView.setOnKeyListener(new BackKeyListener(this));
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static boolean isPageLoaded(SdkWebView view) {
        return view.pageLoaded;
    }

    public void loadUrl(String url) {
        historyManager.add(url);
        webView.loadUrl(url);
    }

    public void reportError(String message) {
        Logger.e("SdkWebView", "page error: " + message);
    }

    public WebView getWebView() {
        return webView;
    }

    /** The pages loaded through this view, newest last. */
    public static class HistoryManager {
        private final List<String> urls = new ArrayList<>();

        void add(String url) {
            if (urls.isEmpty() || !urls.get(urls.size() - 1).equals(url)) {
                urls.add(url);
            }
        }

        /** Drops the current page and gives the one before it, or null when there is none. */
        public String gobackHistory() {
            if (urls.size() < 2) {
                return null;
            }
            urls.remove(urls.size() - 1);
            return urls.get(urls.size() - 1);
        }
    }
}
