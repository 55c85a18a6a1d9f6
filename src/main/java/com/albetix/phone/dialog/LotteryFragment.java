/*
 * Shows a bottom dialog with a four-column grid of lottery types fetched from the server, and
 * opens the matching betting panel when one is tapped. The type list is held in a static list
 * shared by every instance. That lets loadLotteryList prefetch it before any dialog exists, and
 * lets onActivityCreated draw it at once before refreshing it through loadData. The window height
 * is derived from the list length when the window is first configured and again each time the grid
 * is bound. A tap routes on the item's lottery type string to one of several sub-fragments, hands
 * them the live uid set through setmLiveUid, then closes this dialog.
 */
package com.albetix.phone.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hjq.toast.ToastUtils;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.activity.GameCenterActivity;
import com.albetix.phone.adapter.LotteryAdapter;
import com.albetix.phone.bean.LotteryBean;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.interfaces.OnItemClickListener;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.WordUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class LotteryFragment extends AbsDialogFragment implements OnItemClickListener<LotteryBean> {

    private Button btnCancel; // 取消按钮
    private RecyclerView mRecyclerView; // 彩票类型列表
    /**
     * Static, so it outlives the dialog and is shared by both loaders and every instance; it stays
     * null until the first successful reply.
     */
    private static List<LotteryBean> mList;

    /**
     * Each of these holds the panel most recently opened for its branch in onItemClick.
     */
    public SubLotteryFragment2 mSubLotteryView;
    public SubLotteryFragment3 mSubLotteryView3;
    public SubLotteryFragment4 mSubLotteryView4;
    public SubLotteryFragment5 mSubLotteryView5;
    public SubLotteryFragment6 mSubLotteryView6;
    public SubLotteryFragment7 mSubLotteryView7;
    public SubLotteryFragment8 mSubLotteryView8;
    public SubLotteryFragment9 mSubLotteryView9;
    public SubLotteryFragmentLhc mSubLotteryViewLhc;
    public SubLotteryFragmentSc mSubLotteryViewSc;
    public SubLotteryFragmentNiuniu mSubLotteryFragmentNiuniu;
    /**
     * Passed to whichever panel is opened; it is null unless setmLiveUid ran before the tap.
     */
    private String mLiveUid;
    /**
     * Time in milliseconds of the last accepted tap, used by the 900 ms debounce in onItemClick.
     */
    private long lastClickTime = 0;

    // 加载彩票类型列表
    private void loadData() {
        HttpUtil.getLotteryList("live", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // The first info entry is a JSON object whose lotteryList field holds the array of
                // types.
                JSONObject obj = JSON.parseObject(info[0]);

                // 解析获得彩票列表
                LotteryBean[] beans = JSON.parseObject(obj.getString("lotteryList"), LotteryBean[].class);
                // Returning before the list is touched keeps whatever grid was already shown, so
                // an empty reply only toasts and does not blank the dialog.
                if (beans == null || beans.length == 0) {
                    ToastUtils.show(WordUtil.getString(R.string.Livebroadcast_no_open));
                    return;
                }

                // 装进列表
                if (mList == null) {
                    mList = new ArrayList<>();
                } else {
                    // Cleared in place, so a list prefetched by loadLotteryList is replaced here
                    // rather than appended to.
                    mList.clear();
                }
                mList.addAll(Arrays.asList(beans));
                // 显示彩票类型列表
                showLotteryList();
            }
        });
    }

    // 加载彩票列表
    public static void loadLotteryList() {
        // Static prefetch with no UI work. Unlike loadData, an empty or missing array still clears
        // the list and shows no toast, leaving it empty but non-null, which onActivityCreated will
        // then draw as an empty grid.
        HttpUtil.getLotteryList("live", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                JSONObject obj = JSON.parseObject(info[0]);

                // 解析获得彩票列表
                LotteryBean[] beans = JSON.parseObject(obj.getString("lotteryList"), LotteryBean[].class);

                // 装进列表
                if (mList == null) {
                    mList = new ArrayList<>();
                } else {
                    mList.clear();
                }
                if (beans != null) {
                    mList.addAll(Arrays.asList(beans));
                }
            }
        });
    }

    // 显示彩票类型列表
    private void showLotteryList() {
        // A fresh adapter is built on each call, so the grid always reflects the current contents
        // of the static list.
        LotteryAdapter adapter = new LotteryAdapter(mContext, mList);
        adapter.whiteColor = true; // 白色样式
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
        // Resizing only runs when a dialog window exists; the adapter is bound either way.
        if (getDialog() != null) {
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            int count = mList != null ? mList.size() : 0; // 列表长度
            // Each row of four items adds 75 dp on top of a fixed 64 dp. For example, 9 types give
            // ceil(9 / 4) = 3 rows, so 64 dp + 225 dp.
            params.height = DpUtil.dp2px(64) + DpUtil.dp2px((int) Math.ceil(count * 1.0 / 4) * 75);
            params.gravity = Gravity.BOTTOM;
            getDialog().getWindow().setAttributes(params);
        }
    }

    @Override
    public boolean canCancel() {
        return true;
    }

    @Override
    public int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_lottery;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mRootView was inflated in onCreateDialog, which the fragment lifecycle runs before
        // onActivityCreated, so the lookups here find its views.
        btnCancel = mRootView.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mRecyclerView = mRootView.findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        // The column count of 4 must match the divisor of 4 in both height formulas, or the window
        // will not fit the rows.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        mRecyclerView.setBackgroundColor(Color.argb(128, 0, 0, 0));
        // The grid and the cancel button get the same half-transparent black with 30 px rounded
        // corners.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor("#80000000"));
        drawable.setCornerRadius(30);
        GradientDrawable btnDrawable = new GradientDrawable();
        btnDrawable.setColor(Color.parseColor("#80000000"));
        btnDrawable.setCornerRadius(30);
        mRecyclerView.setBackground(drawable);
        btnCancel.setTextColor(Color.WHITE);
        btnCancel.setBackground(btnDrawable);

        // 已加载数据 -> 显示
        if (mList != null) {
            showLotteryList();
        }

        // 加载数据
        loadData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is applied here and is also passed to the Dialog built in onCreateDialog.
        setStyle(DialogFragment.STYLE_NORMAL, getDialogStyle());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        mRootView = LayoutInflater.from(mContext)
                .inflate(getLayoutId(), null);
        AppConfig.getInstance().switchLanguage(mContext);
        Dialog dialog = new Dialog(mContext, this.getDialogStyle());
        dialog.setContentView(mRootView);
        // Both back-press and outside-touch cancelling follow canCancel, which is true here.
        dialog.setCancelable(this.canCancel());
        dialog.setCanceledOnTouchOutside(canCancel());
        Window window = dialog.getWindow();
        if (window != null) {
            this.fullScreen(window);
            WindowManager.LayoutParams params = window.getAttributes();
            // ORs in the same 512 flag bit that setWindowAttributes adds.
            params.flags = params.flags | 512;
            window.setAttributes(params);
        }
        // The height comes from the static list. If it was prefetched, the first frame already has
        // the right size; otherwise the window starts at 64 dp until showLotteryList resizes it.
        this.setWindowAttributes(dialog.getWindow());
        return dialog;
    }

    @Override
    public void onDestroy() {
        // Asks HttpUtil to cancel requests under the getLotteryList tag before the fragment is
        // torn down.
        HttpUtil.cancel("getLotteryList");
        super.onDestroy();
    }

    // 彩票类型列表item点击
    @Override
    public void onItemClick(LotteryBean bean, int position) {
        long time = System.currentTimeMillis();
        // Taps within 900 ms of the last accepted one are dropped without updating the time. For
        // example, with taps at 1000 and 1500, the second gives 500, which is not over 900, so it
        // is ignored.
        if (time - lastClickTime > 900) {
            lastClickTime = time;
            // Type "0" opens the game center with no analytics event and leaves this dialog open.
            if (bean.getLotteryType().equals("0")) {
                GameCenterActivity.forward(mContext);
            } else {
                // The tapped game's name is sent as the game_name attribute of an analytics event.
                MobclickAgent.onEvent(mContext, "live_room_game_name_click", new HashMap() {{
                    put("game_name", bean.getName());
                }});
                // Every specialised branch also requires the old-view switch to be off. When it is
                // on, all types fall through to SubLotteryFragment2.
                if ((bean.getLotteryType().equals("26") || bean.getLotteryType().equals("27")) && !AppConfig.getInstance().getDefault_old_view()) {
                    mSubLotteryView3 = new SubLotteryFragment3();
                    mSubLotteryView3.setTypeAndLiveID(bean.getLotteryType(), mLiveUid);
                    // The casts assume the host is a FragmentActivity. Branches using
                    // showAllowingStateLoss can commit after the activity saved its state, while
                    // plain show throws in that case.
                    mSubLotteryView3.showAllowingStateLoss(((FragmentActivity) mContext).getSupportFragmentManager(), "SubLotteryFragment3");
                } else if (bean.getLotteryType().equals("28") && !AppConfig.getInstance().getDefault_old_view()) {
                    mSubLotteryView4 = new SubLotteryFragment4();
                    mSubLotteryView4.setTypeAndLiveID(bean.getLotteryType(), mLiveUid);
                    mSubLotteryView4.showAllowingStateLoss(((FragmentActivity) mContext).getSupportFragmentManager(), "SubLotteryFragment4");
                } else if (bean.getLotteryType().equals("29") && !AppConfig.getInstance().getDefault_old_view()) {
                    mSubLotteryView6 = new SubLotteryFragment6();
                    mSubLotteryView6.setTypeAndLiveID(bean.getLotteryType(), mLiveUid);
                    mSubLotteryView6.showAllowingStateLoss(((FragmentActivity) mContext).getSupportFragmentManager(), "SubLotteryFragment6");
                } else if (bean.getLotteryType().equals("30") && !AppConfig.getInstance().getDefault_old_view()) {
                    mSubLotteryView5 = new SubLotteryFragment5();
                    mSubLotteryView5.setTypeAndLiveID(bean.getLotteryType(), mLiveUid);
                    mSubLotteryView5.show(((FragmentActivity) mContext).getSupportFragmentManager(), "SubLotteryFragment5");
                } else if (bean.getLotteryType().equals("31") && !AppConfig.getInstance().getDefault_old_view()) {
                    mSubLotteryView7 = new SubLotteryFragment7();
                    mSubLotteryView7.setTypeAndLiveID(bean.getLotteryType(), mLiveUid);
                    mSubLotteryView7.show(((FragmentActivity) mContext).getSupportFragmentManager(), "SubLotteryFragment7");
                } else if (bean.getLotteryType().equals("40") && !AppConfig.getInstance().getDefault_old_view()) {
                    mSubLotteryView8 = new SubLotteryFragment8();
                    mSubLotteryView8.setTypeAndLiveID(bean.getLotteryType(), mLiveUid);
                    mSubLotteryView8.show(((FragmentActivity) mContext).getSupportFragmentManager(), "SubLotteryFragment8");
                } else if ((bean.getLotteryType().equals("6") || bean.getLotteryType().equals("11")) && !AppConfig.getInstance().getDefault_old_view()) {
                    mSubLotteryView9 = new SubLotteryFragment9();
                    mSubLotteryView9.setTypeAndLiveID(bean.getLotteryType(), mLiveUid);
                    mSubLotteryView9.show(((FragmentActivity) mContext).getSupportFragmentManager(), "SubLotteryFragment9");
                } else if ((bean.getLotteryType().equals("9") || bean.getLotteryType().equals("14")) && !AppConfig.getInstance().getDefault_old_view()) {
                    mSubLotteryViewSc = new SubLotteryFragmentSc();
                    mSubLotteryViewSc.setTypeAndLiveID(bean.getLotteryType(), mLiveUid);
                    mSubLotteryViewSc.show(((FragmentActivity) mContext).getSupportFragmentManager(), "SubLotteryFragmentSc");
                } else if ((bean.getLotteryType().equals("8") || bean.getLotteryType().equals("7") || bean.getLotteryType().equals("32")) && !AppConfig.getInstance().getDefault_old_view()) {
                    mSubLotteryViewLhc = new SubLotteryFragmentLhc();
                    mSubLotteryViewLhc.setTypeAndLiveID(bean.getLotteryType(), mLiveUid);
                    mSubLotteryViewLhc.show(((FragmentActivity) mContext).getSupportFragmentManager(), "SubLotteryFragmentLhc");
                }else if ((bean.getLotteryType().equals("10"))&& !AppConfig.getInstance().getDefault_old_view()) {
                    mSubLotteryFragmentNiuniu = new SubLotteryFragmentNiuniu();
                    mSubLotteryFragmentNiuniu.setTypeAndLiveID(bean.getLotteryType(), mLiveUid);
                    mSubLotteryFragmentNiuniu.show(((FragmentActivity) mContext).getSupportFragmentManager(), "SubLotteryFragmentNiuniu");
                } else {
                    // Fallback for any type not matched above, and for every type when the
                    // old-view switch is on.
                    mSubLotteryView = new SubLotteryFragment2();
                    mSubLotteryView.setTypeAndLiveID(bean.getLotteryType(), mLiveUid);
                    mSubLotteryView.showAllowingStateLoss(((FragmentActivity) mContext).getSupportFragmentManager(), "SubLotteryFragment");
                }
                // Closes the type picker once a panel has been opened; the "0" branch does not
                // reach this.
                dismiss();
            }
        }
    }

    @Override
    public void setWindowAttributes(Window window) {
        // Runs from onCreateDialog, so the slide animation and sizing apply before the dialog is
        // first shown.
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        int count = mList != null ? mList.size() : 0; // 列表长度
        // Same formula as showLotteryList, based on whatever the static list holds at window
        // setup.
        params.height = DpUtil.dp2px(64) + DpUtil.dp2px((int) Math.ceil(count * 1.0 / 4) * 75);
        /* 布局不受屏幕边界限制 */
        params.flags |= 512;
        // Anchors the dialog to the bottom edge, with the full screen width.
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    /**
     * Must be set before an item is tapped, since onItemClick reads mLiveUid at that moment.
     */
    public void setmLiveUid(String mLiveUid) {
        this.mLiveUid = mLiveUid;
    }
}
