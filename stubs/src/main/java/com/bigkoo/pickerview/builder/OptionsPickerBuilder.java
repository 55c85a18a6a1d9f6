// Stand-in for Android-PickerView (com.bigkoo.pickerview): configures an OptionsPickerView.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {
    public final Context context;
    public final OnOptionsSelectListener optionsSelectListener;
    public String textContentTitle;
    public String textContentCancel;
    public String textContentConfirm;
    public int textSizeContent = 18;
    public boolean isRestoreItem;
    public boolean isCenterLabel = true;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.optionsSelectListener = listener;
    }

    public OptionsPickerBuilder setTitleText(String text) {
        textContentTitle = text;
        return this;
    }

    public OptionsPickerBuilder setCancelText(String text) {
        textContentCancel = text;
        return this;
    }

    public OptionsPickerBuilder setSubmitText(String text) {
        textContentConfirm = text;
        return this;
    }

    public OptionsPickerBuilder setContentTextSize(int size) {
        textSizeContent = size;
        return this;
    }

    public OptionsPickerBuilder isRestoreItem(boolean restore) {
        isRestoreItem = restore;
        return this;
    }

    public OptionsPickerBuilder isCenterLabel(boolean center) {
        isCenterLabel = center;
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(this);
    }
}
