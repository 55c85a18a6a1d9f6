/*
 * Adds a non-bank withdrawal account. The launching Intent supplies its type name under "type" and
 * a numeric tag under "tag". The type name is used in the address label and hint, and is sent as
 * the bank name. The tag is sent as the account type. Only a real name and an account string are
 * entered, and a paste button can fill the account from the clipboard. On a successful add, the
 * screen posts BankCardUpdateEvent and closes, just like the bank form.
 */
package com.albetix.phone.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.albetix.phone.R;
import com.albetix.phone.event.BankCardUpdateEvent;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.CommonUtil;
import com.albetix.phone.utils.WordUtil;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

public class AddOtherAccountActivity extends AbsActivity implements View.OnClickListener {

    private TextView mBankAccount;
    private Button mBtnAdd;
    /**
     * Account type name from the launching Intent. It is shown in the label and hint and sent
     * where the bank form sends the bank name. It is null if the extra is missing.
     */
    private String typeBank;
    /**
     * Account type sent to the server, read from the "tag" extra. It is 0 when the extra is
     * absent.
     */
    private int tagBank;
    private EditText bank_realNameLabel;
    private TextView bank_accountLabel;
    private EditText bank_account;
    RadioGroup rgType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_other_account;
    }


    //隐藏键盘
    public static void hideKeyboard(Activity activity) {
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

    /**
     * Reads the type and tag before the views are set up, because the label and hint text below
     * are formatted with typeBank.
     */
    @Override
    public void main() {
        Intent intent = getIntent();
        typeBank = intent.getStringExtra("type");
        tagBank = intent.getIntExtra("tag", 0);
        rgType = (RadioGroup) findViewById(R.id.rgType);
        mBankAccount = (TextView) findViewById(R.id.bank_account);
        mBtnAdd = (Button) findViewById(R.id.btn_add_bank_account);
        bank_realNameLabel = (EditText) findViewById(R.id.bank_realNameLabel);
        //把剪贴板内容粘贴到账号输入框
        findViewById(R.id.tvPaste).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getApplicationContext(), "add_other_account_paste_button_click");
                // The account field is overwritten only when the clipboard text is non-empty, so
                // an empty paste leaves what the user typed.
                String pastaData = CommonUtil.getPasteInfo(getApplicationContext());
                if (!TextUtils.isEmpty(pastaData)) {
                    mBankAccount.setText(pastaData);
                }
            }
        });
        bank_accountLabel = (TextView) findViewById(R.id.bank_accountLabel);
        // Same view id as mBankAccount. This EditText reference is kept for setHint.
        bank_account = (EditText) findViewById(R.id.bank_account);
        // typeBank is put into the format strings, so the label and hint name the account type.
        bank_accountLabel.setText(WordUtil.getString(R.string.activity_add_other_account_address,typeBank));
        bank_account.setHint(WordUtil.getString(R.string.activity_add_other_account_address_tips,typeBank));
        mBtnAdd.setOnClickListener(this);
        mBankAccount.setOnClickListener(this);
    }


    /**
     * Only the add button is handled here. Clicks on the account field also reach this method but
     * do nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_add_bank_account) {
            MobclickAgent.onEvent(AddOtherAccountActivity.this, "add_other_account_button_click");
            // Validates the real name first and then the account, and the first empty field stops
            // the submission with a toast.
            if (TextUtils.isEmpty(bank_realNameLabel.getText().toString())) {
                ToastUtils.show(WordUtil.getString(R.string.AddBankAccountActivity_input_real_name));
                return;
            }
            if (TextUtils.isEmpty(mBankAccount.getText().toString())) {
                ToastUtils.show(WordUtil.getString(R.string.AddBankAccountActivity_input_bank_number));
                return;
            }
            // Region id, province and branch are sent as empty strings, because this form has no
            // such fields. typeBank goes in the bank-name slot and tagBank is the account type.
            HttpUtil.addCashAccount(mBankAccount.getText().toString(),
                    bank_realNameLabel.getText().toString(),
                    "",
                    typeBank,
                    "",
                    "",
                    tagBank,
                    new HttpCallback() {
                        @Override
                        public void onSuccess(int code, String msg, String[] info) {
                            // The server message is always shown when info is non-null. Success,
                            // meaning code 0 and a non-empty info, also posts the update event and
                            // closes the screen.
                            if (info != null) {
                                if (code == 0 && info.length > 0) {
                                    EventBus.getDefault().post(new BankCardUpdateEvent());
                                    finish();
                                }
                                ToastUtils.show(msg);
                            }
                        }
                    });
        }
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
