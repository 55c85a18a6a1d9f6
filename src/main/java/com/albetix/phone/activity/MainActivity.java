/*
 * Hosts the app's main pages in a ViewPager; the pages and bottom tabs exist only after
 * MainActivityViewModel hands the page config to initPages. mHolders is indexed by page position.
 * showPage marks one holder shown and the others hidden, and loads data on a page's first showing,
 * or on every showing for the me page. The activity forwards resume, pause, stop and destroy to
 * every holder. Static fields carry state that other code reads or sets, and EventBus events plus
 * a broadcast let that code switch tabs, open a live room or close this screen.
 */
package com.albetix.phone.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.hjq.toast.ToastUtils;
import com.albetix.phone.AppConfig;
import com.albetix.phone.DifferenceClass;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
import com.albetix.phone.adapter.ViewPagerAdapter;
import com.albetix.phone.bean.Button;
import com.albetix.phone.bean.ConfigBean;
import com.albetix.phone.bean.CountryDataBean;
import com.albetix.phone.bean.LiveBean;
import com.albetix.phone.bean.MainLiveEvent;
import com.albetix.phone.bean.MainPageConfigBean;
import com.albetix.phone.bean.MainTabEvent;
import com.albetix.phone.bean.Middle;
import com.albetix.phone.bean.ShakingFloatingButton;
import com.albetix.phone.custom.MainBottomView;
import com.albetix.phone.custom.TabButtonGroupV2;
import com.albetix.phone.custom.TabButtonV2;
import com.albetix.phone.databinding.ActivityMainBinding;
import com.albetix.phone.dialog.HomeNoticesDialogFragment;
import com.albetix.phone.dialog.TaskDialogFragment;
import com.albetix.phone.event.LoginInvalidEvent;
import com.albetix.phone.event.SkitGoBackEvent;
import com.albetix.phone.event.VideoMainRecommendRefreshEvent;
import com.albetix.phone.home.HomeViewHolderFactoryKt;
import com.albetix.phone.home.MainActivityViewModel;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.presenter.CheckLivePresenter;
import com.albetix.phone.utils.ActivityUtils;
import com.albetix.phone.utils.BroadcastManager;
import com.albetix.phone.utils.LiveStorge;
import com.albetix.phone.utils.VersionUtil;
import com.albetix.phone.utils.WordUtil;
import com.albetix.phone.views.AbsMainViewHolder;
import com.albetix.phone.views.MainHomeChargeViewHolder;
import com.albetix.phone.views.MainMeViewHolder;
import com.albetix.phone.views.ShortVideoViewPagerHolder;
import com.albetix.phone.views.SkitPlayViewHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The main screen: bottom tabs built from the server's page config (Home.getAppConfig, through
 * MainActivityViewModel), one page holder per tab (HomeViewHolderFactory), the middle buttons of
 * MainBottomView, the floating buttons on the left, and the start-up dialogs.
 */
public class MainActivity extends AbsActivity {

    /**
     * The extra is written by forward; nothing in this class reads it.
     */
    private static final String EXTRA_SHOW_INVITE = "showInvite";
    /**
     * The action that closes this screen, registered in main and removed in onDestroy.
     */
    private static final String ACTION_DESTROY_LANGUAGE = "DestroyMainActivityLanguage";

    /** While set, every screen stays in portrait; full-screen players clear it. */
    public static boolean forcePORTRAIT = true;
    /** The platform config last loaded by the live tab. */
    public static ConfigBean configBean;
    /** The short-drama player shown over the home pages, if any. */
    public static SkitPlayViewHolder skitPlayViewHolder;
    /** Page positions of the tabs, set by HomeViewHolderFactory while it builds the holders. */
    public static int TABID_VIDEO = -1;
    /**
     * -1 means the config has no such tab; callers compare against 0 before using these positions.
     */
    public static int TABID_SHORTVIDEO = -1;
    public static int TABID_GAME = -1;
    public static int TABID_LIVE = -1;
    public static int TABID_CHARGE = -1;

    public LinearLayout mLeftBtnGroupView;
    public TabButtonGroupV2 mTabButtonGroup;

    private ActivityMainBinding binding;
    private MainActivityViewModel mViewModel;
    private final List<AbsMainViewHolder> mHolders = new ArrayList<>();
    /**
     * Stays -1 until the first showPage call; onBackPressed and onShowShortVideo read it.
     */
    private int mCurPage = -1;
    private CheckLivePresenter mCheckLivePresenter;
    /**
     * The time of the back press that last showed the exit toast; 0 until then.
     */
    private long mLastBackTime;

    /** After a login; the login screens are closed. */
    public static void forward(Context context, boolean showInvite) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(EXTRA_SHOW_INVITE, showInvite);
        // Clearing the task also ends any MainActivity already in it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /** From the launcher (through LaunchAdActivity), whose task is kept. */
    public static void forwardFromLaunch(Context context) {
        // No flags, so the screen stacks on the caller's task.
        context.startActivity(new Intent(context, MainActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The binding is assigned before super.onCreate, so the base class's onCreate already
        // finds it in mBinding.
        this.mBinding = binding = ActivityMainBinding.inflate(getLayoutInflater());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void main() {
        mLeftBtnGroupView = binding.leftButtons;
        mTabButtonGroup = binding.tabGroup;
        // Unregistered in onDestroy; every @Subscribe method here runs on the main thread.
        EventBus.getDefault().register(this);
        BroadcastManager.getInstance(mContext).addAction(ACTION_DESTROY_LANGUAGE, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The language changed: a new MainActivity has been started in its place.
                finish();
            }
        });

        mViewModel = new ViewModelProvider(this).get(MainActivityViewModel.class);
        // Pages are built only when this callback runs, so until then mHolders is empty and the
        // page loops and back handling do nothing.
        mViewModel.init(this, this::initPages);

        // The start-up calls do not wait for the page config.
        startUpCalls();
        // From now on, coming back from the background asks for the gesture lock.
        MyApplicationAssistant.getInstance().firstEnterAPP = false;
    }

    /**
     * removeAllViews and mHolders.clear make a repeated call replace the tabs and pages rather
     * than add to them.
     */
    private void initPages(MainPageConfigBean config) {
        // Bottom tabs
        List<TabButtonV2> tabs = HomeViewHolderFactoryKt.createTabByConfig(config, this);
        mTabButtonGroup.removeAllViews();
        for (TabButtonV2 tab : tabs) {
            // Width 0 with weight 1 shares the row equally; with five tabs, each gets a fifth.
            mTabButtonGroup.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        mTabButtonGroup.initChildOnClick();
        mTabButtonGroup.setViewPager(binding.viewPager);
        mTabButtonGroup.setCallback(new TabButtonGroupV2.TabButtonCallback() {
            @Override
            public void unSelectTabClick(int position, TabButtonV2 tabV) {
                openNav(tabV.getNav(), null);
            }

            @Override
            public void onTabChange(int position) {
                // Negative positions are skipped; on a real tab change, the bottom view's middle
                // selection is cleared first, so two selections never show at once.
                if (position >= 0) {
                    binding.bottomView.clearSelect();
                    showPage(position);
                }
            }

            @Override
            public void onShowRecommend() {
                EventBus.getDefault().post(new VideoMainRecommendRefreshEvent());
            }

            @Override
            public void onShowShortVideo() {
                // mCurPage may still be -1, so it is range-checked before indexing.
                if (mCurPage >= 0 && mCurPage < mHolders.size() && mHolders.get(mCurPage) instanceof ShortVideoViewPagerHolder) {
                    ((ShortVideoViewPagerHolder) mHolders.get(mCurPage)).onPageToFirstPage();
                }
            }
        });
        String bg = HomeViewHolderFactoryKt.getMainTabBgUrl(config);
        if (!TextUtils.isEmpty(bg)) {
            Glide.with(this).load(bg).into(binding.ivTabBg);
        }

        // One page per holder: main tabs first, then the middle buttons' pages
        mHolders.clear();
        // A null list leaves the pager with no pages.
        List<AbsMainViewHolder> holders = HomeViewHolderFactoryKt.getMainViewHolderListByConfig(config, this, binding.viewPager);
        if (holders != null) {
            mHolders.addAll(holders);
        }
        List<View> views = new ArrayList<>();
        for (AbsMainViewHolder holder : mHolders) {
            views.add(holder.getContentView());
        }
        // A limit equal to the page count keeps every page's view alive; for example, 6 pages give
        // a limit of 6. With no pages, Math.max keeps the limit at 1.
        binding.viewPager.setOffscreenPageLimit(Math.max(1, views.size()));
        binding.viewPager.setAdapter(new ViewPagerAdapter(views));

        // Several middle buttons go to MainBottomView; a single one is already a tab
        Middle middle = config.getMiddleBean();
        if (middle != null && middle.hasMulButton()) {
            binding.bottomView.setVisibility(View.VISIBLE);
            binding.bottomView.setData(middle, -1);
            binding.bottomView.setOnSelectListener(new MainBottomView.OnSelectListener() {
                @Override
                public void onSelect(Button button) {
                    // An index outside mHolders means the button has no page, so it is opened as a
                    // link with its title instead.
                    int page = mViewModel.getMiddleTabIndex(button.getNav());
                    if (page >= 0 && page < mHolders.size()) {
                        // The tab group gets -1, a position onTabChange skips, and then the pager
                        // is moved straight to the page without animation.
                        mTabButtonGroup.changePage(-1);
                        binding.viewPager.setCurrentItem(page, false);
                        showPage(page);
                    } else {
                        openNav(button.getNav(), button.getTitle());
                    }
                }
            });
        } else {
            binding.bottomView.setVisibility(View.GONE);
        }

        initFloatButtons(config.getFloatBean());
        // The first page is shown only after the floating buttons are set, since showPage sets
        // their visibility.
        showPage(0);
        // The check is > 0, not >= 0, so page 0 is left out; showPage(0) has just loaded it.
        if (TABID_SHORTVIDEO > 0 && TABID_SHORTVIDEO < mHolders.size()) {
            // The Videos page loads its list ahead (its loadData does so only while hidden): a video tapped in the home feed is looked up in it
            mHolders.get(TABID_SHORTVIDEO).loadData();
        }
    }

    /** The floating buttons on the left take the config's floating entries, in order. */
    private void initFloatButtons(@Nullable List<ShakingFloatingButton> buttons) {
        // The three fixed views take config entries 0, 1 and 2 in order, and extra entries are
        // ignored. With two entries, the third view is hidden.
        ImageView[] views = {binding.btnBox, binding.btnFuck, binding.btnShare};
        for (int i = 0; i < views.length; i++) {
            ShakingFloatingButton b = buttons != null && i < buttons.size() ? buttons.get(i) : null;
            // An entry without a nav hides its view, even if it has an icon.
            if (b == null || TextUtils.isEmpty(b.getNav())) {
                views[i].setVisibility(View.GONE);
                continue;
            }
            views[i].setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(b.getIcon_normal())) {
                Glide.with(this).load(b.getIcon_normal()).into(views[i]);
            }
            views[i].setOnClickListener(v -> openNav(b.getNav(), b.getTitle()));
        }
    }

    /** Buttons that open no page of their own: start a stream, the task box, or any app link. */
    private void openNav(String nav, String title) {
        // Nothing happens on an empty nav or when canClick() returns false.
        if (TextUtils.isEmpty(nav) || !canClick()) {
            return;
        }
        if ("nav://startlive".equals(nav)) {
            startActivity(new Intent(this, LiveAnchorActivity.class));
        } else if ("nav://treasure_chest".equals(nav)) {
            new TaskDialogFragment().show(getSupportFragmentManager(), "TaskDialogFragment");
        } else {
            // Any other nav goes to startIntentFromScheme together with the title.
            ActivityUtils.startIntentFromScheme(this, 0, nav, title);
        }
    }

    private void showPage(int position) {
        // Out-of-range positions are ignored, including every call made before the pages exist.
        if (position < 0 || position >= mHolders.size()) {
            return;
        }
        mCurPage = position;
        for (int i = 0; i < mHolders.size(); i++) {
            AbsMainViewHolder holder = mHolders.get(i);
            if (i == position) {
                holder.setShowed(true);
                if (holder instanceof MainMeViewHolder || holder.isFirstLoadData()) {   // "me" reloads each time (its loadData checks the first time)
                    holder.loadData();
                }
                if (holder instanceof MainMeViewHolder) {
                    // The first visit to "me" offers to set a gesture lock ("isFirstMine").
                    PatternLockActivity.checkIfNeedSetting(this);
                }
            } else if (holder.mShowed) {
                // Only a page that is currently shown gets setShowed(false), so hidden pages are
                // not told again.
                holder.setShowed(false);
            }
        }
        // The left buttons show only on page 0 and only while no short-drama player is open.
        mLeftBtnGroupView.setVisibility(position == 0 && skitPlayViewHolder == null ? View.VISIBLE : View.GONE);
    }

    /** The start-up calls: device hooks, forced update, notices then the task dialog. */
    private void startUpCalls() {
        // Without a DifferenceClass, the device hooks are skipped, and so is the start dialog.
        DifferenceClass differenceClass = MyApplicationAssistant.getInstance().getDifferenceClass();
        if (differenceClass != null) {
            differenceClass.mainInit(this);
        }
        VersionUtil.checkVersion(false, this);

        List<String> notices = AppConfig.getInstance().getSystemMsg();
        // With no notices, the start dialog comes straight away.
        if (notices == null || notices.isEmpty()) {
            showStartDialog();
            return;
        }
        JSONArray array = new JSONArray();
        for (int i = 0; i < notices.size(); i++) {
            JSONObject notice = new JSONObject();
            // Several notices are numbered from 1 after the notice title; a single notice gets no
            // number.
            notice.put("title", WordUtil.getString(R.string.publictool_notice) + (notices.size() > 1 ? " " + (i + 1) : ""));
            notice.put("content", notices.get(i));
            array.add(notice);
        }
        HomeNoticesDialogFragment dialog = new HomeNoticesDialogFragment();
        dialog.setJson(array.toJSONString());
        // The start dialog follows only once this callback runs, whatever Boolean it gets.
        dialog.callback = new CommonCallback<Boolean>() {
            @Override
            public void callback(Boolean dismissed) {
                showStartDialog();
            }
        };
        dialog.show(getSupportFragmentManager(), "HomeNoticesDialogFragment");
    }

    private void showStartDialog() {
        DifferenceClass differenceClass = MyApplicationAssistant.getInstance().getDifferenceClass();
        // The notices callback can arrive after the screen has started finishing.
        if (differenceClass != null && !isFinishing()) {
            differenceClass.showStartDialog(this);
        }
    }

    /**
     * Fetches the message types with their unread counts; the callback gets them as a JSON array
     * (MessageTypeBean items).
     */
    public static void onCheckMsgUnreadCount(CommonCallback<String> callback) {
        // Static, so other code can check unread counts without this activity.
        HttpUtil.getMessageList(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Only code 0 with a non-null info reaches the callback. Arrays.toString joins the
                // elements as "[a, b]", which reads as a JSON array when each element is an
                // object's text.
                if (code == 0 && info != null && callback != null) {
                    callback.callback(Arrays.toString(info));
                }
            }
        });
    }

    private void updateUnreadCount() {
        onCheckMsgUnreadCount(new CommonCallback<String>() {
            @Override
            public void callback(String result) {
                // The badge shows the sum of every type's unread_count. For example, counts 3, 0
                // and 120 give 123, shown as "99+", while a sum of 0 hides the badge. A parse
                // failure is swallowed and whatever was summed so far is used.
                int sum = 0;
                try {
                    JSONArray array = JSON.parseArray(result);
                    for (int i = 0; i < array.size(); i++) {
                        sum += array.getJSONObject(i).getIntValue("unread_count");
                    }
                } catch (Exception ignored) {
                }
                // The response may arrive after the binding is gone.
                if (binding != null) {
                    binding.tvMsgUnreadCount.setVisibility(sum > 0 ? View.VISIBLE : View.GONE);
                    binding.tvMsgUnreadCount.setText(sum > 99 ? "99+" : String.valueOf(sum));
                }
            }
        });
    }

    /** Opens the game tab. */
    public void switchGamePager() {
        // The view model's game index is tried first, then TABID_GAME; if both are negative,
        // nothing changes.
        int index = mViewModel.getGameTabIndex();
        if (index < 0) {
            index = TABID_GAME;
        }
        if (index >= 0) {
            mTabButtonGroup.changePage(index);
        }
    }

    /** A list of the live tab scrolled by dy: the floating buttons step aside while scrolling down. */
    public void onScrolled(int dy) {
        if (mLeftBtnGroupView == null || mLeftBtnGroupView.getVisibility() != View.VISIBLE) {
            return;
        }
        // Scrolling down moves the group left by its own width, off the edge; scrolling up brings
        // it back to 0. For example, a width of 120 gives -120.
        float target = dy > 0 ? -mLeftBtnGroupView.getWidth() : 0f;
        // dy of 0, or a group already at the target, starts no new animation, so a stream of
        // scroll events does not restart it.
        if (dy != 0 && mLeftBtnGroupView.getTranslationX() != target) {
            mLeftBtnGroupView.animate().translationX(target).setDuration(200).start();
        }
    }

    /** The regions the live and game lists offer, for the region picker (CountryFilterActivity). */
    public void updateCountryFilter(List<CountryDataBean> regions, CountryDataBean selected) {
        if (regions != null) {
            // The regions are stored as a copy in CountryFilterActivity's static list.
            CountryFilterActivity.mDataList = new ArrayList<>(regions);
        }
        // A default is set only when nothing has been chosen yet, so an earlier pick is kept.
        if (selected != null && CountryFilterActivity.getSelectedLiveRegion() == null) {
            CountryFilterActivity.setSelectedLiveRegion(selected);
        }
    }

    /** After a VIP payment: the wallet tab reloads the balance shown in its recharge page. */
    public void updateBalanceVIPPayValue() {
        for (AbsMainViewHolder holder : mHolders) {
            if (holder instanceof MainHomeChargeViewHolder) {
                ((MainHomeChargeViewHolder) holder).updateBalanceCoin();
            }
        }
    }

    /** After a payment: the wallet tab reloads balance and withdraw limits, the me tab its data. */
    public void onBlanceNeedUpdate() {
        for (AbsMainViewHolder holder : mHolders) {
            if (holder instanceof MainHomeChargeViewHolder) {
                ((MainHomeChargeViewHolder) holder).onBlanceNeedUpdate();
            } else if (holder instanceof MainMeViewHolder && holder.mShowed) {
                holder.loadData();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainTabEvent(MainTabEvent e) {
        // Negative positions are ignored.
        if (e.getPosition() >= 0) {
            mTabButtonGroup.changePage(e.getPosition());
        }
    }

    /** Opens the room of the anchor e.getUid(), taken from the list stored under e.getKey(). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainLiveEvent(MainLiveEvent e) {
        if (TextUtils.isEmpty(e.getUid())) {
            return;
        }
        // Created on first use and released in onDestroy.
        if (mCheckLivePresenter == null) {
            mCheckLivePresenter = new CheckLivePresenter(mContext);
        }
        // If the anchor is in the stored list, the room opens with that list and its index,
        // without a request.
        List<LiveBean> list = LiveStorge.getInstance().get(e.getKey());
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (e.getUid().equals(list.get(i).getUid())) {
                    mCheckLivePresenter.watchLive(list.get(i), e.getKey(), i, e.getPair());
                    return;
                }
            }
        }
        // Otherwise the room is fetched and stored as a one-item list under the same key, so index
        // 0 refers to it.
        HttpUtil.getLiveInfo(e.getUid(), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0 && info.length > 0) {
                    LiveBean bean = JSON.parseObject(info[0], LiveBean.class);
                    List<LiveBean> one = new ArrayList<>();
                    one.add(bean);
                    LiveStorge.getInstance().put(e.getKey(), one);
                    mCheckLivePresenter.watchLive(bean, e.getKey(), 0, e.getPair());
                } else {
                    // Any code other than 0, or an empty info, shows the server's message.
                    ToastUtils.show(msg);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginInvalidEvent(LoginInvalidEvent e) {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        for (AbsMainViewHolder holder : mHolders) {
            holder.onResume();
        }
        // Unread counts are fetched only when a user id is set.
        if (!TextUtils.isEmpty(AppConfig.getInstance().getUid())) {
            updateUnreadCount();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        for (AbsMainViewHolder holder : mHolders) {
            holder.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        for (AbsMainViewHolder holder : mHolders) {
            holder.onStop();
        }
    }

    @Override
    public void onBackPressed() {
        // An open short-drama player takes the back press first.
        if (skitPlayViewHolder != null) {
            EventBus.getDefault().post(new SkitGoBackEvent());   // as the player's own back button
            return;
        }
        // On any page after the first, back returns to page 0 instead of leaving.
        if (mCurPage > 0 && mHolders.size() > 0) {
            mTabButtonGroup.changePage(0);
            binding.viewPager.setCurrentItem(0, false);
            showPage(0);
            return;
        }
        long now = System.currentTimeMillis();
        // A second press within 2000 ms leaves the screen. For example, a press at t+1500 after
        // one at t exits, while a press at t+2500 shows the toast again and becomes the new
        // reference.
        if (now - mLastBackTime > 2000) {
            mLastBackTime = now;
            ToastUtils.show(R.string.screens_press_again_exit);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Every registration, presenter and holder set up by this screen is undone here.
        EventBus.getDefault().unregister(this);
        BroadcastManager.getInstance(mContext).destroy(ACTION_DESTROY_LANGUAGE);
        if (mCheckLivePresenter != null) {
            mCheckLivePresenter.release();
        }
        for (AbsMainViewHolder holder : mHolders) {
            holder.onDestroy();
            holder.removeFromParent();
        }
        // The static player is cleared so it is not left set after this screen is gone.
        if (skitPlayViewHolder != null) {
            skitPlayViewHolder.onDestroy();
            skitPlayViewHolder = null;
        }
        super.onDestroy();
    }
}
