/*
 * Loads the movies of a top category, optionally narrowed to a subcategory, page by page from the
 * server, and shows them in a two-column grid with pull-to-refresh and adapter-driven load-more.
 * loadData requests the current mPage and turns each subcategory block of the response into an
 * optional header row plus its movies. It replaces the list on page 1, showing a no-data view when
 * that page is empty, and appends the list on later pages. Tapping a header's more button opens
 * LongVideoListActivity for that subcategory. Tapping a tile opens LongVideoActivity with the
 * cover as a shared element, using the same ActivityUtils statics and imageViews map that the exit
 * callback reads. Any touch on the list broadcasts a request to hide the top menu.
 */
package com.albetix.phone.views;

import android.app.SharedElementCallback;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.albetix.phone.R;
import com.albetix.phone.activity.AbsActivity;
import com.albetix.phone.activity.LongVideoActivity;
import com.albetix.phone.activity.LongVideoListActivity;
import com.albetix.phone.adapter.LogVideoMultiItemQuickAdapter;
import com.albetix.phone.bean.MovieBean;
import com.albetix.phone.bean.SubCateMoviesBean;
import com.albetix.phone.bean.TopCateBean;
import com.albetix.phone.custom.ItemDecoration;
import com.albetix.phone.event.LotteryCloseEvent;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.ActivityUtils;
import com.albetix.phone.utils.BroadcastManager;
import com.albetix.phone.utils.DpUtil;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import org.greenrobot.eventbus.EventBus;

public class LongVideoViewTypeHolder extends AbsMainChildViewHolder {

    private static final String TAG = "LongVideoViewTypeHolder";
    /**
     * Set by processArguments; its id and subcategory id drive every request, and its name tags
     * the analytics event.
     */
    TopCateBean data;
    private SmoothRefreshLayout refreshLayout;
    private LogVideoMultiItemQuickAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Page to request: load-more increments it, refresh resets it to 1, and a failed later page
     * steps it back.
     */
    private int mPage = 1;
    private View noDataView;
    /**
     * Copied from data at the start of each loadData; a non-empty value switches parsing to the
     * flat, header-free layout.
     */
    private String subCateId;
    /**
     * When true, the grouped layout leaves out the type-1 header rows; it only affects lists built
     * after it is set.
     */
    private boolean hideHead;

    public LongVideoViewTypeHolder(Context context, ViewGroup viewGroup, TopCateBean data) {
        super(context, viewGroup, data);
    }

    private Map<Integer, SoftReference<View>> imageViews;

    private void initView() {
        refreshLayout = (SmoothRefreshLayout) findViewById(R.id.refreshLayout);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        this.recyclerView = recyclerView;
        // Returning false leaves the event to the RecyclerView so scrolling still works; the
        // broadcast is sent on every touch event, moves included.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                BroadcastManager.getInstance(mContext)
                        .sendBroadcast(LongVideoViewPagerHolder.LongVideoHidenTopMenue);
                return false;
            }
        });
        ItemDecoration itemDecoration = new ItemDecoration(mContext, 0, 5, 5);
        recyclerView.addItemDecoration(itemDecoration);
        imageViews = new HashMap<>();
        adapter = new LogVideoMultiItemQuickAdapter(null, imageViews);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                MovieBean movieBean = (MovieBean) adapter.getItem(position);
                // The header's title, subcategory id and category id were copied in by loadData
                // when it built the header row, so the list screen opens for that subcategory.
                if (id == R.id.tvMore) {
                    Intent intent = new Intent(mContext, LongVideoListActivity.class);
                    TopCateBean cateBean = new TopCateBean();
                    cateBean.setName(movieBean.getTitle());
                    cateBean.setSubCateId(movieBean.getSubCateId());
                    cateBean.setId(movieBean.getCateId());
                    intent.putExtra("data", cateBean);
                    mContext.startActivity(intent);
                    return;
                } else if (id == R.id.loVideo) {
                    EventBus.getDefault().post(new LotteryCloseEvent());
                    View ivCover = view.findViewById(R.id.ivCover);
                    // Analytics, transition state and launch all run 500 ms later, queued on the
                    // cover view, which is also captured for the shared-element pair.
                    ivCover.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MobclickAgent.onEvent(mContext, "home_subnav_longvideo_detail_click", new HashMap() {
                                {
                                    put("type", data.getName());
                                }
                            });

                            // Must be set before the launch; onMapSharedElements matches this name
                            // and looks up the cover by this position.
                            ActivityUtils.TransitionFromPositionLongVideo = position;
                            ActivityUtils.TransitionFromName = "LongVideoViewTypeHolder";
                            setExitSharedElementCallback();
                            Pair p = Pair.create(ivCover, "imgTransition");
                            LongVideoActivity.start(mContext, LongVideoViewTypeHolder.this.adapter.getItem(position).getId(), p);
                        }
                    }, 500);

                }
            }
        });
        adapter.setEnableLoadMore(true);
        // Adapter load-more finishes any pull-to-refresh, advances the page, then fetches it.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                refreshLayout.refreshComplete();
                mPage++;
                loadData();
            }
        }, recyclerView);
        recyclerView.setAdapter(adapter);
        refreshLayout.setDisableLoadMore(false);
        // The layout's own footer stays hidden; paging is driven by the adapter's load-more
        // listener instead.
        refreshLayout.getFooterView().getView().setVisibility(View.GONE);
        refreshLayout.setDisablePerformLoadMore(false);
        refreshLayout.setEnableOldTouchHandling(false);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshing() {
                mPage = 1;
                loadData();
            }

            @Override
            public void onLoadingMore() {

            }
        });
        GridLayoutManager manager = new GridLayoutManager(mContext, 2);

        // Type 1 and 2 rows take both columns and type 0 takes one; a null item or any other type
        // falls back to the full width.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                MovieBean movieBean = adapter.getItem(position);
                if (movieBean != null && (movieBean.getItemType() == 1 || movieBean.getItemType() == 2))
                    return 2;
                else if (movieBean != null && movieBean.getItemType() == 0)
                    return 1;
                else
                    return 2;
            }
        });
        recyclerView.setLayoutManager(manager);

        // The empty-state view is added on top of the content view, which must be a ViewGroup,
        // centered with a 100 dp top margin, and stays hidden until a first page comes back empty.
        noDataView = LayoutInflater.from(mContext).inflate(R.layout.view_no_data_sys_msg, null);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        lp.topMargin = DpUtil.dp2px(100);
        ((ViewGroup) getContentView()).addView(noDataView, lp);
        noDataView.setVisibility(View.GONE);
    }

    private void showNoData(boolean show) {
        if (noDataView != null) {
            noDataView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.main_view_stub_holder_longvideochild;
    }

    @Override
    public void init() {
        super.init();
        initView();
    }

    /**
     * Ignored while a refresh is running; otherwise it scrolls to the top and, 100 ms later,
     * starts an automatic refresh that reloads page 1 through the refresh listener.
     */
    public void onRefresh() {
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            return;
        }
        if (recyclerView != null && recyclerView.getLayoutManager() != null && recyclerView.getAdapter() != null) {
            recyclerView.scrollToPosition(0);//滚到顶部
            recyclerView.postDelayed(() -> {
                refreshLayout.autoRefresh();
            }, 100);
        }
    }

    @Override
    public void processArguments(Object... args) {
        super.processArguments(args);
        // args[0] must be a TopCateBean, or the cast throws.
        data = (TopCateBean) args[0];
    }

    @Override
    public void loadData() {
        subCateId = data.getSubCateId();
        // Captures the requested page so that a reply arriving after mPage changed is dropped; a
        // page-2 reply that lands after a refresh has reset mPage to 1 is ignored.
        final int page = mPage;
        HttpUtil.getMoviesByCate(data.getId(), data.getSubCateId(), mPage, new HttpCallback() {

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (page != mPage) {
                    return;
                }
                if (code == 0) {
                    // Arrays.toString joins the info strings into one JSON array text, so two
                    // objects become "[{...}, {...}]", which is then parsed as subcategory blocks.
                    List<SubCateMoviesBean> subCateMoviesBeanList = JSON.parseArray(Arrays.toString(info), SubCateMoviesBean.class);
                    List<MovieBean> list = new ArrayList<>();
                    // With a subcategory id, the movies of every block are flattened with no
                    // headers; this path needs each block's movie list to be non-null.
                    if (!TextUtils.isEmpty(subCateId)) {
                        for (SubCateMoviesBean bean : subCateMoviesBeanList) {
                            list.addAll(bean.getMovies());
                        }
                    } else {
                        // Without a subcategory id, each block yields a header (unless hideHead is
                        // set) and then its movies, with the first movie marked as type 2 so it
                        // spans both columns. A block with three movies gives the rows: header,
                        // wide movie, then two movies side by side.
                        for (SubCateMoviesBean bean : subCateMoviesBeanList) {
                            if (!hideHead) {
                                MovieBean headBean = new MovieBean();
                                headBean.setCateId(data.getId());
                                headBean.setSubCateId(bean.getSubCate().getId());
                                headBean.setTitle(bean.getSubCate().getName());
                                headBean.setItemType(1);
                                list.add(headBean);
                            }
                            if (bean.getMovies() != null && !bean.getMovies().isEmpty()) {
                                bean.getMovies().get(0).setItemType(2);
                            }
                            if (bean.getMovies() != null) {
                                list.addAll(bean.getMovies());
                            }
                        }
                    }
                    // Both the pull-to-refresh and the adapter's load-more indicator are finished
                    // before the page is applied.
                    refreshLayout.refreshComplete();
                    adapter.loadMoreComplete();
                    // Page 1 replaces the list and re-enables load-more; a later page appends its
                    // items, and an empty later page marks the end of the data.
                    if (mPage == 1) {
                        adapter.setNewData(list);
                        adapter.setEnableLoadMore(true);
                        showNoData(list.isEmpty());
                        return;
                    } else if (!list.isEmpty()) {
                        adapter.addData(list);
                    } else {
                        adapter.loadMoreEnd(false);
                    }
                } else {
                    // For a non-zero code the server message is shown, and a failed later page
                    // rolls mPage back so the next load-more requests the same page again.
                    ToastUtils.show(msg);
                    refreshLayout.refreshComplete();
                    if (mPage > 1) {
                        mPage--;
                        adapter.loadMoreFail();
                    }
                }
            }
        });
    }

    public void setExitSharedElementCallback() {
        ((AbsActivity) mContext).setExitSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                // Only transitions launched from this class, as recorded in ActivityUtils, are
                // mapped here.
                if (!"LongVideoViewTypeHolder".equals(ActivityUtils.TransitionFromName)) {
                    return;
                }
                if (imageViews == null) {
                    return;
                }
                // A missing entry or a reclaimed soft reference leaves sharedElements unchanged.
                SoftReference<View> sharedElementsVideo = imageViews.get(ActivityUtils.TransitionFromPositionLongVideo);
                if (sharedElementsVideo == null) {
                    return;
                }
                View video = sharedElementsVideo.get();
                if (video != null) {
                    sharedElements.put("imgTransition", video);
                }
            }
        });

    }

    public void setHideHead(boolean hideHead) {
        this.hideHead = hideHead;
    }
}
