/*
 * Shows the outcome of a prize draw in a full-screen dialog. The caller must pass a PrizeBean
 * through setLuckyBean before the fragment's activity is created, because onActivityCreated reads
 * it once. An item type of "nothing" shows an unlucky background. Any other type shows the prize
 * text and icon. When the dialog appears, rlTop pops in and rlMain fades up to 0.6 alpha. Closing
 * runs these in reverse and dismisses only when the pop-exit animation ends.
 */
package com.albetix.phone.dialog;

import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.bean.PrizeBean;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.utils.WordUtil;

public class LuckyTipsDialogFragment extends AbsDialogFragment implements View.OnClickListener{

    /**
     * Its alpha is animated between 0 and 0.6 on open and close, so it acts as the dimmed
     * backdrop.
     */
    private RelativeLayout rlMain;
    private RelativeLayout rlTop;
    private LinearLayout llTop;
    private ImageView ivBg, ivLogo, ivOption,ivClose;
    private TextView tvTips;
    /**
     * Prize to render. If it stays null, showData changes nothing and the layout keeps its
     * defaults.
     */
    private PrizeBean luckyBean;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_lucky_tips;
    }

    @Override
    public int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    public boolean canCancel() {
        return true;
    }

    /**
     * This has an effect only if called before onActivityCreated, since showData runs only once
     * from there.
     */
    public void setLuckyBean(PrizeBean luckyBean){
        this.luckyBean = luckyBean;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views must be looked up before showData writes to them. The show listener must be
        // registered before the dialog becomes visible.
        initView();
        showData();
        startAnimator();
    }

    private void initView(){
        rlMain =  mRootView.findViewById(R.id.rl_main);
        rlTop =  mRootView.findViewById(R.id.rl_top);
        llTop =  mRootView.findViewById(R.id.ll_top);
        ivBg =  mRootView.findViewById(R.id.iv_bg);
        ivLogo = mRootView.findViewById(R.id.iv_logo);
        ivOption = mRootView.findViewById(R.id.iv_option);
        tvTips = mRootView.findViewById(R.id.tv_tips);
        ivBg = mRootView.findViewById(R.id.iv_bg);
        ivClose = mRootView.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(this);
        ivOption.setOnClickListener(this);
    }



    /**
     * Converts the amount to the local currency display through AppConfig. If that throws, the
     * original string is returned unchanged.
     */
    private String getCoin(String coin){
        try{
            coin = AppConfig.getInstance().exchangeLocalMoney(coin,true);
        }catch (Exception e){

        }
        return  coin;
    }

    private void showData(){
        if(luckyBean != null){
            String type = luckyBean.getItem_type();
            // Only the exact type "nothing" picks the unlucky layout. Null, empty and any other
            // type fall through to the prize branch.
            if(!TextUtils.isEmpty(type) && TextUtils.equals("nothing",type)) {
                llTop.setVisibility(View.GONE);
                ivClose.setVisibility(View.VISIBLE);
                ivBg.setImageResource(R.mipmap.bg_unlucky);
                // In the unlucky case the whole background also acts as a close button, with the
                // same exit animation.
                ivBg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismissDialog();
                    }
                });
            }else{
                ivClose.setVisibility(View.GONE);
                llTop.setVisibility(View.VISIBLE);
                // The text is the localized result prefix followed by the item name. For the
                // "money" type, the converted amount is appended after that.
                String prizeName  = WordUtil.getString(R.string.RotationResultVC_ResultContent) + luckyBean.getItem_name();
                if(TextUtils.equals("money",luckyBean.getItem_type())){
                    prizeName = prizeName + getCoin(luckyBean.getItem_num());
                }
                tvTips.setText(prizeName);
                // Shows icon_default while the image loads or if it can't be loaded.
                ImgLoader.display(luckyBean.getItem_icon(),ivLogo,R.mipmap.icon_default);
            }
        }
    }


    private void startAnimator() {
        // Entry animations are deferred until the dialog is actually shown. This needs getDialog()
        // to be non-null here, which holds once onActivityCreated runs.
        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.pop_enter);
                animation.setInterpolator(new AccelerateInterpolator());
                rlTop.startAnimation(animation);

                // Fades rlMain from 0 to 0.6 over 250 ms. dismissDialog starts its fade from the
                // same 0.6, so there is no jump.
                ValueAnimator animator = ValueAnimator.ofFloat(0f, 0.6f).setDuration(250);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        rlMain.setAlpha((float) animation.getAnimatedValue());
                    }
                });
                animator.start();
            }
        });
    }

    private void dismissDialog(){
        ValueAnimator animator = ValueAnimator.ofFloat(0.6f, 0).setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rlMain.setAlpha((float) animation.getAnimatedValue());
            }
        });
        animator.start();
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.pop_exit);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Dismissal waits for the pop-exit animation to end. The 250 ms alpha fade runs in
                // parallel with it.
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        rlTop.startAnimation(animation);
    }

    @Override
    public void onClick(View v) {
        // Both the close icon and the option icon end the dialog the same way.
        int i = v.getId();
        if (i == R.id.iv_close) {
            dismissDialog();
        } else if (i == R.id.iv_option) {
            dismissDialog();
        }
    }

    @Override
    public void setWindowAttributes(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        // Let the window extend beyond the screen decorations
        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        window.setAttributes(params);
    }
}
