/*
 * Runs a game web page inside a bottom panel window, keeping its WebView in the static
 * LongVideoActivity.webView so the page outlives this activity. enterGame either reopens over the
 * cached view or fetches a url and starts this activity. main then adopts the cached view or
 * builds, loads and caches a new one. Close paths (button, drag, back and LotteryCloseEvent) end
 * the game through closeGame, which destroys the cached view and clears
 * LongVideoActivity.gameBean. Full screen only detaches the view. LongVideoActivity.canClose is
 * false while the panel holds the game and true once it leaves.
 */
package com.albetix.phone.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hjq.toast.ToastUtils;
import com.albetix.phone.R;
import com.albetix.phone.custom.RadiusCardView;
import com.albetix.phone.event.LotteryCloseEvent;
import com.albetix.phone.http.GenericGameWebViewClient;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.DialogUitl;
import com.albetix.phone.utils.SpUtil;
import com.albetix.phone.utils.WordUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.oleg543.utils.Window;

/**
 * Floating twin of GameWebActivity: a third-party game page in a bottom panel over a long video.
 * The WebView is kept in LongVideoActivity.webView, so the full-screen button hands the running
 * game to GameWebActivity without reloading it.
 */
public class GameWebDialog extends AbsActivity {

    /**
     * Blocks a second request while one is pending. onFinish clears it whatever the outcome.
     */
    private static boolean sLoading;
    private WebView mWebView;

    /**
     * Asks the server for the game's url (moving coins in when auto exchange is on) and opens the
     * panel with it. A game whose WebView is still cached opens again without a request.
     */
    public static void enterGame(final Context context, String plat, String kindId) {
        // With a cached view no url is passed, because main reuses that view and does not read the
        // extra.
        if (LongVideoActivity.webView != null) {
            context.startActivity(new Intent(context, GameWebDialog.class));
            return;
        }
        if (sLoading) {
            ToastUtils.show(WordUtil.getString(R.string.GameToolClass_EnterGame));
            return;
        }
        sLoading = true;
        final Dialog loadingDialog = DialogUitl.loadingDialog(context);
        loadingDialog.show();
        HttpUtil.enterGame(plat, kindId, SpUtil.getInstance().getBooleanValue("autoExchange"), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Success needs code 0 and at least one info element. info[0] must be JSON holding
                // "url". A parse failure shows the error toast, and any other answer shows the
                // server's msg.
                if (code == 0 && info.length > 0) {
                    try {
                        JSONObject obj = JSON.parseObject(info[0]);
                        Intent intent = new Intent(context, GameWebDialog.class);
                        intent.putExtra("url", obj.getString("url"));
                        context.startActivity(intent);
                    } catch (Exception e) {
                        ToastUtils.show(WordUtil.getString(R.string.GameToolClass_EnterGameError));
                    }
                } else {
                    ToastUtils.show(msg);
                }
            }

            @Override
            public void onFinish() {
                // Runs after success or failure, so the flag and the loading dialog are always
                // reset.
                super.onFinish();
                sLoading = false;
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_game_web_panel;
    }

    public int getPeekHeight() {
        // Used in onCreate as the window height.
        return LongVideoActivity.DIALOG_HEIGHT;
    }

    @Override
    public void backClick(View v) {
        RadiusCardView rootView = findViewById(R.id.loRootRadiusCardView);
        // The back arrow runs the card's close animation instead of finishing directly.
        rootView.performCloseAnimation();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // A zero dim keeps the screen behind the panel undimmed. FLAG_NOT_TOUCH_MODAL below lets
        // touches outside the panel reach the window behind it.
        attributes.dimAmount = 0f;
        attributes.x = 0;
        attributes.y = 0;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = getPeekHeight();
        getWindow().setAttributes(attributes);
        getWindow().setGravity(Gravity.BOTTOM);
        Window.setFlags(getWindow(), WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        Window.addFlags(getWindow(), WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void main() {
        LongVideoActivity.canClose = false;
        FrameLayout container = findViewById(R.id.loWebContainer);
        if (LongVideoActivity.webView != null) {
            mWebView = LongVideoActivity.webView;
            // A View can have only one parent, so the cached view is removed from its earlier
            // container first. Without this, addView would throw IllegalStateException.
            if (mWebView.getParent() != null) {
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            }
        } else {
            // Built on the application context, so the cached view keeps no reference to this
            // activity after it finishes.
            mWebView = new WebView(getApplicationContext());
            mWebView.setWebViewClient(new GenericGameWebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                    // The pay link opens ChargeActivity instead of loading. Returning false lets
                    // every other url load in the WebView.
                    if (url.contains("phonelive://pay")) {
                        ChargeActivity.forward(mContext);
                        return true;
                    }
                    return false;
                }
            });
            WebSettings settings = mWebView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setMediaPlaybackRequiresUserGesture(false);
            settings.setDefaultTextEncodingName("utf-8");
            String url = getIntent().getStringExtra("url");
            // Without a url the blank view is still cached.
            if (url != null) {
                mWebView.loadUrl(url);
            }
            // Cached so that a later enterGame reopens this page without a request.
            LongVideoActivity.webView = mWebView;
        }
        container.addView(mWebView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Dragging the card down ends the game like the close button.
        ((RadiusCardView) findViewById(R.id.loRootRadiusCardView)).setOnCloseListener(this::closeGame);
        findViewById(R.id.ivGameClose).setOnClickListener(v -> closeGame());
        findViewById(R.id.ivFullScreen).setOnClickListener(v -> {
            // The full-screen screen takes over the cached WebView, so it is only detached here.
            LongVideoActivity.canClose = true;
            detachWebView();
            GameWebActivity.forward(mContext, "");
            finish();
        });
    }

    /** Ends the game: its page is destroyed and, with auto exchange on, the coins move back. */
    private void closeGame() {
        // Several paths reach this method. Once finishing, later calls return early, so the coin
        // return is not sent twice.
        if (isFinishing()) {
            return;
        }
        LongVideoActivity.gameBean = null;
        LongVideoActivity.canClose = true;
        detachWebView();
        // detachWebView only cleared mWebView, so the static reference is destroyed and cleared
        // here.
        if (LongVideoActivity.webView != null) {
            LongVideoActivity.webView.destroy();
            LongVideoActivity.webView = null;
        }
        if (SpUtil.getInstance().getBooleanValue("autoExchange")) {
            // Only when auto exchange is on, the same setting under which enterGame moved coins
            // in.
            HttpUtil.backAllCoin(new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    ToastUtils.show(WordUtil.getString(code == 0 ? R.string.gameMoneySwitchBack : R.string.gameMoneySwitchBackError));
                }
            });
        }
        finish();
    }

    private void detachWebView() {
        if (mWebView != null && mWebView.getParent() != null) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
        }
        // Only the local reference is cleared; the static cache is untouched, and a second call
        // does nothing.
        mWebView = null;
    }

    /** Another game was picked: this one closes. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLotteryClose(LotteryCloseEvent event) {
        closeGame();
    }

    @Override
    public void onBackPressed() {
        closeGame();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Frees the cached view from this activity's layout even when the activity ends by a path
        // other than closeGame.
        detachWebView();
        super.onDestroy();
    }
}
