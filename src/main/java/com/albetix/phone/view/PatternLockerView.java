/*
 * Draws a square grid of circular cells that the user links by dragging a finger, records the
 * order in which cells are touched, and animates a switch between a normal look and an error look.
 * onSizeChanged builds the cell list together with parallel lists of per-cell scales and
 * animators. Touch events then append cell indexes to the hit list and tell the listener about the
 * start, each new cell, completion and clearing. onDraw reads the hit list, the last touch point,
 * the error flag and the shared animation progress, then paints the cells and the connecting
 * lines. After the finger lifts, touches are ignored until clearHitState runs: a second later when
 * auto clean is on, or whenever the owner calls it.
 */
package com.albetix.phone.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.Nullable;

import com.albetix.phone.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Custom view whose owner calls updateStatus after judging a finished pattern, and calls
 * clearHitState to accept a new one.
 */
public class PatternLockerView extends View {

    private static final int DEFAULT_NORMAL_COLOR = Color.parseColor("#333333");
    private static final int DEFAULT_HIT_COLOR = Color.parseColor("#407bff");
    private static final int DEFAULT_ERROR_COLOR = Color.parseColor("#ff4757");
    private static final int DEFAULT_FILL_COLOR = Color.parseColor("#407bff");
    private static final float DEFAULT_LINE_WIDTH = 8f;
    private static final int DEFAULT_SIZE = 3;
    private static final boolean DEFAULT_ENABLE_AUTO_CLEAN = true;
    private static final long ANIMATION_DURATION = 800; //状态切换动画持续时间(毫秒)
    private static final long CELL_ANIMATION_DURATION = 500; //单元格动画持续时间(毫秒)

    private Paint normalPaint;
    private Paint hitPaint;
    private Paint errorPaint;
    private Paint linePaint;
    /**
     * Reused for every frame and rebuilt from the hit list inside drawLines.
     */
    private Path linePath = new Path();
    private OnPatternChangeListener listener;

    /**
     * Filled row by row, so each cell's index equals its position in this list; other code indexes
     * cellScales and cellAnimators by cell index and relies on that.
     */
    private List<Cell> cellList = new ArrayList<>();
    /**
     * Cell indexes in the order the finger reached them; handleTouchEvent never adds an index
     * twice.
     */
    private List<Integer> hitIndexList = new ArrayList<>();

    /**
     * Last pointer position, used to draw the trailing segment from the last hit cell to the
     * finger while the pattern is unfinished.
     */
    private float touchX;
    private float touchY;
    private float lineWidth;
    private int normalColor;
    private int hitColor;
    private int errorColor;
    private int fillColor;
    private int size; // 宫格size*size
    private boolean isError = false; //用户的手势是否错误
    private boolean enableAutoClean; //是否当手势绘制完成后自动清除
    private boolean isComplete = false; //用户是否已经绘制完成了手势
    /**
     * Runs from 0 to 1 during a status animation and stays at 1 otherwise, so the at-rest drawing
     * uses the end values of every interpolated formula.
     */
    private float animationProgress = 1f;
    /**
     * True from updateStatus until the status animator ends; it selects the blended colours and
     * blocks further status changes.
     */
    private boolean isAnimating = false;
    private ValueAnimator statusAnimator;
    /**
     * Parallel to cellList: one scale and one animator slot per cell, both rebuilt in initCells.
     */
    private List<ValueAnimator> cellAnimators = new ArrayList<>();
    private List<Float> cellScales = new ArrayList<>();

    public PatternLockerView(Context context) {
        this(context, null);
    }

    public PatternLockerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PatternLockerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Linear per-channel mix, alpha included: progress 0 gives color1 and progress 1 gives color2.
     * For example, channel values 0 and 200 at progress 0.25 give 0*0.75 + 200*0.25 = 50.
     */
    private int blendColors(int color1, int color2, float progress) {
        float inverse = 1f - progress;
        int a = (int)(Color.alpha(color1) * inverse + Color.alpha(color2) * progress);
        int r = (int)(Color.red(color1) * inverse + Color.red(color2) * progress);
        int g = (int)(Color.green(color1) * inverse + Color.green(color2) * progress);
        int b = (int)(Color.blue(color1) * inverse + Color.blue(color2) * progress);
        return Color.argb(a, r, g, b);
    }

    /**
     * Hit cells get a stroked ring, a filled inner circle and, during a status animation, a fading
     * pulse ring, all sized by cell radius, per-cell scale and animation progress. Unhit cells get
     * a fixed outline and a small dot.
     */
    private void drawCells(Canvas canvas) {
        for (int i = 0; i < cellList.size(); i++) {
            Cell cell = cellList.get(i);
            // Scale is 1 until startCellAnimation runs for this cell; after that it settles at
            // 1.05 until clearHitState resets it.
            float scale = cellScales.get(i);

            if (hitIndexList.contains(cell.index)) {
                if (isError) {
                    // At rest progress is 1, so the ring is drawn with alpha 100 at 1.1 times the
                    // radius and the inner circle at 0.5 times the radius. At the start of a
                    // switch these are alpha 0, 1.0 and 0.4.
                    int alphaProgress = (int) (100 * animationProgress);
                    float radiusMultiplier = 1 + (0.1f * animationProgress);
                    float scaledRadius = cell.radius * radiusMultiplier * scale;
                    float innerCircleRadius = cell.radius * (0.4f + 0.1f * animationProgress) * scale;

                    int errorColorFinal = DEFAULT_ERROR_COLOR;
                    int errorGlowColor = Color.parseColor("#80ff4757");

                    // While animating into the error state, the colours move from the hit constant
                    // to the error constant, so the ring does not jump from blue to red.
                    if (isAnimating) {
                        errorColorFinal = blendColors(DEFAULT_HIT_COLOR, DEFAULT_ERROR_COLOR, animationProgress);
                        errorGlowColor = blendColors(Color.parseColor("#80407bff"), Color.parseColor("#80ff4757"), animationProgress);
                    }

                    // 错误状态的渐变圆形
                    Paint errorGradientPaint = new Paint(errorPaint);
                    errorGradientPaint.setStyle(Paint.Style.STROKE);
                    errorGradientPaint.setStrokeWidth(2 * scale);
                    errorGradientPaint.setColor(errorColorFinal);
                    // Set after setColor, so this replaces the alpha that came with the colour.
                    errorGradientPaint.setAlpha(alphaProgress);
                    errorGradientPaint.setShadowLayer(8 * animationProgress * scale, 0, 0, errorGlowColor);

                    canvas.drawCircle(cell.x, cell.y, scaledRadius, errorGradientPaint);

                    // 绘制内部填充
                    Paint insidePaint = new Paint(errorPaint);
                    insidePaint.setShadowLayer(4 * animationProgress * scale, 0, 0, errorGlowColor);

                    if (isAnimating) {
                        insidePaint.setColor(blendColors(DEFAULT_HIT_COLOR, DEFAULT_ERROR_COLOR, animationProgress));
                    }

                    canvas.drawCircle(cell.x, cell.y, innerCircleRadius, insidePaint);

                    // 添加错误状态的脉冲效果
                    if (isAnimating) {
                        Paint pulsePaint = new Paint(errorGradientPaint);
                        pulsePaint.setAlpha((int)(50 * (1 - animationProgress)));
                        float pulseRadius = cell.radius * (1.1f + 0.2f * animationProgress) * scale;
                        canvas.drawCircle(cell.x, cell.y, pulseRadius, pulsePaint);
                    }
                } else {
                    // Mirrors the error branch, with the blend running from the error constant
                    // back to the hit constant.
                    int alphaProgress = (int) (100 * animationProgress);
                    float radiusMultiplier = 1 + (0.1f * animationProgress);
                    float scaledRadius = cell.radius * radiusMultiplier * scale;
                    float innerCircleRadius = cell.radius * (0.4f + 0.1f * animationProgress) * scale;

                    int forwardGlow = DEFAULT_HIT_COLOR;
                    int glowColor = Color.parseColor("#80407bff");

                    if (isAnimating) {
                        forwardGlow = blendColors(DEFAULT_ERROR_COLOR, DEFAULT_HIT_COLOR, animationProgress);
                        glowColor = blendColors(Color.parseColor("#80ff4757"), Color.parseColor("#80407bff"), animationProgress);
                    }

                    // 正确状态的渐变圆形
                    Paint hitGradientPaint = new Paint(hitPaint);
                    hitGradientPaint.setStyle(Paint.Style.STROKE);
                    hitGradientPaint.setStrokeWidth(2 * scale);
                    hitGradientPaint.setColor(forwardGlow);
                    hitGradientPaint.setAlpha(alphaProgress);
                    hitGradientPaint.setShadowLayer(8 * animationProgress * scale, 0, 0, glowColor);

                    canvas.drawCircle(cell.x, cell.y, scaledRadius, hitGradientPaint);

                    // 绘制内部填充
                    Paint insidePaint = new Paint(hitPaint);
                    insidePaint.setShadowLayer(4 * animationProgress * scale, 0, 0, glowColor);

                    if (isAnimating) {
                        insidePaint.setColor(blendColors(DEFAULT_ERROR_COLOR, DEFAULT_HIT_COLOR, animationProgress));
                    }

                    canvas.drawCircle(cell.x, cell.y, innerCircleRadius, insidePaint);

                    if (isAnimating) {
                        Paint pulsePaint = new Paint(hitGradientPaint);
                        pulsePaint.setAlpha((int)(50 * (1 - animationProgress)));
                        float pulseRadius = cell.radius * (1.1f + 0.2f * animationProgress) * scale;
                        canvas.drawCircle(cell.x, cell.y, pulseRadius, pulsePaint);
                    }
                }
            } else {
                // 绘制默认状态的宫格样式
                Paint outlinePaint = new Paint();
                outlinePaint.setAntiAlias(true);
                outlinePaint.setStyle(Paint.Style.STROKE);
                outlinePaint.setStrokeWidth(1.5f);
                outlinePaint.setColor(Color.parseColor("#80FFFFFF"));
                canvas.drawCircle(cell.x, cell.y, cell.radius * 0.9f, outlinePaint);

                Paint innerPaint = new Paint();
                innerPaint.setAntiAlias(true);
                innerPaint.setColor(Color.parseColor("#CCFFFFFF"));
                canvas.drawCircle(cell.x, cell.y, cell.radius * 0.25f, innerPaint);
            }
        }
    }

    /**
     * Builds one path through the centres of the hit cells in order, with a copy shifted down by
     * up to 1.5 px as a soft shadow. It strokes the path with state-dependent colour, width and
     * alpha, then marks the midpoint of each segment with a dot.
     */
    private void drawLines(Canvas canvas) {
        if (hitIndexList.size() > 0) {
            Paint shadowPaint = new Paint(linePaint);
            shadowPaint.setColor(Color.parseColor("#22000000")); // 轻微阴影
            shadowPaint.setStyle(Paint.Style.STROKE);
            shadowPaint.setStrokeWidth(lineWidth * 1.5f);
            shadowPaint.setAlpha((int)(60 * animationProgress));

            // The path field persists between frames; without this reset each frame would append
            // to the previous frame's segments.
            linePath.reset();

            Path shadowPath = new Path();

            for (int i = 0; i < hitIndexList.size(); i++) {
                int currentIndex = hitIndexList.get(i);
                Cell currentCell = cellList.get(currentIndex);

                if (i == 0) {
                    linePath.moveTo(currentCell.x, currentCell.y);
                    shadowPath.moveTo(currentCell.x, currentCell.y + 1.5f * animationProgress);
                } else {
                    linePath.lineTo(currentCell.x, currentCell.y);
                    shadowPath.lineTo(currentCell.x, currentCell.y + 1.5f * animationProgress);
                }
            }

            // 如果用户未完成绘制，添加到触摸点的线
            if (!isComplete && hitIndexList.size() > 0) {
                int lastIndex = hitIndexList.get(hitIndexList.size() - 1);
                Cell lastCell = cellList.get(lastIndex);

                linePath.lineTo(touchX, touchY);
                shadowPath.lineTo(touchX, touchY + 1.5f * animationProgress);
            }

            // 绘制阴影
            canvas.drawPath(shadowPath, shadowPaint);

            // 根据状态计算连线的颜色、阴影、线宽和透明度
            int lineColor, shadowColor, alpha;
            float strokeWidth;
            float shadowRadius = 3;

            // The animated formulas end on the at-rest values of the state being entered. Error
            // goes from alpha 255 and width 1.0x to alpha 200 and width 1.1x; normal runs the
            // other way. So nothing jumps when isAnimating turns false.
            if (isError) {
                if (isAnimating) {
                    // 从正常颜色到错误颜色过渡
                    lineColor = blendColors(hitColor, errorColor, animationProgress);
                    shadowColor = blendColors(Color.parseColor("#55407bff"), Color.parseColor("#55ff4757"), animationProgress);

                    // 错误动画效果 - 阴影变化
                    shadowRadius = 3 * animationProgress;
                    // 错误动画效果 - 线宽变化
                    strokeWidth = lineWidth * (1 + 0.1f * animationProgress);
                    // 错误动画效果 - 透明度变化
                    alpha = (int) (255 - 55 * animationProgress);
                } else {
                    // 错误状态的颜色
                    lineColor = errorColor;
                    shadowColor = Color.parseColor("#55ff4757");
                    strokeWidth = lineWidth * 1.1f;
                    alpha = 200;
                }
            } else {
                if (isAnimating) {
                    // 从错误颜色到正常颜色过渡
                    lineColor = blendColors(errorColor, hitColor, animationProgress);
                    shadowColor = blendColors(Color.parseColor("#55ff4757"), Color.parseColor("#55407bff"), animationProgress);

                    // 正常动画效果 - 阴影变化
                    shadowRadius = 3 * animationProgress;
                    // 正常动画效果 - 线宽变化
                    strokeWidth = lineWidth * (1.1f - 0.1f * animationProgress);
                    // 正常动画效果 - 透明度变化
                    alpha = (int) (200 + 55 * animationProgress);
                } else {
                    // 正常状态的颜色
                    lineColor = hitColor;
                    shadowColor = Color.parseColor("#55407bff");
                    strokeWidth = lineWidth;
                    alpha = 255;
                }
            }

            // Copied from linePaint so the round caps and joins carry over.
            Paint statePaint = new Paint(linePaint);
            statePaint.setColor(lineColor);
            statePaint.setAlpha(alpha);
            statePaint.setStrokeWidth(strokeWidth);
            statePaint.setShadowLayer(shadowRadius, 0, 1.5f * animationProgress, shadowColor);

            canvas.drawPath(linePath, statePaint);

            // 在相邻连接点之间的中点绘制小圆点
            if (!isError || isAnimating) {
                Paint circleDotPaint = new Paint(statePaint);
                circleDotPaint.setStyle(Paint.Style.FILL);
                if (isAnimating) {
                    if (isError) {
                        circleDotPaint.setColor(blendColors(hitColor, errorColor, animationProgress));
                        circleDotPaint.setAlpha((int)(80 * (1 - animationProgress)));
                    } else {
                        circleDotPaint.setColor(blendColors(errorColor, hitColor, animationProgress));
                        circleDotPaint.setAlpha((int)(80 * animationProgress));
                    }
                } else {
                    circleDotPaint.setColor(hitColor);
                    circleDotPaint.setAlpha(80);
                }

                // One dot per consecutive pair of hits, so a pattern of n cells gets n - 1 dots.
                for (int i = 0; i < hitIndexList.size() - 1; i++) {
                    int currentIndex = hitIndexList.get(i);
                    int nextIndex = hitIndexList.get(i + 1);

                    Cell currentCell = cellList.get(currentIndex);
                    Cell nextCell = cellList.get(nextIndex);

                    // 计算中点
                    float midX = (currentCell.x + nextCell.x) / 2;
                    float midY = (currentCell.y + nextCell.y) / 2;

                    // 绘制中点圆点
                    float dotRadius = lineWidth * 0.7f;
                    if (isAnimating) {
                        if (isError) {
                            dotRadius *= (1 - 0.5f * animationProgress);
                        } else {
                            dotRadius *= (0.5f + 0.5f * animationProgress);
                        }
                    }
                    canvas.drawCircle(midX, midY, dotRadius, circleDotPaint);
                }
            }
        }
    }

    /**
     * Adds the first cell in grid order that contains the touch point and is not yet hit, starts
     * its bounce animation, and sends the listener a copy of the hit list.
     */
    private void handleTouchEvent(MotionEvent event) {
        for (Cell cell : cellList) {
            if (cell.contains(event.getX(), event.getY()) && !hitIndexList.contains(cell.index)) {
                hitIndexList.add(cell.index);

                // 添加单元格点击动画
                startCellAnimation(cell.index);

                if (listener != null) {
                    listener.onChange(this, new ArrayList<>(hitIndexList));
                }
                // At most one cell is added per event, so each MotionEvent can extend the pattern
                // by no more than one cell.
                break;
            }
        }
    }

    /**
     * Reads the styleable attributes, falling back to the defaults above, then builds the shared
     * paints that the draw methods copy and adjust.
     */
    private void init(Context context, AttributeSet attrs) {
        setLayerType(LAYER_TYPE_HARDWARE, null);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PatternLockerView);
        normalColor = typedArray.getColor(R.styleable.PatternLockerView_plv_normalColor, DEFAULT_NORMAL_COLOR);
        hitColor = typedArray.getColor(R.styleable.PatternLockerView_plv_hitColor, DEFAULT_HIT_COLOR);
        errorColor = typedArray.getColor(R.styleable.PatternLockerView_plv_errorColor, DEFAULT_ERROR_COLOR);
        fillColor = typedArray.getColor(R.styleable.PatternLockerView_plv_fillColor, DEFAULT_FILL_COLOR);
        lineWidth = typedArray.getDimension(R.styleable.PatternLockerView_plv_lineWidth, DEFAULT_LINE_WIDTH);
        size = typedArray.getInt(R.styleable.PatternLockerView_plv_size, DEFAULT_SIZE);
        enableAutoClean = typedArray.getBoolean(R.styleable.PatternLockerView_plv_enableAutoClean, DEFAULT_ENABLE_AUTO_CLEAN);
        // Must come after the last attribute read, since the TypedArray cannot be used once
        // recycled.
        typedArray.recycle();

        // 创建画笔
        normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        normalPaint.setStyle(Paint.Style.STROKE);
        normalPaint.setColor(normalColor);
        normalPaint.setStrokeWidth(lineWidth);

        hitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        hitPaint.setStyle(Paint.Style.FILL);
        hitPaint.setColor(fillColor);

        errorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        errorPaint.setStyle(Paint.Style.FILL);
        errorPaint.setColor(errorColor);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(hitColor);
        linePaint.setStrokeWidth(lineWidth);
        // Round caps and joins make consecutive segments meet without visible corners.
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
    }

    /**
     * Lays the grid out centred in the view, with size + 1 cell widths across the shorter side.
     * For example, 400x400 with size 3 gives cellSize 100, radius 25, gridWidth 300 and startX 50,
     * so cell 0 is centred at (100, 100) and cell 5 (row 1, column 2) at (300, 200).
     */
    private void initCells(int width, int height) {
        cellList.clear();
        cellScales.clear();
        cellAnimators.clear();

        float squareSize = Math.min(width, height);
        float cellSize = squareSize / (this.size + 1);
        float radius = cellSize / 4;

        float gridWidth = this.size * cellSize;
        float startX = (width - gridWidth) / 2;
        float startY = (height - gridWidth) / 2;

        for (int i = 0; i < this.size; i++) {
            for (int j = 0; j < this.size; j++) {
                float cellX = startX + j * cellSize + cellSize / 2;
                float cellY = startY + i * cellSize + cellSize / 2;
                // Row-major index: row i, column j becomes i * size + j.
                Cell c = new Cell(i * this.size + j, cellX, cellY, radius);
                cellList.add(c);
                cellScales.add(1f); // 初始缩放比例
                cellAnimators.add(null); // 初始没有动画
            }
        }
    }

    /**
     * Replaces any running bounce for this cell with a new one, writing each animated value into
     * cellScales and redrawing.
     */
    private void startCellAnimation(int index) {
        if (cellAnimators.get(index) != null && cellAnimators.get(index).isRunning()) {
            cellAnimators.get(index).cancel();
        }

        // Scales up to 1.1, then eases back to 1.05 over 500 ms; the last value stays in
        // cellScales after the animator finishes.
        ValueAnimator scaleAnimator = ValueAnimator.ofFloat(1.0f, 1.1f, 1.05f);
        scaleAnimator.setDuration(CELL_ANIMATION_DURATION);
        scaleAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleAnimator.addUpdateListener(animation -> {
            cellScales.set(index, (Float) animation.getAnimatedValue());
            invalidate();
        });
        scaleAnimator.start();
        // Kept so a later call or clearHitState can cancel it.
        cellAnimators.set(index, scaleAnimator);
    }

    /**
     * Returns the view to its idle state, directly and without a status animation. It clears the
     * error and complete flags and the hits, stops the cell bounces, resets scales to 1 and tells
     * the listener.
     */
    public void clearHitState() {
        isError = false;
        isComplete = false;
        hitIndexList.clear();

        for (int i = 0; i < cellAnimators.size(); i++) {
            ValueAnimator animator = cellAnimators.get(i);
            if (animator != null && animator.isRunning()) {
                animator.cancel();
            }
            // Runs for every cell, not only running ones, because finished bounces leave a scale
            // of 1.05 behind.
            cellScales.set(i, 1.0f);
        }

        if (listener != null) {
            listener.onClear(this);
        }
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawCells(canvas);
        drawLines(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 确保view是正方形
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // This local is the side length in pixels, not the grid dimension held in the size field.
        int size = Math.min(width, height);
        setMeasuredDimension(size, size);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        initCells(w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // After a finger lift, the pattern stays frozen until clearHitState resets isComplete.
        if (isComplete) {
            return super.onTouchEvent(event);
        }

        touchX = event.getX();
        touchY = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 重置所有状态
                isError = false;
                hitIndexList.clear();

                // 通知开始绘制
                if (listener != null) {
                    listener.onStart(this);
                }

                handleTouchEvent(event);
                break;

            case MotionEvent.ACTION_MOVE:
                handleTouchEvent(event);
                break;

            case MotionEvent.ACTION_UP:
                // Set before onComplete so the listener, and the frame redrawn below, see a
                // finished pattern without the trailing segment.
                isComplete = true;

                if (listener != null) {
                    listener.onComplete(this, new ArrayList<>(hitIndexList));
                }

                if (enableAutoClean) {
                    // Runs clearHitState one second after the lift; with auto clean off, the owner
                    // must call it before a new pattern can be drawn.
                    postDelayed(this::clearHitState, 1000);
                }
                break;

            default:
                break;
        }

        invalidate();
        return true;
    }

    public void setOnPatternChangedListener(OnPatternChangeListener onPatternChangeListener) {
        this.listener = onPatternChangeListener;
    }

    /**
     * Switches between the normal and error looks with an 800 ms animation of animationProgress
     * from 0 to 1. Calls that would not change the state, or that arrive while an animation is
     * running, are ignored.
     */
    public void updateStatus(boolean isError) {
        // 如果状态并未改变或动画正在进行，则不执行动画
        if (this.isError == isError || isAnimating) {
            return;
        }

        this.isError = isError;

        // 如果动画已经在运行，则取消它
        if (statusAnimator != null && statusAnimator.isRunning()) {
            statusAnimator.cancel();
        }

        // 重置动画进度值
        animationProgress = 0f;
        isAnimating = true;

        // 创建新的动画
        statusAnimator = ValueAnimator.ofFloat(0f, 1f);
        statusAnimator.setDuration(ANIMATION_DURATION);
        statusAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        statusAnimator.addUpdateListener(animation -> {
            animationProgress = (float) animation.getAnimatedValue();
            invalidate();
        });

        // onAnimationEnd also fires on cancel, so both paths leave the view at rest with progress
        // 1.
        statusAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = false;
                animationProgress = 1f;
                invalidate();
            }
        });

        statusAnimator.start();
    }

    /**
     * onStart comes on finger down, onChange after each added cell, onComplete on finger up, and
     * onClear from clearHitState. The lists passed are copies, not the view's own list.
     */
    public interface OnPatternChangeListener {
        void onChange(PatternLockerView view, List<Integer> hitIndexList);
        void onStart(PatternLockerView view);
        void onClear(PatternLockerView view);
        void onComplete(PatternLockerView view, List<Integer> hitIndexList);
    }

    /**
     * Position, radius and row-major index of one grid cell, set in initCells.
     */
    public static class Cell {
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

        /**
         * Hit radius is 1.5 times the drawn radius. Since radius is a quarter of the cell spacing,
         * that is 0.375 of the spacing (37.5 px for spacing 100), so the hit zones of neighbouring
         * cells do not overlap.
         */
        public boolean contains(float touchX, float touchY) {
            // 使用距离公式判断点是否在1.5倍半径的范围内
            return Math.sqrt(Math.pow(x - touchX, 2) + Math.pow(y - touchY, 2)) < radius * 1.5;
        }
    }
}
