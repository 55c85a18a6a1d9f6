/*
 * Shows the creator's videos on three ViewPager pages, one MyCreateVideoListHolder per page, and
 * keeps the tab row, the pages and the holders aligned by the same index. Tab clicks and page
 * swipes both go through showPage, which marks the visible holder and loads its data only the
 * first time it is shown. The header income comes only from the published holder's data-change
 * callback. The static isFromPost flag is read once in main and then reset, and the screen's
 * lifecycle is passed on to every holder.
 */
package com.albetix.phone.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.adapter.ViewPagerAdapter;
import com.albetix.phone.ui.post.PostVideoActivity;
import com.albetix.phone.views.MyCreateVideoListHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The creation hub: my videos as published, under review and rejected (one MyCreateVideoListHolder
 * each), the income they earned, the earnings report, managing (hide, show, delete) and posting a
 * new video. Coming straight from posting (isFromPost) opens the "under review" list.
 */
public class MyCreateActivity extends AbsActivity implements View.OnClickListener {

    /** Set by PostVideoActivity just before it opens this screen. */
    public static boolean isFromPost = false;

    /**
     * The order here sets the page, tab and holder index: 0 published, 1 under review, 2 rejected;
     * isFromPost relies on review being index 1.
     */
    private static final String[] TYPES = {
            MyCreateVideoListHolder.VIDEOLISTTYPE_PUSHED,
            MyCreateVideoListHolder.VIDEOLISTTYPE_REVIEW,
            MyCreateVideoListHolder.VIDEOLISTTYPE_FAILED};

    /**
     * Filled in TYPES order in main, so mHolders.get(i) always backs page i and mTabs[i].
     */
    private final List<MyCreateVideoListHolder> mHolders = new ArrayList<>();
    private TextView[] mTabs;
    private TextView mIncome;
    private ViewPager mViewPager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_create;
    }

    @Override
    public void main() {
        setTitle(getString(R.string.screens_my_create_title));
        mIncome = findViewById(R.id.tv_income);
        mViewPager = findViewById(R.id.viewPager);
        mTabs = new TextView[]{findViewById(R.id.tab_pushed), findViewById(R.id.tab_review), findViewById(R.id.tab_failed)};
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_report).setOnClickListener(this);
        findViewById(R.id.btn_manage).setOnClickListener(this);
        findViewById(R.id.btn_post).setOnClickListener(this);

        List<View> views = new ArrayList<>();
        for (String type : TYPES) {
            MyCreateVideoListHolder holder = new MyCreateVideoListHolder(mContext, mViewPager, type);
            // Every holder gets this listener, but only the published list's report changes the
            // header income.
            holder.setOnMyCreateVideoDataChangeListener((t, income, counts) -> {
                if (MyCreateVideoListHolder.VIDEOLISTTYPE_PUSHED.equals(t)) {
                    mIncome.setText(AppConfig.getInstance().exchangeLocalMoney(String.valueOf(income), true));
                }
            });
            mHolders.add(holder);
            views.add(holder.getContentView());
        }
        for (int i = 0; i < mTabs.length; i++) {
            final int index = i;
            mTabs[i].setOnClickListener(v -> mViewPager.setCurrentItem(index));
        }
        // With the limit equal to the page count, all three holder views stay attached, so
        // switching tabs does not rebuild a list.
        mViewPager.setOffscreenPageLimit(TYPES.length);
        mViewPager.setAdapter(new ViewPagerAdapter(views));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        // The flag is cleared right away, so later visits start on the published page; coming from
        // posting gives first = 1, the review page.
        int first = isFromPost ? 1 : 0;
        isFromPost = false;
        mViewPager.setCurrentItem(first, false);
        // Called directly because a page-change callback is not guaranteed for the starting page,
        // for example when it is already page 0.
        showPage(first);
        // The published list also reports the income shown in the header.
        if (first != 0) {
            mHolders.get(0).loadData();
        }
    }

    /**
     * Selects tab i and shows holder i only when i equals position; the isFirstLoadData guard
     * makes revisiting a page reuse its loaded list rather than request it again.
     */
    private void showPage(int position) {
        for (int i = 0; i < mHolders.size(); i++) {
            MyCreateVideoListHolder holder = mHolders.get(i);
            mTabs[i].setSelected(i == position);
            if (i == position) {
                holder.setShowed(true);
                if (holder.isFirstLoadData()) {
                    holder.loadData();
                }
            } else {
                holder.setShowed(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (!canClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_back) {
            finish();
        } else if (id == R.id.btn_report) {
            startActivity(new Intent(mContext, MyCreateVideoReportDialog.class));
        } else if (id == R.id.btn_manage) {
            // Manage mode is toggled only on the list of the currently visible page.
            mHolders.get(mViewPager.getCurrentItem()).toggleManageMode();
        } else if (id == R.id.btn_post) {
            PostVideoActivity.forward(mContext);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hidden pages are resumed too, since all of them stay attached.
        for (MyCreateVideoListHolder holder : mHolders) {
            holder.onResume();
        }
    }

    @Override
    public void onDestroy() {
        // Each holder is destroyed and detached from the pager before the activity itself is torn
        // down.
        for (MyCreateVideoListHolder holder : mHolders) {
            holder.onDestroy();
            holder.removeFromParent();
        }
        super.onDestroy();
    }
}
