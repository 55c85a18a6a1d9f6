/*
 * Binds a phone number to the current user: the user picks a dial code, types a number, requests
 * an SMS verification code and then submits the number with that code. main wires the views, the
 * country picker and the text watchers. getCode sends the code request with a 60-second timeout on
 * mHandlerDelay, and mGetCodeCallback starts a per-second countdown on mHandler when the send
 * succeeds. bindPhone submits the number and, on success, updates AppConfig and closes the screen;
 * result code 1006 instead offers a switch to login. The flags isclickGetCode and
 * isclickBindMobile block duplicate requests, and mCount is shared by the countdown handler and
 * getCodeTimeOut.
 */
package com.albetix.phone.activity;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hbb20.CountryCodePicker;
import com.hjq.toast.ToastUtils;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.lzy.okgo.model.Response;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.http.JsonBean;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.utils.DialogUitl;
import com.albetix.phone.utils.WordUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Locale;

public class BindPhoneNumberActivity extends AbsActivity implements View.OnClickListener {
    private EditText mEditPhone;
    private TextView mBtnLogin;
    private TextView mBtnCode;
    private Handler mHandler;
    private EditText mEditPwd;
    private CountryCodePicker et_country;
    /**
     * True from a code request being sent until its response, its error or its timeout; getCode
     * refuses a second request while it is set.
     */
    private boolean isclickGetCode = false;
    /**
     * Set before bindPhone validates its input and cleared on every early return or response, so a
     * failed attempt can be retried.
     */
    private boolean isclickBindMobile = false;
    /**
     * Seconds left on the resend countdown; mHandler decrements it and it is reset to TOTAL when
     * the countdown ends or the request fails.
     */
    private int mCount = TOTAL;
    private static final int TOTAL = 60;
    /**
     * Runs the 60-second timeout posted by getCode; getCode replaces it on each request after
     * clearing whatever the previous handler still had pending.
     */
    private Handler mHandlerDelay = new Handler(Looper.getMainLooper());


    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_phone_number;
    }

    @Override
    public void main() {
        mEditPhone = (EditText) findViewById(R.id.tv_phone);
        mEditPwd = (EditText) findViewById(R.id.tv_code_verify);
        mBtnCode = (TextView) findViewById(R.id.tv_send_verify);
        mBtnLogin = (TextView) findViewById(R.id.tv_verify);
        mBtnLogin.setOnClickListener((View v) -> {
            bindPhone();
        });
        mBtnCode.setOnClickListener((View v) -> {
            getCode();
        });
        et_country = findViewById(R.id.ccp);
        et_country.setArrowColor(Color.BLACK);
        et_country.setContentColor(Color.BLACK);
        // Two-letter country of the default locale; it can be empty, so each branch below gives
        // its own fallback code.
        final String countryCodeRAW = Locale.getDefault().getCountry();
        String mCountryCode;
        Configuration configuration = getResources().getConfiguration();
        // The UI locale chooses the picker's display language and the fallback country; any
        // unmatched locale gets the same result as English.
        if (configuration.locale.toString().equals(Locale.TAIWAN.toString())) {
            et_country.changeDefaultLanguage(CountryCodePicker.Language.CHINESE_TRADITIONAL);
            mCountryCode = (countryCodeRAW.length() < 1 ? Locale.TAIWAN.getISO3Country() : countryCodeRAW);
        } else if (configuration.locale.toString().equals(Locale.CHINA.toString())) {
            et_country.changeDefaultLanguage(CountryCodePicker.Language.CHINESE_SIMPLIFIED);
            mCountryCode = (countryCodeRAW.length() < 1 ? "CN" : countryCodeRAW);
        } else if (configuration.locale.toString().equals(Locale.ENGLISH.toString())) {
            et_country.changeDefaultLanguage(CountryCodePicker.Language.ENGLISH);
            mCountryCode = (countryCodeRAW.length() < 1 ? "US" : countryCodeRAW);
        } else if (configuration.locale.toString().equals(Locale.JAPANESE.toString()) | configuration.locale.toString().equals(Locale.JAPAN.toString())) {
            et_country.changeDefaultLanguage(CountryCodePicker.Language.JAPANESE);
            mCountryCode = (countryCodeRAW.length() < 1 ? "JP" : countryCodeRAW);
        } else {
            et_country.changeDefaultLanguage(CountryCodePicker.Language.ENGLISH);
            mCountryCode = (countryCodeRAW.length() < 1 ? "US" : countryCodeRAW);
        }
        // CN numbers are capped at 13 characters, which is 11 digits plus the two spaces the
        // formatter inserts; other countries get 20.
        int finalLength = mCountryCode.equals("CN") ? 13 : 20;
        // The picker's default country is chosen asynchronously once getOutNetIP answers, and the
        // change is posted to the picker's thread. A known AppConfig.countryCode is used unless
        // the server language contains "zh-cn", which forces CN. With no country code, any "zh"
        // language gives CN and everything else gives US.
        AppConfig.getOutNetIP(this, 0, new CommonCallback<String>() {
            @Override
            public void callback(String server) {
                et_country.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(AppConfig.countryCode)) {
                            if (null != AppConfig.currentLanguageServer && AppConfig.currentLanguageServer.contains("zh-cn")) {
                                et_country.setDefaultCountryUsingNameCode("CN");
                            } else {
                                et_country.setDefaultCountryUsingNameCode(AppConfig.countryCode);
                            }
                        } else {
                            if (null != AppConfig.currentLanguageServer && AppConfig.currentLanguageServer.contains("zh")) {
                                et_country.setDefaultCountryUsingNameCode("CN");
                            } else {
                                et_country.setDefaultCountryUsingNameCode(Locale.US.getCountry());
                            }
                        }
                        et_country.resetToDefaultCountry();
                    }
                });
            }
        });

        mEditPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(finalLength)});
        TextWatcher phoneWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The cap is recalculated before each edit from the dial code currently selected,
                // so changing the country after startup still switches between 13 and 20.
                int finalLength = et_country.getSelectedCountryCode().equals("86") ? 13 : 20;
                mEditPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(finalLength)});
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //首位输入0时
                if (s.length() > 0 && s.charAt(0) == '0') {
                    mEditPhone.setText(s.subSequence(1, s.length()));
                    mEditPhone.setSelection(0);
                    return;
                }
                String phone = mEditPhone.getText().toString();
                String code = mEditPwd.getText().toString();
                // The submit button looks active only while both the phone field and the code
                // field are non-empty.
                mBtnLogin.setSelected(!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code));
                if (s.length() == 0) {
                    return;
                }
                //手机号3-4-4模式
                StringBuilder stringBuilder = new StringBuilder();
                // Rebuilds the text as 3-4-4 groups. Spaces away from positions 3 and 8 are
                // dropped, and a space is inserted when the builder reaches length 4 or 9. For
                // example, "1381" becomes "138 1" and "13812345678" becomes "138 1234 5678".
                for (int i = 0; i < s.length(); i++) {
                    if (i != 3 && i != 8 && s.charAt(i) == ' ') {
                        continue;
                    } else {
                        stringBuilder.append(s.charAt(i));
                        if ((stringBuilder.length() == 4 || stringBuilder.length() == 9)) {
                            char c = stringBuilder.charAt(stringBuilder.length() - 1);
                            if (c != ' ') {
                                stringBuilder.insert(stringBuilder.length() - 1, ' ');
                            }
                        }
                    }
                }
                // Only rewriting when the result differs stops the recursion, because the setText
                // below re-enters this watcher with text that is already formatted.
                if (!stringBuilder.toString().equals(s.toString())) {
                    // Places the cursor after the edit. For an insert (before == 0) that landed
                    // where a space now sits, it skips the space. Typing the fourth digit gives
                    // start 3, index 4, then 5 after "138 ". For a one-character delete (before ==
                    // 1) the cursor moves back to start.
                    int index = start + 1;
                    if (stringBuilder.charAt(start) == ' ') {
                        if (before == 0) {
                            index++;
                        } else {
                            index--;
                        }
                    } else if (before == 1) {
                        index--;
                    }
                    mEditPhone.setText(stringBuilder.toString());
                    mEditPhone.setSelection(index);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        TextWatcher pwdWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String phone = mEditPhone.getText().toString();
                String code = mEditPwd.getText().toString();
                mBtnLogin.setSelected(!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        mEditPhone.addTextChangedListener(phoneWatcher);
        mEditPwd.addTextChangedListener(pwdWatcher);
        // Each message takes one second off the countdown and schedules the next tick. The first
        // tick shows "59s". When the count reaches 0 the button text is restored, the count is
        // reset and the button is enabled again.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                mCount--;
                if (mCount > 0) {
                    mBtnCode.setText(mCount + "s");
                    if (mHandler != null) {
                        mHandler.sendEmptyMessageDelayed(0, 1000);
                    }
                } else {
                    mBtnCode.setText(R.string.loginActivity_sendmsgcode);
                    mCount = TOTAL;
                    if (mBtnCode != null) {
                        mBtnCode.setEnabled(true);
                    }
                }
            }
        };
    }

    @Override
    public void onClick(View v) {
        canClick();
    }

    /**
     * A result code of 0 means the SMS was sent, so the button is disabled and the countdown
     * starts. Any other code resets the button to "resend" and shows the server message. Clearing
     * isclickGetCode here also makes the pending timeout runnable do nothing.
     */
    private HttpCallback mGetCodeCallback = new HttpCallback() {
        @Override
        public void onSuccess(int code, String msg, String[] info) {
            WaitDialog.dismiss();
            if (code == 0) {
                ToastUtils.show(WordUtil.getString(R.string.loginActivity_sendsuccess));
                if (mBtnCode != null) {
                    mBtnCode.setEnabled(false);
                }
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(0);
                }
            } else {
                if (mEditPhone != null) {
                    mEditPhone.clearFocus();
                }
                if (mEditPwd != null) {
                    mEditPwd.clearFocus();
                }
                getCodeTimeOut();
                ToastUtils.show(msg);
            }
            isclickGetCode = false;
        }

        @Override
        public void onError(Response<JsonBean> r) {
            // A transport error resets the button and shows the HTTP status and the exception
            // message, or a generic retry text when there is no response.
            WaitDialog.dismiss();
            super.onError(r);
            isclickGetCode = false;
            getCodeTimeOut();
            if (null != r) {
                Throwable t = r.getException();
                final String msg = t instanceof Throwable ? t.getMessage() : null;
                ToastUtils.show("code:" + r.code() + "msg:" + msg);
            } else {
                ToastUtils.show(WordUtil.getString(R.string.loginActivity_senderrorretry));
            }
        }
    };

    /**
     * 获取验证码，60秒内未返回则取消请求
     */
    private void getCode() {
        String phone = mEditPhone.getText().toString().trim();
        if (isclickGetCode) {
            ToastUtils.show(WordUtil.getString(R.string.loginActivity_sendingcodewarning));
            return;
        }
        // Trimmed text is checked for emptiness; the formatting spaces are stripped only later,
        // just before the request.
        if (TextUtils.isEmpty(phone)) {
            mEditPhone.setError(WordUtil.getString(R.string.loginActivity_reg_input_phone));
            mEditPhone.requestFocus();
            return;
        }
        isclickGetCode = true;
        // Pending timeouts from an earlier request are cleared so that the 60-second window is
        // measured only from this request.
        if (mHandlerDelay != null) {
            mHandlerDelay.removeCallbacksAndMessages(null);
        }
        mHandlerDelay = new Handler(Looper.getMainLooper());
        mHandlerDelay.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The timeout acts only if no response has cleared the flag. It cancels the
                // request named getRegisterCode and restores the button.
                if (isclickGetCode) {
                    HttpUtil.cancel("getRegisterCode");
                    getCodeTimeOut();
                    WaitDialog.dismiss();
                    ToastUtils.show(WordUtil.getString(R.string.loginActivity_sendingcodetimeoutretry));
                }
            }
        }, 60000);
        // The formatter's spaces are removed so the server receives digits only, along with the
        // picker's dial code (for example "86").
        phone = phone.replaceAll(" ", "");
        mEditPwd.requestFocus();
        WaitDialog.show(WordUtil.getString(R.string.loginActivity_sendingcode));
        HttpUtil.getRegisterCode(phone, et_country.getSelectedCountryCode(), mGetCodeCallback);
    }

    /**
     * Shared reset for a failed or timed-out code request: clears the in-flight flag, restores the
     * countdown to TOTAL and re-enables the button with the resend text.
     */
    private void getCodeTimeOut() {
        isclickGetCode = false;
        mCount = TOTAL;
        if (mBtnCode != null) {
            mBtnCode.setText(R.string.loginActivity_resend);
            mBtnCode.setEnabled(true);
        }
    }

    /**
     * 绑定手机号
     */
    public void bindPhone() {
        if (isclickBindMobile) {
            ToastUtils.show("请求重复");
            return;
        }
        isclickBindMobile = true;
        String phone = mEditPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            isclickBindMobile = false;
            mEditPhone.setError(WordUtil.getString(R.string.loginActivity_login_input_phone));
            mEditPhone.requestFocus();
            return;
        }
        phone = phone.replaceAll(" ", "");
        String finalPhoneNum = phone;
        String pwd = mEditPwd.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            isclickBindMobile = false;
            mEditPwd.setError(WordUtil.getString(R.string.loginActivity_login_input_pwd));
            mEditPwd.requestFocus();
            return;
        }
        String finalPwd = pwd;
        // The request shows a loading dialog from DialogUitl while it runs. Both callbacks clear
        // isclickBindMobile and drop the reference to mHandlerDelay.
        HttpUtil.bindphonenumber(finalPhoneNum, et_country.getSelectedCountryCode(), finalPwd, new HttpCallback() {
            @Override
            public Dialog createLoadingDialog() {
                return DialogUitl.loadingDialog(mContext);
            }

            @Override
            public boolean showLoadingDialog() {
                return true;
            }

            @Override
            public void onError(Response<JsonBean> r) {
                super.onError(r);
                isclickBindMobile = false;
                mHandlerDelay = null;
                ToastUtils.show(WordUtil.getString(R.string.load_failure_2));
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                mHandlerDelay = null;
                isclickBindMobile = false;
                // On code 0 the user is marked as bound and the spaceless number becomes the
                // stored user_login before the screen closes. Code 1006 starts the login offer,
                // and any other code only shows the message.
                if (code == 0) {
                    AppConfig.getInstance().setIsBindMobile(true);
                    AppConfig.getInstance().getUserBean().setUser_login(finalPhoneNum);
                    ToastUtils.show(msg);
                    finish();
                } else if (code == 1006) {
                    autoLoginByMessage(msg);
                } else {
                    ToastUtils.show(msg);
                }
            }
        });
    }

    /**
     * Shows the server message with an added login prompt. On confirm, the stored login is
     * cleared, the analytics profile is signed off, and LoginActivity opens with the phone field
     * text as shown, spaces included, together with the code field text.
     */
    private void autoLoginByMessage(String msg) {
        DialogUitl.showSimpleDialog(mContext, msg + WordUtil.getString(R.string.activity_bind_phone_number_Login),
                new DialogUitl.SimpleCallback() {
                    @Override
                    public void onConfirmClick(Dialog dialog, String content) {
                        AppConfig.getInstance().clearLoginInfo(mContext, new CommonCallback<Boolean>() {
                            @Override
                            public void callback(Boolean result) {
                                MobclickAgent.onProfileSignOff();
                                LoginActivity.forward(mEditPhone.getText().toString(), mEditPwd.getText().toString());
                            }
                        });
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Removing pending messages stops the countdown and the timeout from touching this
        // activity's views after it is destroyed.
        HttpUtil.cancel("updateFields");
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mHandlerDelay != null) {
            mHandlerDelay.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
