/*
 * Shows a movie list handed in as arguments in a two-column grid inside a pull-to-refresh layout,
 * with no network fetch. init builds the layout, adapter and grid; processArguments keeps the
 * list; loadData copies that list into the adapter on each refresh. Tapping a movie tile stores
 * the tapped position and this class's name in ActivityUtils static fields, registers an exit
 * shared-element callback on the hosting activity, and opens LongVideoActivity half a second later
 * with the cover image as the shared element. The callback and the adapter share the imageViews
 * map, which links adapter positions to softly held cover views.
 */
package com.albetix.phone.views;

import android.app.SharedElementCallback;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.albetix.phone.R;
import com.albetix.phone.activity.AbsActivity;
import com.albetix.phone.activity.LongVideoActivity;
import com.albetix.phone.adapter.LogVideoMultiItemQuickAdapter;
import com.albetix.phone.bean.MovieBean;
import com.albetix.phone.custom.ItemDecoration;
import com.albetix.phone.event.LotteryCloseEvent;
import com.albetix.phone.utils.ActivityUtils;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import org.greenrobot.eventbus.EventBus;

public class LongVideoViewRecommedHolder extends AbsMainChildViewHolder {

    private static final String TAG = "LongVideoViewRecommedHolder";

    /**
     * Set only by processArguments when it gets a non-empty list; a null or empty list leaves the
     * previous value in place.
     */
    private List<MovieBean> data;
    private SmoothRefreshLayout refreshLayout;
    private LogVideoMultiItemQuickAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Only ever set to 1, on refresh, so loadData takes its first-page branch every time in this
     * class.
     */
    private int mPage = 1;

    public LongVideoViewRecommedHolder(Context context, ViewGroup viewGroup, List<MovieBean> data) {
        super(context, viewGroup, data);
    }

    /**
     * Given to the adapter when it is built and read by the exit callback, keyed by the tapped
     * adapter position.
     */
    private Map<Integer, SoftReference<View>> imageViews;

    private void initView() {
        refreshLayout = (SmoothRefreshLayout) findViewById(R.id.refreshLayout);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        this.recyclerView = recyclerView;
        ItemDecoration itemDecoration = new ItemDecoration(mContext, 0, 5, 5);
        recyclerView.addItemDecoration(itemDecoration);
        imageViews = new HashMap<>();
        // Starts with no items; they arrive when loadData calls setNewData.
        adapter = new LogVideoMultiItemQuickAdapter(null, imageViews);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                // Only the loVideo child starts navigation; clicks on other children do nothing
                // here.
                if (id == R.id.loVideo) {
                    EventBus.getDefault().post(new LotteryCloseEvent());
                    MobclickAgent.onEvent(mContext, "longvideo_subvideo_detail_click", new HashMap() {
                    });
                    // The transition state and the launch run 500 ms after the close event is
                    // posted, queued on the clicked view.
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // These statics must be set before the activity starts, because
                            // onMapSharedElements checks the name and looks up the cover by this
                            // position when the exit transition runs.
                            ActivityUtils.TransitionFromPositionLongVideo = position;
                            ActivityUtils.TransitionFromName = "LongVideoViewRecommedHolder";
                            setExitSharedElementCallback();
                            Pair p1 = Pair.create(view.findViewById(R.id.ivCover), "imgTransition");
                            LongVideoActivity.start(mContext, LongVideoViewRecommedHolder.this.adapter.getItem(position).getId(), p1);

                        }
                    }, 500);


                }
            }
        });
        recyclerView.setAdapter(adapter);
        refreshLayout.setDisableLoadMore(false);
        // With the footer hidden, load-more execution disabled and auto load-more off, only
        // pull-to-refresh triggers loadData.
        refreshLayout.getFooterView().getView().setVisibility(View.GONE);
        refreshLayout.setDisablePerformLoadMore(true);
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
        // Items of type 1 or 2 span both columns and type 0 takes one cell; for item types [1, 0,
        // 0, 2] the rows are [1], [0, 0], [2].
        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                MovieBean movieBean = adapter.getItem(position);
                if (movieBean.getItemType() == 1 || movieBean.getItemType() == 2)
                    return 2;
                else if (movieBean.getItemType() == 0)
                    return 1;
                else
                    return position;
            }
        });
        recyclerView.setLayoutManager(manager);
    }

    @Override
    public void init() {
        super.init();
        initView();
    }


    @Override
    public int getLayoutId() {
        return R.layout.main_view_stub_holder_longvideochild;
    }

    @Override
    public void processArguments(Object... args) {
        super.processArguments(args);
        // args[0] must be a List, or this cast throws ClassCastException.
        List<MovieBean> movieBeans = (List<MovieBean>) args[0];
        if (movieBeans != null && !movieBeans.isEmpty()) {
            data = movieBeans;
        }
    }

    @Override
    public void loadData() {
        // data must be set before this runs, since addAll on null throws; the copy gives the
        // adapter its own list instead of the stored one.
        List<MovieBean> list = new ArrayList<>();
        list.addAll(data);
        if (mPage == 1) {
            this.adapter.setNewData(list);
            refreshLayout.refreshComplete();
            refreshLayout.setEnableAutoLoadMore(true);
        } else if (!list.isEmpty()) {
            adapter.addData(list);
        } else {
            refreshLayout.setEnableAutoLoadMore(false);
        }
    }

    /**
     * The context must be an AbsActivity, or the cast throws.
     */
    public void setExitSharedElementCallback() {
        ((AbsActivity) mContext).setExitSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                // The static name guard makes this callback ignore transitions launched by other
                // holders that also write ActivityUtils.
                if (!"LongVideoViewRecommedHolder".equals(ActivityUtils.TransitionFromName)) {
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

}
