/*
 * Builds the home follow tab as a 4-column grid with a title row, the user's followed live rooms,
 * a second title and hot live rooms. initData resets the lists and adds the first title to
 * mTempDataList. It then gets the followed rooms from a cached raw response or from getFollow and
 * passes them to loadPageFollow, which always ends in initLive. initLive adds the hot title and
 * calls loadPage, with cached data or through loadHot. On page 1, loadPage copies the header rows
 * into mDataList, appends hot rows and keeps the shared LiveStorge "liveFollow" list and follow
 * uid list in step with the grid. A live-end broadcast removes the ended anchor's row, and an exit
 * shared-element callback maps the clicked cell's view into the next screen's transition.
 */
package com.albetix.phone.views;

import android.app.SharedElementCallback;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.albetix.phone.R;
import com.albetix.phone.activity.AbsActivity;
import com.albetix.phone.activity.CountryFilterActivity;
import com.albetix.phone.activity.MainActivity;
import com.albetix.phone.adapter.HomeFollowAdapter;
import com.albetix.phone.bean.HomeFollowDataBean;
import com.albetix.phone.bean.LiveBean;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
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

public class MainHomeFollowViewHolder extends AbsMainChildTopViewHolder {

    private SmoothRefreshLayout refreshLayout;
    private RecyclerView mXRecyclerViewView;
    private HomeFollowAdapter mAdapter;
    /**
     * Parsed followed rooms; on hot page 1 loadPage stores this list in LiveStorge under
     * "liveFollow", so followed rooms come before hot rooms there.
     */
    private List<LiveBean> mTempFollowDataList;
    /**
     * The list the adapter shows; HomeFollowAdapter gets this same reference in initView, so every
     * change here needs a notify call.
     */
    private ArrayList<HomeFollowDataBean> mDataList;
    /**
     * Header rows (titles, follow cells or a no-data row) built before the hot response arrives,
     * then copied to the top of mDataList.
     */
    private ArrayList<HomeFollowDataBean> mTempDataList;
    /**
     * Hot page counter: initLive sets it to 0 and pre-increments it, so the first request is
     * always page 1, and loadPage resets the grid when it equals 1.
     */
    private int mPage;
    private boolean loadedFollow = false;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private static final String TAG = "MainHomeFollowViewHolder";

    /**
     * Static map from adapter position to a soft reference of that cell's image view, filled by
     * the adapter and read by the exit shared-element callback. loadPage clears it on page 1.
     */
    public static final Map<Integer, SoftReference<View>> liveImageViews = new HashMap<>();

    public MainHomeFollowViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_main_home_live2;
    }

    @Override
    public void init() {
        super.init();

        mDataList = new ArrayList<>();
        mTempDataList = new ArrayList<>();
        mTempFollowDataList = new ArrayList<>();
        mPage = 0;
        initView();
    }

    @Override
    public void loadData() {
        // Builds the list only while no header rows exist, so later loadData calls keep the
        // current content.
        if (mTempDataList == null || mTempDataList.size() < 1) {
            initData(true);
        }
    }


    /**
     * With fromCache true, uses the raw follow response stored under "liveFollowSelf" when one
     * exists. The display list is cleared and notified first so stale rows are not shown while the
     * new rows are built.
     */
    private void initData(boolean fromCache) {
        mDataList.clear();
        mAdapter.notifyDataSetChanged();
        mTempDataList.clear();
        mTempFollowDataList.clear();
        {
            HomeFollowDataBean homeFollowDataBean = new HomeFollowDataBean();
            homeFollowDataBean.setType(HomeFollowDataBean.Type.TypeTitle);
            String title = WordUtil.getString(R.string.follow_my_follow);
            homeFollowDataBean.setTitle(title);
            mTempDataList.add(homeFollowDataBean);
        }
        {
            // The cached path passes code 0 and an empty msg; loadPageFollow reads neither, only
            // info.
            if (fromCache && LiveStorge.getInstance().getMMapInfo().containsKey("liveFollowSelf")) {
                loadPageFollow(0, "", LiveStorge.getInstance().getMMapInfo().get("liveFollowSelf"), true);
            } else {
                // On error the follow section is skipped and hot rooms are fetched fresh. On
                // success the raw info replaces the "liveFollowSelf" cache and fromCache false
                // forces a fresh hot request too.
                HttpUtil.getFollow( 1,new HttpCallback() {
                    @Override
                    public void onError() {
                        super.onError();

                        initLive(false);
                    }
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        LiveStorge.getInstance().remove("liveFollowSelf");
                        LiveStorge.getInstance().setMMapInfo("liveFollowSelf", info);
                        loadPageFollow(code, msg, info, false);
                    }
                });
            }
        }
        // Each initData call registers this receiver for the live-end action; removeFromParent and
        // onDestroy destroy it.
        BroadcastManager.getInstance(mContext)
                .addAction(LiveEndViewHolder.LiveEndNotification, new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        // 删除直播结束的主播
                        String uid = intent.getStringExtra("result");
                        if (TextUtils.isEmpty(uid)) return;
                        try {
                            if (null == mDataList || mDataList.isEmpty()) return;
                            //删除主播
                            for (int i = mDataList.size() - 1; i >= 0; i--) {
                                final HomeFollowDataBean bean = mDataList.get(i);
                                if (bean.getType() == HomeFollowDataBean.Type.TypeLive || bean.getType() == HomeFollowDataBean.Type.TypeFollow) {
                                    if (bean.getLive() != null && uid.equals(bean.getLive().getUid())) {
                                        mDataList.remove(i);
                                        break;
                                    }
                                }
                            }


                            // Renumbers after the removal: pos counts up from the bottom row, and
                            // posFortransition gets the row's adapter index. For rows [title,
                            // follow A, title, live B, live C], C gets pos 0, B 1 and A 2.
                            int pos = 0;
                            for (int i = mDataList.size() - 1; i >= 0; i--) {
                                final HomeFollowDataBean bean = mDataList.get(i);
                                if (bean.getLive() != null) {
                                    bean.getLive().setPos(pos++);
                                    bean.getLive().setPosFortransition(i);
                                }
                            }
                            mAdapter.notifyDataSetChanged();

                            // The shared "liveFollow" list drops the same uid, each remaining
                            // entry's pos is reset to its index, and the list is stored back.
                            List<LiveBean> mFollowData = LiveStorge
                                    .getInstance().get("liveFollow");
                            if (mFollowData == null || mFollowData.isEmpty()) {
                                return;
                            }

                            for (int i = mFollowData.size() - 1; i >= 0; i--) {
                                final LiveBean bean = mFollowData.get(i);
                                if (uid.equals(bean.getUid())) {
                                    mFollowData.remove(i);
                                    break;
                                }
                            }

                            for (int i = mFollowData.size() - 1; i >= 0; i--) {
                                final LiveBean bean = mFollowData.get(i);
                                bean.setPos(i);
                            }
                            LiveStorge.getInstance().put("liveFollow", mFollowData);

                        } catch (Exception ignored) {

                        }

                    }
                });

    }

    /**
     * Adds the hot-recommend title after the follow rows, then loads hot page 1 from the cached
     * raw response if fromCacheLive and one exists, otherwise from the network.
     */
    private void initLive(boolean fromCacheLive) {
        {
            HomeFollowDataBean homeFollowDataBean = new HomeFollowDataBean();
            homeFollowDataBean.setType(HomeFollowDataBean.Type.TypeTitle);
            String title = WordUtil.getString(R.string.MainHomeFollowViewHolder_live_hot_recommend);
            homeFollowDataBean.setTitle(title);
            mTempDataList.add(homeFollowDataBean);
        }
        mPage = 0;
        if (fromCacheLive && LiveStorge.getInstance().getMMapInfo().containsKey("liveFollow")) {
            loadPage(
                    ++mPage,
                    0,
                    LiveStorge.getInstance().getMMapInfo().get("liveFollow"));
        } else {
            loadHot(++mPage);
        }
    }

    private void initView() {

        refreshLayout = (SmoothRefreshLayout) findViewById(R.id.refreshLayout);
        mXRecyclerViewView = (RecyclerView) findViewById(R.id.mainRecyclerView);
        mAdapter = new HomeFollowAdapter(mDataList, mContext, liveImageViews);
        // The third click argument is cast to Pair and passed on for the shared-element launch.
        mAdapter.setOnItemClickListener((item, position, iv) -> {
            onLiveItemClick(item, position, (Pair) iv);
        });

        //开启滚动监听

        mXRecyclerViewView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Forwards each vertical scroll delta to the host; the cast requires mContext to
                // be a MainActivity.
                if (mContext!=null) ((MainActivity) mContext).onScrolled(dy);
            }
        });
        mXRecyclerViewView.setAdapter(mAdapter);
        // Load-more stays enabled, but its footer is hidden and performing it is disabled, and
        // onLoadingMore only ends the refresh. So this screen requests no hot page after page 1.
        refreshLayout.setDisableLoadMore(false);
        refreshLayout.getFooterView().getView().setVisibility(View.GONE);
        refreshLayout.setDisablePerformLoadMore(true);
        refreshLayout.setEnableOldTouchHandling(false);
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onLoadingMore() {
                refreshLayout.refreshComplete();
            }

            @Override
            public void onRefreshing() {
                // Pull-to-refresh rebuilds everything with fromCache false, bypassing both stored
                // responses.
                initData(false);
            }
        });

        // Titles and any other row type span all 4 columns, and follow and live cells span 2, so
        // they sit two per row. Positions outside mDataList get span 1.
        GridLayoutManager manager = new GridLayoutManager(mContext, 4);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position >= 0 && mDataList != null && position < mDataList.size()) {
                    HomeFollowDataBean dataBean = mDataList.get(position);
                    if (dataBean.getType() == HomeFollowDataBean.Type.TypeTitle) {
                        return 4;
                    } else if (dataBean.getType() == HomeFollowDataBean.Type.TypeFollow
                            || dataBean.getType() == HomeFollowDataBean.Type.TypeLive) {
                        return 2;
                    }
                    return 4;
                }
                return 1;
            }
        });

        mXRecyclerViewView.setLayoutManager(manager);
    }


    /**
     * The static position and source name are set before the exit callback is installed because
     * the callback reads them when the transition maps its views. watchLive gets the bean's pos in
     * the "liveFollow" list, not the adapter position.
     */
    private void onLiveItemClick(final LiveBean bean, final int position, final Pair iv) {
        {
            ActivityUtils.TransitionFromPositionLiveVideo = position;
            ActivityUtils.TransitionFromName = "MainHomeFollowViewHolder";
            setExitSharedElementCallback();
        }
        watchLive(bean, "liveFollow", bean.getPos(), iv);
    }


    private void loadHot(int page) {
        // Shows the header rows at once when the grid is empty, so the follow section appears
        // before the hot response.
        if (mDataList == null || mDataList.size() == 0) {
            mDataList.clear();
            mDataList.addAll(mTempDataList);
            mAdapter.notifyDataSetChanged();
        }
        // On page 1 the stored "liveFollow" list is dropped before the request; loadPage rebuilds
        // it.
        if (mPage == 1) {
            LiveStorge.getInstance().remove("liveFollow");
        }
        HttpUtil.getHot(page, CountryFilterActivity.getBetterRegion(), new HttpCallback() {
            @Override
            public void onError() {
                super.onError();
                // On error only the refresh indicator is stopped, and the header rows stay as
                // shown.
                refreshLayout.refreshComplete();
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                loadPage(page, code, info);
            }
        });

    }

    /**
     * Parses one hot page and appends it. The page-1 reset checks the mPage field, not the page
     * argument.
     */
    private void loadPage(int page, int code, String[] info) {
        synchronized (this) {
            if (code == 0) {
                // info[0] is a JSON object. If it has a "list" field, that array is parsed;
                // otherwise info[0] itself is wrapped, so "{...}" becomes "[{...}]" and yields one
                // bean.
                String data = JSON.parseObject(info[0]).getString("list");
                List<LiveBean> liveList;
                if (data != null) {
                    liveList = JSON.parseArray(data, LiveBean.class);
                } else {
                    liveList = JSON.parseArray("[" + info[0] + "]", LiveBean.class);
                }

                if (liveList.size() > 0) {
                    List<LiveBean> arrayList = ListUtils.removeDuplicationBySet(liveList);
                    // First page: the grid restarts from the header rows and the raw info is
                    // cached for fromCacheLive. "liveFollow" is seeded with the followed rooms,
                    // and the uid list starts empty.
                    if (mPage == 1) {
                        liveImageViews.clear();
                        mDataList.clear();
                        LiveStorge.getInstance().remove("liveFollow");
                        LiveStorge.getInstance().setMMapInfo("liveFollow", info);
                        mDataList.addAll(mTempDataList);
                        LiveStorge.getInstance().put("liveFollow", mTempFollowDataList);
                        LiveStorge.getInstance().getFollowUids().clear();
                    }
                    List<LiveBean> mFollowData = LiveStorge
                            .getInstance().get("liveFollow");
                    if (mFollowData == null) {
                        mFollowData = new ArrayList<>();
                        LiveStorge.getInstance().put("liveFollow", mFollowData);
                    }
                    // Hot pos continues after the entries already in "liveFollow"; with 3 followed
                    // rooms, the first hot room gets pos 3.
                    int pos = mFollowData.size();
                    ArrayList<String> mLiveUids = LiveStorge.getInstance().getFollowUids();
                    for (LiveBean bean : arrayList) {
                        // Skips uids already added on any page since the last page-1 reset, so a
                        // room appears once even if the server repeats it.
                        if (mLiveUids.contains(bean.getUid())) {
                            continue;
                        }
                        mLiveUids.add(bean.getUid());
                        bean.setPos(pos++);
                        bean.setPage(page);
                        String.format("主播：%s  页数:%s  位置：%s", bean.getUserNiceName(), bean.getPage(), bean.getPos());
                        HomeFollowDataBean homeFollowDataBean = new HomeFollowDataBean();
                        homeFollowDataBean.setType(HomeFollowDataBean.Type.TypeLive);
                        homeFollowDataBean.setLive(bean);
                        mDataList.add(homeFollowDataBean);
                        mFollowData.add(bean);
                    }

                    // Only live rows get their adapter index as posFortransition; follow rows keep
                    // whatever they had.
                    for (int i = 0; i < mDataList.size(); ++i) {
                        final HomeFollowDataBean bean = mDataList.get(i);
                        if (bean.getType() == HomeFollowDataBean.Type.TypeLive) {
                            bean.getLive().setPosFortransition(i);
                        }
                    }
                    refreshLayout.refreshComplete();
                    mAdapter.notifyDataSetChanged();
                } else {
                    refreshLayout.refreshComplete();
                }
            } else {
                refreshLayout.refreshComplete();
            }

        }
    }


    /**
     * code and msg are unused. With null or empty info, no follow row is added and control goes
     * straight to initLive. Each followed room gets pos 0, 1, 2… and page 1. An empty parsed list
     * adds a single no-data row instead.
     */
    private void loadPageFollow(int code, String msg, String[] info, boolean fromCache) {
        if (info != null && info.length > 0) {
            int pos = 0;

            List<LiveBean> data = ListUtils.removeDuplicationBySet(JSON.parseArray(
                    JSON.parseObject(info[0]).getString("list"),
                    LiveBean.class
            ));

            if (data != null && data.size() > 0) {
                for (LiveBean bean : data) {
                    bean.setPos(pos++);//位置
                    bean.setPage(1);//页数
                    HomeFollowDataBean homeFollowDataBean = new HomeFollowDataBean();
                    homeFollowDataBean.setType(HomeFollowDataBean.Type.TypeFollow);
                    homeFollowDataBean.setFollow(bean);
                    mTempDataList.add(homeFollowDataBean);
                }
                mTempFollowDataList = data;
                loadedFollow = true;
            } else {
                HomeFollowDataBean homeFollowDataBean = new HomeFollowDataBean();
                homeFollowDataBean.setType(HomeFollowDataBean.Type.TypeNoData);
                mTempDataList.add(homeFollowDataBean);
            }

        }
        // Runs in every case, so the hot section always follows the follow section.
        initLive(fromCache);
    }

    @Override
    public void removeFromParent() {
        // Stops listening for live-end broadcasts once this view leaves its parent.
        super.removeFromParent();
        //取消接收信息
        BroadcastManager.getInstance(mContext)
                .destroy(LiveEndViewHolder.LiveEndNotification);
    }

    @Override
    public void setNeedDispatch(boolean mNeedDispatch) {
        super.setNeedDispatch(mNeedDispatch);
        // The isRegistered checks keep EventBus from registering this holder twice or
        // unregistering it when it isn't registered, so CacheEvent arrives only while dispatch is
        // on.
        if (mNeedDispatch) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } else {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }
    }

    private void setExitSharedElementCallback() {
        AbsActivity activity = (AbsActivity) mContext;
        activity.setExitSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                // The callback stays on the activity, so it acts only when the last click recorded
                // this holder as the source.
                if (!"MainHomeFollowViewHolder".equals(ActivityUtils.TransitionFromName)) {
                    return;
                }
                Map<Integer, SoftReference<View>> refMap = liveImageViews;
                if (refMap == null) {
                    return;
                }
                SoftReference<View> reference = refMap.get(ActivityUtils.TransitionFromPositionLiveVideo);
                if (reference == null) return;
                View view = reference.get();
                // The soft reference may already be cleared; then no shared element is mapped and
                // the transition runs without one.
                if (view != null) {
                    sharedElements.put("imgTransition", view);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMain(CountryFilterActivity.CacheEvent event) {
        String msg = event.getMessgae();
        if (msg.equals("LIVE_FOLLOW")) {
            initData(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BroadcastManager.getInstance(mContext).destroy(LiveEndViewHolder.LiveEndNotification);
    }

}
