/*
 * Shows a centered dialog with no cancel gesture that requests the task list through
 * HttpUtil.getTaskList and groups the entries by their "group" field. Each group gets one tab in a
 * MagicIndicator strip and one vertical list page in a ViewPager. onActivityCreated looks up the
 * views and calls loadData. loadData's callback fills mTitles, mData and mDataGroupNameID and then
 * calls showView, which builds both adapters over those collections. If titleGroupId is set before
 * the dialog appears, showView later switches to that group's page, and showBottomNavigation
 * chooses whether the dialog is built here or by the parent class.
 */
package com.albetix.phone.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.adapter.TaskInfoAdapter;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.utils.DpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class TaskDialogFragment extends AbsDialogFragment implements View.OnClickListener {

    /**
     * Looked up in onActivityCreated, so these are null until then.
     */
    MagicIndicator mMagicIndicator;
    TextView mTips;
    ViewPager viewPager;

    /**
     * Group names in order of first appearance; a page's position is its index here. mData maps
     * each of these names to its entries, and both are replaced on every non-null response.
     */
    List<String> mTitles;
    Map<String, List<JSONObject>> mData;
    /**
     * Compared with the "title_group_id" values of the response, so it must be set before the
     * dialog is shown to take effect.
     */
    public String titleGroupId;

    /**
     * Maps title_group_id to a group name. It is created on the first new group and kept, with its
     * entries, across later loads.
     */
    Map<String, String> mDataGroupNameID;

    /**
     * When true, onCreateDialog builds the dialog in this class instead of calling the parent's
     * version.
     */
    public boolean showBottomNavigation = false;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_activity;
    }

    @Override
    public boolean canCancel() {
        // Also passed to setCancelable and setCanceledOnTouchOutside in onCreateDialog, so neither
        // back press nor an outside touch closes the dialog.
        return false;
    }

    @Override
    public int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    public void setWindowAttributes(Window window) {
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        // A fixed 320dp width is converted to pixels; the height follows the content.
        params.width = DpUtil.dp2px(320);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        // Assigning flags replaces all existing window flags with FLAG_LAYOUT_NO_LIMITS alone.
        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mRootView already holds the inflated layout from dialog creation, so these lookups
        // succeed here.
        mRootView.findViewById(R.id.btn_close).setOnClickListener(this);
        mMagicIndicator = (MagicIndicator) mRootView.findViewById(R.id.magic_indicator);
        mTips = (TextView) (mRootView.findViewById(R.id.tips));
        viewPager = (ViewPager) mRootView.findViewById(R.id.viewPager);
        // Needs mTips and mMagicIndicator, which were assigned just above.
        loadData();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_close) {
            dismiss();
        }
    }

    private void showView() {


        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Equals mTitles.size(), because loadData adds a group to both collections under
                // the same non-empty condition.
                return mData.size();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Each page is a new RecyclerView whose list is looked up by the title at the same
                // position, so pages follow tab order.
                RecyclerView recyclerView = new RecyclerView(getContext());
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
                TaskInfoAdapter taskInfoAdapter = new TaskInfoAdapter(mContext);
                taskInfoAdapter.setList(mData.get(mTitles.get(position)));
                recyclerView.setAdapter(taskInfoAdapter);
                container.addView(recyclerView);
                return recyclerView;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the page view itself as its key, so an identity check is
                // enough.
                return view == object;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // A discarded page is removed and rebuilt by instantiateItem when the user returns
                // to it.
                container.removeView((View) object);
            }
        });


        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        // Keeps the selected tab at about 35% of the strip width from the left when the strip
        // scrolls.
        commonNavigator.setScrollPivotX(0.35f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(mTitles.get(index));
                colorTransitionPagerTitleView.setTextSize(14);
                colorTransitionPagerTitleView.setTextColor(Color.GRAY);
                colorTransitionPagerTitleView.setNormalColor(Color.GRAY);
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#FE298C"));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Updates the indicator directly as well as the pager, so the tab
                        // highlight moves at once on click.
                        mMagicIndicator.onPageSelected(index);
                        mMagicIndicator.onPageScrolled(index, 0, 0);
                        viewPager.setCurrentItem(index);
                    }
                });
                // Clicking the first tab when its view is created makes page 0 the selected page
                // from the start.
                if (index == 0) {
                    colorTransitionPagerTitleView.performClick();
                }
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(Color.parseColor("#FE298C"));
                return indicator;
            }
        });

        mMagicIndicator.setNavigator(commonNavigator);
        // Keeps the tab strip in step with swipes in the pager.
        ViewPagerHelper.bind(mMagicIndicator, viewPager);

        // Jump to the page of the requested group once the pager is laid out
        if (this.titleGroupId != null && this.titleGroupId.length() > 0) {
            // Handler() with no looper uses the looper of the calling thread.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // For example, if titleGroupId "7" maps to "Daily" at index 2 of mTitles, page
                    // 2 is selected. An unknown id gives null and index -1, so nothing changes,
                    // and index 0 is skipped because the first page is already selected.
                    String nameTitle = mDataGroupNameID.get(titleGroupId);
                    int index = mTitles.indexOf(nameTitle);
                    if (index > 0 && index < 1000) {
                        mMagicIndicator.onPageSelected(index);
                        mMagicIndicator.onPageScrolled(index, 0, 0);
                        viewPager.setCurrentItem(index);
                    }


                }
            }, 500);
        }
    }

    public void loadData() {
        // Both stay hidden until a response arrives, and a null response leaves them hidden.
        mTips.setVisibility(View.GONE);
        mMagicIndicator.setVisibility(View.GONE);
        HttpUtil.getTaskList(new CommonCallback<List<JSONObject>>() {
            @Override
            public void callback(List<JSONObject> bean) {
                if (bean != null) {
                    mTitles = new ArrayList<>();
                    mData = new HashMap<>();
                    // An empty list shows the tips view and builds no pages.
                    if (bean.size() == 0) {
                        mTips.setVisibility(View.VISIBLE);
                    } else {
                        mMagicIndicator.setVisibility(View.VISIBLE);
                        for (JSONObject jsonObject : bean) {
                            String group = jsonObject.getString("group");
                            String groupNameID = jsonObject.getString("title_group_id");
                            // Entries with a null or empty group get no tab and, through the check
                            // below, no list either.
                            if (!mTitles.contains(group) && group != null && !group.isEmpty()) {
                                mTitles.add(group);
                                if (mDataGroupNameID == null) {
                                    mDataGroupNameID = new HashMap<>();
                                }
                                // The id is recorded only from the first entry of each group; ids
                                // on later entries of the same group are ignored.
                                if (groupNameID != null && groupNameID.length() > 0) {
                                    mDataGroupNameID.put(groupNameID, group);
                                }
                            }
                            // Appending keeps the response order within each group.
                            if (mData.containsKey(group)) {
                                List<JSONObject> groupData = mData.get(group);
                                groupData.add(jsonObject);
                            } else {
                                if (group != null && !group.isEmpty()) {
                                    List<JSONObject> groupData = new ArrayList<>();
                                    groupData.add(jsonObject);
                                    mData.put(group, groupData);
                                }
                            }
                        }
                        // Reached when no entry had a usable group; the tips view is shown instead
                        // of pages.
                        if (mData.size() == 0) {
                            mTips.setVisibility(View.VISIBLE);
                        } else {
                            showView();
                        }
                    }
                }
            }
        });
    }


    @Override
    public @NonNull
    Dialog onCreateDialog(Bundle savedInstanceState) {
        if (!this.showBottomNavigation) {
            return super.onCreateDialog(savedInstanceState);
        } else {
            int layoutId = this.getLayoutId();
            // The parent's setup is bypassed here, so mContext and mRootView must be set in this
            // method; onActivityCreated reads mRootView.
            mContext = this.getActivity();
            mRootView = LayoutInflater.from(mContext).inflate(layoutId, null);
            //修改语言
            AppConfig.getInstance().switchLanguage(mContext);
            Dialog dialog = new Dialog(mContext, getDialogStyle());
            dialog.setContentView(mRootView);
            dialog.setCancelable(canCancel());
            // canCancel() is false, so within this class only btn_close dismisses the dialog.
            dialog.setCanceledOnTouchOutside(canCancel());
            setWindowAttributes(dialog.getWindow());
            return dialog;
        }
    }
}
