// Stand-in for the zhpan indicator (com.zhpan.indicator): the default indicator, drawn by DrawerProxy.
package com.zhpan.indicator;

import android.content.Context;
import android.graphics.Canvas;

import com.zhpan.indicator.base.BaseIndicatorView;
import com.zhpan.indicator.drawer.DrawerProxy;
import com.zhpan.indicator.option.AttrsController;
import com.zhpan.indicator.option.IndicatorOptions;

public class IndicatorView extends BaseIndicatorView {
    private DrawerProxy mDrawerProxy;

    /**
     * Only this Context constructor exists, so unlike the library's view, it cannot be inflated
     * from XML with an AttributeSet.
     */
    public IndicatorView(Context context) {
        super(context);
        AttrsController.initAttrs(context, null, mIndicatorOptions);
        mDrawerProxy = new DrawerProxy(mIndicatorOptions);
    }

    @Override
    public void setIndicatorOptions(IndicatorOptions options) {
        super.setIndicatorOptions(options);
        mDrawerProxy.setIndicatorOptions(options);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        DrawerProxy.MeasureResult r = mDrawerProxy.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(r.getMeasureWidth(), r.getMeasureHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mDrawerProxy.onDraw(canvas);
    }
}
