/*
 * Asks for a password and, on confirm, trims it, refuses an empty one, dismisses, and passes it to
 * the listener. onStart sizes the dialog window after it has been created.
 */
package com.albetix.phone.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.hjq.toast.ToastUtils;
import com.albetix.phone.R;
import com.albetix.phone.utils.WordUtil;

/**
 * Asks for the payment password of a recharge channel and hands it to the listener, which places
 * the order with it. An empty password is refused.
 */
public class PasswordDialog extends DialogFragment {

    /**
     * Optional; if none is set, a confirmed password is dropped after the dialog closes.
     */
    private OnPasswordListener mListener;

    public interface OnPasswordListener {
        void onPassword(String password);
    }

    public void setListener(OnPasswordListener listener) {
        mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_password_input, container, false);
        final EditText etPassword = view.findViewById(R.id.etPassword);
        view.findViewById(R.id.tvPwdCancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tvPwdConfirm).setOnClickListener(v -> {
            // Trimmed first, so a password of only spaces counts as empty and keeps the dialog
            // open.
            String password = etPassword.getText().toString().trim();
            if (TextUtils.isEmpty(password)) {
                ToastUtils.show(WordUtil.getString(R.string.dlg_pwd_hint));
                return;
            }
            // The dialog closes before the listener runs, so the listener is free to show its own
            // UI.
            dismiss();
            if (mListener != null) {
                mListener.onPassword(password);
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Width is 80% of the screen, e.g. 1080 px gives 864 px; done in onStart because the
            // dialog window exists only from then.
            window.setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.8f), ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
    }
}
