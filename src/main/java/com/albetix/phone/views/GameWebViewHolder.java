/*
 * Shows a game page in a WebView inside a child view of the main screen, and moves the player's
 * balance into the game when the view is shown and out when it is hidden. init splits the game
 * scheme into game, kind id and platform values, finds the layout, the floating menu button and
 * the WebView, and configures them. loadData or setShowed then calls loadWeb, which asks the
 * server for the game URL and loads it. The isfirstLoad flag limits this to one request until a
 * failure clears it. removeFromParent and onDestroy both tear down the WebView through
 * releaseWebView.
 */
package com.albetix.phone.views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hjq.toast.ToastUtils;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.albetix.phone.AppConfig;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
import com.albetix.phone.activity.AbsActivity;
import com.albetix.phone.activity.ChargeActivity;
import com.albetix.phone.activity.GameCapitalExchangeActivity;
import com.albetix.phone.activity.MainActivity;
import com.albetix.phone.activity.WebViewActivity;
import com.albetix.phone.bean.MainTab2Event;
import com.albetix.phone.custom.AttachWebViewButton;
import com.albetix.phone.custom.MyViewPager;
import com.albetix.phone.http.GenericWebViewClient;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.utils.AndroidBug5497Workaround;
import com.albetix.phone.utils.ClickUtil;
import com.albetix.phone.utils.DialogUitl;
import com.albetix.phone.utils.L;
import com.albetix.phone.utils.WordUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the click listener for the floating menu button. onClick picks the action by the id of
 * the clicked view.
 */
public class GameWebViewHolder extends AbsMainChildViewHolder implements View.OnClickListener{

    /**
     * Holds the first argument passed to processArguments. init parses it into the three values
     * below.
     */
    private String gameScheme;
    private String gameStr;
    private String gameKindIDStr;
    /**
     * Used only for coin transfers. When it is empty, gameStr is sent as the platform instead.
     */
    private String gamePlatStr;
    private WebView mWebView;
    private AttachWebViewButton mBtnExit;
    private RelativeLayout mMainLayout;
    /**
     * Becomes true as soon as a load request starts, not when it succeeds. Error paths set it back
     * to false so that the next show or loadData tries again.
     */
    private boolean isfirstLoad = false;
    /* 跟随平台账户余额-当前游戏平台账户余额
       Follows the current game platform account balance of the platform account balance
     */
    private static float mPlatMoney;
    private static String platName;

    public GameWebViewHolder(Context context, ViewGroup parentView,String args1) {
        super(context, parentView,args1);
    }

    @Override
    public void processArguments(Object... args) {
        super.processArguments(args);
        // The first argument must be a String. An empty argument list throws
        // ArrayIndexOutOfBoundsException here.
        gameScheme = (String) args[0];
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_game_web;
    }

    @Override
    public void init() {

        try{
            //游戏名
            //解析游戏地址，得到游戏的信息
            //Parsing game address to get game information
            Map<String, String> gameInfo = ClickUtil.parseURL(gameScheme);
            gameStr = gameInfo.get("game");
            gameKindIDStr = gameInfo.get("kindid");
            gamePlatStr = gameInfo.get("plat");

            mMainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
            // Returning here leaves mWebView null and skips all WebView setup. Every later use of
            // mWebView is therefore null-checked.
            if(mMainLayout == null ) return;
            mBtnExit = (AttachWebViewButton) findViewById(R.id.floatingActionButton);

            if (mBtnExit != null){
                //为了实时监测屏幕的方向改变，我们还需要给该悬浮按钮初始化旋转参数(很重要)
                //In order to detect the change of screen orientation in real time,
                // we also need to initialize the rotation parameters of the floating button (very important)
                mBtnExit.rotationTorefrshScreen();
                //为了当方向切换时该悬浮按钮是否可见而调用对应的是否可见接口(很重要)
                //In order to switch the direction,
                // whether the suspension button is visible or not calls the corresponding visible interface (very important)
                mBtnExit.setOnClickEvent(this);
                // The same listener is registered through both setOnClickEvent and
                // setOnClickListener, so clicks on the button's inner items also reach onClick.
                mBtnExit.setOnClickListener(this);
            }

            try{
                mWebView = (WebView) findViewById(R.id.gameWebView);

                // This return leaves init entirely, so the settings block and the keyboard
                // workaround below are skipped too.
                if(mWebView == null) return;
                mWebView.setWebViewClient( new GenericWebViewClient() {

                                               @Override
                                               public boolean shouldOverrideUrlLoading(WebView view, String url) {

                                                   if(url.contains("phonelive://pay")){
                                                       forwardCharge();
                                                       return true;
                                                   }else{

                                                       return false;
                                                   }
                                               }
                                           }
                );
            }
            catch (Exception ex){
                String text = ex.getMessage();
                // If finding or configuring the layout view throws, a WebView is built in code
                // instead. It only gets attached and gets a client when mMainLayout exists.
                tryCreateWebViewProgrammatically();
            }

            // Settings sit in their own try block, so a failure here still leaves a page that can
            // load with default settings.
            try{
                if(mWebView != null) {
                    WebSettings settings = mWebView.getSettings();
                    if (settings != null) {
                        settings.setJavaScriptEnabled(true);  //支持js 允许js执行
                        settings.setAllowFileAccess(true);   //允许访问文件
                        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);  //支持内容重 布局
                        settings.setSupportZoom(true);  //支持缩放
                        settings.setBuiltInZoomControls(true); //原网页基础上缩放
                        settings.setUseWideViewPort(true); //任意比例缩放
                        settings.setSupportMultipleWindows(false);//不允许弹窗
                        settings.setLoadWithOverviewMode(true); //设置此属性，可任意比例缩放。大视图模式
                        settings.setDefaultTextEncodingName("utf-8");//设置编码格式
                        settings.setDomStorageEnabled(true);
                        settings.setGeolocationEnabled(true);  //支持位移
                        settings.setJavaScriptCanOpenWindowsAutomatically(true);  //支持自动打开窗口
                    }
                }
            }catch (Exception ex){
                String text = ex.getMessage();
            }

            //AndroidBug5497Workaround用法
            AndroidBug5497Workaround.assistActivity((AbsActivity) mContext);
        }catch (Exception ex){
            String errorTest = ex.getMessage();
        }
    }

    /*
     * 无法创建的时候，代码新建一个
     */
    private void tryCreateWebViewProgrammatically(){

        try{
            // The view is created with the application context, not the activity.
            mWebView = new WebView(this.mContext.getApplicationContext());
            RelativeLayout.LayoutParams lp =  new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);

            if(mMainLayout!= null){
                // Index 0 places the WebView beneath the other children of the layout, so the
                // floating button stays drawn on top.
                mMainLayout.addView(mWebView,0,lp);

                mWebView.setWebViewClient( new GenericWebViewClient() {

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {

                        if(url.contains("phonelive://pay")){
                            ChargeActivity.forward(mContext);
                            return true;
                        }else{
                            return false;
                        }
                    }
                });
            }
        }catch (Exception ex){
            String ex1 = ex.getMessage();
        }

    }

    @Override
    public void loadData() {
        super.loadData();
        // Repeated loadData calls reuse the page that is already loading or loaded.
        if(!isfirstLoad){
            try{
                if(mContext != null) WaitDialog.show("");
            }catch (Exception ex){}

            loadWeb();
            isfirstLoad = true;
        }
    }

    /**
     * 装载web        Loading web
     */
    private void loadWeb() {
        // Callers show WaitDialog before calling this method. Both onError and onSuccess dismiss
        // it, so it closes whatever the outcome.
        HttpUtil.enterGame(gameStr, gameKindIDStr, false, new HttpCallback() {


            @Override
            public Dialog createLoadingDialog() {
                return DialogUitl.loadingDialog(mContext);
            }

            @Override
            public boolean showLoadingDialog() {

                return false;
            }

            @Override
            public void onError() {
                super.onError();
                WaitDialog.dismiss();
                isfirstLoad = false;
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {

                WaitDialog.dismiss();

                // Success requires code 0 and at least one info entry. For example, info[0] =
                // {"url":"...","platArray":[{"coin":12.5,"name":"A"}]} loads the url, sets
                // mPlatMoney to 12.5 and sets platName to "A".
                if (code == 0 && info.length > 0) {
                    try{
                        JSONObject obj = JSON.parseObject(info[0]);
                        String gameURLStr = "";
                        gameURLStr = obj.getString("url");
                        // An empty or missing url jumps to the catch block, which clears the flag
                        // and shows the enter-game error toast.
                        if (TextUtils.isEmpty(gameURLStr)) throw new IllegalStateException("no url");
                        initData(gameURLStr);
                        // The game URL is loaded before this array is read. If "platArray" is
                        // missing, the page still loads and the old values stay in place.
                        JSONArray jsonArr = obj.getJSONArray("platArray");
                        Iterator<Object> jsonItr = jsonArr != null ? jsonArr.iterator() : new JSONArray().iterator();
                        // The break means only the first element of platArray is read.
                        while (jsonItr.hasNext()) {
                            // A non-object entry throws a ClassCastException here. That reaches
                            // the catch block and shows the error toast, even though the page has
                            // already started loading.
                            JSONObject tmpjSONObject = (JSONObject)jsonItr.next();
                            mPlatMoney = tmpjSONObject.getFloatValue("coin");
                            platName = tmpjSONObject.getString("name");
                            break;
                        }
                    }catch (Exception ex) {
                        // Resetting the flag on this path lets the next show request the game
                        // again.
                        isfirstLoad = false;
                        ToastUtils.show(WordUtil.getString(R.string.GameToolClass_EnterGameError));
                    }
                } else {
                    // A non-zero code, or an empty info array, shows the server's message and
                    // allows a retry.
                    isfirstLoad = false;
                    ToastUtils.show(msg);
                }
            }
        });
    }

    @Override
    public void setShowed(boolean showed) {
        super.setShowed(showed);

        //底部Tab隐藏和显示
        if(mContext instanceof MainActivity){
            MainActivity activity = (MainActivity)mContext;
            // Only on tab position 0 is the left button group hidden while the game is showing and
            // restored when it is hidden.
            if (activity.mTabButtonGroup.mCurPosition == 0)
            {
                if(!showed) {
                    activity.mLeftBtnGroupView.setVisibility(View.VISIBLE);
                }
                else{
                    activity.mLeftBtnGroupView.setVisibility(View.GONE);
                }
            }
        }

        //用于滚轮中当进入游戏中 禁止滚轮的滑动
        MyViewPager.mCanScrollCustom = !showed;
        //判断游戏 余额转入转出
        if (showed) {

            //第一次进入显示游戏窗口
            if(!isfirstLoad){
                WaitDialog.show( "");
                loadWeb();
                isfirstLoad = true;
            }
            // The transfer direction follows visibility: "in" on show and "out" on hide. Both
            // calls pass the same platform, kind id and "-1" arguments, and the responses are
            // ignored.
            HttpUtil.convertCoin(!TextUtils.isEmpty(gamePlatStr) ? gamePlatStr : gameStr ,
                    this.gameKindIDStr, "in", "-1", new HttpCallback() {
                        @Override
                        public void onSuccess(int code, String msg, String[] info) {
                        }
                    });
        } else {
            HttpUtil.convertCoin(!TextUtils.isEmpty(gamePlatStr) ? gamePlatStr : gameStr ,
                    this.gameKindIDStr, "out", "-1", new HttpCallback() {
                        @Override
                        public void onSuccess(int code, String msg, String[] info) {
                        }
                    });
        }
    }

    private void backHome() {
    }

    //充值界面
    private void forwardCharge(){
        ChargeActivity.forward(mContext);
    }

    /**
     * Opens the exchange screen with a plain intent and no extras.
     */
    private void forwardExchange(){
        Intent intent = new Intent(mContext, GameCapitalExchangeActivity.class);
        mContext.startActivity(intent);
    }


    private void kefuAction() {
        // Fills the {uid}, {name} and {token} placeholders in the chat server URL, then opens it
        // in a web view screen. Nothing happens if the URL is empty or no user is logged in.
        AppConfig.getInstance().getChatServerUrl(new CommonCallback<String>() {
            @Override
            public void callback(String value) {
                if (!TextUtils.isEmpty(value) && AppConfig.getInstance().getUserBean() != null) {
                    value = value.replace("{uid}", AppConfig.getInstance().getUid());
                    value = value.replace("{name}", AppConfig.getInstance().getUserBean().getUserNiceName());
                    value = value.replace("{token}", AppConfig.getInstance().getToken());
                    WebViewActivity.forward4(mContext, value, WordUtil.getString(R.string.activity_login_connectkefu1));
                }
            }
        },mContext);
    }

    /**
     * WebView销毁，直接置null
     * WebView is destroyed and set to null directly.
     */
    private void releaseWebView() {

        // After a completed release the field is null, so whichever of removeFromParent and
        // onDestroy runs second returns here.
        if (mWebView == null) {
            return;
        }
        try {
            // The clients are detached first, so the blank-page load and the rest of the teardown
            // no longer call back into this holder.
            mWebView.setWebViewClient(null);
            mWebView.setWebChromeClient(null);

            mWebView.loadUrl("about:blank");

            // The WebView is removed from its parent before destroy is called on it.
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                parent.removeView(mWebView);
            }

            mWebView.stopLoading();
            mWebView.clearHistory();
            mWebView.clearCache(true);
            mWebView.clearFormData();
            mWebView.clearSslPreferences();

            mWebView.destroy();
            // If any step above throws, the error is only logged and mWebView keeps its reference.
            mWebView = null;
        } catch (Exception e) {
            L.e("ContentValues", "释放WebView资源异常: " + e.getMessage());
        }
    }

    @Override
    public void removeFromParent() {
        super.removeFromParent();
        // The view is released as soon as it leaves its parent, without waiting for onDestroy.
        releaseWebView();
    }

    public void initData(String gameUrl) {

        // mWebView may be null if init returned early, in which case the URL is dropped.
        if(mWebView != null) mWebView.loadUrl(gameUrl);

    }

    @Override
    public void onClick(View view) {

        /*
         * 旋转刷新
         * Rotary refresh
         */
        if(view.getId() == R.id.imgBtnRotationScreen) {

            WaitDialog.show("");

            loadWeb();
        }
        else if(view.getId() == R.id.imgBtnBackHome){
            MainTab2Event mainTab2Event = new MainTab2Event("nav://recommend");
            // Going back home is delegated to an EventBus subscriber through a navigation event.
            // This branch does not touch the WebView.
            EventBus.getDefault().post(mainTab2Event);
            // Each menu branch logs the same analytics event and differs only in the menu_name
            // value.
            MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "gamedetail_menue_click", new HashMap() {{
                put("menue_name", "退出");
            }});
        }
        else if(view.getId() == R.id.imgForwardExchange){
            forwardExchange();
            MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "gamedetail_menue_click", new HashMap() {{
                put("menue_name", "钱包");
            }});
        }
        else if(view.getId() == R.id.imgContact){
            kefuAction();
            MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "gamedetail_menue_click", new HashMap() {{
                put("menue_name", "客服");
            }});
        }
        else if(view.getId() == R.id.imgForwardCharge){

            // Unlike the other branches, this one logs the analytics event before it navigates.
            MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "gamedetail_menue_click", new HashMap() {{
                put("menue_name", "充值");
            }});
            forwardCharge();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseWebView();
    }

}
