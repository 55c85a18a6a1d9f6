/*
 * Shows a bottom-sheet dialog with the user's current VIP salary level, the progress toward the
 * next level and a table of per-level charge thresholds and rewards. onCreateView inflates the
 * layout, enlarges the sheet's peek height and calls main() to wire the views and adapter. onStart
 * then calls onLoadData, which fetches the level data, stores it in the shared data field and
 * fills the header texts, progress bar and list. Closing goes through the card's close animation:
 * backClick starts it, and the close listener set in main() dismisses the dialog.
 */
package com.albetix.phone.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.bean.KingSalaryBean;
import com.albetix.phone.bean.WangzheVIPBean;
import com.albetix.phone.custom.RadiusCardView;
import com.albetix.phone.dialog.BaseBottomSheetDialogFragment;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.WordUtil;

import java.util.Locale;

import me.dkzwm.widget.decoration.LinearItemDecoration;
import me.dkzwm.widget.decoration.divider.ColorDivider;

/**
 * 王者工资
 */
public class KingSalaryDialog extends BaseBottomSheetDialogFragment {

    private ProgressBar progress;
    private BaseQuickAdapter<WangzheVIPBean, BaseViewHolder> adapter;
    private RecyclerView recyclerView;
    private TextView tvLevelNext;
    private TextView tvLevelNow;
    private TextView tvUpKingLevel;
    private TextView tvLevel;
    /**
     * Last successful server response; it stays null until onLoadData succeeds, and the rule
     * button checks for that.
     */
    private KingSalaryBean data;

    /**
     * 判断触摸位置是否在指定View内-true则在View范围内，false则在View范围外
     */
    private boolean isTouchInsideView(View view, MotionEvent event) {
        // Compares raw screen coordinates against the view's on-screen bounds, edges included: a
        // view at (40, 60) sized 100x50 covers x 40..140 and y 60..110, so a touch at (140, 110)
        // counts as inside. A null view yields false.
        if (view == null) return false;
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        float x = event.getRawX();
        float y = event.getRawY();

        return x >= location[0] && x <= (location[0] + view.getWidth()) &&
                y >= location[1] && y <= (location[1] + view.getHeight());
    }

    /**
     * The context must be an AbsActivity, otherwise the cast throws ClassCastException.
     */
    public static void show(Context context) {
        KingSalaryDialog fragment = new KingSalaryDialog();
        fragment.show(((AbsActivity) context).getSupportFragmentManager(), "KingSalaryDialog");
    }

    /**
     * Only starts the card's close animation; the dialog is dismissed by the OnCloseListener
     * registered in main().
     */
    public void backClick(View v) {
        RadiusCardView view = findViewById(R.id.loRootRadiusCardView);
        view.performCloseAnimation();
    }


    RadiusCardView loRootRadiusCardView;
    View viewRoot;
    /**
     * Written by the root touch listener while the pointer is over the back icon, and read on
     * ACTION_UP to decide whether to close.
     */
    boolean isCancel = false;

    /**
     * Searches inside viewRoot, so it works only after onCreateView has inflated it; the cast is
     * unchecked and fails at the assignment if the type does not match.
     */
    public <T extends View> T findViewById(@IdRes int id) {
        return (T) viewRoot.findViewById(id);
    }

    public int getLayoutId() {
        return R.layout.dialog_kingsalary;
    }

    /**
     * Runs from onCreateView before the view is returned; onLoadData depends on the adapter and
     * text views assigned here.
     */
    public void main() {
        loRootRadiusCardView = findViewById(R.id.loRootRadiusCardView);
        loRootRadiusCardView.setOnCloseListener(new RadiusCardView.OnCloseListener() {
            @Override
            public void onClose() {
                dismiss();
            }
        });
        View ivBack = findViewById(R.id.ivBack);
        // On DOWN, MOVE and CANCEL it records whether the pointer lies over the back icon. On UP
        // it closes the dialog and consumes the event if the last recorded position was inside.
        // Every other case returns false, so normal touch handling continues.
        viewRoot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (isCancel) {
                        backClick(v);
                        return true;
                    }
                } else if (event.getAction() == MotionEvent.ACTION_DOWN
                        || event.getAction() == MotionEvent.ACTION_CANCEL
                        || event.getAction() == MotionEvent.ACTION_MOVE) {
                    // 记录触摸位置是否在返回按钮内
                    if (isTouchInsideView(ivBack, event)) {
                        isCancel = true;
                    } else {
                        isCancel = false;
                    }
                }
                return false;
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backClick(v);
            }
        });
        ImageView ivRule = findViewById(R.id.ivRule);
        ivRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without loaded data, or with an empty rule text, a toast is shown instead of the
                // rules dialog.
                if (data == null || TextUtils.isEmpty(data.getRule())) {
                    ToastUtils.show(WordUtil.getString(R.string.no_data));
                    return;
                }
                LuckyDrawRulesDialog.showKingRule(getContext(), data.getRule());
            }
        });
        tvLevel = findViewById(R.id.tvLevel);
        tvUpKingLevel = findViewById(R.id.tvUpKingLevel);
        tvLevelNow = findViewById(R.id.tvLevelNow);
        tvLevelNext = findViewById(R.id.tvLevelNext);
        progress = findViewById(R.id.progress);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        LinearItemDecoration decoration = new LinearItemDecoration.Builder(getContext())
                .divider(new ColorDivider(ContextCompat.getColor(getContext(), R.color.dividerKingSalaryLine), 1))
                .build();
        recyclerView.addItemDecoration(decoration);
        adapter = new BaseQuickAdapter<WangzheVIPBean, BaseViewHolder>(R.layout.item_kingsalary) {
            @Override
            public void convert(BaseViewHolder helper, WangzheVIPBean item) {
                helper.setText(R.id.tvLevel, WordUtil.getString(R.string.kingLevelTitle, item.getLevel()));
                helper.setText(R.id.tvCharge, AppConfig.getInstance().exchangeLocalMoney(item.getC_charge(), true) + "+");
                helper.setText(R.id.tvLevelupReward, AppConfig.getInstance().exchangeLocalMoney(item.getLevelup_reward(), true));
                helper.setText(R.id.tvWeekReward, AppConfig.getInstance().exchangeLocalMoney(item.getWeek_reward(), true));
                helper.setText(R.id.tvMonthReward, AppConfig.getInstance().exchangeLocalMoney(item.getMonth_reward(), true));
                // The check mark and choose overlay appear only on the row whose level string
                // equals the user's current level. onLoadData assigns data before setNewData, so
                // data is set whenever rows bind.
                helper.setVisible(R.id.ivCheck, data.getLevel().equals(item.getLevel()));
                helper.setVisible(R.id.vChoose, data.getLevel().equals(item.getLevel()));
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BaseBottomSheetDialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewRoot = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);

        // Posted so that the dialog's design_bottom_sheet container exists before its behavior is
        // read; the peek height becomes 700dp converted to pixels.
        viewRoot.post(new Runnable() {
            @Override
            public void run() {
                BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(getDialog().findViewById(R.id.design_bottom_sheet));
                bottomSheetBehavior.setPeekHeight(DpUtil.dip2px(getContext(), 700.0));
            }
        });
        main();
        return viewRoot;
    }

    public void onLoadData() {
        HttpUtil.getFengLuVIP(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Only code 0 counts as success; otherwise the server message is shown as a toast
                // and the views keep their previous contents.
                if (code == 0) {
                    data = new Gson().fromJson(info[0], new TypeToken<KingSalaryBean>() {
                    }.getType());
                    adapter.setNewData(data.getList());
                    tvLevel.setText(data.getLevel());

                    // The level arrives as a string, and Integer.valueOf throws
                    // NumberFormatException if it is not an integer. The next level shown is level
                    // + 1, so level 3 shows V4.
                    int level = Integer.valueOf(data.getLevel());
                    // The charge still needed is end minus current: end 400 and current 250 give
                    // 150, which is converted to local money for the message.
                    Double chargeDistance = Double.parseDouble(data.getLeve_c_end()) - Double.parseDouble(data.getLeve_c_cur());
                    tvUpKingLevel.setText(
                            WordUtil.getString(R.string.VIPVC_Charge_UpKingLeve,
                                    String.format(Locale.ENGLISH, "%s", AppConfig.getInstance().exchangeLocalMoney(String.valueOf(chargeDistance), true)),
                                    String.format(Locale.ENGLISH, "%s", level + 1))
                    );
                    tvLevelNow.setText("V" + data.getLevel());
                    tvLevelNext.setText("V" + (level + 1));
                    // Progress is measured from the level's start: with start 100, current 250 and
                    // end 400, the bar gets max 300 and progress 150. intValue truncates
                    // fractions, so 150.9 becomes 150.
                    Double progressMax = Double.parseDouble(data.getLeve_c_end()) - Double.parseDouble(data.getLeve_c_start());
                    Double progressResult = Double.parseDouble(data.getLeve_c_cur()) - Double.parseDouble(data.getLeve_c_start());
                    progress.setMax(progressMax.intValue());
                    progress.setProgress(progressResult.intValue());
                } else
                    ToastUtils.show(msg);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads on every start, so the figures are fetched again each time the dialog is
        // started.
        onLoadData();
    }
}
