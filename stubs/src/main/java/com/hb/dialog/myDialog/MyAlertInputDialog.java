// Stand-in for HBDialog (com.hb.dialog.myDialog): a dialog with a title, one text field and OK/cancel buttons.
package com.hb.dialog.myDialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MyAlertInputDialog {
    private final Context context;
    private Dialog dialog;
    private TextView title;
    private EditText editText;
    private Button positive;
    private Button negative;

    public MyAlertInputDialog(Context context) {
        this.context = context;
    }

    public MyAlertInputDialog builder() {
        dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        title = new TextView(context);
        editText = new EditText(context);
        LinearLayout buttons = new LinearLayout(context);
        negative = new Button(context);
        negative.setText(android.R.string.cancel);
        negative.setOnClickListener(v -> dismiss());
        positive = new Button(context);
        positive.setText(android.R.string.ok);
        positive.setOnClickListener(v -> dismiss());
        buttons.addView(negative, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(positive, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(title);
        root.addView(editText);
        root.addView(buttons);
        dialog.setContentView(root);
        return this;
    }

    public MyAlertInputDialog setTitle(String text) {
        title.setText(text);
        return this;
    }

    public MyAlertInputDialog setEditText(String text) {
        editText.setText(text);
        if (text != null) editText.setSelection(text.length());
        return this;
    }

    public MyAlertInputDialog setEditType(int inputType) {
        editText.setInputType(inputType);
        return this;
    }

    public MyAlertInputDialog setPositiveButton(String text, View.OnClickListener listener) {
        positive.setText(text);
        positive.setOnClickListener(listener);
        return this;
    }

    public MyAlertInputDialog setNegativeButton(String text, View.OnClickListener listener) {
        negative.setText(text);
        negative.setOnClickListener(v -> {
            if (listener != null) listener.onClick(v);
            dismiss();
        });
        return this;
    }

    public String getResult() {
        return editText.getText().toString();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
