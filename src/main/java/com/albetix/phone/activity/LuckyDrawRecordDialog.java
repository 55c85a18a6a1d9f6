/*
 * Shows a bottom-sheet dialog with two tabs of lucky-draw records, each tab a page of a ViewPager.
 * The static show method builds the fragment, and onCreateView inflates the layout, then calls
 * main to wire the views. In main, one LuckyDrawRecordViewPaperHolder is made per page and its
 * data is loaded, and the tab labels are linked to the pager. The type field holds the selected
 * position, and onTypeChange keeps the tab styling and the pager in step with it, whether a tab is
 * tapped or the user swipes.
 */
package com.albetix.phone.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.albetix.phone.R;
import com.albetix.phone.adapter.ViewPagerAdapter;
import com.albetix.phone.custom.RadiusCardView;
import com.albetix.phone.dialog.BaseBottomSheetDialogFragment;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.views.AbsMainChildViewHolder;
import com.albetix.phone.views.LuckyDrawRecordViewPaperHolder;

import java.util.ArrayList;
import java.util.List;

public class LuckyDrawRecordDialog  extends BaseBottomSheetDialogFragment {

    /**
     * Set in onCreateView; the findViewById override searches only inside it, so nothing can be
     * looked up before inflation.
     */
    View viewRoot;

    /**
     * Ignores calls that arrive within CLICK_DELAY of the last accepted one, so a quick double tap
     * opens only one dialog.
     */
    public static void show(Context context) {
        long currentTime = System.currentTimeMillis();
        // With taps at 1000, 1500 and 1900 ms, the 1500 tap is dropped (500 < 800), and the 1900
        // tap opens a dialog because it is compared with 1000, not 1500.
        if (currentTime - lastClickTime < CLICK_DELAY) {
            return;
        }
        lastClickTime = currentTime;
        // The context must be an AbsActivity, or the cast throws ClassCastException.
        new LuckyDrawRecordDialog().show(((AbsActivity) context).getSupportFragmentManager(), "LuckyDrawRecordDialog");


    }


    public <T extends View> T findViewById(@IdRes int id) {
        return viewRoot.findViewById(id);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        viewRoot = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);
        // Posted so it runs after layout, when the dialog's design_bottom_sheet container can be
        // found; the peek height comes from 561 passed through DpUtil.dip2px.
        viewRoot.post(new Runnable() {
            @Override
            public void run() {
                BottomSheetBehavior.from(getDialog().findViewById(R.id.design_bottom_sheet)).setPeekHeight(DpUtil.dip2px(getContext(), 561));
            }
        });
        // Runs after viewRoot is assigned, since main relies on the findViewById override.
        main();
        return viewRoot;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run here, before the dialog is created, for DialogFragment to apply the style.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogStyle);
    }

    public int getLayoutId() {
        return R.layout.dialog_bigluckydrawrecord;
    }

    /*返回*/
    public void backClick(View v) {
        RadiusCardView loRootRadiusCardView = findViewById(R.id.loRootRadiusCardView);
        loRootRadiusCardView.performCloseAnimation();
    }

    RadiusCardView loRootRadiusCardView;

    public void main() {
        loRootRadiusCardView = findViewById(R.id.loRootRadiusCardView);
        loRootRadiusCardView.setOnCloseListener(new RadiusCardView.OnCloseListener() {
            @Override
            public void onClose() {
                dismiss();
            }
        });
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backClick(v);
            }
        });
        tvType1 = (TextView) findViewById(R.id.tvType1);
        tvType2 = (TextView) findViewById(R.id.tvType2);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        // The list order sets the page positions: the holder given "0" is page 0 (tvType1), and
        // the holder given "1" is page 1 (tvType2).
        List<AbsMainChildViewHolder> mainHomeChildViewHolders = new ArrayList<>();
        mainHomeChildViewHolders.add(new LuckyDrawRecordViewPaperHolder(getContext(), viewPager, "0"));
        mainHomeChildViewHolders.add(new LuckyDrawRecordViewPaperHolder(getContext(), viewPager, "1"));
        List<View> views = new ArrayList<>();
        for (AbsMainChildViewHolder childViewHolder : mainHomeChildViewHolders) {
            views.add(childViewHolder.getContentView());
            // Both pages start loading at once, not when first shown.
            childViewHolder.loadData();
        }
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(views);
        viewPager.setAdapter(viewPagerAdapter);


        tvType1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTypeChange(0);
            }
        });
        tvType2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTypeChange(1);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position,float positionOffset,int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe goes through the same path as a tab tap, so the tab styling follows the
                // pager.
                onTypeChange(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    private TextView tvType1,tvType2;
    private ViewPager viewPager;
    private int type = 0;

    /**
     * type starts at 0, so the first page's look comes from the layout. For example, tapping
     * tvType2 sets type to 1, turns tvType2 white with the check background, and gives tvType1 the
     * b3000000 color with no background. The early return also ends the loop that setCurrentItem
     * starts when it triggers onPageSelected with the same position.
     */
    public void onTypeChange(int position) {
        if (this.type == position) return;
        this.type = position;
        tvType1.setTextColor(ContextCompat.getColor(getContext(), type == 0 ? R.color.white : R.color.b3000000));
        // Resource id 0 removes the background from the tab that is not selected.
        tvType1.setBackgroundResource(type == 0 ? R.mipmap.bg_luckydrawrecord_type_check : 0);
        tvType2.setTextColor(ContextCompat.getColor(getContext(), type == 1 ? R.color.white : R.color.b3000000));
        tvType2.setBackgroundResource(type == 1 ? R.mipmap.bg_luckydrawrecord_type_check : 0);
        viewPager.setCurrentItem(position);
    }

    /*快速点击判断*/
    private static long lastClickTime;
    /**
     * lastClickTime is static, so the debounce is shared by every instance and every caller of
     * show.
     */
    private final static long CLICK_DELAY = 800;

}
