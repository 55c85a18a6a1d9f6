/*
 * Shows one tab of search results in a pull-to-refresh list, loads pages from the server for the
 * current keyword, and opens a detail screen with a shared-element transition when an item is
 * tapped. setTypeId must run first, because it stores the tab type and calls initView, which
 * builds the layout manager, the adapter, the click handling and a broadcast receiver named
 * "Search_" plus the type. Type 5 fetches user entries through HttpUtil.search into a one-column
 * list. Other types fetch a SearchResult through HttpUtil.searchMedia into a two-column staggered
 * grid. The static lists videos, skits and lives, together with imageViews and the transition
 * fields in ActivityUtils, stay in place after an item opens, so the exit callback can find the
 * cover to animate back to.
 */
package com.albetix.phone.fragment;

import android.app.Dialog;
import android.app.SharedElementCallback;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.transition.ChangeBounds;
import android.transition.ChangeImageTransform;
import android.transition.ChangeTransform;
import android.transition.Transition;
import android.transition.TransitionSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hhtrace.statisticslib.utils.ScreenUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.albetix.phone.R;
import com.albetix.phone.activity.AbsActivity;
import com.albetix.phone.activity.LiveAudienceActivity;
import com.albetix.phone.activity.LongVideoActivity;
import com.albetix.phone.activity.MyCreateVideoPreViewActivity;
import com.albetix.phone.activity.SkitItemActivity;
import com.albetix.phone.bean.LiveBean;
import com.albetix.phone.bean.SearchLiveBean;
import com.albetix.phone.bean.SearchLongVideoBean;
import com.albetix.phone.bean.SearchResult;
import com.albetix.phone.bean.SearchShortVideoBean;
import com.albetix.phone.bean.SearchSkitBean;
import com.albetix.phone.bean.SearchUserBean;
import com.albetix.phone.bean.VideoBean;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.ui.search.SearchType;
import com.albetix.phone.ui.search.adapter.SearchResultAdapter;
import com.albetix.phone.utils.ActivityUtils;
import com.albetix.phone.utils.BroadcastManager;
import com.albetix.phone.utils.DialogUitl;
import com.albetix.phone.utils.ListUtils;
import com.albetix.phone.views.AbsMainChildViewHolder;
import com.albetix.phone.views.AnchorCenterViewHolder;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Gets context, parent view and constructor args from AbsMainChildViewHolder. The layout comes
 * from getLayoutId, and the views inside it are only looked up in initView.
 */
public class SearchVideoListFragment extends AbsMainChildViewHolder {

    /**
     * Prefix for ActivityUtils.TransitionFromName. The exit callback ignores any name that does
     * not start with it. The suffixes "short", "movie", "skit" and "live" pick the lookup branch,
     * and the check is case-sensitive, so the TAG itself matches none of them.
     */
    public static final String TAG = "SearchVideoListFragment";
    private RecyclerView recyclerView;
    private SearchResultAdapter adapter;

    private SmartRefreshLayout refreshLayout;
    /**
     * Page number, starting at 1. Refresh and a new search set it back to 1. Load-more and each
     * received broadcast add one to it. loadData takes one off when a page after the first fails.
     * It is also sent to opened screens as "page".
     */
    private int mPage = 1;

    //5 为用户搜索
    private int mTypeId =0;
    //短视频详情 滑动用这个除了页码
    public static final ArrayList<VideoBean> videos = new ArrayList<>();

    //短剧全局共用 所以要保存
    public static final ArrayList<VideoBean> skits = new ArrayList<>();
    //直播全局共用 所以要保存
    public static final ArrayList<SearchLiveBean> lives = new ArrayList<>();

    /**
     * Cover views handed to SearchResultAdapter when it is built. The exit callback reads them
     * under "Movie" plus an adapter position, or "ShortVideo" / "SkitVideo" plus an id, or "Live"
     * plus a uid. Each view is held through a SoftReference, so it can read back as null, and then
     * no shared element is mapped. The map is static and outlives each instance.
     */
    public static final Map<String, SoftReference<View>> imageViews = new HashMap<>();
    /**
     * Current keyword. setSearchKey and onSearchKey set it, every request sends it, and opened
     * screens receive it as "key" or "liveKey".
     */
    private String mKey = "";
    /**
     * Keyword of the last successful type-5 request. onEmptyRefresh skips reloading while mKey
     * still equals it.
     */
    private String mOldKey = "";
    /**
     * Loading dialog reused across type-5 calls of loadSearhData. It is created lazily in
     * createLoadingDialog and dismissed on success, on error, or by the 3-second timer.
     */
    private Dialog dialogLoading;

    /**
     * Binds no views. refreshLayout and adapter only exist after setTypeId, so the load and search
     * methods need it to have run.
     */
    public SearchVideoListFragment(Context context, ViewGroup parentView, Object... args) {
        super(context, parentView, args);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_searchvideolist;
    }


    /**
     * Called only from setTypeId, so mTypeId is already set when this picks the layout manager and
     * names the broadcast action.
     */
    private void initView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Keeps load-more off until the list fills the screen, so a short first page cannot pull
        // page 2 by itself.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page must be bumped before loadData, which reads mPage. A failed load rolls
                // it back.
                mPage++;
              loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Restarting at page 1 makes loadData replace the adapter data instead of
                // appending to it.
                mPage = 1;
              loadData();
            }
        });
        // Type 5 lays results out in one column. Every other type uses a two-column staggered grid
        // with the spacing below.
        if(mTypeId == 5){
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        }else {
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect rect, @NonNull View view, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.State state) {

                    Context context = view.getContext();

                    //判断是左边还是右边
                    StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                    int spanIndex = params.getSpanIndex();
                    // 使用 applyDimension 方法
                    int offsetLeft = (int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, // 将 dp 转换为像素
                            7, // 值
                            context.getResources().getDisplayMetrics()); // 获取显示度量
                    // Each cell gets half of 7dp on the left and right and the full 7dp below, so
                    // neighbouring columns end up about 7dp apart. Example at density 3.0: 7dp is
                    // 21px, left and right become 10px each through integer division, and bottom
                    // is 21px.
                    rect.left = offsetLeft / 2;
                    rect.right = offsetLeft / 2;
                    rect.bottom = offsetLeft;
                }
            });
        }

        // Starts with no data. The shared imageViews map goes in here, and the exit callback later
        // reads covers back out of it.
        adapter = new SearchResultAdapter(null,imageViews);
        adapter.setActionListener(new SearchResultAdapter.ActionListener() {
            @Override
            public void onPageSelected(MultiItemEntity bean, int position) {
            }
        });
        // The item type is compared with SearchType ordinals. Each media branch writes the source
        // index and a TAG-based name into ActivityUtils and installs the exit callback before
        // launching, so the return transition can find the right cover.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                MultiItemEntity data = adapter.getItem(position);
                int itemType = data.getItemType();
                // Short video. Rebuilds the static videos list from every short-video item in
                // adapter order and sends the tapped item's index within that filtered list.
                // Example: the adapter holds [skit, short A, short B] and B is tapped. videos
                // becomes [A, B] and position is 1, although the adapter position is 2.
                if (itemType == SearchType.SHORT_VIDEO.ordinal()) {
                    Intent intent = new Intent(mContext, MyCreateVideoPreViewActivity.class);

                    // videos is static and shared, so it is cleared first. Without this, items
                    // from earlier taps would stay in front and shift the index.
                    videos.clear();
                    SearchShortVideoBean clickshort = (SearchShortVideoBean) data;
                    VideoBean clickshortVideoBean= ListUtils.toVideoBean(clickshort);

                    int thispositionIndex = 0;
                    int positionIndex=0;
                    List<MultiItemEntity> dataList = adapter.getData();
                    for (MultiItemEntity item : dataList) {
                        if (item.getItemType() == SearchType.SHORT_VIDEO.ordinal()) {
                            SearchShortVideoBean video = (SearchShortVideoBean) item;
                            // Falls back to 720x1080 whenever width or height is missing or not a
                            // number. Any parse failure (caught as Exception) therefore counts as
                            // taller than wide.
                            int videoWidth=720;
                            int  videoHeight=1080;
                            try {
                                videoWidth= Integer.parseInt(video.meta.width);
                            }catch (Exception ignored){}
                            try {
                                videoHeight= Integer.parseInt(video.meta.height);
                            }catch (Exception ignored){}
                            // 0 when wider than tall, otherwise 1. The tapped short video sets
                            // the value sent.
                            VideoBean videoBean1 = ListUtils.toVideoBean(video);
                            videos.add(videoBean1);//添加到list
                            // Matches by id rather than by object. If no id matches, position
                            // stays 0 and imgScaleType is never put.
                            if (videoBean1.getId().equals(clickshortVideoBean.getId())) {
                                thispositionIndex = positionIndex;
                                intent.putExtra("imgScaleType", videoWidth > videoHeight ? 0 : 1);
                            }
                            positionIndex++;
                        }
                    }

                    // The whole filtered list travels as JSON text in the intent.
                    intent.putExtra("videos", JSON.toJSONString(videos));//播放的视频列表

                    intent.putExtra("position", thispositionIndex);

                    intent.putExtra("type", "search");
                    // Broadcast_id equals the action this instance registers in initView. typeId,
                    // key and page carry the current search state along with it.
                    intent.putExtra("Broadcast_id","Search_"+mTypeId );
                    intent.putExtra("typeId", mTypeId);
                    intent.putExtra("key", mKey);
                    intent.putExtra("page", mPage);

                    // This is the index into videos, not the adapter position. The exit callback
                    // reads videos at this index.
                    ActivityUtils.TransitionFromPositionShortVideo= thispositionIndex;
                    ActivityUtils.TransitionFromName= TAG+"short";

                    //返回动画
                    setExitSharedElementCallback();


                    final View imageViewCover = view.findViewById(R.id.cover);
                    Pair<View, String> pair =  Pair.create(imageViewCover   ,"imgTransition");
                    //获取缩放比例
                    ScreenUtil.rectForTrSmallUIWidth = view.findViewById(R.id.cover).getWidth();
                    ScreenUtil.rectForTrSmallUIHeigh = view.findViewById(R.id.cover).getHeight();

                    // All three transitions run for 20 ms. They are set on this window after
                    // startActivity has been called.
                    TransitionSet transitionSet = new TransitionSet();
                    Transition changeBoundsTransition = new ChangeBounds(); // 位置和大小变化
                    Transition changeClipBoundsTransition = new ChangeTransform();
                    Transition changeImageTransform = new ChangeImageTransform(); // 图像变换
                    changeBoundsTransition.setDuration(20);
                    changeClipBoundsTransition .setDuration(20);
                    changeImageTransform.setDuration(20);
                    // 将这些 Transition 添加到 TransitionSet 中
                    transitionSet.addTransition(changeBoundsTransition)
                            .addTransition(changeClipBoundsTransition)
                            .addTransition(changeImageTransform);

                    // The cast needs mContext to be an AbsActivity. The cover is shared under the
                    // name "imgTransition", the same name the exit callback maps.
                    ActivityOptionsCompat options = null;
                    options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                            (AbsActivity) mContext, pair);

                    ContextCompat.startActivity(mContext, intent, options.toBundle());
                    ((AbsActivity) mContext).getWindow().setSharedElementEnterTransition(transitionSet);
                    ((AbsActivity) mContext).getWindow().setSharedElementExitTransition(transitionSet);
                } else if (itemType == SearchType.MOVIE.ordinal()) {
                    // Movies store the raw adapter position. The exit callback then looks up
                    // "Movie" plus that position instead of an id.
                    ActivityUtils.TransitionFromPositionLongVideo=
                            position;
                    ActivityUtils.TransitionFromName= TAG+"movie";

                    setExitSharedElementCallback();

                    SearchLongVideoBean searchLongVideoBean = (SearchLongVideoBean) data;

                    Pair<View, String> pair =
                            Pair.create(
                                    view.findViewById(R.id.ivCover), "imgTransition");
                    LongVideoActivity.start(mContext, searchLongVideoBean.id, pair);
                } else if (itemType == SearchType.SKIT.ordinal()) {
                    // 播放短剧
                    //清空重新
                    skits.clear();

                    // Skits follow the same pattern as short videos. The static skits list is
                    // rebuilt from every skit item in adapter order, and the tapped item's index
                    // in that list is found by id.
                    SearchSkitBean clickSearchSkitBean = (SearchSkitBean) data;
                    VideoBean skitStartVideoBean = ListUtils.toSkitVideoBean(clickSearchSkitBean);

                    int skitPosition = 0;
                    int curIndex = 0;
                    List<MultiItemEntity> skits_adapterData = adapter.getData();
                    for (MultiItemEntity item : skits_adapterData) {
                        if (item.getItemType() == SearchType.SKIT.ordinal()) {
                            SearchSkitBean searchSkitBean = (SearchSkitBean) item;
                            VideoBean skitVideoBean = ListUtils.toSkitVideoBean(searchSkitBean);
                            skits.add(skitVideoBean);
                            if (skitVideoBean.getId().equals(skitStartVideoBean.getId())) {
                                skitPosition = curIndex;//拿到点击item索引
                            }
                            curIndex += 1;
                        }
                    }
                    // A new VideoBean for the tapped skit is built again here and passed as the
                    // start item.
                    VideoBean bean = ListUtils.toSkitVideoBean(clickSearchSkitBean);

                    Pair<View, String> p =
                            Pair.create(
                                    view.findViewById(R.id.cover), "imgTransition");
                    ActivityUtils.TransitionFromPositionSkitVideo=
                            skitPosition;
                    ActivityUtils.TransitionFromName= TAG+"skit";

                    setExitSharedElementCallback();
                    // Hands over the shared skits list, the current page and the key along with
                    // the tapped bean and the cover pair.
                    SkitItemActivity.forward(mContext,
                            bean, "search"+mTypeId,skits
                            , mPage, mKey, true, null, p);
                } else if (itemType == SearchType.ANCHOR.ordinal()) {
                    // Anchor items open a profile by user id, with no shared element and no
                    // transition state recorded.
                    SearchUserBean searchUserBean = (SearchUserBean) data;
                    AnchorCenterViewHolder.forward(mContext, searchUserBean.getId());
                } else if (itemType == SearchType.LIVE.ordinal()) {
                    //清空重新
                    lives.clear();

                    // Live items are matched by uid instead of id. The same beans go into
                    // orderData, which is serialized into the intent, and into the static lives
                    // list, which the exit callback reads.
                    SearchLiveBean curSearchLiveBean = (SearchLiveBean) adapter.getItem(position);
                    LiveBean clickliveBean = curSearchLiveBean;
                    ArrayList<LiveBean> orderData = new ArrayList<>();

                    int livePosition = 0;
                    int curIndex = 0;
                    List<MultiItemEntity> skits_adapterData = adapter.getData();
                    for (MultiItemEntity item : skits_adapterData) {
                        if (item.getItemType() == SearchType.LIVE.ordinal()) {
                            SearchLiveBean bean = (SearchLiveBean) item;
                            orderData.add(bean);
                            lives.add(bean);
                            if (bean.getUid().equals(clickliveBean.getUid())) {
                                livePosition = curIndex;//拿到点击item索引
                            }
                            curIndex += 1;
                        }
                    }


                    Intent intent = new Intent(mContext, LiveAudienceActivity.class);

                    // The ordered live list is sent as JSON, and livePosition indexes into it.
                    intent.putExtra("data", JSON.toJSONString(orderData));//播放的直播列表

                    intent.putExtra("livePosition", livePosition);

                    intent.putExtra("type", "search");
                    intent.putExtra("Broadcast_id","Search_"+mTypeId );
                    intent.putExtra("typeId", mTypeId);
                    intent.putExtra("liveKey", mKey);
                    intent.putExtra("page", mPage);

                    // The tapped bean is also put whole into the intent, which requires LiveBean
                    // to be Serializable or Parcelable.
                    intent.putExtra("liveBean", clickliveBean);

                    Pair<View, String> pair =
                            Pair.create(
                                    view.findViewById(R.id.cover), "imgTransition");
                    ActivityUtils.TransitionFromName= TAG+"live";

                    setExitSharedElementCallback();

                    // This is the index into lives, not the adapter position.
                    ActivityUtils.TransitionFromPositionLiveVideo=
                            livePosition;

                    TransitionSet transitionSet = new TransitionSet();
                    Transition changeBoundsTransition = new ChangeBounds(); // 位置和大小变化
                    Transition changeClipBoundsTransition = new ChangeTransform();
                    Transition changeImageTransform = new ChangeImageTransform(); // 图像变换
                    changeBoundsTransition.setDuration(20);
                    changeClipBoundsTransition .setDuration(20);
                    changeImageTransform.setDuration(20);
                    // 将这些 Transition 添加到 TransitionSet 中
                    transitionSet.addTransition(changeBoundsTransition)
                            .addTransition(changeClipBoundsTransition)
                            .addTransition(changeImageTransform);
                    ActivityOptionsCompat options = null;
                    options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                            (AbsActivity) mContext, pair);

                    ContextCompat.startActivity(mContext, intent, options.toBundle());
                    ((AbsActivity) mContext).getWindow().setSharedElementEnterTransition(transitionSet);
                    ((AbsActivity) mContext).getWindow().setSharedElementExitTransition(transitionSet);

                }
            }
        });
        recyclerView.setAdapter(adapter);


        // Receives more results posted on "Search_" plus the type and appends them in three
        // batches: short videos, then skits, then movies. Each batch is filtered against the ids
        // already in the adapter at that moment.
        BroadcastManager.getInstance(mContext).addAction("Search_" + mTypeId, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Handles only the exact action this instance registered. The action name contains
                // the type, so receivers for different tabs do not consume each other's results.
                if (!TextUtils.isEmpty(action) && action.equals("Search_" + mTypeId)) {
                    String resultData = intent.getStringExtra("result");
                    SearchResult searchResult = new Gson().fromJson(resultData, new TypeToken<SearchResult>() {
                    }.getType());
                    List<SearchShortVideoBean> shortVideoBeanList = searchResult.shortVideos;
                    if (shortVideoBeanList != null && !shortVideoBeanList.isEmpty()) {
                        adapter.addData(removeDuplicateVideos(shortVideoBeanList, null, null, adapter.getData()));
                    }
                    List<SearchSkitBean> skitBeanList = searchResult.skitList;
                    if (skitBeanList != null && !skitBeanList.isEmpty()) {
                        adapter.addData(removeDuplicateVideos(null, skitBeanList, null, adapter.getData()));
                    }
                    List<SearchLongVideoBean> longVideoBeanList = searchResult.movieList;
                    if (longVideoBeanList != null && !longVideoBeanList.isEmpty()) {
                        adapter.addData(removeDuplicateVideos(null, null, longVideoBeanList, adapter.getData()));
                    }
                    // The page advances once per broadcast, whether or not any new item was added.
                    mPage++;
                }
            }
        });

    }
    //防止重复添加
    private List<MultiItemEntity> removeDuplicateVideos(List<SearchShortVideoBean> shortVideoBeanList,
                                                        List<SearchSkitBean> skitBeanList,
                                                        List<SearchLongVideoBean> longVideoBeanList,
                                                        List<MultiItemEntity> existingVideos) {
        // Puts the ids of the short videos, skits and movies already listed into one set. It then
        // keeps each incoming item whose id is not yet in the set and adds that id as it goes, so
        // repeats inside the incoming lists are dropped too. All three kinds share one set, so a
        // skit whose id equals an existing short video's id is also dropped. Example: existing ids
        // {a, b} and incoming shorts [b, c, c] give [c]. Live and user items add no ids.
        Set<String> existingIds = new HashSet<>();
        for (MultiItemEntity video : existingVideos) {
            if (video instanceof SearchShortVideoBean) {
                existingIds.add(((SearchShortVideoBean) video).id);
            } else if (video instanceof SearchSkitBean) {
                existingIds.add(((SearchSkitBean) video).id);
            } else if (video instanceof SearchLongVideoBean) {
                existingIds.add(((SearchLongVideoBean) video).id);
            }
        }

        List<MultiItemEntity> newVideoList = new ArrayList<>();

        if (shortVideoBeanList != null) {
            for (SearchShortVideoBean shortVideo : shortVideoBeanList) {
                if (!existingIds.contains(shortVideo.id)) {
                    newVideoList.add(shortVideo);
                    existingIds.add(shortVideo.id);
                }
            }
        }

        if (skitBeanList != null) {
            for (SearchSkitBean skitVideo : skitBeanList) {
                if (!existingIds.contains(skitVideo.id)) {
                    newVideoList.add(skitVideo);
                    existingIds.add(skitVideo.id);
                }
            }
        }

        if (longVideoBeanList != null) {
            for (SearchLongVideoBean longVideo : longVideoBeanList) {
                if (!existingIds.contains(longVideo.id)) {
                    newVideoList.add(longVideo);
                    existingIds.add(longVideo.id);
                }
            }
        }


        return newVideoList;
    }

    /**
     * Returns 0 until setTypeId has been called.
     */
    public int getTypeid() {
        return mTypeId;
    }
    //用于返回转场
    private void setExitSharedElementCallback() {
        ((AbsActivity) mContext).setExitSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                // On return from an opened screen, this maps "imgTransition" to the cover of the
                // item found through TransitionFromName and the matching position field. It does
                // nothing when the name is not from this class, when the stored index is beyond
                // the stored list, or when the soft reference or its view is gone.
                if (!ActivityUtils.TransitionFromName.startsWith(TAG)) {
                    return;
                }
                SoftReference<View> reference = null;
                // 播放电影返回 使用索引获取
                if (ActivityUtils.TransitionFromName.contains("movie")) {

                    if (
                            imageViews != null) {
                        reference =
                                imageViews.get("Movie" + ActivityUtils.TransitionFromPositionLongVideo);

                    }
                }

                if (ActivityUtils.TransitionFromName.contains("short")) {

                    if (
                            videos != null) {
                        // 判断索引是否有效
                        if (ActivityUtils.TransitionFromPositionShortVideo > videos.size() - 1) {
                            return;
                        }
                        // The cover is looked up by the id of whichever video sits at the stored
                        // index when returning.
                        VideoBean videoBean = videos.get(ActivityUtils.TransitionFromPositionShortVideo);
                        reference =
                                imageViews.get("ShortVideo" + videoBean.getId());


                    }
                }

                if (ActivityUtils.TransitionFromName.contains("skit")) {

                    if (
                            skits != null) {

                        // The same bound check applies against the static skits list.
                        if (ActivityUtils.TransitionFromPositionSkitVideo > skits.size() - 1) {
                            return;
                        }

                        VideoBean videoBean = skits.get(ActivityUtils.TransitionFromPositionSkitVideo);
                        reference =
                                imageViews.get("SkitVideo" + videoBean.getId());
                    }
                }
                if (ActivityUtils.TransitionFromName.contains("live")) {

                    if (
                            lives != null) {

                        if (ActivityUtils.TransitionFromPositionLiveVideo > lives.size() - 1) {
                            return;
                        }

                        // Live covers are keyed by the streamer uid, matching how the live branch
                        // found livePosition.
                        LiveBean liveVideo= lives.get(ActivityUtils.TransitionFromPositionLiveVideo);
                        reference =
                                imageViews.get("Live" + liveVideo.getUid());
                    }
                }


                // The key may never have been put into imageViews, or a branch may not have run.
                // In either case the framework's own mapping is kept.
                if (reference == null) {
                    return;
                }

                View view = reference.get();
                if (view != null) {
                    // Replaces any view the framework mapped under this name. This lets the
                    // animation return to whichever cover the key points at.
                    sharedElements.put("imgTransition", view);
                }
            }
        });
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void processArguments(Object... args) {
        super.processArguments(args);
    }

    /**
     * Fetches page mPage for the current key, then either replaces the list (page 1) or appends to
     * it, and ends the refresh or load-more spinner. It shows no dialog, and on failure it takes
     * back the page step taken by onLoadMore.
     */
    @Override
    public void loadData() {
        if(mTypeId == 5){
            HttpUtil.search(mKey,mPage+"", new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    if (code == 0) {
                        mOldKey = mKey;
                        List<MultiItemEntity> list = new ArrayList<>();
                        // Each info string is parsed as one SearchUserBean.
                        if (info.length != 0) {
                            for (String s : info) {
                                SearchUserBean h = new Gson().fromJson(s, new TypeToken<SearchUserBean>() {
                                }.getType());
                                list.add(h);
                            }
                        }
                        // On page 1, the empty view is a no-data layout when the result is empty
                        // and a blank layout otherwise. setNewData then replaces the old results.
                        if (mPage == 1) {
                            if (list.isEmpty()) {
                                adapter.setEmptyView(R.layout.layout_common_no_data, refreshLayout);
                            } else {
                                adapter.setEmptyView(R.layout.layout_whiteview, refreshLayout);
                            }
                            adapter.setNewData(list);
                            refreshLayout.finishRefresh(true);
                        } else {
                            adapter.addData(list);
                            refreshLayout.finishLoadMore(true);
                        }

                        // Any empty page, first or later, marks the list as having no more data,
                        // which stops further load-more.
                        if(list.isEmpty()){
                            refreshLayout.setNoMoreData(true);
                        }
                    } else {
                        // Undoes the step from onLoadMore, so the next load-more asks for the same
                        // page again. Example: page 3 fails, mPage drops to 2, and the next
                        // load-more requests 3. Page 1 stays at 1.
                        if (mPage > 1) mPage--;
                        // Both finishers are called because this one callback serves both refresh
                        // and load-more.
                        refreshLayout.finishLoadMore(false);
                        refreshLayout.finishRefresh(false);
                    }
                }
                @Override
                public void onError() {
                    super.onError();
                    if (mPage > 1) mPage--;
                    refreshLayout.finishLoadMore(false);
                    refreshLayout.finishRefresh(false);
                }

            });
        }else{
            HttpUtil.searchMedia(mTypeId,mKey, mPage, new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    if (code == 0) {
                        // The whole result is parsed from info[0] and flattened in the order short
                        // videos, skits, movies, lives. That order is the order the items show in
                        // the list.
                        SearchResult searchResult = new Gson().fromJson(info[0], new TypeToken<SearchResult>() {
                        }.getType());
                        List<MultiItemEntity> data = new ArrayList<>();
                        if(searchResult.shortVideos != null && !searchResult.shortVideos.isEmpty()){
                            data.addAll(searchResult.shortVideos);
                        }
                        if(searchResult.skitList != null && !searchResult.skitList.isEmpty()){
                            data.addAll(searchResult.skitList);
                        }
                        if(searchResult.movieList != null && !searchResult.movieList.isEmpty()){
                            data.addAll(searchResult.movieList);
                        }
                        if(searchResult.lives != null && !searchResult.lives.isEmpty()){
                            data.addAll(searchResult.lives);
                        }

                        if (mPage == 1) {
                            if (data.isEmpty()) {
                                adapter.setEmptyView(R.layout.layout_common_no_data, refreshLayout);
                            } else {
                                adapter.setEmptyView(R.layout.layout_whiteview, refreshLayout);
                            }
                            adapter.setNewData(data);
                            refreshLayout.finishRefresh(true);
                        } else {
                            adapter.addData(data);
                            refreshLayout.finishLoadMore(true);
                        }

                        if(data.isEmpty()){
                            refreshLayout.setNoMoreData(true);
                        }

                    } else {
                        if (mPage > 1) mPage--;
                        refreshLayout.finishLoadMore(false);
                        refreshLayout.finishRefresh(false);
                    }
                }

                @Override
                public void onError() {
                    super.onError();
                    if (mPage > 1) mPage--;
                    refreshLayout.finishLoadMore(false);
                    refreshLayout.finishRefresh(false);
                }
            });
        }
    }
    /**
     * Stores the key without loading. A later refresh or onEmptyRefresh uses it.
     */
    public void setSearchKey(String keyWord) {
        mKey = keyWord;
    }

    /**
     * Starts a new search from page 1 through loadSearhData, which shows a loading dialog.
     */
    public void onSearchKey(String keyWord) {
        mKey = keyWord;
        mPage = 1;
        loadSearhData();
    }
    /**
     * Reloads page 1 only when the key is non-empty and differs from mOldKey. Only type-5 success
     * sets mOldKey, so for other types mOldKey stays "" and any non-empty key reloads.
     */
    public void onEmptyRefresh(){
        if(TextUtils.isEmpty(mKey) || mKey.equals(mOldKey)){
            return;
        }
        mPage = 1;
        loadData();
    }
    /**
     * Parses and updates the adapter the same way as loadData, but asks HttpCallback to show a
     * loading dialog. On failure it leaves mPage unchanged.
     */
    public void loadSearhData() {
        if(mTypeId == 5){
            HttpUtil.search(mKey,mPage+"", new HttpCallback() {
                @Override
                public Dialog createLoadingDialog() {
                    // The type-5 dialog is created once. On later calls the previous one is
                    // dismissed before the same instance is returned again.
                    if (dialogLoading == null) {
                        dialogLoading = DialogUitl.loadingDialog(mContext);
                    } else {
                        dialogLoading.dismiss();
                    }
                    return  dialogLoading;
                }
                @Override
                public boolean showLoadingDialog() {
                    return true;
                }

                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    // The dialog is closed before the result is handled, on both success and error
                    // codes.
                    if(dialogLoading !=null){
                        dialogLoading.dismiss();
                    }
                    if (code == 0) {
                        mOldKey = mKey;
                        List<MultiItemEntity> list = new ArrayList<>();
                        if (info.length != 0) {
                            for (String s : info) {
                                SearchUserBean h = new Gson().fromJson(s, new TypeToken<SearchUserBean>() {
                                }.getType());
                                list.add(h);
                            }
                        }
                        if (mPage == 1) {
                            if (list.isEmpty()) {
                                adapter.setEmptyView(R.layout.layout_common_no_data, refreshLayout);
                            } else {
                                adapter.setEmptyView(R.layout.layout_whiteview, refreshLayout);
                            }
                            adapter.setNewData(list);
                            refreshLayout.finishRefresh(true);
                        } else {
                            adapter.addData(list);
                            refreshLayout.finishLoadMore(true);
                        }

                        if(list.isEmpty()){
                            refreshLayout.setNoMoreData(true);
                        }
                    } else {
                        refreshLayout.finishLoadMore(false);
                        refreshLayout.finishRefresh(false);
                    }
                }
                @Override
                public void onError() {
                    super.onError();
                    if(dialogLoading !=null){
                        dialogLoading.dismiss();
                    }
                    refreshLayout.finishLoadMore(false);
                    refreshLayout.finishRefresh(false);
                }

            });
            // Dismisses the dialog after 3 seconds whether or not the request has finished.
            refreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (refreshLayout != null && dialogLoading !=null) {
                        dialogLoading.dismiss();
                    }
                }
            }, 3000);
        }else{
            HttpUtil.searchMedia(mTypeId, mKey, mPage, new HttpCallback() {
                @Override
                public Dialog createLoadingDialog() {
                    // Media searches build a new dialog on each call. It is not stored in
                    // dialogLoading, so neither the dismiss calls above nor a timer act on it.
                    Dialog loading = DialogUitl.loadingDialog(mContext);
                    return loading;
                }
                @Override
                public boolean showLoadingDialog() {
                    return true;
                }

                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    if (code == 0) {
                        SearchResult searchResult = new Gson().fromJson(info[0], new TypeToken<SearchResult>() {
                        }.getType());
                        List<MultiItemEntity> data = new ArrayList<>();
                        if(searchResult.shortVideos != null && !searchResult.shortVideos.isEmpty()){
                            data.addAll(searchResult.shortVideos);
                        }
                        if(searchResult.skitList != null && !searchResult.skitList.isEmpty()){
                            data.addAll(searchResult.skitList);
                        }
                        if(searchResult.movieList != null && !searchResult.movieList.isEmpty()){
                            data.addAll(searchResult.movieList);
                        }
                        if(searchResult.lives != null && !searchResult.lives.isEmpty()){
                            data.addAll(searchResult.lives);
                        }

                        if (mPage == 1) {
                            if (data.isEmpty()) {
                                adapter.setEmptyView(R.layout.layout_common_no_data, refreshLayout);
                            } else {
                                adapter.setEmptyView(R.layout.layout_whiteview, refreshLayout);
                            }
                            adapter.setNewData(data);
                            refreshLayout.finishRefresh(true);
                        } else {
                            adapter.addData(data);
                            refreshLayout.finishLoadMore(true);
                        }
                        if(data.isEmpty()){
                            refreshLayout.setNoMoreData(true);
                        }

                    } else {
                        // mPage is not taken back here. Callers reach this method through
                        // onSearchKey, which sets mPage to 1.
                        refreshLayout.finishLoadMore(false);
                        refreshLayout.finishRefresh(false);
                    }
                }

                @Override
                public void onError() {
                    super.onError();
                    refreshLayout.finishLoadMore(false);
                    refreshLayout.finishRefresh(false);
                }
            });
        }
    }
    @Override
    public void setShowed(boolean showed) {
        super.setShowed(showed);
    }

    /**
     * Must be called before any loading. It fixes the type and builds the views, the adapter and
     * the broadcast receiver for it.
     */
    public void setTypeId(int typeId) {
        mTypeId = typeId;
        initView();
    }



    /**
     * Clears the static videos list and drops the receiver registered under the same action name.
     * The static skits, lives and imageViews are not cleared here and keep their contents across
     * instances.
     */
    @Override
    public void removeFromParent(){
        super.removeFromParent();
        videos.clear();
        BroadcastManager.getInstance(mContext).destroy("Search_" + mTypeId);

    }
}
