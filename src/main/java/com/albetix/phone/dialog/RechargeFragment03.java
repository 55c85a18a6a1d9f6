/*
 * Renders one recharge model as a payment form and places an order for the chosen amount.
 * onViewCreated reads the serialized model from the arguments, sorts its sub-content entries by
 * type into the m*Bean fields, then fills the labels, the quick-amount grid, the amount range and
 * the rich-text area. Quick-amount taps and edits to the amount box both write mSelectMoney and
 * then refresh the exchange label (resetCurreny_unit) and the bonus text. The confirm button
 * checks the amount against min and max, may show a TipDialog5 first, and then calls onShowTip.
 * onShowTip posts the order and either runs Alipay's PayTask on a worker thread, whose result
 * comes back through mHandler on the main thread, or opens the returned URL.
 */
package com.albetix.phone.dialog;

import android.annotation.SuppressLint;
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.hjq.toast.ToastUtils;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.albetix.phone.AppConfig;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
import com.albetix.phone.activity.CountryFilterActivity;
import com.albetix.phone.adapter.ChargeAdapter3;
import com.albetix.phone.bean.ChargeConfigBean;
import com.albetix.phone.fragment.BaseFragment;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.http.JsonBean;
import com.albetix.phone.utils.ActivityUtils;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.PayResult;
import com.albetix.phone.utils.VersionUtil;
import com.albetix.phone.utils.WordUtil;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RechargeFragment03 extends BaseFragment {

    /**
     * Written into Message.what for the pay result; mHandler treats every message it gets as a pay
     * result and does not read what.
     */
    private int SDK_PAY_FLAG = 100;
    private ConstraintLayout con1;
    private ViewStub textView1110, textView10;
    private TextView textView101;
    private RelativeLayout mGiveGiftView, textView099;
    private TextView text11;
    private IWXAPI api;
    private TextView textView01;
    private EditText editText;
    private TextView textView02;
    private ImageView image01;
    private TextView textView03, textView04, textView09, textView11, textView12, textView22;
    private RecyclerView recyclerView;
    private ChargeAdapter3 mChargeAdapter3;
    /**
     * Each of these five fields is filled by the type loop in onViewCreated, and when a type
     * repeats, the last entry of that type is kept.
     */
    private ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean mAmountBean;
    private ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean mChannelClass;
    private ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean mReqClass;
    private ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean mTransferBean;
    private ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean mRichTextBean;
    private ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean mData;
    /**
     * Parsed from the amount range in onViewCreated. If the range is missing or does not parse,
     * both stay 0.0, so the confirm check turns away any amount above zero.
     */
    private double min, max;
    private TextView mCurreny_unit;
    /**
     * The amount as text, shared by the grid, the text watcher, resetCurreny_unit and onShowTip.
     * It starts empty, resetCurreny_unit turns empty into "0", and the watcher writes "0.00" for
     * empty or "." input.
     */
    private String mSelectMoney = "";

    /**
     * Bound to the main looper so the toast can be shown while PayTask.payV2 runs on its own
     * thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj is the Map returned by payV2, wrapped in PayResult to read the status and
            // the result text.
            @SuppressWarnings("unchecked") PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            String resultInfo = payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            // Only the status string "9000" shows the success text; any other status shows the
            // result text from the SDK.
            if (TextUtils.equals(resultStatus, "9000")) {
                ToastUtils.show(WordUtil.getString(R.string.PaySuccess));
            } else {
                ToastUtils.show(resultInfo);
            }
        }
    };

    /**
     * The model travels as a Serializable under "KEY"; onViewCreated reads it back.
     */
    public static RechargeFragment03 newInstance(ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean s) {
        RechargeFragment03 fragment = new RechargeFragment03();
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY", s);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root's layout_ attributes from the XML are not applied at
        // inflation.
        @SuppressLint("InflateParams") final View rootView = inflater.inflate(R.layout.recharge3_fragment, null);
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    View editText = view.findViewById(R.id.editText);
                    if (editText != null) {
                        int[] location = new int[2];
                        editText.getLocationOnScreen(location);
                        float x = event.getRawX() + editText.getLeft() - location[0];
                        float y = event.getRawY() + editText.getTop() - location[1];

                        // 如果点击位置不在编辑框内，隐藏键盘
                        if (x < 0 || x > editText.getWidth() || y < 0 || y > editText.getHeight()) {
                            hideKeyboard(editText);
                        }
                    }
                }
                // Returning false leaves the touch unconsumed, so the views beneath still get it
                // after the keyboard check.
                return false;
            }


        });
        return rootView;
    }

    /**
     * Recomputes the bonus text for the current amount. Type 1 is amount / base * give, as the
     * rule text reads: 500 / 100 * 10 = 50 shows "50.00". Type 2 is amount * rate / 100, capped at
     * the channel maximum: 500 * 3 / 100 = 15, with a cap of 10, shows "10.00". Other types leave
     * the text unchanged. mSelectMoney must parse as a float.
     */
    private void changeChannel() {
        if (mChannelClass != null) {
            String symbolMoney;
            // An empty or null unit from the channel falls back to "¥". The same rule is repeated
            // in onViewCreated.
            if (mChannelClass.getContent().getCurreny_unit() != null && mChannelClass.getContent().getCurreny_unit().length() > 0) {
                symbolMoney = mChannelClass.getContent().getCurreny_unit();
            } else {
                symbolMoney = "¥";
            }
            if (mChannelClass.getContent().getDiscount_type() == 1) {
                float base = mChannelClass.getContent().getDiscount_each_base();
                float give = mChannelClass.getContent().getDiscount_each_give();
                float will = ((Float.parseFloat(mSelectMoney) / base) * give);
                textView04.setText(WordUtil.getString(R.string.RechargeFragment01WillGet, String.format(Locale.ENGLISH, "%.2f", will), symbolMoney));
            } else if (mChannelClass.getContent().getDiscount_type() == 2) {
                float rate = mChannelClass.getContent().getDiscount_rate();
                // This local max hides the field max, so inside this method max is the bonus cap
                // and not the range limit.
                int max = mChannelClass.getContent().getDiscount_maxamount();
                float temp = (float) ((Float.parseFloat(mSelectMoney) * rate) / 100.0);
                float will = temp > max ? max : temp;
                textView04.setText(WordUtil.getString(R.string.RechargeFragment01WillGet, String.format(Locale.ENGLISH, "%.2f", will), symbolMoney));
            }
        }
    }

    /**
     * Enables the confirm button only while mSelectMoney is non-empty. Because the text watcher
     * writes "0.00" for cleared input, the button stays enabled after the user has once edited the
     * amount.
     */
    private void checkButton() {
        if (TextUtils.isEmpty(mSelectMoney)) {
            textView11.setEnabled(false);
        } else {
            textView11.setEnabled(true);
        }
    }

    @SuppressLint("DefaultLocale")
    private void resetCurreny_unit() {
        if (this.mSelectMoney.length() < 1) {
            // Writes "0" back into the field, not only into a local, so later checks see "0"
            // rather than empty.
            this.mSelectMoney = "0";
        }
        BigDecimal b1 = new BigDecimal(this.mSelectMoney);
        BigDecimal cnyExchangeRate = new BigDecimal(mChannelClass.getContent().getExchange_rate());
        // A rate of zero or below clears the label, which also keeps the divide below from getting
        // a zero divisor.
        if (cnyExchangeRate.doubleValue() > 0) {
            BigDecimal cnyValueRaw = b1
                    .divide(cnyExchangeRate, 5, RoundingMode.DOWN)
                    .multiply(new BigDecimal(100))
                    .setScale(1, RoundingMode.DOWN);
            BigDecimal cnyValue = cnyValueRaw.divide(new BigDecimal(100), 5, RoundingMode.DOWN);
            String rawValue = cnyValue.toString();
            BigDecimal localvalue = new BigDecimal(AppConfig.getInstance().exchangeLocalMoney(rawValue));
            // An amount at or below 0.0001 shows the fixed "0:0" ratio, so b1 is never zero when
            // it becomes the divisor of b3.
            if (Float.parseFloat(mSelectMoney) <= 0.0001) {
                mCurreny_unit.setText(WordUtil.getString(R.string.curreny_unit_alert, AppConfig.getInstance().exchangeLocalMoney(rawValue, true), "0:0"));
            } else {
                BigDecimal b3 = localvalue.divide(b1, 2, RoundingMode.DOWN);
                String currentText = "1:" + b3;
                mCurreny_unit.setText(WordUtil.getString(R.string.curreny_unit_alert, AppConfig.getInstance().exchangeLocalMoney(rawValue, true), currentText));
            }
        } else {
            mCurreny_unit.setText("");
        }
    }

    /**
     * Shows the wait dialog, logs two analytics events and posts the order with mSelectMoney and
     * the channel ID. Each of the three callbacks dismisses the dialog before it does anything
     * else.
     */
    public void onShowTip() {
        WaitDialog.show(WordUtil.getString(R.string.ChargingRequest));
        int channelID = mChannelClass.getContent().getChannelID();
        // The first event is sent with an empty parameter map; the second carries the selected pay
        // region's country code.
        MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "mine_charge_click", new HashMap() {{
        }});
        MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "charge_sure_click", new HashMap() {{
            put("country_code", CountryFilterActivity.getSelectedPayRegion().getCountryCode());
        }});
        HttpUtil.newOrder(mSelectMoney, channelID, "", "", new HttpCallback() {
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
                // On code 0, info[0] is JSON with turnUrl and an optional payType. A missing
                // payType, or one that throws on read, falls back to "web", so the switch never
                // gets null.
                if (code == 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    String url = obj.getString("turnUrl");
                    String payType = "web";
                    try {
                        payType = obj.getString("payType");
                        if (payType == null) {
                            payType = "web";
                        }
                    } catch (Exception ignored) {

                    }

                    // "aliPay" pays in the SDK, "web" opens turnUrl, and any other payType does
                    // nothing after the dialog closes.
                    switch (payType) {
                        case "aliPay": {
                            final Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    PayTask aliPay = new PayTask(getActivity());
                                    // payV2 blocks until payment ends, which is why it runs on
                                    // payThread. turnUrl is passed to it as the order string.
                                    Map<String, String> result = aliPay.payV2(url, false);
                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    // The result map is handed to mHandler so the toast is shown
                                    // on the main thread.
                                    mHandler.sendMessage(msg);
                                }
                            };

                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                            break;
                        }
                        case "web": {
                            try {
                                VersionUtil.openUrl(getContext(), url);


                            } catch (Exception e) {
                                ToastUtils.show(e.getMessage());
                            }
                            break;
                        }
                        default:
                            break;
                    }
                } else {
                    // A non-zero code shows the server's message, and no payment starts.
                    ToastUtils.show(msg);
                }
            }
        });

    }


    @SuppressLint("DefaultLocale")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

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
        // The model is read from the arguments each time the view is created.
        mData = (ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean) getArguments().getSerializable("KEY");

        // Without a model the method ends here, so none of the listeners below are attached and
        // the views keep their layout defaults.
        if (mData == null) return;
        boolean hasReqClass = false;
        boolean hasRichTextClass = false;
        // 富文本出现在 reqClass 之后，且其后没有再出现 reqClass 时才显示
        boolean showRichText = false;
        // Type order decides showRichText. [reqClass, richtextClass] sets it true. [reqClass,
        // richtextClass, reqClass] ends false, because the later reqClass clears it.
        // [richtextClass, reqClass] stays false. [reqClass, richtextClass, reqClass,
        // richtextClass] ends true again.
        for (ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean subContentBean : mData.getSubContent()) {
            if (subContentBean.getType().equals("chosseAmountClass")) {
                mAmountBean = subContentBean;
                continue;
            }
            if (subContentBean.getType().equals("transferClass")) {
                mTransferBean = subContentBean;
                continue;
            }
            if (subContentBean.getType().equals("richtextClass")) {
                mRichTextBean = subContentBean;
                hasRichTextClass = true;
                if (hasReqClass) {
                    showRichText = true;
                }
                continue;
            }
            if (subContentBean.getType().equals("channelClass")) {
                mChannelClass = subContentBean;
                continue;
            }
            if (subContentBean.getType().equals("reqClass")) {
                mReqClass = subContentBean;
                hasReqClass = true;
                if (hasRichTextClass) {
                    showRichText = false;
                }
            }
        }
        // Without an amount section nothing more is set up, including the confirm button listener.
        if (mAmountBean == null) return;
        String symbolMoney;
        if (mChannelClass.getContent().getCurreny_unit() != null && mChannelClass.getContent().getCurreny_unit().length() > 0) {
            symbolMoney = mChannelClass.getContent().getCurreny_unit();
        } else {
            symbolMoney = "¥";
        }

        if (mChannelClass != null) {
            String tipText = "";
            // Type 0 hides the bonus area. Types 1 and 2 build the rule text and put it in
            // textView09 and textView03, and any other type leaves tipText empty. textView09 may
            // be overwritten later by the transfer tip.
            if (mChannelClass.getContent().getDiscount_type() == 0) {
                mGiveGiftView.setVisibility(View.GONE);
            } else if (mChannelClass.getContent().getDiscount_type() == 1) {
                // The %d format needs an integral value from getDiscount_each_base, and %.2f needs
                // a floating value from getDiscount_each_give.
                tipText = WordUtil.getString(R.string.RechargeFragment01ChargeGive, String.format(Locale.ENGLISH, "%d", mChannelClass.getContent().getDiscount_each_base()), String.format(Locale.ENGLISH, "%.2f", mChannelClass.getContent().getDiscount_each_give()), symbolMoney, symbolMoney);
            } else if (mChannelClass.getContent().getDiscount_type() == 2) {
                tipText = WordUtil.getString(R.string.RechargeFragment01ChargeReward, String.format(Locale.ENGLISH, "%.2f%%", mChannelClass.getContent().getDiscount_rate()), String.format(Locale.ENGLISH, "%d", mChannelClass.getContent().getDiscount_maxamount()), symbolMoney);
            }
            textView09.setText(tipText);
            textView03.setText(tipText);
        } else {
            mGiveGiftView.setVisibility(View.GONE);
        }

        textView01.setText(symbolMoney);

        // The free-entry row is shown only when the amount section allows custom amounts; the grid
        // is shown either way.
        if (mAmountBean.getContent().isOpenCustom()) {
            con1.setVisibility(View.VISIBLE);
        } else {
            con1.setVisibility(View.GONE);
        }
        // Quick amounts are laid out four to a row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        List<ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean.ContentBean.QuickAmount> s = mAmountBean.getContent().getQuick_amount();
        if (s != null) {
            mChargeAdapter3 = new ChargeAdapter3(R.layout.item_charge_3, s);
            // The text watcher is not attached yet, so this setText does not update anything. That
            // is why the field, the exchange label and the bonus text are set by hand right after
            // it.
            if (s.size() != 0) {
                com.albetix.phone.bean.ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean.ContentBean.QuickAmount defaultTemp = s.get(0);
                editText.setText(defaultTemp.getTitle());
                mSelectMoney = defaultTemp.getTitle();
                resetCurreny_unit();
                changeChannel();
            }
            // This runs after the watcher is attached, so setText already runs afterTextChanged
            // with the same value. The lines after it then repeat the update and hide the
            // keyboard.
            mChargeAdapter3.setOnClickListener((position, s1) -> {
                editText.setText(s1);
                mSelectMoney = s1;
                resetCurreny_unit();
                changeChannel();
                hideKeyboard(editText);
            });
        }

        recyclerView.setHasFixedSize(true);
        if (mChargeAdapter3 != null) {
            recyclerView.setAdapter(mChargeAdapter3);
        }

        //默认选中第一个
        if (mAmountBean.getContent().getQuick_amount() != null && mAmountBean.getContent().getQuick_amount().size() > 0) {
            // Sets the same first title again and refreshes the exchange label, without touching
            // the bonus text.
            mSelectMoney = mAmountBean.getContent().getQuick_amount().get(0).getTitle();
            resetCurreny_unit();
        }

        //按范围显示
        if (mAmountBean.getContent() != null) {
            // Needs at least two strings, [min, max]. For ["10", "5000"] the label shows 10.00 and
            // 5000.00 with the currency symbol. Any other shape hides the label and leaves min and
            // max at 0.0.
            List<String> s2 = mAmountBean.getContent().getAmountRange();
            if (s2.size() >= 2) {
                String rangeMin = s2.get(0);
                String rangeMax = s2.get(1);
                if (!TextUtils.isEmpty(rangeMin) && !TextUtils.isEmpty(rangeMax)) {
                    try {
                        // 直接解析为Double值，因为数值可以是小数形式
                        min = Double.parseDouble(rangeMin);
                        max = Double.parseDouble(rangeMax);
                        textView02.setText(WordUtil.getString(R.string.RechargeFragment01ChargeRange,
                                String.format(Locale.ENGLISH, "%.2f", min),
                                String.format(Locale.ENGLISH, "%.2f", max),
                                symbolMoney));
                    } catch (NumberFormatException e) {
                        e.getMessage();
                        // On a parse failure, min may already hold the parsed first value while
                        // max stays at 0.0.
                        textView02.setVisibility(View.GONE);
                    }
                } else {
                    textView02.setVisibility(View.GONE);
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
            public void afterTextChanged(Editable s) {
                String inputValue = s.toString();
                // Drops one leading zero per pass; setText re-enters this method, so "005" becomes
                // "05" and then "5". The re-entered pass handles the new text.
                if (inputValue.length() > 1 && inputValue.startsWith("0") && !inputValue.startsWith("0.")) {
                    // 去除开头的0
                    inputValue = inputValue.substring(1);
                    editText.setText(inputValue);
                    // The cursor goes to the end of the shortened text.
                    int cursorPosition = Math.min(inputValue.length(), editText.getText().length());
                    if (cursorPosition >= 0) {
                        editText.setSelection(cursorPosition);
                    }
                    return;
                }
                // An amount over max only shows a toast here; the value is still taken, and the
                // confirm check is what stops it.
                if (!TextUtils.isEmpty(s.toString()) && !".".equals(s.toString())) {
                    try {
                        if (Double.parseDouble(s.toString()) > max) {
                            ToastUtils.show(WordUtil.getString(R.string.RechargeFragment01ChargeMax) + max);
                        }

                    } catch (NumberFormatException e) {
                        e.getMessage();
                    }
                    mSelectMoney = s.toString();
                    resetCurreny_unit();
                    // Same two bonus formulas as changeChannel, but using the symbol captured in
                    // onViewCreated; a change to one should be made to both.
                    if (mChannelClass != null) {
                        if (mChannelClass.getContent().getDiscount_type() == 1) {
                            float base = mChannelClass.getContent().getDiscount_each_base();
                            float give = mChannelClass.getContent().getDiscount_each_give();
                            float will = ((Float.parseFloat(mSelectMoney) / base) * give);
                            textView04.setText(WordUtil.getString(R.string.RechargeFragment01WillGet, String.format(Locale.ENGLISH, "%.2f", will), symbolMoney));
                        } else if (mChannelClass.getContent().getDiscount_type() == 2) {
                            float rate = mChannelClass.getContent().getDiscount_rate();
                            // Hides the field max for the rest of this block; the comparison above
                            // used the field.
                            int max = mChannelClass.getContent().getDiscount_maxamount();
                            float temp = (float) ((Float.parseFloat(mSelectMoney) * rate) / 100.0);
                            float will = temp > max ? max : temp;
                            textView04.setText(WordUtil.getString(R.string.RechargeFragment01WillGet, String.format(Locale.ENGLISH, "%.2f", will), symbolMoney));
                        }
                    }
                } else {
                    // Empty or "." input becomes "0.00", not "", so checkButton keeps the button
                    // enabled. The bonus text is not recomputed and keeps its last value.
                    mSelectMoney = "0.00";
                    resetCurreny_unit();
                }
                checkButton();
            }
        });

        if (mChannelClass != null) {
            // The channel tip is shown under the amount; without a channel this line is hidden.
            text11.setText(mChannelClass.getContent().getTip());
        } else {
            text11.setVisibility(View.GONE);
        }

        if (mTransferBean != null) {
            // Replaces any bonus rule text written into textView09 earlier.
            textView09.setText(mTransferBean.getContent().getTip());
            textView099.setVisibility(View.VISIBLE);
        } else {
            textView09.setVisibility(View.GONE);
            textView099.setVisibility(View.GONE);
        }

        if (showRichText) {
            // On API 21 to 23 the HTML goes through Html.fromHtml into textView12. On later
            // versions the textView1110 stub is inflated and its WebView shows the HTML, and any
            // exception during that setup is dropped.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP ||
                    Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1 ||
                    Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                textView12.setText(Html.fromHtml(mRichTextBean.getContent().getViewString()));
            } else {
                try {
                    WebView wedView = textView1110.inflate().findViewById(R.id.webView);
                    wedView.getSettings().setDefaultTextEncodingName("UTF-8");
                    wedView.getSettings().setJavaScriptEnabled(true);
                    // Software rendering for this WebView only.
                    wedView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    // Loaded with a null base URL, so the content is not tied to any site.
                    wedView.loadDataWithBaseURL(null, mRichTextBean.getContent().getViewString(), "text/html", "UTF-8", null);
                    wedView.setWebViewClient(new WebViewClient() {

                        @Override
                        public void onPageFinished(WebView view, String url) {
                            super.onPageFinished(view, url);
                            // After load, the script reports the page's scrollHeight to the bridge
                            // named "android" so the view can be resized to fit.
                            wedView.loadUrl("javascript:window.android.onContentHeightReceived(document.body.scrollHeight);");
                        }

                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            // about:blank stays in the WebView. Other links open in an outside app
                            // when one can handle them; otherwise false lets the WebView load them
                            // itself.
                            if (url.equals("about:blank")) {
                                return false;
                            }
                            // 尝试启动外部浏览器
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));

                            // 检查是否有应用可以处理该意图
                            if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                                startActivity(intent);
                                return true;
                            }
                            return false;
                        }
                    });

                    // Calls through a JavascriptInterface come in off the main thread, so the size
                    // change is posted to the view.
                    wedView.addJavascriptInterface(new Object() {

                        @JavascriptInterface
                        public void onContentHeightReceived(int height) {
                            // 在主线程中更新 WebView 的高度
                            wedView.post(new Runnable() {
                                @Override
                                public void run() {
                                    ViewGroup.LayoutParams params = wedView.getLayoutParams();
                                    // The reported height is read as dp and turned into pixels; a
                                    // scrollHeight of 300 becomes DpUtil.dp2px(300).
                                    params.height = DpUtil.dp2px(height);
                                    wedView.setLayoutParams(params);
                                }
                            });
                        }
                    }, "android");
                } catch (Exception e) {


                }
            }
            // Shows the textView1110 area and textView12, and hides the textView10 pair. Making a
            // ViewStub visible inflates it, which is how the API 21 to 23 path gets its stub
            // inflated.
            textView101.setVisibility(View.GONE);
            textView10.setVisibility(View.GONE);
            textView1110.setVisibility(View.VISIBLE);
            textView12.setVisibility(View.VISIBLE);
        } else {

            // The reverse case. Making the textView10 stub visible inflates it before the code
            // below looks up a WebView.
            textView12.setVisibility(View.GONE);
            textView1110.setVisibility(View.GONE);
            textView101.setVisibility(View.VISIBLE);
            textView10.setVisibility(View.VISIBLE);
        }




        // Rich text not placed after reqClass goes here. Only API 21 and 22 use Html.fromHtml into
        // textView101, so API 23 takes the WebView path in this branch.
        if (!showRichText && mRichTextBean != null) {

            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP ||
                    Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
                textView101.setText(Html.fromHtml(mRichTextBean.getContent().getViewString()));
            } else{
                // Looks up R.id.webView in the whole fragment view rather than through a stub's
                // inflate result.
                WebView wedView = view.findViewById(R.id.webView);
                wedView.getSettings().setDefaultTextEncodingName("UTF-8");
                wedView.getSettings().setJavaScriptEnabled(true);
                wedView.loadDataWithBaseURL(null, mRichTextBean.getContent().getViewString(), "text/html", "UTF-8", null);
                wedView.setWebViewClient(new WebViewClient() {

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        wedView.loadUrl("javascript:window.android.onContentHeightReceived(document.body.scrollHeight);");
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        if (url.equals("about:blank")) {
                            return false;
                        }
                        // 尝试启动外部浏览器
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));

                        // 检查是否有应用可以处理该意图
                        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                            startActivity(intent);
                            return true;
                        }
                        return false;
                    }
                });

                wedView.addJavascriptInterface(new Object() {

                    @JavascriptInterface
                    public void onContentHeightReceived(int height) {
                        // 在主线程中更新 WebView 的高度
                        wedView.post(new Runnable() {
                            @Override
                            public void run() {
                                ViewGroup.LayoutParams params = wedView.getLayoutParams();
                                params.height = DpUtil.dp2px(height);
                                wedView.setLayoutParams(params);
                            }
                        });
                    }
                }, "android");
            }
        }

        textView11.setOnClickListener(v -> {
            // Returns early whenever noMoreClick2() reports true.
            if (noMoreClick2()) return;
            if ("".equals(mSelectMoney)) {
                ToastUtils.show(WordUtil.getString(R.string.RechargeFragmentChargeEmptyAlert));
            } else {
                try {
                    if (TextUtils.isEmpty(mSelectMoney)) {
                        ToastUtils.show(WordUtil.getString(R.string.RechargeFragmentChargeEmptyAlert));
                        return;
                    } else {
                        double number = Double.parseDouble(mSelectMoney);
                        // Both bounds are inclusive. With min 10 and max 5000, "5" or "6000" shows
                        // the range text and no order is placed.
                        if (number < min || number > max) {
                            String temp = WordUtil.getString(R.string.RechargeFragment01ChargeRange,
                                    String.format(Locale.ENGLISH, "%.2f", min),
                                    String.format(Locale.ENGLISH, "%.2f", max),
                                    symbolMoney);
                            ToastUtils.show(temp);
                            return;
                        }
                    }
                } catch (NumberFormatException e) {
                    e.getMessage();
                    ToastUtils.show(WordUtil.getString(R.string.RechargeFragmentChargeEmptyAlert));
                    return;
                }


                // Only when the withdraw info exists and isWithdrawable is false is the dialog
                // shown. Its left button jumps to the "jump" scheme, and its right button goes on
                // with the order. Any other state places the order at once.
                if (AppConfig.getInstance().getWithdrawInfo() != null && !AppConfig.getInstance().getWithdrawInfo().getBoolean("isWithdrawable")) {
                    final TipDialog5 vPhone = new TipDialog5();
                    vPhone.setTitle(WordUtil.getString(R.string.WithDrawActivityChargeTips));
                    vPhone.setContact(AppConfig.getInstance().getWithdrawInfo().getString("msg"));
                    vPhone.setLeft(WordUtil.getString(R.string.publictool_confirm));
                    vPhone.setRight(WordUtil.getString(R.string.WithDrawActivityContinueCharge));
                    vPhone.setmOnClickListener(new TipDialog5.onClickListener() {
                        @Override
                        public void onLeft() {
                            vPhone.dismiss();
                            ActivityUtils.startIntentFromScheme(getActivity(), 0, AppConfig.getInstance().getWithdrawInfo().getString("jump"), "");
                        }

                        @Override
                        public void onRight() {
                            vPhone.dismiss();
                            onShowTip();
                        }
                    });
                    vPhone.show(getChildFragmentManager(), "");
                } else {
                    onShowTip();
                }
            }
        });
        // When there were no quick amounts, mSelectMoney is still "", so checkButton disables the
        // button. resetCurreny_unit then sets the field to "0" without enabling it again.
        checkButton();
        resetCurreny_unit();
    }


}
