/*
 * Shows a centered, cancelable dialog of charge offers read from AppConfig, with a row of tab
 * labels and badges above a pager of matching pages. onCreateDialog inflates mRootView and sets
 * mContext, and onActivityCreated then calls initView, which finds the views, hooks the show
 * animation and calls initBar. initBar builds one badge and one tab per ChargeInfo and then calls
 * initViewPager. Tabs, badges, mList entries and pager pages all share the same index, so
 * selecting a page highlights its tab and shows that offer's two tip texts. The close icon
 * dismisses the dialog and the charge icon opens ChargeActivity.
 */
package com.albetix.phone.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.activity.ChargeActivity;
import com.albetix.phone.adapter.LiveChargePagerAdapter;
import com.albetix.phone.bean.ChargeInfo;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.utils.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class LiveChargeInfoDialogFragment extends AbsDialogFragment implements View.OnClickListener {

    private LinearLayout ll_barhot;
    private LinearLayout ll_bar;
    private TextView tv_zanshi,tv_tips;
    /**
     * Tab labels in the same order as list, so entry i belongs to page i; freshItem depends on
     * this order.
     */
    private List<TextView> mList = new ArrayList<>();
    private LayoutInflater mInflater;
    private NoScrollViewPager viewPager;
    private LiveChargePagerAdapter chargePagerAdapter;
    private ImageView ivClose,iv_go_charge;
    private Resources resource;
    /**
     * Read once in initBar; when null or empty, no tabs are built and the pager gets no adapter.
     */
    private List<ChargeInfo> list;

    public LiveChargeInfoDialogFragment() {

    }

    @Override
    public boolean canCancel() {
        return true;
    }


    @Override
    public int getLayoutId() {
        return R.layout.dialog_recharge_bag;
    }

    @Override
    public int getDialogStyle() {
        return R.style.dialog4;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // These must be set here because initView later reads every view from mRootView and
        // inflates with mContext.
        mContext = getActivity();
        mRootView = LayoutInflater.from(mContext).inflate(getLayoutId(), null);
        AppConfig.getInstance().switchLanguage(mContext);
        Dialog dialog = new Dialog(mContext, getDialogStyle());
        dialog.setContentView(mRootView);
        dialog.setCancelable(canCancel());
        dialog.setCanceledOnTouchOutside(canCancel());
        // The layout flags place content as if the navigation bar were hidden, so the dialog does
        // not shift when the bar is hidden.
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);// 隐藏导航栏
        setWindowAttributes(dialog.getWindow());

        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // By this point the dialog and mRootView exist, which startAnimator needs because it calls
        // getDialog().
        initView();
    }

    private void initView() {
        mInflater = LayoutInflater.from(mContext);
        ll_barhot = (LinearLayout) mRootView.findViewById(R.id.ll_barhot);
        ll_bar = (LinearLayout) mRootView.findViewById(R.id.ll_bar);
        viewPager = (NoScrollViewPager) mRootView.findViewById(R.id.viewpager);
        tv_zanshi = (TextView) mRootView.findViewById(R.id.tv_zanshi);
        tv_tips = (TextView) mRootView.findViewById(R.id.tv_tips);
        ivClose = (ImageView) mRootView.findViewById(R.id.iv_close);
        iv_go_charge = (ImageView) mRootView.findViewById(R.id.iv_go_charge);
        ivClose.setOnClickListener(this);
        iv_go_charge.setOnClickListener(this);
        // 开始动画
        startAnimator();
        // Runs after mInflater is set at the top of initView, because initBar inflates each badge
        // item with it.
        initBar();
    }

    private void initViewPager(List<ChargeInfo> list) {
        chargePagerAdapter = new LiveChargePagerAdapter(mContext);
        chargePagerAdapter.refreshList(list);
        viewPager.setAdapter(chargePagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The position is the leftmost visible page, so during a drag from page 0 toward
                // page 1 tab 0 stays highlighted until page 1 fully takes the left edge.
                freshItem(position);
            }

            @Override
            public void onPageSelected(int position) {
                ChargeInfo info = list.get(position);
                // A null entry leaves the tip texts of the previous page in place.
                if (info != null) {
                    showData(info);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Setting the adapter does not report page 0 as selected, so the first offer's tips are
        // filled in directly.
        if (list.size() > 0) {
            ChargeInfo info = list.get(0);
            if (info != null) {
                showData(info);
            }
        }
    }

    private void showData(ChargeInfo info) {
        // Tip strings may carry HTML markup, which fromHtml turns into styled text.
        tv_zanshi.setText(Html.fromHtml(info.getTip_mid()));
        tv_tips.setText(Html.fromHtml(info.getTip_end()));
    }

    private void initBar() {
        resource = mContext.getResources();
        list = AppConfig.getInstance().getLiveChargeInfos();
        mList.clear();
        if (list == null || list.size() == 0) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            ChargeInfo info = list.get(i);
            View view = mInflater.inflate(R.layout.item_charge_hot_view, null);

            //角标
            final ImageView ivHot = (ImageView) view.findViewById(R.id.iv_hot);

            // The label is an image address loaded asynchronously; on failure nothing happens and
            // the icon stays visible with its layout image.
            if (!TextUtils.isEmpty(info.getLabel())) {
                ivHot.setVisibility(View.VISIBLE);

                ImgLoader.displayBitmap(mContext, info.getLabel(), new ImgLoader.BitmapCallback() {
                    @Override
                    public void callback(Bitmap bitmap) {
                        ivHot.setImageBitmap(bitmap);
                    }

                    @Override
                    public void displayFail(String error) {

                    }
                });

            }

            TextView textView = new TextView(mContext);
            textView.setGravity(Gravity.CENTER);
            textView.setText(info.getTitle());
            textView.setSingleLine();
            textView.setTextSize(12);
            textView.setTextColor(resource.getColor(R.color.colorE4976C));
            // The id encodes the page index: tab 2 gets id 1002, and the click handler subtracts
            // 1000 to open page 2.
            textView.setId(i + 1000);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int id = view.getId();
                    viewPager.setCurrentItem(id - 1000);
                }
            });
            // The first tab starts with the checked background but keeps the orange text until
            // freshItem first runs and turns it white.
            if (i == 0) {
                textView.setBackgroundResource(R.drawable.bg_bag_bar_checked);
            } else {
                textView.setBackground(null);
            }
            // Zero width with weight 1 splits the row equally, so three offers get a third each;
            // the same params are shared by the badge and tab rows so they line up.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            params.weight = 1;
            params.gravity = Gravity.CENTER;
            ll_barhot.addView(view, params);

            ll_bar.addView(textView, params);
            mList.add(textView);
        }
        initViewPager(list);
    }

    /**
     * Only the tab at position gets the checked background and white text; every other tab is
     * reset to no background and orange text.
     */
    private void freshItem(int position) {
        for (int i = 0; i < mList.size(); i++) {
            if (position == i) {
                mList.get(i).setBackgroundResource(R.drawable.bg_bag_bar_checked);
                mList.get(i).setTextColor(resource.getColor(R.color.white));
            } else {
                mList.get(i).setBackground(null);
                mList.get(i).setTextColor(resource.getColor(R.color.colorE4976C));
            }
        }
    }

    private void startAnimator() {
        // Replaces any earlier show listener, so the entry animation plays each time this dialog
        // is shown.
        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                //打开弹窗动画
                Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.pop_enter);
                AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
                animation.setInterpolator(accelerateInterpolator);
                mRootView.startAnimation(animation);
            }
        });
    }

    @Override
    public void setWindowAttributes(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        // Full width and content height, centered vertically.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        fullScreen(window);
    }

    private void dismissDialog() {


    }

    @Override
    public void onClick(View view) {
        // Opening ChargeActivity does not dismiss this dialog.
        if (view.getId() == R.id.iv_close) {
            dismiss();
        } else if (view.getId() == R.id.iv_go_charge) {
            Intent intent = new Intent(mContext, ChargeActivity.class);
            mContext.startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Drops the references to the tab views once the fragment is destroyed.
        if (mList != null) {
            mList.clear();
            mList = null;
        }

    }
}
