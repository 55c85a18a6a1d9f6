package com.albetix.phone.http;

import android.app.Dialog;

import com.albetix.phone.activity.LoginInvalidActivity;
import com.albetix.phone.utils.L;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * Callback of every API request. The body is parsed into a JsonBean; a transport status other
 * than 200 counts as an error. A login-invalid code opens LoginInvalidActivity; any other answer
 * reaches onSuccess(code, msg, info). A loading dialog, when asked for, shows while the request runs.
 */
public abstract class HttpCallback extends AbsCallback<JsonBean> {

    /** data.code the server sends when uid/token are no longer valid. */
    public static final int CODE_LOGIN_INVALID = 700;

    private Dialog mLoadingDialog;

    public abstract void onSuccess(int code, String msg, String[] info);

    @Override
    public JsonBean convertResponse(okhttp3.Response response) throws Throwable {
        okhttp3.ResponseBody body = response.body();
        String text = ListDomainSort.decodeResponseString(body != null ? body.string() : "");
        JsonBean bean = JsonBean.parse(text);
        if (bean.getRet() != 200 || bean.getData() == null) {
            throw new IllegalStateException("ret=" + bean.getRet() + " msg=" + bean.getMsg());
        }
        return bean;
    }

    @Override
    public void onStart(Request<JsonBean, ? extends Request> request) {
        if (showLoadingDialog()) {
            mLoadingDialog = createLoadingDialog();
            if (mLoadingDialog != null) {
                mLoadingDialog.show();
            }
        }
    }

    @Override
    public void onSuccess(Response<JsonBean> response) {
        Data data = response.body().getData();
        if (data.getCode() == CODE_LOGIN_INVALID) {
            LoginInvalidActivity.forward(data.getMsg());
            return;
        }
        onSuccess(data.getCode(), data.getMsg(), data.getInfo());
    }

    @Override
    public void onError(Response<JsonBean> response) {
        Throwable t = response.getException();
        L.e("HttpCallback", "request failed: " + response.code() + " " + (t != null ? t.toString() : ""));
        onError();
    }

    /** Transport or parse failure. */
    public void onError() {
    }

    @Override
    public void onFinish() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = null;
    }

    /** Whether createLoadingDialog's dialog shows while the request runs. */
    public boolean showLoadingDialog() {
        return false;
    }

    public Dialog createLoadingDialog() {
        return null;
    }
}
