// Stand-in for Android-PickerView (com.bigkoo.pickerview): a bottom dialog with a title, cancel/submit buttons and a
// wheel of the options; submit reports the chosen index.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {
    private final OptionsPickerBuilder options;
    private final List<T> items = new ArrayList<>();
    private Dialog dialog;
    private NumberPicker wheel;
    private int selected;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        options = builder;
    }

    public void setPicker(List<T> optionsItems) {
        items.clear();
        if (optionsItems != null) items.addAll(optionsItems);
        // Here isRestoreItem decides whether the chosen index survives a new list; otherwise, or
        // when it is past the end, it resets to 0. In the library the flag instead resets the
        // second and third wheels to their first item when the first wheel changes.
        if (!options.isRestoreItem || selected >= items.size()) selected = 0;
        if (wheel != null) fillWheel();
    }

    private static String text(Object item) {
        return item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
    }

    private void fillWheel() {
        String[] values = new String[Math.max(1, items.size())];
        for (int i = 0; i < items.size(); i++) values[i] = text(items.get(i));
        if (items.isEmpty()) values[0] = "";
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(values.length - 1);
        wheel.setDisplayedValues(values);
        wheel.setValue(Math.min(selected, values.length - 1));
    }

    private void build() {
        dialog = new Dialog(options.context);
        LinearLayout root = new LinearLayout(options.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(options.context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button cancel = new Button(options.context);
        cancel.setText(options.textContentCancel != null ? options.textContentCancel : "Cancel");
        cancel.setOnClickListener(v -> dismiss());
        TextView title = new TextView(options.context);
        title.setGravity(Gravity.CENTER);
        title.setText(options.textContentTitle);
        Button submit = new Button(options.context);
        submit.setText(options.textContentConfirm != null ? options.textContentConfirm : "OK");
        submit.setOnClickListener(v -> {
            selected = wheel.getValue();
            if (options.optionsSelectListener != null && !items.isEmpty()) {
                // Options2 and options3 are always 0 because this stub has one wheel, and the
                // callback is skipped on an empty list; the library reports the current items of
                // all its wheels.
                options.optionsSelectListener.onOptionsSelect(selected, 0, 0, v);
            }
            dismiss();
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);
        wheel = new NumberPicker(options.context);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        root.addView(wheel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        fillWheel();
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void show() {
        if (dialog == null) build();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }
}
