/*
 * Shows the user's wallet balance and a list of game platforms, and moves coin between the wallet
 * and each platform. Balance and platform list both come from the single request in loadData. That
 * request is reached through onBlanceUpdate on refresh taps, directly after a successful recover,
 * and through handlerDelayUpdate after a transfer and on restart. Each response stops the spinner
 * and clears updatingBalance. The recover button asks the server to pull back all platform
 * balances, while each row's in/out buttons open an amount dialog that checks cached balances
 * before calling convertCoin. Recover and transfer are each throttled to one request per five
 * seconds using epoch-second timestamps.
 */
package com.albetix.phone.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hb.dialog.myDialog.MyAlertInputDialog;
import com.hjq.toast.ToastUtils;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.adapter.PlatInfoAdapter;
import com.albetix.phone.bean.PlatInfoBean;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.DialogUitl;
import com.albetix.phone.utils.SpUtil;
import com.albetix.phone.utils.WordUtil;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 转账
 */
public class GameCapitalExchangeActivity extends AbsActivity implements View.OnClickListener, PlatInfoAdapter.ActionListener {
    private TextView mCapital;
    private Switch mSwitch;
    private RecyclerView mRecyclerView;
    private PlatInfoAdapter mAdapter;
    private long mLastRefreshTime;//上次刷新时间
    private long mLastBackTime;//上次回收所有余额时间
    private long mLastExchangeTime;//上次转换时间
    /**
     * Wallet balance as the raw integer from the last successful loadData, before the divide-by-10
     * used for display; transfer-in checks compare against it.
     */
    private int mCurCoin;//当前余额
    private View refreshMoney;
    private TextView textView5;
    private View ivMoneyBalanceRefresh;
    private RotateAnimation rotate;
    /**
     * Guards against stacked refreshes from repeated taps; it is cleared only inside loadData's
     * callbacks.
     */
    private Boolean updatingBalance = false;
    /**
     * Returns at once while a refresh is pending. Otherwise it spins the refresh icon endlessly,
     * one turn per 500 ms around its centre, and queues loadData through the handler 10 ms later
     * instead of calling it directly.
     */
    private void onBlanceUpdate() {
        if (updatingBalance) return;

        updatingBalance = true;
        rotate = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        rotate.setInterpolator(lin);
        rotate.setDuration(500);//设置动画持续周期
        rotate.setRepeatCount(Animation.INFINITE);//设置重复次数，无限循环
        rotate.setFillAfter(true);//动画执行完后是否停留在执行完的状态
        rotate.setStartOffset(0);//执行前的等待时间

        ivMoneyBalanceRefresh.setAnimation(rotate);
        ivMoneyBalanceRefresh.startAnimation(rotate);
        if (handlerDelayUpdate != null)
            handlerDelayUpdate.sendEmptyMessageDelayed(0, 10);
    }
    /**
     * Any message, whatever its what value, simply runs loadData on the main thread, so senders
     * choose only the delay. onDestroy drops pending messages so no load starts after the screen
     * is gone.
     */
    private Handler handlerDelayUpdate = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            loadData();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_game_capital_exchange;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void main() {
        mCapital = findViewById(R.id.left_capital);
        mSwitch = findViewById(R.id.switch_auto);

        textView5=findViewById(R.id.textView5);
        refreshMoney=findViewById(R.id.refreshMoney);
        ivMoneyBalanceRefresh=findViewById(R.id.ivMoneyBalanceRefresh);

        // Currency suffix for the balance heading, read from the region exchange info; it stays
        // empty when that info is absent.
        String cur = "";
        if(AppConfig.getInstance().getRegion_exchange_info()!=null){
            cur = AppConfig.getInstance().getRegion_exchange_info().getString("region_curreny");
        }else {
            cur="";
        }
        String tttmp = WordUtil.getString(R.string.coin_balance)+"("+cur+")";
        textView5.setText(tttmp);
        // The switch starts from the persisted autoExchange flag.
        boolean checked = SpUtil.getInstance().getBooleanValue("autoExchange");
        mSwitch.setChecked(checked);
        // Every toggle stores the new autoExchange value and also sets userSetAutoExchange to
        // true, recording that the user chose it explicitly.
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SpUtil.getInstance().setBooleanValue("autoExchange", true);
                } else {
                    SpUtil.getInstance().setBooleanValue("autoExchange", false);
                }
                SpUtil.getInstance().setBooleanValue("userSetAutoExchange", true);
            }
        });
        Button recover = findViewById(R.id.recover);
        // Starting the timestamps at zero lets the first recover and transfer pass the throttle,
        // since the current epoch seconds minus 0 is far above 5.
        mLastRefreshTime = 0;
        mLastBackTime = 0;
        mLastExchangeTime = 0;
        mCurCoin = 0;
        recover.setOnClickListener(this);
        refreshMoney.setOnClickListener(this);

        mRecyclerView = findViewById(R.id.platList);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        mAdapter = new PlatInfoAdapter(mContext);
        mAdapter.setActionListener(this);
        mRecyclerView.setAdapter(mAdapter);
        CommonTitleBar titleBar = findViewById(R.id.titlebar);
        titleBar.setListener((v, action, extra) -> {onTitleBarClicked(v,action,extra);});
        // Initial load goes through the spinner path so the icon animates during the first
        // request.
        onBlanceUpdate();
    }
    /**
     * Action 2 behaves as back and action 3 opens the add-bank-account screen; other actions do
     * nothing.
     */
    private void onTitleBarClicked(View v, int action, String extra) {
        if(action == 2){
            onBackPressed();
        }else if(action == 3){
            mContext.startActivity(new Intent(mContext, AddBankAccountActivity.class));
        }
    }

    /**
     * A modal wait dialog covers the request. Both callbacks dismiss it, reset updatingBalance and
     * stop the icon animation, whichever path started the load.
     */
    private void loadData() {
        WaitDialog.show("");
        HttpUtil.getGameCapitalExchange("user", new HttpCallback() {
            @Override
            public void onError() {
                super.onError();
                WaitDialog.dismiss();
                updatingBalance = false;
                ivMoneyBalanceRefresh.clearAnimation();
            }

            @SuppressLint("DefaultLocale")
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                WaitDialog.dismiss();
                updatingBalance = false;
                ivMoneyBalanceRefresh.clearAnimation();
                // Only code 0 updates the balance and list; any other code just toasts the server
                // message and keeps the old values.
                if (code == 0) {
                    JSONObject obj = JSON.parseObject(info[0]);

                    String coin = obj.getString("coin");
                    // Integer.parseInt throws on a decimal string such as "12.5", and that happens
                    // before the display code below runs.
                    mCurCoin = Integer.parseInt(coin);
                    try {
                        // Displayed amount is coin / 10 truncated to two decimals. For example,
                        // "1234" gives 123.40, and "1239" gives 123.90, which is then passed
                        // through exchangeLocalMoney.
                        mCapital.setText( AppConfig.getInstance().exchangeLocalMoney(  String.valueOf(new BigDecimal(coin).divide(new BigDecimal(10), 2, BigDecimal.ROUND_DOWN)), false ));
                    }catch (Exception e){
                        // Fallback when the conversion throws: the same /10 value formatted with
                        // %.2f, followed by a space and an empty suffix, e.g. "1234" gives "123.40
                        // ".
                        mCapital.setText(String.format(Locale.ENGLISH, "%s %s",String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(coin) / 10.0),""));
                    }

                    String platList = obj.getString("game_plat_list");
                    // The platform list arrives as a JSON array string inside the response and
                    // replaces the adapter's whole list.
                    List<PlatInfoBean> beanList = Arrays.asList(JSON.parseObject(platList, PlatInfoBean[].class));
                    mAdapter.setList(beanList);
                } else {
                  ToastUtils.show(msg);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Throttle timestamps are in whole seconds.
        long curTime = System.currentTimeMillis() / 1000;

        if (v.getId() == R.id.recover) {//回收余额
            long delta = (curTime - mLastBackTime);
            // For example, if the last recover was at 100 s and this tap is at 103 s, delta is 3
            // and the tap only shows the busy toast.
            if (delta >= 5) {
                HttpUtil.backAllCoin(new HttpCallback() {

                    @Override
                    public boolean showLoadingDialog() {
                        return true;
                    }

                    @Override
                    public Dialog createLoadingDialog() {
                        return DialogUitl.loadingDialog(mContext);
                    }

                    @SuppressLint("DefaultLocale")
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        if (code == 0) {
                            loadData();
                            ToastUtils.show(WordUtil.getString(R.string.RecyclingMoneySuccess));
                        } else {
                            ToastUtils.show(WordUtil.getString(R.string.RecyclingMoneyError));
                        }
                    }
                });
                // Stamped as soon as the request is issued, so a failed recover still blocks
                // retries for five seconds.
                mLastBackTime = curTime;
            } else {
                // The toast is formatted with the elapsed seconds, delta, rather than the time
                // remaining.
                ToastUtils.show(WordUtil.getString(R.string.OptionBussyWait, delta));
            }
        } else if (v.getId() == R.id.refreshMoney) {//刷新总余额
            onBlanceUpdate();
        }
    }

    @Override
    public void onDestroy() {
        handlerDelayUpdate.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onItemClick(PlatInfoBean bean, View view, PlatInfoAdapter.Vh vh, int position) {
        // Transfers keep their own five-second throttle, separate from recover's.
        long t = System.currentTimeMillis() / 1000;
        long d = t - mLastExchangeTime;
        if (d >= 5) {

            String tip = WordUtil.getString(R.string.InputTranforOutNum);
            // The prompt defaults to the transfer-out text and switches only for the in button.
            if (view.getId() == R.id.btnIn) {
                tip = WordUtil.getString(R.string.InputTranforInNum);
            }
            String cur = "";
            if(AppConfig.getInstance().getRegion_exchange_info()!=null){
                cur = AppConfig.getInstance().getRegion_exchange_info().getString("region_curreny");
            }else {
                cur="";
            }
            MyAlertInputDialog myAlertInputDialog = new MyAlertInputDialog(this).builder()
                    .setTitle(tip)
                    .setEditText(cur)
                    .setEditType(InputType.TYPE_CLASS_NUMBER);

            myAlertInputDialog.setPositiveButton(WordUtil.getString(R.string.activity_bind_phone_number_sure), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If exchangeCoin throws NumberFormatException, value stays 0 and the flow
                    // continues with a zero amount.
                    BigDecimal value = new BigDecimal(0);
                    try {
                      value = new BigDecimal(AppConfig.getInstance().exchangeCoin(myAlertInputDialog.getResult()));
                    }catch (NumberFormatException e){
                        // 输入无效时按 0 处理
                    }
                    myAlertInputDialog.dismiss();
                    // 转换方向："in" 转入平台，"out" 转出平台
                    String direction = "in";
                    if (view.getId() == R.id.btnIn) {
                        // The in amount is scaled by 10 into the same units as mCurCoin. For
                        // example, a value of 50 becomes 500, and with mCurCoin 400 the compareTo
                        // result is -1, so it is rejected.
                        value = value.multiply(new  BigDecimal( 10));
                        if (new BigDecimal(      mCurCoin).compareTo(value) == -1 ) {
                            ToastUtils.show(WordUtil.getString(R.string.InputTranforInNumTip));
                            return;
                        }
                    } else if (view.getId() == R.id.btnOut) {
                        // The out amount is compared unscaled against the platform's coin, and
                        // only a strictly larger value is rejected; the check is skipped when bean
                        // is null.
                        if (bean!=null && (  value.compareTo(new BigDecimal(bean.getCoin()) )==1 )) {
                            ToastUtils.show(WordUtil.getString(R.string.InputTranforOutNumTip));
                            return;
                        }
                        direction = "out";
                    }

                    // The throttle timestamp is set only after validation passes, so a cancelled
                    // or rejected dialog does not block the next attempt.
                    mLastExchangeTime = System.currentTimeMillis() / 1000;
                    HttpUtil.convertCoin(bean.getPlat(), null, direction, String.valueOf(value), new HttpCallback() {
                        @SuppressLint("DefaultLocale")
                        @Override
                        public void onSuccess(int code,String msg, String[] info) {
                            if (code == 0) {
                                ToastUtils.show(WordUtil.getString(R.string.optionSuccess));

                                // The tapped row refreshes its own balance at once, and the full
                                // reload of wallet and list follows 200 ms later through the
                                // handler.
                                if (vh != null) {
                                    vh.onBlanceUpdate(bean);
                                }
                                handlerDelayUpdate.sendEmptyMessageDelayed(0, 200);
                            } else {
                                ToastUtils.show(WordUtil.getString(R.string.optionError));
                            }
                        }
                    });
                }
            }).setNegativeButton(WordUtil.getString(R.string.publictool_cancel), new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    myAlertInputDialog.dismiss();
                }
            });
            myAlertInputDialog.show();
        } else {
            // As with recover, the toast receives the elapsed seconds d.
            ToastUtils.show(WordUtil.getString(R.string.OptionBussyWait,d));
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Reloads balances 100 ms after returning to this screen, e.g. from the add-bank-account
        // page, without the spinner.
        if (handlerDelayUpdate != null)
            handlerDelayUpdate.sendEmptyMessageDelayed(0, 100);
    }
}
