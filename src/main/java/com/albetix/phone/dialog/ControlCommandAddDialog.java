/*
 * Collects a command's text, price and duration, posts them with HttpUtil.addCommand and hands the
 * resulting ToyListBean to the listener before closing. The confirm button is disabled while the
 * request runs and is re-enabled by either callback, so a failed or rejected add can be retried
 * with the same input. When the reply carries no parsable bean, one is built from the typed
 * values, so the listener never receives null.
 */
package com.albetix.phone.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.albetix.phone.R;
import com.albetix.phone.bean.ToyListBean;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.WordUtil;

/**
 * The anchor adds an own command (text, price in coins, duration in seconds) through
 * Live.addLiveUserCmd; the listener then reloads the command list.
 */
public class ControlCommandAddDialog extends AbsDialogFragment {

    /**
     * Optional; when null, a successful add only closes the dialog.
     */
    private OnAddCommendSuccessListener mListener;

    public interface OnAddCommendSuccessListener {
        void onAddCommendSuccess(ToyListBean bean);
    }

    public void setListener(OnAddCommendSuccessListener listener) {
        mListener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_command_edit_form;
    }

    @Override
    public int getDialogStyle() {
        return R.style.dialog;
    }

    @Override
    public boolean canCancel() {
        return true;
    }

    @Override
    public void setWindowAttributes(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        // 300 dp is converted to pixels so the dialog keeps the same physical width on every
        // screen density; the height follows the content.
        params.width = DpUtil.dp2px(300);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((TextView) mRootView.findViewById(R.id.tvCmdTitle)).setText(WordUtil.getString(R.string.dlg_cmd_add_title));
        final EditText etName = mRootView.findViewById(R.id.etCmdName);
        final EditText etPrice = mRootView.findViewById(R.id.etCmdPrice);
        final EditText etDuration = mRootView.findViewById(R.id.etCmdDuration);
        mRootView.findViewById(R.id.tvCmdCancel).setOnClickListener(v -> dismiss());
        mRootView.findViewById(R.id.tvCmdConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes whitespace-only fields count as empty. Price and duration are
                // sent as text, with no numeric check here.
                final String name = etName.getText().toString().trim();
                final String price = etPrice.getText().toString().trim();
                final String duration = etDuration.getText().toString().trim();
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(price) || TextUtils.isEmpty(duration)) {
                    ToastUtils.show(WordUtil.getString(R.string.dlg_cmd_fill_all));
                    return;
                }
                // Disabling the button stops a second tap from sending a duplicate add before the
                // first reply arrives.
                v.setEnabled(false);
                HttpUtil.addCommand(name, price, duration, new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        // Re-enabled before the code check, so a rejected request leaves the form
                        // usable for another try.
                        v.setEnabled(true);
                        if (code != 0) {
                            ToastUtils.show(msg);
                            return;
                        }
                        ToyListBean bean = null;
                        // An empty info array skips parsing; only the first element is read.
                        if (info.length > 0) {
                            try {
                                bean = new Gson().fromJson(info[0], ToyListBean.class);
                            } catch (Exception e) {
                                // A malformed reply falls back to the locally built bean instead
                                // of failing an add the server accepted.
                                bean = null;
                            }
                        }
                        // Example: info is empty, so the bean gets giftname = name, needcoin =
                        // price and shocktime = duration as typed, and its other fields keep their
                        // defaults.
                        if (bean == null) {
                            bean = new ToyListBean();
                            bean.setGiftname(name);
                            bean.setNeedcoin(price);
                            bean.setShocktime(duration);
                        }
                        if (mListener != null) {
                            mListener.onAddCommendSuccess(bean);
                        }
                        // The reply can arrive after the host has saved its state, where a plain
                        // dismiss() would throw.
                        dismissAllowingStateLoss();
                    }

                    @Override
                    public void onError() {
                        // A network error only re-enables the button; the dialog and its input
                        // stay.
                        v.setEnabled(true);
                    }
                });
            }
        });
    }
}
