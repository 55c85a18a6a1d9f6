/*
 * Drives the recharge screen. It loads the payment configuration, fills a three-column grid of
 * charge classes and swaps a RechargeMethodFragment into the fragment container for the chosen
 * class. A separate request fetches the wallet balance shown at the top. Pull-to-refresh, taps on
 * the balance or its icon, and BalanceNeedUpdateEvent posts all refresh the balance, while a
 * ThirdEvent from the region picker reloads the configuration. The balance response stores the
 * coin, balance, non-withdrawable amount and tip, which forwardGameWithdraw later passes to
 * GameWithdrawActivity along with the first bank account. EventBus registration happens in main
 * and is undone in onDestroy.
 */
package com.albetix.phone.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hjq.toast.ToastUtils;
import com.lzy.okgo.model.Response;
import com.albetix.phone.AppConfig;
import com.albetix.phone.HtmlConfig;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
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
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChargeActivity extends AbsActivity {
    private int viewType;
    private TextView ivKefuDes1;
    private TextView ivKefuDes;
    /**
     * Opens the recharge screen with no extras.
     */
    public static void forward(Context context) {
        context.startActivity(new Intent(context, ChargeActivity.class));
    }
    public static void forward(Context context, int pid) {
        Intent intent = new Intent(context, ChargeActivity.class);
        intent.setFlags(pid);
        context.startActivity(intent);

    }

    /**
     * Debounce window in milliseconds for the withdraw button.
     */
    private static final long CLICK_DELAY = 800;
    /**
     * True while the cash account request is in flight, so a second tap cannot start another
     * request; both onError and onSuccess clear it.
     */
    private boolean isShowWithdraw = false;
    /**
     * Static, so the debounce window is shared by every instance of this activity, not kept per
     * screen.
     */
    private static long lastClickTime;
    private TextView textView01;
    private RelativeLayout mpayRegion;
    private ImageView mcountryImg;
    private TextView mcountryName;

    /**
     * Asks AppConfig for the support chat URL template asynchronously, fills in user values and
     * opens it in a web view; a null template does nothing.
     */
    private void clickKefu() {
        AppConfig.getInstance().getChatServerUrl(new CommonCallback<String>() {
            @Override
            public void callback(String bean) {
                if (bean == null) return;
                // Placeholders are replaced only when their source value exists. For example,
                // "u={uid}&n={name}" with uid "42" and nickname "Ann" becomes "u=42&n=Ann", while
                // a missing nickname leaves "{name}" in the URL.
                String chatUrl = bean;
                //变量替换: {uid}->userID,{token}->token,{name}->username
                if (AppConfig.getInstance().getUid() != null)
                    chatUrl = chatUrl.replace("{uid}", AppConfig.getInstance().getUid())
                            .replace("{token}", AppConfig.getInstance().getToken());
                if (AppConfig.getInstance().getUserBean() != null && AppConfig.getInstance().getUserBean().getUserNiceName() != null)
                    chatUrl = chatUrl.replace("{name}", AppConfig.getInstance().getUserBean().getUserNiceName());
                // An empty URL after substitution opens nothing.
                if (chatUrl.equals("")) return;
                WebViewActivity.forward4(mContext, chatUrl, WordUtil.getString(R.string.activity_login_connectkefu1));

            }
        }, mContext);
    }

    /**
     * Fetches the user's cash accounts and opens GameWithdrawActivity with the balance figures
     * cached by the last balance response.
     */
    private void forwardGameWithdraw() {
        long nowTime = System.currentTimeMillis();
        // Taps 500 ms apart stop here; taps 900 ms apart pass but can still be stopped by the
        // in-flight flag below.
        if (nowTime - lastClickTime < CLICK_DELAY) {
            return;
        }
        // The timestamp is updated before the in-flight check, so a tap blocked by that flag still
        // restarts the debounce window.
        lastClickTime = nowTime;

        if (isShowWithdraw) {
            return;
        }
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
                    // Arrays.toString joins the info strings as "[a, b]", so JSON objects in info
                    // become one JSON array text that fastjson parses into beans.
                    List<CashAccountBean> cashAccountList = JSON.parseArray(Arrays.toString(info), CashAccountBean.class);
                    List<CashAccountBean> bankAccountList = new ArrayList<>();
                    for (int i = 0, size = cashAccountList.size(); i < size; i++) {
                        CashAccountBean bean = cashAccountList.get(i);
                        // Accounts of type 3 are collected as bank accounts; only the first one
                        // found is forwarded.
                        if (bean.getType() == 3) {
                            bankAccountList.add(bean);
                        }
                    }
                    Intent intent = new Intent(mContext, GameWithdrawActivity.class);
                    intent.putExtra("totalCapital", mCoin);
                    intent.putExtra("totalBALANCENumber", mbalanceNum);
                    // Withdrawable amount equals balance minus the non-withdrawable part. For
                    // example, balance "120.5" and noWithdrawAmount 20 give 100.5. Before any
                    // balance response, "0.0" minus 0 gives 0.
                    intent.putExtra("canWithdrawCapital", Float.parseFloat(mbalanceNum) - mNoWithdrawAmount);
                    intent.putExtra("can_WITHDRAW_tip", tipStr);

                    // With no bank account, the bank extras are left out of the intent entirely.
                    if (bankAccountList.size() > 0) {
                        intent.putExtra("bank_id", bankAccountList.get(0).getId());
                        intent.putExtra("bank_name", bankAccountList.get(0).getBankName());
                        intent.putExtra("card_no", bankAccountList.get(0).getAccount());
                        intent.putExtra("card_name", bankAccountList.get(0).getUserName());
                    }
                    mContext.startActivity(intent);
                }
            }
        });

    }

    private RecyclerView chargeList;
    private ChargeAdapter mChargeAdapter;
    private RechargeMethodFragment rechargeMethodFragmentView;
    private TextView tvMoneyBalance;
    private TextView tvMoneyFlag;
    private TextView tvMoneyRecord;
    private TextView tvMoneyWithDraw;
    private ScrollView nestedScrollView;

    /**
     * Position of the last tapped charge class. updateBalanceCoin uses it to refresh the same
     * class. It starts at 0 to match the default fragment shown after a load.
     */
    private int indexPos = 0;
    private View ivMoneyBalanceRefresh;
    private ImageView ivKefu;

    /**
     * Balance as text from the server. The "0.0" default keeps parsing and display working before
     * the first response arrives.
     */
    private String mbalanceNum = "0.0";
    private String mCoin;
    private float mNoWithdrawAmount;
    private String tipStr;

    //刷新控件
    private SmoothRefreshLayout mRefreshLayout;

    /**
     * Makes the given fragment the visible payment method. Its type-change listener re-renders the
     * balance through exchangeLocalMoney. The commit allows state loss because this runs from
     * network callbacks that may arrive after the activity has saved its state.
     */
    private void change(RechargeMethodFragment rechargeMethodFragmentView) {
        rechargeMethodFragmentView.setOnTypeChangeListener(new RechargeMethodFragment.OnTypeChangeListener() {
            @Override
            public void onTypeChange(int type) {
                viewType = type;
                tvMoneyBalance.setText(AppConfig.getInstance().exchangeLocalMoney(mbalanceNum, true));
            }
        });
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        int vid = R.id.fragment1;
        // Without the container view no transaction is committed, but the listener above is still
        // set.
        if (findViewById(vid) != null) {
            fragmentTransaction
                    .replace(vid, rechargeMethodFragmentView).commitAllowingStateLoss();
        }
        try {
            // Clears the window flags that keep the soft keyboard from taking focus and asks for
            // it to be shown; any failure is swallowed.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        } catch (Exception e) {
            //ignore
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_charge2;
    }

    private RelativeLayout messageCon;

    @Override
    public void main() {
        ivKefu = (ImageView) findViewById(R.id.ivKefu);
        ivKefuDes = (TextView) findViewById(R.id.ivKefuDes);
        ivKefuDes1 = (TextView) findViewById(R.id.ivKefuDes1);
        ivKefuDes1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                clickKefu();
            }
        });
        ivKefuDes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                clickKefu();
            }
        });
        ivKefu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                clickKefu();
            }
        });
        mpayRegion = findViewById(R.id.payRegion);
        mcountryImg = findViewById(R.id.countryImg);
        mcountryName = findViewById(R.id.countryname);
        tvMoneyBalance = (TextView) findViewById(R.id.tvMoneyBalance);
        tvMoneyFlag = (TextView) findViewById(R.id.tvMoneyFlag);
        tvMoneyRecord = (TextView) findViewById(R.id.tvMoneyRecord);
        tvMoneyWithDraw = (TextView) findViewById(R.id.tvMoneyWithDraw);
        ivMoneyBalanceRefresh = findViewById(R.id.ivMoneyBalanceRefresh);
        mRefreshLayout = findViewById(R.id.smoothRefreshLayout_main);
        // Load-more is disabled, so only pull-down refresh fires. It calls onBlanceNeedUpdate
        // directly, skipping the spin animation and the updatingBalance guard.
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

        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        // Shows the region cached from an earlier load until the new config replaces it.
        updateCountryView();

        mpayRegion.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //会跳转到页面有一个地区选择，
                MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "charge_country_click", new HashMap() {{
                }});
                Intent intent = new Intent(ChargeActivity.this, CountryFilterActivity.class);
                intent.putExtra("page", 3);
                startActivity(intent);
            }
        });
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
                MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "charge_country_hostory_click", new HashMap() {{
                }});
                // History URL is the cash record base plus the current language server suffix.
                String url = HtmlConfig.CASH_RECORD_Charge + AppConfig.currentLanguageServer;
                X5WebViewActivity.forward(mContext, url, true);
            }
        });

        tvMoneyWithDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "charge_country_withdraw_click", new HashMap() {{
                }});
                forwardGameWithdraw();
            }
        });

        updateData();
        onBlanceNeedUpdate();
        nestedScrollView = findViewById(R.id.nestedScrollView);
    }

    /**
     * Reads the region stored statically on CountryFilterActivity. A null region leaves the views
     * unchanged, and the default mipmap serves as the image placeholder.
     */
    private void updateCountryView() {
        CountryDataBean selectedPayRegion = CountryFilterActivity.getSelectedPayRegion();
        if (selectedPayRegion != null) {
            mcountryName.setText(selectedPayRegion.getName());
            ImgLoader.display(selectedPayRegion.getIcon(),mcountryImg, com.albetix.phone.R.mipmap.ic_default_gametype_nor);
        }
    }

    /**
     * Loads the pay config behind a loading dialog. info[0] holds one JSON object that supplies
     * both the region data and the ChargeConfigBean.
     */
    private void updateData() {
        HttpUtil.getPayConfig(new HttpCallback() {
            @Override
            public boolean showLoadingDialog() {
                return true;
            }

            @Override
            public Dialog createLoadingDialog() {
                return DialogUitl.loadingDialog(mContext);
            }
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (info != null && info.length > 0) {
                    try {
                        String url = info[0];

                        if (TextUtils.isEmpty(url)) {
                            return;
                        }
                        JSONObject obj = JSON.parseObject(url);
                        // The current region and the supported region list are stored statically
                        // on CountryFilterActivity, where the region picker reads them.
                        CountryFilterActivity.setSelectedPayRegion(JSON.parseObject(obj.getString("pay_current_region"), CountryDataBean.class));
                        List<CountryDataBean> pay_cur = JSON.parseArray(obj.getString("pay_support_regions"), CountryDataBean.class);
                        CountryFilterActivity.mDataListPay = new ArrayList<>(pay_cur);
                        updateCountryView();

                        final ChargeConfigBean bean = JSON.toJavaObject(obj, ChargeConfigBean.class);
                        messageCon = findViewById(R.id.message_con);
                        textView01 = findViewById(R.id.textView01);
                        chargeList = (RecyclerView) findViewById(R.id.charge_list);
                        // An empty marquee list hides the notice bar. Otherwise only the first
                        // message is shown, and setSelected(true) lets a marquee-ellipsized
                        // TextView start scrolling.
                        List<String> msg2 = bean.getData().getMarquee().getMsg();
                        if (msg2.size() == 0) {
                            messageCon.setVisibility(View.GONE);
                        } else {
                            messageCon.setVisibility(View.VISIBLE);
                            textView01.setText(msg2.get(0));
                            textView01.setSelected(true);
                        }
                        // Tapping the notice shows its full current text in a dialog that closes
                        // on confirm.
                        messageCon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "charge_country_notice_click", new HashMap() {{
                                }});
                                new TipDialog2(mContext, WordUtil.getString(R.string.ChargeActivity_Import_notice),
                                        textView01.getText().toString()).setTipOnClickListener(new TipDialog2.TipOnClickListener() {
                                    @Override
                                    public void onYes(Dialog dialog) {
                                        dialog.dismiss();
                                    }
                                }).show();
                            }
                        });

                        // Scrolling is disabled in both directions so the grid lays out at full
                        // height and scrolls with the outer ScrollView.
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
                        mChargeAdapter = new ChargeAdapter(R.layout.item_charge, bean.getData().getChargeClass());
                        // A tap records the position and builds a new fragment for that class,
                        // replacing the current one.
                        mChargeAdapter.setOnClickListener(new ChargeAdapter.onClickListener() {
                            @Override
                            public void onClick(int pos) {
                                indexPos = pos;
                                rechargeMethodFragmentView = RechargeMethodFragment.newInstance(bean.getData().getChargeClass().get(pos));
                                change(rechargeMethodFragmentView);
                            }
                        });
                        chargeList.setAdapter(mChargeAdapter);

                        // After every load the first class is shown by default. On an empty list
                        // get(0) throws, the catch below absorbs it, and no fragment is placed.
                        List<ChargeConfigBean.DataBean.ChargeClassBean> bean1 = bean.getData().getChargeClass();
                        if (bean1 != null && bean1.size() >= 0) {
                            rechargeMethodFragmentView = RechargeMethodFragment.newInstance(bean1.get(0));
                            change(rechargeMethodFragmentView);
                        }
                    } catch (Exception e) {
                        //ignore
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Set by onBlanceUpdate and cleared in both callbacks of onBlanceNeedUpdate; pull-to-refresh
     * and events do not check it.
     */
    private boolean updatingBalance = false;

    /**
     * Tap path for a balance refresh. The guard drops repeat taps until the request returns. The
     * icon turns 0 to 360 degrees about its centre for 500 ms, repeated once, so two turns in
     * about one second, and keeps its end state.
     */
    private void onBlanceUpdate() {
        if (updatingBalance) {
            return;
        }
        updatingBalance = true;
        //添加动画
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        rotateAnimation.setDuration(500);//设置动画持续周期
        rotateAnimation.setRepeatCount(1);//设置重复次数
        rotateAnimation.setFillAfter(true);//结束后的状态是否保持此时的状态。true表示可以保持、false表示恢复原状。
        rotateAnimation.setStartOffset(0);//执行前的等待时间
        ivMoneyBalanceRefresh.setAnimation(rotateAnimation);
        onBlanceNeedUpdate();
    }

    /**
     * Fetches the balance. Each outcome calls refreshComplete so the pull-to-refresh indicator
     * never stays stuck.
     */
    public void onBlanceNeedUpdate() {
        HttpUtil.getWithdraw(new HttpCallback() {
            @Override
            public void onError(Response<JsonBean> response) {
                super.onError(response);
                updatingBalance = false;
                mRefreshLayout.refreshComplete();
                try {
                    // Only responses above 500 show the toast.
                    if (response.code() > 500) {
                        // The toast text carries the tag "44getWithdraw" appended to the localized
                        // message.
                        ToastUtils.show(WordUtil.getString(R.string.dataErrorForWaiting) + "44getWithdraw");
                        return;
                    }
                } catch (Exception e1) {
                    //ignore
                }
            }

            @SuppressLint("DefaultLocale")
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                updatingBalance = false;
                if (code == 0) {
                    try {
                        // info[0] holds the balance object; any parse failure leaves the earlier
                        // cached values and display in place.
                        JSONObject obj = JSON.parseObject(info[0]);
                        mCoin = obj.getString("new_coin");
                        mbalanceNum = obj.getString("balance");
                        // A missing balance falls back to "0.0" so parseFloat in
                        // forwardGameWithdraw and exchangeLocalMoney still get a number.
                        if (mbalanceNum == null) {
                            mbalanceNum = "0.0";
                        }
                        // fastjson's getFloatValue yields 0 when the key is absent.
                        mNoWithdrawAmount = obj.getFloatValue("noWithdrawAmount");
                        tipStr = obj.getString("tip");
                        // Stored statically for GameWithdrawActivity to read once it opens.
                        GameWithdrawActivity.supportWithdrawTypeBeanList = JSON.parseObject(obj.getString("support_withdraw_type"), SupportWithdrawTypeBean[].class);
                        obj.getString("needFlow");
                        tvMoneyBalance.setText(AppConfig.getInstance().exchangeLocalMoney(mbalanceNum, true));
                    } catch (Exception e) {
                        //ignore
                    }
                }

                // Runs after the code check, so the refresh indicator stops for every code and
                // even when parsing fails.
                mRefreshLayout.refreshComplete();
            }
        });
    }

    /**
     * Delivered on the main thread, so the request and its UI updates start from there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBlanceNeedUpdateEvent(BalanceNeedUpdateEvent event) {
        onBlanceNeedUpdate();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        HttpUtil.cancel("getPayConfig");
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMain(CountryFilterActivity.ThirdEvent event) {
        event.getMessgae();
        event.getMessgae();

        updateCountryView();
        updateData();
    }

    /**
     * Refetches the pay config but only pushes the class at indexPos to the current fragment,
     * leaving the grid and region untouched. An out-of-range indexPos throws inside the try and is
     * absorbed.
     */
    public void updateBalanceCoin() {
        HttpUtil.getPayConfig(new HttpCallback() {
            @Override
            public boolean showLoadingDialog() {
                return true;
            }

            @Override
            public Dialog createLoadingDialog() {
                return DialogUitl.loadingDialog(mContext);
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (info != null && info.length > 0) {
                    try {
                        String url = info[0];
                        if (TextUtils.isEmpty(url)) {
                            return;
                        }
                        JSONObject obj = JSON.parseObject(url);
                        final ChargeConfigBean bean = JSON.toJavaObject(obj, ChargeConfigBean.class);
                        List<ChargeConfigBean.DataBean.ChargeClassBean> bean1 = bean.getData().getChargeClass();
                        if (bean1 != null && bean1.size() >= 0) {
                            // The local copy makes the null check and the call use the same
                            // fragment reference.
                            RechargeMethodFragment tmp = rechargeMethodFragmentView;
                            if (tmp != null) {
                                tmp.updateBalanceData(bean.getData().getChargeClass().get(indexPos));
                            }
                        }
                    } catch (Exception e) {
                        //ignore
                    }
                }
            }
        });
    }

}
