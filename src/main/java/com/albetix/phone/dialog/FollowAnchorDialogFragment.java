/*
 * Shows a full-screen, cancelable prompt over the live audience screen that offers to stay, to
 * leave directly, or to follow the host and then leave. avatarStr must hold the avatar URL before
 * the view is built. Opening and closing are animated: the pop_enter or pop_exit resource plays on
 * rlContent while rlMain's alpha fades between 0 and 0.6. The fragment is dismissed only once the
 * exit animation ends. Every button click logs an analytics event and starts the closing animation
 * before the host LiveAudienceActivity is asked to act.
 */
package com.albetix.phone.dialog;

import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.albetix.phone.R;
import com.albetix.phone.activity.LiveAudienceActivity;
import com.albetix.phone.glide.ImgLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class FollowAnchorDialogFragment extends AbsDialogFragment implements View.OnClickListener {
    private QMUIRadiusImageView2 mAvatar;
    private ImageView ivClose;
    /**
     * Public so the caller can assign it directly before the dialog is shown; initView reads it
     * once.
     */
    public String avatarStr;
    private TextView mFollowExit,mexit;
    private RelativeLayout rlContent,rlMain;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_follow_anchor;
    }

    @Override
    public int getDialogStyle() {
        return R.style.dialog3;
    }

    @Override
    public boolean canCancel() {
        return true;
    }

    @Override
    public void setWindowAttributes(Window window) {
        WindowManager.LayoutParams param = window.getAttributes();
        param.width = ViewGroup.LayoutParams.MATCH_PARENT;
        param.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // Window fills the screen and may extend past the system decorations; fullScreen runs
        // before the attributes are written back.
        param.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        param.gravity = Gravity.CENTER;
        fullScreen(window);
        window.setAttributes(param);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //initview
        initView();
    }

    private void initView() {
        rlContent = mRootView.findViewById(R.id.rl_content);
        rlMain = mRootView.findViewById(R.id.rl_main);
        mAvatar = mRootView.findViewById(R.id.avatar);
        ImgLoader.displayAvatar(avatarStr, mAvatar);
        ivClose = mRootView.findViewById(R.id.iv_close);
        mFollowExit = mRootView.findViewById(R.id.FollowExit);
        mexit = mRootView.findViewById(R.id.exit);
        ivClose.setOnClickListener(this);
        mFollowExit.setOnClickListener(this);
        mexit.setOnClickListener(this);
        startAnimator();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void dismissDialog() {
        // Reverses the opening fade, from the 0.6 alpha it ended at down to zero.
        ValueAnimator fadeAnim = ValueAnimator.ofFloat(0.6f, 0.f);
        fadeAnim.setDuration(250);
        fadeAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rlMain.setAlpha((Float) animation.getAnimatedValue());
            }
        });
        fadeAnim.start();

        Animation set = AnimationUtils.loadAnimation(mContext, R.anim.pop_exit);
        set.setInterpolator(new AccelerateInterpolator());
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Dismissal waits for the exit animation, so the content is not removed while it
                // is still animating.
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        rlContent.startAnimation(set);
    }

    private void startAnimator() {
        // Registered during view setup, so the enter animation and fade start when the dialog is
        // displayed.
        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Animation set = AnimationUtils.loadAnimation(mContext, R.anim.pop_enter);
                set.setInterpolator(new AccelerateInterpolator());
                rlContent.startAnimation(set);

                ValueAnimator fadeAnim = ValueAnimator.ofFloat(0, 0.6f);
                fadeAnim.setDuration(250);
                fadeAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        rlMain.setAlpha((Float) animation.getAnimatedValue());
                    }
                });
                fadeAnim.start();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every button, close included, starts the closing animation; the activity calls below run
        // at once without waiting for it to finish.
        dismissDialog();
        // The analytics event is sent with an empty parameter map, the same for all three buttons.
        MobclickAgent.onEvent(mContext, "live_room_exit_click", new HashMap() {
            {
            }
        });
        // Close only dismisses; the other two buttons hand leaving the room to the host, which
        // must be a LiveAudienceActivity because of the cast.
        if (v.getId() == R.id.iv_close) {

        } else if (v.getId() == R.id.exit) {//直接退出
            ((LiveAudienceActivity) mContext).exitLiveRoom(false);
        } else if (v.getId() == R.id.FollowExit) {
            ((LiveAudienceActivity) mContext).followAndExit();
        }
    }
}
