/*
 * Shows a web page inside the app in a WebView that main creates and adds to rootView. The url
 * comes from the intent's "url" extra, and main appends the local language as "&l=" when the url
 * lacks one and passes hasContentHost. File-chooser requests from the page go through
 * ProcessImageUtil, and the picked file returns to whichever of the two pending ValueCallback
 * fields is set. Permission requests from origins that fail hasContentHost are denied; the rest
 * ask for runtime permissions first and then grant. MyWebViewClient keeps every link inside this
 * WebView, records a stack of visited http(s) urls and cancels pages with SSL errors. Back closes
 * the activity with RESULT_OK.
 */
package com.albetix.phone.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.RequiresApi;

import com.hjq.toast.ToastUtils;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.http.GenericWebViewClient;
import com.albetix.phone.interfaces.ImageResultCallback;
import com.albetix.phone.utils.ActivityUtils;
import com.albetix.phone.utils.AndroidBug5497Workaround;
import com.albetix.phone.utils.ProcessImageUtil;
import com.albetix.phone.utils.WordUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Web网页
 */

public class WebViewActivity extends AbsActivity {

    /**
     * Request code that openImageChooserActivity passes to startActivityForResult.
     */
    private final int CHOOSE = 100;
    private final int CHOOSE_ANDROID_5 = 200;
    private ProgressBar mProgressBar;
    private WebView mWebView;
    /**
     * Pending single-Uri callback from openFileChooser. It is set when the page asks for a file
     * and nulled once a picked file is delivered.
     */
    private ValueCallback<Uri> mValueCallback;
    /**
     * Pending Uri-array callback from onShowFileChooser, handled the same way as mValueCallback.
     */
    private ValueCallback<Uri[]> mValueCallback2;
    private ProcessImageUtil mImageUtil;
    private MyWebViewClient mWebViewClient;

    public static void forward(Context context, String url) {
        url += "&uid=" + AppConfig.getInstance().getUid() + "&token=" + AppConfig.getInstance().getToken();
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
    /**
     * Passes the url unchanged, with no uid or token.
     */
    public static void forward2(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
    public static void forward2(Context context, String url, int intentFlag) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.setFlags(intentFlag);
        context.startActivity(intent);
    }

    /**
     * Hands the url to whatever app handles ACTION_VIEW, not to this activity.
     */
    public static void forward3(Context context, String url) {
        Uri u = Uri.parse(url);
        context.startActivity(new Intent(Intent.ACTION_VIEW, u));
    }
    /**
     * The web_title_hide extra becomes the first header title in main, in place of the loading
     * text.
     */
    public static void forward4(Context context, String url, String webTitleHide) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("web_title_hide", webTitleHide);
        context.startActivity(intent);
    }
    public static void forward4(Context context, String url, String webTitleHide, int intentFlag) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.setFlags(intentFlag);
        intent.putExtra("web_title_hide", webTitleHide);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public void main() {
        mImageUtil = new ProcessImageUtil(this);
        mImageUtil.setImageResultCallback(new ImageResultCallback() {
            @Override
            public void beforeCamera() {

            }

            @Override
            public void onSuccess(File file) {
                // A picked file is turned into a file Uri. Each pending callback receives it and
                // is then nulled so it is answered once. The array form goes through parseResult
                // with an Intent that carries the Uri.
                if (file != null) {
                    Uri uri = Uri.fromFile(file);
                    if (mValueCallback != null) {
                        mValueCallback.onReceiveValue(uri);
                        mValueCallback = null;
                    }
                    if (mValueCallback2 != null) {
                        Intent intent = new Intent();
                        intent.setData(uri);
                        mValueCallback2.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(RESULT_OK, intent));
                        mValueCallback2 = null;
                    }

                } else {
                    // A null file is passed to the page as null, which the WebView reads as a
                    // cancelled pick.
                    if (mValueCallback != null) {
                        mValueCallback.onReceiveValue(null);
                    }
                    if (mValueCallback2 != null) {
                        mValueCallback2.onReceiveValue(null);
                    }
                }
            }

            @Override
            public void onFailure() {
                // On failure, null again tells the page that no file was chosen.
                if (mValueCallback != null) {
                    mValueCallback.onReceiveValue(null);
                }
                if (mValueCallback2 != null) {
                    mValueCallback2.onReceiveValue(null);
                }
            }
        });
        // 获取url
        String url = getIntent().getStringExtra("url");
        // 处理多语言
        if (!url.contains("&l=") && ActivityUtils.hasContentHost(mContext, url)) {
            // 默认带上本地多语言设置
            url = url + "&l=" + AppConfig.currentLanguageServer;
        }

        LinearLayout rootView = findViewById(R.id.rootView);
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mProgressBar = findViewById(R.id.progressbar);
        // The WebView is sized MATCH_PARENT in both directions inside rootView.
        mWebView = new WebView(this);
        //监听
        mWebViewClient = new MyWebViewClient();
        LinearLayout.LayoutParams mWebViewLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mWebView.setLayoutParams(mWebViewLayoutParams);
        rootView.addView(mWebView);

        // 设置标题
        String title = getIntent().getStringExtra("web_title_hide");
        // This title is only the starting text; onReceivedTitle and onPageFinished later replace
        // it with the page's own title.
        if (title != null && title.length() > 0) {
            setTitle(title);
        } else {
            setTitle(WordUtil.getString(R.string.loading));
        }

        mWebView.setWebViewClient(mWebViewClient);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                // The page's origin must pass hasContentHost. A request with no origin, or from
                // any other host, is denied at once and asks the user for nothing.
                if (request.getOrigin() == null || !ActivityUtils.hasContentHost(mContext, request.getOrigin().toString())) {
                    request.deny();
                    return;
                }
                // Apps targeting API 33 or higher ask for the READ_MEDIA_* permissions instead of
                // external storage. Once mImageUtil gets the permissions, the Runnable grants
                // every resource the page asked for.
                if (getApplicationInfo().targetSdkVersion >= 33) {
                    mImageUtil.requestPermissions(
                            new String[] { Manifest.permission.READ_MEDIA_IMAGES,
                                    Manifest.permission.READ_MEDIA_VIDEO,
                                    Manifest.permission.READ_MEDIA_AUDIO,
                                    Manifest.permission.CAMERA,
                                    Manifest.permission.RECORD_AUDIO }, new Runnable() {
                                public void run() {
                                    request.grant(request.getResources());
                                    request.getOrigin();
                                }
                            });
                }
                else {
                    mImageUtil.requestPermissions(
                            new String[] { Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.CAMERA,
                                    Manifest.permission.RECORD_AUDIO },
                            new Runnable() {
                                public void run() {
                                    request.grant(request.getResources());
                                    request.getOrigin();
                                }
                            });
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; below that, its value tracks the page's load progress.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setProgress(newProgress);
                }
            }

            // Every title the page reports replaces the header title.
            @Override
            public void onReceivedTitle(WebView view, String title) {
                setTitle(title);
            }


            // Older single-file hook: it stores the callback and opens the album picker.
            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                mValueCallback = valueCallback;
                mImageUtil.getImageByAlumb();
            }


            @RequiresApi(api = 21)
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
                // Returning true tells the WebView that the app will answer the callback, which
                // mImageUtil's result callback then does.
                mValueCallback2 = valueCallback;
                mImageUtil.getImageByAlumb(false, true);
                return true;
            }
        });
        // JavaScript, DOM storage and file and content access are on, and mixed content is never
        // loaded. Pages can also open windows from script.
        mWebView.getSettings().setJavaScriptEnabled(true);//支持javascript
        mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setAllowContentAccess(true); //是否可访问Content Provider的资源
        mWebView.getSettings().setAllowFileAccess(true);    //是否可访问本地文件
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 加载需要显示的网页
        mWebView.loadUrl(url);
        AndroidBug5497Workaround.assistActivity(this);
    }

    //判断是否需要退出当前界面
    private boolean isNeedExitActivity(){
        // Returns true only when the current url contains one of the three query fragments below.
        // With no WebView or an empty url it returns false.
        boolean bool = false;
        if (mWebView != null) {
            String url = mWebView.getUrl();
            if (!TextUtils.isEmpty(url)) {
                if (url.contains("g=Appapi&m=Auth&a=success")) {
                    // 认主成功
                    bool = true;
                }
                else if (url.contains("g=Appapi&m=Family&a=home")) {
                    // 家族
                    bool = true;
                }
                else if (url.contains("vipy=1#/")) {
                    // 购买vip
                    bool = true;
                }
            }
        }
        return bool;
    }

    @Override
    public void onBackPressed() {
        // Back does not step through the WebView's history; it goes straight to pageGoBack.
        pageGoBack(mWebView, mWebViewClient);
    }

    public boolean pageGoBack(WebView web, MyWebViewClient client) {
        // With a null client or WebView it returns false and the activity stays open. Otherwise
        // both branches set RESULT_OK with the starting intent, finish, and return false.
        if (client == null || web == null) {
            return false;
        }
        if (isNeedExitActivity()) {
            setResult(RESULT_OK, getIntent());
            finish();
            return false;
        }
        setResult(RESULT_OK, getIntent());
        finish();
        return false;
    }


    /**
     * Puts the text on the clipboard as plain text labelled "text", then shows a toast.
     */
    private void copy(String copyStr) {
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("text", copyStr);
        cmb.setPrimaryClip(clipData);
        ToastUtils.show(getString(R.string.publictool_copy_success));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * RESULT_OK passes the Uri from data, or null if data is missing; any other result passes
     * null. The callback is then cleared.
     */
    private void processResult(int resultCode, Intent data) {
        if (mValueCallback == null) {
            return;
        }
        Uri result = null;
        if (resultCode == RESULT_OK) {
            if (data != null) {
                result = data.getData();
            }
            mValueCallback.onReceiveValue(result);
        } else {
            mValueCallback.onReceiveValue(result);
        }
        mValueCallback = null;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void processResultAndroid5(int resultCode, Intent data) {
        // Only RESULT_OK with non-null data is parsed into a Uri array; everything else sends
        // null. The callback is cleared afterwards.
        if (mValueCallback2 == null) {
            return;
        }
        if (resultCode == RESULT_OK && data != null) {
            mValueCallback2.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
        } else {
            mValueCallback2.onReceiveValue(null);
        }
        mValueCallback2 = null;
    }

    /**
     * Stores the callback and starts a chooser for an ACTION_PICK image Intent under request code
     * CHOOSE.
     */
    private void openImageChooserActivity(ValueCallback<Uri> valueCallback) {
        mValueCallback = valueCallback;
        Intent i = new Intent();
        i.setAction(Intent.ACTION_PICK);
        i.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, WordUtil.getString(R.string.choose_flie)), CHOOSE);
    }

    /**
     * True only when the WebView exists and has history to go back to.
     */
    public boolean canGoBack() {
        return mWebView != null && mWebView.canGoBack();
    }

    public class MyWebViewClient extends GenericWebViewClient {
        /**
         * History of visited http(s) urls, with the latest at the top. recordUrl pushes onto it
         * and popLastPageUrl takes from it.
         */
        private final java.util.Stack<String> mUrls;

        private List<String> mTempUrls = new ArrayList<>();
        private String mShowingUrl;
        private boolean mIsLoading;
        private String startUrl;

        /**
         * When the next recorded url equals this value, that url is not pushed and this field is
         * reset.
         */
        private String mUrlBeforeRedirect;

        public MyWebViewClient() {
            mUrls = new Stack<>();

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling makes any page with a certificate error fail to load, with no prompt.
            handler.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Each page start is recorded into the history stack before startUrl is updated.
            recordUrl(url);
            startUrl = url;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Network image loading is switched back on after every finished page.
            view.getSettings().setBlockNetworkImage(false);
            // Only titles shorter than 30 characters replace the header, so long titles keep
            // whatever was shown before.
            if (view.getTitle() != null && view.getTitle().length() < 30) {
                setTitle(view.getTitle());
            }
        }

        private String getLastPageUrl() {
            synchronized (this) {
                // Returns the top url, or null when the stack is empty.
                return mUrls.size() > 0 ? mUrls.peek() : null;
            }
        }

        /**
         * Needs at least two entries. It drops the current page and returns the one below it: [A,
         * B, C] returns B and leaves [A]. Loading B pushes it again through onPageStarted.
         */
        public String popLastPageUrl() {
            if (mUrls.size() >= 2) {
                mUrls.pop();
                return mUrls.pop();
            } else {
                return null;
            }
        }

        private void recordUrl(String url) {
            mShowingUrl = url;
            // mShowingUrl is updated even for urls that are not recorded. Empty urls, and urls
            // equal to the top one ignoring case, are skipped, so a reload adds no duplicate.
            if (TextUtils.isEmpty(url) || url.equalsIgnoreCase(getLastPageUrl())) {
                return;
            }

            // startsWith("http") already covers https, so only non-web schemes such as file: or
            // about: stop here.
            if (!url.startsWith("http") && !url.startsWith("https")) {
                return;
            }

            if (!TextUtils.isEmpty(mUrlBeforeRedirect)
                    && mUrlBeforeRedirect.equals(url)) {
                // we should ignore the redirect used method like 'replace()' in
                // javascript
                // add should remove them from the history
                mUrlBeforeRedirect = null;
                return;
            }

            mUrls.push(url);
        }

        @SuppressLint("LongLogTag")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link loads in this same WebView. Returning true keeps the system from also
            // handling the url.
            view.loadUrl(url);
            return true;
        }

    }
}
