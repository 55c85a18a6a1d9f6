/*
 * Builds the charge tab of the home screen. It has a balance header, a pay-region row, a scrolling
 * notice, a three-column grid of charge classes, and a slot that holds the payment-method fragment
 * for the chosen class. loadData runs once, fetching pay config through updateData and balance
 * through onBlanceNeedUpdate. Pull-to-refresh, the refresh icon, balance taps and
 * BalanceNeedUpdateEvent all lead to onBlanceNeedUpdate, whose stored amounts are later passed to
 * the withdraw screen. Region lists live in static fields of CountryFilterActivity, and a
 * ThirdEvent reloads them. init registers with EventBus and removeTopView unregisters, so the two
 * must come in pairs.
 */
package com.albetix.phone.views;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hjq.toast.ToastUtils;
import com.livechatinc.inappchat.ChatWindowView;
import com.livechatinc.inappchat.models.NewMessageModel;
import com.lzy.okgo.model.Response;
import com.albetix.phone.AppConfig;
import com.albetix.phone.HtmlConfig;
import com.albetix.phone.R;
import com.albetix.phone.activity.CountryFilterActivity;
import com.albetix.phone.activity.GameWithdrawActivity;
import com.albetix.phone.activity.MainActivity;
import com.albetix.phone.activity.WebViewActivity;
import com.albetix.phone.activity.X5WebViewActivity;
import com.albetix.phone.adapter.ChargeAdapter;
import com.albetix.phone.bean.CashAccountBean;
import com.albetix.phone.bean.ChargeConfigBean;
import com.albetix.phone.bean.CountryDataBean;
import com.albetix.phone.bean.SupportWithdrawTypeBean;
import com.albetix.phone.dialog.RechargeMethodFragment;
import com.albetix.phone.dialog.TipDialog2;
import com.albetix.phone.event.BalanceNeedUpdateEvent;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.http.JsonBean;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.utils.DialogUitl;
import com.albetix.phone.utils.WordUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import me.dkzwm.widget.srl.ClassicSmoothRefreshLayout;
import me.dkzwm.widget.srl.SmoothRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also listens to the chat window: a new message that arrives while the window is hidden raises a
 * toast, and file-picker requests are started through the hosting MainActivity.
 */
public class MainHomeChargeViewHolder extends AbsMainChildTopViewHolder implements ChatWindowView.ChatWindowEventsListener {

    private RelativeLayout messageCon;
    private TextView textView01;
    private TextView tvMoneyBalance, tvMoneyFlag, tvMoneyRecord, tvMoneyWithDraw;
    private ChargeAdapter mChargeAdapter;
    private View ivMoneyBalanceRefresh;
    private RecyclerView chargeList;
    private ClassicSmoothRefreshLayout mRefreshLayout;
    /**
     * Raw new_coin string from the last successful balance reply, passed unchanged to the withdraw
     * screen as totalCapital; it is null until the first success.
     */
    private String mCoin;
    /**
     * Starts at "0.0" so the withdraw screen's float parse and setCoin have a numeric string
     * before the first balance reply.
     */
    private String mbalanceNum = "0.0";

    private ImageView mcountryImg;
    private TextView mcountryName;
    private RelativeLayout mpayRegion;

    private TextView ivKefuDes;
    private TextView ivKefuDes1;
    private ImageView ivKefu;
    private ScrollView nestedScrollView;
    private FragmentManager supportFragmentManager;
    private FragmentTransaction fragmentTransaction;
    /**
     * Fragment currently in the fragment1 slot; it is replaced on each grid tap and each config
     * load, and updated in place by updateBalanceCoin.
     */
    private RechargeMethodFragment rechargeMethodFragmentView;
    /**
     * 不可提现金额
     */
    private float mNoWithdrawAmount;
    /**
     * 可提现提示
     */
    private String tipStr;
    /**
     * Grid position of the last tapped charge class; updateBalanceCoin uses it to pick the same
     * class out of a fresh config.
     */
    private int indexPos = 0;

    /**
     * Last type reported by the current payment-method fragment through its type-change listener.
     */
    int viewType;

    public MainHomeChargeViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public boolean handleUri(Uri uri) {
        return false;
    }

    @Override
    public void onChatWindowVisibilityChanged(boolean visible) {

    }

    @Override
    public void onNewMessage(NewMessageModel message, boolean windowVisible) {
        // Only notifies when the window is hidden, since a visible window already shows the
        // message.
        if (!windowVisible) {
            ToastUtils.show(WordUtil.getString(R.string.YouhaveNewMsgs));
        }
    }


    @Override
    public void onStartFilePickerActivity(Intent intent, int requestId) {
        // The cast requires the holder to have been built with a MainActivity context, and the
        // result is delivered to that activity.
        if (mContext != null) {
            ((MainActivity) mContext).startActivityForResult(intent, requestId);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_charge;
    }

    @Override
    public void init() {
        super.init();
        // Registration here is undone in removeTopView; EventBus throws if the same subscriber
        // registers twice, so a second init needs that unregister first.
        EventBus.getDefault().register(this);
        mpayRegion = findViewById(R.id.payRegion);
        mcountryImg = findViewById(R.id.countryImg);
        mcountryName = findViewById(R.id.countryname);

        tvMoneyBalance = findViewById(R.id.tvMoneyBalance);
        tvMoneyFlag = findViewById(R.id.tvMoneyFlag);
        tvMoneyRecord = findViewById(R.id.tvMoneyRecord);
        tvMoneyWithDraw = findViewById(R.id.tvMoneyWithDraw);
        messageCon = findViewById(R.id.message_con);
        textView01 = findViewById(R.id.textView01);
        chargeList = findViewById(R.id.charge_list);
        ivKefu = findViewById(R.id.ivKefu);
        ivKefuDes = findViewById(R.id.ivKefuDes);
        ivKefuDes1 = findViewById(R.id.ivKefuDes1);
        nestedScrollView = findViewById(R.id.nestedScrollView);
        mRefreshLayout = findViewById(R.id.smoothRefreshLayout_main);
        // Load-more is turned off so the layout works as pull-to-refresh only; a pull starts a
        // balance fetch, and the balance callback ends the refresh.
        mRefreshLayout.setDisableLoadMore(true);
        mRefreshLayout.setDisablePerformLoadMore(true);
        mRefreshLayout.setEnableOldTouchHandling(false);
        mRefreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshing() {
                onBlanceNeedUpdate();
            }

            @Override
            public void onLoadingMore() {

            }
        });
        ivMoneyBalanceRefresh = findViewById(R.id.ivMoneyBalanceRefresh);
        mpayRegion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CountryFilterActivity.class);
                // Opens the region picker with page set to 3; a ThirdEvent posted afterwards is
                // handled by onEventMain, which redraws the region and reloads config.
                intent.putExtra("page", 3);
                mContext.startActivity(intent);
            }
        });
        if(AppConfig.getInstance().getUserBean() != null)
        {
            // Shows the cached user coin before any network reply. The coin is divided by 10 and
            // formatted to two decimals with an English locale, so the decimal mark is always a
            // dot. For example, "1234" gives 123.4, shown as "123.40".
            String format = String.format(Locale.ENGLISH,"%.2f",Float.parseFloat(AppConfig.getInstance().getUserBean().getCoin())/10.0);
            if(tvMoneyBalance != null) {
                setCoin(tvMoneyBalance,format);
            }
        }
        else
        {
            if(tvMoneyBalance != null)
            {
                // With no user bean, the header shows zero in local currency form.
                setCoin(tvMoneyBalance,"0");
            }
        }

        // Tapping the amount or the icon spins the icon and refetches; the pull-to-refresh path
        // fetches without the spin.
        tvMoneyBalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBlanceUpdate();
            }
        });
        ivMoneyBalanceRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBlanceUpdate();
            }
        });
        tvMoneyRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record page URL is the fixed base with the current server language code
                // appended.
                String url =HtmlConfig.CASH_RECORD_Charge+ AppConfig.currentLanguageServer;
                X5WebViewActivity.forward(mContext, url, true);
            }
        });
        tvMoneyWithDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forwardGameWithdraw();
            }
        });
        // All three support views open the same chat page.
        ivKefuDes1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickKefu();
            }
        });
        ivKefuDes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickKefu();
            }
        });
        ivKefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickKefu();
            }
        });
    }


    @Override
    public void loadData() {
        // Later calls do nothing, so repeat visits to the tab do not refetch; after the first
        // call, only events, refresh and taps reload.
        if(isLoaded)
        {
            return;
        }
        this.isLoaded = true;
        updateData();
        onBlanceNeedUpdate();
    }

    /**
     * Fetches the chat URL template through a callback and fills its placeholders. {uid} and
     * {token} are filled only when a uid exists, and {name} only when a nickname exists; a
     * placeholder without data stays in the URL as written. A null or empty template opens
     * nothing.
     */
    private void clickKefu() {
        AppConfig.getInstance().getChatServerUrl(new CommonCallback<String>() {
            @Override
            public void callback(String message) {
                if (message != null) {
                    if(AppConfig.getInstance().getUid() != null) {
                        message = message.replace("{uid}", AppConfig.getInstance().getUid());
                        message = message.replace("{token}", AppConfig.getInstance().getToken());
                    }
                    if(AppConfig.getInstance().getUserBean() != null && AppConfig.getInstance().getUserBean().getUserNiceName() != null) {
                        message = message.replace("{name}", AppConfig.getInstance().getUserBean().getUserNiceName());
                    }
                    if (!message.equals("")) {
                        String string1 = WordUtil.getString(R.string.activity_login_connectkefu1);
                        WebViewActivity.forward4(mContext, message,string1);
                    }
                }
            }
        }, mContext);
    }

    boolean isLoaded = false;
    private boolean updatingBalance = false;

    /**
     * Refetches pay config and passes the class at indexPos to the current fragment, without
     * rebuilding the grid or swapping the fragment. If no fragment has been shown yet, the parsed
     * reply is dropped. A parse failure or an index outside the new list ends quietly in the
     * catch.
     */
    public void updateBalanceCoin() {
        HttpUtil.getPayConfig(new HttpCallback() {
            @Override
            public Dialog createLoadingDialog() {
                return DialogUitl.loadingDialog(mContext);
            }

            @Override
            public boolean showLoadingDialog() {
                return true;
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {

                // info[0] carries the whole config JSON; an empty first entry leaves the fragment
                // as it is.
                if (info != null && info.length > 0) {
                    try {
                        if (TextUtils.isEmpty(info[0])) {
                            return;
                        }
                        JSONObject obj = JSON.parseObject(info[0]);
                        ChargeConfigBean uBean = JSON.toJavaObject(obj, ChargeConfigBean.class);
                        List<ChargeConfigBean.DataBean.ChargeClassBean> chargeClass = uBean.getData().getChargeClass();
                        if(chargeClass==null || chargeClass.size()<0){
                            return;
                        }
                        if (rechargeMethodFragmentView!=null){
                            ChargeConfigBean.DataBean.ChargeClassBean chargeClassBean = uBean.getData().getChargeClass().get(indexPos);
                            rechargeMethodFragmentView.updateBalanceData(chargeClassBean);
                        }

                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    /**
     * Loads pay config and rebuilds the lower part of the screen. It stores region data, redraws
     * the region row, shows the first notice, rebuilds the grid, and puts the first charge class
     * in the fragment slot. Any exception stops the remaining steps with no message, so the views
     * not yet reached keep their earlier state.
     */
    private void updateData() {

        HttpUtil.getPayConfig(new HttpCallback() {
            @Override
            public Dialog createLoadingDialog() {
                return DialogUitl.loadingDialog(mContext);
            }

            @Override
            public boolean showLoadingDialog() {
                return true;
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {

                if (info != null && info.length > 0) {
                    try {
                        if (TextUtils.isEmpty(info[0])) {
                            return;
                        }
                        JSONObject obj = JSON.parseObject(info[0]);
                        /**
                         * 支持的支付列表
                         */
                        CountryFilterActivity.setSelectedPayRegion(JSON.parseObject(obj.getString("pay_current_region"), CountryDataBean.class));
                        // The parsed region list is copied into a new ArrayList before being
                        // stored in the static field.
                        List<CountryDataBean> mDataListPay_data = JSON.parseArray(obj.getString("pay_support_regions"), CountryDataBean.class);
                        CountryFilterActivity.mDataListPay = new ArrayList<>(mDataListPay_data);
                        updateCountryView();
                        ChargeConfigBean uBean = JSON.toJavaObject(obj, ChargeConfigBean.class);
                        List<String> strList = uBean.getData().getMarquee().getMsg();
                        // Only the first notice is shown; setSelected(true) is what lets a marquee
                        // TextView start scrolling.
                        if (strList.size() == 0) {
                            messageCon.setVisibility(View.GONE);
                        } else {
                            messageCon.setVisibility(View.VISIBLE);
                            textView01.setText(strList.get(0));
                            textView01.setSelected(true);
                        }
                        // The dialog reads the notice text when it is clicked, so it shows
                        // whatever the marquee holds at that moment.
                        messageCon.setOnClickListener(view -> {
                            TipDialog2 mTipDialog = new TipDialog2(mContext, WordUtil.getString(R.string.ChargeActivity_Import_notice), textView01.getText().toString());
                            mTipDialog.setTipOnClickListener(dialog -> {
                                dialog.dismiss();
                            }).show();
                        });
                        // Scrolling is disabled on both axes, so the grid lays out every item and
                        // the outer ScrollView handles scrolling.
                        chargeList.setLayoutManager(new GridLayoutManager(mContext, 3) {
                            @Override
                            public boolean canScrollHorizontally() {
                                return false;
                            }

                            @Override
                            public boolean canScrollVertically() {
                                return false;
                            }
                        });
                        mChargeAdapter = new ChargeAdapter(R.layout.item_charge, uBean.getData().getChargeClass());
                        mChargeAdapter.setOnClickListener(new ChargeAdapter.onClickListener() {
                            @Override
                            public void onClick(int pos) {
                                // Stores the tapped position for updateBalanceCoin, then builds a
                                // new fragment for that class and swaps it in.
                                indexPos=pos;
                                rechargeMethodFragmentView = RechargeMethodFragment.newInstance(uBean.getData().getChargeClass().get(pos));
                                change(rechargeMethodFragmentView);
                            }
                        });
                        chargeList.setAdapter(mChargeAdapter);

                        List<ChargeConfigBean.DataBean.ChargeClassBean> chargeClass = uBean.getData().getChargeClass();
                        if(chargeClass==null || chargeClass.size()<0){
                            return;
                        }
                        // Each config load puts the first charge class back in the slot.
                        rechargeMethodFragmentView = RechargeMethodFragment.newInstance(chargeClass.get(0));
                        change(rechargeMethodFragmentView);
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    /**
     * Hooks the fragment's type change so the balance is redrawn from mbalanceNum, then replaces
     * whatever sits in fragment1. commitAllowingStateLoss lets the replace run even after the
     * activity has saved its state. The replace is skipped when the context is null or the layout
     * has no fragment1 view.
     */
    private void change(RechargeMethodFragment rechargeMethodFragmentView) {
        rechargeMethodFragmentView.setOnTypeChangeListener(new RechargeMethodFragment.OnTypeChangeListener() {
            @Override
            public void onTypeChange(int type) {
                viewType = type;
                setCoin(tvMoneyBalance,mbalanceNum);
            }
        });

        if (mContext != null) {
            supportFragmentManager = ((MainActivity) mContext).getSupportFragmentManager();
            fragmentTransaction = supportFragmentManager.beginTransaction();
            if (findViewById(R.id.fragment1) != null) {
                fragmentTransaction.replace(R.id.fragment1, rechargeMethodFragmentView).commitAllowingStateLoss();
            }
        }
    }
    /**
     * Reads the static selected region; with none set, the row keeps its earlier name and image.
     */
    private void updateCountryView() {
        CountryDataBean bean= CountryFilterActivity.getSelectedPayRegion();
        if (bean != null) {
            mcountryName.setText(bean.getName());
            ImgLoader.display(bean.getIcon(), mcountryImg, R.mipmap.ic_default_gametype_nor);
        }
    }

    /**
     * Static, so the 800 ms window is shared by every instance of this holder.
     */
    private static long lastClickTime;
    private static final long CLICK_DELAY = 800;

    /**
     * Blocks a second account request while one is pending; it is cleared on both error and
     * success.
     */
    private boolean isShowWithdraw = false;

    /**
     * 提现
     */
    private void forwardGameWithdraw() {
        // There are two guards: a tap within 800 ms of the last accepted tap is ignored, and so is
        // a tap made while a request is pending.
        long now = System.currentTimeMillis();
        if (now - lastClickTime < CLICK_DELAY) {
            return;
        }
        lastClickTime = now;
        if (isShowWithdraw) return;
        isShowWithdraw = true;

        HttpUtil.getCashAccountList(new HttpCallback() {
            @Override
            public void onError() {
                super.onError();
                isShowWithdraw = false;
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                isShowWithdraw = false;
                if (code == 0) {
                    // Arrays.toString joins the info entries into a bracketed list, so two account
                    // objects become "[{...}, {...}]", which fastjson then parses as an array.
                    List<CashAccountBean> allList = JSON.parseArray(Arrays.toString(info), CashAccountBean.class);
                    List<CashAccountBean> usdtList = new ArrayList<>();
                    for (int i = 0, size = allList.size(); i < size; i++) {
                        CashAccountBean cashAccountBean = allList.get(i);
                        // Only accounts of type 3 are kept, and the first of them pre-fills the
                        // withdraw form.
                        if (cashAccountBean.getType() == 3) {
                            usdtList.add(cashAccountBean);
                        }
                    }

                    Intent intent = new Intent(mContext, GameWithdrawActivity.class);
                    intent.putExtra("totalCapital", mCoin);
                    intent.putExtra("totalBALANCENumber", mbalanceNum);
                    // The withdrawable amount is the balance minus the non-withdrawable part, sent
                    // as a float. For example, "100.0" minus 30 gives 70.0.
                    intent.putExtra("canWithdrawCapital", Float.parseFloat(mbalanceNum) - mNoWithdrawAmount);
                    intent.putExtra("can_WITHDRAW_tip", tipStr);
                    // With no matching account, the bank extras are left out and the withdraw
                    // screen gets only the amounts and tip.
                    if (usdtList.size() > 0) {
                        intent.putExtra("bank_id", usdtList.get(0).getId());
                        intent.putExtra("bank_name", usdtList.get(0).getBankName());
                        intent.putExtra("card_no", usdtList.get(0).getAccount());
                        intent.putExtra("card_name", usdtList.get(0).getUserName());
                    }
                    mContext.startActivity(intent);
                }
            }
        });

    }

    private void onBlanceUpdate() {
        // The flag stops overlapping spins and requests; the balance callback clears it on success
        // or error.
        if (updatingBalance) return;
        updatingBalance = true;
        // One full turn about the icon's centre every 500 ms, played twice because repeatCount is
        // 1; fillAfter keeps the final angle.
        RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lirpInterpolator = new LinearInterpolator();//不停顿
        animation.setInterpolator(lirpInterpolator);
        animation.setDuration(500);
        animation.setRepeatCount(1);
        animation.setFillAfter(true);
        animation.setStartOffset(0);
        ivMoneyBalanceRefresh.startAnimation(animation);
        onBlanceNeedUpdate();
    }

    /**
     * Fetches balance data and stores the values the withdraw screen needs. Both callbacks clear
     * updatingBalance and end the pull-to-refresh. A nonzero code leaves every stored value
     * untouched.
     */
    public void onBlanceNeedUpdate() {
        HttpUtil.getWithdraw(new HttpCallback() {
            @Override
            public void onError(Response<JsonBean> response) {
                super.onError(response);
                updatingBalance = false;
                mRefreshLayout.refreshComplete();
            }

            @SuppressLint("DefaultLocale")
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                updatingBalance = false;
                if (code == 0) {
                    try {
                        JSONObject obj = JSON.parseObject(info[0]);
                        mCoin = obj.getString("new_coin");
                        String balance = obj.getString("balance");
                        // A missing balance is treated as "0.0" instead of failing the checks
                        // below.
                        if (balance == null) {
                            balance = "0.0";
                        }
                        // fastjson's getFloatValue returns 0 when the key is missing, and then the
                        // whole balance counts as withdrawable.
                        mNoWithdrawAmount = obj.getFloatValue("noWithdrawAmount");
                        tipStr = obj.getString("tip");

                        // Replaces the static list of withdraw types on GameWithdrawActivity on
                        // each successful fetch.
                        GameWithdrawActivity.supportWithdrawTypeBeanList = JSON.parseObject(obj.getString("support_withdraw_type"), SupportWithdrawTypeBean[].class);

                        // parsed only to validate the numbers; failures end up in the catch below
                        Double.parseDouble(obj.getString("needFlow"));
                        new BigDecimal(balance);
                        Float.parseFloat(balance);
                        // mbalanceNum changes only after all the numeric checks pass, so a bad
                        // reply keeps the last good balance and forwardGameWithdraw can still
                        // parse it.
                        mbalanceNum = balance;
                        tvMoneyFlag.setText("");

                        setCoin(tvMoneyBalance,mbalanceNum);
                    } catch (Exception e) {
                        // The toast adds the raw reply to the error text.
                        ToastUtils.show(WordUtil.getString(R.string.dataErrorForWaiting) + "12_error" + Arrays.toString(info));
                    }
                }
                mRefreshLayout.refreshComplete();
            }
        });

    }

    /**
     * Delivered on the main thread, so a post from any thread can safely lead to view updates.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBlanceNeedUpdateEvent(BalanceNeedUpdateEvent event) {
        onBlanceNeedUpdate();
    }

    /**
     * Shows an amount converted to local currency by AppConfig; if the conversion throws, the raw
     * string is shown instead.
     */
    private void setCoin(TextView tvCoin, String coin)
    {
        try{
            tvCoin.setText(AppConfig.getInstance().exchangeLocalMoney(coin,true));
        }
        catch (Exception e){
            tvCoin.setText(coin);
        }
    }

    @Override
    public void removeTopView() {
        super.removeTopView();
        // After this, the holder no longer receives balance or region events, so a removed holder
        // stops reacting to them.
        EventBus.getDefault().unregister(this);
    }

    /**
     * A region change redraws the region row from the static selection and reloads pay config,
     * which rebuilds the grid and resets the fragment slot.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMain(CountryFilterActivity.ThirdEvent event) {
        updateCountryView();
        updateData();
    }
}
