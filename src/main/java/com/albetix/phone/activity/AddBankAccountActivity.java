/*
 * Collects the fields for a new bank withdrawal account and submits them to the server. main()
 * wires the views and starts two asynchronous loads: the province list, which builds the options
 * picker, and the region exchange-rate info, taken from AppConfig or else fetched through
 * getConfig. Picking a province fetches that region's bank names into bankNameBeanList. The
 * bank-name and region screens return their choices through onActivityResult. The add button
 * checks the name, the account number and beanRateCurrent, then sends them. On success it posts
 * BankCardUpdateEvent and closes.
 */
package com.albetix.phone.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.hjq.toast.ToastUtils;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.bean.BankInfoBean;
import com.albetix.phone.bean.BankNameBean;
import com.albetix.phone.bean.CityBean;
import com.albetix.phone.bean.ConfigBean;
import com.albetix.phone.bean.ProvinceBean;
import com.albetix.phone.bean.RegionsExchangeRateBean;
import com.albetix.phone.event.BankCardUpdateEvent;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.utils.DialogUitl;
import com.albetix.phone.utils.PinyinUtil;
import com.albetix.phone.utils.WordUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加银行卡
 */
public class AddBankAccountActivity extends AbsActivity implements View.OnClickListener {
    private TextView mName;
    private TextView mBankGate;
    private TextView mBankAccount;
    private View mBankInfo;
    private TextView mBankName;
    private View mBankAddress;
    private TextView mBankProvince;
    private Button mBtnAdd;

    private TextView bank_regionName;
    private TextView bank_regionID;
    private View bank_regionNameB;

    /**
     * Region and currency chosen for the account. Its id is sent with the request and its currency
     * fills bank_regionID. It stays null until the config load or the region screen supplies it,
     * and submitting is blocked while it is null.
     */
    private RegionsExchangeRateBean beanRateCurrent;

    /**
     * Picker rows built from the province response, one CityBean per map entry. The picker's
     * selected index is read back from this list, so the list must not change while the picker is
     * showing.
     */
    private ArrayList<CityBean> cityList = new ArrayList<>();
    /**
     * Bank names for the currently selected province. It is cleared on each new selection and
     * refilled only when the bank-name request succeeds. The bank-name button refuses to open the
     * search screen while it is empty.
     */
    private ArrayList<BankNameBean> bankNameBeanList = new ArrayList<>();

    /**
     * Stays null until the province list loads, so every show() call checks for null first.
     */
    OptionsPickerView mPicker;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_bank_account;
    }


    //隐藏键盘
    public static void hideKeyboard(Activity activity) {
        // Hides the soft keyboard only when there is a focused view with a window token. Any
        // exception is swallowed, so a failure here never affects the caller.
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                if (imm.isActive() && activity.getCurrentFocus() != null) {
                    if (activity.getCurrentFocus().getWindowToken() != null) {
                        imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }
        } catch (Exception ignore) {
        }
    }

    private void initBankPicker() {
    }

    /**
     * Binds the views, then starts the province and region-rate loads. Taps on the bank address
     * row open the province picker through its own lambda rather than through onClick.
     */
    @Override
    public void main() {
        mName = (TextView) findViewById(R.id.name);
        mBankGate = (TextView) findViewById(R.id.bank_gate);
        mBankAccount = (TextView) findViewById(R.id.bank_account);
        mBankInfo = findViewById(R.id.bank_info);
        mBankName = (TextView) findViewById(R.id.bank_name);
        mBankAddress = findViewById(R.id.bank_address);
        mBankProvince = (TextView) findViewById(R.id.bank_province);
        mBtnAdd = (Button) findViewById(R.id.btn_add_bank_account);

        bank_regionNameB = findViewById(R.id.bank_regionNameB);
        bank_regionName = (TextView) findViewById(R.id.bank_regionName);
        bank_regionID = (TextView) findViewById(R.id.bank_regionID);

        bank_regionNameB.setOnClickListener(this);
        bank_regionName.setOnClickListener(this);
        bank_regionID.setOnClickListener(this);
        mBtnAdd.setOnClickListener(this);
        mBankAccount.setOnClickListener(this);
        mBankInfo.setOnClickListener(this);
        mBankName.setOnClickListener(this);
        mBankAddress.setOnClickListener(view -> {
            MobclickAgent.onEvent(AddBankAccountActivity.this, "bank_address_click");
            if (mPicker != null) {
                mPicker.show();
            }
            hideKeyboard(AddBankAccountActivity.this);
        });

        // Asynchronous: mPicker remains null until this request succeeds.
        loadProvinceList();
        // Uses the cached region info when AppConfig already holds it, and otherwise asks for the
        // config and parses it in the callback.
        if (AppConfig.getInstance().getRegion_exchange_info()!= null
        ) {
            beanRateCurrent =
                    JSON.parseObject(AppConfig.getInstance().getRegion_exchange_info().toJSONString(), RegionsExchangeRateBean.class);
        } else {
            // Parsing and the label update happen inside the callback because beanRateCurrent is
            // still null when main() reaches its last line. Any exception, such as missing region
            // info, is swallowed and leaves the region unset.
            HttpUtil.getConfig(false, new CommonCallback<ConfigBean>() {
                @Override
                public void callback(ConfigBean config) {
                    try {
                        beanRateCurrent =
                                JSON.parseObject(AppConfig.getInstance().getRegion_exchange_info().toJSONString(), RegionsExchangeRateBean.class);
                        updateRagionRate(beanRateCurrent);
                    } catch (Exception e) {
                    }
                }
            });
        }
        // When region info came from the cache, this fills the currency label. When the config is
        // still being fetched, beanRateCurrent is null here and updateRagionRate returns without
        // doing anything.
        updateRagionRate(beanRateCurrent);
    }

    private void loadProvinceList() {
        HttpUtil.getProvinceList(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    // info[0] holds the JSON for a ProvinceBean. Its regions map runs from region
                    // key to display name, and rows follow the map's key iteration order.
                    Map<String, String> list = JSON.parseObject(info[0], ProvinceBean.class).getRegions();
                    cityList.clear();
                    for (String key : list.keySet()) {
                        cityList.add(new CityBean(key, list.get(key)));
                    }
                    // Built only after cityList is filled, because setPicker below binds that list
                    // to the picker.
                    mPicker = new OptionsPickerBuilder(AddBankAccountActivity.this, new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View view) {
                            mBankProvince.setText(cityList.get(options1).getPickerViewText());
                            // A new province makes any earlier bank choice invalid, so the bank
                            // name and the cached list are cleared before the new region's banks
                            // arrive.
                            mBankName.setText("");
                            bankNameBeanList.clear();
                            final String key = cityList.get(options1).getKey();
                            // The region key, not the display name, selects which banks the server
                            // returns, and a loading dialog is shown while the request runs.
                            HttpUtil.getBankNameList(key, new HttpCallback() {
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
                                    if (code == 0) {
                                        BankInfoBean beans = JSON.parseObject(info[0], BankInfoBean.class);

                                        // If the response code is not 0, the list stays empty, and
                                        // the bank-name button then shows the no-data toast.
                                        bankNameBeanList.addAll(beans.getBank_info());

                                        //如果是中国 需要把中文转化成拼音
                                        if ("CN".equals(key)) {
                                            //获取拼音
                                            for (BankNameBean bankNameBean : bankNameBeanList) {
                                                // For the CN key each bank gets a pinyin form of its
                                                // name, so the comparator below can sort Chinese
                                                // names alphabetically. This pass must run before
                                                // the sort, because the comparator reads
                                                // getPinyin().
                                                bankNameBean.setPinyin(PinyinUtil.getPingYin(bankNameBean.getBankName()));
                                            }
                                        }
                                        //排序：中国按拼音，其他按银行名
                                        Collections.sort(bankNameBeanList, new Comparator<BankNameBean>() {
                                            @Override
                                            public int compare(BankNameBean o1, BankNameBean o2) {
                                                // key is fixed for this request, so every comparison
                                                // in one sort uses the same field: pinyin for CN,
                                                // the bank name otherwise.
                                                if ("CN".equals(key)) {
                                                    return o1.getPinyin().compareTo(o2.getPinyin());
                                                } else {
                                                    return o1.getBankName().compareTo(o2.getBankName());
                                                }
                                            }
                                        });

                                    }
                                }
                            });

                        }
                    })
                            .setTitleText(getString(R.string.activity_add_bank_account_citychoose))
                            .setContentTextSize(20)
                            .isRestoreItem(true)
                            .isCenterLabel(false)
                            .setCancelText(WordUtil.getString(R.string.publictool_cancel))
                            .setSubmitText(WordUtil.getString(R.string.publictool_confirm))
                            .build();
                    mPicker.setPicker(cityList);
                }

            }
        });
    }

    /**
     * The bank search and the region chooser both use request code 0. The result is told apart by
     * its extra: "bank" for a bank choice and "data" for a region choice. "bank" is checked first.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // data is dereferenced only after RESULT_OK, which both child screens are expected to
            // send together with an Intent.
            BankNameBean bean = (BankNameBean) data.getSerializableExtra("bank");
            RegionsExchangeRateBean RagionRate = (RegionsExchangeRateBean) data.getSerializableExtra("data");
            if (bean != null) {
                mBankName.setText(bean.getPickerViewText());
            } else if (RagionRate != null) {
                // Stored as well as shown, because submission reads beanRateCurrent.getId().
                beanRateCurrent = RagionRate;
                updateRagionRate(RagionRate);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bank_info || id == R.id.bank_name) {
            MobclickAgent.onEvent(AddBankAccountActivity.this, "bank_info_or_name_click");
            // A province must be chosen before banks can be listed, because the bank list is
            // loaded per province.
            if (TextUtils.isEmpty(mBankProvince.getText().toString())) {
                ToastUtils.show(WordUtil.getString(R.string.activity_add_bank_account_open_place_choose));
                return;
            }
            // Still empty either while the bank-name request is running or after it failed.
            if (bankNameBeanList.isEmpty()) {
                ToastUtils.show(WordUtil.getString(R.string.activity_add_bank_account_nodata));
                return;
            }
            Intent intent = new Intent(AddBankAccountActivity.this, BankSearchListActivity.class);
            // The whole list is passed as a Serializable extra. The chosen bean comes back under
            // "bank".
            intent.putExtra("data", bankNameBeanList);
            startActivityForResult(intent, 0);
        } else if (id == R.id.bank_address) {
            try {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception ignore) {
            }
            if (mPicker != null) mPicker.show();
        } else if (id == R.id.bank_regionNameB || id == R.id.bank_regionName || id == R.id.bank_regionID) {
            // Any of the three region views opens the same chooser. The isAddBankRegion flag tells
            // it that the caller is this form, and the choice returns under "data".
            MobclickAgent.onEvent(AddBankAccountActivity.this, "bank_region_click");
            Intent intentX = new Intent(mContext, RegionsExchangeRateChooseActivity.class);
            intentX.putExtra("isAddBankRegion", true);
            startActivityForResult(intentX, 0);
        } else if (id == R.id.btn_add_bank_account) {
            MobclickAgent.onEvent(AddBankAccountActivity.this, "add_bank_account");
            // Checks run in this order: real name, account number, region. Only the first failure
            // shows a toast. Bank name, province and gate are not checked and may be sent empty.
            if ("".equals(mName.getText().toString())) {
                ToastUtils.show(WordUtil.getString(R.string.AddBankAccountActivity_input_real_name));
                return;
            }
            if ("".equals(mBankAccount.getText().toString())) {
                ToastUtils.show(WordUtil.getString(R.string.AddBankAccountActivity_input_bank_number));
                return;
            }
            if (beanRateCurrent == null) {
                ToastUtils.show(WordUtil.getString(R.string.AddBankAccountActivity_input_regionName));
                return;
            }
            if (mBankAccount != null && mName != null) {
                // The arguments are the account number, the real name, the region id, the bank
                // name, the province display name, the branch text and account type 3, in that
                // order.
                HttpUtil.addCashAccount(mBankAccount.getText().toString(),
                        mName.getText().toString(),
                        beanRateCurrent.getId(),
                        mBankName.getText().toString(),
                        mBankProvince.getText().toString(),
                        mBankGate.getText().toString(),
                        3,
                        new HttpCallback() {
                            @Override
                            public void onSuccess(int code, String msg, String[] info) {
                                // The response message is shown whether or not the add succeeded,
                                // but only when info is non-null. Success needs code 0 and a
                                // non-empty info.
                                if (info != null) {
                                    if (code == 0 && info.length > 0 && mBankAccount != null) {
                                        // Posted before finish() so that screens listing accounts
                                        // can refresh.
                                        EventBus.getDefault().post(new BankCardUpdateEvent());
                                        finish();
                                    }
                                    ToastUtils.show(msg);
                                }
                            }
                        });
            } else {
                if (mContext == null) {
                    return;
                }
                ToastUtils.show(WordUtil.getString(R.string.AddBankAccountActivity_unknow_bank_num));
            }
        }
    }

    /**
     * Shows the region's currency in bank_regionID. A null rate leaves the label as it is, which
     * covers the call in main() made before the region has loaded.
     */
    public void updateRagionRate(RegionsExchangeRateBean RagionRate) {
        if (RagionRate == null) {
            return;
        }
        bank_regionID.setText(RagionRate.getRegion_curreny());
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
