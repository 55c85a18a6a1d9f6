package com.albetix.phone.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Card of a home list (cover, avatar, name, distance): dims slightly while pressed so the tap is
 * visible.
 */
public class HomeListItemLayout extends LinearLayout {

    public HomeListItemLayout(Context context) {
        super(context);
    }

    public HomeListItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        setAlpha(pressed ? 0.8f : 1f);
    }
}
