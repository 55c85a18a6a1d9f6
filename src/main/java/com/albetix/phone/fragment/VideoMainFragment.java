/*
 * Builds the home video screen: a pager with one page per recognised top navigation entry from the
 * page config, a tab indicator bound to that pager, a search button and a floating coupon badge.
 * init reads the config and fills three lists in the same order (titles for the indicator, views
 * for the pager adapter, holders for page logic), so one index names the same entry in all three.
 * Page selection passes shown or hidden state to the holders and sets coupon visibility, while
 * updateCoupon fetches ticket data after init, after a coupon broadcast and on each show or hide.
 * EventBus events switch tabs by nav key, open or close the short-drama player in loSkit, and
 * refresh the first page. The pager and holder list are static, so they hold whatever the last
 * init built and are shared by every instance.
 */
package com.albetix.phone.fragment;

import android.animation.LayoutTransition;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.hjq.toast.ToastUtils;
import com.albetix.phone.AppConfig;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
import com.albetix.phone.activity.MainActivity;
import com.albetix.phone.adapter.ViewPagerAdapter;
import com.albetix.phone.bean.MainPageConfigBean;
import com.albetix.phone.bean.MainTab2Event;
import com.albetix.phone.bean.TopNavItem;
import com.albetix.phone.bean.TopNavTab;
import com.albetix.phone.custom.MyViewPager;
import com.albetix.phone.custom.ScaleTransitionPagerTitleView;
import com.albetix.phone.dialog.CouponDialog;
import com.albetix.phone.event.SkitGoBackEvent;
import com.albetix.phone.event.SkitPlayViewCreateEvent;
import com.albetix.phone.event.VideoMainRecommendRefreshEvent;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.ui.search.SearchActivity;
import com.albetix.phone.ui.search.SearchModeType;
import com.albetix.phone.utils.BroadcastManager;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.views.AbsMainViewHolder;
import com.albetix.phone.views.AbsViewHolder;
import com.albetix.phone.views.CouponFloatView;
import com.albetix.phone.views.ExtensionViewPageHolder;
import com.albetix.phone.views.GameWebViewHolder;
import com.albetix.phone.views.LongVideoViewPagerHolder;
import com.albetix.phone.views.ShortVideoViewPagerHolder;
import com.albetix.phone.views.SkitMainViewHolder;
import com.albetix.phone.views.SkitPlayViewHolder;
import com.albetix.phone.views.VideoMainRecommendViewPaperHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoMainFragment extends AbsMainViewHolder implements View.OnClickListener {
    /**
     * Static and reassigned by every init; index i of mHolders always matches page i of mViewPager
     * because both are filled in the same loop.
     */
    public static MyViewPager mViewPager;
    public static ArrayList<AbsMainViewHolder> mHolders;
    public static int shortVideoPagePosition = -1;
    private View root;
    private boolean isShowedMenu;
    private ImageView ivSearch;
    CouponFloatView coupon;
    /**
     * Container for the short-drama player view; this class treats a non-zero child count as
     * "player open".
     */
    private ViewGroup loSkit;
    /**
     * Holds every configured entry, including ones skipped for lack of a holder, so its indices
     * need not match pager pages.
     */
    private List<TopNavItem> mTopNavItemList;
    private String TAG = "VideoMainFragment";
    /**
     * Lets loadData run its body once; it is cleared at the end of the first call.
     */
    public boolean firstLoadata = true;

    /**
     * Latest coupon list from updateCoupon; null until the first successful fetch. Whether it is
     * empty decides coupon visibility on page change and what a coupon click does.
     */
    private List<CouponDialog.TicketInfo> ticketData;


    private MagicIndicator magicIndicator;

    public VideoMainFragment(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    public interface OnPageToPosition {
        public void onPageToFirstPage();

        public void onPageToPosition();
    }

    /**
     * Fades each child out and slides it up by its own height, delaying each start by 50 ms per
     * index so the items fold in order. Example: three children start at 0, 50 and 100 ms, and the
     * container turns GONE when the third ends, about 250 ms in.
     */
    private void collapseOptions(final ViewGroup root) {
        setupLayoutTransition(root);
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            final int index = i;

            child.animate()
                    .alpha(0)
                    .translationY(-child.getHeight())
                    .setDuration(150)
                    .setStartDelay(i * 50)
                    .withEndAction(() -> {
                        // Only the end action of the child whose index is the last at that moment
                        // hides the container, so earlier children finishing first leave it
                        // visible.
                        if (index == root.getChildCount() - 1) {
                            root.setVisibility(View.GONE);
                        }
                    })
                    .start();
        }
    }

    /**
     * Each child starts transparent, one height above its slot, and slides back with the same 50
     * ms stagger as the collapse.
     */
    private void expandOptions(final ViewGroup root) {
        setupLayoutTransition(root);

        // Deferred with post so that it runs on a later turn of the message loop, after the
        // caller's visibility change, and not inside the current call.
        root.post(() -> {
            for (int i = 0; i < root.getChildCount(); i++) {
                View child = root.getChildAt(i);
                child.setAlpha(0);
                child.setTranslationY(-child.getHeight());
                child.animate()
                        .alpha(1)
                        .translationY(0)
                        .setDuration(150)
                        .setStartDelay(i * 50)
                        .start();
            }
        });
    }

    /**
     * Sets a new default LayoutTransition on every call, so changes to the container's children
     * and visibility use the platform's default layout animations.
     */
    private void setupLayoutTransition(final ViewGroup root) {
        LayoutTransition transition = new LayoutTransition();
        root.setLayoutTransition(transition);
    }

    /**
     * A visible container collapses; any other state, INVISIBLE or GONE, is made VISIBLE before
     * expanding so the animated children can be drawn.
     */
    private void toggleCategoryOptions(ViewGroup root) {
        if (root.getVisibility() == View.VISIBLE) {
            collapseOptions(root);
        } else {
            root.setVisibility(View.VISIBLE);
            expandOptions(root);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_videomain;
    }

    /**
     * Maps a nav string to a page holder. Any other value, including the recommend entry that init
     * handles itself, returns null, and init then drops that entry. The long-video and web holders
     * get the config item, while the skit holder is built from context and pager only.
     */
    public AbsMainViewHolder getViewHolderByTopNavItem(TopNavItem item) {
        AbsMainViewHolder c = null;
        switch (item.getNav()) {
            case "nav://longvideo":
                c = new LongVideoViewPagerHolder(mContext, mViewPager, item);
                break;
            case "nav://skit":
                c = new SkitMainViewHolder(mContext, mViewPager);
                break;
            case "nav://web":
                c = new ExtensionViewPageHolder(mContext, mViewPager, item);
                break;
        }
        return c;
    }

    @Override
    public void init() {
        // Guarded because EventBus throws if the same subscriber is registered twice, and init may
        // run again on this instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        loSkit = (ViewGroup) findViewById(R.id.loSkit);
        magicIndicator = (MagicIndicator) findViewById(R.id.indicator);
        mViewPager = (MyViewPager) findViewById(R.id.viewPager);
        ivSearch = (ImageView) findViewById(R.id.ivSearch);
        coupon = (CouponFloatView) findViewById(R.id.coupon);
        ivSearch.setOnClickListener(this);
        // A new list replaces the static one on each init; the holders and views below are added
        // to it in config order.
        mHolders = new ArrayList<>();
        MainPageConfigBean mainPageConfigBean = AppConfig.getInstance().getMainPageConfigBean(mContext);
        ArrayList<View> mViewList = new ArrayList<>();
        final ArrayList<String> titles = new ArrayList<>();

        // With no config, all three lists stay empty, so the indicator has no tabs and the pager
        // no pages.
        if (mainPageConfigBean != null) {
            mTopNavItemList = mainPageConfigBean.getMainPage().getTopNavs();
            for (TopNavItem item : mTopNavItemList) {
                titles.add(item.getTitle());
                if ("nav://recommend".equals(item.getNav())) {
                    VideoMainRecommendViewPaperHolder videoMainRecommendViewPaperHolder = new VideoMainRecommendViewPaperHolder(mContext, mViewPager, item);
                    mViewList.add(videoMainRecommendViewPaperHolder.getContentView());
                    mHolders.add(videoMainRecommendViewPaperHolder);
                } else {
                    AbsViewHolder c = getViewHolderByTopNavItem(item);
                    if (c == null) {
                        // The title was added before the holder was known, so it is taken out
                        // again to keep titles aligned with views and holders. Example: entries
                        // recommend, foo and skit give two titles, with skit at index 1.
                        titles.remove(titles.size() - 1);
                        continue;
                    }
                    mViewList.add(c.getContentView());
                    mHolders.add((AbsMainViewHolder) c);
                }
            }
        }

        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        // Adjust mode off lets each title keep its own width and the bar scroll, instead of the
        // titles sharing the bar width equally.
        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setAdjustMode(false);
        commonNavigator.setRightPadding(UIUtil.dip2px(mContext, 2));
        commonNavigator.setLeftPadding(UIUtil.dip2px(mContext, 2));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 20 dp width set below, not at the
                // title width.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setYOffset(UIUtil.dip2px(context, 5));
                linePagerIndicator.setColors(Color.parseColor("#9F57DF"));
                linePagerIndicator.setRoundRadius(5f);
                linePagerIndicator.setLineWidth(DpUtil.dip2px(mContext, 20));

                return linePagerIndicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ScaleTransitionPagerTitleView colorTransitionPagerTitleView = new ScaleTransitionPagerTitleView(context);

                colorTransitionPagerTitleView.setText(titles.get(index));
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#000000"));//这里被选中非选中的颜色相同
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#000000"));//这里被选中非选中的颜色相同
                colorTransitionPagerTitleView.setTextSize(18);
                // With equal normal and selected colors, selection shows only through scale:
                // unselected titles shrink to 90% of full size.
                colorTransitionPagerTitleView.setMinScale(0.9f);
                colorTransitionPagerTitleView.setPadding(UIUtil.dip2px(mContext, 5), 0, UIUtil.dip2px(mContext, 5), 0);
                colorTransitionPagerTitleView.setTypeface(ResourcesCompat.getFont(context, R.font.hyzhenyuan_65w));

                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title only moves the pager; the binding below then carries the
                        // change back to the indicator.
                        mViewPager.setCurrentItem(index);
                    }
                });

                return colorTransitionPagerTitleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection callbacks to the indicator so the underline
        // follows swipes.
        ViewPagerHelper.bind(magicIndicator, mViewPager);


        mViewPager.setAdapter(new ViewPagerAdapter(mViewList));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mViewPager.setCanScroll(true);

                // mPosition, inherited from the base holder, is the current page index later read
                // by the coupon click, setShowed and the refresh event.
                mPosition = position;
                // Exactly the selected holder ends up shown and all others hidden; the mShowed
                // checks skip setShowed for holders already in the wanted state.
                for (int i = 0; i < mHolders.size(); i++) {
                    if (position == i) {
                        if (!mHolders.get(i).mShowed) {
                            mHolders.get(i).setShowed(true);
                        }
                    } else {
                        if (mHolders.get(i).mShowed) {
                            mHolders.get(i).setShowed(false);
                        }
                    }
                }

                // The coupon float is hidden on web extension pages and, on all others, shown only when there are tickets.
                if (mHolders.get(position) instanceof ExtensionViewPageHolder) {
                    coupon.setVisibility(View.GONE);
                } else {
                    coupon.setVisibility(ticketData != null && !ticketData.isEmpty() ? View.VISIBLE : View.GONE);
                }

                //全埋点
                if (mHolders.get(position) instanceof SkitMainViewHolder) {
                    //当前滑到短剧页
                    HashMap<String, String> map = new HashMap<String, String>() {{
                        put("top_nav", "顶部短剧tab");
                    }};
                    // Sends one analytics event per selection, labelled by page type; pages of
                    // other holder types send none.
                    com.umeng.analytics.MobclickAgent.onEvent(
                            MyApplicationAssistant.sInstance,
                            "home_topnav",
                            map
                    );
                } else if (mHolders.get(position) instanceof LongVideoViewPagerHolder) {
                    //当前滑到长视频页
                    HashMap<String, String> map = new HashMap<String, String>() {{
                        put("top_nav", "长视频tab");
                    }};
                    com.umeng.analytics.MobclickAgent.onEvent(
                            MyApplicationAssistant.sInstance,
                            "home_topnav",
                            map
                    );
                } else if (mHolders.get(position) instanceof VideoMainRecommendViewPaperHolder) {
                    //当前滑到首页
                    HashMap<String, String> map = new HashMap<String, String>() {{
                        put("top_nav", "首页tab");
                    }};
                    com.umeng.analytics.MobclickAgent.onEvent(
                            MyApplicationAssistant.sInstance,
                            "home_topnav",
                            map
                    );
                } else if (mHolders.get(position) instanceof GameWebViewHolder) {
                    //当前滑到游戏页
                    HashMap<String, String> map = new HashMap<String, String>() {{
                        put("top_nav", "公平游戏tab");
                    }};
                    com.umeng.analytics.MobclickAgent.onEvent(
                            MyApplicationAssistant.sInstance,
                            "home_topnav",
                            map
                    );
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // First coupon fetch runs 200 ms after init; until its answer arrives the badge keeps the
        // visibility it has from the layout.
        coupon.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateCoupon(null);
            }
        }, 200);
        coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With coupons, opens a dialog for the first ticket and fetches the list again;
                // with none, only a toast is shown.
                if (ticketData != null && !ticketData.isEmpty()) {
                    CouponDialog dialog = CouponDialog.newInstance(ticketData.get(0));
                    // The cast requires this holder to have been built with a FragmentActivity
                    // context, otherwise it throws ClassCastException.
                    dialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "coupon");
                    updateCoupon(null);
                } else {
                    ToastUtils.show("暂无优惠券");
                }

                // Stops before the page-based logic below when mPosition has no holder, for
                // example when there are no pages.
                if (mPosition >= mHolders.size()) {
                    return;
                }
                if (mHolders.get(mPosition) instanceof ExtensionViewPageHolder) {
                    // The extension holder's own mPosition field is appended to the event label.
                    int finalMPosition = ((ExtensionViewPageHolder) mHolders.get(mPosition)).mPosition;
                    coupon.setVisibility(View.GONE);

                    HashMap<String, String> map = new HashMap<String, String>() {{
                        put("type_name", "链游" + finalMPosition);
                    }};
                    com.umeng.analytics.MobclickAgent.onEvent(
                            MyApplicationAssistant.sInstance,
                            "home_recommend_coupons_click",
                            map
                    );
                } else {
                    coupon.setVisibility(View.VISIBLE);
                }

                //全埋点
                if (mHolders.get(mPosition) instanceof SkitMainViewHolder) {
                    //当前滑到短剧页
                    HashMap<String, String> map = new HashMap<String, String>() {{
                        put("type_name", "短剧");
                    }};
                    com.umeng.analytics.MobclickAgent.onEvent(
                            MyApplicationAssistant.sInstance,
                            "home_recommend_coupons_click",
                            map
                    );
                } else if (mHolders.get(mPosition) instanceof LongVideoViewPagerHolder) {
                    //当前滑到长视频页
                    HashMap<String, String> map = new HashMap<String, String>() {{
                        put("type_name", "长视频");
                    }};
                    com.umeng.analytics.MobclickAgent.onEvent(
                            MyApplicationAssistant.sInstance,
                            "home_recommend_coupons_click",
                            map
                    );
                } else if (mHolders.get(mPosition) instanceof VideoMainRecommendViewPaperHolder) {
                    //当前滑到首页
                    HashMap<String, String> map = new HashMap<String, String>() {{
                        put("type_name", "推荐");
                    }};
                    com.umeng.analytics.MobclickAgent.onEvent(
                            MyApplicationAssistant.sInstance,
                            "home_recommend_coupons_click",
                            map
                    );
                } else if (mHolders.get(mPosition) instanceof GameWebViewHolder) {
                    //当前滑到游戏页
                    HashMap<String, String> map = new HashMap<String, String>() {{
                        put("type_name", "链游");
                    }};
                    com.umeng.analytics.MobclickAgent.onEvent(
                            MyApplicationAssistant.sInstance,
                            "home_recommend_coupons_click",
                            map
                    );
                }

            }
        });

        // Any "useTicketVideo" broadcast triggers a fresh fetch; removeFromParent drops this
        // receiver by the same action name.
        BroadcastManager.getInstance(mContext).addAction("useTicketVideo", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updateCoupon(null);
            }
        });
    }


    @Override
    public void loadData() {
        // Later calls return at once, so holders are loaded only through the first call.
        if (!firstLoadata) {
            return;
        }

        // A local counter that shadows the inherited mPosition; the field itself is not changed
        // here.
        int mPosition = 0;

        // Only the holder at index 0 gets loadData and is marked shown; the others are left for
        // later code to handle.
        for (AbsMainViewHolder c : mHolders) {
            if (mPosition == 0) {
                c.loadData();
                c.setShowed(true);
            }
            mPosition++;
        }
        firstLoadata = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mainTabCurrentItem(MainTab2Event e) {
        //根据指定的key到对应的位置
        if ("nav://skit".equals(e.getKey())) {
            // Each loop keeps going after a match, so if more than one holder has the type, the
            // last one wins; unknown keys change nothing.
            for (int i = 0; i < mHolders.size(); i++) {
                if (mHolders.get(i) instanceof SkitMainViewHolder)
                    mViewPager.setCurrentItem(i);
            }
        } else if ("nav://longvideo".equals(e.getKey())) {
            for (int i = 0; i < mHolders.size(); i++) {
                if (mHolders.get(i) instanceof LongVideoViewPagerHolder)
                    mViewPager.setCurrentItem(i);
            }
        } else if ("nav://recommend".equals(e.getKey())) {
            for (int i = 0; i < mHolders.size(); i++) {
                if (mHolders.get(i) instanceof VideoMainRecommendViewPaperHolder)
                    mViewPager.setCurrentItem(i);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackPressed(SkitGoBackEvent e) {
        //回退事件：短剧播放页打开时通知其退出
        if (loSkit.getChildCount() != 0) {
            if (SkitPlayViewHolder.onSkitPlayExitListener != null) {
                SkitPlayViewHolder.onSkitPlayExitListener.onSkitPlayExit();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Builds search arguments from the current page: cate 1 for short video, 2 for skit, 3 for
        // long video and 0 otherwise. key and keyName take the page's nav string and title, fixed
        // values for the recommend page, and stay empty for any other page.
        if (v.getId() == R.id.ivSearch) {
            int position = mViewPager.getCurrentItem();
            // With no holder at the current index, c is null, every instanceof test below fails
            // and the defaults are sent.
            AbsMainViewHolder c = position < mHolders.size() ? mHolders.get(position) : null;

            int cate = 0;
            String key = "";
            String keyName = "";
            if (c instanceof ShortVideoViewPagerHolder) {
                ViewPager viewPager = ((ShortVideoViewPagerHolder) c).getViewPager();
                int viewPagerPosition = viewPager.getCurrentItem();
                cate = 1;
                List<TopNavTab> l = ((ShortVideoViewPagerHolder) c).getNavItemInfo().getTags();
                key = ((ShortVideoViewPagerHolder) c).getNavItemInfo().getNav();
                keyName = ((ShortVideoViewPagerHolder) c).getNavItemInfo().getTitle();
                // Reads the tag of the inner pager's current tab, so the tag list must have an
                // entry at that index.
                TopNavTab model = l.get(viewPagerPosition);
                String keyTag = model.getTag_name();
            }
            if (c instanceof SkitMainViewHolder) {
                cate = 2;
            }
            if (c instanceof LongVideoViewPagerHolder) {
                ViewPager viewPager = ((LongVideoViewPagerHolder) c).getViewPager();
                int viewPagerPosition = viewPager.getCurrentItem();
                cate = 3;
                key = ((LongVideoViewPagerHolder) c).getNavItemInfo().getNav();
                keyName = ((LongVideoViewPagerHolder) c).getNavItemInfo().getTitle();
            }
            if (c instanceof VideoMainRecommendViewPaperHolder) {
                key = "nav://recommend";
                keyName = "推荐";
            }
            SearchActivity.forward(mContext, SearchModeType.NEW, key, keyName, cate, null, 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters before the holders are destroyed; removeFromParent also unregisters, so
        // either path stops event delivery to this instance.
        EventBus.getDefault().unregister(this);
        if (mHolders != null) {
            for (int i = 0; i < mHolders.size(); i++) {
                mHolders.get(i).onDestroy();
            }
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlaySkit(SkitPlayViewCreateEvent e) {
        //这里是打开短剧详情页的位置
        if (loSkit.getChildCount() != 0) {
            loSkit.removeAllViews();
        }

        // While MainActivity still holds a player holder, this event only asks that player to exit
        // and opens nothing.
        if (MainActivity.skitPlayViewHolder != null) {
            if (SkitPlayViewHolder.onSkitPlayExitListener != null) {
                SkitPlayViewHolder.onSkitPlayExitListener.onSkitPlayExit();
            }
            return;
        }

        // Builds the player inside loSkit from every field of the event.
        SkitPlayViewHolder.forward(mContext, loSkit, e.getBean(), e.getKeyTag(), e.getVideoLt(), e.getPageNum(), e.getCate(), e.isIsableLoadMore(), e.getViewHolder(), e.getSharedElements());
    }

    @Override
    public void onResume() {
        // Resume goes to every holder, not just the page on screen.
        super.onResume();
        if (mHolders != null) {
            for (int i = 0; i < mHolders.size(); i++) {
                mHolders.get(i).onResume();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoMainRecommendRefreshEvent(VideoMainRecommendRefreshEvent e) {
        // If the first page is current, it is refreshed in place when it is one of the three types
        // with onRefresh; from any other page this only jumps back to index 0 and does not
        // refresh.
        if (mHolders != null && mHolders.size() > 0) {
            if (mPosition == 0) {
                if (mHolders.get(mPosition) instanceof VideoMainRecommendViewPaperHolder) {
                    ((VideoMainRecommendViewPaperHolder) mHolders.get(mPosition)).onRefresh();
                } else if (mHolders.get(mPosition) instanceof LongVideoViewPagerHolder) {
                    ((LongVideoViewPagerHolder) mHolders.get(mPosition)).onRefresh();
                } else if (mHolders.get(mPosition) instanceof SkitMainViewHolder) {
                    ((SkitMainViewHolder) mHolders.get(mPosition)).onRefresh();
                }
            } else {
                mViewPager.setCurrentItem(0);
            }
        }
    }

    @Override
    public void removeFromParent() {
        super.removeFromParent();
        // Drops the coupon broadcast receiver and the EventBus registration along with the view.
        BroadcastManager.getInstance(mContext).destroy("useTicketVideo");
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setShowed(boolean showed) {
        // Showing this screen re-shows only the current page. Hiding it leaves the child flags as
        // they are and, when the current page is a game or extension page, sets the static
        // MyViewPager.mCanScrollCustom flag to true.
        super.setShowed(showed);
        if (showed && mHolders != null && mHolders.size() > 0) {
            for (int i = 0; i < mHolders.size(); i++) {
                if (mPosition == i) {
                    mHolders.get(i).setShowed(true);
                }
            }
        } else if (mHolders != null && mHolders.size() > 0) {
            for (int i = 0; i < mHolders.size(); i++) {
                if (mPosition == i) {
                    if (mHolders.get(i) instanceof GameWebViewHolder ||
                            mHolders.get(i) instanceof ExtensionViewPageHolder) {
                        MyViewPager.mCanScrollCustom = true;
                    }
                }
            }
        }


        //每次切换都更新一遍
        ivSearch.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateCoupon(null);
            }
        }, 200);
    }


    /**
     * Fetches the ticket list asynchronously. When code is 0 it parses the list, shows or hides
     * the badge, calls the callback with an empty string and rebroadcasts the list. Any other code
     * only shows the message from the reply, leaving ticketData unchanged and the callback
     * uncalled.
     */
    public void updateCoupon(CommonCallback<String> callback) {
        HttpUtil.getTicketInfo(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    // Arrays.toString joins the response strings as "[a, b]"; when each element is
                    // a JSON object, that text is a JSON array, so two objects become two
                    // TicketInfo entries.
                    ticketData = JSON.parseArray(Arrays.toString(info), CouponDialog.TicketInfo.class);
                    if (ticketData.isEmpty()) {
                        coupon.setVisibility(View.GONE);
                    } else {
                        coupon.setVisibility(View.VISIBLE);
                        // The badge shows the first ticket, the same one a click opens in the
                        // dialog.
                        coupon.setCouponInfo(ticketData.get(0));
                    }
                    if (callback != null) {
                        callback.callback("");
                    }
                    // Sends the parsed list as JSON on the short-video coupon-update action, so
                    // receivers of that action get the same tickets.
                    BroadcastManager.getInstance(mContext).sendBroadcast(ShortVideoViewPagerHolder.ACTION_RECEIVE_MESSAGE_Update_Coupon,
                            JSON.toJSONString(ticketData));
                } else {
                    ToastUtils.show(msg);

                }
            }
        });
    }

}
