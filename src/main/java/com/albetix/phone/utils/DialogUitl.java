/*
 * Builds and shows the app's standard AlertDialogs, all but the loading spinner through the
 * private show, which adds the full-screen window flag while the static isFullScreentDialog is
 * true. Message dialogs go through buildDialog, input dialogs through showInputDialog, and list
 * dialogs through showChoiceDialog. Confirm and cancel taps reach a SimpleCallback, a
 * SimpleCallback2 when cancel matters, or a StringArrayDialogCallback for lists. The loading
 * dialog is returned unshown, and the caller owns showing and dismissing it.
 */
package com.albetix.phone.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.albetix.phone.R;
import com.albetix.phone.bean.SupportWithdrawTypeBean;

/**
 * The app's standard dialogs: confirmations, tips, text input, choice lists and the loading spinner.
 */
public class DialogUitl {

    /** Input kinds of the input dialogs. */
    public static final int INPUT_TYPE_NUMBER = 1;
    /**
     * showInputDialog maps 2 to a numeric password field, 1 to digits, and any other value to
     * plain text.
     */
    public static final int INPUT_TYPE_NUMBER_PASSWORD = 2;

    /** Whether the next dialogs cover the status bar. */
    public static boolean isFullScreentDialog = true;

    /**
     * buildDialog always passes "" as content, and its confirm button closes the dialog by itself;
     * the input dialogs pass the trimmed text and stay open until the callback dismisses them.
     */
    public interface SimpleCallback {
        /** Confirm was tapped; content is the text typed in an input dialog, else "". */
        void onConfirmClick(Dialog dialog, String content);
    }

    /**
     * onCancelClick fires only for buildDialog's cancel button; closing by back key or outside
     * touch calls nothing.
     */
    public interface SimpleCallback2 extends SimpleCallback {
        void onCancelClick();
    }

    /**
     * Lists are built by showChoiceDialog, so the text and the tag always come from the same
     * index.
     */
    public interface StringArrayDialogCallback {
        /** An entry was chosen: its text and its tag (the key it was given with). */
        void onItemClick(String text, int tag);
    }

    /**
     * isFullScreentDialog is read at each call, so changing it affects only dialogs shown
     * afterwards; the flag is added once the dialog is already showing.
     */
    private static Dialog show(AlertDialog dialog) {
        dialog.show();
        if (isFullScreentDialog && dialog.getWindow() != null) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        return dialog;
    }

    /** A spinner that blocks the screen while something loads; the caller shows and dismisses it. */
    public static Dialog loadingDialog(Context context) {
        // Neither the back key nor an outside touch can close it; the content is a bare
        // ProgressBar padded 20dp on every side.
        Dialog dialog = new Dialog(context);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        ProgressBar progressBar = new ProgressBar(context);
        int padding = DpUtil.dp2px(20);
        progressBar.setPadding(padding, padding, padding, padding);
        dialog.setContentView(progressBar);
        return dialog;
    }

    /**
     * No title, cancelable by back key and outside touch, with infra_confirm as the confirm text.
     */
    public static void showSimpleDialog(Context context, String content, SimpleCallback callback) {
        showSimpleDialog(context, null, content, true, callback);
    }

    /** A SimpleCallback2 also hears the cancel button. */
    public static void showSimpleDialog(Context context, String content, boolean cancelable, SimpleCallback callback) {
        showSimpleDialog(context, null, content, cancelable, callback);
    }

    public static void showSimpleDialog(Context context, String title, String content, boolean cancelable, SimpleCallback callback) {
        showSimpleDialog(context, title, content, cancelable, WordUtil.getString(R.string.infra_confirm), callback);
    }

    /**
     * Always includes the cancel button; showSimpleDialog1 is the way to drop it.
     */
    public static void showSimpleDialog(Context context, String title, String content, boolean cancelable, String confirmText, SimpleCallback callback) {
        buildDialog(context, title, content, cancelable, confirmText, false, callback);
    }

    /** Like showSimpleDialog; onlyConfirm leaves out the cancel button. */
    public static void showSimpleDialog1(Context context, String title, String content, boolean cancelable, boolean onlyConfirm, SimpleCallback callback) {
        // onlyConfirm true drops the cancel button, as the tip dialogs and forced updates do.
        buildDialog(context, title, content, cancelable, WordUtil.getString(R.string.infra_confirm), onlyConfirm, callback);
    }

    private static Dialog buildDialog(Context context, String title, String content, boolean cancelable, String confirmText,
                                      boolean onlyConfirm, SimpleCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setCancelable(cancelable);
        // A one-slot array lets the button lambdas, which are made before create(), hand the
        // finished dialog to the callback.
        final AlertDialog[] holder = new AlertDialog[1];
        builder.setPositiveButton(confirmText, (d, which) -> {
            if (callback != null) {
                callback.onConfirmClick(holder[0], "");
            }
        });
        if (!onlyConfirm) {
            // A plain SimpleCallback gets no cancel notice; the button still closes the dialog.
            builder.setNegativeButton(WordUtil.getString(R.string.infra_cancel), (d, which) -> {
                if (callback instanceof SimpleCallback2) {
                    ((SimpleCallback2) callback).onCancelClick();
                }
            });
        }
        holder[0] = builder.create();
        // Builder.setCancelable only governs the back key, so outside taps are matched to it here;
        // with cancelable false, only the buttons close the dialog.
        holder[0].setCanceledOnTouchOutside(cancelable);
        return show(holder[0]);
    }

    /** A message with a single confirm button. */
    public static void showSimpleTipDialog(Context context, String content) {
        showSimpleTipDialog(context, null, content);
    }

    public static void showSimpleTipDialog(Context context, String title, String content) {
        // The title may be null; with no callback and only a confirm button, the tap just closes
        // the dialog.
        buildDialog(context, title, content, true, WordUtil.getString(R.string.infra_confirm), true, null);
    }

    public static void showSimpleInputDialog(Context context, String title, int inputType, int maxLength, SimpleCallback callback) {
        showSimpleInputDialog(context, title, null, inputType, maxLength, callback);
    }

    public static void showSimpleInputDialog(Context context, String title, String hint, int inputType, int maxLength, SimpleCallback callback) {
        showInputDialog(context, title, hint, null, inputType, maxLength, callback);
    }

    /** An input dialog with a tip line under the field, e.g. the allowed range. */
    public static void showBetInputDialog(Context context, String title, String hint, String tip, int inputType, int maxLength, SimpleCallback callback) {
        showInputDialog(context, title, hint, tip, inputType, maxLength, callback);
    }

    /**
     * Confirm hands the typed text to the callback, which dismisses the dialog when the text is
     * accepted.
     */
    private static void showInputDialog(Context context, String title, String hint, String tip, int inputType, int maxLength, SimpleCallback callback) {
        // A vertical column padded 20dp at the sides and 10dp on top holds the field and the
        // optional tip.
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = DpUtil.dp2px(20);
        layout.setPadding(padding, padding / 2, padding, 0);
        EditText input = new EditText(context);
        input.setHint(hint);
        input.setInputType(inputType == INPUT_TYPE_NUMBER_PASSWORD
                ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD
                : inputType == INPUT_TYPE_NUMBER ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT);
        // Text longer than maxLength is cut off as it is typed or pasted.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        layout.addView(input);
        if (tip != null) {
            TextView tipView = new TextView(context);
            tipView.setText(tip);
            tipView.setGravity(Gravity.CENTER_HORIZONTAL);
            layout.addView(tipView);
        }
        // The confirm listener is null here and is replaced after show, because a Builder button
        // listener would close the dialog on every tap; cancel keeps the default close.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(layout)
                .setPositiveButton(WordUtil.getString(R.string.infra_confirm), null)
                .setNegativeButton(WordUtil.getString(R.string.infra_cancel), null)
                .create();
        show(dialog);
        // getButton only returns the button once the dialog is shown, so this must follow
        // show(dialog); each tap re-reads the field, and the dialog stays open until the callback
        // dismisses it.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (callback != null) {
                callback.onConfirmClick(dialog, input.getText().toString().trim());
            }
        });
    }

    /** A choice among the strings with these ids; the tag is the chosen string's id. */
    public static void showStringArrayDialog(Context context, Integer[] stringIds, StringArrayDialogCallback callback) {
        // Each resource id is both the string shown and the tag handed back, so callers can switch
        // on R.string ids.
        String[] items = new String[stringIds.length];
        int[] tags = new int[stringIds.length];
        for (int i = 0; i < items.length; i++) {
            items[i] = WordUtil.getString(stringIds[i]);
            tags[i] = stringIds[i];
        }
        showChoiceDialog(context, items, tags, callback);
    }

    /** A choice among the values; the tag is the chosen value's key. */
    public static void showStringArrayDialog(Context context, SparseArray<String> array, StringArrayDialogCallback callback) {
        // SparseArray keeps its keys sorted, so entries appear in ascending key order, not in
        // insertion order.
        String[] items = new String[array.size()];
        int[] tags = new int[array.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = array.valueAt(i);
            tags[i] = array.keyAt(i);
        }
        showChoiceDialog(context, items, tags, callback);
    }

    /**
     * callback is called unchecked and must not be null; tapping an item closes the list and
     * reports its text and tag, while cancel just closes it.
     */
    private static void showChoiceDialog(Context context, String[] items, int[] tags, StringArrayDialogCallback callback) {
        show(new AlertDialog.Builder(context)
                .setItems(items, (d, which) -> callback.onItemClick(items[which], tags[which]))
                .setNegativeButton(WordUtil.getString(R.string.infra_cancel), null)
                .create());
    }

    /** A choice among the withdrawal account types; the tag is the type's "type_id". */
    public static void showCashTypeDialog(Context context, SupportWithdrawTypeBean[] beans, StringArrayDialogCallback callback) {
        String[] items = new String[beans.length];
        int[] tags = new int[beans.length];
        for (int i = 0; i < beans.length; i++) {
            // fastjson turns the bean into a JSONObject through its getters; a missing type_id
            // gives tag 0.
            JSONObject obj = (JSONObject) JSON.toJSON(beans[i]);
            items[i] = obj.getString("title");
            tags[i] = obj.getIntValue("type_id");
        }
        showChoiceDialog(context, items, tags, callback);
    }

    public static void showUpdateVersionDialog(Context context, String title, String content, SimpleCallback callback) {
        showUpdateVersionDialog(context, title, content, false, callback);
    }

    /** A forced update can't be dismissed and has no cancel button. */
    public static void showUpdateVersionDialog(Context context, String title, String content, boolean forceUpdate, SimpleCallback callback) {
        // forceUpdate true makes the dialog non-cancelable and drops the cancel button; the
        // confirm button reads version_update.
        buildDialog(context, title, content, !forceUpdate, WordUtil.getString(R.string.version_update), forceUpdate, callback);
    }
}
