/*
 * Hosts one web page in a WebView that loads at most once, on the first loadData or the first time
 * the tab is shown. The WebView is torn down when the holder is removed or destroyed. The URL
 * arrives as the constructor's extra argument and is read back in processArguments. init() enables
 * JavaScript and DOM storage and drives a progress bar from page progress.
 */
package com.albetix.phone.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.albetix.phone.R;
import com.albetix.phone.http.GenericWebViewClient;

/**
 * A "web" tab of the top navigation: shows the tab's page in a WebView. The page is loaded the
 * first time the tab loads its data, and the WebView is released when the holder goes away.
 */
public class MainUrlViewHolder extends AbsMainChildViewHolder {

    private String mUrl;
    private WebView mWebView;
    private ProgressBar mProgressBar;
    /**
     * This flag makes loadUrl run at most once, even though both loadData() and setShowed(true)
     * call it.
     */
    private boolean mLoaded;

    public MainUrlViewHolder(Context context, ViewGroup parentView, String url) {
        super(context, parentView, url);
    }

    @Override
    public void processArguments(Object... args) {
        mUrl = (String) args[0];
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_main_url;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void init() {
        mWebView = findViewById(R.id.webView);
        mProgressBar = findViewById(R.id.progressBar);
        // If the layout has no WebView, setup stops here, and the null checks in loadData and
        // releaseWebView skip it later.
        if (mWebView == null) {
            return;
        }
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new GenericWebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (mProgressBar != null) {
                    mProgressBar.setProgress(newProgress);
                    // The bar hides at 100 and shows again for any lower value. For example, a new
                    // navigation reporting 40 brings it back.
                    mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();
        // A null or empty URL, or a released WebView, loads nothing and leaves mLoaded false.
        if (!mLoaded && mWebView != null && !TextUtils.isEmpty(mUrl)) {
            mLoaded = true;
            mWebView.loadUrl(mUrl);
        }
    }

    @Override
    public void setShowed(boolean showed) {
        super.setShowed(showed);
        // Because showing calls loadData(), the page loads on first display, and mLoaded prevents
        // repeat loads.
        if (showed) {
            loadData();
        }
    }

    @Override
    public void removeFromParent() {
        super.removeFromParent();
        // Both removal and destruction release the WebView. The null check in releaseWebView turns
        // a second release into a no-op.
        releaseWebView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseWebView();
    }

    private void releaseWebView() {
        if (mWebView == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) mWebView.getParent();
        if (parent != null) {
            // destroy() is meant for a WebView that is out of the view hierarchy, so it is
            // detached first.
            parent.removeView(mWebView);
        }
        mWebView.stopLoading();
        mWebView.destroy();
        // Clearing the field makes later releases and loadData calls skip the destroyed WebView.
        mWebView = null;
    }
}
