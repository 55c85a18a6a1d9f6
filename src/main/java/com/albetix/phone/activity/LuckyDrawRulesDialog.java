/*
 * Shows rule text given as an HTML string in a WebView inside a bottom-sheet dialog. One of two
 * static entry points creates it and stores the rule string and a page number in its arguments.
 * main reads them back to set the title and load the HTML. A runnable posted after inflation sizes
 * the sheet and the WebView's margin from the screen height.
 */
package com.albetix.phone.activity;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.albetix.phone.R;
import com.albetix.phone.custom.RadiusCardView;
import com.albetix.phone.dialog.BaseBottomSheetDialogFragment;
import com.albetix.phone.utils.WordUtil;

/*
 * 使用WebView显示html字符串
 *
 * */
public class LuckyDrawRulesDialog extends BaseBottomSheetDialogFragment {

    RadiusCardView loRootRadiusCardView;
    private TextView tvTitle;
    private WebView webView;

    View viewRoot;

    /*web显示富文本字符串*/
    public static void showLuckRule(Context context, String rule) {
        // Page 1 selects the lucky-draw rules title; showKingRule passes 2 for the other title.
        LuckyDrawRulesDialog luckyDrawRulesDialog = new LuckyDrawRulesDialog();
        Bundle bundle = new Bundle();
        bundle.putString("rules", rule);
        bundle.putInt("page", 1);
        luckyDrawRulesDialog.setArguments(bundle);
        luckyDrawRulesDialog.show(((AbsActivity) context).getSupportFragmentManager(), LuckyDrawRulesDialog.class.getSimpleName());
    }

    /*web显示富文本字符串*/
    public static void showKingRule(Context context, String rule) {
        LuckyDrawRulesDialog luckyDrawRulesDialog = new LuckyDrawRulesDialog();
        Bundle bundle = new Bundle();
        bundle.putString("rules", rule);
        bundle.putInt("page", 2);
        luckyDrawRulesDialog.setArguments(bundle);
        luckyDrawRulesDialog.show(((AbsActivity) context).getSupportFragmentManager(), LuckyDrawRulesDialog.class.getSimpleName());
    }

    /**
     * Lookups go only through viewRoot, so this works only after onCreateView has inflated it.
     */
    public <T extends View> T findViewById(@IdRes int id) {
        return viewRoot.findViewById(id);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewRoot = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);
        viewRoot.post(new Runnable() {
            @Override
            public void run() {
                // The screen height is read after layout, because both sizes below are fractions
                // of it.
                WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                Point screenSize = new Point();
                display.getSize(screenSize);
                int screenHeight = screenSize.y;

                //1.设置整个Rules的Height，0.85
                BottomSheetBehavior.from(getDialog().findViewById(R.id.design_bottom_sheet)).setPeekHeight((int) (screenHeight * 0.85));

                //2. 设置webview的margin
                ViewGroup.MarginLayoutParams webView1 = (ViewGroup.MarginLayoutParams) webView.getLayoutParams();
                // With a screen 2000 px high, the peek is 1700 px and this margin is 300 px,
                // exactly the height the peek leaves uncovered; the casts truncate fractions.
                webView1.bottomMargin = (int) (screenHeight * 0.15);
                webView.setLayoutParams(webView1);
            }
        });
        main();
        return viewRoot;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before the dialog exists so that the bottom-sheet style is applied.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogStyle);
    }

    public int getLayoutId() {
        return R.layout.dialog_bigluckydrawrules;
    }

    /*返回*/
    public void backClick(View v) {
        RadiusCardView loRootRadiusCardView = findViewById(R.id.loRootRadiusCardView);
        loRootRadiusCardView.performCloseAnimation();
    }


    public void main() {
        webView = (WebView) findViewById(R.id.webView);
        // getArguments is used without a null check, so the dialog must be created through
        // showLuckRule or showKingRule.
        String rules = getArguments().getString("rules");
        int page = getArguments().getInt("page");

        loRootRadiusCardView = findViewById(R.id.loRootRadiusCardView);
        loRootRadiusCardView.setOnCloseListener(new RadiusCardView.OnCloseListener() {
            @Override
            public void onClose() {
                dismiss();
            }
        });
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backClick(v);
            }
        });
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        // A page value other than 1 or 2 leaves the title from the layout.
        if (page == 1) {
            tvTitle.setText(WordUtil.getString(R.string.dialog_lucky_draw_reward_rules));
        } else if (page == 2) {
            tvTitle.setText(WordUtil.getString(R.string.activity_popularize2_rule));
        }

        webView.getSettings().setSupportZoom(false);
        // Color 0 is fully transparent, which works with the transparent body style below so the
        // sheet shows through.
        webView.setBackgroundColor(0);
        // The HTML is wrapped in a body with no margin or padding; a null rule becomes the literal
        // text "null" through string concatenation.
        rules = "<html><body style=\"margin: 0; padding: 0; background-color: transparent;\">" + rules + "</body></html>";

        // With no base URL, relative links in the rule HTML have nothing to resolve against.
        webView.loadDataWithBaseURL(null, rules, "text/html", "UTF-8", null);
    }
}
