// Stand-in for VerticalTabLayout (q.rorbin.verticaltablayout): a scrolling column of tabs kept in step with a
// ViewPager (titles from its TabAdapter or page titles), reporting selections to its listeners.
package q.rorbin.verticaltablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.verticaltablayout.adapter.TabAdapter;
import q.rorbin.verticaltablayout.widget.ITabView;
import q.rorbin.verticaltablayout.widget.TabView;

/**
 * Unlike the library's layout, which also draws a sliding indicator beside the selected tab, this
 * stub only switches each tab's checked state and title color.
 */
public class VerticalTabLayout extends ScrollView {
    public interface OnTabSelectedListener {
        void onTabSelected(TabView tab, int position);

        void onTabReselected(TabView tab, int position);
    }

    private final LinearLayout mTabStrip;
    private final List<OnTabSelectedListener> mListeners = new ArrayList<>();
    private ViewPager mViewPager;
    private TabView mSelectedTab;

    public VerticalTabLayout(Context context) {
        this(context, null);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        mTabStrip = new LinearLayout(context);
        mTabStrip.setOrientation(LinearLayout.VERTICAL);
        addView(mTabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (listener != null) mListeners.add(listener);
    }

    public void removeOnTabSelectedListener(OnTabSelectedListener listener) {
        mListeners.remove(listener);
    }

    public int getTabCount() {
        return mTabStrip.getChildCount();
    }

    public TabView getTabAt(int position) {
        return (TabView) mTabStrip.getChildAt(position);
    }

    public int getSelectedTabPosition() {
        return mSelectedTab == null ? -1 : mTabStrip.indexOfChild(mSelectedTab);
    }

    public void addTab(TabView tab) {
        mTabStrip.addView(tab, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        tab.setOnClickListener(v -> setTabSelected(mTabStrip.indexOfChild(v)));
        if (mSelectedTab == null) setTabSelected(0);
    }

    public void removeAllTabs() {
        mTabStrip.removeAllViews();
        mSelectedTab = null;
    }

    public void setTabSelected(int position) {
        TabView tab = getTabAt(position);
        if (tab == null) return;
        if (tab == mSelectedTab) {
            for (OnTabSelectedListener l : new ArrayList<>(mListeners)) l.onTabReselected(tab, position);
            return;
        }
        if (mSelectedTab != null) mSelectedTab.setChecked(false);
        tab.setChecked(true);
        mSelectedTab = tab;
        if (mViewPager != null && mViewPager.getCurrentItem() != position) mViewPager.setCurrentItem(position);
        for (OnTabSelectedListener l : new ArrayList<>(mListeners)) l.onTabSelected(tab, position);
    }

    public void setTabAdapter(TabAdapter adapter) {
        removeAllTabs();
        if (adapter == null) return;
        for (int i = 0; i < adapter.getCount(); i++) {
            TabView tab = new TabView(getContext());
            tab.setTitle(adapter.getTitle(i));
            if (adapter.getBackground(i) != 0) tab.setBackgroundResource(adapter.getBackground(i));
            addTab(tab);
        }
    }

    /** Builds the tabs from the pager's adapter and follows its pages. */
    public void setupWithViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter instanceof TabAdapter) {
            setTabAdapter((TabAdapter) adapter);
        } else if (adapter != null) {
            removeAllTabs();
            for (int i = 0; i < adapter.getCount(); i++) {
                CharSequence title = adapter.getPageTitle(i);
                addTab(new TabView(getContext()).setTitle(new ITabView.TabTitle.Builder()
                        .setContent(title == null ? "" : title.toString()).build()));
            }
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position != getSelectedTabPosition()) setTabSelected(position);
            }
        });
        if (viewPager.getCurrentItem() < getTabCount()) setTabSelected(viewPager.getCurrentItem());
    }
}
