/*
 * Builds a dimmed, full-width dialog anchored to the bottom of the screen from
 * layout_comment_delete, and hands taps on its delCommentbutton to a listener the caller sets.
 */
package com.albetix.phone.ui.comment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;

import com.albetix.phone.R;

/**
 * Bottom sheet with a single delete button. setClickListener should be called before the button is
 * tapped; without a listener the tap only dismisses the dialog.
 */
public class NewDeleteCommentDialog extends DialogFragment {

    /**
     * Read only when the button is tapped, so a listener set after the dialog is shown still takes
     * effect. It is a plain field and is not saved in any Bundle, so a recreated instance starts
     * with it null.
     */
    private View.OnClickListener mListener;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable final Bundle savedInstanceState) {
        final View contentView = View.inflate(requireContext(), R.layout.layout_comment_delete, null);
        final Dialog dialog = new Dialog(requireContext(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);

        // Attributes are changed after setContentView. BOTTOM gravity with MATCH_PARENT width
        // makes the window span the bottom edge, and dimAmount 0.5 applies because FLAG_DIM_BEHIND
        // is added below.
        final WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.alpha = 1f;
        lp.dimAmount = 0.5f;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        final AppCompatButton button = contentView.findViewById(R.id.delComment);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so it sees the dialog still showing. The
                // dialog is dismissed even when no listener is set.
                if (mListener != null) {
                    mListener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        return dialog;
    }

    public void setClickListener(View.OnClickListener listener) {
        mListener = listener;
    }
}
