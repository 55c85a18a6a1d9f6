// Stand-in for XRecyclerView (com.jcodecraeer.xrecyclerview): the pull-down header with its state and last refresh time.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ArrowRefreshHeader extends LinearLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_RELEASE_TO_REFRESH = 1;
    public static final int STATE_REFRESHING = 2;
    public static final int STATE_DONE = 3;

    private final ProgressBar mProgressBar;
    private final TextView mStatusTextView;
    private final TextView mHeaderTimeView;
    private int mState = STATE_NORMAL;
    private long mLastRefreshTime;
    final int mMeasuredHeight;

    public ArrowRefreshHeader(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        mMeasuredHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        mProgressBar = new ProgressBar(context);
        int size = mMeasuredHeight / 2;
        addView(mProgressBar, new LayoutParams(size, size));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER);
        mStatusTextView = new TextView(context);
        mHeaderTimeView = new TextView(context);
        mHeaderTimeView.setVisibility(GONE);
        texts.addView(mStatusTextView);
        texts.addView(mHeaderTimeView);
        addView(texts);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        setState(STATE_NORMAL);
    }

    public void setRefreshTimeVisible(boolean show) {
        mHeaderTimeView.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Ignored here, while the library header switches its progress indicator to the given style.
     */
    public void setProgressStyle(int style) {
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        mState = state;
        mProgressBar.setVisibility(state == STATE_REFRESHING ? VISIBLE : INVISIBLE);
        switch (state) {
            case STATE_RELEASE_TO_REFRESH:
                mStatusTextView.setText(R.string.listview_header_hint_release);
                break;
            case STATE_REFRESHING:
                mStatusTextView.setText(R.string.refreshing);
                break;
            case STATE_DONE:
                mStatusTextView.setText(R.string.refresh_done);
                break;
            default:
                mStatusTextView.setText(R.string.listview_header_hint_normal);
        }
        if (mLastRefreshTime > 0) {
            mHeaderTimeView.setText(getContext().getString(R.string.listview_header_last_time) + friendlyTime(mLastRefreshTime));
        }
    }

    private String friendlyTime(long time) {
        Context c = getContext();
        long s = (System.currentTimeMillis() - time) / 1000;
        if (s < 1) return c.getString(R.string.listview_header_justnow);
        if (s < 60) return s + c.getString(R.string.listview_header_secondsago);
        if (s < 3600) return s / 60 + c.getString(R.string.listview_header_minutesago);
        if (s < 86400) return s / 3600 + c.getString(R.string.listview_header_hoursago);
        return s / 86400 + c.getString(R.string.listview_header_daysago);
    }

    public int getVisibleHeight() {
        return getLayoutParams().height;
    }

    public void setVisibleHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = Math.max(0, height);
        setLayoutParams(lp);
    }

    /** Follows the finger; past the full height it offers release-to-refresh. */
    public void onMove(float delta) {
        if (mState == STATE_REFRESHING) return;
        setVisibleHeight((int) (getVisibleHeight() + delta));
        setState(getVisibleHeight() > mMeasuredHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
    }

    /** On release: starts refreshing when pulled far enough, else folds away. */
    public boolean releaseAction() {
        boolean refresh = mState == STATE_RELEASE_TO_REFRESH;
        if (refresh) {
            setState(STATE_REFRESHING);
            // Heights are set at once here, while the library header animates to them.
            setVisibleHeight(mMeasuredHeight);
        } else if (mState != STATE_REFRESHING) {
            setVisibleHeight(0);
        }
        return refresh;
    }

    public void refreshComplete() {
        mLastRefreshTime = System.currentTimeMillis();
        setState(STATE_DONE);
        postDelayed(() -> {
            setVisibleHeight(0);
            setState(STATE_NORMAL);
        }, 200);
    }

    View getView() {
        return this;
    }
}
