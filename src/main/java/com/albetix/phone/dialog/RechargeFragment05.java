/*
 * Shows one payment channel's recharge page: it reads a serialized model from the arguments, sorts
 * its sub-content entries by type, and builds the amount box, the quick-amount grid, the bonus and
 * range texts, the channel tips and a rich-text area. The chosen amount lives in mSelectMoney.
 * Quick-amount taps and the edit-text watcher update it, then call resetCurreny_unit to redraw the
 * conversion line and recompute the bonus text. The submit button checks the amount against min
 * and max and may show a withdraw tip first. It then opens a password dialog, and onShowTip sends
 * the password, amount and channel ID through HttpUtil.newOrder. On success the hosting activity
 * refreshes its balance, and updateBalanceVIPPay stores a balance string that onResume puts on
 * screen.
 */
package com.albetix.phone.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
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
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.albetix.phone.activity.MainActivity;
import com.albetix.phone.activity.PasswordDialog;
import com.albetix.phone.adapter.ChargeAdapter3;
import com.albetix.phone.bean.ChargeConfigBean;
import com.albetix.phone.fragment.BaseFragment;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.http.JsonBean;
import com.albetix.phone.utils.ActivityUtils;
import com.albetix.phone.utils.DialogUitl;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.PayResult;
import com.albetix.phone.utils.WordUtil;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RechargeFragment05 extends BaseFragment {

    /**
     * Model read from the arguments in onViewCreated. Its sub-content list decides which of the
     * entry fields below get set.
     */
    private ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean mData;

    private ConstraintLayout con1;
    private TextView textView01;
    private EditText editText;
    private TextView textView02;
    private RecyclerView recyclerView;
    private TextView textView03;
    private TextView textView04;
    private TextView text11;
    private ChargeAdapter3 mChargeAdapter3;
    /**
     * The four entry fields are filled by the type scan in onViewCreated. When the list has two
     * entries of one type, the later one wins, because each match overwrites the field.
     */
    private ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean mRichTextBean;
    private ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean mAmountBean;
    private ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean mReqClass;
    private ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean mChannelClass;
    private TextView textView09;
    private RelativeLayout textView099;
    private ViewStub textView10;
    private TextView textView101;
    private ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean mTransferBean;
    private ViewStub textView1110;
    private RelativeLayout mGiveGiftView;
    private ImageView image01;
    private TextView textView11;
    private TextView textView12;
    private TextView mCurreny_unit;

    /**
     * Filled only from a two-item amount range whose values both parse. Otherwise both keep their
     * default 0.0, and the submit check compares against those values.
     */
    private double max;
    private double min;
    /**
     * Kept in a field so startPasswordDialog can reuse the instance the child fragment manager
     * already holds under its tag.
     */
    private PasswordDialog passwordDialog;
    private TextView textView22;

    /**
     * Looks up the class by reflection and calls its static getOsBrand, comparing the result to
     * "harmony" without regard to case. Any Throwable, including a missing class or method, gives
     * false.
     */
    public static boolean isHarmonyOs() {
        try {
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            Object osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);
            return "harmony".equalsIgnoreCase(String.valueOf(osBrand));
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * The model travels in the arguments Bundle under "KEY", so it must be Serializable.
     * onViewCreated reads it each time the view is created.
     */
    public static RechargeFragment05 newInstance(ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean mData) {
        RechargeFragment05 rechargeFragment05 = new RechargeFragment05();
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY", mData);
        rechargeFragment05.setArguments(bundle);
        return rechargeFragment05;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout root's own layout_ attributes are not
        // resolved against a container here.
        return layoutInflater.inflate(R.layout.recharge5_fragment, null);
    }

    private TextView tvMoneyLabel;
    private TextView tvMoney;
    /**
     * Can be set through updateBalanceVIPPay before the view exists. onResume copies it into
     * tvMoney afterwards.
     */
    private String balanceVIPValue;

    @Override
    public void onResume() {
        super.onResume();
        // tvMoney and tvMoneyLabel are bound in onViewCreated, which runs before onResume for the
        // same view.
        tvMoney.setText(balanceVIPValue);
        tvMoneyLabel.setText(WordUtil.getString(R.string.vippay_balance1) + ":");
    }

    @Override
    @SuppressLint({"DefaultLocale", "QueryPermissionsNeeded"})
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Creates a WeChat SDK handle for this context and app id string and keeps it in api.
        api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WX_APP_ID");
        text11 = view.findViewById(R.id.text11);

        con1 = view.findViewById(R.id.con1);
        textView01 = view.findViewById(R.id.textView01);
        editText = view.findViewById(R.id.editText);
        textView02 = view.findViewById(R.id.textView02);
        recyclerView = view.findViewById(R.id.recyclerView);
        mGiveGiftView = view.findViewById(R.id.relative_layout);
        image01 = view.findViewById(R.id.image01);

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
        tvMoneyLabel = view.findViewById(R.id.tvMoneyLabel);
        tvMoney = view.findViewById(R.id.tvMoney);

        // The argument is kept, so a recreated fragment or a rebuilt view reads the same model.
        mData = (ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean) getArguments().getSerializable("KEY");

        // Returning here leaves every view with its layout defaults, and no listeners are
        // attached.
        if (mData == null) {
            return;
        }

        // Set when a rich text entry follows a reqClass entry; cleared by a later reqClass entry
        boolean showRichText = false;
        boolean richTxtFlag = false;
        boolean reqClassFlag = false;
        // Two orders as examples: reqClass then richtextClass sets showRichText to true;
        // richtextClass then reqClass leaves it false. Entries of any other type are ignored.
        for (ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean tempBean : mData.getSubContent()) {
            if (tempBean.getType().equals("chosseAmountClass")) {
                mAmountBean = tempBean;
            } else if (tempBean.getType().equals("transferClass")) {
                mTransferBean = tempBean;
            } else if (tempBean.getType().equals("richtextClass")) {
                mRichTextBean = tempBean;
                richTxtFlag = true;
                if (reqClassFlag) {
                    showRichText = true;
                }
            } else if (tempBean.getType().equals("channelClass")) {
                mChannelClass = tempBean;

            } else if (tempBean.getType().equals("reqClass")) {
                mReqClass = tempBean;
                reqClassFlag = true;
                if (richTxtFlag) {
                    showRichText = false;
                }
            }

        }

        // Without an amount entry the method stops here, so the submit button gets no click
        // listener and checkButton is never called.
        if (mAmountBean == null) {
            return;
        }

        String finalSymbolMoney;

        // The channel's own currency unit is used when it is non-empty; otherwise the symbol falls
        // back to "¥". changeChannel repeats this same choice.
        if (mChannelClass != null && mChannelClass.getContent().getCurreny_unit() != null && mChannelClass.getContent().getCurreny_unit().length() > 0) {
            finalSymbolMoney = mChannelClass.getContent().getCurreny_unit();
        } else {
            finalSymbolMoney = "¥";
        }


        if (mChannelClass != null) {
            String channelSubTitle = "";
            // Discount type 0 hides the gift row. Type 1 shows "give X per base" text, and type 2
            // shows a percentage rate with a cap. Any other value leaves the subtitle empty but
            // keeps the row visible.
            if (mChannelClass.getContent().getDiscount_type() == 0) {
                mGiveGiftView.setVisibility(View.GONE);
            } else if (mChannelClass.getContent().getDiscount_type() == 1) {
                channelSubTitle = WordUtil.getString(R.string.RechargeFragment01ChargeGive, String.format(Locale.ENGLISH, "%d", mChannelClass.getContent().getDiscount_each_base()), String.format(Locale.ENGLISH, "%.2f", mChannelClass.getContent().getDiscount_each_give()), finalSymbolMoney, finalSymbolMoney);
            } else if (mChannelClass.getContent().getDiscount_type() == 2) {
                channelSubTitle = WordUtil.getString(R.string.RechargeFragment01ChargeReward, String.format(Locale.ENGLISH, "%.2f%%", mChannelClass.getContent().getDiscount_rate()), String.format(Locale.ENGLISH, "%d", mChannelClass.getContent().getDiscount_maxamount()), finalSymbolMoney);
            }
            // textView09 can be overwritten below by the transfer tip, or hidden when there is no
            // transfer entry.
            textView09.setText(channelSubTitle);
            textView03.setText(channelSubTitle);
        } else {
            mGiveGiftView.setVisibility(View.GONE);
        }

        textView01.setText(finalSymbolMoney);

        // The free-entry row shows only when the amount entry allows custom amounts. The
        // quick-amount grid is set up either way.
        if (mAmountBean.getContent().isOpenCustom()) {
            con1.setVisibility(View.VISIBLE);
        } else {
            con1.setVisibility(View.GONE);
        }

        // Quick amounts are laid out four to a row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));

        List<ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean.ContentBean.QuickAmount> quick_amount = mAmountBean.getContent().getQuick_amount();

        if (quick_amount != null) {
            mChargeAdapter3 = new ChargeAdapter3(R.layout.item_charge_3, quick_amount);
            // The first quick amount is preselected. The text watcher is attached further down, so
            // this setText does not trigger it, and changeChannel is called directly to fill the
            // bonus text.
            if (quick_amount.size() != 0) {
                String defaultSelectMoney = quick_amount.get(0).getTitle();
                editText.setText(defaultSelectMoney);
                mSelectMoney = defaultSelectMoney;
                resetCurreny_unit();
                changeChannel();
            }
            // Unlike the first selection, by the time a tap happens the watcher is attached.
            // setText therefore runs the watcher as well, and it sets mSelectMoney to the same
            // text.
            mChargeAdapter3.setOnClickListener((pos, selectMoney) -> {
                editText.setText(selectMoney);
                mSelectMoney = selectMoney;
                resetCurreny_unit();
                changeChannel();
                hideKeyboard(editText);
            });
        }

        recyclerView.setHasFixedSize(true);

        if (mChargeAdapter3 != null) {
            recyclerView.setAdapter(mChargeAdapter3);
        }

        // Sets mSelectMoney to the same first quick amount as the block above, then redraws the
        // conversion line.
        if (mAmountBean.getContent().getQuick_amount() != null && mAmountBean.getContent().getQuick_amount().size() > 0) {
            mSelectMoney = mAmountBean.getContent().getQuick_amount().get(0).getTitle();
            resetCurreny_unit();

        }

        if (mAmountBean.getContent() != null) {
            List<String> amountRange = mAmountBean.getContent().getAmountRange();
            // Example: a range of ["10", "5000"] sets min 10.0 and max 5000.0 and shows both with
            // two decimals. An empty string or a value that does not parse hides the range text.
            if (amountRange.size() >= 2) {
                String aString = amountRange.get(0);
                String bString = amountRange.get(1);

                if (TextUtils.isEmpty(aString) || TextUtils.isEmpty(bString)) {
                    textView02.setVisibility(View.GONE);
                } else {
                    try {
                        min = Double.parseDouble(aString);
                        max = Double.parseDouble(bString);
                        textView02.setText(WordUtil.getString(R.string.RechargeFragment01ChargeRange, String.format(Locale.ENGLISH, "%.2f", min), String.format(Locale.ENGLISH, "%.2f", max), finalSymbolMoney));
                    } catch (NumberFormatException e) {
                        e.getMessage();
                        textView02.setVisibility(View.GONE);
                    }
                }
            } else {
                textView02.setVisibility(View.GONE);
            }
        }

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Drops one leading zero per pass. The setText below re-enters this listener with
                // the shorter text, so "007" becomes "07" and then "7".
                if (editable == null) {
                    return;
                }

                String string = editable.toString();

                // Drops one leading zero per pass. The setText re-enters this listener with the
                // shorter text, so "007" becomes "07" and then "7". A lone "0", or a zero before a
                // decimal point, is left as it is. The re-entered pass handles the new text.
                if (string.length() > 1 && string.startsWith("0") && string.charAt(1) != '.') {
                    try {
                        string = string.substring(1);
                        editText.setText(string);
                        int len = Math.min(string.length(), editText.getText().length());
                        if (len >= 0) {
                            editText.setSelection(len);
                        }
                    } catch (Exception e) {
                        e.getMessage();
                        e.getMessage();
                    }
                    return;
                }

                // Empty text or a lone "." counts as "0.00". Since that value is non-empty,
                // checkButton still enables the button, and the bonus text keeps its last value.
                if (TextUtils.isEmpty(editable.toString()) || ".".equals(editable.toString())) {
                    mSelectMoney = "0.00";
                    resetCurreny_unit();
                    checkButton();
                    return;
                }

                // Going above max only shows a toast. The text is still accepted as the amount,
                // and the range itself is enforced when the button is pressed.
                try {
                    double value = Double.parseDouble(editable.toString());
                    if (value > max) {
                        ToastUtils.show(WordUtil.getString(R.string.RechargeFragment01ChargeMax) + max);
                    }
                } catch (NumberFormatException e) {
                    e.getMessage();
                }

                // From here the amount is the raw text, parsed again by resetCurreny_unit and by
                // the bonus formulas below.
                mSelectMoney = editable.toString();
                resetCurreny_unit();

                if (mChannelClass != null) {
                    if (mChannelClass.getContent().getDiscount_type() == 1) {
                        float discount_each_base = mChannelClass.getContent().getDiscount_each_base();
                        float discount_each_give = mChannelClass.getContent().getDiscount_each_give();

                        // The type 1 bonus is amount / base × give, as the rule text reads. For
                        // example, amount 1000, base 100 and give 5 give 50, shown as 50.00. A base
                        // of 0 yields a float Infinity or NaN rather than an exception.
                        float abc = ((float) Float.parseFloat(mSelectMoney) / discount_each_base * discount_each_give);
                        String rounded = String.format(Locale.ENGLISH, "%.2f", abc);
                        textView04.setText(WordUtil.getString(R.string.RechargeFragment01WillGet, rounded, finalSymbolMoney));
                    } else if (mChannelClass.getContent().getDiscount_type() == 2) {
                        // The type 2 bonus is amount × rate / 100, capped at the maximum. For
                        // example, amount 1000 at rate 3 gives 30, and a cap of 20 lowers it to
                        // 20.00.
                        float discount_rate = mChannelClass.getContent().getDiscount_rate();
                        int discount_maxamount = mChannelClass.getContent().getDiscount_maxamount();
                        float abc = (float) (Float.parseFloat(mSelectMoney) * discount_rate / 100.);
                        if (abc > discount_maxamount) {
                            abc = (float) discount_maxamount;
                        }

                        String rounded = String.format(Locale.ENGLISH, "%.2f", abc);
                        textView04.setText(WordUtil.getString(R.string.RechargeFragment01WillGet, rounded, finalSymbolMoney));
                    }
                }

                checkButton();
            }
        });

        // The channel tip is shown only when a channel entry exists; otherwise its view is hidden.
        if (mChannelClass != null) {
            text11.setText(mChannelClass.getContent().getTip());
        } else {
            text11.setVisibility(View.GONE);
        }

        // A transfer entry replaces the channel subtitle that was written to textView09 above.
        if (mTransferBean != null) {
            textView09.setText(mTransferBean.getContent().getTip());
            textView099.setVisibility(View.VISIBLE);
        } else {
            textView09.setVisibility(View.GONE);
            textView099.setVisibility(View.GONE);
        }

        // When showRichText is false, this area is hidden and the rich text goes to the second
        // area further down. When it is true, the text is drawn here and the second area's stub is
        // hidden.
        if (!showRichText) {
            textView12.setVisibility(View.GONE);
            textView1110.setVisibility(View.GONE);
            textView101.setVisibility(View.VISIBLE);
        } else {
            // On API levels 21, 22 and 23 the HTML is turned into styled text with Html.fromHtml.
            // Every other level loads it into a WebView.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1 || Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                textView12.setText(Html.fromHtml(mRichTextBean.getContent().getViewString()));
            } else {
                try {
                    // A ViewStub can be inflated only once. Each newly created view brings its own
                    // stub, so this runs once per view.
                    View itemView1110 = textView1110.inflate();

                    WebView v1_1 = itemView1110.findViewById(R.id.webView);

                    v1_1.getSettings().setDefaultTextEncodingName("UTF-8");
                    v1_1.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    v1_1.getSettings().setJavaScriptEnabled(true);

                    // With a null base URL the HTML is loaded as data, and the page's origin is
                    // about:blank.
                    v1_1.loadDataWithBaseURL(null, mRichTextBean.getContent().getViewString(), "text/html", "UTF-8", null);
                    v1_1.setWebViewClient(new WebViewClient() {
                        @Override
                        public void onPageFinished(WebView view, String url) {
                            super.onPageFinished(view, url);
                            // After the page finishes, this script passes the body's scroll height
                            // to the "android" bridge registered below, which resizes the WebView
                            // to fit.
                            v1_1.loadUrl("javascript:window.android.onContentHeightReceived(document.body.scrollHeight);");
                        }


                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {

                            // about:blank stays inside the WebView. Any other link opens in an
                            // outside activity when one can handle it; otherwise false lets the
                            // WebView load the link itself.
                            if (url.equals("about:blank")) {
                                return false;
                            }

                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));

                            if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                                startActivity(intent);
                                return true;
                            }
                            return false;

                        }
                    });

                    v1_1.addJavascriptInterface(new Object() {
                        @JavascriptInterface
                        @SuppressWarnings("unused")
                        public void onContentHeightReceived(int height) {
                            // JavascriptInterface methods are called on a WebView background
                            // thread, so the layout change is posted to the view's UI thread.
                            v1_1.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Size the WebView to the reported content height
                                    ViewGroup.LayoutParams layoutParams = v1_1.getLayoutParams();
                                    // The reported height is treated as dp and converted to pixels
                                    // with DpUtil.dp2px.
                                    layoutParams.height = DpUtil.dp2px(height);
                                    v1_1.setLayoutParams(layoutParams);
                                }
                            });
                        }
                    }, "android");

                } catch (Exception e) {
                }
            }

            // ViewStub.setVisibility acts on the inflated layout once inflate has run. Called with
            // VISIBLE on a stub that has not been inflated, it inflates the stub.
            textView101.setVisibility(View.GONE);
            textView10.setVisibility(View.GONE);
            textView1110.setVisibility(View.VISIBLE);
            textView12.setVisibility(View.VISIBLE);
        }

        // Second rich-text area, used only when showRichText is false. Here only API 21 and 22
        // take the Html.fromHtml path, so API 23 gets a WebView in this area.
        if (!showRichText && mRichTextBean != null) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
                textView10.setVisibility(View.VISIBLE);
                textView101.setText(Html.fromHtml(mRichTextBean.getContent().getViewString()));
            } else {
                // This inflate is not wrapped in a try block, unlike the one above, so an
                // exception during WebView setup here propagates out of onViewCreated.
                View itemView = textView10.inflate();

                WebView v1 = itemView.findViewById(R.id.webView);

                v1.getSettings().setDefaultTextEncodingName("UTF-8");
                v1.getSettings().setJavaScriptEnabled(true);

                v1.loadDataWithBaseURL(null, mRichTextBean.getContent().getViewString(), "text/html", "UTF-8", null);


                v1.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        // Same height bridge as the first area: the script runs after load and
                        // reports the scroll height to "android".
                        v1.loadUrl("javascript:window.android.onContentHeightReceived(document.body.scrollHeight);");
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
                            return true;
                        }
                        return false;

                    }
                });

                v1.addJavascriptInterface(new Object() {
                    @JavascriptInterface
                    @SuppressWarnings("unused")
                    public void onContentHeightReceived(int height) {
                        // Runs on the WebView bridge thread, so the resize is posted to the UI
                        // thread.
                        v1.post(new Runnable() {
                            @Override
                            public void run() {
                                // Size the WebView to the reported content height
                                ViewGroup.LayoutParams layoutParams = v1.getLayoutParams();
                                layoutParams.height = DpUtil.dp2px(height);
                                v1.setLayoutParams(layoutParams);
                            }
                        });
                    }
                }, "android");
            }
        }

        // Checks run in this order: noMoreClick2, empty amount, parse, range, withdraw gate, then
        // the password dialog. Each failed check shows a toast and returns.
        textView11.setOnClickListener(clickView -> {
            if (noMoreClick2()) {
                return;
            }
            if ("".equals(mSelectMoney)) {
                ToastUtils.show(WordUtil.getString(R.string.RechargeFragmentChargeEmptyAlert));
                return;
            }
            try {
                if (TextUtils.isEmpty(mSelectMoney)) {
                    ToastUtils.show(WordUtil.getString(R.string.RechargeFragmentChargeEmptyAlert));
                    return;
                }
                double value = Double.parseDouble(mSelectMoney);


                // The range is inclusive. With min 10 and max 5000, an amount of 5000 passes and
                // 5000.01 is rejected.
                if (value < min || value > max) {
                    ToastUtils.show(WordUtil.getString(R.string.RechargeFragment01ChargeRange, String.format(Locale.ENGLISH, "%.2f", min), String.format(Locale.ENGLISH, "%.2f", max), finalSymbolMoney));
                    return;
                }
            } catch (NumberFormatException e) {
                e.getMessage();
                //为空时提示用户輸入
                ToastUtils.show(WordUtil.getString(R.string.RechargeFragmentChargeEmptyAlert));
                return;
            }

            // When the stored withdraw info marks the account as not withdrawable, a tip dialog
            // comes up. Its left button opens the scheme from "jump", and its right button
            // continues to the password dialog.
            if (AppConfig.getInstance().getWithdrawInfo() != null) {
                JSONObject jsonObject = AppConfig.getInstance().getWithdrawInfo();
                if (!jsonObject.getBoolean("isWithdrawable")) {
                    TipDialog5 vPhone = new TipDialog5();
                    vPhone.setTitle(WordUtil.getString(R.string.WithDrawActivityChargeTips));
                    vPhone.setContact(AppConfig.getInstance().getWithdrawInfo().getString("msg"));
                    vPhone.setLeft(WordUtil.getString(R.string.publictool_confirm));
                    vPhone.setRight(WordUtil.getString(R.string.WithDrawActivityContinueCharge));
                    vPhone.setmOnClickListener(new TipDialog5.onClickListener() {

                        @Override
                        public void onLeft() {
                            vPhone.dismiss();
                            ActivityUtils.startIntentFromScheme(RechargeFragment05.this.getActivity(), 0, AppConfig.getInstance().getWithdrawInfo().getString("jump"), "");
                        }

                        @Override
                        public void onRight() {
                            vPhone.dismiss();
                            startPasswordDialog();
                        }
                    });
                    vPhone.show(getChildFragmentManager(), "");
                    return;
                }
            }

            // Reached when there is no withdraw info or the account is withdrawable.
            startPasswordDialog();
        });

        checkButton();

        resetCurreny_unit();
    }

    public void startPasswordDialog() {
        // Reuses a dialog the child manager already holds under the tag. The listener is set each
        // time, so the entered password always reaches onShowTip.
        passwordDialog = (PasswordDialog) getChildFragmentManager().findFragmentByTag("passwordDialog");
        if (passwordDialog == null) {
            passwordDialog = new PasswordDialog();
        }
        passwordDialog.setListener(new PasswordDialog.OnPasswordListener() {
            @Override
            public void onPassword(String password) {
                //start request
                onShowTip(password);
            }

        });
        passwordDialog.show(getChildFragmentManager(), "passwordDialog");
    }

    /**
     * Needs a channel entry, since the order is sent with its channel ID. Every callback path
     * dismisses the wait dialog shown below.
     */
    public void onShowTip(String pwd) {
        if (mChannelClass == null) {
            return;
        }
        WaitDialog.show(WordUtil.getString(R.string.ChargingRequest));

        int channelID = mChannelClass.getContent().getChannelID();

        // The first event is sent with an empty parameter map. The second one adds the selected
        // pay region's country code.
        MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "mine_charge_click", new HashMap() {{

        }});
        MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "charge_sure_click", new HashMap() {{
            put("country_code", CountryFilterActivity.getSelectedPayRegion().getCountryCode());
        }});

        // The amount goes out as the mSelectMoney text. The two empty strings are passed on
        // unchanged.
        HttpUtil.newOrder(pwd, mSelectMoney, channelID, "", "", new HttpCallback() {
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
                // Code 0 means success. The host activity refreshes its balance when it is a
                // ChargeActivity or a MainActivity; any other host is left as it is.
                if (code == 0) {
                    Context context = RechargeFragment05.this.getContext();
                    if (context instanceof ChargeActivity) {
                        ((ChargeActivity) RechargeFragment05.this.getContext()).updateBalanceCoin();
                    } else if (context instanceof MainActivity) {
                        ((MainActivity) RechargeFragment05.this.getContext()).updateBalanceVIPPayValue();
                    }

                    // The success dialog's confirm callback does nothing more.
                    DialogUitl.showSimpleDialog1(RechargeFragment05.this.getContext(), WordUtil.getString(R.string.optionSuccess), msg, false, true, new DialogUitl.SimpleCallback() {
                        @Override
                        public void onConfirmClick(Dialog dialog, String content) {


                        }
                    });

                } else {
                    // Any non-zero code shows the server's message as a toast.
                    ToastUtils.show(msg);
                }
            }
        });
    }

    /**
     * Starts empty. It is set by the first quick amount, by taps and by the watcher, and
     * resetCurreny_unit replaces an empty value with "0".
     */
    private String mSelectMoney = "";

    @SuppressLint("DefaultLocale")
    private void resetCurreny_unit() {

        // After this method has run, mSelectMoney is never empty, so checkButton enables the
        // button.
        if (mSelectMoney.length() < 1) {
            mSelectMoney = "0";
        }


        if (mChannelClass == null) {
            mCurreny_unit.setText("");
            return;
        }

        BigDecimal localMoney = new BigDecimal(mSelectMoney);
        BigDecimal visiualRate = new BigDecimal(mChannelClass.getContent().getExchange_rate());

        // A rate of zero or below clears the line instead of dividing by it.
        if (visiualRate.doubleValue() <= 0) {
            mCurreny_unit.setText("");
            return;
        }

        BigDecimal usdMoney = localMoney.divide(visiualRate, 5, RoundingMode.DOWN);
        usdMoney = usdMoney.multiply(new BigDecimal(100)).setScale(1, RoundingMode.DOWN).divide(new BigDecimal(100), 5, RoundingMode.DOWN);

        String localCurrenyString = AppConfig.getInstance().exchangeLocalMoney(usdMoney.toString());
        BigDecimal localCurrenyMoney = new BigDecimal(localCurrenyString);
        // For amounts up to 0.0001, such as "0.00" from an emptied box, the ratio is shown as
        // "0:0" and no ratio division is done.
        if (Float.parseFloat(mSelectMoney) <= 0.0001) {
            mCurreny_unit.setText(WordUtil.getString(R.string.curreny_unit_alert, AppConfig.getInstance().exchangeLocalMoney(usdMoney.toString(), true), "0:0"));
            return;
        }
        String eRate = "1:0";
        try {
            // If this divide throws ArithmeticException, the catch leaves the ratio at "1:0".
            // Otherwise the quotient is cut to two decimals.
            eRate = "1:" + localCurrenyMoney.divide(localMoney, 2, RoundingMode.DOWN);
        } catch (Exception e) {
            //do nothing
        }
        mCurreny_unit.setText(WordUtil.getString(R.string.curreny_unit_alert, AppConfig.getInstance().exchangeLocalMoney(usdMoney.toString(), true), eRate));
    }

    /**
     * Recomputes the bonus text with the same formulas as the text watcher. It is called for the
     * first selection, before the watcher exists, and on each quick-amount tap.
     */
    private void changeChannel() {
        if (mChannelClass != null) {
            String finalSymbolMoney;

            if (mChannelClass.getContent().getCurreny_unit() != null && mChannelClass.getContent().getCurreny_unit().length() > 0) {
                finalSymbolMoney = mChannelClass.getContent().getCurreny_unit();
            } else {
                finalSymbolMoney = "¥";
            }

            if (mChannelClass.getContent().getDiscount_type() == 1) {
                float discount_each_base = mChannelClass.getContent().getDiscount_each_base();
                float discount_each_give = mChannelClass.getContent().getDiscount_each_give();

                float abc = ((float) Float.parseFloat(mSelectMoney) / discount_each_base * discount_each_give);
                String rounded = String.format(Locale.ENGLISH, "%.2f", abc);
                textView04.setText(WordUtil.getString(R.string.RechargeFragment01WillGet, rounded, finalSymbolMoney));
            } else if (mChannelClass.getContent().getDiscount_type() == 2) {
                float discount_rate = mChannelClass.getContent().getDiscount_rate();
                int discount_maxamount = mChannelClass.getContent().getDiscount_maxamount();
                float abc = (float) (Float.parseFloat(mSelectMoney) * discount_rate / 100.);
                if (abc > discount_maxamount) {
                    abc = (float) discount_maxamount;
                }

                String rounded = String.format(Locale.ENGLISH, "%.2f", abc);
                textView04.setText(WordUtil.getString(R.string.RechargeFragment01WillGet, rounded, finalSymbolMoney));
            }
        }
    }

    /**
     * The button is enabled whenever mSelectMoney has any text. The amount itself is checked only
     * on click.
     */
    private void checkButton() {
        if (TextUtils.isEmpty(mSelectMoney)) {
            textView11.setEnabled(false);
        } else {
            textView11.setEnabled(true);
        }
    }

    private int SDK_PAY_FLAG = 100;

    /**
     * Runs on the main looper. msg.obj must be a Map<String, String>, because the cast is
     * unchecked and PayResult reads the result and status from it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            @SuppressWarnings("unchecked")
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            String resultInfo = payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为“9000”则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                ToastUtils.show(WordUtil.getString(R.string.PaySuccess));
            } else {
                // 判断resultStatus 为非"9000"则代表可能支付失败
                ToastUtils.show(resultInfo);
            }
        }
    };


    private IWXAPI api;

    /**
     * Stores the VIP balance and shows it once the view exists.
     */
    public void updateBalanceVIPPay(String data) {
        this.balanceVIPValue = data;
        // Before onViewCreated has run, tvMoney is null, so the value is only stored. onResume
        // then shows it, null included.
        if (data != null && tvMoney != null) {
            tvMoney.setText(data);
        }
    }
}
