/*
 * Keeps its own copy of the winning lines and, on each draw, splits the view into a 3x3 grid. It
 * builds one path per line from the line's cell indices and strokes it in a colour chosen by the
 * line's place in the list.
 */
package com.albetix.phone.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.albetix.phone.bean.WinPosListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Overlay of the slot machine's 3x3 window (three reels, three rows): draws each winning line
 * through the centres of its cells, cell n being row n / 3, reel n % 3.
 */
public class LaBaLineView extends View {

    /**
     * Colours repeat by line index: the sixth line (index 5) gets the first colour again.
     */
    private static final int[] COLORS = {Color.parseColor("#FFD600"), Color.parseColor("#FF1744"),
            Color.parseColor("#00E676"), Color.parseColor("#2979FF"), Color.parseColor("#D500F9")};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final List<WinPosListBean> mLines = new ArrayList<>();

    public LaBaLineView(Context context) {
        this(context, null);
    }

    public LaBaLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    /**
     * Replaces the previous lines; null clears the overlay, and invalidate redraws with the new
     * set.
     */
    public void setResultDatas(List<WinPosListBean> winPosList) {
        mLines.clear();
        if (winPosList != null) {
            mLines.addAll(winPosList);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellW = getWidth() / 3f;
        float cellH = getHeight() / 3f;
        for (int i = 0; i < mLines.size(); i++) {
            List<Integer> pos = mLines.get(i).getPos();
            // A line without cells is skipped but still uses up its colour slot, since the colour
            // comes from i.
            if (pos == null || pos.isEmpty()) {
                continue;
            }
            mPath.reset();
            for (int j = 0; j < pos.size(); j++) {
                int cell = pos.get(j);
                // Example: cell 5 is reel 5 % 3 = 2 and row 5 / 3 = 1, so the point sits 2.5 cell
                // widths across and 1.5 cell heights down.
                float x = (cell % 3 + 0.5f) * cellW;
                float y = (cell / 3 + 0.5f) * cellH;
                if (j == 0) {
                    mPath.moveTo(x, y);
                } else {
                    mPath.lineTo(x, y);
                }
            }
            mPaint.setColor(COLORS[i % COLORS.length]);
            canvas.drawPath(mPath, mPaint);
        }
    }
}
