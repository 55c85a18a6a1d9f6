// Stand-in for GSYVideoPlayer's TouchProgressView (com.shuyu.gsyvideoplayer): a thin seek bar that the user drags;
// it reports the position while dragging and the chosen position on release.
package com.shuyu.gsyvideoplayer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class TouchProgressView extends View {
    /** Callers use either the View/long pair or the SeekBar-like trio; every event is sent in both forms. */
    public interface OnProgressChangedListener {
        /** Released at this progress. */
        default void onProgressChanged(View progressView, long progress) {
        }

        /** Dragging, at current of max. */
        default void onProgressTouch(long current, long max) {
        }

        default void onStartTrackingTouch() {
        }

        default void onProgressChanged(int progress) {
        }

        default void onStopTrackingTouch(int progress) {
        }
    }

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long maxProgressValue = 100;
    private long progress;
    private boolean dragging;
    private OnProgressChangedListener listener;

    public TouchProgressView(Context context) {
        this(context, null);
    }

    public TouchProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundPaint.setColor(0x66FFFFFF);
        progressPaint.setColor(Color.WHITE);
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    public void setMaxProgressValue(long max) {
        maxProgressValue = max > 0 ? max : 100;
        invalidate();
    }

    public long getMaxProgressValue() {
        return maxProgressValue;
    }

    /** Ignored while the user drags, so playback updates don't fight the finger. */
    public void setProgress(long progress) {
        if (dragging) return;
        this.progress = Math.max(0, Math.min(progress, maxProgressValue));
        invalidate();
    }

    public long getProgress() {
        return progress;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0) return false;
        float x = Math.max(0, Math.min(event.getX() - getPaddingLeft(), width));
        long value = (long) (x / width * maxProgressValue);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (!dragging && listener != null) listener.onStartTrackingTouch();
                dragging = true;
                progress = value;
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onProgressTouch(progress, maxProgressValue);
                    listener.onProgressChanged((int) progress);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                progress = value;
                getParent().requestDisallowInterceptTouchEvent(false);
                if (listener != null) {
                    listener.onProgressChanged(this, progress);
                    listener.onStopTrackingTouch((int) progress);
                }
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float cy = getHeight() / 2f;
        float half = Math.max(1f, getResources().getDisplayMetrics().density);
        canvas.drawRect(left, cy - half, right, cy + half, backgroundPaint);
        float end = left + (right - left) * progress / maxProgressValue;
        canvas.drawRect(left, cy - half, end, cy + half, progressPaint);
        if (dragging) canvas.drawCircle(end, cy, half * 5, progressPaint);
    }
}
