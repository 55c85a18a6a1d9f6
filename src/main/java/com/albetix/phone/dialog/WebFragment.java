/*
 * Shows a web page in a bottom panel dialog. setWindowAttributes sizes the window to full width
 * and getHeightRatio of the screen height. onActivityCreated builds a WebView in code, wires its
 * progress bar and title callbacks, adds it to the content frame and loads getUrl(args).
 * Subclasses change the panel height and the url by overriding getHeightRatio and getUrl. mWebView
 * holds the WebView only so that onDestroyView can detach and destroy it when the view goes away.
 */
package com.albetix.phone.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.albetix.phone.AppConfig;
import com.albetix.phone.R;

/**
 * A web page ("web_url") in a bottom panel over the live room, e.g. the room's notice link.
 * The server language is added as "l" unless "web_LanguageSupportDisable" is set; the title bar
 * shows the page title unless "web_title_hide" is set.
 */
public class WebFragment extends AbsDialogFragment {

    /**
     * Set in onActivityCreated and set back to null in onDestroyView, so it is null outside that
     * span.
     */
    private WebView mWebView;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_web_fragment;
    }

    @Override
    public int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    public boolean canCancel() {
        return true;
    }

    /** Part of the screen height the panel takes. */
    protected float getHeightRatio() {
        return 0.6f;
    }

    @Override
    public void setWindowAttributes(Window window) {
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Example: on a screen 2000 pixels high, the default ratio of 0.6 gives a 1200-pixel
        // panel, and WebFragment2's 0.75 gives 1500.
        params.height = (int) (getResources().getDisplayMetrics().heightPixels * getHeightRatio());
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    /** The url to load: web_url, with the server language unless that is disabled. */
    protected String getUrl(Bundle args) {
        String url = args.getString("web_url", "");
        // The language is added only when the url has no l parameter yet, so a url that already
        // names a language keeps it. The separator depends on whether a query is already present:
        // "page" becomes "page?l=" plus the language, and "page?b=1" becomes "page?b=1&l=" plus
        // it.
        if (!args.getBoolean("web_LanguageSupportDisable", false) && !url.contains("?l=") && !url.contains("&l=")) {
            url += (url.contains("?") ? "&" : "?") + "l=" + AppConfig.currentLanguageServer;
        }
        return url;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no arguments an empty Bundle is used, so getUrl gets an empty url and the title bar
        // stays visible, because every flag defaults to false.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        final TextView tvTitle = mRootView.findViewById(R.id.tvWebTitle);
        final ProgressBar progressBar = mRootView.findViewById(R.id.pbWeb);
        mRootView.findViewById(R.id.loWebTitle).setVisibility(args.getBoolean("web_title_hide", false) ? View.GONE : View.VISIBLE);
        mRootView.findViewById(R.id.ivWebClose).setOnClickListener(v -> dismiss());

        // The WebView is created here and added to loWebContent below, and onDestroyView removes
        // it from that parent again before destroying it.
        mWebView = new WebView(mContext);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar hides once loading reaches 100 and shows again when a later load reports
                // lower progress.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Titles that are empty or start with "http" are skipped, so the title bar keeps
                // its previous text instead of showing a url-like title.
                if (!TextUtils.isEmpty(title) && !title.startsWith("http")) {
                    tvTitle.setText(title);
                }
            }
        });
        ((FrameLayout) mRootView.findViewById(R.id.loWebContent)).addView(mWebView,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mWebView.loadUrl(getUrl(args));
    }

    @Override
    public void onDestroyView() {
        // The WebView is removed from its parent before destroy() and the field is then cleared.
        // The null check covers a view destroyed before onActivityCreated ran.
        if (mWebView != null) {
            if (mWebView.getParent() != null) {
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            }
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroyView();
    }
}
