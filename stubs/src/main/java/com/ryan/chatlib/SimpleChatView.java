// Stand-in for com.ryan.chatlib: a chat list (RecyclerView) fed through SimpleChatManager, drawing a tappable
// "new messages" marker at its bottom while unseen messages wait below.
package com.ryan.chatlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SimpleChatView<T extends BaseChatMsg, A extends BaseChatAdapter> extends RecyclerView {
    public final SimpleChatManager<T> mSimpleChatManager = new SimpleChatManager<>(this);
    private A mChatAdapter;
    private final Paint mMarkerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mMarkerRect = new RectF();

    public SimpleChatView(@NonNull Context context) {
        this(context, null);
    }

    public SimpleChatView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        mMarkerPaint.setColor(0xCC000000);
        mTextPaint.setColor(0xFFFFFFFF);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (!canScrollVertically(1)) mSimpleChatManager.onBottomReached();
            }
        });
    }

    @SuppressWarnings("unchecked")
    public SimpleChatView<T, A> setAdapter(A adapter) {
        mChatAdapter = adapter;
        mSimpleChatManager.setAdapter(adapter);
        super.setAdapter(adapter);
        return this;
    }

    public SimpleChatView<T, A> setBufferTime(int bufferTime) {
        mSimpleChatManager.setBufferTime(bufferTime);
        return this;
    }

    /** Starts delivering buffered messages; gives the list a vertical layout if it has none. */
    public void setUp() {
        if (getLayoutManager() == null) setLayoutManager(new LinearLayoutManager(getContext()));
        mSimpleChatManager.start();
    }

    public void sendSingleMsg(T msg) {
        mSimpleChatManager.add(msg);
    }

    public void clearData() {
        mSimpleChatManager.clear();
    }

    public void release() {
        mSimpleChatManager.stop();
    }

    public void runToBottom() {
        scrollToBottomNow();
        mSimpleChatManager.onBottomReached();
    }

    void scrollToBottomNow() {
        Adapter<?> adapter = getAdapter();
        if (adapter != null && adapter.getItemCount() > 0) scrollToPosition(adapter.getItemCount() - 1);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (!mSimpleChatManager.isNewMessageViewShown()) {
            mMarkerRect.setEmpty();
            return;
        }
        float d = getResources().getDisplayMetrics().density;
        String text = "↓ " + mSimpleChatManager.getUnseenCount();
        float w = mTextPaint.measureText(text) + 20 * d;
        float h = 22 * d;
        mMarkerRect.set(getPaddingLeft() + 4 * d, getHeight() - h - 4 * d, getPaddingLeft() + 4 * d + w, getHeight() - 4 * d);
        canvas.drawRoundRect(mMarkerRect, h / 2, h / 2, mMarkerPaint);
        canvas.drawText(text, mMarkerRect.centerX(), mMarkerRect.centerY() - (mTextPaint.ascent() + mTextPaint.descent()) / 2, mTextPaint);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN && mMarkerRect.contains(e.getX(), e.getY())) return true;
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!mMarkerRect.isEmpty() && mMarkerRect.contains(e.getX(), e.getY())) {
            if (e.getAction() == MotionEvent.ACTION_UP) {
                runToBottom();
                mSimpleChatManager.onNewsClick();
            }
            return true;
        }
        return super.onTouchEvent(e);
    }
}
