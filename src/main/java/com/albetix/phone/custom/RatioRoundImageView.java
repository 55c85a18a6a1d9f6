/*
 * A QMUIRadiusImageView2 with the same ratio sizing as RatioImageView: its height is forced to
 * width times ri_ratio, which defaults to 1.
 */
package com.albetix.phone.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.albetix.phone.R;

public class RatioRoundImageView extends QMUIRadiusImageView2 {
    private float mRatio;
    public RatioRoundImageView(Context context) {
        this(context,null);
    }

    public RatioRoundImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RatioRoundImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // It reuses RatioImageView's styleable, so both views read the same ri_ratio attribute.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView);
        mRatio = typedArray.getFloat(R.styleable.RatioImageView_ri_ratio, 1);
        typedArray.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is set to exactly width × ratio, truncated. For example, width 720 with ratio
        // 1.5 gives 1080.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(widthMeasureSpec) * mRatio), MeasureSpec.EXACTLY));
    }
}
