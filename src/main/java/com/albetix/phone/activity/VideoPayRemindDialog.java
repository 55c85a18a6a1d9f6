/*
 * Shows a bottom-style dialog that asks the user to unlock a video by paying with tickets or
 * coins, or by buying VIP. The static show() stores the costs in the fragment arguments and
 * registers the callback with CallbackManager under the request code. main() reads the arguments
 * back, binds the views and picks a default pay mode. Each onResume() reloads the user's balance
 * and ticket count and re-decides the dialog type. The result goes back through the callback:
 * RESULT_OK with the chosen payMode when the user pays, or result 0 on cancel.
 */
package com.albetix.phone.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSON;
import com.albetix.phone.AppConfig;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
import com.albetix.phone.bean.UserBean;
import com.albetix.phone.dialog.CouponDialog;
import com.albetix.phone.event.VideoPayRemindEvent;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.utils.DialogUitl;
import com.albetix.phone.utils.WordUtil;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class VideoPayRemindDialog extends DialogFragment {
    /**
     * Only read and cleared in the code shown; dismissDialog() and onDestroy() do nothing with it
     * while it is null.
     */
    private static VideoPayRemindDialog instance;
    private String isVip;
    private String ticketCost;
    private String coinCost;
    private int requestCode;
    private String umTag;
    private View tvCancel;
    private TextView tvTicketCount;
    private TextView tvMoney;

    private TextView tvNeedPayTicket;
    private TextView tvNeedPayCoin;
    private TextView tvNeedPayTicketUnit;
    private TextView tvNeedPayCoinUnit;
    private View loPayTicket;
    private View loPayCoin;
    private View vMiddle;
    private TextView tvPayRemindTips;
    private TextView tvPayRemindSubTips;
    private TextView tvPayRemindGoVip;

    private TextView tvPayRemindNoMach;
    private View loPayRemind;
    private TextView tvPay;
    /**
     * Stays -1 until the ticket request succeeds, so ticket payment counts as unaffordable before
     * then whenever the required count is zero or more.
     */
    private int myTicketTotalCount = -1;
    private int payMode = PAYMODE_TICKET;
    public final static int PAYMODE_TICKET = 0;
    public final static int PAYMODE_COIN = 1;
    public static boolean isFullScreen = false;

    private View loBuyVip;
    private TextView tvGoToVip;

    private static final int TYPE_PAY = 0;
    private static final int TYPE_VIPANDPAY = 2;
    private static final int TYPE_VIP = 1; // VIP场景
    /**
     * Stays TYPE_PAY until the first base-info callback in onResume() sets it, so main() lays out
     * the pay-mode backgrounds as TYPE_PAY.
     */
    private int type = TYPE_PAY;

    public static void dismissDialog() {
        if (instance != null) {
            instance.dismiss();
        }
    }


    private void onCheckPaymentStatus() {
        // Coin balances are stored in tenths and shown as currency with two decimals, e.g. "125"
        // becomes "12.50". Locale.ENGLISH keeps a dot separator so BigDecimal can parse the text
        // below.
        String myMoneyText = String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(AppConfig.getInstance().getUserBean().getCoin()) / 10.0);
        String needMoneyText = String.format(Locale.ENGLISH, "%.2f", (Float.parseFloat(coinCost) / 10));

        tvNeedPayCoinUnit.setText(AppConfig.getInstance().getMoneySymbol());
        tvNeedPayCoin.setText(AppConfig.getInstance().exchangeLocalMoney(needMoneyText,false));
        tvMoney.setText(AppConfig.getInstance().exchangeLocalMoney(myMoneyText,true));

        boolean canPay = false;
        String tips = "";
        switch (payMode) {
            case PAYMODE_TICKET:
                int needTicket = Integer.valueOf(ticketCost);
                canPay = myTicketTotalCount >= needTicket;
                tips = WordUtil.getString(R.string.unlockremind_gettickettips);
                break;
            case PAYMODE_COIN:
                // BigDecimal.compareTo returns 1 only when the price is larger, so equal amounts
                // can pay. For example, a price of "30" gives "3.00", which against "12.50" gives
                // -1, so canPay is true.
                canPay = new BigDecimal(needMoneyText).compareTo(new BigDecimal(myMoneyText)) != 1;
                tips = WordUtil.getString(R.string.unlockremind_rechargetips);
                break;
        }

        Context context = getContext();
        // The labels above are already set; this check only guards the ContextCompat colour
        // lookups below.
        if (context == null || !isAdded()) return;

        String isVip = AppConfig.getInstance().getUserBean().getVip().getType() == 0 ? "0" : "1";
        // A non-VIP user in the VIP-plus-pay case always gets a disabled pay button. The shortfall
        // tip still shows when the balance is too low.
        if ("0".equals(isVip) && type == TYPE_VIPANDPAY) {
            tvPayRemindNoMach.setText(tips);
            tvPayRemindNoMach.setVisibility(canPay ? View.INVISIBLE : View.VISIBLE);
            tvPay.setEnabled(false);
            tvPay.setTextColor(ContextCompat.getColor(context, R.color.color9B9389));
            tvPay.setBackgroundResource(R.drawable.bg_btn_videopayremind_notmatch);

        } else {
            if (canPay) {
                tvPay.setEnabled(true);
                tvPay.setTextColor(ContextCompat.getColor(context, R.color.color382814));

                // The enabled button style depends on the type: one background for plain payment
                // and another for VIP-and-pay.
                tvPay.setBackgroundResource(type == TYPE_PAY ? R.drawable.bg_btn_videopayremind_sure_paynonevip : R.drawable.bg_btn_videopayremind_sure);
                tvPayRemindNoMach.setVisibility(View.INVISIBLE);

            } else {
                tvPayRemindNoMach.setVisibility(View.VISIBLE);
                tvPayRemindNoMach.setText(tips);
                tvPay.setEnabled(false);
                tvPay.setTextColor(ContextCompat.getColor(context, R.color.color9B9389));

                tvPay.setBackgroundResource(R.drawable.bg_btn_videopayremind_notmatch);
            }
        }
    }

    private void onChoosePayMode(int viewId) {
        // Both pay options are first reset to the unselected look and colours. Then only the
        // chosen one is highlighted, so the two can never look selected at once.
        int selectedResBgID = type == TYPE_PAY ? R.drawable.bg_videopayremind_type_paynonevip : R.drawable.bg_videopayremind_type_payandvip;
        loPayTicket.setBackgroundResource(R.drawable.bg_videopayremind_type_normal);
        tvNeedPayTicket.setTextColor(ContextCompat.getColor(getContext(), viewId == R.id.loPayTicket ? R.color.vipprice_check : R.color.vipprice_nor));
        tvNeedPayTicketUnit.setTextColor(ContextCompat.getColor(getContext(), viewId == R.id.loPayTicket ? R.color.vipprice_check : R.color.vipprice_nor));

        tvNeedPayCoin.setTextColor(ContextCompat.getColor(getContext(), viewId == R.id.loPayTicket ? R.color.vipprice_nor : R.color.vipprice_check));
        tvNeedPayCoinUnit.setTextColor(ContextCompat.getColor(getContext(), viewId == R.id.loPayTicket ? R.color.vipprice_nor : R.color.vipprice_check));
        if (viewId == R.id.loPayTicket) {
            payMode = PAYMODE_TICKET;
            loPayTicket.setBackgroundResource(selectedResBgID);
            loPayCoin.setBackgroundResource(R.drawable.bg_videopayremind_type_normal);
        } else {
            payMode = PAYMODE_COIN;
            loPayCoin.setBackgroundResource(selectedResBgID);
            loPayTicket.setBackgroundResource(R.drawable.bg_videopayremind_type_normal);
        }
        // The affordability check depends on payMode, so it must run after payMode is assigned
        // above.
        onCheckPaymentStatus();
    }

    private void onGoVip() {
        MobclickAgent.onEvent(MyApplicationAssistant.sInstance, umTag, new HashMap() {
            });
        // Posting is queued before the cancel click, but it runs 100 ms later, so the VIP dialog
        // opens after this dialog has reported cancel and dismissed.
        tvCancel.postDelayed(new Runnable() {
            @Override
            public void run() {
                BuyVIPDialog.isFullScreen = isFullScreen;
                BuyVIPDialog.show(getActivity());
            }
        }, 100);
        tvCancel.callOnClick();
    }

    public static void show(AppCompatActivity activity, String isVip, String ticketCost, String coinCost, int requestCode, String umTag, VideoPayRemindCallback callback) {
        // A non-VIP user asked for VIP-only content goes straight to the purchase dialog, and no
        // remind dialog or callback registration happens.
        if (isVip != null && "1".equals(isVip)) {
            if (AppConfig.getInstance().getUserBean().getVip().getType() == 0) {
                BuyVIPDialog.show(activity);
                return;
            }
        }

        VideoPayRemindDialog dialog = new VideoPayRemindDialog();
        Bundle args = new Bundle();
        args.putString("isVip", isVip);
        args.putString("ticketCost", ticketCost);
        args.putString("coinCost", coinCost);
        args.putInt("requestCode", requestCode);
        args.putString("umTag", umTag);
        // The callback is kept outside the fragment, keyed by requestCode. main() reads it back
        // under the same key, and onDestroy() removes it, so two dialogs open at the same time
        // need different request codes.
        if (callback != null) {
            CallbackManager.setCallback(requestCode, callback);
        }
        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager(), "VideoPayRemindDialog");
    }

    private void updateDisplay() {
        // 更新显示
        if (!ticketCost.equals("0")) {
            tvPayRemindTips.setText(WordUtil.getString(R.string.unlockremind_tips_ticket));
            tvPayRemindSubTips.setText(WordUtil.getString(R.string.unlockremind_subtips_ticket));
        } else {
            tvPayRemindTips.setText(WordUtil.getString(R.string.unlockremind_tips_coin));
            tvPayRemindSubTips.setText(WordUtil.getString(R.string.unlockremind_subtips_coin));
        }

        if (type == TYPE_VIPANDPAY) {
            if (AppConfig.getInstance().getUserBean().getVip().getType() == 0) {
                tvPayRemindGoVip.setVisibility(View.VISIBLE);

                final Runnable shakeRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // This moves the view from -10 to +10 pixels horizontally, 50 ms per pass.
                        // Six repeats in REVERSE mode give seven passes, about 350 ms of shaking,
                        // starting one second after the texts are set.
                        Animation animation = new TranslateAnimation(-10.0f, 10.0f, 0.0f, 0.0f);
                        animation.setDuration(50);
                        animation.setRepeatCount(6);
                        animation.setRepeatMode(Animation.REVERSE);
                        tvPayRemindGoVip.startAnimation(animation);
                    }
                };

                tvPayRemindGoVip.postDelayed(shakeRunnable, 1000);

            } else {
                tvPayRemindGoVip.setVisibility(View.INVISIBLE);
            }
        }
    }

    // 页面初始化
    public void main(View view) {
        // 根布局点击事件
        view.findViewById(R.id.loRoot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
            }
        });
        isVip = getArguments().getString("isVip");
        ticketCost = getArguments().getString("ticketCost");
        coinCost = getArguments().getString("coinCost");
        requestCode = getArguments().getInt("requestCode", 0);
        umTag = getArguments().getString("umTag");
        // Empty or missing costs are normalised to "0". The later code compares against "0" and
        // parses these strings, so they must never be null.
        if (TextUtils.isEmpty(ticketCost)) {
            ticketCost = "0";
        }
        if (TextUtils.isEmpty(coinCost)) {
            coinCost = "0";
        }

        final VideoPayRemindCallback callback = CallbackManager.getCallback(requestCode);
        setCallback(callback);
        // 设置取消按钮
        tvCancel = view.findViewById(R.id.tvCancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoPayRemindCallback callback1 = callback;
                if (callback1 != null) {
                    callback1.onVideoPayRemindCallBack(new VideoPayRemindEvent(requestCode, 0, null));
                }
                dismiss();
            }
        });

        loPayRemind = view.findViewById(R.id.loPayRemind);
        loBuyVip = view.findViewById(R.id.loBuyVip);
        tvGoToVip = view.findViewById(R.id.tvGoToVip);

        tvPay = view.findViewById(R.id.tvPay);

        loPayTicket = view.findViewById(R.id.loPayTicket);
        vMiddle = view.findViewById(R.id.vMiddle);
        loPayCoin = view.findViewById(R.id.loPayCoin);
        tvPayRemindTips = view.findViewById(R.id.tvPayRemindTips);
        tvPayRemindSubTips = view.findViewById(R.id.tvPayRemindSubTips);
        tvPayRemindGoVip = view.findViewById(R.id.tvPayRemindGoVip);
        tvMoney = view.findViewById(R.id.tvMoney);
        tvPayRemindNoMach = view.findViewById(R.id.tvPayRemindNoMach);
        tvPayRemindNoMach.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvTicketCount = view.findViewById(R.id.tvTicketCount);

        tvNeedPayTicket = view.findViewById(R.id.tvNeedPayTicket);
        tvNeedPayCoin = view.findViewById(R.id.tvNeedPayCoin);
        tvNeedPayTicketUnit = view.findViewById(R.id.tvNeedPayTicketUnit);
        tvNeedPayCoinUnit = view.findViewById(R.id.tvNeedPayCoinUnit);

        // If the ticket price is zero, ticket payment is hidden and coin is preselected. If the
        // coin price is also zero, the block below hides coin and falls back to ticket mode, so
        // both options end up hidden.
        if (ticketCost.equals("0")) {
            loPayTicket.setVisibility(View.GONE);
            vMiddle.setVisibility(View.GONE);
            onChoosePayMode(R.id.loPayCoin);
        } else {
            onChoosePayMode(R.id.loPayTicket);
        }

        if (coinCost.equals("0")) {
            loPayCoin.setVisibility(View.GONE);
            vMiddle.setVisibility(View.GONE);
            onChoosePayMode(R.id.loPayTicket);
        }

        // The shortfall tip doubles as a link to top up the chosen currency: the recharge screen
        // for coins, the game centre for tickets.
        tvPayRemindNoMach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (payMode == PAYMODE_COIN) {
                    ChargeActivity.forward(getActivity());
                } else {
                    GameCenterActivity.forward(getActivity());
                }
            }
        });

        tvGoToVip.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {

                onGoVip();
            }
        });

        tvPayRemindGoVip.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onGoVip();
            }
        });

        // 点击确定
        tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller learns which currency was chosen through the "payMode" extra, which
                // holds PAYMODE_TICKET or PAYMODE_COIN.
                Intent intent = new Intent();
                intent.putExtra("payMode", payMode);
                VideoPayRemindCallback callback1 = callback;
                if (callback1 != null) {
                    callback1.onVideoPayRemindCallBack(new VideoPayRemindEvent(requestCode, Activity.RESULT_OK, intent));
                }
                dismiss();
            }
        });

        loPayTicket.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onChoosePayMode(R.id.loPayTicket);
            }
        });

        loPayCoin.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onChoosePayMode(R.id.loPayCoin);
            }
        });
    }

    @Override
    public @Nullable View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_videopayremind, container, false);
    }

    @Override
    public void onDestroy() {
        // The callback is removed here so it is not left registered after the fragment is
        // destroyed.
        CallbackManager.removeCallback(requestCode);
        if (null != instance) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // This runs on every resume, including the return from the recharge or game centre
        // screens, so balances and the dialog type are refreshed after a top-up.
        Dialog dialog = DialogUitl.loadingDialog(getContext());
        HttpUtil.getBaseInfo(new CommonCallback<UserBean>() {

            @Override
            public void callback(UserBean user) {
                dialog.dismiss();

                // The type checked here was set by the previous resume; on the first resume it is
                // still TYPE_PAY. A user who became VIP while in a VIP-only dialog is reported as
                // successful without paying.
                if (type == TYPE_VIP && AppConfig.getInstance().getUserBean().getVip().getType() != 0) {
                    if (callback != null) {
                        callback.onVideoPayRemindCallBack(new VideoPayRemindEvent(requestCode, Activity.RESULT_OK, null));
                    }
                    dismiss();
                } else if (!ticketCost.equals("0")) {
                    // The ticket count here is from the previous ticket request, or -1 on the
                    // first resume. When it already covers the price, the unlock is reported as OK
                    // and the dialog closes.
                    if (myTicketTotalCount >= Integer.valueOf(ticketCost)) {
                        if (callback != null) {
                            callback.onVideoPayRemindCallBack(new VideoPayRemindEvent(requestCode, Activity.RESULT_OK, null));
                        }
                        dismiss();
                    }
                }

                String myMoneyText = String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(AppConfig.getInstance().getUserBean().getCoin()) / 10.0);
                tvMoney.setText(AppConfig.getInstance().exchangeLocalMoney(myMoneyText, true));

                tvNeedPayTicket.setText(ticketCost);
                String needMoneyText = String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(coinCost) / 10);
                tvNeedPayCoinUnit.setText(AppConfig.getInstance().getMoneySymbol());
                tvNeedPayCoin.setText(AppConfig.getInstance().exchangeLocalMoney(needMoneyText,false));

                tvPayRemindNoMach.setVisibility(View.INVISIBLE);
                // The type comes from the isVip argument. "0" means pay only. "1" with both prices
                // zero means VIP only. Anything else, including a null isVip, means VIP or pay.
                if ("0".equals(isVip)) {
                    type = TYPE_PAY;
                } else {
                    if ("1".equals(isVip) && ticketCost.equals("0") && coinCost.equals("0")) {
                        type = TYPE_VIP;
                    } else {
                        type = TYPE_VIPANDPAY;
                    }
                }

                // In VIP-only mode the payment area and pay button are hidden, and the VIP
                // purchase section is shown.
                loBuyVip.setVisibility(type == TYPE_VIP ? View.VISIBLE : View.GONE);
                tvGoToVip.setVisibility(type == TYPE_VIP ? View.VISIBLE : View.GONE);
                loPayRemind.setVisibility(type == TYPE_VIP ? View.GONE : View.VISIBLE);
                tvPay.setVisibility(type == TYPE_VIP ? View.GONE : View.VISIBLE);

                HttpUtil.getTicketInfo(new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        if (code == 0) {
                            // The string array is turned into JSON text with Arrays.toString
                            // before parsing. Only the first entry's ticket items are summed, and
                            // any count that fails to parse counts as 0.
                            List<CouponDialog.TicketInfo> list = JSON.parseArray(Arrays.toString(info), CouponDialog.TicketInfo.class);
                            if (list.isEmpty()) {
                                myTicketTotalCount = 0;
                            } else {
                                myTicketTotalCount = 0;
                                for (CouponDialog.TicketItem item : list.get(0).ticketItems) {
                                    int count = 0;
                                    try {
                                        count = Integer.valueOf(item.ticketCount);
                                    } catch (Exception e) {

                                    }
                                    myTicketTotalCount += count;
                                }
                            }
                            tvTicketCount.setText("" + myTicketTotalCount);
                            // The pay-button state is rechecked only after a code 0 response,
                            // because ticket affordability needs the fresh total.
                            onCheckPaymentStatus();
                        }
                    }
                });
                // updateDisplay() is called right after the ticket request is issued, using the
                // type just set above.
                updateDisplay();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            if (getDialog().getWindow() != null) {
                // The dialog window is made full width and its default frame transparent, so only
                // the layout's own drawables show.
                getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // main() needs the inflated view, so it runs here rather than in onCreate().
        main(view);
    }

    /**
     * Receives the result: resultCode 0 on cancel, RESULT_OK on pay (with a payMode intent), or
     * RESULT_OK with no intent when onResume() finds the unlock already possible.
     */
    public interface VideoPayRemindCallback {
        void onVideoPayRemindCallBack(VideoPayRemindEvent event);
    }

    // set
    private VideoPayRemindCallback callback;

    public void setCallback(VideoPayRemindCallback callback) {
        this.callback = callback;
    }
}
