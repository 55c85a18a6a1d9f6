/*
 * Shows a centered dialog that lists notices parsed from a JSON array, with a WebView that renders
 * the HTML content of the selected notice. A string given to setJson before onActivityCreated is
 * parsed once in initView; parseJson can also be called later, once the adapter exists. Closing
 * plays an exit animation on the content view, then dismisses and reports true through the public
 * callback, and every failure path of that animation still dismisses and reports. The WebView is
 * created in code, so onDestroy detaches and destroys it.
 */
package com.albetix.phone.dialog;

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
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.adapter.NoticeAdapter;
import com.albetix.phone.bean.NoticeBean;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.interfaces.OnItemClickListener;

import java.util.List;

public class HomeNoticesDialogFragment extends AbsDialogFragment implements View.OnClickListener {
    private  ImageView ivClose;
    private NoticeAdapter noticeAdapter;
    private LinearLayout loWeb;
    private WebView webView;
    private RecyclerView recyclerView;
    /**
     * Receives true after the dialog closes; in this class it is only called from dismissDialog.
     */
    public CommonCallback<Boolean> callback;
    /**
     * Held by setJson until initView parses it.
     */
    private String json;


    @Override
    public int getLayoutId() {
        return R.layout.dialog_simple_notice;
    }

    @Override
    public void setWindowAttributes(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    /**
     * Target of the exit animation; it stays null if WebView setup throws before this lookup, and
     * dismissDialog then dismisses without animating.
     */
    private RelativeLayout rlContent;
    @Override
    public boolean canCancel() {
        return true;
    }
    @Override
    public int getDialogStyle() {
        return R.style.dialog4;
    }

    private void initView() {
        noticeAdapter=new NoticeAdapter(mContext);
        ivClose=mRootView.findViewById(R.id.iv_close);
        loWeb=mRootView.findViewById(R.id.loWeb);
        // Any exception here is swallowed and can leave webView null or not attached; later uses
        // check webView for null.
        try{
            webView = new WebView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            loWeb.addView(webView, params);
            rlContent=mRootView.findViewById(R.id.rl_content);
            // Forces software rendering for this WebView.
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) webView.getLayoutParams();
            // Half the screen height, rounded up: 1921 pixels gives 1921 - 960 = 961.
            mParams.height = dm.heightPixels - dm.heightPixels/2;
            webView.setLayoutParams(mParams);
            webView.getSettings().setDefaultTextEncodingName("UTF-8");
        }catch (Exception ignored){
        }
        ivClose.setOnClickListener(this);
        recyclerView=mRootView.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        // Wraps the tapped notice's content in the same style header as parseJson, so images scale
        // to full width and the body has no side margins.
        noticeAdapter.setOnItemClickListener(new OnItemClickListener<NoticeBean>() {
            @Override
            public void onItemClick(NoticeBean bean, int position) {
                String html = "<html><header><style type=\"text/css\"> img {width:100%;height:auto;}body {margin-right:0px;margin-left:0px;margin-top:0px;word-wrap:break-word;}</style></header>" +
                        bean.getContent() + "</html>";
                if (webView != null) {
                    webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                }
            }
        });
        recyclerView.setAdapter(noticeAdapter);
        // Runs after the adapter is attached so the parsed list can be shown.
        if (!TextUtils.isEmpty(json)) {
            parseJson(json);
        }
        startAnimator();
    }
    private void startAnimator() {
    }

    /**
     * On every path (animation end, no content view, or an exception while loading the animation)
     * the dialog is dismissed and callback receives true.
     */
    private void dismissDialog(){
        try {
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.pop_exit);
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    dismiss();
                    if (callback != null) {
                        callback.callback(true);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            if (rlContent != null) {
                rlContent.startAnimation(animation);
            }else {
                dismiss();
                if (callback != null) {
                    callback.callback(true);
                }
            }
        }catch (Exception e){
            dismiss();
            if (callback != null) {
                callback.callback(true);
            }
        }
    }

    /**
     * Overridden with an empty body, so no navigation-bar handling happens here.
     */
    @Override
    public void hidenNavigationBar() {

    }

        @Override
    public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            initView();
        }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            dismissDialog();
        } else if (v.getId() == R.id.rl_main) {
            dismissDialog();
        }
    }

    /**
     * Builds the dialog directly from the inflated layout after switching language, and canCancel
     * controls both back-key and outside-touch cancelling.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mContext = getActivity();
        mRootView = LayoutInflater.from(mContext).inflate(getLayoutId(), null);
        AppConfig.getInstance().switchLanguage(mContext);
        Dialog dialog = new Dialog(mContext, getDialogStyle());
        dialog.setContentView(mRootView);
        dialog.setCancelable(canCancel());
        dialog.setCanceledOnTouchOutside(canCancel());
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                //布局位于状态栏下方
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                //隐藏导航栏
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        return dialog;
    }

    @Override
    public void onDestroy() {
        // Removing the WebView from its parent before destroy detaches it from the layout.
        if (webView != null) {
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    /**
     * Must run after initView has created noticeAdapter; a null or empty list returns without
     * changing anything, otherwise the first notice is marked checked and shown.
     */
    public void parseJson(String jsonString) {
            List<NoticeBean> noticeBeans = JSON.parseArray(jsonString, NoticeBean.class);
            if (noticeBeans == null || noticeBeans.size() == 0) {
                return;
            }

            noticeBeans.get(0).setChecked(true);
            noticeAdapter.refreshList(noticeBeans);

            String s = noticeBeans.get(0).getContent();
            // The list is still shown when the first notice has no content; only the WebView load
            // is skipped.
            if (TextUtils.isEmpty(s)) {
                return;
            }

            String html = "<html><header><style type=\"text/css\"> img {width:100%;height:auto;}" +
                    "body {margin-right:0px;margin-left:0px;margin-top:0px;word-wrap:break-word;}" +
                    "</style></header>" + s + "</html>";

            if (webView != null) {
                try {
                    // The encoding is given explicitly so the UTF-8 text is decoded
                    // correctly.
                    webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                } catch (Exception ignored) {

                }
            }
        }

    /**
     * Takes effect only if called before onActivityCreated; later data should go through
     * parseJson.
     */
    public void setJson(String json) {
            this.json = json;
        }
}
