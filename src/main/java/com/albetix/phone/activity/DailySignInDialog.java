/*
 * Bottom-sheet dialog that shows the user's daily sign-in streak. onCreateView inflates the
 * layout, and main binds the views, sets up the list and requests bonus data. The reply's
 * count_day fills the day label, drives a seven-item horizontal bonus list and fills four progress
 * bars of seven days each, 28 in all. A touch released over the back button plays the card's close
 * animation, and the card's close listener then dismisses the dialog. A posted task sets the
 * sheet's peek height to 361dp once the dialog exists.
 */
package com.albetix.phone.activity;

import android.content.Context;
import android.os.Bundle;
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
import com.albetix.phone.bean.BonusBean;
import com.albetix.phone.bean.DailySignInBean;
import com.albetix.phone.custom.ItemDecoration;
import com.albetix.phone.custom.RadiusCardView;
import com.albetix.phone.dialog.BaseBottomSheetDialogFragment;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.WordUtil;

public class DailySignInDialog extends BaseBottomSheetDialogFragment {

    RadiusCardView loRootRadiusCardView;
    View viewRoot;
    private TextView tvDay;
    private TextView tvFinalGift;
    private ProgressBar progressStep1;
    private ProgressBar progressStep2;
    private ProgressBar progressStep3;
    private ProgressBar progressStep4;
    private ImageView ivProgressGiftStep1;
    private ImageView ivProgressGiftStep2;
    private ImageView ivProgressGiftStep3;
    private ImageView ivProgressGiftStep4;
    private RecyclerView recyclerViewDaily;
    private BaseQuickAdapter<BonusBean, BaseViewHolder> adapter;
    private DailySignInBean dailySignInBean;
    /**
     * Set on down, move and cancel events to whether the touch is over the back button; read when
     * the finger lifts.
     */
    boolean isCancel = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called in onCreate, before the dialog is built, so the bottom-sheet style applies to it.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogStyle);
    }

    public int getLayoutId() {
        return R.layout.dialog_dailysignin;
    }

    /**
     * Compares raw screen coordinates with the view's on-screen rectangle, edges included. For a
     * view at (100, 200) sized 50 by 40, x must be 100 to 150 and y 200 to 240. A null view always
     * gives false.
     */
    private boolean isTouchInsideView(View view, MotionEvent event) {
        if (view == null) {
            return false;
        }

        int[] viewLocation = new int[2];
        view.getLocationOnScreen(viewLocation);
        float x = event.getRawX();
        float y = event.getRawY();

        return x >= viewLocation[0] && x <= viewLocation[0] + view.getWidth()
                && y >= viewLocation[1] && y <= viewLocation[1] + view.getHeight();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewRoot = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);
        // Posted so it runs after this view is laid out inside the dialog, when the material
        // design_bottom_sheet container can be found. Here the peek height is converted from dp to
        // pixels.
        viewRoot.post(new Runnable() {
            @Override
            public void run() {
                BottomSheetBehavior mBottomSheetBehavior = BottomSheetBehavior.from(getDialog().findViewById(R.id.design_bottom_sheet));
                mBottomSheetBehavior.setPeekHeight(DpUtil.dip2px(getContext(), 361));
            }
        });
        // Views are bound and the bonus request is sent during onCreateView, so findViewById below
        // already has viewRoot to search.
        main();
        return viewRoot;
    }

    /**
     * Searches only the inflated layout; before onCreateView assigns viewRoot it would throw
     * NullPointerException.
     */
    public <T extends View> T findViewById(@IdRes int id) {
        return viewRoot.findViewById(id);
    }

    public void main() {
        loRootRadiusCardView = findViewById(R.id.loRootRadiusCardView);
        loRootRadiusCardView.setOnCloseListener(new RadiusCardView.OnCloseListener() {
            @Override
            public void onClose() {
                dismiss();
            }
        });

        View backButton = findViewById(R.id.ivBack);

        // Returns true, consuming the event, only for a release whose last down, move or cancel
        // was over the back button; every other event returns false.
        viewRoot.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (isCancel) {
                    ((RadiusCardView) findViewById(R.id.loRootRadiusCardView)).performCloseAnimation();
                    return true;
                }
            } else if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_MOVE) {
                if (isTouchInsideView(backButton, event)) {
                    isCancel = true;
                } else {
                    isCancel = false;
                }
            }
            return false;
        });

        // Set click listener for the back button
        backButton.setOnClickListener(view -> {
            ((RadiusCardView) findViewById(R.id.loRootRadiusCardView)).performCloseAnimation();
        });
        tvDay = findViewById(R.id.tvDay);
        tvFinalGift = findViewById(R.id.tvFinalGift);
        progressStep1 = findViewById(R.id.progressStep1);
        progressStep2 = findViewById(R.id.progressStep2);
        progressStep3 = findViewById(R.id.progressStep3);
        progressStep4 = findViewById(R.id.progressStep4);
        ivProgressGiftStep1 = findViewById(R.id.ivProgressGiftStep1);
        ivProgressGiftStep2 = findViewById(R.id.ivProgressGiftStep2);
        ivProgressGiftStep3 = findViewById(R.id.ivProgressGiftStep3);
        ivProgressGiftStep4 = findViewById(R.id.ivProgressGiftStep4);
        recyclerViewDaily = findViewById(R.id.recyclerViewDaily);
        recyclerViewDaily.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        ItemDecoration itemDecoration = new ItemDecoration(getContext(), LinearLayoutManager.HORIZONTAL, 5, 5);
        recyclerViewDaily.addItemDecoration(itemDecoration);
        // Each item reads the shared dailySignInBean, so items can be bound only after a
        // successful reply has set it.
        adapter = new BaseQuickAdapter<BonusBean, BaseViewHolder>(R.layout.item_dailysignin) {

            @Override
            public void convert(@NonNull BaseViewHolder holder, BonusBean bonusBean) {
                // The coin amount goes through exchangeLocalMoney and is prefixed with "+".
                holder.setText(R.id.tvBonus, "+" + AppConfig.getInstance().exchangeLocalMoney(bonusBean.getCoin(), false));
                // Position within the current week: count_day 9 gives 2, so the first two items
                // show as done. A positive count that is a multiple of 7 gives 7, a full week. A
                // non-numeric count_day throws NumberFormatException.
                int countDay = Integer.valueOf(dailySignInBean.getCount_day());
                int currentWeekDay = countDay > 0 && countDay % 7 == 0 ? 7 : countDay % 7;
                holder.setGone(R.id.ivCheck, holder.getAbsoluteAdapterPosition() < currentWeekDay);
                // Items before currentWeekDay show the done text; the rest show their day number.
                // With currentWeekDay 2, position 3 shows "4" followed by the bonus_day string.
                holder.setText(R.id.tvTitle, holder.getAbsoluteAdapterPosition() < currentWeekDay ? WordUtil.getString(R.string.signInDone) : ((holder.getAbsoluteAdapterPosition() + 1) + WordUtil.getString(R.string.bonus_day)));

                // Only the seventh item (position 6) uses the two gift icons, switching between
                // them on whether the week is full.
                holder.setGone(R.id.ivGift, holder.getAbsoluteAdapterPosition() == 6 && currentWeekDay != 7);
                holder.setGone(R.id.ivGiftSignInFull, holder.getAbsoluteAdapterPosition() == 6 && currentWeekDay == 7);
            }

        };
        recyclerViewDaily.setAdapter(adapter);
        // Called after the adapter is attached so the reply can fill it directly.
        onLoadData();


    }

    private void onLoadData() {
        HttpUtil.requestBonus(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Success needs code 0 and at least one info entry, and only info[0] is parsed.
                // Anything else shows the server message and leaves the views as inflated.
                if (code == 0 && info.length > 0) {
                    dailySignInBean = new Gson().fromJson(info[0], new TypeToken<DailySignInBean>() {}.getType());
                    tvDay.setText(dailySignInBean.getCount_day());


                    // dailySignInBean is assigned before this call because convert reads it for
                    // every item.
                    adapter.setNewData(dailySignInBean.getBonus_list());
                    onProgressStepUpdate(dailySignInBean);
                } else {
                    ToastUtils.show(msg);
                }
            }
        });
    }

    /**
     * Fills four seven-day bars in order from count_day. For 16: bar one is full and gift one is
     * checked. Bar two gets 9, which ProgressBar caps at its maximum of 7. Since 16 - 14 is at
     * least 0, gift two is checked and bar three gets 2. The 21 check then fails, so bar four and
     * gifts three and four keep their current state.
     */
    private void onProgressStepUpdate(DailySignInBean dailySignInBean) {
        progressStep1.setMax(7);
        progressStep2.setMax(7);
        progressStep3.setMax(7);
        progressStep4.setMax(7);

        int futureProgress = Integer.valueOf(dailySignInBean.getCount_day());

        if (futureProgress >= 7) {
            ivProgressGiftStep1.setImageResource(R.mipmap.ic_daliysignin_giftstepcheck);
            progressStep1.setProgress(7);

            // May exceed 7; ProgressBar caps the progress at the maximum set above.
            progressStep2.setProgress(futureProgress - 7);
            if (futureProgress - 14 >= 0) {
                ivProgressGiftStep2.setImageResource(R.mipmap.ic_daliysignin_giftstepcheck);
                progressStep3.setProgress(futureProgress - 14);

                if (futureProgress - 21 >= 0) {
                    ivProgressGiftStep3.setImageResource(R.mipmap.ic_daliysignin_giftstepcheck);
                    progressStep4.setProgress(futureProgress - 21);

                    // At 28 or more days, the last bar is filled regardless of the value set just
                    // above, and the final label changes text and color.
                    if (futureProgress - 28 >= 0) {
                        ivProgressGiftStep4.setImageResource(R.mipmap.ic_daliysignin_giftstepfinalcheck);
                        progressStep4.setProgress(7);
                        tvFinalGift.setText(WordUtil.getString(R.string.daily_Continuous_all));
                        tvFinalGift.setTextColor(ContextCompat.getColor(tvFinalGift.getContext(), R.color.daily_Continuous_28days));

                    }
                }
            }

        } else {
            // Under seven days every gift icon is reset to the plain gift, bar one holds the raw
            // count and the other bars are emptied.
            ivProgressGiftStep1.setImageResource(R.mipmap.ic_daliysignin_gift);
            ivProgressGiftStep2.setImageResource(R.mipmap.ic_daliysignin_gift);
            ivProgressGiftStep3.setImageResource(R.mipmap.ic_daliysignin_gift);
            ivProgressGiftStep4.setImageResource(R.mipmap.ic_daliysignin_gift);


            progressStep1.setProgress(futureProgress);
            progressStep2.setProgress(0);
            progressStep3.setProgress(0);
            progressStep4.setProgress(0);
            tvFinalGift.setText(WordUtil.getString(R.string.daily_Continuous_28days));

        }
    }

    public static void show(Context context) {
        DailySignInDialog dailysignIn = new DailySignInDialog();
        // The context is cast to AbsActivity; any other context type throws ClassCastException.
        dailysignIn.show(((AbsActivity) context).getSupportFragmentManager(), "DailySignInDialog");
    }
}
