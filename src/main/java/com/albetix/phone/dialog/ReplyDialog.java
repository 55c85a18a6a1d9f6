/*
 * Shows a one-line comment input pinned to the bottom with the keyboard raised, and passes
 * non-empty trimmed text to OnSendListener. onCreateView builds the binding, clears the text and
 * applies the stored hint. onStart styles the window and opens the keyboard, and onDestroyView
 * drops the binding. setPlanceHolders works before or after the view exists, because the hint is
 * both stored and applied.
 */
package com.albetix.phone.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.hjq.toast.ToastUtils;
import com.albetix.phone.R;
import com.albetix.phone.databinding.LayoutCommentInputBinding;
import com.albetix.phone.utils.WordUtil;

/**
 * Input bar at the bottom with the keyboard up, for a comment or a reply. The hint names whom
 * the reply goes to. Send hands the text to the listener, which posts it and dismisses the dialog
 * on success; the text is cleared when the dialog shows again.
 */
public class ReplyDialog extends DialogFragment {

    /**
     * Null when the dialog was built through the no-argument constructor, and then Send does
     * nothing.
     */
    private final OnSendListener mListener;
    private String mPlaceHolder;
    /**
     * Non-null only between onCreateView and onDestroyView, which is why the hint setter and the
     * posted keyboard task check it.
     */
    private LayoutCommentInputBinding binding;

    public interface OnSendListener {
        void onSend(String content);
    }

    /**
     * A fragment needs a public no-argument constructor so the framework can recreate it; this one
     * delegates with a null listener.
     */
    public ReplyDialog() {
        this(null);
    }

    public ReplyDialog(OnSendListener listener) {
        mListener = listener;
    }

    /** The hint of the input, e.g. "Reply @name"; may be set while the dialog is shown. */
    public void setPlanceHolders(String placeHolder) {
        mPlaceHolder = placeHolder;
        if (binding != null) {
            binding.etComment.setHint(placeHolder);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = LayoutCommentInputBinding.inflate(inflater, container, false);
        binding.etComment.setText("");
        binding.etComment.setHint(mPlaceHolder);
        binding.tvSend.setOnClickListener(v -> {
            // Whitespace-only input trims to empty and is refused with a toast instead of reaching
            // the listener.
            String content = binding.etComment.getText() == null ? "" : binding.etComment.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtils.show(WordUtil.getString(R.string.dlg_reply_empty));
                return;
            }
            if (mListener != null) {
                mListener.onSend(content);
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            // The transparent window background leaves only the input bar visible, without the
            // default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            // ALWAYS_VISIBLE asks for the keyboard as the window opens, and ADJUST_RESIZE keeps
            // the bar above it.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        binding.etComment.requestFocus();
        // Posted to the view's queue so the keyboard request runs after the focus request, once
        // the view is attached; the binding check covers a view destroyed in between.
        binding.etComment.post(() -> {
            if (binding != null) {
                InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(binding.etComment, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views so the fragment holds none of them once its view is gone.
        binding = null;
    }
}
