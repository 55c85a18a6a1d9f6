// Stand-in for SmoothRefreshLayout's decorations (me.dkzwm.widget.decoration): a solid color divider line.
package me.dkzwm.widget.decoration.divider;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class ColorDivider {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mDividerSize;

    public ColorDivider(int color) {
        this(color, 1);
    }

    public ColorDivider(int color, int dividerSize) {
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
        mDividerSize = dividerSize;
    }

    public int getDividerSize() {
        return mDividerSize;
    }

    public void draw(Canvas canvas, Rect rect) {
        canvas.drawRect(rect, mPaint);
    }
}
