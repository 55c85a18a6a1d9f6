/*
 * A View that takes up exactly the status bar height reported by ScreenDimenUtil and is painted
 * with a color from its bgColor XML attribute, transparent by default. The height is fixed both in
 * the view's own layout params and in onMeasure, so the parent's height spec never applies.
 */
package com.albetix.phone.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.albetix.phone.R;

public class StatusBarHeightView extends View {

    int bgColor;


    public StatusBarHeightView(Context context) {
        this(context, null);
    }

    public StatusBarHeightView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusBarHeightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StatusBarHeightView);
        // The color has to be read before init, because init sets it as the background.
        bgColor = a.getColor(R.styleable.StatusBarHeightView_StatusBarHeightView_bgColor,Color.TRANSPARENT);
        a.recycle();
        init();
    }

    private int getStatusBarHeight(Context context) {
        return ScreenDimenUtil.getInstance().getStatusBarHeight();
    }

    private void init() {
        int h = getStatusBarHeight(getContext());
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
        // Inflation or addView can replace these params, but onMeasure still forces the height.
        setLayoutParams(lp);
        setBackgroundColor(bgColor);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = getStatusBarHeight(getContext());
        // The width is the width spec's size whatever its mode, and the height ignores the spec
        // completely.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), h);
    }
}
