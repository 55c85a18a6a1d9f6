/*
 * Shows one recharge form built from a config model passed in the fragment arguments, and turns
 * the chosen amount and payer name into an order request. onViewCreated sorts the model's
 * sub-content items by their type string into amount, channel, transfer and rich-text items. It
 * then fills the range text, quick-amount grid, bonus text, bank-account list and rich text from
 * them. The amount string mSelectMoney is the shared state: the amount field's watcher,
 * quick-amount taps and the final call in onViewCreated update it through textChangeWithAmount or
 * resetCurreny_unit, and the submit handler checks it against mMinCharge and mMaxCharge.
 * Submitting may pass through a gate dialog, then a confirmation dialog whose confirm action sends
 * HttpUtil.newOrder.
 */
package com.albetix.phone.dialog;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.lzy.okgo.model.Response;
import com.albetix.phone.AppConfig;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
import com.albetix.phone.activity.CountryFilterActivity;
import com.albetix.phone.activity.RechargeResultActivity;
import com.albetix.phone.adapter.ChargeAdapter3;
import com.albetix.phone.adapter.ChargeAdapter4;
import com.albetix.phone.bean.ChargeConfigBean;
import com.albetix.phone.fragment.BaseFragment;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.http.JsonBean;
import com.albetix.phone.utils.ActivityUtils;
import com.albetix.phone.utils.CommonUtil;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.SpUtil;
import com.albetix.phone.utils.WordUtil;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Create it through newInstance: onViewCreated reads the model from getArguments() under "KEY".
 */
public class RechargeFragment01 extends BaseFragment implements View.OnClickListener {

    /**
     * Custom-amount area, shown only when the amount item allows custom input; checkButton reads
     * its visibility to decide whether an amount is needed before submit is enabled.
     */
    private ConstraintLayout con1;
    private TextView textView01;

    private TextView textView02;

    private RecyclerView recyclerView;

    /**
     * Amount field; its watcher keeps at most two decimals and strips leading zeros before passing
     * the text to textChangeWithAmount.
     */
    private EditText editText;

    /**
     * Payer name field, prefilled from the "user_Info_Name" preference and written back there
     * after a successful order.
     */
    private EditText textView06;

    /**
     * Its text is sent as the fourth argument of HttpUtil.newOrder.
     */
    private EditText textView08;

    /**
     * Gift block, hidden when the channel's discount type is 0 or when there is no channel item.
     */
    private RelativeLayout mGiftInfoView;

    private ImageView image01;

    private TextView textView03;

    private TextView textView04;

    private TextView textView05;

    private TextView textView07;

    private TextView textView09;

    private RecyclerView recyclerView2;

    /**
     * Stub whose inflated layout holds a WebView for rich text placed anywhere other than after
     * the last reqClass item.
     */
    private ViewStub textView10;

    /**
     * Stub whose inflated layout holds a WebView for rich text that comes after a reqClass item
     * with no reqClass after it.
     */
    private ViewStub textView1110;

    /**
     * Html fallback for the textView10 case on API 21 and 22.
     */
    private TextView textView101;

    private TextView textView11;

    /**
     * Html fallback for the textView1110 case on API 21 to 23.
     */
    private TextView textView12;

    /**
     * Shows the channel's tip text; hidden when that tip is empty.
     */
    private TextView chargeTip;


    /**
     * Model read from the arguments; its sub-content list supplies every item below.
     */
    private ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean mData;

    /**
     * Last "richtextClass" item in the sub-content list, or null if there is none.
     */
    private ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean mRichTextBean;

    private ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean mImportTipClass;

    //渠道
    private ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean mChannelClass;

    /**
     * Last "chosseAmountClass" item; without it onViewCreated stops before binding any data or
     * listeners.
     */
    private ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean mAmountBean;
    /**
     * Last "transferClass" item; its list feeds the bank-account adapter.
     */
    private ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean mTransferBean;

    private ChargeAdapter3 mChargeAdapter3;
    private ChargeAdapter4 mChargeAdapter4;

    /**
     * Account chosen for the transfer: the first list entry by default, then whatever the adapter
     * reports on click. Submit refuses to continue while it is null, though newOrder does not
     * receive it.
     */
    private ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean.ContentBean.BankInfo mSelectedBankInfo;

    //自定义输入框的提示
    private TextView mCurreny_unit;

    /**
     * Upper and lower bounds come from amountRange entries 1 and 0; both stay 0 when the range is
     * missing or fails to parse.
     */
    private double mMaxCharge = 0;
    private double mMinCharge = 0;

    /**
     * Amount string shared by the text handling, the ratio text, the submit checks and newOrder;
     * empty until a quick amount or input sets it.
     */
    private String mSelectMoney = "";

    public RechargeFragment01() {
    }
    /**
     * When the custom-amount area is visible, submit needs both an amount and a name; when it is
     * hidden, only the name is needed, since the amount comes from the quick choices.
     */
    private void checkButton(){
        if (con1.getVisibility() == View.VISIBLE) {
            if (!TextUtils.isEmpty(editText.getText().toString()) && !TextUtils.isEmpty(textView06.getText().toString())) {
                textView11.setEnabled(true);
            } else {
                textView11.setEnabled(false);
            }
        } else {
            if (!TextUtils.isEmpty(textView06.getText().toString())) {
                textView11.setEnabled(true);
            } else {
                textView11.setEnabled(false);
            }

        }

    }

    /**
     * The model is stored as a Serializable under "KEY", the same key onViewCreated reads back.
     */
    public static RechargeFragment01 newInstance(ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean model) {
        RechargeFragment01 fragmentDemo = new RechargeFragment01();
        Bundle args = new Bundle();
        args.putSerializable("KEY", model);
        fragmentDemo.setArguments(args);
        return fragmentDemo;
    }


    /**
     * Converts mSelectMoney by the channel's exchange rate and writes the converted value and a
     * "1:x" ratio into the hint under the amount field.
     */
    @SuppressLint("DefaultLocale")
    private void resetCurreny_unit() {
        // An empty amount becomes "0" so the BigDecimal constructor gets a numeric string.
        if (mSelectMoney.length() < 1) {
            mSelectMoney = "0";
        }

        BigDecimal money = new BigDecimal(mSelectMoney);
        BigDecimal rate1 = new BigDecimal(mChannelClass.getContent().getExchange_rate());

        // A zero rate is replaced by 1, so the division below cannot divide by zero and the amount
        // passes through unchanged.
        if (rate1.floatValue() == 0) {
            rate1 = new BigDecimal(1);
        }

        // The quotient keeps five decimals, cut off rather than rounded.
        BigDecimal result1 = money.divide(rate1, 5, BigDecimal.ROUND_DOWN);


        // Multiplying by 100, cutting to one decimal and dividing back trims the value to three
        // decimals. For example, 100 / 7 = 14.28571 becomes 1428.57100, then 1428.5, then
        // 14.28500.
        result1 = result1.multiply(new BigDecimal(100));
        result1 = result1.setScale(1, BigDecimal.ROUND_DOWN);
        result1 = result1.divide(new BigDecimal(100), 5, BigDecimal.ROUND_DOWN);

        String result1String = result1.toString();


        BigDecimal result2 = new BigDecimal(AppConfig.getInstance().exchangeLocalMoney(result1String));
        // A zero amount is replaced by 1 only so the ratio division below has a nonzero divisor.
        if (money.floatValue() == 0) {
            money = new BigDecimal(1);
        }
        // Amounts at or below 0.0001, including "0" and "0.00", show the ratio "0:0" and skip the
        // division.
        if (Float.parseFloat(mSelectMoney) <= 0.0001) {
            mCurreny_unit.setText(WordUtil.getString(R.string.curreny_unit_alert, AppConfig.getInstance().exchangeLocalMoney(result1String, true), "0:0"));
            return;
        }
        // The ratio is the localized value divided by the amount, cut to two decimals; a localized
        // 1428.5 for an amount of 100 gives "1:14.28".
        String ratio = "1:" + result2.divide(money, 2, RoundingMode.DOWN);
        mCurreny_unit.setText(WordUtil.getString(R.string.curreny_unit_alert, AppConfig.getInstance().exchangeLocalMoney(result1String, true), ratio));
    }


    /**
     * Handles each amount text: updates mSelectMoney and the ratio hint, fills the bonus line from
     * the channel's discount settings, then refreshes the submit button.
     */
    private void textChangeWithAmount(String amountString) {
        String curreny_unit;

        // A channel without a currency unit falls back to "¥", the same fallback onViewCreated
        // uses.
        if (mChannelClass.getContent().getCurreny_unit() != null && mChannelClass.getContent().getCurreny_unit().length() > 0) {
            curreny_unit = mChannelClass.getContent().getCurreny_unit();
        } else {
            curreny_unit = "¥";
        }
        // An empty field or a lone "." counts as zero: the bonus text is cleared and the amount
        // becomes "0.00" instead of being parsed.
        if (TextUtils.isEmpty(amountString) || ".".equals(amountString)) {
            mSelectMoney = "0.00";
            textView04.setText("");
            resetCurreny_unit();
            checkButton();
            return;

        }
        double amount;
        try {
            if (TextUtils.isEmpty(amountString)) {
                ToastUtils.show(WordUtil.getString(R.string.RechargeFragmentChargeEmptyAlert));
                return;
            }
            amount = Double.parseDouble(amountString);
        } catch (NumberFormatException e) {
            e.getMessage();
            ToastUtils.show(WordUtil.getString(R.string.RechargeFragmentChargeEmptyAlert));

            return;
        }

        // Going over the maximum only warns; the amount is still stored, and the submit handler is
        // what rejects it.
        if (amount > mMaxCharge) {
            ToastUtils.show(WordUtil.getString(R.string.RechargeFragment01ChargeMax) + mMaxCharge);
        }
        mSelectMoney = amountString;
        resetCurreny_unit();

        if (mChannelClass != null) {
            if (mChannelClass.getContent().getDiscount_type() == 1) {

                float each_give = mChannelClass.getContent().getDiscount_each_give();
                int each_base = mChannelClass.getContent().getDiscount_each_base();
                // The bonus is proportional, not stepped. For example, 550 with base 100 and give
                // 10 gives 55, shown as "55.00".
                float totalGiveWillGet = (float) ((amount / (float) each_base) * each_give);
                textView04.setText(WordUtil.getString(R.string.RechargeFragment01WillGet, String.format(Locale.ENGLISH, "%.2f", totalGiveWillGet), curreny_unit));
            } else if (mChannelClass.getContent().getDiscount_type() == 2) {
                // Type 2 gives a percentage of the amount capped at discount_maxamount; 1000 at
                // rate 5 gives 50.00, and with a cap of 30 it shows 30.00.
                float discount_rate = mChannelClass.getContent().getDiscount_rate();
                int discount_maxamount = mChannelClass.getContent().getDiscount_maxamount();
                float totalWillGet = (float) ((amount * (double) discount_rate) / 100L);
                if (totalWillGet > discount_maxamount) {
                    totalWillGet = discount_maxamount;
                }
                textView04.setText(WordUtil.getString(R.string.RechargeFragment01WillGet, String.format(Locale.ENGLISH, "%.2f", totalWillGet), curreny_unit));
            }
        }

        // Only the valid-number path reaches here; the parse-failure path returns earlier and
        // leaves the button state as it was.
        checkButton();
    }


    /**
     * Registered for textView11 early in onViewCreated, but setOnClickListener replaces it with
     * the submit lambda set near the end, so this body is not what runs on submit.
     */
    @Override
    public void onClick(View view) {
    }

    private boolean canClick = true;

    /**
     * Inflates the layout without a parent; the root touch listener hides the keyboard for presses
     * away from the amount field.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.deposit_fragment, null);
        v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Only the press, not moves or releases, is tested, so the keyboard closes as the
                // finger goes down.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    View v = view.findViewById(R.id.editText);
                    if (v != null) {
                        int[] leftTop = {0, 0};

                        v.getLocationOnScreen(leftTop);
                        // The press point is taken relative to the field's on-screen origin and
                        // shifted by the field's left and top inside its parent; the keyboard
                        // hides when that point falls outside 0 to width or 0 to height.
                        float moveX = event.getRawX() + v.getLeft() - leftTop[0];
                        float moveY = event.getRawY() + v.getTop() - leftTop[1];

                        if (moveY < 0 || moveY > v.getHeight() || moveX < 0 || moveX > v.getWidth()) {
                            hideKeyboard(v);
                        }
                    }
                }
                // Returning false leaves the event unconsumed, so the touch still reaches the
                // views below.
                return false;
            }
        });

        return v;
    }

    /**
     * Asks the user to confirm that the transfer is done; only the confirm action sends the order,
     * using namePlayer as the payer name.
     */
    public void onShowTip(String namePlayer) {
        TipDialog4 dailog = new TipDialog4();
        dailog.setContact(WordUtil.getString(R.string.afterTranferAndSubmitOrder));
        dailog.setLeft(WordUtil.getString(R.string.noCharge));
        dailog.setRight(WordUtil.getString(R.string.FinishedCharge));
        dailog.setmOnClickListener(() -> {
            dailog.dismiss();
            // The wait dialog stays up until one of the callback methods dismisses it.
            WaitDialog.show(WordUtil.getString(R.string.ChargingRequest));
            int channel = mChannelClass.getContent().getChannelID();

            // Two analytics events; the second carries the country code of the currently selected
            // pay region.
            MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "mine_charge_click", new HashMap<String, String>() {
            });

            MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "charge_sure_click", new HashMap<String, String>() {
                {
                    put("country_code", CountryFilterActivity.getSelectedPayRegion().getCountryCode());
                }
            });

            // The order carries the current mSelectMoney, the channel ID, the name and the
            // textView08 text.
            HttpUtil.newOrder(mSelectMoney, channel, namePlayer, textView08.getText().toString(), new HttpCallback() {
                @Override
                public void onError(Response<JsonBean> response) {
                    super.onError(response);
                }

                // The no-argument onError closes the wait dialog; the Response overload only
                // forwards to the base callback.
                @Override
                public void onError() {
                    WaitDialog.dismiss();
                }

                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    WaitDialog.dismiss();
                    // The name is saved under the key that onViewCreated reads to prefill the
                    // field next time.
                    String name = textView06.getText().toString();
                    if (!TextUtils.isEmpty(name)) {
                        // 保存玩家输入的名字
                        SpUtil.getInstance().setStringValue("user_Info_Name", name);
                    }
                    // Code 0 opens the result screen; any other code shows the server message and
                    // leaves the form open.
                    if (code == 0) {
                        RechargeResultActivity.forward(getActivity());
                    } else {
                        ToastUtils.show(msg);
                    }

                }
            });
        });
        // If showing the dialog throws, the exception is ignored and no dialog appears.
        try {
            dailog.show(getChildFragmentManager(), "");
        } catch (Exception e) {

        }
    }


    /**
     * Binds the views, reads the model, then fills each section in order: currency and bonus,
     * range, quick amounts, amount watcher, rich text, name, bank accounts and submit. It finishes
     * with one textChangeWithAmount pass for the starting amount.
     */
    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        con1 = (ConstraintLayout) view.findViewById(R.id.con1);
        textView01 = (TextView) view.findViewById(R.id.textView01);
        textView02 = (TextView) view.findViewById(R.id.textView02);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        editText = (EditText) view.findViewById(R.id.editText);
        textView06 = (EditText) view.findViewById(R.id.textView06);
        textView08 = (EditText) view.findViewById(R.id.textView08);
        mGiftInfoView = (RelativeLayout) view.findViewById(R.id.relative_layout);
        image01 = (ImageView) view.findViewById(R.id.image01);
        textView03 = (TextView) view.findViewById(R.id.textView03);
        textView04 = (TextView) view.findViewById(R.id.textView04);
        textView05 = (TextView) view.findViewById(R.id.textView05);
        textView07 = (TextView) view.findViewById(R.id.textView07);
        textView09 = (TextView) view.findViewById(R.id.textView09);
        recyclerView2 = (RecyclerView) view.findViewById(R.id.recyclerView2);
        textView10 = view.findViewById(R.id.textView10);
        textView1110 = view.findViewById(R.id.textView1110);
        textView101 = (TextView) view.findViewById(R.id.textView10_1);
        textView11 = (TextView) view.findViewById(R.id.textView11);
        chargeTip = (TextView) view.findViewById(R.id.chargeTip);
        // This click listener is replaced by the submit lambda set near the end of this method.
        view.findViewById(R.id.textView11).setOnClickListener(this);
        textView12 = (TextView) view.findViewById(R.id.textView12);
        mCurreny_unit = view.findViewById(R.id.curreny_unit);


        // If the arguments carry no model, the scan is skipped and the method returns at the
        // mAmountBean check.
        mData = (ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean) getArguments().getSerializable("KEY");

        // 富文本出现在 reqClass 之后，且其后没有再出现 reqClass
        boolean richTextAfterReq = false;
        // Records whether a reqClass item has been seen so far; the flag above it records whether
        // the rich text sits after a reqClass with none following.
        boolean richTextAfterReq_before = false;
        boolean richTextSeen = false;
        if (mData != null) {
            List<ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean> subContent = mData.getSubContent();
            // Items of the same type overwrite each other, so the last one of each type wins.
            for (ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean subContentBean : subContent) {
                if (subContentBean.getType().equals("chosseAmountClass")) {
                    mAmountBean = subContentBean;
                } else if (subContentBean.getType().equals("transferClass")) {
                    mTransferBean = subContentBean;
                } else if (subContentBean.getType().equals("richtextClass")) {
                    // For [reqClass, richtextClass] this becomes true; for [richtextClass,
                    // reqClass] it stays false.
                    richTextAfterReq = richTextAfterReq_before ? true : false;
                    mRichTextBean = subContentBean;
                    richTextSeen = true;
                } else if (subContentBean.getType().equals("importTipClass")) {
                    mImportTipClass = subContentBean;
                } else if (subContentBean.getType().equals("channelClass")) {
                    mChannelClass = subContentBean;
                } else if (subContentBean.getType().equals("reqClass")) {
                    richTextAfterReq_before = true;
                    // For [reqClass, richtextClass, reqClass] the flag is reset to false here.
                    if (richTextSeen) {
                        richTextAfterReq = false;
                    }
                }
            }
        }

        // With no amount item nothing is filled in and no listeners are attached, so the form
        // shows the layout defaults.
        if (mAmountBean == null) {
            return;
        }

        //填充views
        String curreny_unit;
        if (mChannelClass.getContent().getCurreny_unit() != null && mChannelClass.getContent().getCurreny_unit().length() > 0) {
            curreny_unit = mChannelClass.getContent().getCurreny_unit();
        } else {
            curreny_unit = "¥";
        }
        // The same unit string is reused below for the range, bonus and error texts.
        textView01.setText(curreny_unit);
        if (mChannelClass != null) {


            if (!TextUtils.isEmpty(mChannelClass.getContent().getTip())) {
                //显示充值提示
                chargeTip.setText(mChannelClass.getContent().getTip());
                chargeTip.setVisibility(View.VISIBLE);
            } else {
                chargeTip.setVisibility(View.GONE);
            }

            String giftTip = "";

            // Type 0 hides the gift block, 1 gives a fixed bonus per base amount, and 2 gives a
            // capped percentage; any other type leaves the block visible with empty text.
            if (mChannelClass.getContent().getDiscount_type() == 0) {
                mGiftInfoView.setVisibility(View.GONE);
                giftTip = "";
            } else if (mChannelClass.getContent().getDiscount_type() == 1) {
                //充多少送多少
                giftTip = WordUtil.getString(R.string.RechargeFragment01ChargeGive,
                        String.format(Locale.ENGLISH, "%d", mChannelClass.getContent().getDiscount_each_base()),
                        String.format(Locale.ENGLISH, "%.2f", mChannelClass.getContent().getDiscount_each_give()),
                        curreny_unit,
                        curreny_unit);
            } else if (mChannelClass.getContent().getDiscount_type() == 2) {
                //按比例赠送
                giftTip = WordUtil.getString(R.string.RechargeFragment01ChargeReward,
                        String.format(Locale.ENGLISH, "%.2f%%", mChannelClass.getContent().getDiscount_rate()),
                        String.format(Locale.ENGLISH, "%d", mChannelClass.getContent().getDiscount_maxamount()),
                        curreny_unit);

            }

            // The same gift text goes to both views.
            textView09.setText(giftTip);
            textView03.setText(giftTip);


        } else {
            mGiftInfoView.setVisibility(View.GONE);
        }


        if (mAmountBean.getContent().isOpenCustom()) {
            con1.setVisibility(View.VISIBLE);
        } else {
            con1.setVisibility(View.GONE);
        }
        // Only the first two range entries are used, as minimum then maximum; a shorter list hides
        // the range text and leaves both bounds at 0.
        if (mAmountBean.getContent().getAmountRange().size() >= 2) {
            String min = mAmountBean.getContent().getAmountRange().get(0);
            String max = mAmountBean.getContent().getAmountRange().get(1);


            if (!TextUtils.isEmpty(min) && !TextUtils.isEmpty(max)) {
                try {
                    mMinCharge = Double.parseDouble(min);
                    mMaxCharge = Double.parseDouble(max);
                    textView02.setText(WordUtil.getString(R.string.RechargeFragment01ChargeRange,
                            String.format(Locale.ENGLISH, "%.2f", mMinCharge),
                            String.format(Locale.ENGLISH, "%.2f", mMaxCharge),
                            curreny_unit));
                } catch (NumberFormatException e) {
                    e.getMessage();
                    textView02.setVisibility(View.GONE);
                }
            } else {
                textView02.setVisibility(View.GONE);
            }
        } else {
            textView02.setVisibility(View.GONE);
        }


        List<ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean.ContentBean.QuickAmount> mDataList = mAmountBean.getContent().getQuick_amount();

        mChargeAdapter3 = new ChargeAdapter3(R.layout.item_charge_3, mDataList);
        // A four-column grid whose layout manager reports that it cannot scroll in either
        // direction.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });


        // The first quick amount becomes the starting selection.
        if (mAmountBean.getContent().getQuick_amount().size() > 0) {
            mSelectMoney = mAmountBean.getContent().getQuick_amount().get(0).getTitle();
            resetCurreny_unit();
        }

        // The amount watcher is attached further down, so this setText does not run
        // textChangeWithAmount; the call at the end of the method covers that.
        if (mDataList != null && mDataList.size() != 0) {
            ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean.ContentBean.QuickAmount data = mDataList.get(0);
            editText.setText(data.getTitle());
            mSelectMoney = data.getTitle();
            resetCurreny_unit();
        }

        // A tap puts the amount into the field, which also runs the watcher and
        // textChangeWithAmount, then sets the amount and ratio directly and closes the keyboard.
        mChargeAdapter3.setOnClickListener(new ChargeAdapter3.onClickListener() {
            @Override
            public void onClick(int position, String amount) {
                editText.setText(amount);
                mSelectMoney = amount;
                resetCurreny_unit();

                hideKeyboard(editText);
            }
        });
        recyclerView.setAdapter(mChargeAdapter3);


        // Keeps the amount text to two decimals without leading zeros, then recomputes everything
        // from it.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {

                String inputText = s.toString();

                // 检查是否以0开头，且长度至少为2
                if (inputText.length() > 1 && inputText.startsWith("0") && !inputText.startsWith("0.")) {
                    // 去掉第一个0
                    String modifiedText = inputText.substring(1);
                    // This re-enters this watcher with the shortened text and repeats while a
                    // leading 0 has more after it. For example, "005" becomes "5"; "0.5" stays.
                    editText.setText(modifiedText);

                    // 调整光标位置
                    int cursorPosition = Math.min(modifiedText.length(), editText.getText().length());
                    if (cursorPosition >= 0) {
                        editText.setSelection(cursorPosition);
                    }
                }
                // The field is read again rather than using s, so after a nested setText the
                // latest text is used.
                textChangeWithAmount(editText.getText().toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Anything past two decimals is cut off; "12.345" becomes "12.34". The setText
                // re-enters the watcher with the shortened text.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        editText.setText(s);
                        int cursorPosition = Math.min(s.length(), editText.getText().length());
                        if (cursorPosition >= 0) {
                            editText.setSelection(cursorPosition);
                        }
                    }
                }
            }
        });

        // The rich text is placed in one of two areas, depending on whether it follows a reqClass
        // item with no reqClass after it.
        if (richTextAfterReq) {
            // On API 21 to 23 the HTML goes into a TextView through Html.fromHtml instead of a
            // WebView.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1 || Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                //设备需要兼容的代码
                textView12.setText(Html.fromHtml(mRichTextBean.getContent().getViewString()));

            } else {
                View lastInflaterView = textView1110.inflate();
                WebView webView = lastInflaterView.findViewById(R.id.webView);
                webView.getSettings().setDefaultTextEncodingName("UTF-8");
                webView.getSettings().setJavaScriptEnabled(true);
                // Software rendering is set only for this WebView, not for the one in the other
                // placement.
                webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                webView.loadDataWithBaseURL(null, mRichTextBean.getContent().getViewString(), "text/html", "UTF-8", null);

                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        // After the page loads, this script reports the body's scrollHeight to the
                        // "android" object registered below, so the WebView can be sized to its
                        // content.
                        webView.loadUrl("javascript:window.android.onContentHeightReceived(document.body.scrollHeight);");
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {

                        // about:blank stays in the WebView; other links open in an external app
                        // when one can handle them.
                        if (url.equals("about:blank")) {
                            return false; // 允许这种特殊的 URL 被加载到 WebView 中
                        }
                        // 尝试使用系统默认方式打开链接
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        // With no app to handle the link, false lets the WebView load it itself.
                        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                            startActivity(intent);
                            return true;
                        }
                        return false;
                    }
                });
                // Registered as "android", the name the window.android call in onPageFinished
                // uses.
                webView.addJavascriptInterface(new Object() {
                    @JavascriptInterface
                    public void onContentHeightReceived(int height) {
                        // JavascriptInterface methods are called on a WebView background thread,
                        // so the size change is posted to the UI thread.
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                // 收到回调后将 WebView 高度设为页面内容高度
                                ViewGroup.LayoutParams params = webView.getLayoutParams();
                                params.height = DpUtil.dp2px(height);
                                webView.setLayoutParams(params);
                            }
                        });
                    }
                }, "android");
            }

            // This pair of visibility settings shows the after-req area and hides the other one;
            // the else branch does the reverse.
            textView101.setVisibility(View.GONE);
            textView10.setVisibility(View.GONE);
            textView12.setVisibility(View.VISIBLE);
            textView1110.setVisibility(View.VISIBLE);
        } else {
            textView1110.setVisibility(View.GONE);
            textView12.setVisibility(View.GONE);
            textView101.setVisibility(View.VISIBLE);
            textView10.setVisibility(View.VISIBLE);
        }


        // This fallback covers only API 21 and 22, unlike the after-req case, which also covers
        // API 23.
        if (!richTextAfterReq && mRichTextBean != null) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
                //设备需要兼容的代码
                textView101.setText(Html.fromHtml(mRichTextBean.getContent().getViewString()));
            } else {
                View lastInflaterView = textView10.inflate();
                WebView webView = lastInflaterView.findViewById(R.id.webView);
                webView.getSettings().setDefaultTextEncodingName("UTF-8");
                webView.getSettings().setJavaScriptEnabled(true);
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
                            return false; // 允许这种特殊的 URL 被加载到 WebView 中
                        }
                        // 尝试使用系统默认方式打开链接
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                            startActivity(intent);
                            return true;
                        }
                        return false;
                    }
                });
                webView.addJavascriptInterface(new Object() {
                    @JavascriptInterface
                    public void onContentHeightReceived(int height) {
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                // 收到回调后将 WebView 高度设为页面内容高度
                                ViewGroup.LayoutParams params = webView.getLayoutParams();
                                params.height = DpUtil.dp2px(height);
                                webView.setLayoutParams(params);
                            }
                        });
                    }
                }, "android");
            }
        }


        // The name is restored before its watcher is attached, so checkButton runs later through
        // textChangeWithAmount at the end.
        String name = SpUtil.getInstance().getStringValue("user_Info_Name");
        if (!TextUtils.isEmpty(name)) {
            textView06.setText(name);
        }

        textView06.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkButton();
            }
        });

        // Each bank-account row shows number, holder and bank name with per-field copy actions.
        mChargeAdapter4 = new ChargeAdapter4(R.layout.item_charge_4, mTransferBean.getContent().getList());
        // The first account is preselected so a user who never taps the list can still submit.
        if (mTransferBean.getContent() != null && mTransferBean.getContent().getList() != null && mTransferBean.getContent().getList().size() > 0) {
            mSelectedBankInfo = mTransferBean.getContent().getList().get(0);
        }

        // Row clicks change the selected account and show a toast with the position.
        mChargeAdapter4.setOnClickListener(new ChargeAdapter4.onClickListener() {
            @Override
            public void onClick(int position, ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean.ContentBean.BankInfo bankInfo) {
                mSelectedBankInfo = bankInfo;
                ToastUtils.show(position);
            }
        });

        mChargeAdapter4.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean.ContentBean.BankInfo tappedInfo =
                        (ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean.ContentBean.BankInfo) adapter.getItem(position);
                // The view IDs belong to the row layout, not to the fragment fields with the same
                // names.
                if (view.getId() == R.id.textView05) {
                    // These copy fields of the account at the tapped position. The success toast
                    // shows for any child click.
                    CommonUtil.copy(Objects.requireNonNull(getContext()), tappedInfo.getBankNum());
                } else if (view.getId() == R.id.textView06) {
                    CommonUtil.copy(Objects.requireNonNull(getContext()), tappedInfo.getBankOwn());
                } else if (view.getId() == R.id.textView07) {
                    CommonUtil.copy(Objects.requireNonNull(getContext()), tappedInfo.getBankName());
                }
                ToastUtils.show(WordUtil.getString(R.string.publictool_copy_success));
            }
        });


        recyclerView2.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView2.setAdapter(mChargeAdapter4);

        // Checks run in this order: repeat-tap guard, amount present and numeric, amount within
        // the inclusive range, name present, account selected, then the withdraw-info gate.
        textView11.setOnClickListener(v -> {
            if (noMoreClick2()) {
                return;
            }
            String name1 = textView06.getText().toString().trim();

            // An empty amount is stopped here; "0.00" from a cleared field passes this check and
            // is judged by the range check.
            if (mSelectMoney == null || mSelectMoney.equals("")) {
                ToastUtils.show(WordUtil.getString(R.string.RechargeFragmentChargeEmptyAlert));
                return;
            }
            try {
                if (TextUtils.isEmpty(mSelectMoney)) {
                    ToastUtils.show(WordUtil.getString(R.string.RechargeFragmentChargeEmptyAlert));
                    return;
                }
                double money = Double.parseDouble(mSelectMoney);

                // Both bounds are inclusive; with both still at 0, only an amount of 0 passes.
                if (money < mMinCharge || money > mMaxCharge) {
                    ToastUtils.show(WordUtil.getString(R.string.RechargeFragment01ChargeRange,
                            String.format(Locale.ENGLISH, "%.2f", mMinCharge),
                            String.format(Locale.ENGLISH, "%.2f", mMaxCharge), curreny_unit));
                    return;
                }
            } catch (NumberFormatException e) {
                e.getMessage();
                ToastUtils.show(WordUtil.getString(R.string.RechargeFragmentChargeEmptyAlert));

                return;
            }

            if (TextUtils.isEmpty(name1)) {
                ToastUtils.show(WordUtil.getString(R.string.RechargeFragmentChargeNameEmptyAlert));
                return;
            }

            if (mSelectedBankInfo == null) {
                ToastUtils.show(WordUtil.getString(R.string.WithdrawActivitySelectBankAccount));
                return;
            }
            // 查看用户是否允许充值
            if (AppConfig.getInstance().getWithdrawInfo() != null && !AppConfig.getInstance().getWithdrawInfo().getBoolean("isWithdrawable")) {
                TipDialog5 dailog = new TipDialog5();
                dailog.setTitle(WordUtil.getString(R.string.WithDrawActivityChargeTips));
                dailog.setContact(AppConfig.getInstance().getWithdrawInfo().getString("msg"));
                dailog.setLeft(WordUtil.getString(R.string.publictool_confirm));
                dailog.setRight(WordUtil.getString(R.string.WithDrawActivityContinueCharge));
                dailog.setmOnClickListener(new TipDialog5.onClickListener() {
                    @Override
                    public void onLeft() {
                        dailog.dismiss();
                        // The left button opens the "jump" scheme from the withdraw info instead
                        // of placing an order.
                        ActivityUtils.startIntentFromScheme(
                                getActivity(),
                                0,
                                AppConfig.getInstance().getWithdrawInfo().getString("jump"),
                                ""
                        );
                    }

                    @Override
                    public void onRight() {
                        dailog.dismiss();
                        // The right button goes on to the same confirmation step as the ungated
                        // path.
                        onShowTip(name1);
                    }
                });
                dailog.show(getChildFragmentManager(), "");
                return;
            }

            onShowTip(name1);
        });

        // One pass over the starting amount fills the bonus line and ratio and sets the submit
        // button state; with no quick amounts, the empty string takes the zero branch.
        textChangeWithAmount(mSelectMoney);
    }


}
