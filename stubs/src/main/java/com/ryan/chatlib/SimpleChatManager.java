// Stand-in for com.ryan.chatlib: buffers incoming messages and hands them to the adapter every buffer period; it
// follows the newest message while the list is at the bottom, and otherwise counts the unseen ones for the marker.
package com.ryan.chatlib;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class SimpleChatManager<T extends BaseChatMsg> {
    public interface OnNewsClickListener {
        void onNewsClick();
    }

    private final SimpleChatView<T, ?> mChatView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<T> mPending = new ArrayList<>();
    private BaseChatAdapter<T> mAdapter;
    private int mBufferTime = 100;
    private int mUnseenCount;
    private boolean mHidenNewMessageView;
    private boolean mRunning;
    private OnNewsClickListener mOnNewsClickListener;

    private final Runnable mFlush = new Runnable() {
        @Override
        public void run() {
            flush();
            if (mRunning) mHandler.postDelayed(this, mBufferTime);
        }
    };

    public SimpleChatManager(SimpleChatView<T, ?> chatView) {
        mChatView = chatView;
    }

    void setAdapter(BaseChatAdapter<T> adapter) {
        mAdapter = adapter;
    }

    void setBufferTime(int bufferTime) {
        mBufferTime = Math.max(1, bufferTime);
    }

    void start() {
        if (mRunning) return;
        mRunning = true;
        mHandler.postDelayed(mFlush, mBufferTime);
    }

    void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mFlush);
    }

    void add(T msg) {
        mPending.add(msg);
        if (!mRunning) flush();
    }

    void clear() {
        mPending.clear();
        mUnseenCount = 0;
        if (mAdapter != null && mAdapter.getItemCount() > 0) mAdapter.removeItems(0, mAdapter.getItemCount());
        mChatView.invalidate();
    }

    private void flush() {
        if (mPending.isEmpty() || mAdapter == null) return;
        boolean atBottom = !mChatView.canScrollVertically(1);
        List<T> batch = new ArrayList<>(mPending);
        mPending.clear();
        mAdapter.addItemList(batch);
        if (atBottom) {
            mChatView.scrollToBottomNow();
        } else {
            mUnseenCount += batch.size();
            mChatView.invalidate();
        }
    }

    void onBottomReached() {
        mUnseenCount = 0;
        mChatView.invalidate();
    }

    int getUnseenCount() {
        return mUnseenCount;
    }

    boolean isNewMessageViewShown() {
        return !mHidenNewMessageView && mUnseenCount > 0;
    }

    /** Hides or allows the "new messages" marker. */
    public void setHidenNewMessageView(boolean hiden) {
        mHidenNewMessageView = hiden;
        mChatView.invalidate();
    }

    public void setOnNewsClickListener(OnNewsClickListener listener) {
        mOnNewsClickListener = listener;
    }

    void onNewsClick() {
        if (mOnNewsClickListener != null) mOnNewsClickListener.onNewsClick();
    }
}
