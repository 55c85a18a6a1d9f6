/*
 * Lets a user attach an email address by first requesting a verification code for the typed
 * address and then submitting the address together with that code. getCode blocks repeat requests
 * with isclickGetCode, arms a 60-second give-up timer on mHandlerDelay, and sends the request.
 * mGetCodeCallback then either starts the once-per-second countdown on mHandler or resets the
 * button through getCodeTimeOut. bindPhone sends the address and code, and on success records the
 * bound email in the shared AppConfig user state and closes the screen.
 */
package com.albetix.phone.activity;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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

public class BindEmailActivity extends AbsActivity implements View.OnClickListener {

    private TextView mBtnLogin;
    /**
     * True from the moment a code request is sent until its callback or the 60-second timer clears
     * it; while it is set, getCode refuses a second request.
     */
    private boolean isclickGetCode = false;
    private TextView mBtnCode;
    private Handler mHandler;
    private EditText mEditEmail;
    private EditText mEditPwd;
    /**
     * Length of the resend countdown in seconds; mCount counts down from here and is put back to
     * TOTAL whenever the countdown ends or a request fails.
     */
    private static final int TOTAL = 60;
    private int mCount = TOTAL;
    /**
     * Runs the give-up timer; getCode removes its pending runnables and replaces it with a fresh
     * Handler on every request.
     */
    private Handler mHandlerDelay = new Handler(android.os.Looper.getMainLooper());


    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_email_number;
    }

    @Override
    public void main() {
        mEditEmail = (EditText) findViewById(R.id.tv_email);
        mEditPwd = (EditText) findViewById(R.id.tv_code_verify);
        mBtnCode = (TextView) findViewById(R.id.tv_send_verify);
        mBtnLogin = (TextView) findViewById(R.id.tv_verify);
        mBtnLogin.setOnClickListener(v -> bindPhone());
        mBtnCode.setOnClickListener(v -> getCode());
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String email = mEditEmail.getText().toString();
                String code = mEditPwd.getText().toString();
                // The submit button is drawn selected only when both fields are non-empty; the
                // watcher is attached to the code field, so this is recomputed when that field's
                // text changes.
                mBtnLogin.setSelected(!TextUtils.isEmpty(email) && !TextUtils.isEmpty(code));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        mEditPwd.addTextChangedListener(textWatcher);
        // Each message decrements mCount. While mCount stays above zero, the handler shows the
        // remaining seconds and schedules the next tick one second later. Starting from 60, the
        // first tick shows 59s, and the 60th tick reaches 0, which restores the send label, resets
        // mCount and re-enables the button.
        mHandler = new Handler(android.os.Looper.getMainLooper()) {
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
    @Override
    public void onDestroy() {
        // Cancels requests tagged updateFields, then drops queued countdown ticks and the give-up
        // timer so neither runs after the activity is destroyed.
        HttpUtil.cancel("updateFields");
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mHandlerDelay != null) {
            mHandlerDelay.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }


    /**
     * Shows msg followed by a localized suffix in a confirm dialog. Confirming clears stored login
     * info, and only inside that callback does it sign the analytics profile off and forward the
     * typed email and code to LoginActivity.
     */
    private void autoLoginByMessage(String msg) {
        DialogUitl.showSimpleDialog(mContext, msg + WordUtil.getString(R.string.activity_bind_phone_number_Login), new DialogUitl.SimpleCallback() {
            @Override
            public void onConfirmClick(Dialog dialog, String content) {
                AppConfig.getInstance().clearLoginInfo(mContext, new CommonCallback<Boolean>() {
                    @Override
                    public void callback(Boolean bean) {
                        MobclickAgent.onProfileSignOff();
                        LoginActivity.forward(mEditEmail.getText().toString(), mEditPwd.getText().toString());
                    }
                });
            }
        });
    }

    /**
     * Callback for the code request; both outcomes dismiss the wait dialog and clear
     * isclickGetCode so a new request is allowed.
     */
    private HttpCallback mGetCodeCallback = new HttpCallback() {
        @Override
        public void onError(Response<JsonBean> response) {
            WaitDialog.dismiss();
            super.onError(response);
            isclickGetCode = false;
            getCodeTimeOut();
            if (response != null) {
                Throwable throwable = response.getException();
                String errorMsg = null;
                if (throwable instanceof Throwable) {
                    if (throwable != null) {
                        errorMsg = throwable.getMessage();
                    }
                }
                int code = response.code();
                // The toast joins the HTTP status and the exception message; with no exception it
                // reads like "code:0msg:null".
                ToastUtils.show("code:" + code + "msg:" + errorMsg);
            } else {
                ToastUtils.show(WordUtil.getString(R.string.loginActivity_senderrorretry));
            }
        }

        @Override
        public void onSuccess(int code, String msg, String[] info) {
            WaitDialog.dismiss();
            // A server code of 0 disables the button and sends the first tick immediately, so the
            // label switches to 59s at once.
            if (code == 0) {
                ToastUtils.show(WordUtil.getString(R.string.loginActivity_sendsuccess));
                if (mBtnCode != null) {
                    mBtnCode.setEnabled(false);
                }
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(0);
                }
            } else {
                // Any other code clears focus from both fields, resets the button and shows the
                // server message.
                if (mEditEmail != null) {
                    mEditEmail.clearFocus();
                }
                if (mEditPwd != null) {
                    mEditPwd.clearFocus();
                }
                getCodeTimeOut();
                ToastUtils.show(msg);
            }
            isclickGetCode = false;
        }
    };


    private void getCode() {
        String emailNum = mEditEmail.getText().toString().trim();

        if (isclickGetCode) {
            ToastUtils.show(WordUtil.getString(R.string.loginActivity_sendingcodewarning));
            return;
        }

        // An empty trimmed address marks the field with an error and returns before the flag or
        // timer change.
        if (TextUtils.isEmpty(emailNum)) {
            mEditEmail.setError(WordUtil.getString(R.string.activity_login_inputEmail));
            mEditEmail.requestFocus();
            return;
        }

        isclickGetCode = true;
        // Removing the earlier timer first ensures only the latest request can time out.
        if (mHandlerDelay != null) {
            mHandlerDelay.removeCallbacksAndMessages(null);
        }
        mHandlerDelay = new Handler(android.os.Looper.getMainLooper());
        // Give up on the code request if it hasn't completed within 60 seconds
        mHandlerDelay.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The timer acts only if no callback has cleared the flag yet. It then cancels
                // requests tagged getRegisterCode, resets the button and asks the user to retry.
                if (isclickGetCode) {
                    HttpUtil.cancel("getRegisterCode");
                    getCodeTimeOut();
                    WaitDialog.dismiss();
                    ToastUtils.show(WordUtil.getString(R.string.loginActivity_sendingcodetimeoutretry));
                }
            }
        }, 60000);
        emailNum = emailNum.replaceAll(" ", "");
        mEditPwd.requestFocus();
        WaitDialog.show(WordUtil.getString(R.string.loginActivity_sendingcode));
        HttpUtil.getRegisterCodeByEmail(emailNum, mGetCodeCallback);
    }


    /**
     * Shared reset used by the error path, the non-zero success path and the timer. It allows a
     * new request, restores the full count and shows the resend label on an enabled button.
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
     * Requires both a non-empty address and a non-empty code, then posts them via
     * HttpUtil.bindemail. The callback supplies a loading dialog through createLoadingDialog and
     * opts in to it with showLoadingDialog.
     */
    public void bindPhone() {
        String emailNum = mEditEmail.getText().toString().trim();
        if (TextUtils.isEmpty(emailNum)) {
            mEditEmail.setError(WordUtil.getString(R.string.activity_login_inputEmail));
            mEditEmail.requestFocus();
            return;
        }
        emailNum = emailNum.replaceAll(" ", "");
        String pwd = mEditPwd.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            mEditPwd.setError(WordUtil.getString(R.string.loginActivity_login_input_pwd));
            mEditPwd.requestFocus();
            return;
        }
        // A final copy lets the anonymous callback store the cleaned address on success.
        final String finalemailNum = emailNum;
        HttpUtil.bindemail(emailNum, pwd,
                new HttpCallback() {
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
                        mHandlerDelay = null;
                        ToastUtils.show(WordUtil.getString(R.string.load_failure_2));
                    }

                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        mHandlerDelay = null;
                        // A code of 0 marks the email as bound, stores the address on the cached
                        // user bean, shows the server message and closes the screen. A code of
                        // 1006 goes to the re-login dialog, and other codes only show the message.
                        if (code == 0) {
                            AppConfig.getInstance().setIsBindEmail(true);
                            AppConfig.getInstance().getUserBean().setUser_email(finalemailNum);
                            ToastUtils.show(msg);
                            BindEmailActivity.this.finish();
                        } else if (code == 1006) {
                            autoLoginByMessage(msg);
                        } else {
                            ToastUtils.show(msg);
                        }
                    }
                });
    }
}
