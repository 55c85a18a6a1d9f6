/*
 * Runs an amount-entry screen that sends the chosen amount through a withdraw request to a cash
 * account, built from a serialized model passed in the arguments. onViewCreated binds the views
 * and hands the model to initData, which sorts its sub-content by type, sets up the range, gift
 * and rich-text views and wires the input watcher and the submit button. A balance request then
 * stores the balance string that caps every typed or tapped amount, and builds the quick-amount
 * grid. The fields mSelectMoney, mbalanceNum, min, max and flow are shared by the watcher, the
 * grid callback, checkButton and the submit path. Submitting validates the amount, may show a
 * confirmation dialog, then looks up a cash account and posts the request.
 */
package com.albetix.phone.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hjq.toast.ToastUtils;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.albetix.phone.AppConfig;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
import com.albetix.phone.activity.ChargeActivity;
import com.albetix.phone.activity.CountryFilterActivity;
import com.albetix.phone.activity.GameWithdrawActivity;
import com.albetix.phone.activity.MainActivity;
import com.albetix.phone.activity.RechargeResultActivity;
import com.albetix.phone.adapter.ChargeAdapter3;
import com.albetix.phone.bean.CashAccountBean;
import com.albetix.phone.bean.ChargeConfigBean;
import com.albetix.phone.bean.SupportWithdrawTypeBean;
import com.albetix.phone.fragment.BaseFragment;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.http.JsonBean;
import com.albetix.phone.utils.ActivityUtils;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.PayResult;
import com.albetix.phone.utils.WordUtil;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RechargeFragment06 extends BaseFragment {

    private TextView text11;
    private ConstraintLayout con1;
    private EditText editText;
    /**
     * Model read from the arguments under "KEY"; initData reads its sub-content list and returns
     * early when none of its entries has the amount type.
     */
    private ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean mData;
    private TextView textView02;
    private RecyclerView recyclerView;
    private RelativeLayout mGiveGiftView;
    private TextView textView01;
    private TextView textView03;
    private TextView textView04;
    private TextView textView09;
    private RelativeLayout textView099;
    /**
     * ViewStub that holds a WebView for rich text shown in the default position; textView101 is
     * the plain-text fallback used on older API levels.
     */
    private ViewStub textView10;
    private TextView textView101;
    private TextView textView11;
    private TextView textView12;
    /**
     * Shows the required-flow tip when flow is above zero, and is emptied otherwise.
     */
    private TextView mCurreny_unit;
    private ViewStub textView1110;
    private ChargeAdapter3 mChargeAdapter3;

    /**
     * Bounds parsed from the amount model's range list; the submit handler rejects amounts outside
     * [min, max], and the input watcher only warns when an amount is above max.
     */
    private double min, max;
    /**
     * Sub-content entries keyed by their type string in initData; each is replaced only when a
     * matching type appears, so a later initData without that type keeps the earlier entry.
     */
    private ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean mAmountBean;
    private ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean mTransferBean;
    private ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean mRichTextBean;
    /**
     * Only its position relative to the rich-text entry is used, to choose where the rich text is
     * shown.
     */
    private ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean mReqClass;
    private ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean mChannelClass;
    /**
     * Amount from the needFlow entry; any value above zero keeps the submit button disabled in
     * both checkButton and resetCurreny_unit.
     */
    BigDecimal flow;
    private ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean mNeedFlow;
    /**
     * Selected amount as a decimal string in the base unit produced by exchangeCoin, never in the
     * displayed local currency; it is parsed with BigDecimal and Double, so it must stay numeric.
     */
    private String mSelectMoney = "0";
    /**
     * Balance string from the last successful balance request; it stays "0" until that request
     * returns, and is the upper cap for typed and tapped amounts.
     */
    String mbalanceNum = "0";



    /**
     * Finds the gift rate for the current amount by scanning quick amounts from the last entry
     * back to the first and taking the first whose title is not above mSelectMoney, so it expects
     * titles in ascending order. Example: titles 100 (rate 0.05) and 500 (rate 0.1) with amount
     * 300 skip 500, pick 100 and show a gift of 0.05 × 300 = 15.00. It does nothing without a
     * channel entry and needs mAmountBean set.
     */
    private void changeChannel(){
        if (mChannelClass != null){
            int size = mAmountBean.getContent().getQuick_amount() == null ? 0 : mAmountBean.getContent().getQuick_amount().size();
            String content = "0";
            BigDecimal current = new BigDecimal(mSelectMoney);
            // A title that cannot be parsed is skipped by the empty catch, and if no title
            // matches, the rate stays "0" and the gift is 0.
            for (int i = size-1;i>=0;i--){
                ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean.ContentBean.QuickAmount quickAmount = mAmountBean.getContent().getQuick_amount().get(i);
                try {

                    BigDecimal base = new BigDecimal(quickAmount.getTitle());
                    if (current.compareTo(base) >= 0){
                        content = quickAmount.getGive_rate();
                        break;
                    }
                }catch (Exception e){

                }
            }

            // The gift is computed in base units and converted to local money only for display.
            String give = new BigDecimal(content).multiply(current).toString();
            textView04.setText(WordUtil.getString(R.string.ChargeGiftTip2, AppConfig.getInstance().exchangeLocalMoney(give,false)));
        }
    }

    private IWXAPI api;
    private int SDK_PAY_FLAG = 100;
    /**
     * Turns a result map in msg.obj into a PayResult on the main looper and shows a success toast
     * or the result text.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            String resultInfo = payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                ToastUtils.show(WordUtil.getString(R.string.PaySuccess));
            } else {
                ToastUtils.show(resultInfo);
            }
        }
    };
    private TextView textView22;

    /**
     * Disables submit while flow is above zero, otherwise enables it whenever mSelectMoney is
     * non-empty; it runs after each text change and at the end of initData.
     */
    private void checkButton(){
        if (flow!= null && flow.compareTo(BigDecimal.ZERO) == 1){
            textView11.setEnabled(false);
        }else {



            if (TextUtils.isEmpty(mSelectMoney)) {
                textView11.setEnabled(false);
            } else {

                textView11.setEnabled(true);
            }
        }
    }
    private TextView tvMoney;

    public RechargeFragment06() {

    }

    /**
     * Packs the model as a Serializable argument under "KEY", which onViewCreated reads back each
     * time the view is created.
     */
    public static RechargeFragment06 newInstance(ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean bean) {
        RechargeFragment06 fragment = new RechargeFragment06();
        Bundle args = new Bundle();
        args.putSerializable("KEY", bean);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Builds a fresh quick-amount grid each time the balance request succeeds, so it runs only
     * after mbalanceNum is known. With no quick-amount list, no adapter is set and the grid stays
     * empty.
     */
    private void onSetupOptionAdapter() {
        List<ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean.ContentBean.QuickAmount> list = mAmountBean.getContent().getQuick_amount();

        if (list != null) {
            mChargeAdapter3 = new ChargeAdapter3(R.layout.item_charge_3, list, true);
            mChargeAdapter3.setOnClickListener(new ChargeAdapter3.onClickListener() {
                @Override
                public void onClick(int position, String moneyFinal) {
                    // Tapped amounts above the balance cap are rejected and the grid selection is
                    // cleared with -1, leaving mSelectMoney and the text field unchanged.
                    BigDecimal base = new BigDecimal(moneyFinal);
                    BigDecimal max = new BigDecimal(mbalanceNum);
                    if (base.compareTo(max) == 1) {
                        ToastUtils.show(WordUtil.getString(R.string.RechargeFragment01ChargeMax) + AppConfig.getInstance().exchangeLocalMoney(mbalanceNum, false));
                        mChargeAdapter3.setMoneyCheckPosition(-1);
                    } else {
                        // Setting the text fires the input watcher, which recomputes mSelectMoney
                        // through exchangeCoin; the next line then overwrites it with the tile's
                        // exact base amount.
                        editText.setText(AppConfig.getInstance().exchangeLocalMoney(moneyFinal));
                        mSelectMoney = moneyFinal;
                    }
                    resetCurreny_unit();
                    changeChannel();
                    ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean.ContentBean.QuickAmount item = mChargeAdapter3.getItem(position);
                    // The gift tip uses the tapped tile's own title and rate, even when the amount
                    // was rejected above. Example: title 100 with rate 0.05 gives 5.00.
                    String give = new BigDecimal(item.getTitle()).multiply(new BigDecimal(item.getGive_rate())).toString();
                    textView03.setText(WordUtil.getString(R.string.ChargeGiftTip,
                            AppConfig.getInstance().exchangeLocalMoney(item.getTitle(),false),
                            AppConfig.getInstance().exchangeLocalMoney(give,false)));
                    // 隐藏键盘
                    hideKeyboard(editText);

                }
            });
        }
        recyclerView.setHasFixedSize(true);
        if (mChargeAdapter3 != null)
            recyclerView.setAdapter(mChargeAdapter3);
    }

    /**
     * Turns an empty amount back into "0" and shows the required-flow tip when flow is above zero;
     * that tip reads mNeedFlow, which initData sets whenever flow becomes non-zero.
     */
    @SuppressLint("DefaultLocale")
    private void resetCurreny_unit() {
        if (mSelectMoney.length() < 1) {
            mSelectMoney = "0";
        }
        // Because initData resets flow to 0 before reading entries, a positive flow means a
        // needFlow entry was found.
        if (flow!= null && flow.compareTo(BigDecimal.ZERO) == 1){
            mCurreny_unit.setText(WordUtil.getString(R.string.ChargeNumberTip,
                    AppConfig.getInstance().exchangeLocalMoney(mNeedFlow.getContent().getFlow(),true)));
            textView11.setEnabled(false);
        }else {
            mCurreny_unit.setText("");
        }
    }

    /**
     * Resets the amount, range, flow and balance state, then sorts the model's sub-content by
     * type. When the amount entry is present, it configures the views and listeners and starts the
     * balance request. When the amount entry is missing, it returns before any listener is
     * attached or the balance is requested.
     */
    public void initData(ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean rdzfBean) {
        mSelectMoney = "0";
        min = 0;
        max = 0;
        flow =new BigDecimal(0);
        mbalanceNum = "0";

        boolean has1 = false;
        boolean has2 = false;
        // 富文本出现在 reqClass 之后时，才用 textView1110 展示富文本
        boolean showRichText = false;
        // Order matters for showRichText. If reqClass comes before richtextClass, the flag ends
        // true; if richtextClass comes first, it ends false; with only one of the two, it stays
        // false.
        for (ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean subContentBean : mData.getSubContent()) {
            if (subContentBean.getType().equals("chosseAmountRateGiveClass")) {
                mAmountBean = subContentBean;
            } else if (subContentBean.getType().equals("transferClass")) {
                mTransferBean = subContentBean;
            } else if (subContentBean.getType().equals("richtextClass")) {
                mRichTextBean = subContentBean;
                has1 = true;
                if (has2){
                    showRichText = true;
                }
            }else if (subContentBean.getType().equals("channelClass")) {
                mChannelClass = subContentBean;
            }else if (subContentBean.getType().equals("reqClass")) {
                mReqClass = subContentBean;
                has2 = true;
                if (has1){
                    showRichText = false;
                }
            }else if (subContentBean.getType().equals("needFlow")) {
                mNeedFlow = subContentBean;
                // The flow string must parse as a BigDecimal, or initData throws here.
                flow = new BigDecimal(mNeedFlow.getContent().getFlow());
            }


        }

        // An early return leaves the grid, watcher and submit button unconfigured.
        if (mAmountBean == null) {
            return;
        }else {
            if (mChannelClass != null && mChannelClass.getContent().getCurreny_unit() != null && mChannelClass.getContent().getCurreny_unit().length() > 0){
                String title = mChannelClass.getContent().getCurreny_unit();
                textView01.setText(title);
            }
            // The gift line is shown only when a channel entry exists, since changeChannel needs
            // it.
            if (mChannelClass != null) {
                changeChannel();
            } else {
                mGiveGiftView.setVisibility(View.GONE);
            }
        }
        if (mAmountBean.getContent().isOpenCustom()) {
            con1.setVisibility(View.VISIBLE);
        } else {
            con1.setVisibility(View.GONE);
        }

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));

        // Preselects the first quick amount as the current amount before any tile is tapped.
        if (mAmountBean.getContent().getQuick_amount() != null && mAmountBean.getContent().getQuick_amount().size() > 0) {
            mSelectMoney = mAmountBean.getContent().getQuick_amount().get(0).getTitle();
            resetCurreny_unit();
        }


        /**
         * 后台添加金额范围
         */
        if (mAmountBean.getContent() != null) {
            List<String> range = mAmountBean.getContent().getAmountRange();
            // Uses the first two range entries as min and max; with fewer entries, or with blank
            // or unparseable entries, the range text is hidden and min and max stay 0.
            if (range.size() >= 2) { // 确保列表至少有两个元素
                String rangeMin = range.get(0);
                String rangeMax = range.get(1);

                if (!TextUtils.isEmpty(rangeMin) && !TextUtils.isEmpty(rangeMax)) {
                    try {
                        min = Double.parseDouble(rangeMin);
                        max = Double.parseDouble(rangeMax);

                        // Both bounds are formatted with English locale to two decimals before
                        // conversion, so the decimal point is always '.' regardless of device
                        // locale.
                        textView02.setText(WordUtil.getString(R.string.RechargeFragment01ChargeRange,
                                AppConfig.getInstance().exchangeLocalMoney(String.format(Locale.ENGLISH, "%.2f", min),false),
                                AppConfig.getInstance().exchangeLocalMoney(String.format(Locale.ENGLISH, "%.2f", max),false),
                                ""));
                    } catch (NumberFormatException e) {
                        // 处理无法解析为双精度浮点数的异常
                        e.getMessage();
                        textView02.setVisibility(View.GONE);
                    }
                } else {
                    textView02.setVisibility(View.GONE);
                }
            } else {
                textView02.setVisibility(View.GONE);
            }
        }
        // 切换成对应币种字符
        if (AppConfig.getInstance().getRegion_exchange_info() != null) {
            // The region currency character replaces any channel currency text set above.
            String region_curreny_char = AppConfig.getInstance().getRegion_exchange_info().getString("region_curreny_char");
            textView01.setText(region_curreny_char);
        }



        // Keeps the typed text to at most two decimals and no leading zero, converts it to base
        // units, caps it at the balance, then refreshes the flow tip, gift line and button state.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 判断是否有小数
                if (s.toString().contains(".")) {
                    // Example: "12.345" has its point at index 2 and length 6, so 6 − 1 − 2 = 3
                    // decimals; it is cut to index 2 + 3, giving "12.34".
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        // setText fires the watcher again, which sees two decimals and stops; the
                        // cursor is then moved to the end.
                        editText.setText(s);
                        int maxLength = Math.min(s.length(), editText.getText().length());
                        if (maxLength >= 0) {
                            editText.setSelection(maxLength);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String result = s.toString();

                // 判断是否以0开头
                if (result.length() > 1 && result.startsWith("0") && !result.startsWith("0.")) {
                    result = result.substring(1);
                    editText.setText(result);
                    int maxLength = Math.min(result.length(), editText.getText().length());
                    if (maxLength >= 0) {
                        editText.setSelection(maxLength);
                    }
                }

                // Empty text or a lone point counts as zero.
                if (TextUtils.isEmpty(result) || ".".equals(result)) {
                    mSelectMoney = "0.00";
                    resetCurreny_unit();


                } else {
                    // 转成英文币
                    String usableBalance = AppConfig.getInstance().exchangeCoin(result);
                    // exchangeCoin must return a numeric string here, or the BigDecimal
                    // constructor throws.
                    BigDecimal currentValue = new BigDecimal(usableBalance);

                    BigDecimal maxValue = new BigDecimal(mbalanceNum);
                    // Above the balance cap, the field is reset to the balance in local money and
                    // mSelectMoney becomes the balance itself.
                    if (currentValue.compareTo(maxValue) == 1) {
                        editText.setText(AppConfig.getInstance().exchangeLocalMoney(mbalanceNum));
                        mSelectMoney = mbalanceNum;
                        ToastUtils.show(WordUtil.getString(R.string.RechargeFragment01ChargeMax) + AppConfig.getInstance().exchangeLocalMoney(mbalanceNum, false));
                    } else {
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                double number = Double.parseDouble(usableBalance);
                                // Exceeding max here only shows a toast; the amount is still kept,
                                // and the submit handler enforces the range.
                                if (number > max) {
                                    // 在这里执行处理超出最大值的逻辑
                                    ToastUtils.show(WordUtil.getString(R.string.RechargeFragment01ChargeMax) + AppConfig.getInstance().exchangeLocalMoney(String.valueOf(max), false));
                                }
                            } catch (NumberFormatException e) {
                                // 处理无法解析为双精度浮点数的异常
                                e.getMessage();
                            }
                        }
                        // Stores the base amount, not the typed local text.
                        mSelectMoney = currentValue.toString();
                    }

                    resetCurreny_unit();
                    changeChannel();
                }
                checkButton();
            }
        });

        // The channel tip line is hidden when there is no channel entry.
        if (mChannelClass != null)
            text11.setText(mChannelClass.getContent().getTip());
        else
            text11.setVisibility(View.GONE);

        // The transfer tip and its container are shown only with a transfer entry.
        if (mTransferBean != null) {
            textView09.setText(mTransferBean.getContent().getTip());
            textView099.setVisibility(View.VISIBLE);
        } else {
            textView09.setVisibility(View.GONE);
            textView099.setVisibility(View.GONE);
        }


        // showRichText puts the rich text in the alternate slot (textView12 or the textView1110
        // stub) and hides the default slot.
        if (showRichText) {
            // On API 21 to 23, the HTML goes into a TextView through Html.fromHtml; newer versions
            // render it in a WebView inflated from the stub.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1 || Build.VERSION.SDK_INT == Build.VERSION_CODES.M){
                textView12.setText(Html.fromHtml(mRichTextBean.getContent().getViewString()));
            }else{
                try {
                    // A ViewStub can be inflated only once, so this relies on initData running
                    // once per created view; any exception in this setup is swallowed.
                    WebView webView = textView1110.inflate().findViewById(R.id.webView);
                    webView.getSettings().setDefaultTextEncodingName("UTF-8");

                    webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null); // 设置WebView的渲染模式

                    webView.getSettings().setJavaScriptEnabled(true); // 设置支持javascript
                    webView.loadDataWithBaseURL(null, mRichTextBean.getContent().getViewString(), "text/html", "UTF-8", null);
                    webView.setWebViewClient(new WebViewClient() {
                        @Override
                        public void onPageFinished(WebView view, String url) {
                            super.onPageFinished(view, url);
                            // After the page loads, the script reports the body's scroll height to
                            // the "android" bridge registered below, so the WebView can be resized
                            // to fit its content.
                            webView.loadUrl("javascript:window.android.onContentHeightReceived(document.body.scrollHeight);");
                        }

                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            // Only about:blank loads inside the WebView; other links open in an
                            // external app when one can handle them, and otherwise load in place.
                            if (url.equals("about:blank")) {
                                return false;
                            }
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            if (intent.resolveActivity(getContext().getPackageManager()) != null) {

                                startActivity(intent);
                                // 使用Intent打开该URL
                                return true;
                            } else {
                                return false;
                            }

                        }


                    });
                    // Exposes onContentHeightReceived to page script as window.android; the height
                    // is treated as dp and converted with dp2px. Example: 120 reported becomes 120
                    // dp in pixels.
                    webView.addJavascriptInterface(new Object() {
                        @JavascriptInterface
                        public void onContentHeightReceived(int height) {
                            // JavascriptInterface methods are called on a background thread, so
                            // the layout change is posted to the UI thread, sized to the reported
                            // content height.
                            webView.post(new Runnable() {
                                @Override
                                public void run() {
                                    ViewGroup.LayoutParams params = webView.getLayoutParams();
                                    params.height = DpUtil.dp2px(height);
                                    webView.setLayoutParams(params);
                                }
                            });
                        }
                    }, "android");
                } catch (Exception e) {

                }
            }
            textView101.setVisibility(View.GONE);
            textView10.setVisibility(View.GONE);
            textView1110.setVisibility(View.VISIBLE);
            textView12.setVisibility(View.VISIBLE);


        } else {
            textView12.setVisibility(View.GONE);
            textView1110.setVisibility(View.GONE);

            textView101.setVisibility(View.VISIBLE);
            textView10.setVisibility(View.VISIBLE);
        }

        // The default slot is used when a rich-text entry exists but showRichText is false.
        if (showRichText == false && mRichTextBean != null){
            // This fallback covers only API 21 and 22; API 23 uses the WebView here, unlike the
            // other branch.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1){
                textView101.setText(Html.fromHtml(mRichTextBean.getContent().getViewString()));
            }else{
                WebView webView = textView10.inflate().findViewById(R.id.webView);
                webView.getSettings().setDefaultTextEncodingName("UTF-8");
                webView.getSettings().setJavaScriptEnabled(true); // 设置支持javascript
                webView.loadDataWithBaseURL(null, mRichTextBean.getContent().getViewString(), "text/html", "UTF-8", null);
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        webView.loadUrl("javascript:window.android.onContentHeightReceived(document.body.scrollHeight);");
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        if (url.equals("about:blank")) {
                            return false;
                        }
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        if (intent.resolveActivity(getContext().getPackageManager()) != null) {

                            startActivity(intent);
                            // 使用Intent打开该URL
                            return true;
                        } else {
                            return false;
                        }

                    }


                });
                webView.addJavascriptInterface(new Object() {
                    @JavascriptInterface
                    public void onContentHeightReceived(int height) {
                        // Runs on the UI thread for the same reason as the other rich-text branch,
                        // sized to the reported content height.
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                ViewGroup.LayoutParams params = webView.getLayoutParams();
                                params.height = DpUtil.dp2px(height);
                                webView.setLayoutParams(params);
                            }
                        });
                    }
                }, "android");

            }

        }



        // Submit path: checks for a non-empty amount inside [min, max], then shows a confirm
        // dialog when withdraw info says withdrawing is not allowed, and otherwise goes straight
        // to onShowTip.
        textView11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (noMoreClick2()) return;
                if ("".equals(mSelectMoney)) {
                    ToastUtils.show(WordUtil.getString(R.string.RechargeFragmentChargeEmptyAlert));
                    return;
                }
                try {
                    if (TextUtils.isEmpty(mSelectMoney)) {
                        ToastUtils.show(WordUtil.getString(R.string.RechargeFragmentChargeEmptyAlert));
                        return;
                    }
                    double num1 = Double.parseDouble(mSelectMoney);

                    // Both bounds are inclusive, and the comparison uses base units, as stored in
                    // mSelectMoney.
                    if (num1 < min || num1 > max) {
                        ToastUtils.show(WordUtil.getString(R.string.RechargeFragment01ChargeRange,
                                AppConfig.getInstance().exchangeLocalMoney(String.valueOf(min), false),
                                AppConfig.getInstance().exchangeLocalMoney(String.valueOf(max), false),
                                ""));
                        return;
                    }
                } catch (NumberFormatException e) {
                    // 处理无法解析为双精度浮点数的异常
                    e.getMessage();
                    ToastUtils.show(WordUtil.getString(R.string.RechargeFragmentChargeEmptyAlert));
                    return;
                }

                // 是否提现模式
                if (AppConfig.getInstance().getWithdrawInfo() != null
                        && !AppConfig.getInstance().getWithdrawInfo().getBoolean("isWithdrawable")) {
                    // The left button follows the "jump" scheme from withdraw info, and the right
                    // button continues to onShowTip.
                    TipDialog5 vPhone = new TipDialog5();
                    vPhone.setTitle(WordUtil.getString(R.string.WithDrawActivityChargeTips));
                    String msg = AppConfig.getInstance().getWithdrawInfo().getString("msg");
                    vPhone.setContact(msg);
                    vPhone.setLeft(WordUtil.getString(R.string.publictool_confirm));
                    vPhone.setRight(WordUtil.getString(R.string.WithDrawActivityContinueCharge));
                    vPhone.setmOnClickListener(new TipDialog5.onClickListener() {
                        @Override
                        public void onLeft() {
                            vPhone.dismiss();
                            String jump = AppConfig.getInstance().getWithdrawInfo().getString("jump");
                            ActivityUtils.startIntentFromScheme(getActivity(), 0, jump, "");
                        }

                        @Override
                        public void onRight() {
                            vPhone.dismiss();
                            onShowTip();
                        }
                    });
                    vPhone.show(getChildFragmentManager(), "");
                }else {
                    onShowTip();
                }
            }
        });
        // 查询最新余额
        onBlanceNeedUpdate();
        // 刷新“提交按钮”状态
        checkButton();
        // 刷新“充值金额”及“需要完成的流量”
        resetCurreny_unit();
    }

    /**
     * Requests withdraw data and stores the balance cap. It shows the withdrawable amount, or the
     * full balance when there is no region currency info, and publishes the supported withdraw
     * types. It rebuilds the grid on code 0 even when parsing failed.
     */
    public void onBlanceNeedUpdate() {
        HttpUtil.getWithdraw(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    try {
                        JSONObject obj = JSON.parseObject(info[0]);
                        // 可用余额
                        mbalanceNum = obj.getString("balance");
                        // A missing balance falls back to "0.0" so that later BigDecimal and float
                        // parsing still works.
                        if (mbalanceNum == null) {
                            mbalanceNum = "0.0";
                        }



                        // getFloatValue yields 0 when the key is absent, so the withdrawable
                        // amount then equals the balance.
                        float noWithdrawAmount = obj.getFloatValue("noWithdrawAmount");//不可提现金额

                        float balance_float = Float.parseFloat(mbalanceNum);
                        // Float subtraction wrapped in BigDecimal. Example: balance "100.5" minus
                        // 20 gives 80.5, while values such as 0.1 carry float rounding into the
                        // shown text.
                        BigDecimal withdrawAmount = new BigDecimal(balance_float - noWithdrawAmount);
                        // 切换币种相关
                        if (AppConfig.getInstance().getRegion_exchange_info() != null) {
                            String region_curreny_char = AppConfig.getInstance().getRegion_exchange_info().getString("region_curreny_char");
                            String mbalanceNum1 = AppConfig.getInstance().exchangeLocalMoney(String.valueOf(withdrawAmount));
                            tvMoney.setText(region_curreny_char + " " + mbalanceNum1);
                        } else {
                            // Without region info, the full balance is shown instead of the
                            // withdrawable amount; mbalanceNum is the full balance in both cases
                            // and is what caps the amount.
                            tvMoney.setText(AppConfig.getInstance().exchangeLocalMoney(mbalanceNum,true));
                        }
                        // Writes a static list on GameWithdrawActivity that other screens read.
                        GameWithdrawActivity.supportWithdrawTypeBeanList = JSON.parseObject(obj.getString("support_withdraw_type"), SupportWithdrawTypeBean[].class);
                    } catch (Exception e) {
                        ToastUtils.show(WordUtil.getString(R.string.dataErrorForWaiting) + "12_error" + info.toString());
                    }
                    // Runs only for code 0, after the try block, so the grid appears even when the
                    // balance fields failed to parse.
                    onSetupOptionAdapter();
                }
            }

            @Override
            public void onError() {

            }

        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, and a touch listener is attached to the root for closing the
        // keyboard.
        View view = inflater.inflate(R.layout.recharge6_fragment, null);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On a press, the raw screen point is converted using the field's on-screen
                // location and compared with the field's size; when it falls outside, the keyboard
                // is hidden.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    View currentFocusView = v.findViewById(R.id.editText);
                    if (currentFocusView != null) {
                        int[] location = new int[2];
                        currentFocusView.getLocationOnScreen(location);
                        float x = event.getRawX() + currentFocusView.getLeft() - location[0];
                        float y = event.getRawY() + currentFocusView.getTop() - location[1];
                        if (x < 0 || x > currentFocusView.getWidth() || y < 0
                                || y > currentFocusView.getHeight()) {
                            hideKeyboard(currentFocusView);
                            return false;
                        }
                    }
                }
                // It always returns false, so the touch is never consumed and child views still
                // get it.
                return false;

            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Shows a waiting dialog, logs two analytics events, then loads the cash-account list and
     * sends the amount to the first account of type 12. In each shown callback branch, the dialog
     * is dismissed.
     */
    public void onShowTip() {
        WaitDialog.show(WordUtil.getString(R.string.ChargingRequest));
        if (mChannelClass != null) mChannelClass.getContent().getChannelID();
        // The second event carries the selected pay region's country code.
        MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "mine_charge_click", new HashMap() {{
        }});
        MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "charge_sure_click", new HashMap() {{
            put("country_code", CountryFilterActivity.getSelectedPayRegion().getCountryCode());
        }});
        HttpUtil.getCashAccountList(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    // The info strings are joined by Arrays.toString into "[a, b]" so they parse
                    // as one JSON array.
                    List<CashAccountBean> tempDataAll = JSON.parseArray(Arrays.toString(info), CashAccountBean.class);
                    List<CashAccountBean> list = new ArrayList<>();
                    for (CashAccountBean bean : tempDataAll) {
                        if ("12".equals(String.valueOf(bean.getType())))
                            list.add(bean);
                    }
                    // With no matching account, the dialog closes without a message and nothing is
                    // sent.
                    if (list.isEmpty()) {
                        WaitDialog.dismiss();
                    } else {
                        CashAccountBean bean = list.get(0);
                        // The base amount is multiplied by 10 with BigDecimal before becoming a
                        // double. Example: "12.5" is sent as 125.0.
                        HttpUtil.gameWithdraw(new BigDecimal(mSelectMoney).multiply(new BigDecimal(10)).doubleValue(), bean.getId(), new HttpCallback() {
                            @Override
                            public void onError() {
                                WaitDialog.dismiss();
                            }

                            @Override
                            public void onError(Response<JsonBean> response) {
                                super.onError(response);
                                WaitDialog.dismiss();
                            }

                            @Override
                            public void onSuccess(int code, String msg, String[] info) {
                                WaitDialog.dismiss();
                                if (code == 0) {
                                    ToastUtils.show(msg);
                                    Context context3 = getContext();
                                    // Refreshes balances on whichever host activity holds this
                                    // fragment; for other hosts, nothing is refreshed.
                                    if (context3 instanceof  ChargeActivity) {
                                        ((ChargeActivity) getContext()).updateBalanceCoin();
                                        ((ChargeActivity) getContext()).onBlanceNeedUpdate();
                                    } else if (context3 instanceof MainActivity) {
                                        ((MainActivity) getContext()).updateBalanceVIPPayValue();
                                        ((MainActivity) getContext()).onBlanceNeedUpdate();
                                    }

                                    // Opens the result screen only when the request returns code
                                    // 0.
                                    RechargeResultActivity.forward(getActivity());
                                } else {
                                    ToastUtils.show(msg);
                                }
                            }
                        });
                    }
                } else {
                    WaitDialog.dismiss();
                    ToastUtils.show(msg);
                }
            }

            @Override
            public void onError() {
                WaitDialog.dismiss();
            }
        });
    }

    /**
     * Binds every view first, because initData and its callbacks use these fields, then reads the
     * model from the arguments.
     */
    @SuppressLint("DefaultLocale")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID");
        text11 = view.findViewById(R.id.text11);
        con1 = view.findViewById(R.id.con1);
        editText = view.findViewById(R.id.editText);
        textView02 = view.findViewById(R.id.textView02);
        recyclerView = view.findViewById(R.id.recyclerView);
        mGiveGiftView = view.findViewById(R.id.relative_layout);
        textView01 = view.findViewById(R.id.textView01);
        textView03 = view.findViewById(R.id.textView03);
        textView04 = view.findViewById(R.id.textView04);
        textView09 = view.findViewById(R.id.textView09);
        textView099 = view.findViewById(R.id.textView099);
        textView10 = view.findViewById(R.id.textView10);
        textView101 = view.findViewById(R.id.textView10_1);
        textView1110 = view.findViewById(R.id.textView1110);
        textView11 = view.findViewById(R.id.textView11);
        textView12 = view.findViewById(R.id.textView12);
        mCurreny_unit = view.findViewById(R.id.curreny_unit);
        tvMoney = view.findViewById(R.id.tvMoney);

        // The model is read from the arguments each time the view is created.
        mData = (ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean) getArguments().getSerializable("KEY");
        // With no model, the views stay bound, but initData never runs.
        if (mData == null) return;


        initData(mData);
    }
}
