/*
 * Fills the shared command form from one ToyListBean and sends either an edit or a delete through
 * HttpUtil. Both requests use the same result callback, which notifies the listener and closes the
 * dialog only on code 0. setData must run before the dialog's activity is created, or the dialog
 * dismisses itself at once. isSys() decides three things: whether the name field is editable,
 * whether delete is offered, and whether a name is sent at all.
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

import com.hjq.toast.ToastUtils;
import com.albetix.phone.R;
import com.albetix.phone.bean.ToyListBean;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.WordUtil;

/**
 * Edits one command of the list (Live.editLiveUserCmd): price and duration always, the text only
 * for the anchor's own commands, which may also be deleted (Live.deleteLiveUserCmd). System
 * commands keep their text. The listener then reloads the list.
 */
public class ControlCommandEditDialog extends AbsDialogFragment {

    /**
     * Read by every click handler; its id and type go to the server unchanged.
     */
    private ToyListBean mBean;
    private OnEditCommendSuccessListener mListener;

    public interface OnEditCommendSuccessListener {
        void onEditCommendSuccess();
    }

    /** The command to edit; set before the dialog is shown. */
    public void setData(ToyListBean bean) {
        mBean = bean;
    }

    public void setListener(OnEditCommendSuccessListener listener) {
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
        params.width = DpUtil.dp2px(300);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a bean there is nothing to fill, so the dialog closes before touching any view.
        if (mBean == null) {
            dismiss();
            return;
        }
        ((TextView) mRootView.findViewById(R.id.tvCmdTitle)).setText(WordUtil.getString(R.string.dlg_cmd_edit_title));
        final EditText etName = mRootView.findViewById(R.id.etCmdName);
        final EditText etPrice = mRootView.findViewById(R.id.etCmdPrice);
        final EditText etDuration = mRootView.findViewById(R.id.etCmdDuration);
        etName.setText(mBean.getGiftname());
        etName.setEnabled(!mBean.isSys());
        etPrice.setText(mBean.getNeedcoin());
        // The duration may arrive with a fraction and is truncated toward zero: "30.0" shows as 30
        // and "12.9" as 12. A null value leaves the field empty.
        etDuration.setText(mBean.getShocktime() == null ? "" : String.valueOf((int) Double.parseDouble(mBean.getShocktime())));
        TextView tvDelete = mRootView.findViewById(R.id.tvCmdDelete);
        tvDelete.setVisibility(mBean.isSys() ? View.GONE : View.VISIBLE);
        // There is no confirmation step: a single tap sends the delete.
        tvDelete.setOnClickListener(v -> HttpUtil.deleteCommand(mBean.getId(), resultCallback()));
        mRootView.findViewById(R.id.tvCmdCancel).setOnClickListener(v -> dismiss());
        mRootView.findViewById(R.id.tvCmdConfirm).setOnClickListener(v -> {
            // For system commands the name is always "", so the empty-name check below is skipped
            // for them.
            String name = mBean.isSys() ? "" : etName.getText().toString().trim();
            String price = etPrice.getText().toString().trim();
            String duration = etDuration.getText().toString().trim();
            if ((!mBean.isSys() && TextUtils.isEmpty(name)) || TextUtils.isEmpty(price) || TextUtils.isEmpty(duration)) {
                ToastUtils.show(WordUtil.getString(R.string.dlg_cmd_fill_all));
                return;
            }
            HttpUtil.editCommand(mBean.getId(), name, price, duration, mBean.getType(), resultCallback());
        });
    }

    /**
     * A new callback is made for each request. A non-zero code shows the server message and keeps
     * the dialog open for correction.
     */
    private HttpCallback resultCallback() {
        return new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code != 0) {
                    ToastUtils.show(msg);
                    return;
                }
                if (mListener != null) {
                    mListener.onEditCommendSuccess();
                }
                dismissAllowingStateLoss();
            }
        };
    }
}
