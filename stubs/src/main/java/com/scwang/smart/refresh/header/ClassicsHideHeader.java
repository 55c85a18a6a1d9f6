// Stand-in for SmartRefreshLayout's ClassicsHideHeader (com.scwang.smart.refresh.header, in no release): the classic
// header with its title, arrow, progress and last-update time hidden, leaving a blank pull area.
package com.scwang.smart.refresh.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

public class ClassicsHideHeader extends ClassicsHeader {
    public ClassicsHideHeader(Context context) {
        this(context, null);
    }

    public ClassicsHideHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        hideParts();
    }

    private void hideParts() {
        mTitleText.setVisibility(View.GONE);
        mArrowView.setVisibility(View.GONE);
        mProgressView.setVisibility(View.GONE);
        mLastUpdateText.setVisibility(View.GONE);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        super.onStateChanged(refreshLayout, oldState, newState);
        hideParts();
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        super.onStartAnimator(refreshLayout, height, maxDragHeight);
        hideParts();
    }
}
