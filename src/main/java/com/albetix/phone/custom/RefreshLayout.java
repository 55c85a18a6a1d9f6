package com.albetix.phone.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-down-to-refresh container of a list (RefreshView's root). setCanRefresh turns the pull off;
 * completeRefresh hides the spinner.
 */
public class RefreshLayout extends SwipeRefreshLayout {

    public RefreshLayout(Context context) {
        super(context);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanRefresh(boolean canRefresh) {
        setEnabled(canRefresh);
    }

    public void completeRefresh() {
        setRefreshing(false);
    }
}
