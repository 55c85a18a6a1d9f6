/*
 * Builds a tabbed page whose tabs come from the tag list of a TopNavItem. Each tag of type
 * recommend_recommend, web or game becomes a child holder, and that child's content view becomes a
 * page in a MyViewPager. A MyLabelFlowLayout tab strip appears only when there are two or more
 * tags. Tab clicks move the pager, and page changes update the strip, the shared mPosition and the
 * children's showed flags. Children are asked to load once, guarded by isFirstLoad, on either
 * loadData or the first setShowed(true). Save and restore store one bundle per child keyed by its
 * list index, so restore expects the same children in the same order.
 */
package com.albetix.phone.views;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.albetix.phone.R;
import com.albetix.phone.adapter.ViewPagerAdapter;
import com.albetix.phone.bean.TopNavItem;
import com.albetix.phone.bean.TopNavTab;
import com.albetix.phone.custom.MyLabelFlowLayout;
import com.albetix.phone.custom.MyViewPager;
import com.albetix.phone.fragment.VideoMainFragment;
import com.albetix.phone.utils.NavUtil;
import com.zhengsr.tablib.view.adapter.LabelFlowAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Its OnPageToPosition callbacks are implemented as no-ops.
 */
public class VideoMainRecommendViewPaperHolder extends AbsMainViewHolder implements VideoMainFragment.OnPageToPosition{


    /**
     * Only assigned in multi-tab mode; it stays null when the strip is hidden.
     */
    LabelFlowAdapter adapter;
    /**
     * Children in tag order; index i is both the pager page and the "holder_" + i key used when
     * saving state.
     */
    ArrayList<AbsMainChildViewHolder> mViewHolders;
    /**
     * Becomes true once every child has been sent loadData, so later loadData or setShowed(true)
     * calls don't load again.
     */
    private boolean isFirstLoad;
    private MyViewPager mViewPager;
    /**
     * indicator is the tab strip and loIndicator its container; both are hidden in single-page
     * mode.
     */
    MyLabelFlowLayout indicator;
    View loIndicator;
    /**
     * Its tags decide which pages exist; it is set by processArguments and replaced on restore.
     */
    private TopNavItem data;

    private static final String KEY_CURRENT_POSITION = "key_current_position";
    private static final String KEY_IS_FIRST_LOAD = "key_is_first_load";
    private static final String KEY_VIEW_HOLDERS = "key_view_holders";
    private static final String KEY_DATA = "key_data";
    private static final String KEY_INDICATOR_POSITION = "key_indicator_position";

    public VideoMainRecommendViewPaperHolder(Context context, ViewGroup parentView, TopNavItem data) {
        super(context, parentView, data);
    }

    /**
     * Returns null for a null or empty list or a position past the end; mPosition must not be
     * negative.
     */
    public AbsMainChildViewHolder getCurrentDisplay(){
        if (mViewHolders != null && mViewHolders.size() > 0){
            if (mPosition < mViewHolders.size()){
                return mViewHolders.get(mPosition);
            }
        }
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.holder_videomainrecommendviewpaper;
    }

    @Override
    public void processArguments(Object... args) {
        super.processArguments(args);
        // init dereferences this field, so it must be set before init runs; a first argument that
        // is not a TopNavItem throws ClassCastException.
        data = (TopNavItem) args[0];
    }

    @Override
    public void init() {
        mViewPager = (MyViewPager) findViewById(R.id.viewPager);
        // ViewPager keeps up to five pages on each side of the current one attached instead of
        // destroying their views.
        mViewPager.setOffscreenPageLimit(5);
        indicator = (MyLabelFlowLayout) findViewById(R.id.myLabelFlowLayout);
        loIndicator = findViewById(R.id.loIndicator);
        int temp3 = 4 & 4;
        mViewHolders = new ArrayList<>();
        // Multi-tab mode needs a non-null list with at least two tags; null, empty and one-tag
        // lists go to the else branch.
        if (data.getTags() != null && !data.getTags().isEmpty() && data.getTags().size() != 1) {//多于1个时，才显示切换条


            loIndicator.setVisibility(View.VISIBLE);
            // Selection state is copied onto the view's selected flag so state-based styling
            // applies, and a click only moves the pager, whose listener then syncs the strip and
            // the showed flags.
            indicator.setAdapter(adapter = new LabelFlowAdapter<TopNavTab>(R.layout.item_labelindicator, data.getTags()) {

                @Override
                public void bindView(View convertView, TopNavTab item, int position) {
                    setText(convertView, R.id.tvTitle, item.getTag_name());
                }

                @Override
                public void onItemSelectState(View convertView, boolean isSelect) {
                    super.onItemSelectState(convertView, isSelect);
                    convertView.setSelected(isSelect);
                }

                @Override
                public void onItemClick(View convertView, TopNavTab item, int position) {
                    super.onItemClick(convertView, item, position);
                    mViewPager.setCurrentItem(position);
                }
            });


            // Children are added in tag order; a tag of any other type adds no child.
            for (TopNavTab tag : data.getTags()) {//先赋值tags，再viewpager
                if ("recommend_recommend".equals(tag.getTag_type())) {
                    mViewHolders.add(new VideoMainRecommendViewHolder(mContext, mViewPager));
                } else if ("web".equals(tag.getTag_type())) {
                    // Web tags pass their URL through NavUtil.decodeUrl, while game tags get
                    // getUrlSt unchanged.
                    String url = NavUtil.INSTANCE.decodeUrl(tag.getUrlSt());
                    MainUrlViewHolder mainUrlViewHolder = new MainUrlViewHolder(mContext, mViewPager, url);
                    mViewHolders.add(mainUrlViewHolder);
                } else if ("game".equals(tag.getTag_type())) {
                    GameWebViewHolder mainUrlViewHolder = new GameWebViewHolder(mContext, mViewPager, tag.getUrlSt());
                    mViewHolders.add(mainUrlViewHolder);
                }
            }
            // At most one tab can be selected, and the first is selected at start.
            indicator.setMaxSelectCount(1);

            indicator.setSelects(0);
        } else {
            indicator.setVisibility(View.GONE);
            // A single tag goes through the same type dispatch; a null or empty list falls back to
            // one recommend page.
            if (data.getTags() != null && data.getTags().size() == 1){//只有一个时直接显示该tag
                TopNavTab tag =  data.getTags().get(0);
                if ("recommend_recommend".equals(tag.getTag_type())) {
                    mViewHolders.add(new VideoMainRecommendViewHolder(mContext, mViewPager));
                } else if ("web".equals(tag.getTag_type())) {
                    String url = NavUtil.INSTANCE.decodeUrl(tag.getUrlSt());
                    MainUrlViewHolder mainUrlViewHolder = new MainUrlViewHolder(mContext, mViewPager, url);
                    mViewHolders.add(mainUrlViewHolder);
                } else if ("game".equals(tag.getTag_type())) {
                    GameWebViewHolder mainUrlViewHolder = new GameWebViewHolder(mContext, mViewPager, tag.getUrlSt());
                    mViewHolders.add(mainUrlViewHolder);
                }
            }else
                mViewHolders.add(new VideoMainRecommendViewHolder(mContext, mViewPager));
            loIndicator.setVisibility(View.GONE);

            // Clears the top margin so the pager takes the strip's space; the cast requires the
            // pager's parent to be a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams =  (RelativeLayout.LayoutParams) mViewPager.getLayoutParams();
            layoutParams.topMargin = 0;
            mViewPager.setLayoutParams(layoutParams);
        }
        // Pages are the children's content views in list order, so page n belongs to
        // mViewHolders.get(n).
        List<View> list = new ArrayList<>();
        for (AbsMainChildViewHolder absMainChildViewHolder : mViewHolders) {
            list.add(absMainChildViewHolder.getContentView());
        }
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(list);
        mViewPager.setAdapter(viewPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // mPosition is updated before the single-page early return, so getCurrentDisplay,
                // refreshView and onRefresh always follow the pager.
                mPosition = position;
                if (data.getTags() == null || data.getTags().isEmpty() || data.getTags().size() == 1) {//多于1个时才要切换
                    return;
                }
                indicator.setSelect(position);

                // Example with three children moving from page 0 to page 2: child 2 gets
                // setShowed(true), child 0 gets setShowed(false), and child 1 is untouched because
                // it was not showed.
                for (int i = 0; i < mViewHolders.size(); i++) {
                    if (i == position) {//选中的那个  setShowed
                        if (!mViewHolders.get(position).mShowed) {
                            mViewHolders.get(position).setShowed(true);
                        }
                    } else {
                        AbsMainChildViewHolder temp = mViewHolders.get(i);
                        if (temp.mShowed) {
                            mViewHolders.get(i).setShowed(false);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();
        // Loads every child, not just the visible one; a later call only runs super.loadData.
        if (!isFirstLoad) {
            for (AbsMainChildViewHolder vh : mViewHolders){
                vh.loadData();
            }
            isFirstLoad = true;
        }
    }

    @Override
    public void refreshView() {
        super.refreshView();
        // Only the current child is refreshed, and only after a bounds check on mPosition.
        if (mViewHolders != null && mPosition >= 0 && mPosition < mViewHolders.size()) {
            AbsMainViewHolder vh = mViewHolders.get(mPosition);
            if (vh != null) {
                vh.refreshView();
            }
        }
    }

    @Override
    public void onPageToPosition() {

    }

    @Override
    public void onPageToFirstPage() {

    }

    @Override
    public void setShowed(boolean showed) {
        // The current child takes the new showed value, and every other showed child is set to
        // false.
        super.setShowed(showed);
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
        // This shares isFirstLoad with loadData, so whichever of the two runs first does the
        // single load of all children.
        if (showed && !isFirstLoad) {
            for (AbsMainChildViewHolder vh : mViewHolders) {
                vh.loadData();
            }
            isFirstLoad = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleanup goes through removeFromParent, so both paths detach the children the same way.
        removeFromParent();
    }

    @Override
    public void removeFromParent() {
        // Children are detached before this holder itself, and then this holder is unregistered
        // from the default EventBus.
        if (mViewHolders != null) {
            for (AbsMainChildViewHolder vh : mViewHolders) {
                if (vh != null) {
                    vh.removeFromParent();
                }
            }
        }
        super.removeFromParent();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Pull-to-refresh is passed on only when the current child is a recommend page; web and game
     * pages ignore it.
     */
    public void onRefresh() {
        if (mViewHolders == null || mPosition < 0 || mPosition >= mViewHolders.size()) {
            return;
        }
        AbsMainViewHolder vh = mViewHolders.get(mPosition);
        if (vh instanceof VideoMainRecommendViewHolder) {
            ((VideoMainRecommendViewHolder) vh).onRefresh();
        }
    }

    @Override
    public void onSaveViewState(Bundle savedInstanceState) {
        super.onSaveViewState(savedInstanceState);
        // A null bundle saves nothing beyond what super saves.
        if (savedInstanceState != null) {
            savedInstanceState.putInt(KEY_CURRENT_POSITION, mPosition);
            savedInstanceState.putBoolean(KEY_IS_FIRST_LOAD, isFirstLoad);

            // 保存指示器的选中位置
            if (indicator != null) {
                // The strip's selection is saved apart from the pager position and restored
                // separately.
                savedInstanceState.putInt(KEY_INDICATOR_POSITION, indicator.getSelectedIndex());
            }

            savedInstanceState.putSerializable(KEY_DATA, data);

            // 保存所有子Holder的状态
            if (mViewHolders != null && !mViewHolders.isEmpty()) {
                Bundle holderStates = new Bundle();
                // With two children, the keys are "holder_0" and "holder_1" inside the
                // KEY_VIEW_HOLDERS bundle.
                for (int i = 0; i < mViewHolders.size(); i++) {
                    Bundle holderState = new Bundle();
                    mViewHolders.get(i).saveState(holderState);
                    holderStates.putBundle("holder_" + i, holderState);
                }
                savedInstanceState.putBundle(KEY_VIEW_HOLDERS, holderStates);
            }
        }
    }

    @Override
    public void onRestoreViewState(Bundle savedInstanceState) {
        super.onRestoreViewState(savedInstanceState);
        if (savedInstanceState != null) {
            // Missing keys fall back to position 0 and isFirstLoad false.
            mPosition = savedInstanceState.getInt(KEY_CURRENT_POSITION, 0);
            isFirstLoad = savedInstanceState.getBoolean(KEY_IS_FIRST_LOAD, false);
            // Only the field is replaced; the children built by init from the earlier data are
            // kept.
            data = (TopNavItem) savedInstanceState.getSerializable(KEY_DATA);

            // 恢复所有子Holder的状态
            Bundle holderStates = savedInstanceState.getBundle(KEY_VIEW_HOLDERS);
            if (holderStates != null && mViewHolders != null) {
                for (int i = 0; i < mViewHolders.size(); i++) {
                    // A child with no saved bundle at its index keeps its current state.
                    Bundle holderState = holderStates.getBundle("holder_" + i);
                    if (holderState != null) {
                        mViewHolders.get(i).restoreState(holderState);
                    }
                }
            }

            // 恢复ViewPager的当前位置
            if (mViewPager != null) {
                // Passing false jumps without animation; the pager listener may then run again
                // with the same position.
                mViewPager.setCurrentItem(mPosition, false);
            }

            // 恢复指示器的选中位置
            if (indicator != null) {
                // If no indicator position was saved, the first tab is selected.
                int indicatorPosition = savedInstanceState.getInt(KEY_INDICATOR_POSITION, 0);
                indicator.setSelect(indicatorPosition);
            }

            // 恢复子Holder的Showed状态
            if (mViewHolders != null) {
                // Unlike onPageSelected, this also runs in single-page mode: the child at
                // mPosition is set showed and every other child is set hidden.
                for (int i = 0; i < mViewHolders.size(); i++) {
                    mViewHolders.get(i).setShowed(i == mPosition);
                }
            }
        }
    }
}
