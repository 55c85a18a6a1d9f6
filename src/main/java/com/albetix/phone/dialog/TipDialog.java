package com.albetix.phone.dialog;

import android.app.Dialog;

/**
 * Listener vocabulary of the tip dialogs. A TipDialog.OnClickListener can be given to
 * TipDialog2.setTipOnClickListener: its confirm button then reports onConfirmClick and closes
 * the dialog.
 */
public final class TipDialog {

    private TipDialog() {
    }

    public interface OnClickListener extends TipDialog2.TipOnClickListener {
        /** The confirm button was pressed; content is the text the dialog shows, if any. */
        void onConfirmClick(Dialog dialog, String content);

        @Override
        default void onYes(Dialog dialog) {
            onConfirmClick(dialog, null);
            dialog.dismiss();
        }
    }
}
