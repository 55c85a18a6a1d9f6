/*
 * Draws a square grid of size by size circles that mirrors a pattern entry, marking chosen cells
 * as filled and turning them to the error color when the entry is flagged wrong. Colors and the
 * grid size come from XML attributes and are read once into three paints at construction.
 * onSizeChanged lays out the cell centers and radii, while updateState and clearState replace the
 * set of hit indices and the error flag and request a redraw. onDraw then picks a paint per cell
 * from that shared state.
 */
package com.albetix.phone.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.albetix.phone.R;

import java.util.ArrayList;
import java.util.List;

/*
   九宫格指示器
 */
public class PatternIndicatorView extends View {
    /**
     * Cells per row and per column, so the grid holds size times size cells.
     */
    private static final int DEFAULT_SIZE = 3;//默认网格大小(表示3*3)
    private static final int DEFAULT_NORMAL_COLOR = Color.parseColor("#333333");
    private static final int DEFAULT_HIT_COLOR = Color.parseColor("#407bff");
    private static final int DEFAULT_ERROR_COLOR = Color.parseColor("#ff4757");
    private static final int DEFAULT_FILL_COLOR = Color.parseColor("#407bff");

    private int size;
    private int normalColor;
    private int hitColor;
    private int errorColor;
    private int fillColor;

    private Paint normalPaint;
    private Paint errorPaint;
    private Paint hitPaint;

    /**
     * Rebuilt on every size change, so it stays empty until the view has been laid out and onDraw
     * draws nothing before then.
     */
    private List<Cell> cellList = new ArrayList<>();
    /**
     * Holds cell indices counted row by row from 0, and is replaced by a fresh copy in
     * updateState.
     */
    private List<Integer> hitIndexList = new ArrayList<>();
    private boolean isError = false;

    public PatternIndicatorView(Context context) {
        this(context, null);
    }

    public PatternIndicatorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PatternIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    //绘制网格
    private void drawCells(Canvas canvas) {
        for (Cell cell : cellList) {
            // Duplicate indices in the list change nothing, since only membership is checked.
            if (hitIndexList.contains(cell.index)) {
                if (isError) {
                    errorPaint.setShadowLayer(4, 0, 2, Color.parseColor("#33F44336"));
                    // Hit cells are filled and drawn 10% larger than the outlined normal cells.
                    canvas.drawCircle(cell.x, cell.y, cell.radius * 1.1f, errorPaint);
                } else {
                    hitPaint.setShadowLayer(4, 0, 2, Color.parseColor("#332196F3"));
                    canvas.drawCircle(cell.x, cell.y, cell.radius * 1.1f, hitPaint);
                }
            } else {
                normalPaint.setShadowLayer(2, 0, 1, Color.parseColor("#22000000"));
                canvas.drawCircle(cell.x, cell.y, cell.radius, normalPaint);
            }
        }
    }

    //初始化
    private void init(Context context, AttributeSet attrs) {
        setLayerType(LAYER_TYPE_HARDWARE, null);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PatternIndicatorView);
        normalColor = ta.getColor(R.styleable.PatternIndicatorView_piv_normalColor, DEFAULT_NORMAL_COLOR);
        fillColor = ta.getColor(R.styleable.PatternIndicatorView_piv_fillColor, DEFAULT_FILL_COLOR);
        hitColor = ta.getColor(R.styleable.PatternIndicatorView_piv_hitColor, DEFAULT_HIT_COLOR);
        errorColor = ta.getColor(R.styleable.PatternIndicatorView_piv_errorColor, DEFAULT_ERROR_COLOR);
        size = ta.getInt(R.styleable.PatternIndicatorView_piv_size, DEFAULT_SIZE);
        // Must come after every attribute read, because the TypedArray cannot be used once
        // recycled.
        ta.recycle();
        // 初始化
        normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        normalPaint.setStyle(Paint.Style.STROKE);
        normalPaint.setColor(normalColor);
        normalPaint.setStrokeWidth(2);

        hitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        hitPaint.setStyle(Paint.Style.FILL);
        hitPaint.setColor(fillColor);

        errorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        errorPaint.setStyle(Paint.Style.FILL);
        errorPaint.setColor(errorColor);
    }

    //初始化网格
    private void initCells(int width, int height) {
        cellList.clear();
        float miniLen = (float) Math.min(width, height);
        // The grid spans size steps of len, leaving half a step of margin on each side; at 300 by
        // 300 with size 3, len is 75, the margins are 37.5, the first center is at 75 and the
        // radius is 18.75.
        float len = miniLen / (size + 1f);
        float maxLen = len * size;
        float startLeft = (width - maxLen) / 2f;
        float startTop = (height - maxLen) / 2f;
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < size; j++) {
                // Row-major numbering, so in a 3 by 3 grid the middle row holds indices 3 to 5.
                int index = i * size + j;
                float x = len / 2f + startLeft + len * j;
                float y = len / 2f + startTop + len * i;
                Cell cell = new Cell(index, x, y, len / 4f);
                cellList.add(cell);

            }
        }
    }

    /**
     * Returns every cell to the outlined look and clears the error flag.
     */
    public void clearState() {
        hitIndexList.clear();
        isError = false;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawCells(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure modes are ignored, so the view always takes the smaller of the two offered
        // sizes for both sides and stays square.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int minLen = Math.min(widthSize, heightSize);
        setMeasuredDimension(minLen, minLen);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Cell positions depend on the final size, so they are recomputed here rather than in
        // init.
        initCells(w, h);
    }

    /**
     * Copies the list, so later changes by the caller do not affect drawing; a null list clears
     * all hits.
     */
    public void updateState(List<Integer> list, boolean isError) {
        if (list != null) {
            hitIndexList = new ArrayList<>(list);
        } else {
            hitIndexList = new ArrayList<>();
        }
        this.isError = isError;
        invalidate();
    }

    //网格数据
    public static class Cell {

        /**
         * Row-major position used to match entries in the hit list.
         */
        int index;
        float x;
        float y;
        float radius;

        public Cell(int index, float x, float y, float radius) {
            this.index = index;
            this.x = x;
            this.y = y;
            this.radius = radius;
        }
    }
}
