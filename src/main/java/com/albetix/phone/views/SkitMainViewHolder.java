/*
 * Builds the short-drama home tab: horizontal "collect" and "history" strips on top, and below
 * them a category pager with two indicators the user can switch between. loadAllData requests
 * three lists by type: collect (3), history (0) and categories (2). The category response creates
 * one SkitListByTypeViewHolder per category as a pager page; only the first page loads at once,
 * and the others load the first time they are selected. Clicking a strip item stores clickType and
 * the item position in static fields, installs an exit shared-element callback, and posts a
 * SkitPlayViewCreateEvent carrying the cover view. On return, onSkitPlayExit and
 * onMapSharedElements use that same position to find the cover view again in collectImageViews or
 * historyImageViews.
 */
package com.albetix.phone.views;

import android.app.SharedElementCallback;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
import com.albetix.phone.activity.AbsActivity;
import com.albetix.phone.activity.MainActivity;
import com.albetix.phone.activity.SkitListActivity;
import com.albetix.phone.adapter.SkitWithTypeGroupMultiItemQuickAdapter;
import com.albetix.phone.adapter.ViewPagerAdapter;
import com.albetix.phone.bean.SkitCollectEvent;
import com.albetix.phone.bean.TopicBean;
import com.albetix.phone.bean.VideoBean;
import com.albetix.phone.custom.MyLabelFlowLayout;
import com.albetix.phone.custom.MyTabVpFlowLayout;
import com.albetix.phone.event.LotteryCloseEvent;
import com.albetix.phone.event.SkitLoadAllEvent;
import com.albetix.phone.event.SkitPlayViewCreateEvent;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.ActivityUtils;
import com.albetix.phone.utils.WordUtil;
import com.umeng.analytics.MobclickAgent;
import com.zhengsr.tablib.bean.TabConfig;
import com.zhengsr.tablib.view.adapter.LabelFlowAdapter;
import com.zhengsr.tablib.view.adapter.TabFlowAdapter;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers itself as SkitPlayViewHolder's static exit listener on every accepted strip click, so
 * the return path reaches onSkitPlayExit.
 */
public class SkitMainViewHolder extends AbsMainChildViewHolder implements SkitPlayViewHolder.OnSkitPlayExitListener{
    public static final String TAG="SkitMainViewHolder";
    private SmartRefreshLayout refreshLayout;
    private ViewPager mViewPager;
    /**
     * Lets loadData and setShowed run loadAllData only once, whichever of them comes first;
     * pull-to-refresh calls loadAllData directly and ignores this flag.
     */
    private boolean isFirstLoad = false;
    ImageView ivMore;
    private TextView tvMoreCollect,tvMoreHistory;
    MyLabelFlowLayout indicator;
    MyTabVpFlowLayout indicatorTab;
    /**
     * Holds one page holder per category, in cate_info order, so a list index equals a pager
     * position; it stays null until the category response arrives.
     */
    ArrayList<SkitListByTypeViewHolder> mViewHolders;
    private View loTitleCollect,loTitleHistory;
    /**
     * Cover views of the history strip, keyed by adapter position and handed to adapterHistory; as
     * soft references they can be cleared under memory pressure, so get() may return null.
     */
    public final static Map<Integer, SoftReference<View>> historyImageViews=new HashMap<>();
    /**
     * Same role as historyImageViews for the collect strip; it is read when clickType is 1.
     */
    public final static Map<Integer, SoftReference<View>> collectImageViews=new HashMap<>();
    private RecyclerView rvCollect,rvHistory;
    /**
     * @brief 点击类型
     * 0：未点击
     * 1：点击收藏
     * 2：点击历史
     */
    public static volatile int clickType=0;
    /**
     * @brief 当前短剧类型，-1 表示没有
     */
    public static volatile String skitClassId="-1";
    /**
     * Gets a fresh empty map per category id on each category response; put replaces any earlier
     * map for the same id.
     */
    public final static Map<String, Map<Integer, SoftReference<View>>> skitImageViews=new HashMap<>();
    private SkitWithTypeGroupMultiItemQuickAdapter adapterCollect,adapterHistory;
    /**
     * Category list from the type-2 response; onPageSelected indexes it by pager position for the
     * analytics event.
     */
    private List<TopicBean> cate_info;
    /**
     * Kept so that a reload can remove the previous listener before adding a new one; otherwise
     * every refresh would stack another listener on the same pager.
     */
    private ViewPager.OnPageChangeListener mPageChangeListener;

    public SkitMainViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.holder_skitmain;
    }

    @Override
    public void init() {
        super.init();
        // Balanced by the unregister in onDestroy; both @Subscribe handlers below run on the main
        // thread.
        EventBus.getDefault().register(this);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        ivMore = findViewById(R.id.ivMore);
        tvMoreCollect = findViewById(R.id.tvMoreCollect);
        tvMoreHistory = findViewById(R.id.tvMoreHistory);
        indicator = (MyLabelFlowLayout) findViewById(R.id.indicator);
        indicatorTab = (MyTabVpFlowLayout) findViewById(R.id.indicatorTab);
        loTitleCollect = findViewById(R.id.loTitleCollect);
        loTitleHistory = findViewById(R.id.loTitleHistory);
        rvCollect = findViewById(R.id.rvCollect);
        rvHistory = findViewById(R.id.rvHistory);
        // The adapter receives collectImageViews, the map that the return transition reads by
        // position.
        adapterCollect = new SkitWithTypeGroupMultiItemQuickAdapter(R.layout.item_skit_samll,collectImageViews);
        rvCollect.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL,false));
        rvCollect.setAdapter(adapterCollect);
        adapterCollect.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                long currentTimeMillis = System.currentTimeMillis();
                // Accepts the click while an animation is running or once at least 800 ms have
                // passed since lastForwardTime. Example: lastForwardTime 1000 and a click at 1500
                // gives 500 < 800, so the click is dropped and lastForwardTime becomes 1500; a
                // further click at 2100 (600) is dropped again. An accepted click does not update
                // lastForwardTime here.
                if(SkitPlayViewHolder.isAnimationing || (currentTimeMillis-SkitPlayViewHolder.lastForwardTime)>=800){
                    // Value 1 makes onSkitPlayExit and the shared-element callback look in
                    // collectImageViews.
                    clickType=1;
                    VideoBean videoBean=adapterCollect.getItem(position);
                    EventBus.getDefault().post(new LotteryCloseEvent());
                    MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "home_skit_favorite_detail_click", new HashMap() {{

                    }});
                    // The "SkitMainViewHolder" prefix is what onMapSharedElements checks; the
                    // position becomes the key for the image map lookup.
                    ActivityUtils.TransitionFromName="SkitMainViewHoldercollect";
                    ActivityUtils.TransitionFromPositionSkitVideo=position;
                    // "imgTransition" is the same name the exit callback uses when it maps the
                    // view back.
                    Pair<View,String> pair =Pair.create(view.findViewById(R.id.cover),"imgTransition");
                    // Installed before the event is posted, so the callback is in place when the
                    // transition begins.
                    setExitSharedElementCallback();
                    SkitPlayViewHolder.onSkitPlayExitListener=SkitMainViewHolder.this;
                    // Passes the whole collect list and this holder along with the tapped item;
                    // "3" matches the type loadCollect requests.
                    EventBus.getDefault().post(new SkitPlayViewCreateEvent(videoBean,"3",adapterCollect.getData(),1,"",false,SkitMainViewHolder.this,pair));
                }else{
                    SkitPlayViewHolder.lastForwardTime=currentTimeMillis;
                }

            }
        });
        adapterHistory = new SkitWithTypeGroupMultiItemQuickAdapter(R.layout.item_skit_samll,historyImageViews);
        rvHistory.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL,false));
        rvHistory.setAdapter(adapterHistory);
        adapterHistory.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                long currentTimeMillis = System.currentTimeMillis();
                // Same 800 ms throttle as the collect strip; each rejected click restarts the
                // window.
                if(SkitPlayViewHolder.isAnimationing || (currentTimeMillis-SkitPlayViewHolder.lastForwardTime>=800L)){
                    // Value 2 selects historyImageViews on return.
                    clickType=2;
                    EventBus.getDefault().post(new LotteryCloseEvent());
                    MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "home_skit_history_detail_click", new HashMap() {{

                    }});
                    VideoBean videoBean=adapterHistory.getItem(position);
                    ActivityUtils.TransitionFromName="SkitMainViewHolderhistory";
                    ActivityUtils.TransitionFromPositionSkitVideo=position;
                    Pair<View,String> pair =Pair.create(view.findViewById(R.id.cover),"imgTransition");
                    setExitSharedElementCallback();
                    SkitPlayViewHolder.onSkitPlayExitListener=SkitMainViewHolder.this;
                    // "0" matches the history type requested in loadHistory.
                    EventBus.getDefault().post(new SkitPlayViewCreateEvent(videoBean,"0",adapterHistory.getData(),1,"",false,SkitMainViewHolder.this,pair));
                }else{
                    SkitPlayViewHolder.lastForwardTime=currentTimeMillis;
                }

            }
        });
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches between the wrapped label layout and the tab row; the arrow turns 180°
                // while the label layout is showing.
                if (indicatorTab.getVisibility() == View.VISIBLE) {
                    indicatorTab.setVisibility(View.GONE);
                    indicator.setVisibility(View.VISIBLE);
                    ivMore.setRotation(180f);
                } else {
                    indicatorTab.setVisibility(View.VISIBLE);
                    indicator.setVisibility(View.GONE);
                    ivMore.setRotation(0f);
                }
            }
        });
        tvMoreCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full list with type 3, the same type loadCollect fetches; the history
                // button below uses type 0.
                SkitListActivity.start(mContext, WordUtil.getString(R.string.collect), 3,"");
            }
        });
        tvMoreHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SkitListActivity.start(mContext, WordUtil.getString(R.string.video_watch_record), 0,"");
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // loadAllData rebuilds mViewHolders only when its response arrives, so the lines
                // below refresh the page in the current, older list.
                loadAllData();
                int position = mViewPager.getCurrentItem();
                // mViewHolders is null before the first category response and empty when that
                // response held no categories.
                if (mViewHolders != null && mViewHolders.size() > 0) {
                    mViewHolders.get(position).onRefresh(new SkitListByTypeViewHolder.RefreshFinishNotify() {
                        @Override
                        public void finishRefresh(boolean isSuccess) {
                            // finishRefresh is also called at the end of loadAllData's category
                            // callback, so either path can end the spinner.
                            refreshLayout.finishRefresh(isSuccess);
                        }
                    });
                }
            }
        });

    }
    /**
     * Fetches page 1 of type 3. A non-zero code, a null or empty info, or an empty "list" hides
     * both the title row and the strip.
     */
    private void loadCollect(){
        HttpUtil.getSkitListByType(3, 1, "", new HttpCallback() {

            @Override
            public void onFinish() {
                super.onFinish();
            }
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0 && info != null && info.length != 0) {
                    if (code == 0 && info.length != 0) {
                        List videoList = new ArrayList<VideoBean>();
                        // The first info entry is a JSON object whose "list" field holds the video
                        // array.
                        JSONObject obj = JSON.parseObject(info[0]);
                        List<VideoBean> list =
                                JSON.parseArray(obj.getString("list"), VideoBean.class);
                        if (list != null && !list.isEmpty()) {
                            // Cleared before the new data so that positions from the old list
                            // cannot resolve to stale views.
                            collectImageViews.clear();
                            videoList.addAll(list);
                            adapterCollect.setNewData(videoList);
                            loTitleCollect.setVisibility(View.VISIBLE);
                            rvCollect.setVisibility(View.VISIBLE);
                        } else {
                            loTitleCollect.setVisibility(View.GONE);
                            rvCollect.setVisibility(View.GONE);
                        }
                    } else {
                        loTitleCollect.setVisibility(View.GONE);
                        rvCollect.setVisibility(View.GONE);
                    }
                } else {
                    loTitleCollect.setVisibility(View.GONE);
                    rvCollect.setVisibility(View.GONE);
                }
            }
        });
    }
    /**
     * Same flow as loadCollect for type 0, except that here the views are made visible before
     * setNewData.
     */
    private void loadHistory(){
        HttpUtil.getSkitListByType(0, 1, "", new HttpCallback() {

            @Override
            public void onFinish() {
                super.onFinish();
            }
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0 && info != null && info.length != 0) {
                    List videoList = new ArrayList<VideoBean>();
                    JSONObject obj = JSON.parseObject(info[0]);
                    List<VideoBean> list = JSON.parseArray(obj.getString("list"), VideoBean.class);
                    if (list != null && !list.isEmpty()) {
                        historyImageViews.clear();
                        videoList.addAll(list);
                        loTitleHistory.setVisibility(View.VISIBLE);
                        rvHistory.setVisibility(View.VISIBLE);
                        adapterHistory.setNewData(videoList);
                    }else{
                        loTitleHistory.setVisibility(View.GONE);
                        rvHistory.setVisibility(View.GONE);
                    }
                } else {
                    loTitleHistory.setVisibility(View.GONE);
                    rvHistory.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();
        if (!isFirstLoad) {
            loadAllData();
            isFirstLoad = true;
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SkitPlayExitLoadAll(SkitLoadAllEvent event) {
        loadCollect();
        loadHistory();
    }
    /**
     * Starts the collect and history requests and then the category request; the three callbacks
     * run independently, in no fixed order.
     */
    private void loadAllData(){
        loadCollect();
        loadHistory();
        HttpUtil.getSkitListByType(2, 1, "", new HttpCallback() {

            @Override
            public void onFinish() {
                super.onFinish();
            }
            @Override
            public void onError() {
                // On a request error, onError ends the spinner; onSuccess ends it too, at its end,
                // whether or not the code was 0.
                super.onError();
                refreshLayout.finishRefresh();
            }
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0 && info != null && info.length != 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    // The category array comes from the "cate_info" field, not from "list".
                    cate_info = JSON.parseArray(obj.getString("cate_info"), TopicBean.class);
                    indicator.setAdapter(new LabelFlowAdapter<TopicBean>(R.layout.item_labelindicator , cate_info) {

                        @Override
                        public void bindView(View view, TopicBean topicBean, int position) {
                            setText(view, R.id.tvTitle, topicBean.getName());

                        }
                        @Override
                        public void onItemClick(View view, TopicBean topicBean, int position) {
                            super.onItemClick(view, topicBean, position);
                            // A tap on the label layout only moves the pager; the indicators
                            // follow through onPageSelected.
                            mViewPager.setCurrentItem(position);
                        }

                        @Override
                        public void onItemSelectState(View view, boolean selected) {
                            super.onItemSelectState(view, selected);
                            view.setSelected(selected);
                        }


                    });
                    // One selection at a time, starting on the first category.
                    indicator.setMaxSelectCount(1);
                    indicator.setSelects(0);

                    // Tells the tab layout which child view holds the title text, the same id
                    // bindView fills.
                    TabConfig tabConfig = new TabConfig.Builder()
                            .setTextId(R.id.tvTitle)
                            .build();
                    indicatorTab.setTabConfig(tabConfig);
                    indicatorTab.setAdapter(new TabFlowAdapter<TopicBean>(R.layout.item_labelindicator, cate_info) {
                        @Override
                        public void bindView(View view, TopicBean topicBean, int position) {
                            setText(view, R.id.tvTitle, topicBean.getName());

                        }

                        @Override
                        public void onItemClick(View view, TopicBean topicBean, int position) {
                            super.onItemClick(view, topicBean, position);
                            //这个东西是用来切换数据，每次手动切换不刷要加上这个
                            indicatorTab.updateSelect();
                        }
                    });
                    // Built fresh on each successful response; the old page holders are simply
                    // dropped.
                    mViewHolders = new ArrayList<>();
                    List<View> views = new ArrayList<>();
                    int i=0;
                    for ( TopicBean bean : cate_info) {
                        // One image map per category id, created before that category's page
                        // holder.
                        skitImageViews.put(bean.id,new HashMap<>());
                        SkitListByTypeViewHolder viewHolder = new SkitListByTypeViewHolder(SkitMainViewHolder.this.mContext, mViewPager);
                        // Configures the page for this category's id and name before its content
                        // view is taken.
                        viewHolder.setArguments(4, bean.id, bean.getName(), false);
                        mViewHolders.add(viewHolder);
                        View view = viewHolder.getContentView();
                        views.add(view);
                        // Only the first page loads here; the others load lazily in
                        // onPageSelected.
                        if (i == 0) {
                            viewHolder.loadData();
                        }
                       i++;
                    }
                    // A new adapter replaces every page, so the pager shows the freshly built
                    // views.
                    mViewPager.setAdapter(new ViewPagerAdapter(views));
                    //这个是为了切换页面时，Tab不能及时跟随
                    if (mPageChangeListener != null) {
                        mViewPager.removeOnPageChangeListener(mPageChangeListener);
                    }
                    mPageChangeListener = new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            // mPosition is also the index the no-argument onRefresh uses.
                            mPosition = position;
                            // Keeps both indicators in step with swipes, because the label layout
                            // is not bound to the pager.
                            indicator.setSelect(position);
                            indicatorTab.setCurrentIndex(position);
                            indicatorTab.updateSelect();
                            if (mViewHolders != null && mViewHolders.size() > 0) {
                                // isFirstLoadData() guards the lazy load, so revisiting a page
                                // does not fetch it again.
                                if (mViewHolders.get(position).isFirstLoadData()) {
                                    mViewHolders.get(position).loadData();
                                }
                            }
                            MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "home_subnav_skit_click", new HashMap() {{
                                // Reads the category name by the position just selected, for the
                                // analytics event.
                                put("type", cate_info.get(mPosition).getName());
                            }});
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    };
                    mViewPager.addOnPageChangeListener(mPageChangeListener);
                    //绑定 ViewPager
                    indicatorTab.setViewPager(mViewPager);
                    indicatorTab.setCurrentIndex(0);
                    indicatorTab.updateSelect();
                }
                refreshLayout.finishRefresh();
            }
        });
    }


    @Override
    public void setShowed(boolean showed) {
        super.setShowed(showed);
        if (showed) {
            if (!isFirstLoad) {
                loadAllData();
                isFirstLoad = true;
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSkitCollect(SkitCollectEvent e) {
        loadCollect();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(MainActivity.skitPlayViewHolder!=null){
            MainActivity.skitPlayViewHolder.onResume();
        }
    }


    /**
     * Refreshes only the current category page; mPosition must be a valid index into mViewHolders.
     */
    public void onRefresh() {
        if (mViewHolders != null) {
            if (mViewHolders.get(mPosition) instanceof SkitListByTypeViewHolder) {
                mViewHolders.get(mPosition).onRefresh();
            }

        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs the return-transition path on destroy, then unregisters from EventBus.
        onSkitPlayExit();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Resolves the cover view to return to. With clickType 2 and position 4, it reads
     * historyImageViews.get(4). A missing entry calls onExit(null); a present entry calls onExit
     * with get(), which is null if the soft reference was cleared. With clickType 0 it returns
     * without calling onExit.
     */
    @Override
    public void onSkitPlayExit() {
        if(clickType==0){
            return;
        }
        Map<Integer, SoftReference<View>> images=null;
        // Any clickType other than 1 or 2 leaves images null, so the method returns early.
        switch (clickType){
            case 1:
                images=collectImageViews;
                break;
            case 2:
                images=historyImageViews;
                break;
        }
        if(images==null){
            return;
        }
        SoftReference<View> selectImageView=images.get(ActivityUtils.TransitionFromPositionSkitVideo);
        if(selectImageView==null){
            if(MainActivity.skitPlayViewHolder!=null){
                MainActivity.skitPlayViewHolder.onExit(null);
            }
            return;
        }
        View view=selectImageView.get();
        if(MainActivity.skitPlayViewHolder!=null){
            MainActivity.skitPlayViewHolder.onExit(view);
        }
    }


    /**
     * Installs the callback on the hosting activity and replaces any earlier one; mContext must be
     * an AbsActivity, or the cast throws ClassCastException.
     */
    public void setExitSharedElementCallback(){
        ((AbsActivity)mContext).setExitSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                // Leaves transitions started from other screens untouched, going by the name set
                // in the click handlers.
                if(!ActivityUtils.TransitionFromName.startsWith("SkitMainViewHolder")){
                    return;
                }
                if(clickType==0){
                    return;
                }
                Map<Integer, SoftReference<View>> images=null;
                switch (clickType){
                    case 1:
                        images=collectImageViews;
                        break;
                    case 2:
                        images=historyImageViews;
                        break;
                }
                if(images==null){
                    return;
                }
                // Uses the same position key as onSkitPlayExit, so both of them resolve the same
                // cover view.
                SoftReference<View> selectImageView=images.get(ActivityUtils.TransitionFromPositionSkitVideo);
                if(selectImageView==null){
                    return;
                }
                View view=selectImageView.get();
                // If the view is gone, sharedElements is left unchanged and no view is mapped for
                // "imgTransition".
                if(view!=null) {
                    sharedElements.put("imgTransition", view);
                }



            }
        });

    }

}
