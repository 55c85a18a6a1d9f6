// Stand-in for the zhpan indicator (com.zhpan.indicator): measures and draws an indicator's sliders (dots, or
// rounded bars for the dash/round-rect styles), the current one in the checked color.
package com.zhpan.indicator.drawer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.zhpan.indicator.option.IndicatorOptions;

public class DrawerProxy {
    public static class MeasureResult {
        private final int measureWidth;
        private final int measureHeight;

        public MeasureResult(int measureWidth, int measureHeight) {
            this.measureWidth = measureWidth;
            this.measureHeight = measureHeight;
        }

        public int getMeasureWidth() {
            return measureWidth;
        }

        public int getMeasureHeight() {
            return measureHeight;
        }
    }

    private IndicatorOptions options;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public DrawerProxy(IndicatorOptions options) {
        this.options = options;
    }

    public void setIndicatorOptions(IndicatorOptions options) {
        this.options = options;
    }

    private boolean round() {
        return options.getIndicatorStyle() == 0;
    }

    private float itemHeight() {
        return round() ? Math.max(options.getNormalSliderWidth(), options.getCheckedSliderWidth()) : options.getSliderHeight();
    }

    public MeasureResult onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int n = options.getPageSize();
        if (n <= 1) return new MeasureResult(0, 0);
        float width = (n - 1) * (options.getNormalSliderWidth() + options.getSliderGap()) + options.getCheckedSliderWidth();
        return new MeasureResult((int) Math.ceil(width), (int) Math.ceil(itemHeight()));
    }

    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    /**
     * Neither the slide mode nor the slide progress is read here, so every slide mode looks like
     * the normal one and the checked slider jumps when a page is selected; the library's smooth,
     * worm, scale and color modes animate with the scroll.
     */
    public void onDraw(Canvas canvas) {
        int n = options.getPageSize();
        if (n <= 1) return;
        float x = 0;
        float h = itemHeight();
        for (int i = 0; i < n; i++) {
            boolean checked = i == options.getCurrentPosition();
            float w = checked ? options.getCheckedSliderWidth() : options.getNormalSliderWidth();
            paint.setColor(checked ? options.getCheckedSliderColor() : options.getNormalSliderColor());
            if (round()) {
                canvas.drawCircle(x + w / 2, h / 2, w / 2, paint);
            } else {
                rect.set(x, 0, x + w, h);
                canvas.drawRoundRect(rect, h / 2, h / 2, paint);
            }
            x += w + options.getSliderGap();
        }
    }
}
