/*
 * Shows a bottom sheet that lists rebate rules per game, with seven level-band rate columns and an
 * HTML description. onCreateView inflates the layout and calls main, which sets up the WebView,
 * the close controls and the list adapter and then calls onLoadData. That call fetches the user's
 * level, and only then does loadRlues fetch the rules, so the level is known when the columns are
 * picked. The header and each row show the band that holds the level and the band above it. The
 * content view stays invisible until the list has bound a row and the HTML page has finished
 * loading, which the two shared flags track.
 */
package com.albetix.phone.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.bean.KingSalaryBean;
import com.albetix.phone.bean.RebateRuleBean;
import com.albetix.phone.bean.RebateRuleItemBean;
import com.albetix.phone.custom.RadiusCardView;
import com.albetix.phone.dialog.BaseBottomSheetDialogFragment;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.CommonUtil;
import com.albetix.phone.utils.DialogUitl;
import com.albetix.phone.utils.DpUtil;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.List;
import java.util.Locale;

public class RebateDialog extends BaseBottomSheetDialogFragment {

    /**
     * Bound to item_rebate rows; its data is set only in loadRlues.
     */
    private BaseQuickAdapter<RebateRuleItemBean, BaseViewHolder> adapter;
    private RecyclerView recyclerView;
    private View vContent;
    private WebView web;
    /**
     * User level parsed in onLoadData; it stays 0 until that request succeeds and picks which band
     * columns are shown and highlighted.
     */
    int level;
    RadiusCardView loRootRadiusCardView;
    /**
     * Set by the first row bind; together with txtData it decides when vContent is revealed.
     */
    public boolean recyclerData = false;
    /**
     * Set when the WebView finishes a page.
     */
    public boolean txtData = false;
    /**
     * Description after CommonUtil.getHtmlData, as loaded into the WebView.
     */
    public String rebate_rule_desc;

    /**
     * The context must be an AbsActivity, because it is cast to reach its support fragment
     * manager; otherwise this throws ClassCastException.
     */
    public static void show(Context context) {
        RebateDialog dialog = new RebateDialog();
        dialog.show(((AbsActivity) context).getSupportFragmentManager(), "RebateDialog");
    }

    /**
     * Inflated in onCreateView; findViewById searches only this view, so it must be set before
     * main runs.
     */
    View viewRoot;

    public int getLayoutId() {
        return R.layout.dialog_rebate;
    }


    /**
     * Loading dialog from the last loadRlues call, kept so onDestroy can dismiss it if it is still
     * showing.
     */
    Dialog dialog;

    /**
     * Shows a loading dialog, fetches the rules, fills the list and the WebView, then sets the
     * header columns from level.
     */
    public void loadRlues() {
        Context context = getContext();
        if (context == null) return;
        dialog = DialogUitl.loadingDialog(context);
        dialog.show();
        HttpUtil.getRebateRules(new HttpCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                dialog.dismiss();
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                Gson gson = new Gson();
                // The first element of info holds the rules JSON.
                RebateRuleBean rebateRuleBean = gson.fromJson(info[0], new TypeToken<RebateRuleBean>() {
                }.getType());
                rebate_rule_desc = CommonUtil.getHtmlData(rebateRuleBean.getRebate_rule_desc());
                List<RebateRuleItemBean> list = rebateRuleBean.getRebate_rules();

                adapter.setNewData(list);

                // A null base URL with an HTML mime type; the WebViewClient's onPageFinished later
                // sets txtData.
                web.loadDataWithBaseURL(null, rebate_rule_desc, "text/html", "utf-8", null);


                // The check mark and highlight sit on the band holding the level: 1-10 is band 1,
                // 11-20 is band 2 and so on up to 51-60 for band 6, and anything above 60 is band
                // 7. At level 0 no band is marked.
                findViewById(R.id.ivCheck1).setVisibility(level > 0 && level <= 10 ? View.VISIBLE : View.INVISIBLE);
                findViewById(R.id.vChoose1).setVisibility(level > 0 && level <= 10 ? View.VISIBLE : View.INVISIBLE);

                findViewById(R.id.ivCheck2).setVisibility(level > 10 && level <= 20 ? View.VISIBLE : View.INVISIBLE);
                findViewById(R.id.vChoose2).setVisibility(level > 10 && level <= 20 ? View.VISIBLE : View.INVISIBLE);

                findViewById(R.id.ivCheck3).setVisibility(level > 20 && level <= 30 ? View.VISIBLE : View.INVISIBLE);
                findViewById(R.id.vChoose3).setVisibility(level > 20 && level <= 30 ? View.VISIBLE : View.INVISIBLE);

                findViewById(R.id.ivCheck4).setVisibility(level > 30 && level <= 40 ? View.VISIBLE : View.INVISIBLE);
                findViewById(R.id.vChoose4).setVisibility(level > 30 && level <= 40 ? View.VISIBLE : View.INVISIBLE);

                findViewById(R.id.ivCheck5).setVisibility(level > 40 && level <= 50 ? View.VISIBLE : View.INVISIBLE);
                findViewById(R.id.vChoose5).setVisibility(level > 40 && level <= 50 ? View.VISIBLE : View.INVISIBLE);

                findViewById(R.id.ivCheck6).setVisibility(level > 50 && level <= 60 ? View.VISIBLE : View.INVISIBLE);
                findViewById(R.id.vChoose6).setVisibility(level > 50 && level <= 60 ? View.VISIBLE : View.INVISIBLE);

                findViewById(R.id.ivCheck7).setVisibility(level > 60 ? View.VISIBLE : View.INVISIBLE);
                findViewById(R.id.vChoose7).setVisibility(level > 60 ? View.VISIBLE : View.INVISIBLE);


                // level1 is one band higher, so the visible pair is the current band plus the next
                // one. With level 15, level1 is 25, so only loLevel2 and loLevel3 show. Level 0
                // gives loLevel1 and loLevel2. Level 55 gives columns 6 and 7. Above 60 both
                // values fall in band 7, so only loLevel7 shows.
                int level1 = level + 10;

                findViewById(R.id.loLevel1).setVisibility((level == 0 || level > 0 && level <= 10) || (level1 > 0 && level1 <= 10) ? View.VISIBLE : View.GONE);
                findViewById(R.id.loLevel2).setVisibility(level == 0 || level > 10 && level <= 20 || level1 > 10 && level1 <= 20 ? View.VISIBLE : View.GONE);
                findViewById(R.id.loLevel3).setVisibility((level > 20 && level <= 30) || (level1 > 20 && level1 <= 30) ? View.VISIBLE : View.GONE);
                findViewById(R.id.loLevel4).setVisibility((level > 30 && level <= 40) || (level1 > 30 && level1 <= 40) ? View.VISIBLE : View.GONE);
                findViewById(R.id.loLevel5).setVisibility((level > 40 && level <= 50) || (level1 > 40 && level1 <= 50) ? View.VISIBLE : View.GONE);
                findViewById(R.id.loLevel6).setVisibility((level > 50 && level <= 60) || (level1 > 50 && level1 <= 60) ? View.VISIBLE : View.GONE);
                findViewById(R.id.loLevel7).setVisibility((level > 60) || level1 > 60 ? View.VISIBLE : View.GONE);

                // Posted so it runs after layout and only while an adapter is attached. The height
                // is the padding plus 28dp per row; for example, 5 rows at density 3 give 5 × 84px
                // = 420px plus padding.
                recyclerView.post(() -> {
                    if (recyclerView.getAdapter() == null) return;
                    ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
                    params.height = recyclerView.getPaddingTop() + recyclerView.getPaddingBottom() + DpUtil.dp2px(28) * list.size();
                    recyclerView.setLayoutParams(params);
                });


            }
        });

    }

    /**
     * Called from onCreateView after viewRoot is set; it ends by starting the level request, so
     * the data loading waits for the views to be set up.
     */
    public void main() {
        web = findViewById(R.id.web);
        vContent = findViewById(R.id.vContent);

        // 启用 JavaScript
        WebSettings webSettings = web.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        web.setWebViewClient(new WebViewClient() {

            // If the list has already bound a row, this reveals the content; otherwise the first
            // row bind does.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                txtData = true;
                vContent.setVisibility(recyclerData ? View.VISIBLE : View.INVISIBLE);
            }
        });

        loRootRadiusCardView = findViewById(R.id.loRootRadiusCardView);
        // In the shown code, this callback is the only place that dismisses the fragment;
        // backClick asks the card to run its close animation.
        loRootRadiusCardView.setOnCloseListener(new RadiusCardView.OnCloseListener() {

            @Override
            public void onClose() {
                dismiss();
            }
        });

        findViewById(R.id.ivBack).setOnClickListener((v) -> {
            backClick(v);
        });
        // While the back icon is pressed, the parent may not intercept the touch, so the sheet's
        // drag handling cannot take the gesture. Returning false lets the click listener still
        // fire.
        findViewById(R.id.ivBack).setOnTouchListener((view, motionEvent) -> {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // 请求父视图不拦截触摸事件
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // 请求父视图可拦截触摸事件
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }
            return false;
        });

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter =
                new BaseQuickAdapter<RebateRuleItemBean, BaseViewHolder>(R.layout.item_rebate) {

                    @Override
                    public void convert(BaseViewHolder viewHolder, RebateRuleItemBean item) {
                        // Each bind sets the flag and reveals the content if the HTML has already
                        // finished loading.
                        recyclerData = true;
                        vContent.setVisibility(txtData ? View.VISIBLE : View.INVISIBLE);
                        viewHolder.setText(R.id.tvName, item.getGame());
                        viewHolder.setText(R.id.tvName2, AppConfig.getInstance().exchangeLocalMoney(item.getMoney(), true) + "+");
                        viewHolder.setText(R.id.tvName3, AppConfig.getInstance().exchangeLocalMoney(item.getMax_rebate(), true));
                        // Reads indices 0 to 6, so each item's rates list needs at least seven
                        // entries; index 0 fills the band 1 column.
                        viewHolder.setText(R.id.tvLevel1, formatMoney(item.getRates().get(0).getRebate_rate()) + "%");
                        viewHolder.setText(R.id.tvLevel2, formatMoney(item.getRates().get(1).getRebate_rate()) + "%");
                        viewHolder.setText(R.id.tvLevel3, formatMoney(item.getRates().get(2).getRebate_rate()) + "%");
                        viewHolder.setText(R.id.tvLevel4, formatMoney(item.getRates().get(3).getRebate_rate()) + "%");
                        viewHolder.setText(R.id.tvLevel5, formatMoney(item.getRates().get(4).getRebate_rate()) + "%");
                        viewHolder.setText(R.id.tvLevel6, formatMoney(item.getRates().get(5).getRebate_rate()) + "%");
                        viewHolder.setText(R.id.tvLevel7, formatMoney(item.getRates().get(6).getRebate_rate()) + "%");

                        // Uses the same band tests as the header in loadRlues, so a change to the
                        // bands must be made in both places to keep rows lined up with the header.
                        viewHolder.setVisible(R.id.vChoose1, (level > 0 && level <= 10));
                        viewHolder.setVisible(R.id.vChoose2, (level > 10 && level <= 20));
                        viewHolder.setVisible(R.id.vChoose3, (level > 20 && level <= 30));
                        viewHolder.setVisible(R.id.vChoose4, (level > 30 && level <= 40));
                        viewHolder.setVisible(R.id.vChoose5, (level > 40 && level <= 50));
                        viewHolder.setVisible(R.id.vChoose6, (level > 50 && level <= 60));
                        viewHolder.setVisible(R.id.vChoose7, (level > 60));

                        int level1 = level + 10;

                        // Uses the same column tests as the header's loLevel views, so each row
                        // shows the same pair of columns.
                        viewHolder.setGone(R.id.loLevel1, level == 0 || (level > 0 && level <= 10) || (level1 > 0 && level1 <= 10));
                        viewHolder.setGone(R.id.loLevel2, level == 0 || (level > 10 && level <= 20) || level1 > 10 && level1 <= 20);
                        viewHolder.setGone(R.id.loLevel3, (level > 20 && level <= 30) || (level1 > 20 && level1 <= 30));
                        viewHolder.setGone(R.id.loLevel4, (level > 30 && level <= 40) || (level1 > 30 && level1 <= 40));
                        viewHolder.setGone(R.id.loLevel5, (level > 40 && level <= 50) || (level1 > 40 && level1 <= 50));
                        viewHolder.setGone(R.id.loLevel6, (level > 50 && level <= 60) || (level1 > 50 && level1 <= 60));
                        viewHolder.setGone(R.id.loLevel7, (level > 60) || level1 > 60);

                        // The divider shows only when a next row exists and its game differs, so
                        // rows of one game form a block. With games A, A, B, the divider is hidden
                        // on row 0, shown on row 1 and hidden on the last row.
                        int nextPosition = viewHolder.getAbsoluteAdapterPosition() + 1;
                        viewHolder.setVisible(R.id.vLine, !(nextPosition >= adapter.getItemCount() || item.getGame().equals(adapter.getItem(nextPosition).getGame())));

                    }
                };
        recyclerView.setAdapter(adapter);

        onLoadData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the app's bottom sheet style before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewRoot = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);
        // Posted so the dialog and its design_bottom_sheet container exist before the peek height
        // is set to 626dp.
        viewRoot.post(new Runnable() {
            @Override
            public void run() {
                BottomSheetBehavior<View> _from = BottomSheetBehavior.from(getDialog().findViewById(R.id.design_bottom_sheet));
                _from.setPeekHeight(DpUtil.dip2px(getContext(), 626));
            }
        });

        // Must come after viewRoot is assigned, because main looks up every view through it.
        main();
        return viewRoot;
    }


    @Override
    public void onDestroy() {
        // Cancels both requests by tag so their callbacks don't run against a destroyed view.
        HttpUtil.cancel("KingrewardList");
        HttpUtil.cancel("User.getRebateRules");
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        super.onDestroy();
    }

    /**
     * Fetches the user's level first; the rules request starts only after this succeeds with a
     * non-empty info array.
     */
    public void onLoadData() {
        HttpUtil.getFengLuVIP(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (info == null || info.length == 0) return;
                Gson gson = new Gson();
                KingSalaryBean kingSalaryBean = gson.fromJson(info[0], new TypeToken<KingSalaryBean>() {
                }.getType());
                // The level arrives as a string; a non-numeric value makes parseInt throw
                // NumberFormatException.
                level = Integer.parseInt(kingSalaryBean.getLevel());

                loadRlues();
            }
        });

    }


    @Override
    public void onStart() {
        super.onStart();
        // On API 30 and above the insets controller hides the navigation bar; swiping shows it
        // briefly. Older versions use the flag-based path and a listener that hides it again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Window window = getDialog().getWindow();
            if (window != null) {
                WindowInsetsController controller = window.getInsetsController();
                if (controller != null) {
                    // 隐藏导航栏
                    controller.hide(WindowInsets.Type.navigationBars());
                    // 设置导航栏行为为沉浸式
                    controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
                }
            }
        } else {
            hideNavigationBar();
            setupSystemUiVisibilityListener();
        }
    }

    /**
     * 动态调整 WebView 高度（最大不超过 500dp）
     */
    private void adjustWebViewHeight() {
        // 1. 通过 JavaScript 获取内容真实高度（单位：px）
        web.evaluateJavascript(
                "(function() { " +
                        "var bodyHeight = document.body.scrollHeight || 0;" +
                        "var docHeight = document.documentElement.scrollHeight || 0;" +
                        "return Math.min(bodyHeight, docHeight); " +
                        "})();",
                value -> {
                    // evaluateJavascript hands back the script result as a JSON string, which is
                    // the text "null" when there is no value.
                    if (value == null || value.equals("null")) return;

                    // 2. 转换为 int 高度
                    int contentHeight = Integer.parseInt(value);
                    // 3. 动态设置 WebView 高度（与内容一致）
                    ViewGroup.LayoutParams params = web.getLayoutParams();
                    // The height is capped at 500dp. At density 2 the cap is 1000px, so content
                    // 1400px tall gets 1000px and content 600px tall keeps 600px.
                    params.height = Math.min(contentHeight, DpUtil.dip2px(getContext(), 500)); // 不超过 500dp
                    web.setLayoutParams(params);
                }
        );
    }

    private void hideNavigationBar() {
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Immersive sticky mode with layout flags, so content lays out as if the navigation
            // bar were hidden and the bar stays away until the user swipes.
            getDialog().getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

            );
        }
    }

    private void setupSystemUiVisibilityListener() {
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(
                    visibility -> {
                        // When the system clears the hide flag, for example after the bar is
                        // revealed, the flags are applied again.
                        if ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
                            hideNavigationBar();
                        }
                    }
            );
        }
    }

    public void backClick(View v) {
        // Plays the card's close animation; the dismissal comes through the card's close listener
        // set in main.
        loRootRadiusCardView.performCloseAnimation();
    }


    /**
     * Searches viewRoot, not the dialog window, and returns null if it is called before
     * onCreateView.
     */
    public <T extends View> T findViewById(@IdRes int viewId) {
        return viewRoot.findViewById(viewId);
    }


    /**
     * Parses with a period decimal point, then keeps grouping and at most two decimals. In an English
     * locale "1234.5" becomes "1,234.5" and "5.00" becomes "5". Unparseable input is returned
     * unchanged.
     */
    public String formatMoney(String input) {
        try {
            // Locale.US fixes the decimal point as a period, whatever the device locale.
            Number number = NumberFormat.getInstance(Locale.US).parse(input);
            DecimalFormat formatter = new DecimalFormat("#,##0.##");
            return formatter.format(number);
        } catch (ParseException e) {
            System.err.println("Invalid money format: " + input);
            // The rate cells then show the raw text followed by "%".
            return input;
        }
    }
}
