/*
 * Opens the URL passed in the launching Intent in a WebView with JavaScript enabled, and lets page
 * script report through a bridge object whether a description was shown, copying that flag into
 * the shared AdSlot singleton. onCreate reads the URL before setupWebView runs, because
 * setupWebView either loads it or, when it is absent, shows a locale-dependent toast and finishes.
 * After each page finishes, the client loads a further URL into the same view. On pause, the
 * singleton flag is cleared unless the page reported a shown description.
 */
package com.braratra;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.yh.jhds.mi.R;

import app.config.loader.util.log.Logger2;
import app.config.ads.AdSlot;
import app.core.device.io.text.StringDecoder;
import app.core.device.io.text.StringDecoder2;

public class WebViewActivity extends AppCompatActivity {

    /**
     * Log tag passed to Logger2 by the JavaScript bridge.
     */
    public String TAG = StringDecoder.decode(new byte[] {}, 139);
    public String targetUrl;
    public WebView webView;
    /**
     * Written by the bridge from page script and read in onPause to decide whether to clear the
     * AdSlot flag.
     */
    public boolean descriptionShown = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        findViews();
        Intent intent = getIntent();
        // Must be read before setupWebView, which uses targetUrl; if the extra is missing this is
        // null.
        targetUrl = intent.getStringExtra(StringDecoder2.decode(new byte[] {}, 32));
        setupWebView();
        // loadUrl is asynchronous, so page script has not run yet and the bridge sets this later.
        descriptionShown = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only ever clears the shared flag here; a true value is left in AdSlot when the page
        // reported it.
        if (!descriptionShown) {
            AdSlot.getInstance().setDescriptionShown(false);
        }
    }

    public final void findViews(){
        webView = findViewById(R.id.web_view);
    }


    @SuppressLint("SetJavaScriptEnabled")
    public final void setupWebView() {
        WebSettings settings = webView.getSettings();
        //设置是否允许WebView使用内容URL访问Content.
        settings.setAllowContentAccess(true);
        //设置是否支持文件访问
        settings.setAllowFileAccess(true);
        //设置通过file协议加载的HTML中的js是否可以访问其他file URL的内容
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        //设置WebView的布局算法,只有一个单列布局
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //这个方法是用来设置JS是否可以自动打开窗口的。这个api主要是对js的window.open方法起作用。
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置是否显示缩放控件
        settings.setDisplayZoomControls(false);
        /** 与js交互时用到 **/

        webView.getSettings().setJavaScriptEnabled(true);
        // Bridge methods are called on a WebView background thread, not the UI thread, so
        // JsInterface updates descriptionShown from that thread.
        webView.addJavascriptInterface(new JsInterface(), StringDecoder2.decode(new byte[] {}, 13));
        webView.getSettings().setDomStorageEnabled(true);
        webView.requestFocus();
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= 21) {
            // 不允许HTTPS页面加载HTTP内容
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= 26) {
            //开启网络安全检查
            settings.setSafeBrowsingEnabled(true);
        }

        if (targetUrl != null) {
            webView.loadUrl(targetUrl);
        } else {
            // The device language picks which of two toast messages is shown when no URL was
            // supplied.
            if (getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecoder.decode(new byte[] {}, 101))) {
                Toast.makeText(WebViewActivity.this, StringDecoder2.decode(new byte[] {}, 74), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(WebViewActivity.this, StringDecoder2.decode(new byte[] {}, 0), Toast.LENGTH_SHORT).show();
            }
            // finish() does not return from this method, so the WebViewClient below is still
            // installed.
            finish();
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after every finished page, including each navigation that
                // shouldOverrideUrlLoading reloads into this view.
                view.loadUrl(StringDecoder.decode(new byte[] {}, 251));
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded in this same WebView instead of being handed to another
                // app; returning true tells WebView the app took over the navigation.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
    }

    public final class JsInterface {

        @JavascriptInterface
        public void showDescription(String tip) {
            Logger2.logWarning(TAG, StringDecoder2.decode(new byte[] {}, 148) + targetUrl + StringDecoder2.decode(new byte[] {}, 56) + tip);
            // tip must be non-null because equals is called on it; any value other than the
            // expected one sets both flags to false.
            if (tip.equals(StringDecoder2.decode(new byte[] {}, 38))) {
                descriptionShown = true;
                AdSlot.getInstance().setDescriptionShown(true);
            } else {
                descriptionShown = false;
                AdSlot.getInstance().setDescriptionShown(false);
            }
        }
    }
}
