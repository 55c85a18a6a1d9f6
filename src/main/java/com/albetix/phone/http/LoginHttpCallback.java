/*
 * Handles the server's answer to a login request. On success it turns the first info entry into
 * the user record, stores it in AppConfig and preferences, saves uid and token, and tells the
 * optional CommonCallback true. Code 1008 resets the device token and retries through HttpUtil
 * while the shared HttpUtil.numberTryLogin is below 4. Other failures, errors and exceptions
 * report false.
 */
package com.albetix.phone.http;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hjq.toast.ToastUtils;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.activity.LauncherActivity;
import com.albetix.phone.activity.LoginActivity;
import com.albetix.phone.bean.UserBean;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.utils.SpDeviceUtil;
import com.albetix.phone.utils.SpUtil;
import com.albetix.phone.utils.WordUtil;
import com.umeng.analytics.MobclickAgent;

class LoginHttpCallback extends HttpCallback {

    final CommonCallback callback;
    final Activity currentContext;
    /**
     * Controls only the toasts; callback is told the result either way.
     */
    final boolean showError;

    public LoginHttpCallback(CommonCallback callback, Activity currentContext, boolean showError) {
        this.callback = callback;
        this.currentContext = currentContext;
        this.showError = showError;
    }

    @Override
    public void onError() {
        if (callback != null) {
            callback.callback(false);
        }
        if(showError) {
            // A transport error shows a fixed string resource, not any server message.
            ToastUtils.show(WordUtil.getString(R.string.loginActivity_login_error));
        }
    }

    @Override
    public void onSuccess(int code, String msg, String[] info) {
        try {
            // Code 0 with an empty info array counts as a failure; a null info throws and the
            // catch reports false.
            if (code == 0 && info.length > 0) {
                JSONObject obj = JSON.parseObject(info[0]);
                UserBean u = JSON.toJavaObject(obj, UserBean.class);
                AppConfig.getInstance().setUserBean(u);

                SpUtil.getInstance().setStringValue("userInfo", info[0]);
                String uid = obj.getString("id");
                String token = obj.getString("token");
                String acd_device = obj.getString("acd_device");
                AppConfig.getInstance().setDeviceIdWangyi(acd_device);
                String ali_device = obj.getString("ali_device");
                Boolean isNoAdjoin = obj.getBoolean("dfk");
                Boolean isNoPush = obj.getBoolean("dsm");
                AppConfig.getInstance().setLoginInfo(uid, token, true);
                // getIntValue yields 0 when isreg is absent, so the new-user branch is skipped.
                int isReg = obj.getIntValue("isreg");
                if (isReg == 1) {
                    SpDeviceUtil.getInstance().setStringValue("new_user_register", "1");
                    // The report flag is true only when both dfk and dsm are false; for example,
                    // dfk false and dsm true gives false. The non-short-circuit | reads both
                    // values.
                    HttpUtil.reportOP(uid, !(isNoPush | isNoAdjoin));
                }
                MobclickAgent.onProfileSignIn(AppConfig.COS, AppConfig.getInstance().getUid());


                if (callback != null) {
                    callback.callback(true);
                }
            } else {
                String tag = LoginActivity.TAG;
                // Token/device rejected: reset the device token and retry a limited number of times
                if(code == 1008) {
                    if(HttpUtil.numberTryLogin < 4) {
                        // The counter is static and shared across all callbacks; nothing here
                        // resets it, so after four retries every later 1008 fails at once.
                        HttpUtil.numberTryLogin = HttpUtil.numberTryLogin + 1;
                        LauncherActivity.resetTokenDevice(new HttpCallback() {
                            @Override
                            public void onSuccess(int code, String msg, String[] info) {
                                // An empty msg triggers a full re-login reset, which reports to
                                // callback; otherwise msg is passed to cosLogin.
                                if(TextUtils.isEmpty(msg)) {
                                    HttpUtil.reLoginReset(callback);
                                }else {
                                    HttpUtil.cosLogin(msg);
                                }
                            }
                            @Override
                            public void onError() {

                            }
                        });
                        // callback is notified once the retried login answers.
                        return;
                    }
                }

                // Reached for any code other than 1008, and for 1008 once the retry limit is used
                // up.
                if (callback != null) {
                    callback.callback(false);
                }
                if(showError) {
                    ToastUtils.show(msg);
                }
            }
        } catch (Exception e) {
            // Parse or storage exceptions report false but never show a toast, even when showError
            // is set.
            if(callback != null) {
                callback.callback(false);
            }
        }
    }
}
