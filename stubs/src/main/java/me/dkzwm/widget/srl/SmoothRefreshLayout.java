// Stand-in for SmoothRefreshLayout (me.dkzwm.widget.srl): wraps one content view; pulling it down past the header
// height refreshes, pulling it up (or reaching the end with auto load-more) loads more, and the listeners hear it.
package me.dkzwm.widget.srl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.extra.IRefreshView;
import me.dkzwm.widget.srl.indicator.IIndicator;

public class SmoothRefreshLayout extends ViewGroup implements IIndicator {
    public static final byte SR_STATUS_INIT = 1;
    public static final byte SR_STATUS_PREPARE = 2;
    public static final byte SR_STATUS_REFRESHING = 3;
    public static final byte SR_STATUS_LOADING_MORE = 4;
    public static final byte SR_STATUS_COMPLETE = 5;

    public interface OnRefreshListener {
        void onRefreshing();

        default void onLoadingMore() {
        }
    }

    public interface OnUIPositionChangedListener {
        void onChanged(byte status, IIndicator indicator);
    }

    private final RefreshView mHeader;
    private final RefreshView mFooter;
    private View mContent;
    private OnRefreshListener mRefreshListener;
    private final List<OnUIPositionChangedListener> mPositionListeners = new ArrayList<>();
    private byte mStatus = SR_STATUS_INIT;
    private int mOffset;
    private float mLastY;
    private float mDownX;
    private float mDownY;
    private boolean mDragging;
    private final int mTouchSlop;
    private boolean mDisableRefresh;
    private boolean mDisableLoadMore;
    private boolean mDisablePerformLoadMore;
    private boolean mEnableAutoLoadMore;
    private boolean mEnableNoMoreData;
    private boolean mEnableOverScroll = true;
    private boolean mEnableOldTouchHandling;
    private boolean mDisableWhenAnotherDirectionMove;

    private static class RefreshView extends FrameLayout implements IRefreshView {
        RefreshView(Context context) {
            super(context);
            ProgressBar progress = new ProgressBar(context);
            int size = (int) (28 * context.getResources().getDisplayMetrics().density);
            addView(progress, new LayoutParams(size, size, Gravity.CENTER));
        }

        @Override
        public View getView() {
            return this;
        }
    }

    public SmoothRefreshLayout(Context context) {
        this(context, null);
    }

    public SmoothRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        int h = (int) (64 * context.getResources().getDisplayMetrics().density);
        mHeader = new RefreshView(context);
        mFooter = new RefreshView(context);
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, h));
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, h));
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child != mHeader && child != mFooter) {
            mContent = child;
            child.setOnScrollChangeListener((v, x, y, oldX, oldY) -> checkAutoLoadMore());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        int contentW = 0, contentH = 0;
        if (mContent != null && mContent.getVisibility() != GONE) {
            measureChild(mContent, widthMeasureSpec, heightMeasureSpec);
            contentW = mContent.getMeasuredWidth();
            contentH = mContent.getMeasuredHeight();
        }
        int w = wMode == MeasureSpec.EXACTLY ? width : contentW + getPaddingLeft() + getPaddingRight();
        int h = hMode == MeasureSpec.EXACTLY ? height : contentH + getPaddingTop() + getPaddingBottom();
        int childW = MeasureSpec.makeMeasureSpec(Math.max(0, w - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
        mHeader.measure(childW, MeasureSpec.makeMeasureSpec(mHeader.getLayoutParams().height, MeasureSpec.EXACTLY));
        mFooter.measure(childW, MeasureSpec.makeMeasureSpec(mFooter.getLayoutParams().height, MeasureSpec.EXACTLY));
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop() + mOffset;
        if (mContent != null) {
            mContent.layout(left, top, left + mContent.getMeasuredWidth(), top + mContent.getMeasuredHeight());
        }
        mHeader.layout(left, top - mHeader.getMeasuredHeight(), left + mHeader.getMeasuredWidth(), top);
        int bottom = top + (mContent != null ? mContent.getMeasuredHeight() : 0);
        mFooter.layout(left, bottom, left + mFooter.getMeasuredWidth(), bottom + mFooter.getMeasuredHeight());
    }

    // ---- touch ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mContent == null || isRefreshing() || isLoadingMore()) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = mLastY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                float dx = ev.getX() - mDownX;
                if (mDisableWhenAnotherDirectionMove && Math.abs(dx) > Math.abs(dy)) return false;
                if (Math.abs(dy) > mTouchSlop && ((dy > 0 && canPullDown()) || (dy < 0 && canPullUp()))) {
                    mDragging = true;
                    mLastY = ev.getY();
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    private boolean canPullDown() {
        return !mDisableRefresh && !mContent.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        return !mDisableLoadMore && !mDisablePerformLoadMore && !mEnableNoMoreData && !mContent.canScrollVertically(1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Each move is halved here as a fixed resistance, while the library divides it by
                // a resistance that setResistance can change.
                float dy = (ev.getY() - mLastY) / 2f;
                mLastY = ev.getY();
                int next = (int) (mOffset + dy);
                if (ev.getY() >= mDownY && next < 0 || ev.getY() <= mDownY && next > 0) next = 0;   // the offset follows the drag's side of its start
                moveTo(next, SR_STATUS_PREPARE);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (mOffset >= getHeaderHeight()) {
                    startRefreshing();
                } else if (-mOffset >= getFooterHeight()) {
                    startLoadingMore();
                } else {
                    moveTo(0, SR_STATUS_INIT);
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * The offset changes at once through requestLayout; the library scrolls the content to each
     * target position with an animation instead.
     */
    private void moveTo(int offset, byte status) {
        mOffset = offset;
        mStatus = status;
        requestLayout();
        for (OnUIPositionChangedListener l : new ArrayList<>(mPositionListeners)) l.onChanged(mStatus, this);
    }

    private void startRefreshing() {
        moveTo(getHeaderHeight(), SR_STATUS_REFRESHING);
        if (mRefreshListener != null) mRefreshListener.onRefreshing();
    }

    private void startLoadingMore() {
        moveTo(-getFooterHeight(), SR_STATUS_LOADING_MORE);
        if (mRefreshListener != null) mRefreshListener.onLoadingMore();
    }

    /** With auto load-more, scrolling the content to its end asks for more. */
    private void checkAutoLoadMore() {
        if (mEnableAutoLoadMore && mStatus == SR_STATUS_INIT && mContent != null && mRefreshListener != null
                && !mDisableLoadMore && !mDisablePerformLoadMore && !mEnableNoMoreData
                && mContent.canScrollVertically(-1) && !mContent.canScrollVertically(1)) {
            mStatus = SR_STATUS_LOADING_MORE;
            mRefreshListener.onLoadingMore();
        }
    }

    // ---- API ----

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void addOnUIPositionChangedListener(OnUIPositionChangedListener listener) {
        if (listener != null && !mPositionListeners.contains(listener)) mPositionListeners.add(listener);
    }

    public boolean autoRefresh() {
        if (mStatus != SR_STATUS_INIT || mDisableRefresh) return false;
        startRefreshing();
        return true;
    }

    /**
     * Goes straight back to SR_STATUS_INIT with no animation, so listeners never see
     * SR_STATUS_COMPLETE, which the library reports while the header finishes. Load-more ends the
     * same way.
     */
    public void refreshComplete() {
        moveTo(0, SR_STATUS_INIT);
        mStatus = SR_STATUS_INIT;
    }

    public void refreshComplete(long delayDurationToChangeState) {
        postDelayed(this::refreshComplete, delayDurationToChangeState);
    }

    public boolean isRefreshing() {
        return mStatus == SR_STATUS_REFRESHING;
    }

    public boolean isLoadingMore() {
        return mStatus == SR_STATUS_LOADING_MORE;
    }

    public IRefreshView getHeaderView() {
        return mHeader;
    }

    public IRefreshView getFooterView() {
        return mFooter;
    }

    public void setDisableLoadMore(boolean disable) {
        mDisableLoadMore = disable;
        mFooter.setVisibility(disable ? GONE : VISIBLE);
    }

    public void setDisablePerformLoadMore(boolean disable) {
        mDisablePerformLoadMore = disable;
    }

    public void setEnableAutoLoadMore(boolean enable) {
        mEnableAutoLoadMore = enable;
    }

    public void setEnableNoMoreData(boolean enable) {
        mEnableNoMoreData = enable;
    }

    /**
     * This stub stores the flag but never reads it, while the library changes its over-scroll
     * behaviour by it.
     */
    public void setEnableOverScroll(boolean enable) {
        mEnableOverScroll = enable;
    }

    /**
     * This stub stores the flag but never reads it, while the library switches its touch handling
     * by it.
     */
    public void setEnableOldTouchHandling(boolean enable) {
        mEnableOldTouchHandling = enable;
    }

    public void setDisableWhenAnotherDirectionMove(boolean disable) {
        mDisableWhenAnotherDirectionMove = disable;
    }

    // ---- IIndicator ----

    @Override
    public int getCurrentPos() {
        return mOffset;
    }

    @Override
    public int getHeaderHeight() {
        return mHeader.getLayoutParams().height;
    }

    @Override
    public int getFooterHeight() {
        return mFooter.getLayoutParams().height;
    }
}
