/*
 * Shows the home game tab as a four-column grid. The grid starts with a static block: a title, one
 * tile per configured "game" ad entry, a country filter row and a no-data placeholder. Paged live
 * rooms for the selected country follow. initData rebuilds the static block into mTempDataList and
 * asks for page 1. loadHot puts each page's rooms into mDataList after that block, skipping uids
 * already seen, and mirrors them into the shared LiveStorge "liveGame" list that the live player
 * pages through. Refresh, a country pick or a live-end broadcast reshapes both lists, and
 * liveImageViews feeds the shared-element exit transition.
 */
package com.albetix.phone.views;

import android.app.SharedElementCallback;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.activity.AbsActivity;
import com.albetix.phone.activity.CenterLotteryActivity1;
import com.albetix.phone.activity.CenterLotteryActivity2;
import com.albetix.phone.activity.CenterLotteryActivity3;
import com.albetix.phone.activity.CenterLotteryActivity4;
import com.albetix.phone.activity.CenterLotteryActivity5;
import com.albetix.phone.activity.CenterLotteryActivityLHC;
import com.albetix.phone.activity.CenterLotteryActivityNiuNiu;
import com.albetix.phone.activity.CenterLotteryActivitySC;
import com.albetix.phone.activity.CenterLotteryActivitySSC;
import com.albetix.phone.activity.CountryFilterActivity;
import com.albetix.phone.activity.MainActivity;
import com.albetix.phone.adapter.HomeGameAdapter;
import com.albetix.phone.bean.AdConfigBean;
import com.albetix.phone.bean.ConfigBean;
import com.albetix.phone.bean.CountryDataBean;
import com.albetix.phone.bean.HomeGameDataBean;
import com.albetix.phone.bean.LiveBean;
import com.albetix.phone.gamecenter.GameCenterOldStyleActivity;
import com.albetix.phone.gamecenter.GameCenterStyleResp;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.interfaces.OnItemClickListener;
import com.albetix.phone.utils.ActivityUtils;
import com.albetix.phone.utils.BroadcastManager;
import com.albetix.phone.utils.ListUtils;
import com.albetix.phone.utils.LiveStorge;
import com.albetix.phone.utils.WordUtil;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainHomeGameViewHolder extends AbsMainChildTopViewHolder {
    public static final String TAG = "MainHomeGameViewHolder";
    /**
     * Soft references to live cover views, keyed by adapter position and shared with
     * HomeGameAdapter; the map is cleared whenever page 1 reloads with results, so keys always
     * match the current list.
     */
    public static final Map<Integer, SoftReference<View>> liveImageViews = new HashMap<>();

    private SmoothRefreshLayout refreshLayout;
    private RecyclerView mXRecyclerViewView;
    private HomeGameAdapter mAdapter;
    private ArrayList<HomeGameDataBean> mDataList;
    /**
     * Holds the static block (title, games, country row, optional placeholder) that is copied to
     * the front of mDataList on every page-1 rebuild.
     */
    private ArrayList<HomeGameDataBean> mTempDataList;//临时存放静态数据

    /**
     * Page of live rooms last requested, where 1 means the first page; load-more increments it
     * before the request and an error on a later page decrements it again.
     */
    private int mPage;

    private boolean loadedAd = false;//广告是否已加载
    /**
     * Set only when the config held at least one game; it decides whether pull-to-refresh
     * refetches the config before rebuilding.
     */
    private boolean loadedGameList = false;

    /**
     * The single country row item, holding the supported regions and the current selection; it
     * stays null until initData runs, and loadHot dereferences it.
     */
    private HomeGameDataBean dataCountrys;//直播中 国家
    /**
     * Placeholder row that is appended to the static block when page 1 fails or returns no rooms,
     * and removed when page 1 returns rooms.
     */
    private HomeGameDataBean data2Empty;//无数据

    public MainHomeGameViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_main_home_follow;
    }

    @Override
    public void init() {
        super.init();
        mDataList = new ArrayList<>();
        mTempDataList = new ArrayList<>();
        mPage = 0;
        initView();
    }

    @Override
    public void loadData() {
        // The static block is only empty before the first initData, so later calls keep the
        // current list instead of reloading.
        if (mTempDataList == null || mTempDataList.size() < 1) {//无缓存数据 直接刷新
            initData();
        }
    }

    private void loadHot(final int p) {
        // With nothing shown yet, the static block is displayed right away so the header is
        // visible while the request runs.
        if (mDataList == null | mDataList.size() == 0) {
            mDataList.clear();
            mDataList.addAll(mTempDataList);
            mAdapter.notifyDataSetChanged();
        }

        // A fresh first page drops the stored "liveGame" list before the request, so the player
        // cannot page into rooms from the previous load.
        if (mPage == 1) {
            LiveStorge.getInstance().remove("liveGame");
        }
        // With no selection an empty code is sent, and the region the server answers with in
        // live_current_region becomes the selection below.
        String country = (dataCountrys.getCountryDatasSelected() == null) ? "" : dataCountrys.getCountryDatasSelected().getCountryCode();

        HttpUtil.getLiveListByType(p, country,1,new HttpCallback() {
            @Override
            public void onError() {
                super.onError();
                // On page 1 the placeholder goes only into mTempDataList, so it shows at the next
                // rebuild; on later pages mPage is rolled back so the next load-more asks for the
                // same page again.
                if (mPage == 1) {
                    if (!mTempDataList.contains(data2Empty))
                        mTempDataList.add(data2Empty);
                    refreshLayout.refreshComplete();
                } else {
                    mPage--;
                    refreshLayout.refreshComplete();
                }
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (info != null && info.length > 0) {
                    // The first info entry is a JSON object carrying the current region, the
                    // supported regions and the room list.
                    JSONObject obj = JSON.parseObject(info[0]);

                    CountryDataBean bean = JSON.parseObject(obj.getString("live_current_region"), CountryDataBean.class);
                    // The region is also kept in CountryFilterActivity, which is where initData
                    // reads the selection back after a rebuild.
                    CountryFilterActivity.setSelectedGameRegion(bean);
                    dataCountrys.setCountryDatasSelected(bean);

                    List<CountryDataBean> regions = JSON.parseArray(obj.getString("live_support_regions"), CountryDataBean.class);
                    if (regions != null) {
                        dataCountrys.setCountryDatas(new ArrayList<>(regions));
                    }
                    // Passes the regions and the selection to the host's country filter; the cast
                    // requires the host context to be MainActivity.
                    if (mContext != null) {
                        ((MainActivity) mContext).updateCountryFilter(dataCountrys.getCountryDatas(), dataCountrys.getCountryDatasSelected());
                    }

                    List<LiveBean> list = JSON.parseArray(obj.getString("list"), LiveBean.class);

                    if (list.size() > 0) {
                        // removeDuplicationBySet removes repeats within this page, while the uid
                        // check in the loop below removes repeats across pages.
                        list = ListUtils.removeDuplicationBySet(list);

                        // A first page with rooms resets everything page-based: the view cache,
                        // the placeholder, the stored list, the seen uids and the no-more-data
                        // state, and rebuilds mDataList from the static block.
                        if (mPage == 1) {//必须清空
                            liveImageViews.clear();
                            if (mTempDataList.contains(data2Empty))
                                mTempDataList.remove(data2Empty);
                            LiveStorge.getInstance().remove("liveGame");
                            mDataList.clear();
                            mDataList.addAll(mTempDataList);

                            refreshLayout.setEnableNoMoreData(false);

                            LiveStorge.getInstance().getGameUids().clear();
                        }

                        List<LiveBean> storgeliveList = LiveStorge.getInstance().get("liveGame");

                        if (storgeliveList == null) {
                            storgeliveList = new ArrayList<>();
                            LiveStorge.getInstance().put("liveGame", storgeliveList);
                        }

                        // pos continues from the stored list's size, so it indexes into
                        // "liveGame"; if page 1 stored 10 rooms, the first new room of page 2 gets
                        // pos 10.
                        int startPos = storgeliveList.size();

                        ArrayList<String> pageLivesUids = LiveStorge.getInstance().getGameUids();

                        for (LiveBean liveBean : list) {
                            // A uid already listed on an earlier page is skipped, so neither
                            // mDataList nor the stored list holds it twice.
                            if (pageLivesUids.contains(liveBean.getUid()))//重复数据
                            {
                                continue;
                            }

                            pageLivesUids.add(liveBean.getUid());
                            liveBean.setPos(startPos);
                            startPos++;

                            liveBean.setPage(p);

                            String.format("\u4e3b\u64ad\uff1a%s  \u9875\u6570:%s  \u4f4d\u7f6e\uff1a%s",
                                    liveBean.getUserNiceName(), Integer.valueOf(liveBean.getPage()),
                                    Integer.valueOf(liveBean.getPos()));

                            HomeGameDataBean data = new HomeGameDataBean();
                            data.setType(HomeGameDataBean.Type.TypeLive);
                            data.setLive(liveBean);
                            mDataList.add(data);
                            storgeliveList.add(liveBean);
                        }

                        // posFortransition is the item's index in mDataList, which is its adapter
                        // position; with a title, three games and the country row ahead of it, the
                        // first room gets 5.
                        for (int i = 0; i < mDataList.size(); i++) {
                            HomeGameDataBean dataBean = mDataList.get(i);
                            if (dataBean.getType() == HomeGameDataBean.Type.TypeLive) {//计算下标 便于快速定位
                                dataBean.getLive().setPosFortransition(i);
                            }
                        }

                        if (mPage == 1) {
                            refreshLayout.refreshComplete();
                        } else {
                            refreshLayout.refreshComplete();
                        }

                        mAdapter.notifyDataSetChanged();
                    } else {

                        //加载无数据

                        if (mPage == 1) {
                            // An empty first page leaves only the static block plus the
                            // placeholder and keeps load-more enabled.
                            if (!mTempDataList.contains(data2Empty))
                                mTempDataList.add(data2Empty);
                            mDataList.clear();
                            mDataList.addAll(mTempDataList);
                            refreshLayout.refreshComplete();
                            refreshLayout.setEnableNoMoreData(false);
                            mAdapter.notifyDataSetChanged();
                        }
                        // An empty later page turns on the no-more-data state, which stops further
                        // load-more until a page-1 reload turns it off.
                        if (mPage > 1) {
                            refreshLayout.refreshComplete();
                            refreshLayout.setEnableNoMoreData(true);
                        }
                    }
                } else {
                    // An empty reply only stops the refresh animation and leaves the list
                    // unchanged.
                    refreshLayout.refreshComplete();
                }
            }
        });
    }

    private void initView() {
        refreshLayout = (SmoothRefreshLayout) findViewById(R.id.refreshLayout);
        mXRecyclerViewView = (RecyclerView) findViewById(R.id.gameRecyclerView);

        // The adapter gets the same mDataList instance, so every change above becomes visible
        // through notifyDataSetChanged alone.
        mAdapter = new HomeGameAdapter(mDataList, mContext,liveImageViews);

        mAdapter.setmOnGameKindClickListener(new OnItemClickListener<String>() {
            @Override
            public void onItemClick(String kindId, int position) {
                Intent i = null;
                Class<?> toActivity = GameCenterOldStyleActivity.class;
                // The switch picks a page only for kinds the style check marks new; a kind it does
                // not list clears the flag and falls back to GameCenterOldStyleActivity, and both
                // paths pass the kind id as the "type" extra.
                boolean isCenterLotteryImpl = GameCenterStyleResp.isNewStyle(kindId);
                if (isCenterLotteryImpl) {// 新彩种入口 样式新增加新的判断
                    switch (kindId) {
                        case "11":
                        case "6":
                            toActivity = CenterLotteryActivitySSC.class;
                            break;
                        case "9":
                        case "14":
                            toActivity = CenterLotteryActivitySC.class;
                            break;
                        case "28":
                            toActivity = CenterLotteryActivity2.class;
                            break;
                        case "8":
                            toActivity = CenterLotteryActivityLHC.class;
                            break;
                        case "29":
                            toActivity = CenterLotteryActivity4.class;
                            break;
                        case "31":
                            toActivity = CenterLotteryActivity3.class;
                            break;
                        case "26":
                        case "27":
                            toActivity = CenterLotteryActivity1.class;
                            break;
                        case "30":
                            toActivity = CenterLotteryActivity5.class;
                            break;
                        case "10":
                            toActivity = CenterLotteryActivityNiuNiu.class;
                            break;
                        default:
                            isCenterLotteryImpl = false;
                            break;
                    }
                }
                i = new Intent(mContext, toActivity);
                if (isCenterLotteryImpl) {
                    i.putExtra("type", kindId);
                    mContext.startActivity(i);
                } else {// 老版本样式或者是没有写页面的彩中心游戏类型
                    i.putExtra("type", kindId);
                    mContext.startActivity(i);
                }
            }
        });

        mAdapter.setOnItemClickListener(new HomeGameAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(LiveBean bean, int position, Pair pair) {
                // Before opening a room, the region and the source name and position go into
                // static fields that the exit callback and the live page read.
                CountryFilterActivity.wachingLiveRegion = dataCountrys.getCountryDatasSelected();
                ActivityUtils.TransitionFromName = "MainHomeGameViewHolder";
                ActivityUtils.TransitionFromPositionLiveVideo = position;

                setExitSharedElementCallback();
                // bean.getPos() is the room's index in the "liveGame" list, not its adapter
                // position.
                watchLive(bean, "liveGame", bean.getPos(), pair);//获取其在 liveGame value 中的实际位置
            }
        });

        mAdapter.setOnItemCountryClickListener(new HomeGameAdapter.OnItemCountryClickListener() {
            @Override
            public void onItemClick(CountryDataBean bean) {
                dataCountrys.setCountryDatasSelected(bean);

                // Picking a chip in the country row reloads from page 1 with the new selection.
                mPage = 1;
                loadHot(mPage);
            }
        });

        mXRecyclerViewView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Forwards the vertical scroll delta to MainActivity; the cast again assumes that
                // host.
                if (mContext != null) {
                    ((MainActivity) mContext).onScrolled(dy);
                }
            }
        });
        mXRecyclerViewView.setAdapter(mAdapter);

        refreshLayout.setDisableLoadMore(false);
        refreshLayout.setDisablePerformLoadMore(false);
        refreshLayout.setEnableOldTouchHandling(false);
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshing() {
                // Without games, refresh rebuilds at once; otherwise it refetches the config first
                // and rebuilds in the callback, so the game tiles come from the fresh config.
                if (!loadedGameList) {
                    initData();
                } else {
                    HttpUtil.getConfig(false, new CommonCallback<ConfigBean>() {
                        @Override
                        public void callback(ConfigBean bean) {
                            initData();
                        }
                    });
                }
            }

            @Override
            public void onLoadingMore() {
                // Load-more advances the page before the request, and loadHot's error path undoes
                // this on failure.
                mPage++;
                loadHot(mPage);
            }
        });


        // Four spans per row: the title and country rows take all four, a live room takes two (two
        // per row), a game takes one (four per row), and other types such as the placeholder take
        // the full row.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions outside the list fall back to one span instead of throwing.
                if (position < 0 || mDataList == null || position >= mDataList.size()) {
                    return 1;
                }

                if (mDataList.get(position).getType() == HomeGameDataBean.Type.TypeTitle ||
                        mDataList.get(position).getType() == HomeGameDataBean.Type.TypeCountry) {
                    return 4;
                } else if (mDataList.get(position).getType() == HomeGameDataBean.Type.TypeLive) {
                    return 2;
                } else if(mDataList.get(position).getType()==HomeGameDataBean.Type.TypeGame){
                    return  1;
                } else
                    return 4;
            }
        });
        mXRecyclerViewView.setLayoutManager(gridLayoutManager);
    }

    /**
     * The order matters: dataCountrys and data2Empty must exist before loadHot runs, since loadHot
     * reads and compares them.
     */
    private void initData() {
        mTempDataList.clear();

        //标题  游戏推荐
        HomeGameDataBean data = new HomeGameDataBean();
        data.setType(HomeGameDataBean.Type.TypeTitle);
        data.setTitle(WordUtil.getString(R.string.live_game_recommend));
        mTempDataList.add(data);

        //游戏列表
        List<AdConfigBean> liveGameList = AppConfig.getInstance().getAdAllConfig("game");

        // loadedGameList is set only when the config returned at least one game entry.
        if (liveGameList != null && liveGameList.size() > 0) {
            for (AdConfigBean bean : liveGameList) {
                data = new HomeGameDataBean();
                data.setType(HomeGameDataBean.Type.TypeGame);
                data.setGame(bean);
                mTempDataList.add(data);
            }
            loadedGameList = true;
        }

        // A new country item is made on each rebuild, but the selection carries over from the
        // value stored in CountryFilterActivity.
        dataCountrys = new HomeGameDataBean();
        dataCountrys.setType(HomeGameDataBean.Type.TypeCountry);

        if(CountryFilterActivity.getSelectedGameRegion()!=null){
            dataCountrys.setCountryDatasSelected(CountryFilterActivity.getSelectedGameRegion());
        }
        mTempDataList.add(dataCountrys);

        data2Empty = new HomeGameDataBean();
        data2Empty.setType(HomeGameDataBean.Type.TypeNoData);
        // The placeholder is part of the static block at first and stays there until page 1
        // returns rooms.
        mTempDataList.add(data2Empty);

        // Starts page 1, then registers a receiver for the live-end action that drops an ended
        // room from both lists.
        mPage = 1;
        loadHot(mPage);

        // 广播过滤
        BroadcastManager.getInstance(mContext).addAction(LiveEndViewHolder.LiveEndNotification, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The ended room's uid arrives in the "result" extra; an empty uid or an empty
                // list ends handling.
                String uid = intent.getStringExtra("result");
                if (TextUtils.isEmpty(uid) || mDataList == null || mDataList.isEmpty()) {
                    return;
                }
                try {
                    // Removes the first match found from the end and stops, so at most one item
                    // goes per broadcast.
                    for (int i = mDataList.size() - 1; i >= 0; i--) {
                        HomeGameDataBean data = mDataList.get(i);
                        if (data.getType() == HomeGameDataBean.Type.TypeLive && data.getLive() != null && uid.equals(data.getLive().getUid())) {
                            mDataList.remove(i);
                            break;
                        }
                    }
                    int pos = 0;

                    // Each remaining live item gets new pos and posFortransition values, because
                    // the removal shifted the indexes of later items.
                    for (int i = mDataList.size() - 1; i >= 0; i--) {
                        HomeGameDataBean dataBean = mDataList.get(i);
                        if (dataBean.getLive() != null) {
                            dataBean.getLive().setPos(pos);
                            pos++;
                            dataBean.getLive().setPosFortransition(i);
                        }
                    }

                    mAdapter.notifyDataSetChanged();

                    // The same uid is removed from the stored list, and each entry's pos is reset
                    // to its index, so pos passed to watchLive still points at the right room.
                    List<LiveBean> storgeliveList = LiveStorge.getInstance().get("liveGame");

                    if (storgeliveList == null || storgeliveList.isEmpty()) {
                        return;
                    }

                    for (int i = storgeliveList.size() - 1; i >= 0; i--) {
                        if (uid.equals(storgeliveList.get(i).getUid())) {
                            storgeliveList.remove(i);
                            break;
                        }
                    }

                    for (int i = storgeliveList.size() - 1; i >= 0; i--) {
                        storgeliveList.get(i).setPos(i);
                    }

                    // Puts the same list object back under "liveGame".
                    LiveStorge.getInstance().put("liveGame", storgeliveList);
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * call the mehtod when select a country filter item.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMain(CountryFilterActivity.SecondEvent event) {
        String countryCode = event.getMessgae();
        String countryName = event.getMessgae();

        // dataCountrys is null until initData has run; initData reads the selected region and
        // loads page 1 itself, and loadHot needs dataCountrys.
        if (dataCountrys == null) {
            return;
        }
        // The new selection is read from CountryFilterActivity's stored region, not from the
        // event, and then page 1 is reloaded.
        dataCountrys.setCountryDatasSelected(CountryFilterActivity.getSelectedGameRegion());//设置 国家地区 过滤条件

        mPage = 1;
        loadHot(mPage);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the live-end receiver by its action; removeFromParent does the same, so
        // either path detaches it.
        BroadcastManager.getInstance(mContext).destroy(LiveEndViewHolder.LiveEndNotification);
    }

    @Override
    public void removeFromParent() {
        super.removeFromParent();
        BroadcastManager.getInstance(mContext).destroy(LiveEndViewHolder.LiveEndNotification);
    }

    @Override
    public void removeTopView() {
        super.removeTopView();
    }

    @Override
    public void setNeedDispatch(boolean needDispatch) {
        super.setNeedDispatch(needDispatch);

        // EventBus registration follows needDispatch; the isRegistered checks let repeated calls
        // pass without the exception EventBus throws on a second register.
        if (needDispatch) {
            if (!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this);
        } else {
            if (EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 设置 退出时 SharedElement 动画 相关view
     */
    private void setExitSharedElementCallback() {
        ((AbsActivity) mContext).setExitSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                // The callback stays installed on the activity, so it acts only when the last
                // transition was started from this holder.
                if (!"MainHomeGameViewHolder".equals(ActivityUtils.TransitionFromName)) {
                    return;
                }

                if (liveImageViews == null)
                    return;

                // The key is the adapter position recorded on click; if no view is cached there or
                // it has been collected, no shared element is mapped and the default exit
                // animation runs.
                SoftReference<View> sv = liveImageViews.get(ActivityUtils.TransitionFromPositionLiveVideo);

                if (sv == null) return;

                View v = sv.get();

                if (v != null)
                    sharedElements.put("imgTransition", v);
            }
        });
    }
}
