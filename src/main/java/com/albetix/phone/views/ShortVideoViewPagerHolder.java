/*
 * Hosts the short-video tab. It builds one child holder for each navigation tag it recognises,
 * pages between them in a view pager driven by a title indicator, and keeps video playback in step
 * with the page on screen. init registers five local broadcast actions: play, pause, clear cache,
 * refresh the current page and update the coupon. removeFromParent unregisters those same five
 * actions. mPosition tracks the selected page and is read by setShowed, the refresh receiver and
 * onResumePlay, so page changes must keep it current. A coupon float view shows the first ticket
 * when there is one and sets the post button's top margin to 30dp.
 */
package com.albetix.phone.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.hhtrace.statisticslib.utils.ScreenUtil;
import com.hjq.toast.ToastUtils;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
import com.albetix.phone.adapter.ViewPagerAdapter;
import com.albetix.phone.bean.TopNavItem;
import com.albetix.phone.bean.TopNavTab;
import com.albetix.phone.custom.MyViewPager;
import com.albetix.phone.custom.ViewPagerIndicator;
import com.albetix.phone.dialog.CouponDialog;
import com.albetix.phone.fragment.VideoMainFragment;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.ui.post.PostVideoActivity;
import com.albetix.phone.ui.search.SearchActivity;
import com.albetix.phone.ui.search.SearchModeType;
import com.albetix.phone.utils.BroadcastManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class ShortVideoViewPagerHolder extends AbsMainViewHolder implements VideoMainFragment.OnPageToPosition {
    /**
     * These are the action names of the local broadcasts this holder handles; each one is
     * registered in init and destroyed in removeFromParent.
     */
    public static String ACTION_RECEIVE_MESSAGE_PAUSE = "message_pause_shortVideo";
    public static String ACTION_RECEIVE_MESSAGE_PLAY = "message_play_shortVideo";
    public static String ACTION_RECEIVE_MESSAGE_CLEAR = "message_clear_shortVideo";
    public static String ACTION_RECEIVE_MESSAGE_Update_Coupon = "message_updateCoupon_shortVideo";
    public static String ACTION_RECEIVE_MESSAGE_Update_ShortPage = "message_updatePage_shortVideo";
    /**
     * Set from the first argument in processArguments; its tags decide which pages init builds.
     */
    private TopNavItem data;
    protected MyViewPager mViewPager;
    private ViewPagerIndicator indicator;
    private ImageView ivSearch;
    /**
     * The index in this list equals the pager page index and the indicator title index, because a
     * title is added only for a tag that also got a holder.
     */
    private ArrayList<AbsMainViewHolder> mViewHolders;
    CouponPostFloatView coupon;
    /**
     * Filled either from the coupon broadcast or from the ticket request; null or empty means no
     * coupon is shown.
     */
    private List<CouponDialog.TicketInfo> ticketData;

    private String TAG = "ShortVideoViewPagerHolder";
    /**
     * During init this ends as the index of the last hot holder, or 0 if there is none;
     * onPageToPosition later resets it to the first ShortVideoViewHolder.
     */
    private int indexHot = 0;

    public ShortVideoViewPagerHolder(Context context, ViewGroup parentView, TopNavItem item) {
        super(context, parentView, item);
    }

    @Override
    public void processArguments(Object... args) {
        super.processArguments(args);
        // The first argument must be a TopNavItem, and it must be set before init runs, since init
        // iterates its tags.
        data = (TopNavItem) args[0];
    }


    @Override
    public int getLayoutId() {
        return R.layout.holder_shortvideoviewpager;
    }

    public TopNavItem getNavItemInfo() {
        return data;
    }

    public MyViewPager getViewPager() {
        return mViewPager;
    }

    @Override
    public void init() {
        // Play resumes only while this holder is shown, so a play broadcast that arrives while
        // another main tab is visible does nothing.
        BroadcastManager.getInstance(mContext).addAction(ACTION_RECEIVE_MESSAGE_PLAY, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (!TextUtils.isEmpty(action) && ACTION_RECEIVE_MESSAGE_PLAY.equals(action)) {
                    //收到消息
                    if (mShowed) {
                        onResumePlay();
                    }
                }
            }
        });

        // Pause, like clear below, applies to every short-video page whether or not it is shown.
        BroadcastManager.getInstance(mContext).addAction(ACTION_RECEIVE_MESSAGE_PAUSE, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (!TextUtils.isEmpty(action) && ACTION_RECEIVE_MESSAGE_PAUSE.equals(action)) {
                    //收到消息
                    pauseVideo();
                }
            }
        });
        BroadcastManager.getInstance(mContext).addAction(ACTION_RECEIVE_MESSAGE_CLEAR, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (!TextUtils.isEmpty(action) && ACTION_RECEIVE_MESSAGE_CLEAR.equals(action)) {
                    //收到消息
                    clearCache();
                }
            }
        });

        // Refreshes only the selected page, so mPosition must index an existing holder; game and
        // web pages have no branch here and are left untouched.
        BroadcastManager.getInstance(mContext).addAction(ACTION_RECEIVE_MESSAGE_Update_ShortPage, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (!TextUtils.isEmpty(action) && ACTION_RECEIVE_MESSAGE_Update_ShortPage.equals(action)) {
                    //收到消息
                    if (mViewHolders.get(mPosition) instanceof ShortVideoViewHolder) {
                        ShortVideoViewHolder short1 = (ShortVideoViewHolder)mViewHolders.get(mPosition);
                        short1.onRefresh();
                    } else if (mViewHolders.get(mPosition) instanceof FollowViewHolder) {
                        FollowViewHolder short1 = (FollowViewHolder)mViewHolders.get(mPosition);
                        short1.onRefresh();
                    }
                    else if (mViewHolders.get(mPosition) instanceof LikeViewHolder) {
                        LikeViewHolder short1 = (LikeViewHolder)mViewHolders.get(mPosition);
                        short1.onRefresh();
                    }
                }
            }
        });

        indicator = (ViewPagerIndicator) findViewById(R.id.indicator);
        coupon = (CouponPostFloatView) findViewById(R.id.coupon);
        mViewPager = (MyViewPager) findViewById(R.id.viewPager);
        // The pager keeps up to three pages on each side of the current one alive, so with a few
        // tags every page view stays attached while swiping.
        mViewPager.setOffscreenPageLimit(3);
        ivSearch = (ImageView) findViewById(R.id.ivSearch);
        // Opens search in NEW mode with every query field empty or zero.
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击搜索按钮
                SearchActivity.forward(mContext, SearchModeType.NEW, "", "", 0, "", 0);
            }
        });
        mViewHolders = new ArrayList<>();
        // The tag type is matched by substring in this order, so a type containing both "hot" and
        // "follow" becomes a hot page. Unmatched types are skipped with no page or title. For
        // example, tags [follow, hot, news] give holders [Follow, ShortVideo], indexHot 1, and
        // "news" is dropped.
        for (int i = 0; i < data.getTags().size(); i++) {
            TopNavTab item = data.getTags().get(i);
            if (item.getTag_type().contains("hot")) {
                //热门
                ShortVideoViewHolder homeVideoViewHolder = new ShortVideoViewHolder(mContext, mViewPager, item, "", -1,indicator);
                mViewHolders.add(homeVideoViewHolder);
                // With several hot tags, the last one wins as the start page.
                indexHot = mViewHolders.size() - 1;
            } else if (item.getTag_type().contains("follow")) {
                FollowViewHolder followViewHolder = new FollowViewHolder(mContext, mViewPager);
                mViewHolders.add(followViewHolder);
            } else if (item.getTag_type().contains("like")) {
                LikeViewHolder likeViewHolder = new LikeViewHolder(mContext, mViewPager, true);
                mViewHolders.add(likeViewHolder);
            } else if (item.getTag_type().contains("game")) {
                GameWebViewHolder gameWebViewHolder = new GameWebViewHolder(mContext, mViewPager, item.getUrlSt());
                mViewHolders.add(gameWebViewHolder);
            } else if (item.getTag_type().contains("web")) {
                MainUrlViewHolder webUrlHolder = new MainUrlViewHolder(mContext, mViewPager, item.getUrlSt());
                mViewHolders.add(webUrlHolder);
            } else {
                continue;
            }
            // A title is added only for a tag that got a holder.
            indicator.addTitle(item.getTag_name());
        }
        // The initial selection is the hot page, or page 0 when no tag matched "hot".
        mPosition = indexHot;
        // At most three titles are visible in the indicator at once. Five pages give 3; two pages
        // give 2.
        int count = mViewHolders.size() > 3 ? 3 : mViewHolders.size();
        indicator.setVisibleChildCount(count);
        // Views are collected in holder order, so adapter position i shows the content of
        // mViewHolders.get(i).
        List<View> views = new ArrayList<>();
        for (AbsMainViewHolder holder : mViewHolders) {
            views.add(holder.getContentView());
        }
        mViewPager.setAdapter(new ViewPagerAdapter(views));
        mViewPager.setCurrentItem(indexHot);
        indicator.setViewPager(mViewPager);
        indicator.setListener(new ViewPagerIndicator.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int pixels) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }


            @Override
            public void onPageSelected(int position) {
                // Each holder is compared to the selected one. The selected holder is marked shown
                // and, if it plays video, resumed. Every other short-video holder is paused and
                // has its cache cleared, and any other holder that was shown is marked hidden.
                for (AbsMainViewHolder holder : mViewHolders) {
                    if (holder.equals(mViewHolders.get(position))) {
                        if (!holder.mShowed) {
                            holder.setShowed(true);
                        }
                        if (holder instanceof ShortVideoViewHolder) {
                            ShortVideoViewHolder shortholder = (ShortVideoViewHolder) holder;
                            shortholder.resumVideo();
                        }
                    } else {
                        if (holder instanceof ShortVideoViewHolder) {
                            ShortVideoViewHolder shortholder = (ShortVideoViewHolder) holder;
                            shortholder.pauseVideo();
                            shortholder.clearCache();
                        }
                        if (holder.mShowed) {
                            holder.setShowed(false);
                        }
                    }
                }
                // mPosition is updated only after the visibility loop, and later refresh and play
                // broadcasts rely on it.
                mPosition = position;
                if(mViewHolders.get(position) instanceof ShortVideoViewHolder){
                    // The first batch is loaded lazily, the first time a short-video page is
                    // selected while its list is still empty.
                    if(((ShortVideoViewHolder) mViewHolders.get(position)).listVideo.isEmpty()){
                        ((ShortVideoViewHolder) mViewHolders.get(position)).loadDatas(true);
                    }
                    // An analytics event records which kind of page was chosen; game and web pages
                    // send none.
                    MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "shortvideo_page_click", new HashMap< String, String >() {
                        {
                            put("page", "热门");
                        }
                    });
                }else if(mViewHolders.get(position) instanceof FollowViewHolder){
                    MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "shortvideo_page_click", new HashMap< String, String >() {
                        {
                            put("page", "关注");
                        }
                    });
                }else if(mViewHolders.get(position) instanceof LikeViewHolder){
                    MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "shortvideo_page_click", new HashMap< String, String >() {
                        {
                            put("page", "喜欢");
                        }
                    });
                }

            }

            @Override
            public void onTabClick(int position) {
            }
        });

        // 短视频上面的礼券
        ImageView postEdit = coupon.findViewById(R.id.ivEdit);
        // The broadcast carries a JSON array of tickets in the "result" extra. If the list is
        // empty or null, the float is hidden and the post button's top margin goes back to 0.
        // Otherwise the first ticket is shown and the margin becomes 30dp converted to pixels.
        BroadcastManager.getInstance(mContext).addAction(ACTION_RECEIVE_MESSAGE_Update_Coupon, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                String result = intent.getStringExtra("result");
                ticketData = JSON.parseArray(result,CouponDialog.TicketInfo.class);
                if(ticketData ==null || ticketData.isEmpty()){
                    coupon.findViewById(R.id.coupon_float_view).setVisibility(View.GONE);
                    //还原发布按钮
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) postEdit.getLayoutParams();
                    layoutParams.topMargin = 0;//按钮距离顶部的距离，单位与其他控件属性单位相同
                    postEdit.setLayoutParams(layoutParams);
                }else {
                    coupon.findViewById(R.id.coupon_float_view).setVisibility(View.VISIBLE);
                    // Only the first ticket in the list is displayed.
                    coupon.setCouponInfo(ticketData.get(0));
                    //发布按钮上移
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) postEdit.getLayoutParams();
                    layoutParams.topMargin = ScreenUtil.dip2px(mContext,30);//按钮距离顶部的距离，单位与其他控件属性单位相同
                    postEdit.setLayoutParams(layoutParams);
                }
            }
        });

        // Handles the two buttons inside the coupon float: posting a video and opening the coupon.
        coupon.setOnButtonClickListener(new CouponPostFloatView.OnButtonClickListener() {
            @Override
            public void onIvEditClick() {
                // 点击发布短视频
                MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "shortvideo_menue_click", new HashMap< String, String >() {
                    {
                        put("event_detail", "发布短视频");
                    }
                });
                PostVideoActivity.forward(mContext);
            }

            @Override
            public void onCouponFloatClick() {
                // 点击礼券按钮
                if (ticketData == null || ticketData.isEmpty()) {
                    // With no cached tickets, they are fetched first. Arrays.toString joins the
                    // info strings into one bracketed list, for example {"{a}","{b}"} becomes
                    // "[{a}, {b}]", which is then parsed as a ticket array.
                    HttpUtil.getTicketInfo(new HttpCallback() {
                        @Override
                        public void onSuccess(int code, String msg, String[] info) {
                            if (code == 0) {
                                try {
                                    ticketData = JSON.parseArray(Arrays.toString(info),CouponDialog.TicketInfo.class);
                                    // After the dialog opens, the parsed list is broadcast to the
                                    // coupon action, so the float view updates through the same
                                    // receiver as other coupon changes.
                                    CouponDialog.newInstance(ticketData.get(0)).show(((FragmentActivity) mContext).getSupportFragmentManager(), "coupon");
                                    //发送广播刷新礼券
                                    BroadcastManager.getInstance(mContext).sendBroadcast(ACTION_RECEIVE_MESSAGE_Update_Coupon, JSON.toJSONString(ticketData));

                                } catch (Exception ignored) {

                                }
                            } else {
                                // A nonzero code shows the server message as a toast, and
                                // ticketData is left unchanged.
                                ToastUtils.show(msg);
                            }
                        }
                    });
                } else {
                    // Cached tickets are reused without a new request.
                    CouponDialog.newInstance(ticketData.get(0)).show(((FragmentActivity) mContext).getSupportFragmentManager(), "coupon");
                }
                // This event fires on every coupon click, whether or not a dialog appears.
                MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "home_recommend_coupons_click", new HashMap< String, String >() {
                    {
                        put("type_name", "短视频");
                    }
                });
            }
        });
    }

    /**
     * Makes loadData do its work once per holder instance; it is set before the loop, so even an
     * early return counts as done.
     */
    private boolean isFirstSelect;

    /**
     * 加载真正的数据
     */
    @Override
    public void loadData() {
        // If this holder is already shown when the loop reaches a short-video page, the method
        // returns without loading, and because the flag is set, later calls do not retry.
        if (!isFirstSelect) {
            isFirstSelect = true;
            for (AbsMainViewHolder holder : mViewHolders) {
                if (holder instanceof ShortVideoViewHolder) {
                    if (mShowed) {
                        return;
                    }
                    ShortVideoViewHolder homeVideoViewHolder = (ShortVideoViewHolder) holder;
                    // Loads every short-video page, not just the selected one.
                    homeVideoViewHolder.loadDatas(false);
                }
            }
        }
    }

    @Override
    public void setShowed(boolean showed) {
        super.setShowed(showed);
        // mViewHolders is null before init, so this can be called earlier without touching any
        // children. After that, the state goes only to the selected child and every other child is
        // forced hidden. For example, with mPosition 1 and showed true, child 1 is shown while
        // children 0 and 2 are hidden if they were shown.
        if (mViewHolders != null) {
            for (int i = 0; i < mViewHolders.size(); i++) {
                if (i == mPosition) {
                    mViewHolders.get(mPosition).setShowed(showed);
                } else {
                    if (mViewHolders.get(i).mShowed) {
                        mViewHolders.get(i).setShowed(false);
                    }
                }
            }
        }
    }

    @Override
    public void onPageToPosition() {
        // Selects the first short-video page; when there is none, indexHot keeps its previous
        // value.
        for(int i = 0;i<mViewHolders.size();i++){
            if (mViewHolders.get(i) instanceof ShortVideoViewHolder) {
                indexHot = i;
                break;
            }
        }
        mPosition = indexHot;
        mViewPager.setCurrentItem( mPosition);
    }

    @Override
    public void onPageToFirstPage() {
        // firstIndex stays 0 when no short-video page exists, so page 0 is selected whatever its
        // type.
        int firstIndex = 0;
        for (int i=0;i<mViewHolders.size();i++) {
            if (mViewHolders.get(i) instanceof ShortVideoViewHolder) {
                firstIndex = i;
                break;
            }
        }
        mViewPager.setCurrentItem(firstIndex);
        // This check fails only when there are no holders at all.
        if(mViewHolders.size()>firstIndex) {
            AbsMainViewHolder holder = mViewHolders.get(firstIndex);
            if (holder instanceof ShortVideoViewHolder) {
                // Video resumes only when the page was hidden, so a page already on screen is not
                // resumed again.
                if (!holder.mShowed) {
                    holder.setShowed(true);
                    ((ShortVideoViewHolder) holder).resumVideo();
                }
            } else {
                if (!holder.mShowed) {
                    holder.setShowed(true);
                }
            }
        }
    }

    /**
     * 当视频播放
     */
    public void onResumePlay() {
        // Acts only when the selected page is the first short-video page, or page 0 when there is
        // none. For example, with holders [Follow, ShortVideo] and mPosition 0, firstIndex is 1,
        // so it returns.
        int firstIndex = 0;
        for(int i=0; i<mViewHolders.size();i++){
            if(mViewHolders.get(i) instanceof ShortVideoViewHolder){
                firstIndex = i;
                break;
            }
        }
        if(mPosition != firstIndex){
            return;
        }
        AbsMainViewHolder holder =mViewHolders.get(firstIndex) ;
        if (holder instanceof ShortVideoViewHolder) {
            ShortVideoViewHolder shortholder = (ShortVideoViewHolder) holder;
            shortholder.resumVideo();
        } else {
            // Reached only when no short-video page exists and page 0 is selected; the page is
            // then marked shown instead of resumed.
            holder.setShowed(true);
        }
    }

    /**
     * 当视频暂停
     */
    public void pauseVideo() {
        // Pauses every short-video page, shown or not.
        for (AbsViewHolder holder : mViewHolders) {
            if (holder instanceof ShortVideoViewHolder) {
                ShortVideoViewHolder shortholder = (ShortVideoViewHolder) holder;
                shortholder.pauseVideo();
            }
        }
    }
    /**
     * 清理缓存
     */
    private void clearCache() {
        for (AbsMainViewHolder absViewHolder : mViewHolders) {
            if (absViewHolder instanceof ShortVideoViewHolder) {
                ShortVideoViewHolder shortholder =  (ShortVideoViewHolder)absViewHolder;
                shortholder.clearCache();
            }
        }
    }

    @Override
    public void removeFromParent() {
        // Destroys all five actions registered in init, so their anonymous receivers no longer
        // call into this holder.
        super.removeFromParent();
        BroadcastManager.getInstance(mContext).destroy(ACTION_RECEIVE_MESSAGE_Update_Coupon);
        BroadcastManager.getInstance(mContext).destroy(ACTION_RECEIVE_MESSAGE_PAUSE);
        BroadcastManager.getInstance(mContext).destroy(ACTION_RECEIVE_MESSAGE_PLAY);
        BroadcastManager.getInstance(mContext).destroy(ACTION_RECEIVE_MESSAGE_CLEAR);
        BroadcastManager.getInstance(mContext).destroy(ACTION_RECEIVE_MESSAGE_Update_ShortPage);
    }
}
