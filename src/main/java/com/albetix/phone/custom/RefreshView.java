/*
 * Wraps a list in a pull-to-refresh layout, along with loading, failure and no-data views from one
 * inflated layout. refresh always asks the DataHelper for page 1 and loadMore asks for mPage + 1.
 * Each request gets a PageCallback that knows which kind it is, applies the parsed items to the
 * adapter and advances mPage only after a non-empty next page. setDataHelper must come before
 * initData, or nothing loads.
 */
package com.albetix.phone.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.R;
import com.albetix.phone.adapter.RefreshAdapter;
import com.albetix.phone.http.HttpCallback;

import java.util.List;

/**
 * A paged list: pull down reloads page 1, scrolling to the end loads the next page. The
 * DataHelper supplies the adapter, issues each page's request and parses its info; the view shows
 * the loading spinner, the no-data layout or the failure/reload row as the result calls for.
 */
public class RefreshView extends FrameLayout {

    /**
     * onRefresh and onNoData follow only a page-1 result; onLoadDataCompleted follows every
     * response whose code is 0, with the number of parsed items.
     */
    public interface DataHelper<T> {
        RefreshAdapter<T> getAdapter();

        void loadData(int p, HttpCallback callback);

        List<T> processData(String[] info);

        void onRefresh(List<T> list);

        void onNoData(boolean noData);

        void onLoadDataCompleted(int dataCount);
    }

    private final RefreshLayout mRefreshLayout;
    private final RecyclerView mRecyclerView;
    private final View mLoading;
    private final FrameLayout mNoData;
    private final View mLoadFailure;
    private DataHelper mDataHelper;
    private int mNoDataLayoutId;
    /**
     * The last page added to the list; any refresh sets it back to 1.
     */
    private int mPage = 1;
    private boolean mLoadMoreEnable = true;
    /**
     * Set while a next-page request is out, so repeated scroll events ask only once; that
     * request's onFinish clears it.
     */
    private boolean mLoadingMore;

    public RefreshView(Context context) {
        this(context, null);
    }

    public RefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View root = LayoutInflater.from(context).inflate(R.layout.view_refresh_main_list, this, false);
        addView(root);
        mRefreshLayout = root.findViewById(R.id.refreshLayout);
        mRecyclerView = root.findViewById(R.id.recyclerView);
        mLoading = root.findViewById(R.id.loading);
        mLoadFailure = root.findViewById(R.id.load_failure);
        View noData = root.findViewById(R.id.no_data);
        // The no-data layout is inflated on demand into this holder.
        mNoData = new FrameLayout(context);
        if (noData instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) noData).addView(mNoData);
        }
        mLoading.setVisibility(GONE);
        noData.setVisibility(GONE);
        mLoadFailure.setVisibility(GONE);
        root.findViewById(R.id.btn_reload).setVisibility(GONE);
        // The reload button starts over with the spinner from page 1.
        root.findViewById(R.id.btn_reload).setOnClickListener(v -> initData());
        mRefreshLayout.setOnRefreshListener(this::refresh);
        // The list sits inside a plain container, so the pull only starts when the list is at its top.
        mRefreshLayout.setOnChildScrollUpCallback((parent, child) -> mRecyclerView.canScrollVertically(-1));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only a downward scroll that reaches the end triggers this, so a list short
                // enough not to scroll never loads more this way.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
    }

    public void setNoDataLayoutId(int noDataLayoutId) {
        mNoDataLayoutId = noDataLayoutId;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setDataHelper(DataHelper dataHelper) {
        mDataHelper = dataHelper;
    }

    public void setLoadMoreEnable(boolean loadMoreEnable) {
        mLoadMoreEnable = loadMoreEnable;
    }

    public void setRefreshEnable(boolean refreshEnable) {
        mRefreshLayout.setCanRefresh(refreshEnable);
    }

    /**
     * First load: shows the spinner and fetches page 1.
     */
    public void initData() {
        if (mDataHelper == null) {
            return;
        }
        // Puts the helper's adapter on the list before the first response arrives.
        if (mRecyclerView.getAdapter() == null) {
            mRecyclerView.setAdapter(mDataHelper.getAdapter());
        }
        mLoading.setVisibility(VISIBLE);
        refresh();
    }

    private void refresh() {
        if (mDataHelper == null) {
            return;
        }
        // mPage resets before the response, so even after a failed refresh the next load-more asks
        // for page 2.
        mPage = 1;
        mDataHelper.loadData(mPage, new PageCallback(true));
    }

    private void loadMore() {
        if (mDataHelper == null || !mLoadMoreEnable || mLoadingMore) {
            return;
        }
        mLoadingMore = true;
        // Asks for mPage + 1 without changing mPage, so an empty or failed page is asked for again
        // on the next scroll to the end.
        mDataHelper.loadData(mPage + 1, new PageCallback(false));
    }

    private class PageCallback extends HttpCallback {
        private final boolean mRefresh;

        PageCallback(boolean refresh) {
            mRefresh = refresh;
        }

        @Override
        public void onSuccess(int code, String msg, String[] info) {
            // A non-zero code or missing info counts as a failure, just like onError.
            if (code != 0 || info == null) {
                showFailure(mRefresh);
                return;
            }
            mLoadFailure.setVisibility(GONE);
            List list = mDataHelper.processData(info);
            int count = list != null ? list.size() : 0;
            RefreshAdapter adapter = mDataHelper.getAdapter();
            // Sets the adapter again if the helper now returns a different one.
            if (mRecyclerView.getAdapter() != adapter) {
                mRecyclerView.setAdapter(adapter);
            }
            if (mRefresh) {
                adapter.refreshData(list);
                mDataHelper.onRefresh(list);
                // Example: page 1 with no items shows the no-data view, while a later page with no
                // items leaves the list and mPage as they are.
                boolean noData = count == 0;
                showNoData(noData);
                mDataHelper.onNoData(noData);
            } else if (count > 0) {
                mPage++;
                adapter.insertList(list);
            }
            mDataHelper.onLoadDataCompleted(count);
        }

        @Override
        public void onError() {
            showFailure(mRefresh);
        }

        @Override
        public void onFinish() {
            super.onFinish();
            mLoading.setVisibility(GONE);
            mRefreshLayout.completeRefresh();
            // Only a load-more callback clears mLoadingMore, so a refresh that finishes does not
            // release a pending next-page guard.
            if (!mRefresh) {
                mLoadingMore = false;
            }
        }
    }

    private void showFailure(boolean refresh) {
        // The failure view and reload button show only for a page-1 failure with an empty list;
        // otherwise the shown items stay and nothing signals the error.
        if (refresh && (mDataHelper.getAdapter() == null || mDataHelper.getAdapter().getItemCount() == 0)) {
            mLoadFailure.setVisibility(VISIBLE);
            findViewById(R.id.btn_reload).setVisibility(VISIBLE);
        }
    }

    private void showNoData(boolean noData) {
        View holder = findViewById(R.id.no_data);
        // The no-data layout is inflated once, and only if a layout id was set; with id 0 the
        // holder is shown empty.
        if (noData && mNoDataLayoutId != 0 && mNoData.getChildCount() == 0) {
            LayoutInflater.from(getContext()).inflate(mNoDataLayoutId, mNoData, true);
        }
        holder.setVisibility(noData ? VISIBLE : GONE);
    }
}
