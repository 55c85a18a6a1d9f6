/*
 * Shows the home tab's recommendation groups in a pull-to-refresh vertical list, backed by one
 * static list shared by every instance and by the static loader. At startup, init fills that list
 * from a JSON cache in shared preferences, so the adapter, built over the same list object, can
 * draw earlier groups before any network reply. loadDataPage fetches the groups and parses each
 * one into a bean whose items inherit the group's class. It then replaces the shared list's
 * contents in place, rewrites the cache and fires the callback, and each callback here calls
 * upLoadData to redraw. EventBus like and collect events patch matching items in place, and the
 * Bundle save/restore pair round-trips page, list, scroll position and refresh state.
 */
package com.albetix.phone.views;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.albetix.phone.R;
import com.albetix.phone.adapter.VideoMainRecommendListAdapter;
import com.albetix.phone.bean.SkitCollectEvent;
import com.albetix.phone.bean.VideoBean;
import com.albetix.phone.bean.VideoMainRecommendBean;
import com.albetix.phone.bean.VideoMainRecommendListBean;
import com.albetix.phone.event.LikeChangeEvent;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.utils.BroadcastManager;
import com.albetix.phone.utils.SpUtil;
import com.albetix.phone.utils.VerticalPriorityRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoMainRecommendViewHolder extends AbsMainChildViewHolder {

    /**
     * Preference key under which saveCache writes, and getCache reads, the group list as Gson
     * JSON.
     */
    public static final String CACHE_KEY_RECOMMEND = "video_main_recommend_cache";
    private VerticalPriorityRecyclerView rvList;
    private VideoMainRecommendListAdapter adapter;
    /**
     * Static, so it is shared by all instances and by the static loadDataPage; loadDataPage and
     * onRestoreViewState change its contents in place, keeping the object the adapter was built
     * with.
     */
    private static List<VideoMainRecommendListBean> mDataList;
    private SmoothRefreshLayout refreshLayout;


    private static final String KEY_RECYCLER_STATE = "key_recycler_state";
    private static final String KEY_DATA_LIST = "key_data_list";
    private static final String KEY_PAGE = "key_page";
    private static final String KEY_REFRESH_STATE = "key_refresh_state";
    /**
     * Starts at 1 and is carried through onSaveViewState and onRestoreViewState.
     */
    private int page = 1;


    public VideoMainRecommendViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.holder_videomainrecommend;
    }

    @Override
    public void init() {
        super.init();
        // Registration lets likeChange and onSkitCollect receive events; onDestroy and
        // removeFromParent each unregister.
        EventBus.getDefault().register(this);
        rvList = (VerticalPriorityRecyclerView) findViewById(R.id.rvList);

        // 预加载缓存
        mDataList = getCache();
        // getCache returns null when there is no cache or it fails to parse, so the adapter always
        // gets a non-null list.
        if (mDataList == null) mDataList = new ArrayList<>();

        // The adapter gets the same list object that loadDataPage later clears and refills.
        adapter = new VideoMainRecommendListAdapter(mDataList, mContext);
        rvList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvList.setAdapter(adapter);
        refreshLayout = (SmoothRefreshLayout) findViewById(R.id.refreshLayout);
        // No-more-data is on from the start, and onLoadingMore only ends the load, so pulling up
        // never fetches more pages.
        refreshLayout.setEnableNoMoreData(true);
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshing() {
                // The callback ignores its argument, which loadDataPage always passes as null, and
                // redraws from the shared list.
                loadDataPage(new CommonCallback<List<VideoMainRecommendListBean>>() {
                    @Override
                    public void callback(List<VideoMainRecommendListBean> list) {
                        upLoadData();
                    }
                });
            }

            @Override
            public void onLoadingMore() {
                refreshLayout.setEnableNoMoreData(true);
                refreshLayout.refreshComplete();
            }
        });
    }



    @Override
    public void loadData() {
        super.loadData();
        // The network is hit only when the list is empty, so a restored cache skips the request
        // until the user pulls to refresh.
        if (mDataList == null || mDataList.size() < 1) {
            loadDataPage(new CommonCallback<List<VideoMainRecommendListBean>>() {

                @Override
                public void callback(List<VideoMainRecommendListBean> list) {
                    upLoadData();
                }
            });
        }
    }


    /**
     * Any error while serialising or writing is swallowed, so caching is best-effort and never
     * interrupts a load.
     */
    private static void saveCache(List<VideoMainRecommendListBean> cacheList) {
        try {
            Gson gson = new Gson();
            String json = gson.toJson(cacheList);
            SpUtil.getInstance().setStringValue(CACHE_KEY_RECOMMEND, json);
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns null for a missing or empty value and for any parse error; callers treat null as no
     * cache.
     */
    private static List<VideoMainRecommendListBean> getCache() {
        try {
            String value = SpUtil.getInstance().getStringValue(CACHE_KEY_RECOMMEND);
            if (!TextUtils.isEmpty(value)) {
                Gson gson = new Gson();
                return gson.fromJson(value, new TypeToken<List<VideoMainRecommendListBean>>() {
                }.getType());
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Converts the fastjson array to a string and back through Gson so the beans are filled by
     * field name.
     */
    private static List<VideoMainRecommendBean> jsonArrayToList(JSONArray goodsArray) {
        Gson gson = new Gson();
        List<VideoMainRecommendBean> productList = new ArrayList<>();
        Type productListType = new TypeToken<List<VideoMainRecommendBean>>() {
        }.getType();
        return  gson.fromJson(goodsArray.toString(), productListType);
    }

    /**
     * Raw CommonCallback; it is called with null on error, on a rejected reply and on success, so
     * callers re-read mDataList. On error or rejection the list is untouched, yet upLoadData still
     * stops the spinner and redraws the old data.
     */
    public static void loadDataPage(CommonCallback callback) {
        HttpUtil.getHomeRecommend(new HttpCallback() {
            @Override
            public void onError() {
                super.onError();
                if (callback != null) callback.callback(null);
            }

            @Override
            public void onSuccess(int severCode, String severMsg, String[] infos) {
                // Only code 0 with at least one entry replaces data; for example, infos holding
                // two JSON strings yields two group beans in the same order.
                if (severCode == 0 && infos != null && infos.length > 0) {
                    List<VideoMainRecommendListBean> list = new ArrayList<>();
                    for (int i = 0; i < infos.length; i++) {
                        // 解析每个分组
                        JSONObject jsonObject = JSON.parseObject(infos[i]);
                        VideoMainRecommendListBean bean = new VideoMainRecommendListBean();
                        bean.setClassName(jsonObject.getString("class"));
                        bean.setTitle(jsonObject.getString("title"));
                        bean.setIcon(jsonObject.getString("icon"));
                        bean.setLayout_column(jsonObject.getString("layout_column"));
                        bean.setLayout_row(jsonObject.getString("layout_row"));
                        // Items of the group come from its "data" array and are parsed by
                        // jsonArrayToList.
                        JSONArray videosArray = jsonObject.getJSONArray("data");
                        bean.setData(jsonArrayToList(videosArray));

                        // 在解析完 data 后，给每个 VideoMainRecommendBean 设置 localeType
                        List<VideoMainRecommendBean> dataList = bean.getData();
                        // Each item gets the group's "class" as localeType; for a group with class
                        // "skit", every item's localeType becomes "skit".
                        for (int j = 0; j < dataList.size(); j++) {
                            VideoMainRecommendBean videoItem = dataList.get(j);
                            // 将外层bean的class值赋给localeType字段
                            videoItem.setLocaleType(bean.getClassName());
                        }
                        list.add(bean);
                    }
                    if (mDataList == null) {
                        mDataList = new ArrayList<>();
                    }
                    // Replaced in place rather than reassigned, so the adapter's reference stays
                    // valid; the cache is written before the callback runs.
                    mDataList.clear();
                    mDataList.addAll(list);
                    saveCache(list);
                    if (callback != null) callback.callback(null);
                } else {
                    if (callback != null) callback.callback(null);
                }
            }
        });
    }

    /**
     * Redraws the list, ends the pull-to-refresh, and sends the "RefreshHomePage" broadcast
     * through BroadcastManager.
     */
    private void upLoadData() {
        adapter.notifyDataSetChanged();
        refreshLayout.refreshComplete();
        BroadcastManager.getInstance(mContext).sendBroadcast("RefreshHomePage");

    }

    /**
     * Ignored while a refresh is running or before init has attached the layout manager and
     * adapter.
     */
    public void onRefresh() {
        if (refreshLayout.isRefreshing()) {
            return;
        }
        // 检查适配器是否正确设置
        if (rvList == null ||
                rvList.getLayoutManager() == null ||
                rvList.getAdapter() == null) {
            return;
        }
        // Scrolls to the top first, then starts the refresh 100 ms later; autoRefresh leads to
        // onRefreshing, which calls loadDataPage.
        rvList.scrollToPosition(0);
        rvList.postDelayed(
                () -> refreshLayout.autoRefresh(),
                100
        );
    }

    //点赞
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void likeChange(LikeChangeEvent event) {
        if (event == null || event.getVideoBean() == null) {
            return;
        }
        VideoBean changedVideo = event.getVideoBean();
        // Nothing to patch before data or the adapter exists.
        if (mDataList == null || mDataList.isEmpty() || adapter == null) {
            return;
        }

        // 遍历主列表，寻找名为"short_video"的VideoMainRecommendListBean
        for (VideoMainRecommendListBean categoryBean : mDataList) {
            // Like changes are applied only inside groups whose class is "short_video".
            if (categoryBean == null || !"short_video".equals(categoryBean.getClassName())) {
                continue;
            }

            // 找到对应的分类，遍历其内部的视频数据列表 (data)
            List<VideoMainRecommendBean> videoList = categoryBean.getData();
            if (videoList == null || videoList.isEmpty()) {
                continue;
            }

            boolean itemUpdated = false;
            for (VideoMainRecommendBean videoItem : videoList) {
                // Every item in the group with the same id is updated, not only the first.
                if (videoItem != null && videoItem.getId() != null && videoItem.getId().equals(changedVideo.getId())) {
                    videoItem.setIs_like(changedVideo.getIs_like());
                    itemUpdated = true;
                }
            }

            // Stops at the first group that had a match; groups without one let the search
            // continue.
            if (itemUpdated) {
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }


    //收藏
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onSkitCollect(SkitCollectEvent event) {
        if (event == null || event.getVideoBean() == null) {
            return;
        }
        VideoBean changedSkit = event.getVideoBean();
        if (mDataList == null || mDataList.isEmpty() || adapter == null) {
            return;
        }

        // 遍历外层列表，寻找名为 "skit" 的分组
        for (VideoMainRecommendListBean categoryBean : mDataList) {
            // Collect changes apply only to "skit" groups; an item matches on the event's skit_id
            // rather than its id.
            if (categoryBean == null || !"skit".equals(categoryBean.getClassName())) {
                continue;
            }

            // 找到了 "skit" 分组，现在遍历其内部的 data 列表 (List<VideoMainRecommendBean>)
            List<VideoMainRecommendBean> dataList = categoryBean.getData();
            if (dataList == null || dataList.isEmpty()) {
                continue;
            }

            boolean itemUpdated = false;
            for (VideoMainRecommendBean item : dataList) {
                // 检查 item 的 ID 是否存在，并与事件中的 Skit ID 匹配
                if (item != null && item.getId() != null && item.getId().equals(changedSkit.getSkit_id())) {
                    // 匹配成功，更新收藏状态
                    item.setIs_like(changedSkit.getIs_favorite());
                    itemUpdated = true;
                }
            }

            // 如果内部列表中的条目被更新
            if (itemUpdated) {
                // 刷新适配器，让 UI 生效
                adapter.notifyDataSetChanged();
                // 直接退出方法
                return;
            }
        }
    }


    /*******************
     * 生命周期
     ********************/
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops event delivery to this holder once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setShowed(boolean showed) {
        super.setShowed(showed);
        // Same empty-list check as loadData, so showing the tab with cached groups does not
        // reload.
        if (mDataList == null || mDataList.size() < 1) {
            loadDataPage(new CommonCallback<List<VideoMainRecommendListBean>>() {
                @Override
                public void callback(List<VideoMainRecommendListBean> list) {
                    upLoadData();
                }
            });
        }
    }

    @Override
    public void removeFromParent() {
        super.removeFromParent();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void refreshView() {
        super.refreshView();
        // mShowed comes from the base class; hidden tabs neither redraw nor load.
        if (mShowed) {
            if (mDataList != null && !mDataList.isEmpty()) {
                adapter.notifyDataSetChanged();
            } else {
                loadDataPage(new CommonCallback<List<VideoMainRecommendListBean>>() {
                    @Override
                    public void callback(List<VideoMainRecommendListBean> list) {
                        upLoadData();
                    }
                });
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (mShowed) {
            // 数据为空时重新加载
            if (mDataList == null || mDataList.isEmpty()) {
                loadDataPage(new CommonCallback<List<VideoMainRecommendListBean>>() {
                    @Override
                    public void callback(List<VideoMainRecommendListBean> list) {
                        upLoadData();
                    }
                });
            }
        }
    }

    @Override
    public void processArguments(Object... args) {
        super.processArguments(args);
    }

    @Override
    public void onSaveViewState(Bundle outState) {
        super.onSaveViewState(outState);

        outState.putInt(KEY_PAGE, page);

        if (mDataList != null) {
            // The whole group list is serialised into the Bundle as Gson JSON.
            outState.putString(KEY_DATA_LIST, new Gson().toJson(mDataList));
        }

        if (rvList != null) {
            // The layout manager is set in init, so it is present whenever rvList is.
            outState.putParcelable(KEY_RECYCLER_STATE,
                    rvList.getLayoutManager().onSaveInstanceState());
        }
        if (refreshLayout != null) {
            // Records whether a refresh was in progress so onRestoreViewState can resume it.
            outState.putBoolean(KEY_REFRESH_STATE, refreshLayout.isRefreshing());
        }
    }

    @Override
    public void onRestoreViewState(Bundle savedState) {
        super.onRestoreViewState(savedState);

        // A null Bundle leaves every field as it is.
        if (savedState == null) return;
        page = savedState.getInt(KEY_PAGE, 1);

        String json = savedState.getString(KEY_DATA_LIST);
        if (json != null) {
            Type type = new TypeToken<List<VideoMainRecommendListBean>>() {}.getType();
            // A parsed list replaces the shared contents in place so the adapter sees it; a
            // missing key or null result leaves the current data untouched.
            List<VideoMainRecommendListBean> list = new Gson().fromJson(json, type);
            if (list != null) {
                if (mDataList == null) mDataList = new ArrayList<>();
                mDataList.clear();
                mDataList.addAll(list);
                if (adapter != null) adapter.notifyDataSetChanged();
            }
        }

        if (rvList != null) {
            Parcelable state = savedState.getParcelable(KEY_RECYCLER_STATE);
            if (state != null) {
                // Restores the scroll position saved by onSaveViewState.
                rvList.getLayoutManager().onRestoreInstanceState(state);
            }
        }
        if (refreshLayout != null) {
            boolean refreshing = savedState.getBoolean(KEY_REFRESH_STATE, false);
            // A refresh in progress when state was saved is started again; otherwise any pending
            // refresh indicator is closed.
            if (refreshing) {
                refreshLayout.autoRefresh();
            } else {
                refreshLayout.refreshComplete();
            }
        }
    }
}
