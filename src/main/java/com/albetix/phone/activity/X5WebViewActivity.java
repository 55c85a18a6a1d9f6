/*
 * Shows a URL passed by intent in a WebView with its own title and back button, stepping back
 * through web history before closing. The forward overloads add the user's uid and token when
 * asked and a language parameter, but only for URLs that ActivityUtils.hasContentHost accepts;
 * they differ in setting flags or starting for a result. WebChromeClients sends the page's file
 * requests to an image picker and keeps the pending callback in uploadMessage or
 * uploadMessageAboveL. onActivityResult hands the picked URIs to whichever callback is set and
 * clears it. Closing through back always sets RESULT_OK with the opening intent.
 */
package com.albetix.phone.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.http.GenericWebViewClient;
import com.albetix.phone.utils.ActivityUtils;
import com.albetix.phone.utils.AndroidBug5497Workaround;
import com.albetix.phone.utils.CommonUtil;
import com.albetix.phone.utils.ScreenDimenUtil;

public class X5WebViewActivity extends AbsActivity {

    private WebView mX5WebView;
    private TextView mTitle;
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;
    private final static int FILE_CHOOSER_RESULT_CODE = 10000;

    public static void forward(Context context, int flag, String url, boolean append) {
        if (append && url != null && ActivityUtils.hasContentHost(context, url)) {
            url += "&uid=" + AppConfig.getInstance().getUid() + "&token=" + AppConfig.getInstance().getToken();
        }
        if (url != null && !url.contains("&l=") && ActivityUtils.hasContentHost(context, url)) {
            url += "&l=" + AppConfig.currentLanguageServer;
        }
        Intent intent = new Intent(context, X5WebViewActivity.class);
        intent.putExtra("url", url);
        intent.setFlags(flag);
        context.startActivity(intent);
    }

    /**
     * Same URL handling as above, without setting intent flags.
     */
    public static void forward(Context context, String url, boolean append) {
        if (append && url != null && ActivityUtils.hasContentHost(context, url)) {
            url += "&uid=" + AppConfig.getInstance().getUid() + "&token=" + AppConfig.getInstance().getToken();
        }
        if (url != null && !url.contains("&l=") && ActivityUtils.hasContentHost(context, url)) {
            url += "&l=" + AppConfig.currentLanguageServer;
        }
        Intent intent = new Intent(context, X5WebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);

    }

    /**
     * context must be an Activity because this overload starts for a result; the caller receives
     * RESULT_OK when the screen is left through back.
     */
    public static void forward(Context context, String url, boolean append, int code) {
        if (append && url != null && ActivityUtils.hasContentHost(context, url)) {
            url += "&uid=" + AppConfig.getInstance().getUid() + "&token=" + AppConfig.getInstance().getToken();
        }
        if (!url.contains("&l=") && ActivityUtils.hasContentHost(context, url)) {
            url += "&l=" + AppConfig.currentLanguageServer;
        }
        Intent intent = new Intent(context, X5WebViewActivity.class);
        intent.putExtra("url", url);
        ((Activity) context).startActivityForResult(intent, code);
    }

    /**
     * Cancelled picks or a missing intent deliver null, which ends the page's pending chooser.
     * When both clip data and a data string are present, the data string replaces the clip list,
     * so a single URI is delivered.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null && clipData.getItemCount() > 0) {
                    // Null clip items leave null slots in the array.
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        if (item != null) {
                            results[i] = item.getUri();
                        }
                    }
                }

                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
        }
        // Clearing the field makes sure each chooser callback is answered at most once.
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }



    /**
     * Only images are offered, whatever accept types the page asked for.
     */
    private void openImageChooserActivity() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_x5_view;
    }

    @Override
    public void main() {
        String url = getIntent().getStringExtra("url");
        LinearLayout mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
        mX5WebView = (WebView) findViewById(R.id.x5WebView);
        mTitle = (TextView) findViewById(R.id.title);
        ImageView btnBack = (ImageView) findViewById(R.id.btnBack);
        btnBack.setOnClickListener(v -> {
            if (mX5WebView.canGoBack()) {
                mX5WebView.goBack();
            } else {
                setResult(RESULT_OK, getIntent());
                finish();
            }
        });

        int statusBarHeight = ScreenDimenUtil.getInstance().getStatusBarHeight();

        FrameLayout.LayoutParams layoutParams =
                (FrameLayout.LayoutParams) mainLayout.getLayoutParams();
        // A top margin equal to the status bar height keeps the content below the status bar.
        layoutParams.setMargins(0, statusBarHeight, 0, 0);
        mainLayout.setLayoutParams(layoutParams);

        WebSettings webSetting = mX5WebView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setDefaultTextEncodingName("utf-8");
        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setLoadWithOverviewMode(true);
        mX5WebView.setWebChromeClient(new WebChromeClients());
        mX5WebView.setWebViewClient(new GenericWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // "copy://" links put the rest of the URL on the clipboard
                if (url.startsWith("copy://")) {
                    CommonUtil.copyToClipBoard(mContext, url.substring(7));
                    return true;
                }
                return false;
            }
        });
        mX5WebView.loadUrl(url);

        AndroidBug5497Workaround.assistActivity(this);
    }

    public class WebChromeClients extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Titles starting with "http" are treated as raw URLs and the title is hidden.
            if (title != null && !title.startsWith("http")) {
                mTitle.setText(title);
                mTitle.setVisibility(View.VISIBLE);
            } else {
                mTitle.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // Returning true commits to answering filePathCallback later, which
            // onActivityResultAboveL does once the picker returns.
            uploadMessageAboveL = filePathCallback;
            openImageChooserActivity();
            return true;
        }

        /**
         * These openFileChooser methods store a single-URI callback that onActivityResult answers
         * with the picked URI or null.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            uploadMessage = uploadMsg;
            openImageChooserActivity();
        }

        public void openFileChooser(ValueCallback valueCallback, String acceptType) {
            uploadMessage = valueCallback;
            openImageChooserActivity();
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            uploadMessage = valueCallback;
            openImageChooserActivity();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            // A result with no pending callback is ignored.
            if (null == uploadMessage && null == uploadMessageAboveL)
                return;
            Uri result = intent == null || resultCode != RESULT_OK ? null
                    : intent.getData();
            // When both callbacks are pending, the multi-URI one is answered and the single-URI
            // one is left as is.
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);

            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView history and closes only when there is none left.
        if (mX5WebView.canGoBack()) {
            mX5WebView.goBack();
        } else {
            setResult(RESULT_OK, getIntent());
            super.onBackPressed();
        }
    }
}
