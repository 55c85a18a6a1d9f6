package com.albetix.phone.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.albetix.phone.bean.ImpressBean;

/**
 * Impression tag: the tag's name in a rounded outline of its colour; a checked tag is filled with
 * that colour and its text turns white.
 */
public class MyTextView extends AppCompatTextView {

    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBean(ImpressBean bean) {
        setText(bean.getName());
        int color;
        try {
            color = Color.parseColor(bean.getColor());
        } catch (Exception e) {
            color = Color.GRAY;
        }
        boolean checked = bean.getCheck() == 1;
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(getResources().getDisplayMetrics().density * 12);
        background.setStroke(Math.round(getResources().getDisplayMetrics().density), color);
        background.setColor(checked ? color : Color.TRANSPARENT);
        setBackground(background);
        setTextColor(checked ? Color.WHITE : color);
    }
}
