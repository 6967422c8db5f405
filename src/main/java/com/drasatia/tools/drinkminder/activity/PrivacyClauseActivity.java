/*
 * Shows a privacy policy page inside a WebView over a background image, with a back button and a
 * progress bar. The web settings, both client callbacks and the first load are set up together in
 * trackPageView. The clients drive the progress bar: it is shown when a page starts, advanced by
 * load progress and hidden when the page finishes. Links open in the same WebView, the back key
 * walks its history, and the lifecycle overrides pause, resume and finally tear down the WebView.
 * Every lifecycle method here assumes the @BindView fields are already bound.
 */
package com.drasatia.tools.drinkminder.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.http.SslError;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.drasatia.tools.drinkminder.R;
import com.drasatia.tools.drinkminder.custom.FitImageView;
import com.drasatia.tools.drinkminder.util.EventLogger;
import com.drasatia.tools.drinkminder.util.ObjectCache;

/**
 * 隐私政策页面
 */
public class PrivacyClauseActivity extends BaseActivity {

    /**
     * Assigned by the matching ViewBinding constructor and nulled by its unbind; each id must
     * exist in the layout returned by getLayoutId.
     */
    @BindView(R.id.fiv_privacy_clause_bg)
    FitImageView fivPrivacyClauseBg;

    @BindView(R.id.wb)
    WebView mWebView;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    /**
     * Must run after mWebView is bound. Both client objects are field initializers created with
     * the activity instance, so they already exist here.
     */
    private void setUpWebClients() {
        mWebView.setWebViewClient(webViewClient);
        mWebView.setWebChromeClient(webChromeClient);
    }

    //WebChromeClient主要辅助WebView处理Javascript的对话框、网站图标、网站标题以及网页加载进度等
    private WebChromeClient webChromeClient = new WebChromeClient() {

        // Apart from onProgressChanged, every override in this client only delegates to the
        // default WebChromeClient, so dialogs, titles, icons and console output get the platform's
        // default handling.
        @Override
        public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
            return super.onJsAlert(webView, url, message, result);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }

        //当WebView进度改变时更新窗口进度
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // newProgress is a percentage from 0 to 100, which maps directly onto a ProgressBar
            // with its default max of 100.
            progressBar.setProgress(newProgress);
        }

        //Js中调用console.log就会触发此方法
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }
    };

    /**
     * Only onPageStarted, onPageFinished and shouldOverrideUrlLoading add behavior. The remaining
     * overrides delegate to WebViewClient, which in onReceivedSslError cancels the load on a
     * certificate error.
     */
    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            // Paired with onPageStarted below: each new page, including those routed through
            // shouldOverrideUrlLoading, shows the bar again, and this call hides it on completion.
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            super.onScaleChanged(view, oldScale, newScale);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        /**
         * 设置在webView点击打开的新网页时在本界面显示,不跳转到系统浏览器上
         * @param view WevView
         * @param url String
         * @return boolean
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Because the URL is loaded in this same view, the new page enters its back history,
            // which onKeyDown later walks through.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }
    };


    /**
     * KITKAT is API level 19; both automatic image loading and the explicit database path below
     * depend on this check.
     */
    private static boolean isKitKatOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebSettings() {
        WebSettings webSettings = mWebView.getSettings();
        // Without a settings object, every setting stays at its default and the load still
        // proceeds.
        if (webSettings == null) {
            return;
        }
        // Fixing text zoom at 100 keeps page text at its designed size regardless of the system
        // font scale.
        webSettings.setTextZoom(100);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // Images load automatically only on API 19 and later; on older versions this is set to
        // false.
        webSettings.setLoadsImagesAutomatically(isKitKatOrLater());
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        if (!isKitKatOrLater()) {
            // Below API 19 the web database location is set explicitly, inside the app's own
            // database directory.
            webSettings.setDatabasePath(getDatabasePath("html").getPath());
        }
        webSettings.setSavePassword(false);
        webSettings.setSupportZoom(true);
        webSettings.setUserAgentString("");
        // File URLs may be opened, but the two settings below stop pages loaded from file URLs
        // from reading other files or content from other origins.
        webSettings.setAllowFileAccess(true);

        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
    }

    @OnClick(R.id.btn_back)
    void onBack() {
        // Closes the activity outright, without stepping back through the WebView history the way
        // the back key does.
        finish();
    }

    //销毁
    @Override
    protected void onDestroy() {
        // The order is: stop loading, clear state and cache, load a blank page, detach child
        // views, and only then destroy. mWebView is nulled afterwards so the field no longer holds
        // the destroyed view.
        super.onDestroy();
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.clearMatches();
            mWebView.clearHistory();
            mWebView.clearSslPreferences();
            mWebView.clearCache(true);
            mWebView.loadUrl("about:blank");
            mWebView.removeAllViews();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                mWebView.removeJavascriptInterface("AndroidNative");
            }
            mWebView.destroy();
        }
        mWebView = null;
    }

    //处理webView返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Requires a bound mWebView. The back key is consumed only while the WebView has history;
        // otherwise it falls through to the activity's default key handling.
        if (mWebView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //onPause暂停
    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
        // pauseTimers pauses layout, parsing and JavaScript timers for every WebView in the
        // process, not just this one; onResume undoes it with resumeTimers.
        mWebView.pauseTimers();
    }

    //onResume恢复
    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
        mWebView.resumeTimers();
    }

    @Override
    public void initData() {
        // Both calls receive the same label built from the class name.
        ObjectCache.getInstance().clear(this, getClass().getName() + "进入隐私权限页面");
        EventLogger.getInstance().logEvent(this, getClass().getName() + "进入隐私权限页面");
    }

    @Override
    public void initViews() {
        // decodeResource must return a bitmap here, since its width and height are read directly
        // below. fitToRatio gets the image's own dimensions, for example 1080 and 1920.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),R.mipmap.bg_privacy_clause);
        fivPrivacyClauseBg.setImageBitmap(bitmap);
        fivPrivacyClauseBg.fitToRatio(bitmap.getWidth(),bitmap.getHeight());


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_privacy_clause;
    }


    // Configures the web view and loads the privacy policy page
    @Override
    public void trackPageView() {
        Log.d(tag, "initData: privacyPolicyUrl = " + "https://apps.example/privacy/drinkminder/index.html");
        // Settings and clients are applied before loadUrl so that the very first load already runs
        // with JavaScript enabled and drives the progress bar.
        configureWebSettings();
        setUpWebClients();
        mWebView.loadUrl("https://apps.example/privacy/drinkminder/index.html");
    }
}
