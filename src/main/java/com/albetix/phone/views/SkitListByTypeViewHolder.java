/*
 * Shows one category's video items in a two-column grid and loads them page by page over HTTP,
 * with pull-to-refresh and load-more. init builds the views and listeners, and setArguments must
 * run after it because it uses the adapter and refresh layout. loadData fetches page mPage and
 * either replaces or appends the adapter data. A click records the category and position in static
 * fields of SkitMainViewHolder and ActivityUtils and then posts a SkitPlayViewCreateEvent.
 * onSkitPlayExit and the exit shared-element callback later read those fields to find the clicked
 * cover view in SkitMainViewHolder.skitImageViews for the return transition.
 */
package com.albetix.phone.views;

import android.app.SharedElementCallback;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
import com.albetix.phone.activity.AbsActivity;
import com.albetix.phone.activity.MainActivity;
import com.albetix.phone.adapter.SkitWithTypeGroupMultiItemQuickAdapter;
import com.albetix.phone.bean.VideoBean;
import com.albetix.phone.custom.ItemDecoration;
import com.albetix.phone.event.LotteryCloseEvent;
import com.albetix.phone.event.SkitPlayViewCreateEvent;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.ActivityUtils;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SkitListByTypeViewHolder extends AbsMainChildViewHolder implements SkitPlayViewHolder.OnSkitPlayExitListener {
    private static final String TAG = "SkitListByTypeViewHolder";
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * One-based page index. It is incremented before a load-more and stepped back when that load
     * fails, so a retry asks for the same page.
     */
    private int mPage = 1;
    private SkitWithTypeGroupMultiItemQuickAdapter adapter;
    //栏目id
    private String cate;
    /**
     * Stays -1 until setArguments runs; it is sent as the first argument of getSkitListByType.
     */
    private int mType = -1;
    private String cateName;

    public SkitListByTypeViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    /**
     * Opens no screen itself: it registers this holder as the static exit listener and posts an
     * event carrying the current list and page. panelSearchKey fills two slots of the event.
     */
    private void forwardShortVideoItemActivity(VideoBean videoBean,
                                               String panelSearchKey,
                                               List<VideoBean> videoBeanList,
                                               boolean isPortrait,Pair<View,String> pair)
    {
        SkitPlayViewHolder.onSkitPlayExitListener = this;
        EventBus.getDefault().post(new SkitPlayViewCreateEvent(videoBean,panelSearchKey,videoBeanList,mPage,panelSearchKey,isPortrait,this,pair));
    }

    @Override
    public int getLayoutId() {
        return R.layout.holder_skitlistbytype;
    }

    @Override
    public void init() {
        super.init();
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        ItemDecoration decoration = new ItemDecoration(mContext, 0, 5, 0);
        recyclerView.addItemDecoration(decoration);
        adapter = new SkitWithTypeGroupMultiItemQuickAdapter(
                R.layout.item_skit,
                null);
        recyclerView.setAdapter(adapter);
        GridLayoutManager layoutManager =new GridLayoutManager(mContext, 2);
        // Positions for which the adapter yields no VideoBean span both columns; real items take
        // one of the two.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                VideoBean item = adapter.getItem(position);
                if (item != null) {
                    return 1;
                } else {
                    return 2;
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                long currentTimeMillis;
                // Ignore rapid repeated clicks while no transition animation is running
                if (!SkitPlayViewHolder.isAnimationing
                        && ((currentTimeMillis = System.currentTimeMillis()) - SkitPlayViewHolder.lastForwardTime < 800))
                {
                    SkitPlayViewHolder.lastForwardTime = currentTimeMillis;
                    return;
                }
                EventBus.getDefault().post(new LotteryCloseEvent());
                VideoBean item = SkitListByTypeViewHolder.this.adapter.getItem(position);
                // These statics must be set before navigation, because onSkitPlayExit and
                // onMapSharedElements only act when clickType is 0 and TransitionFromName matches.
                SkitMainViewHolder.clickType = 0;
                SkitMainViewHolder.skitClassId = cate;
                ActivityUtils.TransitionFromName = "SkitListByTypeViewHolder";
                ActivityUtils.TransitionFromPositionSkitVideo = position;
                setExitSharedElementCallback();
                // The transition name must equal the key put into sharedElements in
                // setExitSharedElementCallback.
                Pair<View, String> viewStringPair = Pair.create(view.findViewById(R.id.cover), "imgTransition");
                forwardShortVideoItemActivity(item,
                        "",
                        SkitListByTypeViewHolder.this.adapter.getData(),
                        false,
                        viewStringPair);

                MobclickAgent.onEvent(MyApplicationAssistant.sInstance,"home_subnav_skit_detail_click", new HashMap() {
                    {
                        put("type", cateName);
                    }
                });
            }
        });

        // Load-more is off while the items do not fill the screen.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPage++;
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPage = 1;
                loadData();
            }
        });

    }

    /**
     * Lets a caller of onRefresh(RefreshFinishNotify) learn the outcome of a first-page load; it
     * is not called for later pages.
     */
    public interface RefreshFinishNotify {
        void finishRefresh(boolean result);
    }

    RefreshFinishNotify listener;

    @Override
    public void loadData() {
        super.loadData();
        HttpUtil.getSkitListByType(mType, mPage, cate, new HttpCallback() {

            @Override
            public void onError() {
                super.onError();
                // Undo the increment made by onLoadMore. Both finish calls run because the request
                // may have come from either gesture.
                if (mPage > 1) mPage--;
                refreshLayout.finishLoadMore(false);
                if (listener != null) {
                    listener.finishRefresh(false);
                }
                refreshLayout.finishRefresh(false);
            }


            @Override
            public void onSuccess(int code, String msg, String[] info) {
                List<VideoBean> list = new ArrayList<VideoBean>();
                // Success needs code 0 and a non-null info. An empty info array yields an empty
                // list, which still counts as success.
                if (code == 0 && info != null) {
                    if (info.length != 0) {
                        // Only info[0] is read; its "list" field holds the JSON array of
                        // VideoBean.
                        JSONObject jsonObject = JSON.parseObject(info[0]);
                        List<VideoBean> videolist = JSON.parseArray(jsonObject.getString("list"), VideoBean.class);
                        list.addAll(videolist);
                    }
                    if(mPage==1){
                        // A new first page invalidates the cached cover views of this category,
                        // since positions are filled again.
                        if(SkitMainViewHolder.skitImageViews.get(cate)!=null){
                            SkitMainViewHolder.skitImageViews.get(cate).clear();
                        }
                        // The empty view shows a no-data layout only when the first page is empty.
                        if(list.isEmpty()){
                            adapter.setEmptyView(R.layout.layout_common_no_data,refreshLayout);
                        }else {
                            adapter.setEmptyView(R.layout.layout_whiteview,refreshLayout);
                        }
                        adapter.setNewData(list);
                        if (listener != null) {
                            listener.finishRefresh(true);
                        }
                        refreshLayout.finishRefresh(true);
                    }else{
                        adapter.addData(list);
                        refreshLayout.finishLoadMore(true);
                    }
                    // An empty page, first or later, stops further load-more. Nothing here clears
                    // that flag on a non-empty result.
                    if(list.isEmpty()){
                        refreshLayout.setNoMoreData(true);
                    }
                }else{
                    if (mPage > 1) mPage--;
                    refreshLayout.finishLoadMore(false);
                    if (listener != null) {
                        listener.finishRefresh(false);
                    }
                    refreshLayout.finishRefresh(false);
                }
            }

        })
        ;
    }

    /**
     * Ignored while a refresh is running. Otherwise it scrolls to the top and, after 100 ms,
     * triggers autoRefresh, which reaches the layout's onRefresh listener and so reloads page 1.
     */
    public void onRefresh() {
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            return;
        }
        if (recyclerView != null && recyclerView.getLayoutManager() != null && recyclerView.getAdapter() != null) {
            recyclerView.scrollToPosition(0);
            recyclerView.postDelayed(() -> refreshLayout.autoRefresh(), 100);
        }
    }

    /**
     * Reloads page 1 without the refresh animation. The listener is kept and also notified by
     * later first-page loads.
     */
    public void onRefresh(RefreshFinishNotify p_listener) {
        this.listener = p_listener;
        mPage = 1;
        loadData();
    }


    /**
     * Only acts for clicks recorded with clickType 0 and a category whose view map exists. If no
     * entry exists for the clicked position, the play view exits with null. Otherwise it exits
     * with the soft-referenced view, which may itself be null if it was collected.
     */
    @Override
    public void onSkitPlayExit() {
        Map<Integer, SoftReference<View>> viewMap;
        SkitPlayViewHolder skitPlayViewHolder;
        SkitPlayViewHolder skitPlayViewHolder2;
        if ((viewMap = SkitMainViewHolder.skitImageViews.get(SkitMainViewHolder.skitClassId))==null){
            return;
        }
        SoftReference<View> viewSoftReference;
        View view;
        if(SkitMainViewHolder.clickType!=0){
            return;
        }
        if ((viewSoftReference = viewMap.get(ActivityUtils.TransitionFromPositionSkitVideo))==null) {
            skitPlayViewHolder = MainActivity.skitPlayViewHolder;
            if (skitPlayViewHolder!=null) {
                skitPlayViewHolder.onExit(null);
            }
            return;
        }
        view = viewSoftReference.get();
        skitPlayViewHolder2 = MainActivity.skitPlayViewHolder;
        if (skitPlayViewHolder2!=null) {
            skitPlayViewHolder2.onExit(view);
        }
    }

    /**
     * Must follow init. A null field throws when unboxed into mType.
     */
    public  void setArguments(Integer field, String cate, String cateName, boolean mIsCanRefresh)
    {
        this.mType = field;
        this.cate = cate;
        this.cateName = cateName;
        // The adapter receives the same map object from skitImageViews that onSkitPlayExit and the
        // exit callback look up by category.
        adapter.setImageViews(SkitMainViewHolder.skitImageViews.get(this.cate));
        refreshLayout.setEnableRefresh(mIsCanRefresh);
    }

    /**
     * mContext must be an AbsActivity. Each click replaces any earlier exit callback on that
     * activity.
     */
    public void setExitSharedElementCallback(){
        ((AbsActivity) mContext).setExitSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                Map<Integer, SoftReference<View>> viewMap;
                SoftReference<View> viewSoftReference;
                View view;
                // The shared element is only remapped when the last transition came from this
                // class, the category has a view map, clickType is 0, and the position's view is
                // still reachable; otherwise the default mapping stays.
                if (!"SkitListByTypeViewHolder".equals(ActivityUtils.TransitionFromName)) {
                    return;
                } else if ((viewMap = SkitMainViewHolder.skitImageViews.get(SkitMainViewHolder.skitClassId))==null){
                    return;
                }
                if(SkitMainViewHolder.clickType!=0){
                    return;
                }
                else if ((viewSoftReference = viewMap.get(ActivityUtils.TransitionFromPositionSkitVideo))==null){
                    return;
                } else if ((view = viewSoftReference.get())==null){
                    return;
                }
                // This maps the return transition onto the current cover view under the name
                // paired at click time.
                sharedElements.put("imgTransition", view);
            }
        });
    }
}
