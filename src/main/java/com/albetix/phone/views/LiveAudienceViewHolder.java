/*
 * Builds the bottom control bar for an audience member's live-room screen. It binds the chat,
 * gift, red-pack, close, share, game and ad-filter buttons, sends their clicks to the hosting
 * activity, and shakes the game and gift buttons on a repeating timer. The ad-filter state is held
 * both in isCloseAdv and in the "CloseAdv" preference, and each change made from the button is
 * pushed to the activity's socket client. Red pack and share cast the context to LiveActivity,
 * while close, gift, game and ad filter use LiveAudienceActivity. The views looked up in init must
 * exist before setLiveInfo or showChatView is called.
 */
package com.albetix.phone.views;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetix.phone.R;
import com.albetix.phone.activity.LiveActivity;
import com.albetix.phone.activity.LiveAudienceActivity;
import com.albetix.phone.bean.AdConfigBean;
import com.albetix.phone.utils.DialogUitl;
import com.albetix.phone.utils.SpUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import pl.droidsonroids.gif.GifImageView;

/**
 * 直播间观众聊天底部控件
 */

public class LiveAudienceViewHolder extends AbsLiveViewHolder  {

    public TextView mBtn_chat;
    public ImageView mBtn_gift;
    public ImageView mBtn_red_pack;
    public ImageView mBtn_close;

    public ImageView mHideAd;

    public ImageView gameCenter;

    private AdConfigBean mLiveAdBean;
    private GifImageView mLiveBottomAD;
    private String mLiveUid;
    private String mStream;


    /**
     * True when the stored "CloseAdv" level is nonzero, meaning one of the filter levels 1 to 3 is
     * chosen.
     */
    private boolean isCloseAdv=false;


    public LiveAudienceViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_live_audience;
    }

    @Override
    public void init() {
        super.init();
        // Any stored level of 1, 2 or 3 turns filtering on. A stored 0, or no stored value
        // (default 0), leaves it off.
        isCloseAdv= SpUtil.getInstance().getIntValue("CloseAdv", 0)==0?false:true;
        mBtn_chat = (TextView) findViewById(R.id.btn_chat);
        mBtn_gift = (ImageView) findViewById(R.id.btn_gift);
        mBtn_red_pack = (ImageView) findViewById(R.id.btn_red_pack);
        mBtn_close = (ImageView) findViewById(R.id.btn_close);

        mHideAd = (ImageView) findViewById(R.id.hideAd);

        findViewById(R.id.btn_close).setOnClickListener(this);
        findViewById(R.id.btn_red_pack).setOnClickListener(this);
        findViewById(R.id.hideAd).setOnClickListener(this);
        findViewById(R.id.btn_share).setOnClickListener(this);
        final ImageView btnGif = (ImageView) findViewById(R.id.btn_gift);
        btnGif.setOnClickListener(this);
        gameCenter = (ImageView) findViewById(R.id.game_center);
        gameCenter.setOnClickListener(this);
        // The runnable below posts itself again each time, so the shaking repeats until the
        // activity is finishing.
        final Handler mHandler = new Handler();
        // 每隔一段时间让游戏和礼物按钮抖动一次
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Without this check the loop would keep reposting and animating after the screen
                // is closing.
                if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
                    return;
                }
                try {

                    startShakeByPropertyAnim(gameCenter,0.8f, 1f, 15, 1500);
                    startShakeByPropertyAnim(btnGif,0.8f, 1f, 15, 1500);

                    // The next shake starts 3500 ms after this 1500 ms one begins, leaving about 2
                    // s of rest. The first shake runs 200 ms after init. If either animation call
                    // throws, the exception is swallowed and this repost is skipped, which ends
                    // the loop.
                    mHandler.postDelayed(this, 3500);
                } catch (Exception e) {
                }
            }
        }, 200);




    }

    @Override
    public void onClick(View v) {
        // The check runs before super.onClick, so a blocked click reaches neither the base handler
        // nor the branches below.
        if (!canClick()) {
            return;
        }
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btn_close) {
            close();
        } else if (id == R.id.btn_red_pack) {
            ((LiveActivity) mContext).openRedPackSendWindow();
        } else if (id == R.id.btn_gift) {
            openGiftWindow();
        }
        else if (id == R.id.btn_share) {
            ((LiveActivity) mContext).copyLink();
        }
        else if (id == R.id.game_center) {
            openLotteryWindow();
        }
        else if (id == R.id.hideAd) {
            // Turning the filter off happens at once: the level is stored as 0, the normal icon is
            // shown, and the socket client is told.
            if(isCloseAdv){//已选中--取消

                isCloseAdv=!isCloseAdv;
                Drawable on = mContext.getResources().getDrawable(R.mipmap.icon_only_chat_normal);//未选中状态
                mHideAd.setImageDrawable(on);
                SpUtil.getInstance().setIntValue( "CloseAdv",0);
                setCloseAdv(isCloseAdv);
            }else {//未选中--弹框选择
                // Turning the filter on waits for the dialog, and nothing changes until an item is
                // picked. filter100 stores level 1, filter1K stores level 2, and any other item
                // stores level 3.
                DialogUitl.showStringArrayDialog(mContext, new Integer[]{R.string.filter100,R.string.filter1K,R.string.filter1W}, new DialogUitl.StringArrayDialogCallback() {
                    @Override
                    public void onItemClick(String text, int tag) {
                        if (tag == R.string.filter100) {
                            SpUtil.getInstance().setIntValue( "CloseAdv",1);
                            //过滤
                        }
                        else if (tag == R.string.filter1K) {
                            SpUtil.getInstance().setIntValue( "CloseAdv",2);
                            //过滤
                        }
                        else  {
                            SpUtil.getInstance().setIntValue( "CloseAdv",3);
                            //过滤
                        }

                        // The branch is entered with the flag false, so flipping it here normally
                        // yields true and matches the selected icon.
                        isCloseAdv=!isCloseAdv;
                        Drawable on = mContext.getResources().getDrawable(R.mipmap.icon_only_chat_slected);//选中状态
                        mHideAd.setImageDrawable(on);
                        setCloseAdv(isCloseAdv);
                    }
                });
            }
        }
    }

    /**
     * The socket client is skipped while the activity has none, so a change made then reaches only
     * the field and the preference.
     */
    public void setCloseAdv(boolean isCloseAdv){
        LiveAudienceActivity mActivity = (LiveAudienceActivity) mContext;
        if (mActivity != null&&mActivity.getSocketClient()!=null) {
            mActivity.getSocketClient().setCloseAdv(isCloseAdv);
        }
    }


    private void close() {
        ((LiveAudienceActivity) mContext).onBackPressed();
    }

    private void openGiftWindow() {
        // An analytics event with an empty map is logged before the activity opens the gift
        // window.
        MobclickAgent.onEvent(mContext,"live_room_gift_click",new HashMap(){

        });
       ((LiveAudienceActivity) mContext).openGiftWindow();
    }

    private void openLotteryWindow() {
        // Same pattern as the gift button: log the event, then let the activity open the window.
        MobclickAgent.onEvent(mContext,"live_room_game_menue_click",new HashMap(){

        });
        ((LiveAudienceActivity) mContext).openLotteryWindow();
    }

    /**
     * Scale runs through keyframes 1, then scale1 at 25%, then scale2 from 50% to 75%, then back
     * to 1. Rotation swings between -shake and +shake degrees every 10% and returns to 0. Both
     * scale and rotation end where they began, so repeated shakes do not drift. For example, with
     * 0.8, 1, 15 and 1500 the view shrinks to 80% by 375 ms, is back to full size by 750 ms, and
     * swings 15 degrees each way every 150 ms.
     */
    private void startShakeByPropertyAnim(View view, float scale1, float scale2, float shake, long duration) {
        if (view == null) {
            return;
        }
        PropertyValuesHolder pvhScaleX =
                PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                        Keyframe.ofFloat(0f, 1f),
                        Keyframe.ofFloat(.25f, scale1),
                        Keyframe.ofFloat(.5f, scale2),
                        Keyframe.ofFloat(.75f, scale2),
                        Keyframe.ofFloat(1f, 1f)
                );
        PropertyValuesHolder pvhScaleY =
                PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                        Keyframe.ofFloat(0f, 1f),
                        Keyframe.ofFloat(.25f, scale1),
                        Keyframe.ofFloat(.5f, scale2),
                        Keyframe.ofFloat(.75f, scale2),
                        Keyframe.ofFloat(1f, 1f)
                );
        PropertyValuesHolder pvhRotation =
                PropertyValuesHolder.ofKeyframe(View.ROTATION,
                        Keyframe.ofFloat(0f, 0f),
                        Keyframe.ofFloat(.1f, -shake),
                        Keyframe.ofFloat(.2f, shake),
                        Keyframe.ofFloat(.3f, -shake),
                        Keyframe.ofFloat(.4f, shake),
                        Keyframe.ofFloat(.5f, -shake),
                        Keyframe.ofFloat(.6f, shake),
                        Keyframe.ofFloat(.7f, -shake),
                        Keyframe.ofFloat(.8f, shake),
                        Keyframe.ofFloat(.9f, -shake),
                        Keyframe.ofFloat(1f, 0)
                );
        ObjectAnimator.ofPropertyValuesHolder(view, pvhScaleX, pvhScaleY, pvhRotation)
                .setDuration(duration)
                .start();
    }


    /**
     * Only the in-memory flag and the icon are reset for the new room. The stored "CloseAdv" level
     * and the socket client are left as they are.
     */
    public void setLiveInfo(String liveUid, String stream) {
        mLiveUid = liveUid;
        mStream = stream;
        isCloseAdv=false;
        Resources resources = mContext.getResources();
        Drawable on = resources.getDrawable(R.mipmap.icon_only_chat_normal);//未选中状态
        mHideAd.setImageDrawable(on);

    }


    /**
     * Six controls are shown or hidden together. GONE also removes them from the layout, and the
     * share button is not touched.
     */
    public void showChatView(boolean isShow) {
        if(isShow){
            mBtn_chat.setVisibility(View.VISIBLE);
            mBtn_gift.setVisibility(View.VISIBLE);
            mBtn_red_pack.setVisibility(View.VISIBLE);
            mBtn_close.setVisibility(View.VISIBLE);
            gameCenter.setVisibility(View.VISIBLE);
            mHideAd.setVisibility(View.VISIBLE);

        }else {
            mBtn_chat.setVisibility(View.GONE);
            mBtn_gift.setVisibility(View.GONE);
            mBtn_red_pack.setVisibility(View.GONE);
            mBtn_close.setVisibility(View.GONE);
            gameCenter.setVisibility(View.GONE);
            mHideAd.setVisibility(View.GONE);
        }

    }
}
