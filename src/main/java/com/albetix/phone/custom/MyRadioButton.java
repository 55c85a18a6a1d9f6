package com.albetix.phone.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * Follow button of a search result: doChecked shows the followed / not-followed state without a
 * tap toggling it (the state only changes once the server answers).
 */
public class MyRadioButton extends AppCompatRadioButton {

    public MyRadioButton(Context context) {
        super(context);
    }

    public MyRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void doChecked(boolean checked) {
        super.setChecked(checked);
    }

    @Override
    public void toggle() {
        // A tap only reports the click; the owner sets the state with doChecked.
    }
}
