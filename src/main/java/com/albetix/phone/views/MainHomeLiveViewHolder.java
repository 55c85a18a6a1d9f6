/*
 * Builds the home screen's live-stream grid: a RecyclerView in a two-column GridLayoutManager
 * shows mDataList, where live rows take one column and the banner, game, country, notice and
 * small-banner rows span both. Loading starts in loadData or checkDomains, goes through initData,
 * which fetches base info if the ad or system-message config is absent and then creates the header
 * rows, and ends in loadHot, which pages through HttpUtil.getHot. loadHot adds live rows not seen
 * before and, on page 1 only, places the header rows at fixed offsets. The live list is mirrored
 * into LiveStorge under "liveHome" with positions, and two broadcasts act on it:
 * "broadcastingLiveScroll" scrolls to an anchor or loads more, and LiveEndNotification removes an
 * anchor whose stream ended. Pull-to-refresh, load-more, country taps and EventBus filter events
 * all set mPage before calling loadHot.
 */
package com.albetix.phone.views;

import android.app.SharedElementCallback;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.albetix.phone.AppConfig;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
import com.albetix.phone.activity.AbsActivity;
import com.albetix.phone.activity.CountryFilterActivity;
import com.albetix.phone.activity.MainActivity;
import com.albetix.phone.adapter.HomeGameAdapter;
import com.albetix.phone.adapter.HomeLiveAdapter2;
import com.albetix.phone.bean.AdBean;
import com.albetix.phone.bean.AdConfigBean;
import com.albetix.phone.bean.ConfigBean;
import com.albetix.phone.bean.CountryDataBean;
import com.albetix.phone.bean.HomeLiveDataBean;
import com.albetix.phone.bean.LiveBean;
import com.albetix.phone.bean.UserBean;
import com.albetix.phone.dialog.TipDialog2;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.utils.ActivityUtils;
import com.albetix.phone.utils.BroadcastManager;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.LiveStorge;
import com.albetix.phone.utils.WordUtil;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainHomeLiveViewHolder extends AbsMainChildTopViewHolder {
    private static final String TAG = "MainHomeLiveViewHolder";
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Rows shown by the grid; the adapter holds this same list, so it is changed in place and
     * followed by notifyDataSetChanged. It is created in init, so init must run before any load.
     */
    private ArrayList<HomeLiveDataBean> mDataList;
    /**
     * Page last requested: 0 after init, 1 on a fresh load, raised by load-more and lowered again
     * when a later page fails. The page-1 clearing and header insertion in loadHot test this
     * field.
     */
    private int mPage;
    /**
     * Static cache from a row position to its image view, shared with the adapter and read by the
     * exit shared-element callback through ActivityUtils.TransitionFromPositionLiveVideo.
     * SoftReference lets the views be collected; the map is cleared when page 1 is reloaded.
     */
    public static final Map<Integer, SoftReference<View>> liveImageViews = new HashMap();
    private RecyclerView mXRecyclerViewView;
    private SmoothRefreshLayout refreshLayout;
    private HomeLiveAdapter2 mAdapter;
    /**
     * Full-width header rows built in initData and inserted only on page 1; the main banner exists
     * only while position-8 ads exist, and the notification row is inserted at index 0 only when
     * set.
     */
    private HomeLiveDataBean systemMainBannerBean;
    private HomeLiveDataBean systemGameBannerBean;
    private HomeLiveDataBean systemNotificationBean;
    private HomeLiveDataBean dataCountrys;
    /**
     * loadedAd and loadedGameList show that initData has built the header rows; getUserInfo and
     * pull-to-refresh go back through initData while either is false.
     */
    private boolean loadedAd = false;
    private boolean loadedGameList = false;
    /**
     * Set after the base-info fetch in initData finishes; it lets initData's second pass skip the
     * fetch and makes loadData a no-op. init resets all three flags.
     */
    private boolean loadedInitData = false;
    /**
     * Receiver for "broadcastingLiveScroll"; init unregisters any old one before creating a new
     * one, so repeated init calls keep only one registered.
     */
    private BroadcastReceiver receiver;

    public MainHomeLiveViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_main_home_live;
    }
    /**
     * Fetches base info and then picks how much to reload: if there are no position-8 banner ads,
     * the game config is present but empty, or a loaded flag is still false, the header rows are
     * rebuilt through initData; otherwise only page 1 of live rows is fetched.
     */
    public void getUserInfo(){
        //用户信息放这里
        HttpUtil.getBaseInfoCheckFirst(new CommonCallback<UserBean>() {
            @Override
            public void callback(UserBean bean) {
                List<AdBean> mHomeAdTopBeans2 = AppConfig.getInstance().getAdListByPos(8);
                List<AdConfigBean> gameBeanList2 = AppConfig.getInstance().getAdAllConfig("game");
                if (mHomeAdTopBeans2 == null || mHomeAdTopBeans2.size() <= 0 || (gameBeanList2 != null && gameBeanList2.size() <= 0) || !loadedGameList || !loadedAd) {
                    initData();
                } else {
                    loadHot(1);
                }
            }
        });
    }

    /**
     * Runs only once isOpened is set and only when banner ads or game config are missing. Because
     * isFirst is static, the config already cached on MainActivity is used only on the first such
     * call in the process; later calls fetch the config again, store it on MainActivity and then
     * call getUserInfo.
     */
    private void checkDomains(){
        List<AdConfigBean> gameBeanList = AppConfig.getInstance().getAdAllConfig("game");
        List<AdBean> mHomeAdTopBeans2 = AppConfig.getInstance().getAdListByPos(8);
        if(isOpened) {
            if (mHomeAdTopBeans2 == null || mHomeAdTopBeans2.size() <= 0 || gameBeanList == null || gameBeanList.size() <= 0 || gameBeanList == null || gameBeanList.size() <= 0) {
                if (MainActivity.configBean != null && isFirst) {
                    isFirst = false;
                    getUserInfo();
                } else {
                    HttpUtil.getConfig(false, new CommonCallback<ConfigBean>() {
                        @Override
                        public void callback(ConfigBean bean) {
                            MainActivity.configBean = bean;
                            getUserInfo();
                        }
                    });
                }
            }
        }
    }

    /**
     * Works in two passes: when base info has not been loaded and the system messages, banner ads
     * or game config are missing, it fetches base info, sets loadedInitData and calls itself, and
     * the second pass gets past the guard because the flag is now true. When all config is present
     * the first pass goes straight on without setting the flag.
     */
    private void initData(){
        List<AdConfigBean> gameBeanList = AppConfig.getInstance().getAdAllConfig("game");
        List<AdBean> mHomeAdTopBeans2 = AppConfig.getInstance().getAdListByPos(8);
        if(!loadedInitData && (AppConfig.getInstance().getSystemMsg()==null||mHomeAdTopBeans2 == null || mHomeAdTopBeans2.size() <= 0 || gameBeanList == null || gameBeanList.size() <= 0)){
            HttpUtil.getBaseInfo(new CommonCallback<UserBean>() {
                @Override
                public void callback(UserBean bean) {
                    loadedInitData =true;
                    initData();
                }
            });
            return;
        }
        TextView systemMsg = (TextView) findViewById(R.id.systemMsg);
        // Reads the system messages 500 ms later and joins them with a leading newline each, so
        // ["a","b"] becomes "\na\nb". A tap logs an analytics event and shows the same text in a
        // TipDialog2 that closes on its button; a null or empty list hides the view.
        systemMsg.postDelayed(new Runnable() {
            @Override
            public void run() {
               List<String> msg =  AppConfig.getInstance().getSystemMsg();
                if(msg!=null&&msg.size()!=0) {
                    StringBuilder builder = new StringBuilder();
                    for (String str : msg) {
                        builder.append("\n").append(str);
                    }
                    systemMsg.setText(builder.toString());
                    systemMsg.setOnClickListener(view -> {
                        MobclickAgent.onEvent(MyApplicationAssistant.sInstance,"live_home_detail_click",new HashMap(){
                            {
                                put("event_detail","公告");
                            }
                        });
                        new TipDialog2(mContext, WordUtil.getString(R.string.publictool_notice), builder.toString())
                                .setTipOnClickListener(actionId -> {
                                    actionId.dismiss();
                                })
                                .show();

                    });
                    systemMsg.setFocusable(true);
                }else {
                    systemMsg.setVisibility(View.GONE);
                }
            }
        },500);

        // loadedAd is set only here, so without position-8 ads it stays false and refresh keeps
        // calling initData.
        if(mHomeAdTopBeans2!=null&&mHomeAdTopBeans2.size()>0) {
            systemMainBannerBean = new HomeLiveDataBean();
            systemMainBannerBean.setType(HomeLiveDataBean.Type.TypeBanner);
            loadedAd = true;
        }else{
            systemMainBannerBean =null;
        }
        // The game row is always created and loadedGameList is set whatever the game config holds.
        systemGameBannerBean = new HomeLiveDataBean();
        systemGameBannerBean.setType(HomeLiveDataBean.Type.TypeGame);

        loadedGameList = true;

        // The country row starts with the static region chosen in CountryFilterActivity, if any;
        // loadHot later replaces it with the server's live_current_region.
        dataCountrys = new HomeLiveDataBean();
        dataCountrys.setType(HomeLiveDataBean.Type.TypeCountry);
        CountryDataBean selectedLiveRegion = CountryFilterActivity.getSelectedLiveRegion();
        if (selectedLiveRegion != null) {
            dataCountrys.setCountryDataBeansSelected(CountryFilterActivity.getSelectedLiveRegion());
        }

        // Page 1 makes loadHot clear the old rows and insert the header rows again.
        mPage = 1;
        loadHot(mPage);
    }
    /**
     * Static, so it stays true for later instances once any instance has run loadData; it gates
     * checkDomains and the game-list read in loadHot.
     */
    private static boolean isOpened = false;

    /**
     * Returns at once when base info has already been loaded. A null game row means initData has
     * not built the header rows in this instance. checkDomains is used only when there is no
     * mRefreshView, and isOpened is set after that call.
     */
    @Override
    public void loadData() {
        if(loadedInitData){
            return;
        }
        if(systemGameBannerBean==null){
            initData();
        }
        if (mRefreshView != null) {
            mRefreshView.initData();
        } else {
            checkDomains();
        }
        isOpened =true;
    }

    /**
     * Resets the load flags, creates an empty list with page 0 and builds the views before
     * registering the receiver, because the receiver's handler uses mDataList and
     * mXRecyclerViewView.
     */
    @Override
    public void init() {
        super.init();
        loadedAd = false;
        loadedGameList = false;
        loadedInitData = false;
        mDataList = new ArrayList<>();
        mPage = 0;
        initView();
        if (receiver != null) {
            mContext.unregisterReceiver(receiver);
        }
        // A broadcast may carry an anchor uid in "zhuboid" and a "loadMore" flag.
        IntentFilter intentFilter = new IntentFilter("broadcastingLiveScroll");
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                if (intent == null) {
                    return;
                }
                String action = intent.getAction();

                if ("broadcastingLiveScroll".equals(action)) {
                    String zhuboid = intent.getStringExtra("zhuboid");
                    boolean loadMore = intent.getBooleanExtra("loadMore",false);

                    // With loadMore the next page is fetched and the anchor uid is passed along,
                    // so loadHot scrolls to that anchor once its rows are in. Otherwise the grid
                    // scrolls to the anchor's row now; -1 (not found) and index 0 are both skipped
                    // by the position > 0 test.
                    if(loadMore){
                        mPage++;
                        loadHot(mPage,zhuboid);
                    }else {
                        if (!TextUtils.isEmpty(zhuboid)) {
                            int position = findTargetPosition(zhuboid);
                            if (position > 0) {
                                if (position > 10&&position<=20) {
                                    mXRecyclerViewView.smoothScrollToPosition(position);
                                } else if (position>20) {
                                    mXRecyclerViewView.smoothScrollToPosition(position);
                                } else {
                                   mXRecyclerViewView.smoothScrollToPosition(position);
                                }
                            }
                        }
                    }
                }

            }
        };
        // From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED, so broadcasts from
        // other apps do not reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(receiver, intentFilter);
        }


    }
    /**
     * Returns the mDataList index of the first TypeLive row whose LiveBean uid equals zhuboid, or
     * -1 when the list is empty or has no match. The index counts header rows too, so it is the
     * row's position in the grid. zhuboid must not be null; both callers check it with
     * TextUtils.isEmpty first.
     */
    private int findTargetPosition(String zhuboid){
        int position = -1;
        if(mDataList==null||mDataList.isEmpty()){
            return position;
        }
        //数据第20个出现公告和banner之后，位置就会产生偏差，需要重新计算偏移
        HomeLiveDataBean homeLiveDataBean = null;
        for(HomeLiveDataBean bean : mDataList){
            if(bean.getType() == HomeLiveDataBean.Type.TypeLive) {
                LiveBean liveBean = bean.getLive();
                if(liveBean!=null&&zhuboid.equals(liveBean.getUid())){
                    homeLiveDataBean = bean;
                    break;
                }
            }
        }
        if(homeLiveDataBean!=null){
            position = mDataList.indexOf(homeLiveDataBean);
        }
        return position;
    }
    /**
     * Static, so the cached MainActivity.configBean is used by checkDomains at most once per
     * process.
     */
    private static boolean isFirst = true;

    /**
     * Unregisters the scroll receiver and drops the live-end action added to BroadcastManager in
     * initView, so neither keeps calling into this holder after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            mContext.unregisterReceiver(receiver);
            receiver = null;
        }
        BroadcastManager.getInstance(mContext).destroy(LiveEndViewHolder.LiveEndNotification);
    }

    /**
     * Scroll tracking for hiding the notification bar: lastScr keeps the previous dy, and
     * accumulatedDy is reset after each handled event, so in effect it holds the current dy.
     */
    private int accumulatedDy = 0;
    private int lastScr =0;
    private void initView() {
        FrameLayout notificationBar = findViewById(R.id.notificationBar);

        // 配置 SmoothRefreshLayout
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setDisableLoadMore(false);
        refreshLayout.setEnableOldTouchHandling(false);

        mXRecyclerViewView = findViewById(R.id.mainRecyclerView);

        // The adapter gets mDataList and liveImageViews themselves, so later changes to either are
        // seen by it.
        mAdapter = new HomeLiveAdapter2(mDataList, mContext, liveImageViews);
        mAdapter.setOnItemClickListener(new HomeLiveAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(LiveBean bean, int position, Pair<View, String> imagePair) {
                // Before opening the room it saves the selected region as the watching region,
                // records the clicked position and this TAG for the exit transition, and installs
                // the exit callback that maps the shared image.
                HomeLiveDataBean dataCountrys1 = dataCountrys;
                if(dataCountrys1!=null){
                    CountryFilterActivity.wachingLiveRegion  = dataCountrys1.getCountryDataBeansSelected();
                }
                ActivityUtils.TransitionFromPositionLiveVideo = position;
                ActivityUtils.TransitionFromName = TAG;
                setExitSharedElementCallback();
                watchLive(bean, "liveHome",bean.getPos(),imagePair);
            }
        });
        mAdapter.setOnItemCountryClickListener(new HomeGameAdapter.OnItemCountryClickListener() {
            @Override
            public void onItemClick(CountryDataBean bean) {
                // 处理 item 点击事件
                dataCountrys.setCountryDataBeansSelected(bean);
                mPage = 1;
                loadHot(mPage);
            }
        });
        // 监听 RecyclerView 滑动事件
        mXRecyclerViewView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Works frame by frame. If |dy| differs from the previous |dy| by more than 5 px
                // (previous 2, now 10, difference 8), or the direction reverses, it stores dy and
                // returns without moving anything. A steady scroll down hides the bar and lowers
                // refreshLayout's top margin by dy, to no less than 0; a steady scroll up shows it
                // and raises the margin, to no more than 35 dp. For example, at 3x density the
                // margin goes from 105 px to 101 px with dy 4.
                accumulatedDy += dy;

                // These are refreshLayout's own layout params, changed in place and then applied
                // again with setLayoutParams so the new margin is laid out.
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) refreshLayout.getLayoutParams();
                if(Math.abs(Math.abs(dy) - Math.abs(lastScr)) > 5) {
                    //滑动幅度变化过大，重新累计
                    lastScr = dy;
                    accumulatedDy = 0;
                    return;
                }else{
                    //方向转变
                    if((dy>0&&lastScr<0)||(dy<0&&lastScr>0)){
                        lastScr = dy;
                        accumulatedDy = 0;
                        return;
                    }
                }
                if (accumulatedDy > 0) {
                    if(notificationBar.getVisibility() == View.VISIBLE) {
                        notificationBar.setVisibility(View.GONE);
                    }
                    params.topMargin -= accumulatedDy;
                    if(params.topMargin<0){
                        params.topMargin = 0;
                    }
                    lastScr = dy;
                } else if(accumulatedDy<0){
                    if(notificationBar.getVisibility() == View.GONE) {
                        //判断View的可见性
                        notificationBar.setVisibility(View.VISIBLE);
                    }
                    params.topMargin -= accumulatedDy;
                    if(params.topMargin > DpUtil.dp2px(35)){
                        params.topMargin = DpUtil.dp2px(35);
                    }
                    lastScr = dy;
                }

                refreshLayout.setLayoutParams(params);
                accumulatedDy = 0;
                lastScr = dy;
            }
        });


        mXRecyclerViewView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // A position of -1 (a view with no adapter position) gets no horizontal inset.
                int position = parent.getChildAdapterPosition(view);
                if (position < 0) {
                    outRect.left =  DpUtil.dp2px(0);
                    outRect.right = DpUtil.dp2px(0);
                    return;
                }
                GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();

                GridLayoutManager.SpanSizeLookup spanSizeLookup = layoutManager.getSpanSizeLookup();
                // Full-width rows get no inset. For a one-column row it adds up the span sizes of
                // all rows before it, and the parity gives its column: even means left, with 8 dp
                // outside and 3 dp inside, odd means the mirror. For example, banner(2), live,
                // live gives 2+1 = 3 at position 2, which is odd, so that row is in the right
                // column. The loop runs over every earlier row on each call.
                int spanSize = spanSizeLookup.getSpanSize(position);
                if (spanSize == 2) {
                    outRect.left = DpUtil.dp2px(0);
                    outRect.right = DpUtil.dp2px(0);
                } else {
                    int spanIndex = 0;
                    for (int i = 0; i < position; i++) {
                        spanIndex += spanSizeLookup.getSpanSize(i);
                    }
                    if (spanIndex % 2 == 0) {
                        outRect.left = DpUtil.dp2px(8);
                        outRect.right = DpUtil.dp2px(3);
                    } else {
                        outRect.left = DpUtil.dp2px(3);;
                        outRect.right = DpUtil.dp2px(8);
                    }
                }
            }
        });

        mXRecyclerViewView.setAdapter(mAdapter);
        // States that adapter changes never change the RecyclerView's own size, so
        // notifyDataSetChanged does not cause it to be measured again.
        mXRecyclerViewView.setHasFixedSize(true);

        // 设置刷新监听器
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshing() {
                // If the header rows were never built, the whole initData path runs again;
                // otherwise base info and then config are fetched again before page 1 is loaded.
                if (!loadedAd|!loadedGameList) {
                    initData();
                }else {
                    HttpUtil.getBaseInfo(new CommonCallback<UserBean>() {
                        @Override
                        public void callback(UserBean bean) {
                            HttpUtil.getConfig(false, new CommonCallback<ConfigBean>() {
                                @Override
                                public void callback(ConfigBean configBean) {
                                    mPage = 1;
                                    loadHot(mPage);
                                }
                            });
                        }
                    });

                }
            }

            @Override
            public void onLoadingMore() {
                // Load-more goes to the next page; onError in loadHot lowers mPage again if that
                // page fails.
                mPage++;
                loadHot(mPage);
            }
        });
        refreshLayout.setEnableAutoLoadMore(true);
        // 设置 GridLayoutManager
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions outside the list, a null row and any exception while reading the row
                // all give the full width of 2 spans.
                if (position < 0|| mDataList==null || mDataList.isEmpty() ||position >= mDataList.size()){
                    return 2;
                }
                try {
                    HomeLiveDataBean item = mDataList.get(position);
                    if (item == null) {
                        return 2;
                    }
                    // These header types span both columns; TypeLive and any other type take one
                    // column, two per line.
                    if (item.getType() == HomeLiveDataBean.Type.TypeTitle ||
                            item.getType() == HomeLiveDataBean.Type.TypeBanner ||
                            item.getType() == HomeLiveDataBean.Type.TypeSystemMsg ||
                            item.getType() == HomeLiveDataBean.Type.TypeGame ||
                            item.getType() == HomeLiveDataBean.Type.TypeCountry ||
                            item.getType() == HomeLiveDataBean.Type.TypeBannerSmall) {
                        return 2; // 跨满两列
                    } else {
                        return 1; // 普通item，一行两个
                    }
                }catch (Exception e ){
                    return 2;
                }
            }
        });
        mXRecyclerViewView.setLayoutManager(layoutManager);

        // 监听直播结束广播
        BroadcastManager.getInstance(mContext).addAction(LiveEndViewHolder.LiveEndNotification, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String data = intent.getStringExtra("result");
                if (!TextUtils.isEmpty(data)) {
                    try {
                        if(mDataList ==null||mDataList.isEmpty()){
                            return;
                        }
                        for (int i = mDataList.size() - 1; i >= 0; i--) {
                            HomeLiveDataBean bean = mDataList.get(i);
                            if (bean.getType() == HomeLiveDataBean.Type.TypeLive && bean.getLive() != null && data.equals(bean.getLive().getUid())) {
                                mDataList.remove(i);
                                break;
                            }
                        }
                        int p = 0;
                        for (int i = mDataList.size() - 1; i >= 0; i--) {
                            HomeLiveDataBean bean = mDataList.get(i);
                            if (bean.getLive() != null) {
                                bean.getLive().setPos(p);
                                p++;
                                bean.getLive().setPosFortransition(i);
                            }
                        }
                        mAdapter.notifyDataSetChanged();

                        List<LiveBean> liveBeans = LiveStorge.getInstance().get("liveHome");
                        if(liveBeans==null||liveBeans.isEmpty()){
                            return;
                        }
                        for(int i =liveBeans.size()-1;i>=0;i--){
                            LiveBean liveBean = liveBeans.get(i);
                            if(data.equals(liveBean.getUid())){
                                liveBeans.remove(i);
                                break;
                            }
                        }
                        for(int i =liveBeans.size()-1;i>=0;i--){
                            liveBeans.get(i).setPos(i);
                        }
                        LiveStorge.getInstance().put("liveHome", liveBeans);
                    }catch (Exception e){}
                }
            }
        });
    }
    /**
     * Loads with no anchor, so no scroll follows.
     */
    private void loadHot(int p) {
        loadHot(p,"");
    }
    /**
     * Requests page p for the selected region's country code, or "" when no region is chosen. On
     * page 1 the stored "liveHome" list is dropped before the request is sent.
     */
    private void loadHot(int p,String anchorId) {
        List<AdConfigBean> gameBeanList = AppConfig.getInstance().getAdAllConfig("game");
        int gameBeanListSize=0;
        if(isOpened&& gameBeanList != null){
            gameBeanListSize = gameBeanList.size();
        }
        if (mPage == 1) {
            LiveStorge.getInstance().remove("liveHome");
        }
        HttpUtil.getHot(p, dataCountrys != null
                && dataCountrys.getCountryDataBeansSelected() != null
                ? dataCountrys.getCountryDataBeansSelected().getCountryCode() : "" , new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {

                    // Code 0 means success; info[0] is a JSON object. Its live_current_region
                    // becomes both the static selected region and the country row's selection, and
                    // live_support_regions is copied into the country row. Both are then passed to
                    // the host, which must be a MainActivity or the cast throws.
                    JSONObject jsb = JSON.parseObject(info[0]);
                    CountryDataBean countryDataBean = JSON.parseObject(jsb.getString("live_current_region"), CountryDataBean.class);
                    CountryFilterActivity.setSelectedLiveRegion(countryDataBean);
                    if (dataCountrys != null) {
                        dataCountrys.setCountryDataBeansSelected(countryDataBean);
                    }

                    List<CountryDataBean> countryDataBeans = JSON.parseArray(jsb.getString("live_support_regions"), CountryDataBean.class);

                    if (countryDataBeans != null && dataCountrys != null) {
                        dataCountrys.setCountryDataBeans(new ArrayList<>(countryDataBeans));
                    }
                    if (mContext != null && dataCountrys != null) {
                        ((MainActivity) mContext).updateCountryFilter(dataCountrys.getCountryDataBeans(), dataCountrys.getCountryDataBeansSelected());
                    }
                    // When there is no "list" key, the whole info[0] is wrapped in brackets and
                    // parsed as a one-item LiveBean array.
                    String listStr = jsb.getString("list");

                    List<LiveBean> list = new ArrayList<>();
                    if (listStr != null) {
                        // 解析单独的JSON数组数据列表
                        list = JSON.parseArray(listStr, LiveBean.class);
                    } else {
                        // 解析单独的JSON对象数据
                        list = JSON.parseArray("[" + info[0] + "]", LiveBean.class);
                    }
                    if (list.size() > 0) {
                        // Page 1 clears the image cache, the stored list, the rows, the
                        // no-more-data state and the set of seen uids before the new rows are
                        // added.
                        if (mPage == 1) {
                            liveImageViews.clear();
                            LiveStorge.getInstance().remove("liveHome");
                            mDataList.clear();
                            refreshLayout.setEnableNoMoreData(false);
                            LiveStorge.getInstance().getLiveUids().clear();
                        }
                        List<LiveBean> liveBeans = LiveStorge.getInstance().get("liveHome");
                        if (liveBeans == null) {
                            liveBeans = new ArrayList<>();
                            LiveStorge.getInstance().put("liveHome", liveBeans);
                        }

                        // A uid already in the seen set is skipped, so duplicates across pages are
                        // dropped. New items are numbered on from the stored list's size: with 20
                        // stored and 20 new items, 2 of them duplicates, the others get pos 20 to
                        // 37. Each new item is also tagged with page p and added both as a row and
                        // to the stored list.
                        int position = liveBeans.size();
                        ArrayList<String> liveUids = LiveStorge.getInstance().getLiveUids();
                        for (LiveBean item : list) {
                            if (liveUids.contains(item.getUid())) {
                                continue;
                            }
                            liveUids.add(item.getUid());
                            item.setPos(position);
                            position++;
                            item.setPage(p);
                            String format = String.format("主播：%s  页数:%s  位置：%s", item.getUserNiceName(), item.getPage(), item.getPos());
                            HomeLiveDataBean dataBean = new HomeLiveDataBean();
                            dataBean.setType(HomeLiveDataBean.Type.TypeLive);
                            dataBean.setLive(item);
                            mDataList.add(dataBean);
                            liveBeans.add(item);
                        }
                        // On page 1, indexShift counts the rows already inserted, so each fixed
                        // offset is counted in live rows. With no notice row, the main banner goes
                        // at index 8 (8 live rows before it), the game row at 13 (12 live rows
                        // before it) and the country row at 22 (20 live rows before it). Each row
                        // is inserted only when the list is longer than its target index.
                        int indexShift = 0;
                        if (mPage == 1) {
                            indexShift = systemNotificationBean != null ? 1 : 0;
                            if (systemNotificationBean != null) {
                                mDataList.add(0, systemNotificationBean);
                            }
                            if (mDataList.size() > 8 + indexShift && systemMainBannerBean != null) {
                                mDataList.add(8 + indexShift, systemMainBannerBean);
                                indexShift++;
                            }
                            if (mDataList.size() > 12 + indexShift && systemGameBannerBean != null) {
                                mDataList.add(12 + indexShift, systemGameBannerBean);
                                indexShift++;
                            }
                            // With 21 rows and a shift of 2, the list is shorter than 22, so the
                            // shift goes back to 0 and the country row is placed at index 20.
                            if (mDataList.size() > 20 && dataCountrys != null) {
                                if (mDataList.size() < 20 + indexShift) {
                                    indexShift = 0;
                                }
                                if (mDataList.size() > 20 + indexShift) {
                                    mDataList.add(20 + indexShift, dataCountrys);
                                    indexShift++;
                                }
                            }
                        }

                        //加入小图banner
                        if (mPage == 1) {
                          // Small banners for ad positions 6 and 7 go after about 30 and 42 live
                          // rows, only on page 1 and only when those ads exist; getAdListByPos
                          // must not return null here, because its result is copied into an
                          // ArrayList.
                          if (mDataList.size() > 30 + indexShift) {
                                List<AdBean> vipBanners = new ArrayList<>(AppConfig.getInstance().getAdListByPos(6));
                                if(vipBanners.size()>0){
                                    HomeLiveDataBean bean = new HomeLiveDataBean();
                                    bean.setType(HomeLiveDataBean.Type.TypeBannerSmall);
                                    bean.setBannerImages(vipBanners);
                                    mDataList.add(30 + indexShift, bean);
                                    indexShift++;
                                }
                            }
                            if (mDataList.size() > 42 + indexShift) {
                                List<AdBean> vipBanners = new ArrayList<>(AppConfig.getInstance().getAdListByPos(7));
                                if(vipBanners.size()>0){
                                    HomeLiveDataBean bean = new HomeLiveDataBean();
                                    bean.setType(HomeLiveDataBean.Type.TypeBannerSmall);
                                    bean.setBannerImages(vipBanners);
                                    mDataList.add(42 + indexShift, bean);
                                }
                            }

                            refreshLayout.refreshComplete();
                        } else {
                            refreshLayout.refreshComplete();
                        }
                        // Inserting header rows moves the live rows, so every live row's
                        // posFortransition is set again to its current index in mDataList.
                        for (int i = 0; i < mDataList.size(); i++) {
                            HomeLiveDataBean bean = mDataList.get(i);
                            if (bean.getType() == HomeLiveDataBean.Type.TypeLive) {
                                bean.getLive().setPosFortransition(i);
                            }
                        }


                        mAdapter.notifyDataSetChanged();
                    } else {
                        if (mPage == 1) {
                            refreshLayout.refreshComplete();
                        }
                        if (mPage > 1) {
                            refreshLayout.refreshComplete();
                            refreshLayout.setEnableNoMoreData(true);
                        }
                    }
                } else {
                    if (mPage == 1) {
                        refreshLayout.refreshComplete();
                    } else {
                        refreshLayout.refreshComplete();
                    }
                }
                // Runs after every server reply, success or not; when an anchor uid was passed,
                // the grid scrolls to its row if that row is found beyond index 0.
                if (!TextUtils.isEmpty(anchorId)) {
                    int position = findTargetPosition(anchorId);
                    if (position > 0) {
                        if (position > 10&&position<=20) {
                            mXRecyclerViewView.smoothScrollToPosition(position);
                        } else if (position>20) {
                            mXRecyclerViewView.smoothScrollToPosition(position);
                        } else {
                            mXRecyclerViewView.smoothScrollToPosition(position);
                        }
                    }
                }
            }

            @Override
            public void onError() {
                super.onError();
                if (mPage == 1) {
                    refreshLayout.refreshComplete();
                    if(isOpened&& gameBeanList != null){
                        int gameBeanListSize = gameBeanList.size();
                    }

                } else {
                    mPage--;
                    refreshLayout.refreshComplete();
                }
            }
        });
    }



    /**
     * Replaces the host activity's exit shared-element callback. It maps "imgTransition" to the
     * cached image of the last clicked position, but only when this screen started the transition,
     * as shown by ActivityUtils.TransitionFromName. A missing map entry or a collected soft
     * reference means nothing is mapped.
     */
    private void setExitSharedElementCallback() {
        ((AbsActivity) mContext).setExitSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names,
                                            Map<String, View> sharedElements) {
                if(!TAG.equals(ActivityUtils.TransitionFromName)){
                    return;
                }
                if (liveImageViews == null) {
                    return;
                }
                SoftReference<View> softReference = liveImageViews.get(ActivityUtils.TransitionFromPositionLiveVideo);
                if (softReference == null) {
                    return;
                }
                View image = softReference.get();
                if (image == null) {
                    return;
                }

                sharedElements.put("imgTransition", image);
            }
        });
    }

    @Override
    public void setNeedDispatch(boolean need) {
        super.setNeedDispatch(need);
        if (need) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } else {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }
    }

    /**
     * Called on the main thread after a country is chosen in CountryFilterActivity. It copies that
     * static region onto the country row, updates the host's filter and reloads from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMain(CountryFilterActivity.FirstEvent event) {
        event.getMessgae();
        event.getMessgae();
        if (dataCountrys != null) {
            dataCountrys.setCountryDataBeansSelected(CountryFilterActivity.getSelectedLiveRegion());
        }
        if (mContext != null && dataCountrys != null) {
            ((MainActivity) mContext).updateCountryFilter(dataCountrys.getCountryDataBeans(), dataCountrys.getCountryDataBeansSelected());
        }

        mPage = 1;
        loadHot(mPage);
    }

    @Override
    public void removeTopView() {
        super.removeTopView();
        BroadcastManager.getInstance(mContext).destroy(LiveEndViewHolder.LiveEndNotification);
    }
}
