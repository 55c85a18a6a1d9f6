/*
 * Centered, fixed-size dialog that shows one contact string and lets the user copy it to the
 * clipboard. The caller sets the string with setValues before the dialog is shown. onCreateDialog
 * builds the window, and onActivityCreated wires the close and copy buttons and fills the text
 * view.
 */
package com.albetix.phone.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hjq.toast.ToastUtils;
import com.albetix.phone.R;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.WordUtil;

public class ContactInfoDialog extends AbsDialogFragment {

    protected Context mContext;
    protected View mRootView;
    /**
     * Stays empty until setValues is called.
     */
    private String values = "";

    @Override
    public boolean canCancel() {
        // Back presses and outside touches do not dismiss the dialog; only the close view does.
        return false;
    }

    @Override
    public int getDialogStyle() {
        return R.style.dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_contactinfo;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View cloce_t = mRootView.findViewById(R.id.cloce_t);
        View copy_t = mRootView.findViewById(R.id.copy_t);
        cloce_t.setOnClickListener(v1 -> {
            dismiss();
        });
        copy_t.setOnClickListener(v2 -> {
            ClipboardManager systemService = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies whatever values holds at click time under the label "Label", then confirms
            // with a toast.
            systemService.setPrimaryClip(ClipData.newPlainText("Label", values));

            ToastUtils.show(WordUtil.getString(R.string.publictool_copy_success));
        });
        TextView phone_t = mRootView.findViewById(R.id.phone_t);
        // The text is set only once here, so a later setValues call changes what is copied but not
        // what is shown.
        phone_t.setText(values);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mContext = getActivity();
        mRootView = LayoutInflater.from(mContext).inflate(getLayoutId(), null);
        Dialog dialog = new Dialog(mContext, getDialogStyle());
        dialog.setContentView(mRootView);
        dialog.setCancelable(canCancel());
        dialog.setCanceledOnTouchOutside(canCancel());
        setWindowAttributes(dialog.getWindow());
        return dialog;
    }

    @Override
    public void setWindowAttributes(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        // A fixed 280 by 220 dp box, converted to pixels and centered on screen.
        params.width = DpUtil.dp2px(280);
        params.height = DpUtil.dp2px(220);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    public void setValues(String values){
        this.values = values;
    }
}
