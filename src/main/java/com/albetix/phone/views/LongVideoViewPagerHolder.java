/*
 * Hosts the long-video home tab. It fetches the category list from the server, builds one
 * LongVideoViewTypeHolder page per category in a MyViewPager, and keeps two category indicators in
 * step with the pager. A compact tab strip and an expanded label panel show the same names; ivMore
 * swaps between them and shifts the pager's top margin to match. Child lists broadcast
 * LongVideoHidenTopMenue on touch so the panel collapses, and a LongVideoMainViewPagerEvent can
 * move the pager. init registers the EventBus subscriber and the broadcast receiver, and
 * removeFromParent releases both.
 */
package com.albetix.phone.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.albetix.phone.R;
import com.albetix.phone.adapter.ViewPagerAdapter;
import com.albetix.phone.bean.LongVideoMainPageBean;
import com.albetix.phone.bean.TopCateBean;
import com.albetix.phone.bean.TopNavItem;
import com.albetix.phone.custom.MyLabelFlowLayout;
import com.albetix.phone.custom.MyTabVpFlowLayout;
import com.albetix.phone.custom.MyViewPager;
import com.albetix.phone.event.LongVideoMainViewPagerEvent;
import com.albetix.phone.fragment.VideoMainFragment;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.BroadcastManager;
import com.albetix.phone.utils.DpUtil;
import com.zhengsr.tablib.bean.TabConfig;
import com.zhengsr.tablib.view.adapter.LabelFlowAdapter;
import com.zhengsr.tablib.view.adapter.TabFlowAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LongVideoViewPagerHolder extends AbsMainChildViewHolder implements  VideoMainFragment.OnPageToPosition {

    protected MyViewPager mViewPager;
    /**
     * Null until the first successful fetch. Each index matches both a pager page and an indicator
     * position.
     */
    ArrayList<AbsMainChildViewHolder> mViewHolders;
    List<TopCateBean> suCateListOfCurrentPage;
    /**
     * Set as soon as a fetch starts, so loadData and setShowed(true) do not both fetch. It is
     * cleared on error or a non-zero code so that the next call retries.
     */
    private boolean isFirstLoad;
    private TopNavItem navdata;
    MyLabelFlowLayout indicator;
    MyTabVpFlowLayout indicatorTab;
    ImageView ivMore;

    /**
     * Action name that child holders send on touch to collapse the label panel.
     */
    public static String LongVideoHidenTopMenue = "LongVideoHidenTopMenue";
    private LongVideoMainPageBean data;

    public LongVideoViewPagerHolder(Context context, ViewGroup parentView, TopNavItem navdata) {
        super(context, parentView,navdata );
    }

    @Override
    public int getLayoutId() {
        return R.layout.main_view_stub_holder_longvideo;
    }

    public TopNavItem getNavItemInfo() {
        return navdata;
    }

    public MyViewPager getViewPager() {
        return mViewPager;
    }

    @Override
    public void processArguments(Object... args) {
        super.processArguments(args);
        navdata =(TopNavItem) args[0];
    }

    @Override
    public void init() {
        super.init();
        ivMore = (ImageView) findViewById(R.id.ivMore);
        indicator = (MyLabelFlowLayout) findViewById(R.id.indicator);
        indicatorTab = (MyTabVpFlowLayout) findViewById(R.id.indicatorTab);
        mViewPager =  findViewById(R.id.viewPager);
        // Keeps up to five pages on each side of the current one attached, so nearby categories
        // keep their views.
        mViewPager.setOffscreenPageLimit(5);
        EventBus.getDefault().register(this);
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewPager.getLayoutParams();
                // When the tab strip is showing, a tap opens the label panel with a 0 dp top
                // margin and turns the arrow 180 degrees. Otherwise it restores the strip with a
                // 25 dp margin.
                if (indicatorTab.getVisibility() == View.VISIBLE) {
                    indicatorTab.setVisibility(View.GONE);
                    indicator.setVisibility(View.VISIBLE);
                    ivMore.setRotation(180);
                    layoutParams.topMargin = DpUtil.dp2px(0);
                } else {
                    indicatorTab.setVisibility(View.VISIBLE);
                    indicator.setVisibility(View.GONE);
                    ivMore.setRotation(0);
                    layoutParams.topMargin = DpUtil.dp2px(25);
                }
                // The params are set again so the changed top margin is applied.
                mViewPager.setLayoutParams(layoutParams);
                mViewPager.requestLayout();
            }
        });
        BroadcastManager.getInstance(mContext).addAction(LongVideoHidenTopMenue, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Acts only while the label panel is open, collapsing it by simulating the arrow
                // tap. When the tab strip is already showing, nothing happens.
                if (indicatorTab!=null && indicatorTab.getVisibility() != View.VISIBLE){
                    ivMore.performClick();
                }

            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();
        // The first fetch happens either here or in setShowed, whichever is called first.
        if (!isFirstLoad) {
            getData();
            isFirstLoad = true;
        }
    }
    private void getData() {
        HttpUtil.getMovieHome(new HttpCallback() {
            @Override
            public void onError() {
                super.onError();
                isFirstLoad = false;
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Code 0 means success. Any other code shows msg and clears the load flag; nothing is built.
                if (code == 0) {
                    // The first info entry holds the page JSON. Its category list sets the page
                    // count and the names used by both indicators.
                    data = new Gson().fromJson(info[0], new TypeToken<LongVideoMainPageBean>() {
                    }.getType());
                    ArrayList<String> list = new ArrayList<>();
                    int size1 = data.getCateList().size();
                    mViewHolders = new ArrayList<>();
                    for (int i = 0; i < data.getCateList().size(); i++) {
                        TopCateBean obj = data.getCateList().get(i);
                        mViewHolders.add(new LongVideoViewTypeHolder(mContext, mViewPager, obj));
                        list.add(obj.getName());
                    }
                    List<View> mViewlList = new ArrayList<>();
                    for (AbsMainChildViewHolder holder : mViewHolders) {
                        mViewlList.add(holder.getContentView());
                        // Each child starts its own load at once, not when its page is first
                        // shown.
                        holder.loadData();
                    }

                    indicator.setAdapter(new LabelFlowAdapter<String>(R.layout.item_labelindicator, list) {
                        @Override
                        public void bindView(View view, String item, int position) {
                            setText(view, R.id.tvTitle, item);
                        }

                        @Override
                        public void onItemClick(View view, String item, int position) {
                            super.onItemClick(view, item, position);
                            // Choosing a label moves the pager and then collapses the panel back
                            // to the tab strip.
                            mViewPager.setCurrentItem(position);
                            if (indicatorTab.getVisibility() != View.VISIBLE) {
                                ivMore.performClick();
                            }
                        }

                        @Override
                        public void onItemSelectState(View view, boolean selected) {
                            super.onItemSelectState(view, selected);
                            view.setSelected(selected);
                        }
                    });

                    // Only one label can be selected, and the first one is highlighted at the
                    // start.
                    indicator.setMaxSelectCount(1);
                    indicator.setSelects(0);

                    TabConfig tabConfig = new TabConfig
                            .Builder()
                            .setTextId(R.id.tvTitle)
                            .build();
                    indicatorTab.setTabConfig(tabConfig);
                    indicatorTab.setAdapter(new TabFlowAdapter<String>(R.layout.item_labelindicator, list) {
                        @Override
                        public void bindView(View view, String item, int position) {
                            setText(view, R.id.tvTitle, item);
                        }

                        @Override
                        public void onItemClick(View view, String item, int position) {
                            super.onItemClick(view, item, position);
                            // Refreshes the tab highlight after a tap. The pager is linked to the
                            // strip through setViewPager below.
                            indicatorTab.updateSelect();
                        }
                    });

                    mViewPager.setAdapter(new ViewPagerAdapter(mViewlList));

                    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int i, float v, int i1) {

                        }

                        @Override
                        public void onPageSelected(int i) {
                            // Both indicators follow swipes, and mPosition records the page that
                            // onRefresh will use.
                            indicator.setSelect(i);
                            indicatorTab.setCurrentIndex(i);
                            indicatorTab.updateSelect();
                            //更新标签的显示
                            mPosition = i;
                        }

                        @Override
                        public void onPageScrollStateChanged(int i) {

                        }
                    });

                    indicatorTab.setViewPager(mViewPager);
                    indicatorTab.setCurrentIndex(0);
                    indicatorTab.updateSelect();

                    // Keeps the parsed category list, then resets both indicators to the first
                    // entry to match the pager's starting page.
                    suCateListOfCurrentPage = data.getCateList();
                    indicator.setSelect(0);
                    indicatorTab.setCurrentIndex(0);
                    indicatorTab.updateSelect();
                } else {
                    // Clearing the flag lets the next loadData or setShowed(true) try again.
                    isFirstLoad = false;
                    ToastUtils.show(msg);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void viewPagerPosition(LongVideoMainViewPagerEvent longVideoMainViewPagerEvent) {
        // Runs on the main thread and moves the pager to the position carried by the event.
        mViewPager.setCurrentItem(longVideoMainViewPagerEvent.getPositioin());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Goes through removeFromParent, so destroying and detaching release the same
        // registrations.
        removeFromParent();
    }

    @Override
    public void removeFromParent() {
        super.removeFromParent();
        // The EventBus subscriber and broadcast action registered in init are released here.
        EventBus.getDefault().unregister(this);
        BroadcastManager.getInstance(mContext).destroy(LongVideoHidenTopMenue);
    }

    @Override
    public void setShowed(boolean showed) {
        super.setShowed(showed);
        // Showing the tab starts the first fetch unless one is already running or has succeeded.
        if (showed && !isFirstLoad) {
            getData();
            isFirstLoad = true;
        }
    }

    @Override
    public void onPageToFirstPage() {
        // Moves only when the pager is not already on the first page; onPageToPosition below moves
        // unconditionally.
        if (mViewPager.getCurrentItem() != 0) {
            mViewPager.setCurrentItem(0);
        }
    }

    @Override
    public void onPageToPosition() {
        mViewPager.setCurrentItem(0);
    }
    public void onRefresh() {
        // Needs mViewHolders from a successful fetch and mPosition as a valid page index. It
        // refreshes only the holder of that page.
        if (mViewHolders.get(mPosition) instanceof LongVideoViewTypeHolder) {
            LongVideoViewTypeHolder longVideoViewTypeHolder = (LongVideoViewTypeHolder) mViewHolders.get(mPosition);
            longVideoViewTypeHolder.onRefresh();
        }
    }
}
