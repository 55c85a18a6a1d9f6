package com.albetix.phone.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * One half of a PK split screen: as tall as 4/3 of its width.
 */
public class MyFrameLayout4 extends FrameLayout {

    public MyFrameLayout4(Context context) {
        super(context);
    }

    public MyFrameLayout4(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(width * 4 / 3, MeasureSpec.EXACTLY));
    }
}
