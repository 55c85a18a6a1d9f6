/*
 * Runs the withdrawal screen: it reads starting amounts from the launching intent, loads the
 * withdrawal setup with refreshCoint, and fills a grid of withdrawal categories and a second grid
 * of bank types for the chosen category. Picking a bank type runs onAutoUpdateBankInfo, which
 * switches between two input forms (one with a quick-amount grid when the type carries a no-charge
 * config) and fetches saved cash accounts to set mBankID. The first successful load also fills the
 * lists and attaches the amount watchers; later loads only refresh balances and tips. onClick
 * validates the chosen amount against mCanWithdrawCapital and mBankID, then submits it through
 * HttpUtil.gameWithdraw. The static bankType, bankTitle and supportWithdrawTypeBeanList are
 * written here and can be read from other classes.
 */
package com.albetix.phone.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.toast.ToastUtils;
import com.lzy.okgo.model.Response;
import com.albetix.phone.AppConfig;
import com.albetix.phone.HtmlConfig;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
import com.albetix.phone.bean.CashAccountBean;
import com.albetix.phone.bean.QuickAmountBean;
import com.albetix.phone.bean.SupportWithdrawTypeBean;
import com.albetix.phone.bean.UserBean;
import com.albetix.phone.bean.UsersBankTypeBean;
import com.albetix.phone.bean.WithdrawConfigBean;
import com.albetix.phone.bean.WithdrawalBigTypeBean;
import com.albetix.phone.dialog.SelectBankFragment;
import com.albetix.phone.dialog.TipDialog5;
import com.albetix.phone.event.BankCardUpdateEvent;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.http.JsonBean;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.utils.ActivityUtils;
import com.albetix.phone.utils.DialogUitl;
import com.albetix.phone.utils.StringUtil;
import com.albetix.phone.utils.WordUtil;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements View.OnClickListener for the refresh icon, the submit button, the history link and
 * the info icon, all handled in onClick.
 */
public class GameWithdrawActivity extends AbsActivity implements View.OnClickListener {

    private Button mBtnWithdraw;
    private TextView mBtnWithdrawLog;
    /**
     * Holds the num of the last bank type passed to onAutoUpdateBankInfo; it is empty until then
     * and is handed to SelectBankFragment when the picker opens.
     */
    public static String bankType = "";
    public static String bankTitle = "";
    /**
     * Parsed from the support_withdraw_type field on each successful refreshCoint; this class only
     * writes it.
     */
    public static SupportWithdrawTypeBean[] supportWithdrawTypeBeanList;

    BaseQuickAdapter<WithdrawConfigBean, BaseViewHolder> withdraw_adapter;
    RecyclerView withdraw_list;
    /**
     * Index of the highlighted category; it starts at 0 so the first card is highlighted on first
     * load, and it can be moved by a matching chooseId.
     */
    int withdrawSelectIndex = 0;

    /**
     * Turnover still needed, taken from needFlow; it stays null until a response carries that
     * field, and a value above zero makes onAutoUpdateBankInfo show the charge tip.
     */
    BigDecimal flow;
    RecyclerView recyclerViewMianTiZhiChong, banktype_list;
    BaseQuickAdapter<QuickAmountBean, BaseViewHolder> adapterMianTiZhiChong;
    BaseQuickAdapter<UsersBankTypeBean, BaseViewHolder> banktype_adapter;
    private TextView mtextViewTit, textViewTitMTZC;
    /**
     * MoneyCheckPosition of -1 means no quick amount is checked; bankTypeSelectIndex is the
     * checked row in banktype_adapter and is reset to 0 whenever a category with bank types is
     * tapped.
     */
    int MoneyCheckPosition = -1, bankTypeSelectIndex = 0;
    private TextView mtitle_withdraw, mleft_title, mWithdrawBank, mCurreny_unit;
    private ImageView mbtn_sx;
    /**
     * Raw balance string from the server, replaced by "0.0" when the field is absent.
     */
    String balanceNum = "0";
    private View loBank, loMianTiZhiChong, loFormOthers, loFormMTZC;
    private TextView mCanWithdraw, mCanWithdraw_MTZC, mMoneyNumTextView;
    private EditText mValue, mValueMTZC;
    /**
     * Withdrawable amount in base units from the intent extra, clamped at zero; refreshCoint does
     * not reassign it, so onClick and the quick-amount check always compare against this starting
     * value.
     */
    private BigDecimal mCanWithdrawCapital;
    /**
     * True while the selected bank type has a no-charge config; onClick uses it to pick which
     * input field to read.
     */
    private boolean mtzc;
    /**
     * Category id to preselect, from the intent; it is cleared after the first load tries to match
     * it.
     */
    private String chooseId = "";
    /**
     * Lets only the first successful refreshCoint fill the adapters and add the TextWatchers, so
     * repeated refreshes do not stack watchers on the same fields.
     */
    boolean isFirst = true;

    @Override
    public void onRestart() {
        super.onRestart();

    }

    @Override
    public void onDestroy() {
        // Matches the register call in main so the bus drops this instance when the screen is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a finger-down outside the focused EditText, focus is cleared and the keyboard hidden;
        // the event still goes to super, so the tapped view receives it as usual.
        if (ev != null && ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (view instanceof EditText) {
                Rect rect = new Rect();
                // getGlobalVisibleRect gives screen coordinates, the same space as getRawX and
                // getRawY, so the contains test compares like with like.
                view.getGlobalVisibleRect(rect);
                if (!rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    view.clearFocus();
                    hideKeyboard(view);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Hides the soft keyboard for the given view's window; nothing happens if the system service
     * is unavailable.
     */
    private void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_game_withdraw;
    }

    /**
     * Static, so the 800 ms debounce is shared by every instance: a second tap 500 ms after the
     * first is ignored, one 900 ms later opens the picker.
     */
    private static long lastClickTime;
    private static final long CLICK_DELAY = 800;

    /**
     * Binds views and listeners, shows the intent amounts, builds both adapters and then starts
     * refreshCoint, which needs those adapters and views once its response arrives.
     */
    @SuppressLint({"DefaultLocale", "WrongViewCast"})
    @Override
    public void main() {
        // May be null when the extra is absent; the later TextUtils.isEmpty check treats null and
        // empty alike.
        chooseId = getIntent().getStringExtra("chooseId");
        EventBus.getDefault().register(this);
        setTitle(WordUtil.getString(R.string.publictool_WithDraw));
        // A missing extra reads as 0; a negative value is clamped to 0 before it becomes the
        // withdraw limit.
        float canwithdrawCapital = getIntent().getFloatExtra("canWithdrawCapital", 0f);
        if (canwithdrawCapital < 0) {
            canwithdrawCapital = 0f;
        }
        // new BigDecimal(float) keeps the float's exact binary value, so 150.5f becomes exactly
        // 150.5 while 0.1f becomes a long expansion slightly above 0.1.
        mCanWithdrawCapital = new BigDecimal(canwithdrawCapital);
        mMoneyNumTextView = (TextView) findViewById(R.id.can_moneyshow);
        mCanWithdraw = (TextView) findViewById(R.id.can_withdraw_value);
        mValueMTZC = (EditText) findViewById(R.id.withdraw_value_MTZC);
        textViewTitMTZC = (TextView) findViewById(R.id.textViewTitMTZC);
        mCanWithdraw_MTZC = (TextView) findViewById(R.id.can_withdraw_value_MTZC);
        mtextViewTit = (TextView) findViewById(R.id.textViewTit);
        loFormOthers = findViewById(R.id.loFormOthers);
        loFormMTZC = findViewById(R.id.loFormMTZC);
        mBtnWithdrawLog = (TextView) findViewById(R.id.btn_withdraw_log);
        mBtnWithdraw = (Button) findViewById(R.id.btn_withdraw);
        mValue = (EditText) findViewById(R.id.withdraw_value);
        mWithdrawBank = (TextView) findViewById(R.id.withdraw_bank);
        loBank = findViewById(R.id.loBank);
        loMianTiZhiChong = findViewById(R.id.loMianTiZhiChong);
        mbtn_sx = (ImageView) findViewById(R.id.btn_sx);
        mtitle_withdraw = (TextView) findViewById(R.id.title_withdraw);
        mleft_title = (TextView) findViewById(R.id.left_title);
        mbtn_sx.setOnClickListener(this);
        mBtnWithdraw.setOnClickListener(this);
        mBtnWithdrawLog.setOnClickListener(this);
        findViewById(R.id.btn_sxxx).setOnClickListener(this);
        mWithdrawBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - lastClickTime < CLICK_DELAY) {
                    return;
                }
                lastClickTime = currentTimeMillis;
                SelectBankFragment selectBankFragment = new SelectBankFragment();
                selectBankFragment.setType(bankType);
                selectBankFragment.show(((GameWithdrawActivity) mContext).getSupportFragmentManager(), "SelectBankFragment");

            }
        });

        // Blank or missing totals fall back to "0" so the money formatter always gets a number
        // string.
        String Number = getIntent().getStringExtra("totalCapital");
        if (TextUtils.isEmpty(Number)) {
            Number = "0";
        }
        String totalBALANCENumber = getIntent().getStringExtra("totalBALANCENumber");
        if (TextUtils.isEmpty(totalBALANCENumber)) {
            totalBALANCENumber = "0";
        }
        String canWithdrawTip = getIntent().getStringExtra("can_WITHDRAW_tip");
        // Shown first from totalCapital; the else branch below replaces it with totalBALANCENumber
        // when no region exchange info exists.
        mMoneyNumTextView.setText(AppConfig.getInstance().exchangeLocalMoneyNoK(Number, true));

        // With region info, currency labels come from that info and the limit is converted to
        // local money; without it, withdrawMax stays unset here.
        if (AppConfig.getInstance().getRegion_exchange_info() != null) {
            String region_curreny_char = AppConfig.getInstance().getRegion_exchange_info().getString("region_curreny_char");
            String region_curreny = AppConfig.getInstance().getRegion_exchange_info().getString("region_curreny");
            mleft_title.setText(WordUtil.getString(R.string.coin_balance1, region_curreny));
            mtextViewTit.setText(region_curreny_char);
            textViewTitMTZC.setText(region_curreny_char);
            // withdrawMax also caps the normal input field; Math.floor on the next line shows it
            // without fractions, e.g. "123.75" is shown as the symbol followed by "123.0".
            withdrawMax = AppConfig.getInstance().exchangeLocalMoney(String.valueOf(mCanWithdrawCapital));
            mCanWithdraw.setText(AppConfig.getInstance().getMoneySymbol() + Math.floor(Double.valueOf(withdrawMax)));
            mCanWithdraw_MTZC.setText(AppConfig.getInstance().exchangeLocalMoney(mCanWithdrawCapital.toString(), true));

        } else {
            mMoneyNumTextView.setText(AppConfig.getInstance().exchangeLocalMoneyNoK(totalBALANCENumber, true));

        }


        mtitle_withdraw.setText(canWithdrawTip);
        withdraw_list = (RecyclerView) findViewById(R.id.withdraw_list);
        banktype_list = (RecyclerView) findViewById(R.id.banktype_list);
        mCurreny_unit = (TextView) findViewById(R.id.curreny_unit);
        recyclerViewMianTiZhiChong = (RecyclerView) findViewById(R.id.recyclerViewMianTiZhiChong);
        // Quick-amount grid with four columns.
        GridLayoutManager layoutManager = new GridLayoutManager(GameWithdrawActivity.this, 4);
        recyclerViewMianTiZhiChong.setLayoutManager(layoutManager);
        recyclerViewMianTiZhiChong.setHasFixedSize(true);

        // Both option grids turn off their own scrolling in both directions.
        withdraw_list.setLayoutManager(new GridLayoutManager(mContext, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });

        banktype_list.setLayoutManager(new GridLayoutManager(mContext, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });

        // The selected card gets the selected icon, a background chosen by position and white
        // text; other cards use the plain icon, the default background and black text.
        withdraw_adapter = new BaseQuickAdapter<WithdrawConfigBean, BaseViewHolder>(R.layout.item_withdraw_types) {
            @Override
            public void convert(BaseViewHolder helper, WithdrawConfigBean item) {
                WithdrawalBigTypeBean withdrawal_big_type = item.getWithdrawal_big_type();
                TextView tvName = helper.getView(R.id.tvName);
                if (withdrawSelectIndex == helper.getAbsoluteAdapterPosition()) {
                    String icon_selected = withdrawal_big_type.getIcon_selected();
                    ImgLoader.display(icon_selected, helper.getView(R.id.ivIcon), R.mipmap.ic_default_gametype_nor);
                    helper.setImageResource(R.id.ivBg, getItemBg(helper.getAbsoluteAdapterPosition()));
                    tvName.setTextColor(Color.WHITE);
                } else {
                    ImgLoader.display(withdrawal_big_type.getIcon(), helper.getView(R.id.ivIcon), R.mipmap.ic_default_gametype_nor);
                    helper.setImageResource(R.id.ivBg, R.mipmap.bg_withdraw_way0);
                    tvName.setTextColor(Color.BLACK);
                }
                tvName.setText(withdrawal_big_type.getTitle());

            }

            // Positions 0 to 2 each have their own background and every later position shares
            // bg_withdraw_way4, e.g. position 5 uses way4.
            private int getItemBg(int position) {
                switch (position) {
                    case 0:
                        return R.mipmap.bg_withdraw_way1;
                    case 1:
                        return R.mipmap.bg_withdraw_way2;
                    case 2:
                        return R.mipmap.bg_withdraw_way3;
                    default:
                        return R.mipmap.bg_withdraw_way4;
                }
            }
        };
        // Tapping a category hides the keyboard, moves the highlight and, when it has bank types,
        // reloads the bank-type grid with the first one checked.
        withdraw_adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                WithdrawConfigBean item = withdraw_adapter.getItem(position);
                List<UsersBankTypeBean> users_bank_types = item.getUsers_bank_types();
                // Set before notifyDataSetChanged so convert redraws the new highlight.
                withdrawSelectIndex = position;
                withdraw_adapter.notifyDataSetChanged();
                // A category without bank types only moves the highlight; the bank-type grid, form
                // and selected account keep their previous content.
                if (users_bank_types == null || users_bank_types.isEmpty()) {
                    return;
                } else {
                    // Reset before the new data so the check mark falls on row 0, the same entry
                    // passed to onAutoUpdateBankInfo just after.
                    bankTypeSelectIndex = 0;
                    banktype_adapter.setNewData(users_bank_types);
                    UsersBankTypeBean usersBankTypeBean = users_bank_types.get(0);
                    onAutoUpdateBankInfo(usersBankTypeBean);
                }
            }
        });

        banktype_adapter = new BaseQuickAdapter<UsersBankTypeBean, BaseViewHolder>(R.layout.item_withdraw_banktyep) {
            @Override
            public void convert(BaseViewHolder helper, UsersBankTypeBean item) {
                // Only the row at bankTypeSelectIndex shows its check mark.
                helper.setVisible(R.id.ivCheck, bankTypeSelectIndex == helper.getAbsoluteAdapterPosition());
                helper.setText(R.id.textView01, item.getTitle());

            }

        };
        banktype_adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Index is stored before the redraw and the update so both use the same selection.
                bankTypeSelectIndex = position;
                banktype_adapter.notifyDataSetChanged();
                UsersBankTypeBean item = banktype_adapter.getItem(position);
                onAutoUpdateBankInfo(item);
            }
        });
        withdraw_list.setAdapter(withdraw_adapter);
        banktype_list.setAdapter(banktype_adapter);
        // Starts the first load; getBaseInfo is also requested, but its callback does nothing with
        // the returned UserBean.
        refreshCoint();
        HttpUtil.getBaseInfo(new CommonCallback<UserBean>() {
            @Override
            public void callback(UserBean bean) {

            }
        });
    }

    /**
     * Called on the main thread when a BankCardUpdateEvent is posted; it reruns
     * onAutoUpdateBankInfo for the checked bank type so the account list is fetched again and a
     * newly added card can be picked up.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addBankCardUpdate(BankCardUpdateEvent event) {
        UsersBankTypeBean item = banktype_adapter.getItem(bankTypeSelectIndex);
        onAutoUpdateBankInfo(item);
    }

    /**
     * Records the bank type in the static fields, shows the matching form, rebuilds the
     * quick-amount grid when needed, then fetches saved cash accounts and selects the first one
     * whose type equals this bank type's num.
     */
    private void onAutoUpdateBankInfo(UsersBankTypeBean item) {
        String num = item.getNum();
        bankTitle = item.getTitle();
        bankType = num;


        // A no-charge config selects the quick-amount form and hides the bank row and the normal
        // input form.
        if (item.getNo_withdrawcharge_config() != null) {
            mtzc = true;
            loBank.setVisibility(View.GONE);
            loMianTiZhiChong.setVisibility(View.VISIBLE);
            loFormMTZC.setVisibility(View.VISIBLE);
            loFormOthers.setVisibility(View.GONE);
            String InputViewText = mValueMTZC.getText().toString();
            boolean b = TextUtils.isEmpty(InputViewText);
            // compareTo returning 1 means flow is above zero, e.g. a needFlow of 50 shows the
            // charge tip with 50 in local money.
            if (flow != null && flow.compareTo(BigDecimal.ZERO) == 1) {
                    mCurreny_unit.setText(WordUtil.getString(R.string.ChargeNumberTip, AppConfig.getInstance().exchangeLocalMoneyNoK(flow.toString(), false)));
            } else {
                if (mValueMTZC.getText().toString() == null || mValueMTZC.getText().toString().equals("")) {

                }
            }
            // A new adapter and click listener are created on each call, so the grid always
            // reflects this bank type's quick amounts.
            List<QuickAmountBean> quick_amount = item.getNo_withdrawcharge_config().getQuick_amount();
            adapterMianTiZhiChong = new BaseQuickAdapter<QuickAmountBean, BaseViewHolder>(R.layout.item_charge_3, quick_amount) {
                @Override
                public void convert(BaseViewHolder helper, QuickAmountBean item) {
                    TextView textView02 = helper.getView(R.id.textView02);
                    textView02.setText(AppConfig.getInstance().exchangeLocalMoneyNoK(item.getTitle(), true));
                    try {
                        double amount = Double.parseDouble(item.getTitle());
                        if (amount >= 1000) {
                            textView02.setText(AppConfig.getInstance().exchangeLocalMoneyNoK(item.getTitle(), true));
                        }
                    } catch (Exception e) {
                    }
                    helper.setText(R.id.giveInfo, item.getSubTitle());
                    // With an empty subtitle the amount text is centered in its parent instead of
                    // sharing space with the subtitle.
                    if (item.getSubTitle().equals("")) {
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(textView02.getLayoutParams());
                        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                        textView02.setLayoutParams(layoutParams);
                    }
                    helper.setVisible(R.id.ivCheck, MoneyCheckPosition == helper.getAbsoluteAdapterPosition());
                }
            };
            recyclerViewMianTiZhiChong.setAdapter(adapterMianTiZhiChong);
            adapterMianTiZhiChong.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    QuickAmountBean item = adapterMianTiZhiChong.getItem(position);
                    // The quick amount is compared in base units with mCanWithdrawCapital: with
                    // 250 available, "300" clears the check and shows the not-enough toast, while
                    // "200" is accepted.
                    if (new BigDecimal(item.getTitle()).compareTo(mCanWithdrawCapital) == 1) {
                        //超过可提取余额
                        MoneyCheckPosition = -1;
                        adapterMianTiZhiChong.notifyDataSetChanged();
                        ToastUtils.show(WordUtil.getString(R.string.ApplywithdrawNotEnough));
                    } else {
                        // setText runs the field's TextWatcher at once, and that watcher resets
                        // MoneyCheckPosition to -1; the position is therefore assigned after
                        // setText so the check survives.
                        mValueMTZC.setText(AppConfig.getInstance().exchangeLocalMoney(item.getTitle()));
                        MoneyCheckPosition = position;
                        adapterMianTiZhiChong.notifyDataSetChanged();
                    }
                }
            });
        } else {
            // Without a no-charge config the normal form and bank row are shown and the
            // quick-amount grid is hidden.
            mtzc = false;
            loBank.setVisibility(View.VISIBLE);
            loMianTiZhiChong.setVisibility(View.GONE);
            loFormMTZC.setVisibility(View.GONE);
            loFormOthers.setVisibility(View.VISIBLE);
        }

        // Runs for both forms; a non-zero code changes nothing, so the previously chosen account
        // and mBankID remain.
        HttpUtil.getCashAccountList(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    // Arrays.toString joins the entries as "[e1, e2]", which parses as a JSON
                    // array when each entry is one object's JSON text.
                    List<CashAccountBean> listbank = JSON.parseArray(Arrays.toString(info), CashAccountBean.class);
                    List<CashAccountBean> filteredList;
                    filteredList = new ArrayList<>();
                    for (CashAccountBean bean : listbank) {
                        // Types are compared as strings with num: for num "3" and account types 1,
                        // 3, 3, two match and the first of them is shown.
                        if (num.equals(String.valueOf(bean.getType()))) {
                            filteredList.add(bean);
                        }
                    }
                    if (!filteredList.isEmpty()) {
                        CashAccountBean cashAccountBean = filteredList.get(0);
                        UpdateSelectBank(cashAccountBean);
                    } else {
                        // No matching account clears mBankID, so onClick refuses to submit until
                        // one is added.
                        UpdateSelectBank(null);
                    }
                }
            }
        });
    }

    /**
     * Spins the refresh icon, then requests the withdrawal setup with a loading dialog; the
     * response updates balances, limits and tip, and on the first success also fills the lists and
     * attaches the input watchers.
     */
    private void refreshCoint() {

        ObjectAnimator animator = ObjectAnimator.ofFloat(mbtn_sx, "rotation", 0, 360);
        animator.setDuration(500);
        // A repeat count of 1 plays the 500 ms rotation twice, about one second in total.
        animator.setRepeatCount(1);
        animator.start();
        HttpUtil.getWithdraw(new HttpCallback() {
            @Override
            public Dialog createLoadingDialog() {
                return DialogUitl.loadingDialog(mContext);
            }
            @Override
            public boolean showLoadingDialog() {
                return true;
            }
            @Override
            public void onError(Response<JsonBean> response) {
                super.onError(response);
                // Only status codes above 500 show a toast, so a 500 itself only gets the base
                // class handling.
                if (response.code() > 500) {
                    ToastUtils.show("Error_43:" + response.message());
                }
            }

            @SuppressLint("DefaultLocale")
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    try {
                        // Everything is read from the first info entry as one JSON object; any
                        // parse or lookup failure lands in the catch at the end.
                        JSONObject obj = JSON.parseObject(info[0]);
                        String newCoin = obj.getString("new_coin");
                        balanceNum = obj.getString("balance");
                        if (balanceNum == null) {
                            balanceNum = "0.0";
                        }
                        String tip = obj.getString("tip");
                        supportWithdrawTypeBeanList = JSON.parseObject(obj.getString("support_withdraw_type"), SupportWithdrawTypeBean[].class);
                        float noWithdrawAmount = obj.getFloatValue("noWithdrawAmount");
                        mMoneyNumTextView.setText(AppConfig.getInstance().exchangeLocalMoneyNoK(newCoin, true));
                        // Spendable amount is balance minus noWithdrawAmount in float arithmetic,
                        // e.g. "120.5" minus 20.5 gives 100; it is not clamped, so a larger
                        // noWithdrawAmount gives a negative value.
                        BigDecimal le = new BigDecimal(Float.parseFloat(balanceNum) - noWithdrawAmount);
                        mCanWithdraw_MTZC.setText(AppConfig.getInstance().exchangeLocalMoney(mCanWithdrawCapital.toString(), true));
                        String needFlow = obj.getString("needFlow");
                        // flow keeps its earlier value when needFlow is missing from this
                        // response.
                        if (needFlow != null) {
                            flow = new BigDecimal(needFlow);
                        }
                        // Turnover of at least 0.01 replaces the server tip with the
                        // needed-turnover message; "0.005" or a missing value keeps the server
                        // tip.
                        if (needFlow != null && Double.parseDouble(needFlow) >= 0.01) {
                            if (AppConfig.getInstance().getRegion_exchange_info() != null) {
                                BigDecimal exchange_rate = AppConfig.getInstance().getRegion_exchange_info().getBigDecimal("exchange_rate");
                                String region_curreny_char = AppConfig.getInstance().getRegion_exchange_info().getString("region_curreny_char");
                                String region_curreny = AppConfig.getInstance().getRegion_exchange_info().getString("region_curreny");
                                tip = WordUtil.getString(R.string.WithDrawNumberTip, AppConfig.getInstance().exchangeLocalMoneyNoK(needFlow, false));
                                // From here the normal field's cap follows the server-derived
                                // amount le instead of the intent amount.
                                withdrawMax = AppConfig.getInstance().exchangeLocalMoney(String.valueOf(le));
                                mCanWithdraw.setText(AppConfig.getInstance().getMoneySymbol() + Math.floor(Double.valueOf(withdrawMax)));
                                mCanWithdraw_MTZC.setText(AppConfig.getInstance().exchangeLocalMoney(le.toString(), true));
                            } else {
                                tip = WordUtil.getString(R.string.WithDrawNumberTip, AppConfig.getInstance().exchangeLocalMoneyNoK(needFlow, false));
                            }

                        } else {
                            if (AppConfig.getInstance().getRegion_exchange_info() != null) {
                                BigDecimal exchange_rate = AppConfig.getInstance().getRegion_exchange_info().getBigDecimal("exchange_rate");
                                String region_curreny_char = AppConfig.getInstance().getRegion_exchange_info().getString("region_curreny_char");
                                String region_curreny = AppConfig.getInstance().getRegion_exchange_info().getString("region_curreny");
                                withdrawMax = AppConfig.getInstance().exchangeLocalMoney(String.valueOf(le));
                                mCanWithdraw.setText(AppConfig.getInstance().getMoneySymbol() + Math.floor(Double.valueOf(withdrawMax)));
                                mCanWithdraw_MTZC.setText(AppConfig.getInstance().exchangeLocalMoney(le.toString()));
                            } else {
                                // %.2f rounds half up, e.g. 99.999 is shown as "100.00";
                                // withdrawMax is left unchanged in this branch.
                                String value = String.format("%.2f", le);
                                mCanWithdraw.setText(AppConfig.getInstance().exchangeLocalMoneyNoK(value, true));
                            }
                        }

                        mtitle_withdraw.setText(tip);
                        // Categories missing a big type, a title or an icon, or with an empty
                        // title or icon, are dropped before display.
                        List<WithdrawConfigBean> list = JSON.parseArray(obj.getString("withdraw_config"), WithdrawConfigBean.class);
                        List<WithdrawConfigBean> filteredList = new ArrayList<>();
                        for (WithdrawConfigBean withdrawConfig : list) {
                            WithdrawalBigTypeBean title = withdrawConfig.getWithdrawal_big_type();
                            if (title != null && title.getTitle() != null && title.getIcon() != null) {
                                if (!title.getTitle().isEmpty() && !title.getIcon().isEmpty()) {
                                    filteredList.add(withdrawConfig);
                                }
                            }
                        }
                        // Later refreshes end here after updating balances and tip, keeping the
                        // user's selection and avoiding a second set of TextWatchers.
                        if (!isFirst) {
                            return;
                        }
                        isFirst = false;
                        withdraw_adapter.setNewData(filteredList);
                        if (!filteredList.isEmpty()) {
                            // bankTypeSelectIndex is 0 on this first pass, so this loads the first
                            // category's bank types, matching the highlight at withdrawSelectIndex
                            // 0.
                            banktype_adapter.setNewData(filteredList.get(bankTypeSelectIndex).getUsers_bank_types());
                            if (filteredList.get(bankTypeSelectIndex).getUsers_bank_types() != null && filteredList.get(bankTypeSelectIndex).getUsers_bank_types().size() > 0) {
                                UsersBankTypeBean usersBankTypeBean = filteredList.get(bankTypeSelectIndex).getUsers_bank_types().get(0);
                                onAutoUpdateBankInfo(usersBankTypeBean);
                            }
                        } else {
                            // With no usable category the bank picker is opened as if tapped,
                            // which still goes through the 800 ms debounce.
                            mWithdrawBank.performClick();
                        }

                        if (!TextUtils.isEmpty(chooseId)) {
                            for (int i = 0; i < filteredList.size(); i++) {
                                WithdrawConfigBean withdrawConfigBean = filteredList.get(i);
                                WithdrawalBigTypeBean info1 = withdrawConfigBean.getWithdrawal_big_type();
                                // getWithdrawal_big_type is non-null here because the filter above
                                // dropped entries without it; only the highlight moves, the bank
                                // types loaded above stay.
                                if (chooseId.equals(info1.getId())) {
                                    withdrawSelectIndex = i;
                                    withdraw_adapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                            chooseId = "";
                        }

                        // Keeps the normal input a whole number within withdrawMax; each setText
                        // inside this method runs the watcher again with the new text.
                        mValue.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                String invokValue = s.toString();
                                // Dots are stripped, so typing "12.5" becomes "125".
                                if (invokValue.contains(".")) {
                                    invokValue = invokValue.replace(".", "");
                                    mValue.setText(invokValue);
                                }
                                // A leading zero is removed only when more digits follow: "05"
                                // becomes "5", while a lone "0" stays.
                                if (invokValue.length() > 1 && invokValue.startsWith("0")) {
                                    // Remove the first zero
                                    invokValue = invokValue.substring(1);
                                    mValue.setText(invokValue);
                                    mValue.setSelection(invokValue.length());
                                }
                                // With withdrawMax still null the cap check is skipped entirely.
                                if (withdrawMax != null && !TextUtils.isEmpty(s.toString()) && !".".equals(s.toString())) {
                                    BigDecimal bigDecimal = new BigDecimal(withdrawMax);
                                    try {
                                        // If the text does not parse, bigDecimal stays equal to
                                        // withdrawMax, compare yields 0 and the text is left
                                        // alone.
                                        bigDecimal = new BigDecimal(s.toString());
                                    } catch (Exception e) {
                                    }
                                    int compare = bigDecimal.compareTo(new BigDecimal(withdrawMax));// -1 表示小于，0是等于，1是大于。
                                    // An amount above the cap is replaced by withdrawMax passed
                                    // through StringUtil.safeRemovePoint.
                                    if (compare == 1)// 超过最大可提现额度
                                    {

                                        mValue.setText(StringUtil.safeRemovePoint(withdrawMax));
                                    }
                                }
                            }
                        });

                        // Same digit-only rule for the quick-amount form, with the cap recomputed
                        // each time from mCanWithdrawCapital converted to local money.
                        mValueMTZC.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                String invokValue = s.toString();
                                if (invokValue.contains(".")) {
                                    invokValue = invokValue.replace(".", "");
                                    mValueMTZC.setText(invokValue);
                                }
                                if (!TextUtils.isEmpty(s.toString()) && !".".equals(s.toString())) {
                                    BigDecimal bigDecimal = new BigDecimal(AppConfig.getInstance().exchangeLocalMoney(String.valueOf(mCanWithdrawCapital)));
                                    try {
                                        bigDecimal = new BigDecimal(s.toString());
                                    } catch (Exception e) {
                                    }
                                    int compare = bigDecimal.compareTo(new BigDecimal(AppConfig.getInstance().exchangeLocalMoney(String.valueOf(mCanWithdrawCapital))));// -1 表示小于，0是等于，1是大于。
                                    if (compare == 1)// 超过最大可提现额度
                                    {
                                        // The replacement uses the integer part of the capital
                                        // before conversion, e.g. 250.9 available is converted
                                        // from 250.
                                        mValueMTZC.setText(AppConfig.getInstance().exchangeLocalMoney(String.valueOf(mCanWithdrawCapital.intValue())));
                                    }
                                }
                                // Any edit, including one made by a quick-amount tap, clears the
                                // check; the tap handler sets it again afterwards.
                                MoneyCheckPosition = -1;
                                adapterMianTiZhiChong.notifyDataSetChanged();
                            }
                        });


                    } catch (Exception e) {
                        // The toast carries a generic message plus the exception text.
                        ToastUtils.show(WordUtil.getString(R.string.dataErrorForWaiting) + "0refreshCoint+Error" + e);
                    }
                }
            }
        });
    }

    /**
     * Null clears mBankID and shows the default prompt; otherwise the account id is stored and
     * shown as bank name plus the last four characters, e.g. "6222001234567890" becomes
     * name(****7890), while accounts of four or fewer characters are shown whole.
     */
    public void UpdateSelectBank(CashAccountBean bankInfo) {
        if (bankInfo == null) {
            mBankID = null;
            mWithdrawBank.setText(R.string.activity_cash_cash);
        } else {
            this.mBankID = bankInfo.getId();
            String account = bankInfo.getAccount();
            if (!"".equals(account) && account.length() > 4) {
                account = account.substring(account.length() - 4);
            }
            mWithdrawBank.setText(String.format("%s(****%s)", bankInfo.getBankName(), account));
        }
    }

    /**
     * Null means no account is chosen; onClick refuses to submit while it is null.
     */
    private String mBankID;

    /**
     * Submit checks run in order and each failure shows a toast and stops: available capital below
     * 100, no account, empty input, converted amount below 100, amount above available capital,
     * then a server-side block.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_withdraw) {
            // Uses the intent-derived capital, so with 80 available the button is refused before
            // any input is read.
            if (mCanWithdrawCapital.compareTo(new BigDecimal(100)) == -1) {
                ToastUtils.show(WordUtil.getString(R.string.WithdrawActivityNotEnough1));
                return;
            }
            if (mBankID == null) {
                ToastUtils.show(WordUtil.getString(R.string.profit_choose_account));
                return;
            }

            String withdrawValue = mtzc ? mValueMTZC.getText().toString() : mValue.getText().toString();

            if ("".equals(withdrawValue)) {
                ToastUtils.show(WordUtil.getString(R.string.WithdrawActivityInputWithdrawValue));
                return;
            }
            // exchangeCoin turns the typed local amount back into base units before the 100
            // minimum and balance checks.
            BigDecimal bigDecimalApplyWithdrawValue = new BigDecimal(AppConfig.getInstance().exchangeCoin(withdrawValue));
            if (bigDecimalApplyWithdrawValue.compareTo(new BigDecimal(100)) == -1) {//小于100
                ToastUtils.show(WordUtil.getString(R.string.ApplywithdrawLimit100, AppConfig.getInstance().exchangeLocalMoneyNoK("100", false)));//小于100不允许提现
                return;
            }
            if (mCanWithdrawCapital.compareTo(bigDecimalApplyWithdrawValue) == -1) {
                ToastUtils.show(WordUtil.getString(R.string.ApplywithdrawNotEnough));
                return;
            }
            // When withdraw info says not withdrawable, a dialog shows its msg; confirm opens the
            // scheme in its jump field, and the request is not sent.
            if (AppConfig.getInstance().getWithdrawInfo() != null) {
                if (!AppConfig.getInstance().getWithdrawInfo().getBoolean("isWithdrawable")) {
                    TipDialog5 vPhone = new TipDialog5();
                    vPhone.setTitle(WordUtil.getString(R.string.dialog_tip4_important_hint));
                    vPhone.setContact(AppConfig.getInstance().getWithdrawInfo().getString("msg"));
                    vPhone.setLeft(WordUtil.getString(R.string.publictool_cancel));
                    vPhone.setRight(WordUtil.getString(R.string.publictool_confirm));
                    vPhone.setmOnClickListener(new TipDialog5.onClickListener() {
                        @Override
                        public void onLeft() {
                            vPhone.dismiss();
                        }

                        @Override
                        public void onRight() {
                            vPhone.dismiss();
                            ActivityUtils.startIntentFromScheme(mContext, 0, AppConfig.getInstance().getWithdrawInfo().getString("jump"), "");
                        }
                    });
                    vPhone.show(getSupportFragmentManager(), "");
                    return;
                }
            }

            // Analytics event records the checked bank type's title, or an empty string when none
            // is available or the lookup throws.
            HashMap<String, String> eventMap = new HashMap<>();
            try {
                UsersBankTypeBean data = null;
                if (banktype_adapter != null) {
                    data = banktype_adapter.getItem(bankTypeSelectIndex);
                }
                if (data != null) {
                    eventMap.put("withdraw_name", data.getTitle());
                } else {
                    eventMap.put("withdraw_name", "");
                }
            } catch (Exception e) {
                eventMap.put("withdraw_name", "");
                e.getMessage();
            }
            MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "withdraw_sure_click", eventMap);

            // The base-unit amount is multiplied by ten before sending, e.g. 150 is sent as 1500.0
            // together with the chosen account id.
            HttpUtil.gameWithdraw(bigDecimalApplyWithdrawValue.multiply(BigDecimal.TEN).doubleValue(),
                    mBankID, gameWithdrawCallBack);


        } else if (id == R.id.btn_withdraw_log) {
            MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "withdraw_history_click", new HashMap<String, String>() {
            });
            // The history page URL is the record path followed by the current server language
            // code.
            String url = HtmlConfig.CASH_RECORD + AppConfig.currentLanguageServer;
            X5WebViewActivity.forward(mContext, url, true);
        } else if (id == R.id.btn_sx) {
            refreshCoint();
        } else if (id == R.id.btn_sxxx) {
            DialogUitl.showSimpleTipDialog(this, WordUtil.getString(R.string.edushooming), WordUtil.getString(R.string.edushuomingTips));
        }
    }

    /**
     * Success shows a toast and leaves the screen; any other code shows the server message and
     * keeps the form.
     */
    private HttpCallback gameWithdrawCallBack = new HttpCallback() {
        @Override
        public void onSuccess(int code, String msg, String[] info) {
            if (code == 0) {
                ToastUtils.show(WordUtil.getString(R.string.WithDrawActivityApplyWithdrawSuccess));
                onBackPressed();
            } else {
                ToastUtils.show(msg);
            }
        }
    };

    /**
     * Local-currency cap for the normal input, set in main and in refreshCoint only when region
     * exchange info exists; while null, the normal field is not capped.
     */
    private String withdrawMax;


}
