/*
 * Renders an HTML string, passed in through setJson, inside a WebView that is created in code and
 * added to the loWeb container. The WebView is sized to half the screen height. Opening pops
 * rl_content in and fades rl_main to full opacity. Tapping the close icon or rl_main runs the exit
 * animation, then dismisses and reports true to callback. The fragment builds its own Dialog and
 * destroys the WebView in onDestroy.
 */
package com.albetix.phone.dialog;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.interfaces.CommonCallback;

/**
 * Dialog that shows notice HTML in a WebView.
 */
public class MoreNoticesDialogFragment extends AbsDialogFragment implements View.OnClickListener {

    /**
     * Loaded as text/html markup as-is. If it is null or empty, nothing is loaded.
     */
    private String json;
    private RelativeLayout rlMain;
    private RelativeLayout rlContent;
    private LinearLayout loWeb;
    private ImageView ivClose;
    private WebView webView;
    /**
     * Optional. After the exit animation ends and the dialog has been dismissed, it receives true.
     */
    public CommonCallback<Boolean> callback;

    public void setJson(String json) {
        this.json = json;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_more_notices;
    }

    @Override
    public int getDialogStyle() {
        return R.style.dialog3;
    }

    @Override
    public boolean canCancel() {
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    private void initView() {
        ivClose = (ImageView) mRootView.findViewById(R.id.iv_close);
        loWeb = (LinearLayout) mRootView.findViewById(R.id.loWeb);
        try {
            // Any exception in this block is swallowed. rlContent and rlMain may then stay null,
            // which is why later code checks them.
            webView = new WebView(mContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            loWeb.addView(webView, layoutParams);
            rlContent = (RelativeLayout) mRootView.findViewById(R.id.rl_content);
            rlMain = (RelativeLayout) mRootView.findViewById(R.id.rl_main);

            // Software rendering plus color 0, which is fully transparent, lets the container's
            // background show through the page.
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            webView.setBackgroundColor(0);
            DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
            // addView attached the LinearLayout.LayoutParams built above, so this cast matches.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) webView.getLayoutParams();
            // Subtracting the floored half rounds up for odd heights. For example, 1921 gives 1921
            // - 960 = 961.
            params.height = displayMetrics.heightPixels - displayMetrics.heightPixels / 2;
            webView.setLayoutParams(params);

            webView.getSettings().setDefaultTextEncodingName("UTF-8");
            WebSettings ws = webView.getSettings();
            //enable javascript (optional)
            ws.setJavaScriptEnabled(true);
        } catch (Exception ex) {

        }
        ivClose.setOnClickListener(this);
        if (rlMain != null) {
            rlMain.setOnClickListener(this);
        }
        if (!TextUtils.isEmpty(json) && webView != null) {
            try {
                // A null base URL means relative links in the markup are not resolved against any
                // site. Load failures are swallowed.
                webView.loadDataWithBaseURL(null, json, "text/html", "UTF-8", null);
            } catch (Exception ex) {
            }
        }
        startAnimator();
    }

    private void startAnimator() {
        // Without both containers there is nothing to animate, so the dialog simply appears.
        if (rlContent == null || rlMain == null) {
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.pop_enter);
        animation.setInterpolator(new AccelerateInterpolator());
        rlContent.startAnimation(animation);

        // Fades rl_main from invisible to fully opaque over 250 ms.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rlMain.setAlpha((float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void dismissDialog() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 0).setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if(null!=rlMain){
                    rlMain.setAlpha((float) animation.getAnimatedValue());
                }
            }
        });
        animator.start();
        // The exit animation runs on rl_content, and its end is what triggers dismissal.
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.pop_exit);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // dismiss() is called before the callback, so the callback runs with the dialog
                // already going away.
                dismiss();
                if (callback != null) {
                    callback.callback(true);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        if (null != rlContent) {
            rlContent.startAnimation(animation);
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_close) {
            dismissDialog();
        } else if (i == R.id.rl_main) {
            dismissDialog();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflates the layout without a parent and stores the activity as mContext. initView and
        // the animations later use both.
        mRootView = LayoutInflater.from(this.mContext = getActivity()).inflate(getLayoutId(), null);
        // The language is switched before the Dialog is built, so resources load in the chosen
        // locale.
        AppConfig.getInstance().switchLanguage(mContext);
        Dialog dialog = new Dialog(mContext, getDialogStyle());
        dialog.setContentView(mRootView);
        dialog.setCancelable(canCancel());
        // Both back-press and outside-touch cancelling follow canCancel, which is true here.
        dialog.setCanceledOnTouchOutside(canCancel());
        setWindowAttributes(dialog.getWindow());
        return dialog;
    }

    @Override
    public void onDestroy() {
        // The WebView is detached from its parent before destroy(). Nulling the field makes a
        // repeat call skip this block.
        if (webView != null) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void setWindowAttributes(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }


}
