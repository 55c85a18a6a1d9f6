/*
 * Lets the user register a USDT cash account by typing or pasting an address, picking a type from
 * a radio group and sending both to the server through HttpUtil.addCashAccount. main wires the
 * paste shortcut and click handling, and onClick checks the input, sends the request and reacts to
 * the reply. On a successful reply it posts a BankCardUpdateEvent on the default EventBus and
 * closes the screen. A static helper hides the soft keyboard for any activity.
 */
package com.albetix.phone.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.albetix.phone.R;
import com.albetix.phone.event.BankCardUpdateEvent;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.CommonUtil;
import com.albetix.phone.utils.WordUtil;

import org.greenrobot.eventbus.EventBus;

public class AddUSDTAccountActivity extends AbsActivity implements View.OnClickListener {


    @Override
    public int getLayoutId() {
        return R.layout.activity_add_usdt_account;
    }

    private TextView mBankAccount;
    private Button mBtnAdd;
    RadioGroup rgType;

    @Override
    public void main() {
        rgType = findViewById(R.id.rgType);
        mBankAccount = (TextView) findViewById(R.id.bank_account);
        mBtnAdd = (Button) findViewById(R.id.btn_add_bank_account);
        findViewById(R.id.tvPaste).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pasteInfo = CommonUtil.getPasteInfo(getApplicationContext());
                // The field is only overwritten when the clipboard holds text, so an empty
                // clipboard leaves what the user already typed.
                if(!TextUtils.isEmpty(pasteInfo)){
                    mBankAccount.setText(pasteInfo);
                }
            }
        });

        mBtnAdd.setOnClickListener(this);
        mBankAccount.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_bank_account:
                // An empty address stops here with a prompt and no request is sent.
                if (TextUtils.isEmpty(mBankAccount.getText().toString())) {
                    ToastUtils.show(WordUtil.getString(R.string.AddBankAccountActivity_input_bank_number));
                    return;
                }

                // The visible label of the checked radio button is sent as the second argument, so
                // the layout's button texts are the values the server receives.
                RadioButton rb = findViewById(rgType.getCheckedRadioButtonId());
                // Only the address, the chosen label, "USDT" and 6 vary from the empty strings;
                // the callback runs once the request returns.
                HttpUtil.addCashAccount(mBankAccount.getText().toString(), rb.getText().toString(), "", "USDT", "", "", 6, new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        // The server message is shown whenever info is non-null. The screen closes
                        // only when code is 0 and info has at least one element; for example, code
                        // 0 with an empty info array shows the message but stays open.
                        if (info != null) {
                            if (code == 0) {
                                if (info.length > 0) {
                                    // Notifies any subscribers of BankCardUpdateEvent on the
                                    // default EventBus that the account list changed.
                                    EventBus.getDefault().post(new BankCardUpdateEvent());
                                    finish();
                                }

                            }
                            ToastUtils.show(msg);
                        }
                    }
                });
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    /**
     * Hides the keyboard only when the input method manager is active and a focused view with a
     * window token exists. HIDE_NOT_ALWAYS is passed to hideSoftInputFromWindow, and any exception
     * is swallowed so a call never crashes the caller.
     */
    public static void hideKeyboard(Activity act) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) act.getSystemService(INPUT_METHOD_SERVICE);
            if (inputMethodManager != null && inputMethodManager.isActive() && act.getCurrentFocus() != null) {
                if (act.getCurrentFocus().getWindowToken() != null) {
                    inputMethodManager.hideSoftInputFromWindow(act.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        } catch (Exception e) {

        }
    }
}
