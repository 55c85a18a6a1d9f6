/*
 * Shows one long-video category as a two-column grid of subcategory sections inside a
 * pull-to-refresh layout. Each section is a full-width header row followed by its movies.
 * processArguments takes the category id and the subcategory list, init builds the views, and
 * loadData flattens that list into adapter rows. Tapping a header's more button opens the list
 * screen for that subcategory, and tapping a video opens the player with a shared-element image
 * transition. The adapter records cover views in imageViews by position, and the exit callback
 * finds them again through the position and TAG stored in ActivityUtils just before the player
 * starts.
 */
package com.albetix.phone.views;

import android.app.SharedElementCallback;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.albetix.phone.utils.ActivityUtils;
import com.albetix.phone.utils.BroadcastManager;
import com.albetix.phone.utils.DpUtil;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import org.greenrobot.eventbus.EventBus;

public class LongVideoMainViewTypeHolder extends AbsMainChildViewHolder {
    private static final String TAG = "LongVideoMainViewTypeHolder";
    private SmoothRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LogVideoMultiItemQuickAdapter adapter;
    /**
     * Page counter. A refresh resets it to 1; loadData replaces the rows on page 1 and appends
     * them on any other page.
     */
    private int mPage = 1;
    private String cateId;
    private List<SubCateMoviesBean> data;
    /**
     * Filled by the adapter and keyed by adapter position. Soft references let covers that
     * scrolled away be reclaimed, and in that case no shared element is mapped.
     */
    private Map<Integer, SoftReference<View>> imageViews;

    public LongVideoMainViewTypeHolder(Context context, ViewGroup parentView, String cateId,List<SubCateMoviesBean> data) {
        super(context, parentView,cateId,data );
    }


    private void initView() {
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch on the list asks the parent pager holder to collapse its expanded
                // category panel. Returning false leaves the touch to the RecyclerView, so
                // scrolling and clicks still work.
                BroadcastManager.getInstance(mContext).sendBroadcast(LongVideoViewPagerHolder.LongVideoHidenTopMenue);
                return false;
            }
        });

        ItemDecoration decoration = new ItemDecoration(mContext, 0x00000000, 5, 5);
        recyclerView.addItemDecoration(decoration);
        imageViews = new HashMap<>();
        adapter = new LogVideoMultiItemQuickAdapter(null,imageViews);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // 判断点击的内容
                int id = view.getId();
                // The tapped row drives both branches. For a header row, its title and ids name
                // the list to open.
                MovieBean movieBean = LongVideoMainViewTypeHolder.this.adapter.getItem(position);
                if (id == R.id.tvMore) {
                    // 处理更多点击事件
                    Intent intent = new Intent(mContext, LongVideoListActivity.class);
                    // Header rows carry the category id, subcategory id and subcategory name set
                    // in loadData. They are copied into a TopCateBean for the list screen.
                    TopCateBean movieBean1 = new TopCateBean();
                    movieBean1.setName(movieBean.getTitle());
                    movieBean1.setSubCateId(movieBean.getSubCateId());
                    movieBean1.setId(movieBean.getCateId());
                    intent.putExtra("data", movieBean1);
                    mContext.startActivity(intent);
                } else if (id == R.id.loVideo) {
                    // The close event is posted at once, and the player starts 500 ms later from
                    // the cover view's message queue.
                    EventBus.getDefault().post(new LotteryCloseEvent());
                    final View ivCover = view.findViewById(R.id.ivCover);
                    ivCover.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Position and TAG go into static fields so the exit callback can tell
                            // that this screen started the transition and can find the cover in
                            // imageViews. The item is looked up again by position when the
                            // runnable executes.
                            ActivityUtils.TransitionFromPositionLongVideo=position;
                            ActivityUtils.TransitionFromName = TAG;
                            setExitSharedElementCallback();
                            Pair pair = Pair.create(ivCover, "imgTransition");
                            LongVideoActivity.start(mContext, LongVideoMainViewTypeHolder.this.adapter.getItem(position).getId(),pair);
                        }
                    },500);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // Load-more is switched on, but it is not performed and its footer is hidden.
        // onLoadingMore does nothing, so only pull-to-refresh reloads.
        refreshLayout.setDisableLoadMore(false);
        refreshLayout.getFooterView().getView().setVisibility(View.GONE);
        refreshLayout.setDisablePerformLoadMore(true);
        refreshLayout.setEnableOldTouchHandling(false);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefreshing() {
                // A refresh rebuilds page 1 from the same data list given at construction. No
                // request is made here.
                mPage = 1;
                loadData();
            }

            @Override
            public void onLoadingMore() {

            }
        });

        //设置分组显示
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 如果item是标题项，占据整个spanCount
                MovieBean movieBean = LongVideoMainViewTypeHolder.this.adapter.getItem(position);
                // Header rows (type 1) and the first movie of each section (type 2) span both
                // columns. Type 0 rows take one column each.
                if (movieBean.getItemType() == 1 || movieBean.getItemType() == 2) {
                    return 2;
                } else if (movieBean.getItemType() == 0) {
                    return 1;
                } else {
                    return position;
                }
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        // The empty-state view is added over the content view, centred with a 100 dp top margin,
        // and stays hidden until loadData finds no rows.
        noDataView = LayoutInflater.from(mContext).inflate(R.layout.view_no_data_sys_msg, null);
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        p.gravity = Gravity.CENTER;
        p.topMargin = DpUtil.dp2px(100);
        ((ViewGroup) getContentView()).addView(noDataView, p);
        noDataView.setVisibility(View.GONE);
    }

    private View noDataView;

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

    @Override
    public void loadData() {
        // Flattens each subcategory into a header row followed by its movies. For example, a
        // subcategory with three movies adds four rows: the header (type 1), the first movie set
        // to type 2, and the other two as they came. A subcategory whose movies are null or empty
        // adds only its header.
        List<MovieBean> movieBeanList= new ArrayList<>();
        for (SubCateMoviesBean scM : data) {
            MovieBean movieBean1 = new MovieBean();
            movieBean1.setCateId(cateId);
            movieBean1.setSubCateId(scM.getSubCate().getId());
            movieBean1.setTitle(scM.getSubCate().getName());
            movieBean1.setItemType(1);
            movieBeanList.add(movieBean1);
            boolean havevideo = scM.getMovies() != null && !scM.getMovies().isEmpty();
            if (havevideo) {
                MovieBean movieBean = scM.getMovies().get(0);
                // This changes the bean inside the passed-in data, so every later load marks the
                // same first movie again.
                movieBean.setItemType(2);
            }
            if (scM.getMovies() != null) {
                movieBeanList.addAll(scM.getMovies());
            }

        }
        // On page 1 the rows replace the adapter content, the refresh animation ends and the empty
        // view is toggled. Because every subcategory adds a header, the empty view shows only when
        // data has no subcategories. On later pages an empty batch turns auto load-more off.
        if (mPage == 1) {
            adapter.setNewData(movieBeanList);
            refreshLayout.refreshComplete();
            refreshLayout.setEnableAutoLoadMore(true);
            showNoData(movieBeanList.isEmpty());
        } else {
            if (!movieBeanList.isEmpty()) {
                adapter.addData(movieBeanList);
            } else {
                refreshLayout.setEnableAutoLoadMore(false);
            }
        }
    }

    @Override
    public void processArguments(Object... args) {
        super.processArguments(args);
        // Argument order matches the constructor: the category id first, then the subcategory
        // list.
        cateId = (String) args[0];
        data = (List<SubCateMoviesBean>) args[1];
    }

    /**
     * Registers on the hosting activity, so mContext must be an AbsActivity. Each call replaces
     * the activity's previous exit callback.
     */
    public void setExitSharedElementCallback() {

        ((AbsActivity) mContext).setExitSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                // Returns without mapping anything when another screen started the transition, or
                // when the cover's view is no longer held. The default mapping then stands.
                if (!TAG.equals(ActivityUtils.TransitionFromName)) return;
                if (imageViews==null )return;
                SoftReference<View> viewSoftReference = imageViews.get(ActivityUtils.TransitionFromPositionLongVideo);
                if(viewSoftReference==null)return;
                View sharedElement = viewSoftReference.get();
                if (sharedElement != null) {
                    // 将 Shared Element 添加到 sharedElements 中
                    sharedElements.put("imgTransition", sharedElement);
                }
            }
        });
    }
}
