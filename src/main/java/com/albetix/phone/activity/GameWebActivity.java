/*
 * Opens a game page inside a WebView and gives it a floating menu for rotating the screen,
 * leaving, opening the wallet, contacting support and recharging. enterGame asks the server for
 * the game URL, honouring the stored "autoExchange" preference. It keeps the first platform's coin
 * balance and name in static fields and then starts this activity through forward. main() sets up
 * the WebView, loads the URL only on a first creation, and shows a balance tip from those static
 * fields. A WebView cached in LongVideoActivity.webView is reused instead of loading a new page;
 * onBackPressed destroys it and clears that static reference.
 */
package com.albetix.phone.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hjq.toast.ToastUtils;
import com.albetix.phone.AppConfig;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
import com.albetix.phone.custom.AttachWebViewButton;
import com.albetix.phone.http.GenericGameWebViewClient;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.utils.AndroidBug5497Workaround;
import com.albetix.phone.utils.DialogUitl;
import com.albetix.phone.utils.L;
import com.albetix.phone.utils.SpUtil;
import com.albetix.phone.utils.WordUtil;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;

import me.leefeng.promptlibrary.PromptDialog;

import ru.oleg543.utils.Window;

/**
 * 游戏Web容器
 */
public class GameWebActivity extends AbsActivity implements View.OnClickListener {
    /**
     * Guards enterGame against overlapping requests; it is cleared when the request answers and
     * again in main() on a first creation.
     */
    public static boolean mLoading;
    private final static Handler sHandler = new Handler(Looper.getMainLooper());
    private WebView mWebView;
    /**
     * Set by enterGame from the first entry of platArray and read later by main() for the balance
     * tip and as the fallback title.
     */
    private static String platName;
    private static float mPlatMoney;

    private AttachWebViewButton mBtnExit;
    private RelativeLayout mMainLayout;
    private PromptDialog mPromptDialog;
    private View.OnSystemUiVisibilityChangeListener mOnSystemUiVisibilityChangeListener = new View.OnSystemUiVisibilityChangeListener() {
        @Override
        public void onSystemUiVisibilityChange(int visibility) {
            // 检测虚拟按键是否呈现有
            if ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
                hidenNavigationBar();
            }

        }
    };

    /**
     * Handler bound to the creating thread's looper; rotationScreen uses it to re-enable the lock
     * one second after a rotation.
     */
    private Handler deleyHander = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            AppConfig.getInstance().setDisableLock(false);
        }
    };

    /**
     * When auto exchange is on, this asks the server to move all game coin back and toasts success
     * for code 0 or an error otherwise. It does not wait for that answer: onBackPressed runs at
     * once, so the toast can appear after the activity has closed.
     */
    private void backHome() {
        if (SpUtil.getInstance().getBooleanValue("autoExchange")) {
            HttpUtil.backAllCoin(new HttpCallback() {
                @SuppressLint("DefaultLocale")
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    if (code == 0){
                        ToastUtils.show(WordUtil.getString(R.string.gameMoneySwitchBack));
                    }else {
                        ToastUtils.show(WordUtil.getString(R.string.gameMoneySwitchBackError));
                    }
                }
            });
        }
        onBackPressed();
    }

    public static void enterGame(final Context context, String hostId, String typeId) {
        enterGame(context, hostId, typeId, null);
    }

    /**
     * If a cached game WebView exists, the activity is reopened with an empty URL, because main()
     * reuses the cached view and never loads one. A call made while a request is pending only
     * shows a toast and clears the flag, so the call after that starts a new request even if the
     * first has not answered.
     */
    public static void enterGame(final Context context, String hostId, String typeId, final String title) {
        if(LongVideoActivity.webView != null) {
            GameWebActivity.forward(context, "");
            return;
        }
        if (mLoading == true) {
            ToastUtils.show(WordUtil.getString(R.string.GameToolClass_EnterGame));
            mLoading = false;
            return;
        }
        mLoading = true;
        final boolean autoExchange = SpUtil.getInstance().getBooleanValue("autoExchange");
        final Dialog loadingDialog = DialogUitl.loadingDialog(context);
        loadingDialog.show();
        HttpUtil.enterGame(hostId, typeId, autoExchange, new HttpCallback() {
            @Override
            public void onError() {
                super.onError();
                GameWebActivity.mLoading = false;
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                GameWebActivity.mLoading = false;
                // Success needs code 0 and at least one info entry; info[0] is parsed as a JSON
                // object holding "url" and "platArray".
                if (code == 0 && info.length > 0) {
                    try {
                        JSONObject object = JSON.parseObject(info[0]);
                        final String gameUrl = object.getString("url");
                        // The page is opened 200 ms later on the main looper, which dismisses the
                        // loading dialog at the same moment. The runnable is queued before
                        // platArray is read, so if that parsing throws, the game still opens while
                        // the error toast also shows.
                        sHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // An explicit title wins; otherwise the first platform's name
                                // stored below is used.
                                forward(context, gameUrl, title == null ? platName : title);
                                if (loadingDialog != null && loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                            }
                        }, 200);
                        // 只取第一个平台的余额和名称
                        Iterator<Object> iterator = object.getJSONArray("platArray").iterator();
                        // Only the first platform counts; an empty array leaves the previous
                        // balance and name in the static fields.
                        if (iterator.hasNext()) {
                            JSONObject obj = (JSONObject) iterator.next();
                            mPlatMoney = obj.getFloatValue("coin");
                            platName = obj.getString("name");
                        }
                    } catch (Exception e) {
                        ToastUtils.show(WordUtil.getString(R.string.GameToolClass_EnterGameError));
                        L.e(e.getMessage());
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                } else {
                    ToastUtils.show(msg);
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Starts the activity with the given URL and no title extra.
     */
    public static void forward(Context context, String url) {
        forward(context, url, null);
    }

    public static void forward(Context context, String url, String title) {
        Intent intent = new Intent(context, GameWebActivity.class);
        intent.putExtra("url", url);
        // A null title leaves the "title" extra unset rather than storing null.
        if (title != null) {
            intent.putExtra("title", title);
        }
        context.startActivity(intent);
    }

    private void forwardCharge() {
        ChargeActivity.forward(mContext);
    }

    private void forwardExchange() {
        Intent intent = new Intent(mContext, GameCapitalExchangeActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Hides the navigation bar and lays content out beneath both system bars; the sticky immersive
     * flag lets a swipe reveal the bars for a while before they hide again.
     */
    private void hidenNavigationBar() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION  //布局延伸到导航栏下方
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN //布局延伸到状态栏下方
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION   //隐藏导航栏
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY); // 可手动呼出
    }

    @Override
    public boolean isStatusBarWhite() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_game_web;
    }

    @SuppressLint({"SetJavaScriptEnabled", "DefaultLocale"})
    @Override
    public void main() {
        mWebView = (WebView) findViewById(R.id.gameWebView);
        // These are the layout params of the inflated gameWebView; the cached view is given the
        // same params when it takes that place.
        RelativeLayout.LayoutParams RL = (RelativeLayout.LayoutParams) mWebView.getLayoutParams();
        // The cached view is detached from any previous parent first, because a View cannot have
        // two parents. It is then added at child index 2 of mainLayout, and mWebView now points at
        // it. The inflated gameWebView stays in the layout unused.
        if(LongVideoActivity.webView != null) { //为游戏缓存WEB容器，避免游戏重新创建
            mWebView = LongVideoActivity.webView;
            ViewGroup vp = (ViewGroup)mWebView.getParent();
            if(vp != null){
                vp.removeView(mWebView);
            }
            RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
            mainLayout.addView(LongVideoActivity.webView,2,RL);
        }
        mWebView.setWebViewClient(new GenericGameWebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, final String url) {
                if (url.contains("phonelive://pay")) {
                    ChargeActivity.forward(mContext);
                    return true;
                } else {
                    return false;
                }
            }
        });

        mMainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
        mBtnExit = (AttachWebViewButton) findViewById(R.id.floatingActionButton);
        mBtnExit.setOnClickEvent(this);

        // 获取设置对象
        WebSettings webSettings = mWebView.getSettings();
        // 支持js代码
        webSettings.setJavaScriptEnabled(true);
        // 设置是否允许WebView使用File协议
        webSettings.setAllowFileAccess(true);
        // 设置布局方式
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 支持缩放
        webSettings.setSupportZoom(true);
        // 启用内置缩放
        webSettings.setBuiltInZoomControls(true);
        // 自适应屏幕
        webSettings.setUseWideViewPort(true);
        //允许媒体无需用户操作自动播放
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        //设置是否允许弹窗口
        webSettings.setSupportMultipleWindows(false);
        //设置是否允许把网页设置到一个缩小的层面上,适应比如小屏幕,这个选项和setInitialScale同时使用
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//允许JavaScriptOpenWindow
        // 加载网页
        String url = getIntent().getStringExtra("url");
        // On recreation from saved state nothing is loaded here; onRestoreInstanceState restores
        // the WebView from the bundle filled in onSaveInstanceState.
        if (mSavedInstanceState == null) {
            //第一次打开游戏才加载页面
            if (LongVideoActivity.webView == null) {
                mWebView.loadUrl(url);
                // The balance tip uses mPlatMoney and platName as enterGame left them, with the
                // amount converted through AppConfig.
                String money = AppConfig.getInstance().exchangeLocalMoney(String.valueOf(mPlatMoney), true);
                DialogUitl.showSimpleTipDialog(mContext, WordUtil.getString(R.string.GameToolClass_gameName_balance, platName, money));
            }
            mLoading = false;
        }
        AndroidBug5497Workaround.assistActivity(this);
        // Keeps the screen on while the game is open.
        Window.addFlags(getWindow(), WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }


    @Override
    public void onDestroy() {
        // rotationScreen clears this flag before changing orientation; leaving the game always
        // sets it back.
        MainActivity.forcePORTRAIT = true;
        super.onDestroy();

    }

    @Override
    public void onRestart() {
        super.onRestart();

    }


    /**
     * Clears the shared game bean and destroys both the cached and the local WebView. When both
     * point to the same view, it is destroyed twice. The activity only finishes through super when
     * mWebView was still set, so a second back press after destruction does nothing.
     */
    @Override
    public void onBackPressed() {
        MainActivity.forcePORTRAIT = true;
        LongVideoActivity.gameBean = null;
        if(LongVideoActivity.webView != null) {
            LongVideoActivity.webView.destroy();
            LongVideoActivity.webView = null;
        }
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
            super.onBackPressed();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mWebView.saveState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mWebView.restoreState(savedInstanceState);
    }

    @Override
    public void setStatusBar() {

        // Opaque black: the alpha byte is 0xff.
        getWindow().setStatusBarColor(0xff000000);
    }


    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.imgBtnRotationScreen) {
            MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "gamedetail_menue_click", new HashMap() {{
                put("menue_name", "横屏");
            }});
            rotationScreen();
        } else if (v.getId() == R.id.imgBtnBackHome) {
            MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "gamedetail_menue_click", new HashMap() {{
                put("menue_name", "退出");
            }});
            backHome();
        } else if (v.getId() == R.id.imgForwardExchange) {
            MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "gamedetail_menue_click", new HashMap() {{
                put("menue_name", "钱包");
            }});
            forwardExchange();
        } else if (v.getId() == R.id.imgContact) {
            MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "gamedetail_menue_click", new HashMap() {{
                put("menue_name", "客服");
            }});
            kefuAction();
        } else if (v.getId() == R.id.imgForwardCharge) {
            MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "gamedetail_menue_click", new HashMap() {{
                put("menue_name", "充值");
            }});
            forwardCharge();
        }
    }

    //客服
    private void kefuAction() {
        AppConfig.getInstance().getChatServerUrl(new CommonCallback<String>() {
            @Override
            public void callback(String url) {
                if (!TextUtils.isEmpty(url) && AppConfig.getInstance().getUserBean() != null) {
                    String replace = url.replace("{uid}", AppConfig.getInstance().getUid());
                    replace = replace.replace("{token}", AppConfig.getInstance().getToken());
                    replace = replace.replace("{name}", AppConfig.getInstance().getUserBean().getUserNiceName());
                    WebViewActivity.forward4(mContext, replace, WordUtil.getString(R.string.activity_login_connectkefu1));
                }
            }
        }, mContext);
    }

    //横竖屏切换
    private void rotationScreen() {
        MainActivity.forcePORTRAIT = false;
        AppConfig.getInstance().setDisableLock(true);
        int orientation = getResources().getConfiguration().orientation;//获取屏幕方向

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//切换为横屏
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//切换为竖屏
        }
        mWebView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mWebView != null && mBtnExit != null) {
                    mBtnExit.setViewSidePosition();
                }
            }
        }, 300);
        deleyHander.postDelayed(runnable, 1000);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int screenType = newConfig.orientation;
        int statusBarHeight = this.getStatusBarHeight();
        ViewGroup.LayoutParams layoutParams = mWebView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = getResources().getDisplayMetrics().heightPixels - statusBarHeight;
        layoutParams.height = height;
        mWebView.setLayoutParams(layoutParams);
        mWebView.requestLayout();
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
    }

    /**
     * Looks up the platform's "status_bar_height" dimension by name; if the resource is not found
     * the id is 0 and the height stays 0.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }

        return result;
    }

    /**
     * True when either check below reports HarmonyOS; both return false on any error.
     */
    public static boolean isHarmonyOs() {
        return isHarmonyOs2() || isHarmonyOs3();
    }

    /**
     * Reflectively calls a static getOsBrand on the vendor class and compares its text to
     * "harmony" ignoring case. A missing class or method, or a null brand, lands in the catch and
     * gives false.
     */
    public static boolean isHarmonyOs2() {
        try {
            Class buildExClass = Class.forName("com.huawei.system.BuildEx");

            Object osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);

            return "harmony".equalsIgnoreCase(osBrand.toString());
        } catch (Throwable e) {

        }

        return false;
    }

    /**
     * Reflectively calls the hidden Build.getString with the "hw_sc.build.os.apiversion" key and
     * parses the result as an int. Values of 8 or more return true; a missing method, non-numeric
     * text or null result returns false.
     */
    public static boolean isHarmonyOs3() {
        try {
            Class<?> clz = Class.forName("android.os.Build");

            Method get = clz.getDeclaredMethod("getString", String.class);

            get.setAccessible(true);

            String harmonyVersion = (String) get.invoke(null, "hw_sc.build.os.apiversion");

            int apiVersion = Integer.parseInt(harmonyVersion);

            return apiVersion >= 8;
        } catch (Throwable e) {
            // ignore

        }

        return false;
    }
}
