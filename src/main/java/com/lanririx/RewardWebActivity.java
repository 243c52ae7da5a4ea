/*
 * Shows a web page in a WebView, with a progress indicator, an error panel with a retry control
 * and a title bar, taking the page address, a header flag and a title from launch extras.
 * WebClient and ChromeClient update the shared loadState, progress view, error panel and title as
 * loading goes on. Pages report back through JsBridge, which sets result code 2 or 3 with a data
 * extra, while the back key, the close button and goback all finish the activity. A file input is
 * answered in two steps: ChromeClient stores filePathCallback and opens a chooser, and
 * onActivityResult later delivers the pick. DownloadHandler asks the user before it queues a
 * download with DownloadTaskManager.
 */
package com.lanririx;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yh.jhds.mi.R;

import java.math.BigDecimal;

import app.core.device.io.text.StringDecoder;
import app.core.device.io.text.StringDecoder2;
import app.sdk.base.download.model.TaskRequest;
import app.sdk.base.support.log.Logger2;
import app.core.device.io.download.DownloadTaskManager;

/**
 * 加载启动参数中的网页，并通过 JS 接口回传结果的活动
 */
public class RewardWebActivity extends Activity {
    /**
     * Latest load percentage reported through ChromeClient.onProgressChanged, from 0 to 100 as
     * WebView reports it.
     */
    public int progress;

    /**
     * Passed to startActivityForResult by openFileChooser; onActivityResult only hands a picked
     * file to the page when it sees this code.
     */
    public static final int REQUEST_CODE_FILE_CHOOSER = 0x9001;
    public WebView webView;
    public View progressView = null;
    /**
     * Set by ChromeClient.onShowFileChooser and answered in onActivityResult, which then clears it
     * so the same callback is not invoked a second time.
     */
    public ValueCallback<Uri[]> filePathCallback;
    /**
     * Both onReceivedError overloads set this to 1, and only the retry tap sets it back to 0, so
     * while it is 1 onPageFinished keeps the error panel visible.
     */
    public int loadState = 0;// 加载状态 0 正常 1 出错
    public RelativeLayout errorLayout;
    public TextView retryText;

    /**
     * With RESULT_OK and the chooser code, the picked Uri is sent as a one-element array, or null
     * when the intent carries none. A cancel sends null so the page input can be used again. Any
     * other result code, or RESULT_OK with another request code, returns early and leaves
     * filePathCallback set.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(StringDecoder2.decode(new byte[]{}, 125), StringDecoder2.decode(new byte[]{}, 153) + requestCode + StringDecoder.decode(new byte[]{}, 25));

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode != REQUEST_CODE_FILE_CHOOSER || null == filePathCallback) {
                return;
            }
            Uri result = (data == null ? null : data.getData());
            filePathCallback.onReceiveValue(result == null ? null : new Uri[]{result});
        } else if (resultCode == Activity.RESULT_CANCELED) {
            if (null == filePathCallback) {
                return;
            }
            filePathCallback.onReceiveValue(null);
        } else {
            return;
        }
        // Reached only after the callback has been answered in one of the two branches above.
        filePathCallback = null;
    }

    /**
     * Closes the activity outright with no WebView history navigation; the back key, the close
     * button and JsBridge.goback all end up here.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Takes a View to match the click-handler signature, ignores it and closes through
     * onBackPressed.
     */
    public void onCloseButtonClick(View button) {
        onBackPressed();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        getPackageName();
        setContentView(R.layout.activity_reward_web);
        progressView = findViewById(R.id.progress_bar);

        errorLayout = findViewById(R.id.error_layout);
        retryText = findViewById(R.id.retry_text);
        // The panel starts hidden; only the WebClient error callbacks and onPageFinished with
        // loadState 1 make it visible again.
        errorLayout.setVisibility(View.GONE);

        TextView errorText = findViewById(R.id.error_text);
        if (errorText != null) {
            // When the locale language differs from the StringDecoder value, the layout's error
            // text is replaced; otherwise the layout text stays.
            String language = getResources().getConfiguration().locale.getLanguage();
            if (!language.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 210)))
                errorText.setText(StringDecoder2.decode(new byte[]{}, 140));
        }

        webView = findViewById(R.id.web_view);

        WebSettings settings = webView.getSettings();
        // JavaScript must be on for the JsBridge methods to be reachable from the page.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowContentAccess(true);
        // File access stays allowed while the two lines below stop file-scheme pages from reading
        // other file or cross-origin content.
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDisplayZoomControls(false);//隐藏原生的缩放控件

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setMixedContentMode exists only from API 21, hence the version check.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);//不加载混合内容
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            settings.setSafeBrowsingEnabled(true);
        }

        // Three launch extras: the page address, a header flag that is only tested for non-null,
        // and a title that also picks the zoom and text-scale options.
        Intent intent = getIntent();
        final String url = intent.getStringExtra(StringDecoder2.decode(new byte[]{}, 79));
        final String hideHeader = intent.getStringExtra(StringDecoder.decode(new byte[]{}, 83));
        String currentTitle = intent.getStringExtra(StringDecoder2.decode(new byte[]{}, 92));

        // Pinch zoom is turned on only for two specific title values;
        // setDisplayZoomControls(false) above keeps the on-screen zoom buttons hidden even then.
        if (!TextUtils.isEmpty(currentTitle) && (currentTitle.equals(StringDecoder.decode(new byte[]{}, 57)) || currentTitle.equals(StringDecoder2.decode(new byte[]{}, 223)))) {
            settings.setBuiltInZoomControls(true);//设置内置的缩放控件
        } else {
            settings.setBuiltInZoomControls(false);//设置内置的缩放控件
        }

        // The landscape branch is empty, so text zoom keeps the WebView default in landscape.
        int ori = getResources().getConfiguration().orientation;     //获取屏幕方向
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {

        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {

            // Text zoom scales a 230 percent base by the screen width over an 860-pixel design
            // width, rounded to two places and capped at 1.0. For 720 px: 720/860 = 0.837, rounded
            // to 0.84, which gives 193.2 and setTextZoom(193). For 1080 px: 1.256 is capped at
            // 1.0, which gives 230.
            if (!TextUtils.isEmpty(currentTitle) && currentTitle.equals(StringDecoder2.decode(new byte[]{}, 95))) {
                DisplayMetrics dm = getResources().getDisplayMetrics();
                int width = dm.widthPixels;

                final int DesignDpi = 230;
                final float DesignWidth = 860.0f;

                float density = (float) width / DesignWidth;
                BigDecimal bigDecimal = new BigDecimal(density);
                bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);      // 保留两位小数
                double scale = Math.min(bigDecimal.doubleValue(), 1.0);
                settings.setTextZoom((int) (scale * DesignDpi));
            }
        }

        // Without an address a localized toast is shown and finish is called; finish does not
        // return from onCreate, so the listener and client setup below still run.
        if (url != null) {
            webView.loadUrl(url);
        } else {
            String language = getResources().getConfiguration().locale.getLanguage();
            String str = language.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 210)) ? StringDecoder.decode(new byte[]{}, 211) : StringDecoder.decode(new byte[]{}, 97);

            Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
            finish();
        }

        Logger2.logInfo(StringDecoder.decode(new byte[]{}, 232), StringDecoder2.decode(new byte[]{}, 182) + url);

        // The retry tap fades the text in over 300 ms and hides the panel. It then shows the
        // progress view and resets loadState before reloading, so onPageFinished does not bring
        // the panel back. With an empty address it only hides the panel.
        retryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ObjectAnimator.ofFloat(v, View.ALPHA, new float[]{0.0F, 1.0F}).setDuration(300L).start();
                if (webView != null) {
                    errorLayout.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(url)) {
                        if (progressView != null) {
                            progressView.setVisibility(View.VISIBLE);
                        }
                        loadState = 0;
                        webView.loadUrl(url);
                        return;
                    }
                }
            }
        });

        webView.setWebViewClient(new WebClient());
        webView.setWebChromeClient(new ChromeClient());
        webView.setDownloadListener(new DownloadHandler());
        // Pages reach giveReward, goback and jumpTo through the object registered under this name.
        webView.addJavascriptInterface(new JsBridge(), StringDecoder.decode(new byte[]{}, 114));

        // onReceivedTitle checks a launch extra of its own before it replaces this header text.
        if (currentTitle != null) {
            TextView title = findViewById(R.id.reward_title);
            title.setText(currentTitle);
        }

        // Any non-null header flag removes the close button and lays the WebView out to fill the
        // space below title_bar with zero margins, replacing its layout params from the XML.
        if (hideHeader != null) {
            ImageButton closeButton = findViewById(R.id.close_button);
            if (closeButton != null) {
                ViewGroup parent = (ViewGroup) closeButton.getParent();
                if (parent != null) {
                    parent.removeView(closeButton);
                }

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                layoutParams.addRule(RelativeLayout.BELOW, R.id.title_bar);
                layoutParams.setMargins(0, 0, 0, 0);
                webView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Same result code 2 that giveReward uses, but with no data intent, and the activity closes
     * right away.
     */
    public void onFreegetButtonClick(View button) {
        setResult(2);
        finish();
    }

    /**
     * The back key is consumed and closes the activity; every other key gets the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Wraps the action, category and MIME type intent in a system chooser; the pick comes back
     * through onActivityResult under REQUEST_CODE_FILE_CHOOSER.
     */
    public final void openFileChooser() {
        Intent i = new Intent(StringDecoder2.decode(new byte[]{}, 219));
        i.addCategory(StringDecoder.decode(new byte[]{}, 15));
        i.setType(StringDecoder2.decode(new byte[]{}, 233));
        startActivityForResult(Intent.createChooser(i, StringDecoder.decode(new byte[]{}, 169)), REQUEST_CODE_FILE_CHOOSER);
    }

    public final class JsBridge {
        public JsBridge() {
        }

        @JavascriptInterface
        public void giveReward(String data) {
            Intent outData = new Intent();
            outData.putExtra(StringDecoder2.decode(new byte[]{}, 170), data);
            setResult(2, outData);
        }

        @JavascriptInterface
        public void goback() {
            onBackPressed();
        }

        @JavascriptInterface
        public void jumpTo(String data) {
            Intent outData = new Intent();
            outData.putExtra(StringDecoder.decode(new byte[]{}, 11), data);
            setResult(3, outData);
        }
    }

    /**
     * Keeps at most one prompt open at a time; downloadUrl is overwritten on every
     * onDownloadStart, so a second download while the dialog is up changes which address the open
     * dialog will fetch, without showing a new dialog.
     */
    public class DownloadHandler implements DownloadListener {

        public Dialog promptDialog;
        public String downloadUrl;

        public DownloadHandler() {
        }

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            showDownloadPrompt(url);
        }

        public final void showDownloadPrompt(String url) {
            downloadUrl = url;

            // The labels switch to a second set when the locale language differs from the
            // StringDecoder2 value.
            if (promptDialog == null) {
                String title = StringDecoder2.decode(new byte[]{}, 73);
                String message = StringDecoder2.decode(new byte[]{}, 245);
                String confirmLabel = StringDecoder.decode(new byte[]{}, 241);
                String cancelLabel = StringDecoder2.decode(new byte[]{}, 180);

                String language = getResources().getConfiguration().locale.getLanguage();
                if (!language.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 26))) {

                    title = StringDecoder.decode(new byte[]{}, 189);
                    message = StringDecoder.decode(new byte[]{}, 1);
                    confirmLabel = StringDecoder.decode(new byte[]{}, 96);
                    cancelLabel = StringDecoder.decode(new byte[]{}, 242);
                }
                // show() returns the dialog it builds, so it is stored here. The confirm, cancel
                // and dismiss paths all set promptDialog back to null so the next download prompts
                // again.
                promptDialog = new AlertDialog.Builder(RewardWebActivity.this).setTitle(title).setMessage(message).setPositiveButton(confirmLabel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startDownloadTask(downloadUrl);
                        promptDialog = null;
                    }
                }).setNegativeButton(cancelLabel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        promptDialog = null;
                    }

                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        promptDialog = null;
                    }
                }).show();
                // Touching outside does not close the dialog, but the back key still cancels it,
                // which goes through onCancel.
                promptDialog.setCanceledOnTouchOutside(false);
            }

        }

        /**
         * The task name depends on the locale language, and the category ends with the current
         * milliseconds, so tasks queued in different milliseconds get different categories.
         */
        public final void startDownloadTask(String url) {
            TaskRequest request = new TaskRequest();
            request.priority = 0;
            request.threadCount = 0;
            request.wifiOnly = 1;

            String language = getResources().getConfiguration().locale.getLanguage();
            request.name = language.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 193)) ? StringDecoder.decode(new byte[]{}, 128) : StringDecoder.decode(new byte[]{}, 161);
            request.url = url;
            request.resumable = 0;

            DownloadTaskManager taskManager = DownloadTaskManager.getInstance(RewardWebActivity.this);
            DownloadTaskManager.TaskInfo task = new DownloadTaskManager.TaskInfo(request.url);
            task.setName(request.name);
            task.setCategory(StringDecoder2.decode(new byte[]{}, 192) + System.currentTimeMillis());
            taskManager.enqueue(task);
        }
    }

    public class WebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d(StringDecoder2.decode(new byte[]{}, 90), StringDecoder.decode(new byte[]{}, 54));

            errorLayout.setVisibility(View.GONE);

            if (url.startsWith(StringDecoder.decode(new byte[]{}, 98)) ||
                    url.startsWith(StringDecoder.decode(new byte[]{}, 192))) {
                return false;
            }

            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(StringDecoder2.decode(new byte[]{}, 170), uri);
                startActivity(intent);
            } catch (Exception e) {
                return false;
            }

            return true;
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            Log.d(StringDecoder.decode(new byte[]{}, 229), StringDecoder.decode(new byte[]{}, 17));

            // Each new page hides a leftover error panel and shows the progress view until
            // onPageFinished.
            errorLayout.setVisibility(View.GONE);

            if (progressView != null) {
                progressView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d(StringDecoder2.decode(new byte[]{}, 59), StringDecoder.decode(new byte[]{}, 59));

            if (progressView != null) {
                progressView.setVisibility(View.GONE);
            }

            // onPageFinished also fires for the fallback loads that onReceivedError starts, so the
            // panel is shown again here while loadState is 1.
            if (loadState == 1) {
                if (errorLayout != null) {
                    errorLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        @TargetApi(Build.VERSION_CODES.M)
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            Log.d(StringDecoder.decode(new byte[]{}, 131), StringDecoder2.decode(new byte[]{}, 120) + error);
            if (!request.isForMainFrame()) {
                return;
            }

            loadState = 1;
            if (progressView != null) {
                progressView.setVisibility(View.GONE);
            }

            if (view != null) {
                view.loadUrl(StringDecoder2.decode(new byte[]{}, 95));
                webView.loadUrl(StringDecoder2.decode(new byte[]{}, 89) + StringDecoder2.decode(new byte[]{}, 108));
            }

            if (errorLayout != null) {
                errorLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Log.d(StringDecoder.decode(new byte[]{}, 63), StringDecoder2.decode(new byte[]{}, 175) + description);

            loadState = 1;

            if (progressView != null) {
                progressView.setVisibility(View.GONE);
            }

            if (view != null) {
                view.loadUrl(StringDecoder2.decode(new byte[]{}, 105));
                webView.loadUrl(StringDecoder2.decode(new byte[]{}, 132) + StringDecoder2.decode(new byte[]{}, 31));
            }

            if (errorLayout != null) {
                errorLayout.setVisibility(View.VISIBLE);
            }

        }
    }

    public class ChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            Log.d(StringDecoder.decode(new byte[]{}, 151), StringDecoder2.decode(new byte[]{}, 200) + newProgress);
            // Only stored; the progress view itself is toggled by WebClient.
            progress = newProgress;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

            Log.d(StringDecoder.decode(new byte[]{}, 213), StringDecoder2.decode(new byte[]{}, 159) + title);

            // The page title replaces the header text only when this launch extra is missing or
            // empty.
            String extraTitle = getIntent().getStringExtra(StringDecoder2.decode(new byte[]{}, 58));

            TextView text = findViewById(R.id.reward_title);
            if (extraTitle == null || extraTitle.length() == 0) {
                text.setText(title);
            }
        }


        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // Shows the page alert as a native dialog with localized labels. The key listener
            // returns true for every key, back included, and the dialog cannot be cancelled, so
            // only its button closes it. result.confirm() is called at once, so the page script
            // goes on without waiting for the dialog, and returning true keeps WebView from
            // showing its own alert.
            Log.d(StringDecoder2.decode(new byte[]{}, 208), StringDecoder2.decode(new byte[]{}, 197) + message);

            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            String title = StringDecoder2.decode(new byte[]{}, 225);
            String buttonLabel = StringDecoder.decode(new byte[]{}, 41);

            String language = getResources().getConfiguration().locale.getLanguage();
            if (!language.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 152))) {
                title = StringDecoder2.decode(new byte[]{}, 170);
                buttonLabel = StringDecoder.decode(new byte[]{}, 203);
            }

            builder.setTitle(title).setMessage(message).setPositiveButton(buttonLabel, null);
            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    Log.v(StringDecoder.decode(new byte[]{}, 150), StringDecoder2.decode(new byte[]{}, 51) + keyCode + StringDecoder.decode(new byte[]{}, 225) + event);

                    return true;
                }
            });

            builder.setCancelable(false);
            builder.create().show();
            result.confirm();

            return true;
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams fileChooserParams) {
            Log.d(StringDecoder2.decode(new byte[]{}, 30), StringDecoder2.decode(new byte[]{}, 206));

            // Replaces any earlier pending callback; returning true tells WebView that this
            // callback will be answered, which onActivityResult does.
            filePathCallback = callback;
            RewardWebActivity.this.openFileChooser();

            return true;
        }
    }
}
