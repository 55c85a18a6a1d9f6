/*
 * Shows a two-column, paginated grid of short videos fetched by type and category, with
 * pull-to-refresh and load-more sharing one page counter. init sets up the grid, click handling
 * and refresh listeners, and loadData fetches the current page and then either replaces or appends
 * the adapter data. setArguments must run after init because it uses the refresh layout, and it
 * supplies the type and category that the request sends. A click records its position in
 * ActivityUtils so the activity's exit shared-element callback can map the cached item view back
 * for the return transition.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.albetix.phone.R;
import com.albetix.phone.activity.AbsActivity;
import com.albetix.phone.activity.SkitItemActivity;
import com.albetix.phone.adapter.SkitWithTypeGroupMultiItemQuickAdapter;
import com.albetix.phone.bean.VideoBean;
import com.albetix.phone.custom.ItemDecoration;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.ActivityUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 短刷列表-更多
 */
public class SkitListMoreViewHolder extends AbsMainChildViewHolder {

    public static final String TAG = "SkitListMoreViewHolder";

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * 1-based page number that is incremented before a load-more, reset to 1 on refresh, and
     * rolled back when a later page fails to load.
     */
    private int mPage = 1;
    private SkitWithTypeGroupMultiItemQuickAdapter adapter;
    /**
     * Sent as the type filter and stays -1 until setArguments is called.
     */
    private int mType = -1;
    private String cate;
    /**
     * Optional observer that is told the result of each first-page load and is set through
     * onRefresh(listener).
     */
    SkitListByTypeViewHolder.RefreshFinishNotify listener;

    /**
     * Static cache from adapter position to item view, shared with the adapter and cleared
     * whenever page 1 loads. Soft references let the views be collected, and then the transition
     * mapping is skipped.
     */
    public static final Map<Integer, SoftReference<View>> imageViews = new HashMap<>();

    public SkitListMoreViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.holder_skitlistbytype;
    }

    @Override
    public void init() {
        super.init();

        ((AbsActivity) mContext).setExitSharedElementCallback(new SharedElementCallback() {
            // Runs when the activity maps shared elements. It acts only if the last click came
            // from this holder, and then puts the remembered view under "imgTransition".
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                // locate the ViewHolder for the clicked position.
                if(!TAG.equals(ActivityUtils.TransitionFromName)) return;
                if(imageViews == null) return;
                SoftReference<View> temp = imageViews.get(ActivityUtils.TransitionFromPositionSkitVideo);
                if(temp == null) return;
                View selectedViewHolder = temp.get();
                if (selectedViewHolder == null) {
                    return;
                }
                // Map the first shared element name to the child ImageView.
                sharedElements.put("imgTransition", selectedViewHolder);
            }
        });

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        ItemDecoration itemDecoration = new ItemDecoration(mContext, 0, 5f, 0f);
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new SkitWithTypeGroupMultiItemQuickAdapter(R.layout.item_skit,imageViews);
        recyclerView.setAdapter(adapter);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // An item that exists takes one of the two columns, while a position with no data
                // item spans both.
                return (adapter.getItem(position)!=null)?1:2;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            VideoBean videoBean = adapter.getItem(position);
            // Stored before forwarding so the exit callback can look up this position's view in
            // imageViews.
            ActivityUtils.TransitionFromPositionSkitVideo=position;
            ActivityUtils.TransitionFromName=TAG;
            // Pair the clicked cover with the shared element transition name.
            Pair<View, String> pair = Pair.create(view.findViewById(R.id.cover), "imgTransition");
            // Passes the whole loaded list and the current page so the next screen starts from the
            // same data.
            forwardShortVideoItemActivity(videoBean, "", adapter.getData(), false, "skit_imgTransition_more", pair);
        });
        // Stops load-more from triggering when the first page does not fill the screen.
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

    private void forwardShortVideoItemActivity(VideoBean video, String type, List<VideoBean> list,boolean isMsg, String imageViewTransitionName, Pair pair) {
        SkitItemActivity.forward(mContext, video, type, list, mPage,type, isMsg, this, pair);
    }

    @Override
    public void loadData() {
        super.loadData();
        // The callback checks mPage when the response arrives to decide whether to replace or
        // append the data.
        HttpUtil.getSkitListByType(mType, mPage, cate, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                List<VideoBean> list = new ArrayList<>();
                if (code == 0 && info != null) {
                    if (info.length != 0) {
                        JSONObject obj = JSON.parseObject(info[0]);
                        // Only the first info entry is parsed, and its "list" field holds the
                        // video array.
                        list.addAll(JSON.parseArray(obj.getString("list"), VideoBean.class));
                    }
                    if (mPage == 1) {
                        // Position keys from the old list would point at the wrong views after the
                        // data is replaced, so the cache is emptied.
                        if(imageViews!=null) {
                            imageViews.clear();
                        }
                        // An empty first page shows the no-data layout, and any other first page
                        // gets a blank placeholder.
                        if(list.isEmpty()){
                            adapter.setEmptyView(R.layout.layout_common_no_data, refreshLayout);
                        }else{
                            adapter.setEmptyView(R.layout.layout_whiteview, refreshLayout);
                        }
                        adapter.setNewData(list);
                        if(listener!=null) listener.finishRefresh(true);
                        refreshLayout.finishRefresh(true);
                    } else {
                        adapter.addData(list);
                        refreshLayout.finishLoadMore(true);
                    }
                    // An empty page of any number ends paging. For example, if page 3 returns
                    // nothing, no-more-data is set and load-more stops.
                    if (list.isEmpty()) {
                        refreshLayout.setNoMoreData(true);
                    }
                } else {
                    // Undoes the increment from onLoadMore so the next attempt retries the same
                    // page, while page 1 stays at 1.
                    if (mPage > 1) {
                        mPage--;
                    }
                    // Both finish calls are made because the failed request may have been either a
                    // load-more or a refresh.
                    refreshLayout.finishLoadMore(false);
                    if(listener!=null) listener.finishRefresh(false);
                    refreshLayout.finishRefresh(false);
                }
            }

        });
    }

    /**
     * Reloads page 1 on an outside request and registers the listener that receives the result.
     */
    public void onRefresh(SkitListByTypeViewHolder.RefreshFinishNotify listener){
        this.listener = listener;
        this.mPage = 1;
        this.loadData();
    }

    /**
     * refreshLayout is only assigned in init, so this must be called after it. The new values
     * apply from the next loadData.
     */
    public void setArguments(Integer type, String cate,boolean enableRefresh) {
        this.mType = type;
        this.cate = cate;
        this.refreshLayout.setEnableRefresh(enableRefresh);
    }

    /**
     * Completion callback that carries a single success flag.
     */
    public interface RefreshFinishNotify{
        void finishRefresh(boolean success);
    }
}
