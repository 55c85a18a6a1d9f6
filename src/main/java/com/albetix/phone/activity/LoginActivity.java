/*
 * Runs a login screen with three modes: phone number with country code, email, and username, where
 * the first field holds the account and the second a verification code or password. main() wires
 * the views, chooses a default country and phone length limit, adds watchers that space-format
 * phone numbers and keep the login button's selected state in sync, starts in phone mode, and
 * auto-submits 200 ms later when launched with phone and code extras. getCode() and login() each
 * block repeat taps with a flag and a 60-second main-thread timeout. login() may wait up to 5
 * seconds for an install-trace result before sending. After a successful login, getBaseUserInfo1
 * fires four loads, and only when all four report back does the screen open MainActivity and
 * finish.
 */
package com.albetix.phone.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.growingio.android.sdk.collection.AbstractGrowingIO;
import com.hbb20.CountryCodePicker;
import com.hhtrace.statisticslib.HHTrace;
import com.hhtrace.statisticslib.interfaces.AppInstallListener;
import com.hhtrace.statisticslib.utils.TraceSPUtils;
import com.hjq.toast.ToastUtils;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.lzy.okgo.model.Response;
import com.albetix.phone.AppConfig;
import com.albetix.phone.HtmlConfig;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
import com.albetix.phone.bean.ConfigBean;
import com.albetix.phone.bean.UserBean;
import com.albetix.phone.event.RegSuccessEvent;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.http.JsonBean;
import com.albetix.phone.http.ListDomainSort;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.utils.SpDeviceUtil;
import com.albetix.phone.utils.VersionUtil;
import com.albetix.phone.utils.WordUtil;
import com.albetix.phone.views.VideoMainRecommendViewHolder;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录
 */

public class LoginActivity extends AbsActivity {
    /**
     * Login modes stored in loginType and passed to HttpUtil.login. TYPE_PHONE and TYPE_EMAIL pair
     * the account with a requested verification code; TYPE_USER_NAME pairs it with a password.
     */
    public static final int TYPE_PHONE = 0;
    public static final int TYPE_EMAIL = 1;
    public static final int TYPE_USER_NAME = 2;
    /**
     * Length of the resend countdown in seconds. mCount starts here, each mHandler message lowers
     * it by one, and it is reset to this value when the countdown ends or the button is reset.
     */
    private static final int TOTAL = 60;
    public static String TAG = "LoginActivity";
    private ImageView mClear;
    /**
     * Set in onLoginSuccess when the response's "isreg" equals 1. When true, the
     * first-registration flag is stored and HttpUtil.reportOP is called.
     */
    private boolean mFirstLogin;
    /**
     * Set from "isagent" == 1 in the login response and passed to MainActivity.forward by both the
     * account and guest paths.
     */
    private boolean mShowInvite;
    private ConstraintLayout mContentView;
    private EditText mEditPhone;
    private EditText mEditPwd;
    private TextView guestLogin;
    private View mBtnLogin;
    private TextView mLoginText;
    private TextView tvLoginRegister;
    private TextView tvLoginRegisterEmail;
    private TextView tvLoginRegisterUsername;
    private TextView contactKefu;
    private TextView contactKefu1;
    private TextView versionTextV;
    private TextView mBtnCode;
    private CountryCodePicker et_country;
    /**
     * Countdown handler created in main(). Callbacks check it for null because it does not exist
     * until main() has run.
     */
    private Handler mHandler;
    /**
     * When set, tapping the version text copies it to the clipboard, and request errors plus
     * domain-sort logs are appended to that text.
     */
    private boolean isDebugVersion = true;
    /**
     * Starts from the application context, so FLAG_ACTIVITY_NEW_TASK is required; CLEAR_TASK
     * removes every other activity in the task, leaving this screen alone on the back stack.
     */
    public static void forward() {
        Intent intent = new Intent(MyApplicationAssistant.sInstance, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        MyApplicationAssistant.sInstance.startActivity(intent);
    }

    /**
     * Static latch for a traced login attempt: the install-trace success, the trace failure and
     * the 5-second timer all check it, and only the first of them calls loginAction. login()
     * resets it to false before each traced attempt.
     */
    static boolean  isLoginBegain = false;
    /**
     * The two extras are read at the end of main(); when both are non-empty they fill the account
     * and code fields and trigger an automatic login.
     */
    public static void forward(String  phoneNumber, String codeNumber) {
        Intent intent = new Intent(MyApplicationAssistant.sInstance, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("BindMobile_Number_PhoneNumber",phoneNumber);
        intent.putExtra("BindMobile_Number_CodeNumber",codeNumber);
        MyApplicationAssistant.sInstance.startActivity(intent);
    }

    /**
     * Starts from the caller's own context without task flags, so, unlike forward(), the launching
     * activity stays underneath on the back stack.
     */
    public static void forwardFromLaunch(Context launchActivity) {
        Intent intent = new Intent(MyApplicationAssistant.sInstance, LoginActivity.class);
        launchActivity.startActivity(intent);
    }

    /**
     * Opens the privacy page in a web view, with the current server language code appended to the
     * URL.
     */
    private void forwardTip() {
        X5WebViewActivity.forward(mContext, HtmlConfig.LOGIN_PRIVCAY + AppConfig.currentLanguageServer, true);
    }

    /**
     * True from the moment login() dispatches a request until a response, a non-zero code or the
     * 60-second timeout resets it. While it is true, further taps on the login button only show a
     * warning.
     */
    private boolean islogining = false;
    private boolean isclickGetCode = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * 获取验证码回调
     */
    private HttpCallback mGetCodeCallback = new HttpCallback() {
        // Called on a failed request. It resets the code button through getCodeTimeOut so the user
        // can retry at once. It then shows the HTTP code and exception message, or a generic retry
        // text when there is no response.
        @Override
        public void onError(Response<JsonBean> response) {
            WaitDialog.dismiss();
            super.onError(response);
            isclickGetCode = false;
            getCodeTimeOut();

            if (response != null) {
                String errMsg = null;
                Throwable error = response.getException();
                if (error instanceof Throwable && error != null) {

                    errMsg = error.getMessage();

                }
                ToastUtils.show("code:" + response.code() + "msg:" + errMsg);
            } else {
                ToastUtils.show(WordUtil.getString(R.string.loginActivity_senderrorretry));

            }
            showErrorLog(response);
        }

        // Code 0 means the code was sent: the button is disabled and a first message is posted to
        // mHandler, which starts the visible countdown from 60. Any other code clears focus from
        // both fields, re-enables the button and shows the server message.
        @Override
        public void onSuccess(int code, String msg, String[] info) {
            WaitDialog.dismiss();
            if (code == 0) {
                ToastUtils.show(msg);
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
                if (mEditPwd != null){
                    mEditPwd.clearFocus();
                }
                getCodeTimeOut();
                ToastUtils.show(msg);
            }
            // The flag is cleared on both branches, so the 60-second guard posted by getCode finds
            // it false and does nothing once any response has arrived.
            isclickGetCode = false;
        }
    };

    /**
     * Holds the delayed login tasks: the auto-login, the duplicate-tap timeout and the 5-second
     * trace fallback. Each of these creates a fresh handler here, and a login response sets the
     * field to null; onDestroy clears whatever instance is current.
     */
    private Handler mHandlerDelay = new Handler(Looper.getMainLooper());
    /**
     * Final and single per activity; it carries only the timeout for a pending verification-code
     * request.
     */
    private final Handler mCodeDelayHandler = new Handler(Looper.getMainLooper());
    /**
     * Checks that the account field is not empty and that no code request is pending. It then arms
     * a 60-second guard that cancels the "getRegisterCode" request and resets the button if no
     * answer came, and sends an SMS code in phone mode with the picker's country code, or an email
     * code otherwise.
     */
    private void getCode() {
        String phone = mEditPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            if(loginType == TYPE_PHONE)
                mEditPhone.setError(WordUtil.getString(R.string.loginActivity_reg_input_phone));
            else
                mEditPhone.setError(WordUtil.getString(R.string.activity_login_inputEmail));
            mEditPhone.requestFocus();
            return;
        }
        if (isclickGetCode) {
            ToastUtils.show(WordUtil.getString(R.string.loginActivity_sendingcodewarning));
            return;
        } else {
            isclickGetCode = true;
        }
        // Removes any earlier guard so that only one 60-second timeout is pending at a time.
        mCodeDelayHandler.removeCallbacksAndMessages(null);
        mCodeDelayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isclickGetCode) {
                    showErrorLog(null);
                    HttpUtil.cancel("getRegisterCode");//请求取消
                    getCodeTimeOut();
                    WaitDialog.dismiss();
                    ToastUtils.show(WordUtil.getString(R.string.loginActivity_sendingcodetimeoutretry));
                }
            }
        }, 60000);
        // Strips the spaces that the phone watcher inserts before the number is sent, e.g. "138
        // 1234 5678" becomes "13812345678".
        phone = phone.replaceAll(" ","");
        // Moves focus to the code field so the user can type the code as soon as it arrives.
        mEditPwd.requestFocus();
        WaitDialog.show(WordUtil.getString(R.string.loginActivity_sendingcode));
        if(loginType == TYPE_PHONE)
            HttpUtil.getRegisterCode(phone, et_country.getSelectedCountryCode(), mGetCodeCallback);
        else
            HttpUtil.getRegisterCodeByEmail(phone, mGetCodeCallback);
    }


    /**
     * 申请验证码倒计时
     */
    private int mCount = TOTAL;

    /**
     * 重置申请验证码计时
     */
    private void getCodeTimeOut() {
        // Called on a request error, a non-zero response and the guard timeout. It clears the
        // pending flag, restores mCount to 60 so the next countdown starts full, and shows and
        // re-enables the resend label.
        isclickGetCode = false;
        mCount = TOTAL;
        if (mBtnCode != null) {
            mBtnCode.setText(R.string.loginActivity_resend);
            mBtnCode.setEnabled(true);
        }
    }

    /**
     * Guest login runs in sequence. resetTokenDevice must report true before the retry counter is
     * zeroed and guestlogin is called. A successful guestlogin then waits for all four loads in
     * getBaseUserInfo1 before opening MainActivity. This path does not call finish(). A failed
     * guestlogin only dismisses the dialog, while a failed reset also shows a retry toast.
     */
    private void guestloginAction() {
        WaitDialog.show(WordUtil.getString(R.string.loginActivity_login_ing));
        LauncherActivity.resetTokenDevice(new CommonCallback<Boolean>() {
                @Override
                public void callback(Boolean isok) {
                    if(isok) {
                        HttpUtil.numberTryLogin = 0;
                        HttpUtil.guestlogin(LoginActivity.this, true, new CommonCallback<Boolean>() {
                            @Override
                            public void callback(Boolean isok) {
                                WaitDialog.dismiss();
                                if (isok) {
                                    getBaseUserInfo1(new CommonCallback<Boolean>() {
                                        @Override
                                        public void callback(Boolean content) {
                                            MainActivity.forward(mContext, mShowInvite);
                                        }
                                    });
                                }

                            }
                        });
                    }
                    else {
                        WaitDialog.dismiss();
                        ToastUtils.show(R.string.activity_login_phoneLogin_try);
                    }
                }
            }
        );
    }

    /**
     * Fetches the support chat URL and falls back to AppConfig.Kefu when it is empty. {uid}
     * becomes the first 8 characters of the device id when the id is longer than 8, e.g.
     * "abcdef1234" gives "abcdef12", and an empty string otherwise. {name} becomes a fixed
     * placeholder for a user who is not logged in.
     */
    private void kefuAction(){
        AppConfig.getInstance().getChatServerUrl(new CommonCallback<String>() {
            @Override
            public void callback(String url) {
                if (TextUtils.isEmpty(url)) {
                    url = AppConfig.Kefu;
                }
                String uid = AppConfig.getInstance().getPhoneDeviceId() != null && AppConfig.getInstance().getPhoneDeviceId().length() > 8?
                        AppConfig.getInstance().getPhoneDeviceId().substring(0, 8): "";
                url = url.replace("{uid}", uid);
                url = url.replace("{name}", "未登录用户android");
                WebViewActivity.forward4(mContext, url, WordUtil.getString(R.string.activity_login_connectkefu1));
            }
        }, mContext);
    }

    /**
     * Builds the screen. The phone, email and guest options are shown only when the server
     * config's login types contain "phone", "email" or "guest". Without a config they are hidden,
     * and an exception during the lookup leaves the visibility from the layout.
     */
    @SuppressLint("HandlerLeak")
    @Override
    public void main() {
        // Switches the language before any of the string lookups below are made.
        AppConfig.getInstance().switchLanguage(this);
        AbstractGrowingIO.getInstance().track("login_9");
        guestLogin = findViewById(R.id.tv_login_guest);
        mContentView = (ConstraintLayout) findViewById(R.id.login_content);
        mEditPhone = (EditText) findViewById(R.id.et_phone);
        mEditPwd = (EditText) findViewById(R.id.et_verify_code);
        mLoginText = (TextView) findViewById(R.id.tv_login_txt);

        // Alpha 76 out of 255 makes the content background roughly 30% opaque.
        mContentView.getBackground().setAlpha(76);

        tvLoginRegister = findViewById(R.id.tv_login_register);
        tvLoginRegister.setOnClickListener(v -> {
            changeLogin(TYPE_PHONE);
        });

        if(AppConfig.getInstance().getConfig() == null)
        {
            tvLoginRegister.setVisibility(View.GONE);
        }
        else {
            try {
                tvLoginRegister.setVisibility(AppConfig.getInstance().getConfig().getLoginTypes().contains("phone") ? View.VISIBLE : View.GONE);
            }
            catch (Exception e)
            {
            }
        }
        tvLoginRegisterEmail = findViewById(R.id.tv_login_register_email);
        tvLoginRegisterEmail.setOnClickListener(v -> {
            changeLogin(TYPE_EMAIL);
        });
        if(AppConfig.getInstance().getConfig() == null)
        {
            tvLoginRegisterEmail.setVisibility(View.GONE);
        }
        else {
            try {
                tvLoginRegisterEmail.setVisibility(AppConfig.getInstance().getConfig().getLoginTypes().contains("email") ? View.VISIBLE : View.GONE);
            }
            catch (Exception e)
            {
            }
        }

        tvLoginRegisterUsername = findViewById(R.id.tv_login_register_username);
        tvLoginRegisterUsername.setOnClickListener(v -> {
            changeLogin(TYPE_USER_NAME);
        });
        // The username tab is always hidden, so its click listener cannot be reached from this
        // screen.
        tvLoginRegisterUsername.setVisibility(View.GONE);


        mBtnLogin = findViewById(R.id.iv_login);
        mBtnLogin.setOnClickListener(v -> {
            login();
        });

        mLoginText.setOnClickListener(v -> {
            forwardTip();
        });
        guestLogin.setOnClickListener(v -> {
            guestloginAction();
        });
        // The guest option uses INVISIBLE rather than GONE, so it keeps its space in the layout
        // when it is not offered.
        if(AppConfig.getInstance().getConfig() == null)
        {
            guestLogin.setVisibility(View.INVISIBLE);
        }
        else {
            try {
                guestLogin.setVisibility(AppConfig.getInstance().getConfig().getLoginTypes().contains("guest") ? View.VISIBLE : View.INVISIBLE);
            }
            catch (Exception e)
            {
            }
        }
        mBtnCode = findViewById(R.id.tv_send_verify);
        mBtnCode.setOnClickListener(v -> {
            getCode();
        });

        // The clear button empties the account field. It starts hidden, and the phone watcher
        // shows it whenever the field has text.
        mClear = (ImageView) findViewById(R.id.iv_clear);
        mClear.setOnClickListener(v -> {
            mEditPhone.setText("");
        });
        mClear.setVisibility(View.GONE);

        versionTextV = (TextView) findViewById(R.id.versionTextV);
        versionTextV.setMovementMethod(ScrollingMovementMethod.getInstance());
        et_country = findViewById(R.id.ccp);
        et_country.setArrowColor(Color.WHITE);
        et_country.setContentColor(Color.WHITE);
        // auto_country comes from the default locale and only chooses the initial length limit
        // below. The picker's language comes from the configuration locale, and each branch gives
        // auto_country a fallback when the locale has no country; the Taiwan branch uses the
        // three-letter ISO code.
        String auto_country= Locale.getDefault().getCountry();
        Configuration configuration = getResources().getConfiguration();

        // Locales are compared by their string form: Locale.CHINA is "zh_CN" and Locale.ENGLISH is
        // "en", so "en_US" falls through to the final branch, which also picks English.
        if(configuration.locale.toString().equals(Locale.TAIWAN.toString())) {
            et_country.changeDefaultLanguage(CountryCodePicker.Language.CHINESE_TRADITIONAL);
            if(auto_country.length() < 1)
                auto_country = Locale.TAIWAN.getISO3Country();
        }
        else if(configuration.locale.toString().equals(Locale.CHINA.toString())) {
            et_country.changeDefaultLanguage(CountryCodePicker.Language.CHINESE_SIMPLIFIED);
            if(auto_country.length() < 1)
                auto_country = "CN";
        }
        else if(configuration.locale.toString().equals(Locale.ENGLISH.toString())) {
            et_country.changeDefaultLanguage(CountryCodePicker.Language.ENGLISH);
            if(auto_country.length() < 1)
                auto_country = "US";
        }
        else if(configuration.locale.toString().equals(Locale.JAPANESE.toString()) ||
                 configuration.locale.toString().equals(Locale.JAPAN.toString())){
            et_country.changeDefaultLanguage(CountryCodePicker.Language.JAPANESE);
            if (auto_country.length()<1)
                auto_country = "JP";
        }
        else {
            et_country.changeDefaultLanguage(CountryCodePicker.Language.ENGLISH);
            if (auto_country.length()<1)
                auto_country = "US";
        }
        // The default country is set only after the outbound IP lookup returns, and it is posted
        // to the picker's UI thread. With a known AppConfig.countryCode, the picker uses "CN" when
        // the server language contains "zh-cn" and that code otherwise. Without one, it uses "CN"
        // when the language contains "zh" and "US" otherwise.
        AppConfig.getOutNetIP(this, 0, new CommonCallback<String>() {
            @Override
            public void callback(String content) {
                et_country.post(new Runnable() {
                    @Override
                    public void run() {
                        if(!TextUtils.isEmpty(AppConfig.countryCode))
                        {
                            if (AppConfig.currentLanguageServer!=null && AppConfig.currentLanguageServer.contains("zh-cn"))
                            {
                                et_country.setDefaultCountryUsingNameCode("CN");
                            }
                            else {
                                et_country.setDefaultCountryUsingNameCode(AppConfig.countryCode);
                            }
                        }
                        else {
                            if (AppConfig.currentLanguageServer!=null && AppConfig.currentLanguageServer.contains("zh"))
                            {
                                et_country.setDefaultCountryUsingNameCode("CN");
                            }
                            else {
                                et_country.setDefaultCountryUsingNameCode(Locale.US.getCountry());
                            }
                        }
                        et_country.resetToDefaultCountry();
                    }
                });
            }
        });
        // "CN" gets 13 characters, which is 11 digits plus the two spaces the formatter inserts,
        // e.g. "138 1234 5678". Every other country gets 20.
        int numLength = 20;
        if(auto_country.equals("CN")){
            numLength = 13;
        }
        InputFilter[] filters = {new InputFilter.LengthFilter(numLength)};
        mEditPhone.setFilters(filters);
        contactKefu = findViewById(R.id.tv_login_kefu);
        contactKefu1 = findViewById(R.id.tv_login_kefu1);
        contactKefu.setOnClickListener(v->{
            kefuAction();
        });
        contactKefu1.setOnClickListener(v->{
            kefuAction();
        });

        // Shows the version title followed by "V：", the version, and the short version in
        // parentheses.
        String versionTitle = WordUtil.getString(R.string.launchAppP_versionTitle) + "V：" + VersionUtil.getVersion() + "(" + VersionUtil.getShortVersionStr() + ")";
        versionTextV.setText(versionTitle);
        if(isDebugVersion) {
            versionTextV.setOnClickListener(v -> {
                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cm.setPrimaryClip(ClipData.newPlainText("测试日志", versionTextV.getText().toString()));
                ToastUtils.show(WordUtil.getString(R.string.loginActivity_logsCopySuccess));
            });
            // Log entries of type 2 or higher are appended to the version text with a time in the
            // Asia/Shanghai zone, in a pattern whose milliseconds follow a "|".
            ListDomainSort.getSortUtil().callLogList = new ListDomainSort.CallbackLogs() {
                @Override
                public void callbackLogsStr(int type, String logs) {
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss|SSS");
                    formatter.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
                    String timeNow  = formatter.format(new Date(System.currentTimeMillis()));
                    if(type >= 2) {
                        // The new text is built from the current text now but written 200 ms
                        // later. The view stays non-clickable in between, so a copy tap cannot
                        // happen during that window.
                        String versionStr  = versionTextV.getText() + logs + "  time:" + timeNow;
                        if (versionTextV != null) {
                            versionTextV.setClickable(false);

                            versionTextV.postDelayed(new Runnable() {//this is where you post delay
                                @Override
                                public void run() {
                                    if (versionTextV != null) {
                                        versionTextV.setText(versionStr);
                                        versionTextV.setClickable(true);
                                    }
                                }
                            }, 200);
                        }
                    }
                }
            };
        }

        //手机号、用户名密码监听
        TextWatcher mTextWatcher = new TextWatcher() {
            // In phone mode, re-applies the length limit from the picker's current code before
            // each edit ("86" gives 13, anything else 20), because the country can change after
            // main() set the first filter.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if(loginType != TYPE_PHONE)
                    return;
                int numLength = 20;
                if(et_country.getSelectedCountryCode().equals("86")){
                    numLength = 13;
                }
                InputFilter[] filters = {new InputFilter.LengthFilter(numLength)};
                mEditPhone.setFilters(filters);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(loginType != TYPE_PHONE)
                    return;
                // A leading zero is dropped, e.g. "0138" becomes "138", and the cursor goes to the
                // start. setText calls this watcher again with the new text, so the rest of the
                // work happens on that second pass.
                if(s.length() > 0 && s.charAt(0) == '0') {
                    mEditPhone.setText(s.subSequence(1, s.length()));
                    mEditPhone.setSelection(0);
                    return;
                }
                String phone = mEditPhone.getText().toString();
                String pwd = mEditPwd.getText().toString();
                // The button's selected state only changes its look; login() still validates both
                // fields itself.
                mBtnLogin.setSelected(!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(pwd));
                if (!TextUtils.isEmpty(phone)) {
                    mClear.setVisibility(View.VISIBLE);
                } else {
                    mClear.setVisibility(View.GONE);
                }
                // Rebuilds the number in 3-4-4 groups. A space is kept only at index 3 or 8, and
                // one is inserted before the newest character when the builder reaches length 4 or
                // 9. Example: "1381" becomes "138 1", and "13812345678" becomes "138 1234 5678".
                if (s.length() == 0) return;
                final StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < s.length(); i++) {
                    if (i != 3 && i != 8 && s.charAt(i) == ' ') {
                        continue;
                    } else {
                        stringBuilder.append(s.charAt(i));
                        if ((stringBuilder.length() == 4 || stringBuilder.length() == 9)) {
                            if (stringBuilder.charAt(stringBuilder.length() - 1) != ' ') {
                                stringBuilder.insert(stringBuilder.length() - 1, ' ');
                            }
                        }
                    }
                }
                // Rewrites the field only when formatting changed the text. The cursor starts at
                // start+1. If a space sits at start, it moves past it when typing (before == 0)
                // and back when deleting; otherwise deleting one character moves it back one. It
                // is then clamped to the text length. Example: typing "1" after "138" gives start
                // 3, a space there, and index 5.
                if (!stringBuilder.toString().equals(s.toString()) && start < stringBuilder.length()) {
                    int index = start + 1;
                    if (stringBuilder.charAt(start) == ' ') {
                        if (before == 0) {
                            index++;
                        } else {
                            /**
                             * 删除
                             */
                            index--;
                        }
                    } else {
                        if (before == 1) {
                            index--;
                        }
                    }
                    // This setText calls the watcher again, but the text is already formatted, so
                    // the equality check stops any further rewrite.
                    mEditPhone.setText(stringBuilder.toString());
                    if (index > stringBuilder.length()) {
                        index = stringBuilder.length();
                    } else if (index < 0) {
                        index = 0;
                    }
                    mEditPhone.setSelection(index);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        // The code/password watcher only keeps the login button's selected state in step with both
        // fields.
        TextWatcher pwdWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String phone = mEditPhone.getText().toString();
                String pwd = mEditPwd.getText().toString();
                mBtnLogin.setSelected(!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(pwd));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        mEditPhone.addTextChangedListener(mTextWatcher);
        mEditPwd.addTextChangedListener(pwdWatcher);

        // Registered here and unregistered in onDestroy; it delivers RegSuccessEvent to
        // onRegSuccessEvent.
        EventBus.getDefault().register(this);
        // Created on the thread running main(). Each message lowers mCount and, while it stays
        // above zero, shows it and schedules the next tick 1 s later, so the first message shows
        // "59s". At zero it restores the send label, resets mCount to 60 and re-enables the
        // button.
        mHandler = new Handler() {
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
        // On a device with no stored channel, the install trace is fetched early and its channel,
        // parameters and trace code are saved. A later login() can then skip the trace and send at
        // once.
        if(TextUtils.isEmpty(SpDeviceUtil.getInstance().getStringValue("new_user_channel"))) {
            HHTrace.getStartInstallTrace(new AppInstallListener() {
                @Override
                public void onSuccess(String paramDic, String code) {
                    if (!TextUtils.isEmpty(paramDic))
                        SpDeviceUtil.getInstance().setStringValue("new_user_channel", paramDic);
                    String channelCode = TraceSPUtils.INSTANCE.getTraceCodeStr(mContext);
                    if (!TextUtils.isEmpty(channelCode)) {
                        SpDeviceUtil.getInstance().setStringValue("new_user_param_Code", channelCode);
                    }
                    if (code != null && !code.isEmpty())
                        SpDeviceUtil.getInstance().setStringValue("new_user_paramDic", code);
                }

                @Override
                public void onFail(String message) {
                    super.onFail(message);
                    String code = TraceSPUtils.INSTANCE.getTraceCodeStr(mContext);
                    if (!TextUtils.isEmpty(code)) {
                        SpDeviceUtil.getInstance().setStringValue("new_user_param_Code", code);
                    }
                }
            });
        }
        // Starts in phone mode, which applies the phone hint, input types and length filter (and
        // clears both fields, so it runs before they are filled from the extras below).
        tvLoginRegister.performClick();
        // These extras are set only by forward(phoneNumber, codeNumber).
        String BindMobile_PhoneNumber = getIntent().getStringExtra("BindMobile_Number_PhoneNumber");
        String BindMobile_CodeNumber = getIntent().getStringExtra("BindMobile_Number_CodeNumber");

        if (!TextUtils.isEmpty(BindMobile_CodeNumber) && !TextUtils.isEmpty(BindMobile_PhoneNumber)){
            mEditPhone.setText(BindMobile_PhoneNumber);
            mEditPwd.setText(BindMobile_CodeNumber);
            mBtnLogin.setSelected(!TextUtils.isEmpty(BindMobile_CodeNumber) && !TextUtils.isEmpty(BindMobile_PhoneNumber));
            // Both fields are filled, so login() runs its normal checks 200 ms later on a fresh
            // handler.
            mHandlerDelay = null;
            mHandlerDelay = new Handler(Looper.getMainLooper());
            mHandlerDelay.postDelayed(new Runnable() {
                @Override
                public void run() {
                   login();
                }
            }, 200);
        }

    }

    /**
     * Sends the account with spaces removed, the trimmed code or password, and loginType. An error
     * resets islogining, dismisses the dialog and shows "code-message". Success is handed to
     * onLoginSuccess.
     */
    public void loginAction(){
        HttpUtil.login(this, mEditPhone.getText().toString().trim().replaceAll(" ",""), mEditPwd.getText().toString().trim(), loginType, new HttpCallback() {
            @Override
            public void onError(Response<JsonBean> response) {
                super.onError(response);
                WaitDialog.dismiss();
                mHandlerDelay = null;
                islogining = false;
                ToastUtils.show(response.code() + "-" + response.message());
                showErrorLog(response);
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                onLoginSuccess(code, msg, info);
                mHandlerDelay = null;
            }
        });
    }
    /**
     * Validates both fields. It then either warns about a login already in flight or sends a new
     * login, possibly after the install trace.
     */
    private void login() {
        if (TextUtils.isEmpty(mEditPhone.getText().toString().trim())) {
            mEditPhone.setError(WordUtil.getString(R.string.loginActivity_login_input_phone));
            mEditPhone.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(mEditPwd.getText().toString().trim())) {
            mEditPwd.setError(WordUtil.getString(R.string.loginActivity_login_input_pwd));
            mEditPwd.requestFocus();
            return;
        }
        // A repeat tap while a login is pending arms a 60-second timeout. If the login is still
        // pending then, the timeout cancels the "setLoginInfo" request, dismisses the dialog and
        // clears the flag. Each repeat tap installs a new handler.
        if (islogining) {
            ToastUtils.show(WordUtil.getString(R.string.loginActivity_login_warning));
            //给handler加60秒超时，如超过该时间，重置状态为false，可以再登录
            mHandlerDelay = null;
            mHandlerDelay = new Handler(Looper.getMainLooper());
            mHandlerDelay.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (islogining) {
                        HttpUtil.cancel("setLoginInfo");//请求取消
                        WaitDialog.dismiss();
                        islogining = false;
                        showErrorLog(null);
                    }
                }
            }, 60000);
            return;
        } else {

            // Once a channel is stored, the install trace is skipped and login is sent at once.
            // This path sets islogining but does not show the wait dialog.
            if(!TextUtils.isEmpty(SpDeviceUtil.getInstance().getStringValue("new_user_channel"))){
                islogining = true;
                loginAction();
            }
            else {
                // Without a stored channel, the install trace runs first, and isLoginBegain lets
                // whichever of trace success, trace failure or the 5-second timer comes first send
                // the login.
                islogining = true;
                WaitDialog.show(WordUtil.getString(R.string.loginActivity_login_ing));
                isLoginBegain = false;
                HHTrace.getStartInstallTrace(new AppInstallListener() {
                    @Override
                    public void onSuccess(String paramDic, String code) {
                        if (!TextUtils.isEmpty(paramDic))
                            SpDeviceUtil.getInstance().setStringValue("new_user_channel", paramDic);
                        if (!TextUtils.isEmpty(code))
                            SpDeviceUtil.getInstance().setStringValue("new_user_paramDic", code);
                        String ChannelCode = TraceSPUtils.INSTANCE.getTraceCodeStr(mContext);
                        if (!TextUtils.isEmpty(ChannelCode)) {
                            SpDeviceUtil.getInstance().setStringValue("new_user_param_Code", ChannelCode);
                        }

                        if(isLoginBegain) {
                            return;
                        }
                        isLoginBegain = true;
                        loginAction();
                    }

                    @Override
                    public void onFail(String message) {
                        super.onFail(message);
                        String ChannelCode = TraceSPUtils.INSTANCE.getTraceCodeStr(mContext);
                        if (!TextUtils.isEmpty(ChannelCode)) {
                            SpDeviceUtil.getInstance().setStringValue("new_user_param_Code", ChannelCode);
                        }
                        if(isLoginBegain) {
                            return;
                        }
                        isLoginBegain = true;
                        loginAction();
                    }
                });
                //5秒内未取得安装来源时直接登录
                mHandlerDelay = new Handler(Looper.getMainLooper());
                mHandlerDelay.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(isLoginBegain){
                            return;
                        }
                        isLoginBegain = true;
                        loginAction();
                    }
                }, 5000);
            }
        }

    }

    /**
     * Code 0 with at least one info entry is parsed from info[0] as JSON, and the id and token are
     * stored as the login. islogining stays true while the four follow-up loads run, so further
     * taps only warn; the callback then opens MainActivity, finishes and dismisses the dialog. Any
     * other code shows the message and resets the state. Exceptions are caught and ignored.
     */
    private void onLoginSuccess(int code, String msg, String[] info) {
        try{
            if (code == 0 && info.length > 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    String uid = obj.getString("id");
                    String token = obj.getString("token");

                    Boolean is_new_third = obj.getBoolean("dfk");
                    Boolean is_third = obj.getBoolean("dsm");
                    mFirstLogin = obj.getIntValue("isreg") == 1;
                    mShowInvite = obj.getIntValue("isagent") == 1;

                    AppConfig.getInstance().setLoginInfo(uid, token, true);
                    if (mFirstLogin) {//第一次登录
                        SpDeviceUtil.getInstance().setStringValue("new_user_register","1");
                        HttpUtil.retryOpRporotNumber = 0;
                        // The second argument is true only when both "dfk" and "dsm" are false;
                        // e.g. dfk false and dsm true gives false.
                        HttpUtil.reportOP(uid, !(is_new_third | is_third));
                    }

                    getBaseUserInfo1(new CommonCallback<Boolean>() {
                        @Override
                        public void callback(Boolean content) {
                            islogining = false;//此处
                            if (mContext != null) {
                                MainActivity.forward(mContext, mShowInvite);
                                finish();
                                LoginInvalidActivity.isShowLogOutAlert = false;
                                WaitDialog.dismiss();
                            }
                        }
                    });

                    // Recorded right after the follow-up loads start, without waiting for them.
                    MobclickAgent.onProfileSignIn(AppConfig.COS, AppConfig.getInstance().getUid());

            } else {
                ToastUtils.show(msg);
                islogining = false;//此处
                WaitDialog.dismiss();
            }
        }catch (Exception e){
        }
    }

    /**
     * Zeroes the shared counter, then fires four requests. Each callback adds one whatever its
     * result, and the one that brings the count to loadNumber (4) calls the callback, so it fires
     * once after all four have answered.
     */
    private void getBaseUserInfo1(CommonCallback<Boolean> callback) {
        requestNumbers111 = 0;
        VideoMainRecommendViewHolder.loadDataPage( new CommonCallback(){
            @Override
            public void callback(Object s) {
                requestNumbers111++;
                if(requestNumbers111 == loadNumber && callback!= null){
                    callback.callback(true);
                }
            }
        });

        HttpUtil.getHomeAppConfig(new CommonCallback<Boolean>() {
            @Override
            public void callback(Boolean content) {
                requestNumbers111++;
                if(requestNumbers111 == loadNumber && callback!= null){
                    callback.callback(true);
                }
            }
        });

        HttpUtil.getConfig(true, new CommonCallback<ConfigBean>() {
            @Override
            public void callback(ConfigBean bean) {
                requestNumbers111++;
                if(requestNumbers111 == loadNumber && callback!= null){
                    callback.callback(true);
                }
            }
        });

        HttpUtil.getBaseInfo(new CommonCallback<UserBean>() {
            @Override
            public void callback(UserBean bean) {
                requestNumbers111++;
                if(requestNumbers111 == loadNumber && callback!= null){
                    callback.callback(true);
                }
            }
        });


    }

    /**
     * Resets every tab's label and underline, then configures the fields for the chosen type. Each
     * branch clears both fields, sets loginType and the account length limit (200 for email and
     * username; 13 or 20 for phone, by the picker's code), and underlines the chosen tab. Any
     * other type only resets the tabs.
     */
    private void changeLogin(int type) {
        rollBackText();
        if(type == TYPE_EMAIL) {
            et_country.setVisibility(View.GONE);
            mBtnCode.setVisibility(View.VISIBLE);
            mEditPwd.setHint(getResources().getString(R.string.activity_login_inputcode));
            mEditPwd.setInputType(InputType.TYPE_CLASS_NUMBER);
            mEditPwd.setText("");
            mEditPhone.setHint(getResources().getString(R.string.activity_login_inputEmail));
            mEditPhone.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            mEditPhone.setText("");
            loginType = TYPE_EMAIL;
            InputFilter[] filters = {new InputFilter.LengthFilter(200)};
            mEditPhone.setFilters(filters);
            setUnderLine(tvLoginRegisterEmail);
        } else if(type == TYPE_PHONE) {
            et_country.setVisibility(View.VISIBLE);
            mBtnCode.setVisibility(View.VISIBLE);
            mEditPwd.setHint(getResources().getString(R.string.activity_login_inputcode));
            mEditPwd.setInputType(InputType.TYPE_CLASS_NUMBER);
            mEditPwd.setText("");
            mEditPhone.setHint(getResources().getString(R.string.activity_login_inputPhoneNum));
            mEditPhone.setInputType(InputType.TYPE_CLASS_PHONE | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
            // setRawInputType only changes the type reported to the keyboard, leaving the key
            // listener that the previous setInputType call installed.
            mEditPhone.setRawInputType(InputType.TYPE_CLASS_NUMBER);
            mEditPhone.setText("");
            loginType = TYPE_PHONE;
            int numLength = 20;
            if(et_country.getSelectedCountryCode().equals("86")){
                numLength = 13;
            }
            InputFilter[] filters = {new InputFilter.LengthFilter(numLength)};
            
            mEditPhone.setFilters(filters);
            setUnderLine(tvLoginRegister);
        } else if(type == TYPE_USER_NAME) {
            et_country.setVisibility(View.GONE);
            mBtnCode.setVisibility(View.GONE);
            mEditPwd.setHint(getResources().getString(R.string.activity_login_inputPassword));
            mEditPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            mEditPwd.setText("");
            mEditPhone.setHint(getResources().getString(R.string.activity_login_inputUserName));
            mEditPhone.setInputType(InputType.TYPE_CLASS_TEXT);
            mEditPhone.setText("");
            loginType = TYPE_USER_NAME;
            InputFilter[] filters = {new InputFilter.LengthFilter(200)};
            mEditPhone.setFilters(filters);
            setUnderLine(tvLoginRegisterUsername);
        }
    }

    /**
     * Clears all three underlines so that only the tab passed to setUnderLine afterwards is
     * marked.
     */
    private void rollBackText() {
        tvLoginRegisterUsername.setText(getResources().getString(R.string.activity_login_userName));
        tvLoginRegisterEmail.setText(getResources().getString(R.string.activity_login_email));
        tvLoginRegister.setText(getResources().getString(R.string.activity_login_phoneLogin));
        tvLoginRegisterUsername.getPaint().setUnderlineText(false);
        tvLoginRegisterEmail.getPaint().setUnderlineText(false);
        tvLoginRegister.getPaint().setUnderlineText(false);
    }

    /**
     * Marks the active tab by turning on underlining in the view's own Paint.
     */
    private void setUnderLine(TextView textView) {
        Paint tp = textView.getPaint();
        tp.setUnderlineText(true);
        tp.setStrokeWidth(100);
    }

    /**
     * Starts in phone mode; the phone watcher, getCode and loginAction all read it.
     */
    private int loginType = TYPE_PHONE;


    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Unregisters from the event bus, cancels the named requests, detaches the log callback so
     * ListDomainSort stops writing to this view, and removes pending messages from the countdown,
     * login-delay and code-guard handlers.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        HttpUtil.cancel("setLoginInfo");//取消事件
        HttpUtil.cancel("getQQLoginUnionID");
        HttpUtil.cancel("loginByThird");
        HttpUtil.cancel("getBaseInfo");
        ListDomainSort.getSortUtil().callLogList = null;
        if (mHandler != null) mHandler.removeCallbacksAndMessages(null);
        if (mHandlerDelay != null) mHandlerDelay.removeCallbacksAndMessages(null);
        mCodeDelayHandler.removeCallbacksAndMessages(null);


        super.onDestroy();
    }

    /**
     * A registration-success event closes this screen on the main thread and clears
     * LoginInvalidActivity's logout-alert flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegSuccessEvent(RegSuccessEvent e) {
      finish();
        LoginInvalidActivity.isShowLogOutAlert = false;
    }

    /**
     * Counter shared by the four callbacks in getBaseUserInfo1; loadNumber must equal the number
     * of requests fired there.
     */
    int requestNumbers111 = 0;
    int loadNumber = 4;


    /**
     * Appends "domainName:" to the version text, followed by the error code and exception message,
     * or "timeout" when no response is given, as the timeout paths do. The text grows with each
     * call because it starts from the current text.
     */
    private void showErrorLog(Response<JsonBean> res){
        if(isDebugVersion){
            String messg = versionTextV.getText() + "\ndomainName:";
            if(res != null){
                String errMsg = null;
                Throwable error = res.getException();
                if (error instanceof Throwable && error != null) {
                    errMsg = error.getMessage();
                }
                messg = messg + "\nerrorCode:" + res.code() + "\nerrorMsg:" + errMsg;
            }
            else {
                messg = messg + "\ntimeout";
            }
            versionTextV.setText(messg);
        }
    }




}
