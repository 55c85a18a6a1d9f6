/*
 * Runs the overlay drawn over a live-room video for both the audience and the anchor activity: the
 * anchor header, two chat lists, icon rows with a paging banner, lottery banners and result
 * animations, and network readouts. The hosting activity pushes data in through public methods
 * such as insertChat, showGiftMessage, setIcons, onLotterySync and showLotteryOpenAward. The
 * nested LiveRoomHandler runs the repeating jobs: the user-list refresh, time billing, the anchor
 * clock and the speed and delay labels. The upper chat list changes size through mChatSizeHandler
 * and the fullTop/fullBottom flags; touch listeners set the flags and messages 1 and 2 clear them.
 * Most methods read views that init looks up, so init must run first; clearData resets the room
 * for reuse, and release stops handlers, presenters and the socket.
 */
package com.albetix.phone.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.model.Response;
import com.opensource.svgaplayer.SVGAImageView;
import com.ryan.chatlib.ChatDecoration;
import com.ryan.chatlib.SimpleChatManager;
import com.ryan.chatlib.SimpleChatView;
import com.albetix.phone.AppConfig;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
import com.albetix.phone.activity.ChargeActivity;
import com.albetix.phone.activity.GameWebActivity;
import com.albetix.phone.activity.LiveActivity;
import com.albetix.phone.activity.LiveAnchorActivity;
import com.albetix.phone.activity.LiveAudienceActivity;
import com.albetix.phone.activity.LuckyDrawDialog;
import com.albetix.phone.activity.RewardsCenterListActivity;
import com.albetix.phone.activity.X5WebViewActivity;
import com.albetix.phone.activity.YYKJActivity;
import com.albetix.phone.adapter.LiveChatAdapter2;
import com.albetix.phone.adapter.LiveIconAdapter;
import com.albetix.phone.adapter.LiveMoreButtonAdapter;
import com.albetix.phone.adapter.LiveUserAdapter;
import com.albetix.phone.bean.IconBean;
import com.albetix.phone.bean.LiveBean;
import com.albetix.phone.bean.LiveBuyGuardMsgBean;
import com.albetix.phone.bean.LiveChatBean;
import com.albetix.phone.bean.LiveDanMuBean;
import com.albetix.phone.bean.LiveEnterRoomBean;
import com.albetix.phone.bean.LiveGuardInfo;
import com.albetix.phone.bean.LiveReceiveGiftBean;
import com.albetix.phone.bean.LiveUserGiftBean;
import com.albetix.phone.bean.LuckyDrawBean;
import com.albetix.phone.bean.UserBean;
import com.albetix.phone.custom.ControlAndCommandView;
import com.albetix.phone.custom.MyFrameLayout2;
import com.albetix.phone.custom.ToyAndCommandListener;
import com.albetix.phone.dialog.AbsDialogFragment;
import com.albetix.phone.dialog.CommandToyDialog;
import com.albetix.phone.dialog.CommandType;
import com.albetix.phone.dialog.FamousCardDialogFragment;
import com.albetix.phone.dialog.FollowAnchorDialogFragment;
import com.albetix.phone.dialog.GameOrderDialogFragment;
import com.albetix.phone.dialog.LiveChargeInfoDialogFragment;
import com.albetix.phone.dialog.LiveUserDialogFragment;
import com.albetix.phone.dialog.LotteryAwardCenterDialog;
import com.albetix.phone.dialog.RankFragment;
import com.albetix.phone.dialog.SubLotteryFragment2;
import com.albetix.phone.dialog.SubLotteryFragment3;
import com.albetix.phone.dialog.SubLotteryFragment4;
import com.albetix.phone.dialog.SubLotteryFragment5;
import com.albetix.phone.dialog.SubLotteryFragment6;
import com.albetix.phone.dialog.SubLotteryFragment7;
import com.albetix.phone.dialog.SubLotteryFragment8;
import com.albetix.phone.dialog.SubLotteryFragment9;
import com.albetix.phone.dialog.SubLotteryFragmentLhc;
import com.albetix.phone.dialog.SubLotteryFragmentNiuniu;
import com.albetix.phone.dialog.SubLotteryFragmentSc;
import com.albetix.phone.dialog.WebFragment;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.http.JsonBean;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.interfaces.LifeCycleAdapter;
import com.albetix.phone.interfaces.OnItemClickListener;
import com.albetix.phone.presenter.LiveDanmuPresenter;
import com.albetix.phone.presenter.LiveEnterRoomAnimPresenter;
import com.albetix.phone.presenter.LiveGiftAnimPresenter2;
import com.albetix.phone.presenter.LiveLightAnimPresenter;
import com.albetix.phone.socket.SocketChatUtil;
import com.albetix.phone.socket.SocketClient;
import com.albetix.phone.utils.ActivityUtils;
import com.albetix.phone.utils.DialogUitl;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.L;
import com.albetix.phone.utils.NetWorkSpeedUtils;
import com.albetix.phone.utils.ScreenDimenUtil;
import com.albetix.phone.utils.StringUtil;
import com.albetix.phone.utils.TextRender;
import com.albetix.phone.utils.WordUtil;
import com.umeng.analytics.MobclickAgent;
import com.zhpan.bannerview.BannerViewPager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import pl.droidsonroids.gif.GifImageView;

public class LiveRoomViewHolder extends AbsViewHolder implements View.OnClickListener {
    /**
     * Static, so it is shared by every instance. showLotteryOpenAward adds one presenter for each
     * lottery result it animates, and clearData and release call release on each one and then
     * empty the list.
     */
    public static List<LiveGiftAnimPresenter2> arrayLotteryAnimationShows = new ArrayList<>();
    /**
     * Cache for getScreenWidth. Zero means the width has not been read yet; after the first read
     * the value stays for the life of the process.
     */
    private static int screenWidthNm = 0;
    /**
     * When true, requestTicket and requestTimeCharge send no billing request. The constructor and
     * setIsPreWatch set it, and both checks unbox it.
     */
    private Boolean mIsPreWatch;
    FragmentManager mFragmentManager;
    private ViewGroup mRoot;
    private ImageView mAvatar;
    private TextView mName;
    private TextView mID;
    private TextView mVotesName;
    public TextView mVotes;
    /**
     * Holds the last non-empty votes text that setVotes received on the anchor side, before
     * currency conversion. clearData resets it to empty.
     */
    public String tempVotes = "";
    private TextView mGuardNum;
    public View mBtnFollow;
    private View mBtnRedPack;
    private TextView mLiveTimeTextView;
    private RecyclerView mUserRecyclerView;
    private RecyclerView mChatRecyclerView;
    private MyFrameLayout2 mEnter_room_group;
    private SimpleChatView<LiveChatBean, LiveChatAdapter2> mOthersRecyclerView;
    private LiveChatAdapter2 mLiveChatAdapter;
    private LiveChatAdapter2 mLiveOthersAdapter;
    private LiveUserAdapter mLiveUserAdapter;
    private LiveLightAnimPresenter mLightAnimPresenter;
    private LiveEnterRoomAnimPresenter mLiveEnterRoomAnimPresenter;
    private LiveGiftAnimPresenter2 mLiveGiftAnimPresenter;
    private LiveDanmuPresenter mLiveDanmuPresenter;
    private LiveRoomHandler mLiveRoomHandler;
    /**
     * Interval in milliseconds given by setLiveInfo. startRefreshUserList clamps it to between
     * 10000 and 60000 before using it as the repeat delay.
     */
    protected int mUserListInterval;
    private String mLiveUid;
    private String mStream;
    /**
     * Elapsed anchor live time in milliseconds. showAnchorLiveTime adds 1000 on each tick of the
     * handler loop.
     */
    private long mAnchorLiveTime;
    private String mLiveUserName;
    private String mLiveUserPhoto;
    TextView mUserIntoMsg;
    private SocketClient mSocketClient;
    /**
     * Used by refreshUserList as a guard: once release nulls it, the refresh loop stops
     * rescheduling itself.
     */
    private HttpCallback mRefreshUserListCallback;
    /**
     * Used the same way by requestTimeCharge and requestTicket: after release sets it to null,
     * billing requests stop.
     */
    private HttpCallback mTimeChargeCallback;
    /**
     * These four animators are built in initMarqueeHandler. They slide llIcons, zhubomp_icon,
     * yykj_icon and clMore sideways into view; setIcons, setLotteryInfo and onLotterySync start
     * them.
     */
    private ObjectAnimator mLotteryShowAnimator;
    private ObjectAnimator mLotteryShowAnimator1;
    private ObjectAnimator mLotteryShowAnimator2;
    private ObjectAnimator mLotteryShowAnimator3;
    /**
     * Set to the current time in initOtherViews and not read anywhere in this class.
     */
    private long mLastSyncLotteryTime;
    long mLastSyncLiveTime;
    /**
     * Time in epoch seconds when the current lottery round ends, computed in onLotterySync.
     * setLotteryInfo and initMarqueeHandler reset it to 0.
     */
    long mLotteryFinishTime;
    /**
     * Last lottery description given to setLotteryInfo. onLotterySync, showLotteryOpenAward and
     * the lottery icon click all need it to be non-null before they act.
     */
    JSONObject mLotteryInfo;
    /**
     * Set to true when onLotterySync sees a lottery issue different from the one stored in
     * mLotteryDate.
     */
    boolean mSynced;
    private LiveGuardInfo mGuardInfo;
    private GifImageView mGifImageView;
    private SVGAImageView mSVGAImageView;
    private ImageView mLotteryLogo;
    TextView mLotteryTime;
    public BannerViewPager<IconBean> clMore;
    private View moreBgView;
    public ControlAndCommandView viewControlCommand;
    private LiveIconAdapter mLiveIconAdapter;
    private RecyclerView mRecyclerViewLiveIcon;
    public LinearLayout llIcons;
    public LinearLayout zhubomp_icon;
    public LinearLayout yykj_icon;
    private LinearLayout loChat;
    public LiveMoreButtonAdapter moreButtonAdapter;

    private TextView mRoomMarquee;

    private RelativeLayout mLotteryLayout;
    private TextView mRankLayout;
    private TextView tvInternetSpeed;
    private TextView tvInternetDelay;
    private View customUrl;
    /**
     * Value of the sealingTim field from the last matching lottery sync. setLotteryInfo resets it
     * to 0.
     */
    long mSealingTime;
    /**
     * Last lottery issue seen. initMarqueeHandler starts it as an empty string; a null value or
     * "0" makes onLotterySync return early, and showLotteryOpenAward compares result issues
     * against it.
     */
    String mLotteryDate;

    GameOrderDialogFragment mOrderFragment;
    private LiveChargeInfoDialogFragment chargeInfoDialogFragment;
    private FollowAnchorDialogFragment followAnchorDialogFragment;
    private CommandToyDialog commandDialog;
    private CommandToyDialog toyDialog;
    /**
     * Set by setLiveInfo. It picks which activity's fragment manager the rank dialog uses, and
     * setShowBarrage does nothing while it is false.
     */
    private boolean mUserClient;
    private RelativeLayout mTop;
    private RelativeLayout mTaskLayout;
    Handler marqueeHandler;
    private float with = 0;

    int dyState = 0;

    /**
     * fullTop is true while the upper list is stretched to 340dp and the lower list is hidden.
     * fullBottom is true while the upper list is shrunk to 0 so the lower list has the space.
     * Handler messages 1 and 2 clear them.
     */
    private boolean fullTop = false, fullBottom = false;
    /**
     * Restores the chat layout on the main looper: message 1 undoes a fullTop expansion and
     * message 2 undoes a fullBottom collapse. The touch listeners post these with a 3000 ms delay
     * and remove all pending messages on every new touch, so a restore runs 3 s after the last
     * finger lift.
     */
    private Handler mChatSizeHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (fullTop) {
                        mOthersRecyclerView.setVisibility(View.VISIBLE);
                        fullTop = false;
                        // With more than three messages, the list animates from its current height
                        // to 60% of 340dp, capped at the measured content height. For example, at
                        // density 3 the target is 1020 * 6 / 10 = 612 px; if all rows together
                        // measure 480 px, the target becomes 480.
                        if (mLiveChatAdapter.getItemCount() > 3) {
                            int height = DpUtil.dp2px(340) * 6 / 10;
                            // getChatRecyclerViewHeight returns 0 for an empty adapter. A zero
                            // result is ignored so that the last known content height stays in
                            // use.
                            int vsh = getChatRecyclerViewHeight(loChat.getMeasuredWidth());
                            if (vsh != 0) {
                                computeVerticalScrollRangeHeight = vsh;
                            }
                            if (height > computeVerticalScrollRangeHeight) {
                                height = computeVerticalScrollRangeHeight;
                            }

                            // Scrolls to the last row before the height changes, so the newest
                            // message stays in view while the list shrinks.
                            mChatRecyclerView.scrollToPosition(mLiveChatAdapter.getItemCount() - 1);
                            mOthersRecyclerView.setVisibility(View.VISIBLE);
                            ValueAnimator valueAnimator = ValueAnimator.ofInt(mChatRecyclerView.getMeasuredHeight(), height).setDuration(200);
                            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @SuppressLint("HandlerLeak")
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    if (mChatRecyclerView == null) {
                                        return;
                                    }
                                    // Reads the animated value on every frame and writes it into
                                    // the existing layout params; the height is applied by calling
                                    // setLayoutParams again.
                                    int mValue = (int) animation.getAnimatedValue();
                                    ViewGroup.LayoutParams layoutParams = mChatRecyclerView.getLayoutParams();
                                    if (layoutParams == null) return;
                                    layoutParams.height = mValue;
                                    mChatRecyclerView.setLayoutParams(layoutParams);
                                }
                            });
                            valueAnimator.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    if (mChatRecyclerView == null) {
                                        return;
                                    }
                                    mChatRecyclerView.scrollToPosition(mLiveChatAdapter.getItemCount() - 1);
                                    // Shows the lower list's new-message indicator again, which
                                    // the expansion hid, and moves that list to its end.
                                    mOthersRecyclerView.mSimpleChatManager.setHidenNewMessageView(false);
                                    mOthersRecyclerView.runToBottom();
                                }
                            });
                            valueAnimator.start();

                        } else {
                            // With three or fewer messages, the list animates up to the measured
                            // content height and then returns to WRAP_CONTENT.
                            mOthersRecyclerView.setVisibility(View.VISIBLE);
                            int vsh = getChatRecyclerViewHeight(loChat.getMeasuredWidth());
                            if (vsh != 0) {
                                computeVerticalScrollRangeHeight = vsh;
                            }
                            ValueAnimator valueAnimator = ValueAnimator.ofInt(computeVerticalScrollRangeHeight).setDuration(200);
                            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    if (mChatRecyclerView == null) return;
                                    ViewGroup.LayoutParams layoutParams = mChatRecyclerView.getLayoutParams();
                                    layoutParams.height = (int) animation.getAnimatedValue();
                                    mChatRecyclerView.setLayoutParams(layoutParams);
                                }
                            });

                            valueAnimator.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    if (mChatRecyclerView == null) return;
                                    ViewGroup.LayoutParams layoutParams = mChatRecyclerView.getLayoutParams();
                                    // Switching back to WRAP_CONTENT at the end lets later
                                    // messages grow the list, instead of leaving it fixed at the
                                    // last animated pixel height.
                                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                    mChatRecyclerView.setLayoutParams(layoutParams);
                                    mChatRecyclerView.scrollToPosition(mLiveChatAdapter.getItemCount() - 1);
                                    mOthersRecyclerView.mSimpleChatManager.setHidenNewMessageView(false);
                                    mOthersRecyclerView.runToBottom();
                                }
                            });
                            valueAnimator.start();
                        }
                    }
                    break;
                case 2:
                    // Undoes the collapse that a drag on the lower list started. fullBottom is
                    // cleared first, so a second message 2 skips straight to the scroll steps at
                    // the end.
                    if (fullBottom) {
                        fullBottom = false;
                        //底部收缩开始
                        if (mLiveChatAdapter.getItemCount() <= 3) {
                            int vsh = getChatRecyclerViewHeight(loChat.getMeasuredWidth());
                            if (vsh != 0) {
                                computeVerticalScrollRangeHeight = vsh;
                            }
                            ValueAnimator anim = ValueAnimator.ofInt(computeVerticalScrollRangeHeight);
                            anim.setDuration(200);
                            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    if (mChatRecyclerView == null) return;
                                    int mHeight = (int) animation.getAnimatedValue();
                                    ViewGroup.LayoutParams layoutParams = mChatRecyclerView.getLayoutParams();
                                    layoutParams.height = mHeight;
                                    mChatRecyclerView.setLayoutParams(layoutParams);
                                }
                            });
                            anim.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    if (mChatRecyclerView == null) return;
                                    ViewGroup.LayoutParams layoutParams = mChatRecyclerView.getLayoutParams();
                                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                    mChatRecyclerView.setLayoutParams(layoutParams);
                                    mChatRecyclerView.scrollToPosition(mLiveChatAdapter.getItemCount() - 1);
                                    mOthersRecyclerView.mSimpleChatManager.setHidenNewMessageView(false);
                                    mOthersRecyclerView.runToBottom();
                                }
                            });
                            anim.start();
                        } else {
                            //mOthersRecyclerView接近末尾时显示新消息点
                            mChatRecyclerView.scrollToPosition(mLiveChatAdapter.getItemCount() - 1);
                            // The cap here comes from loChatHeight, not from a fixed 340dp. It
                            // starts at 340dp, becomes 280dp after hiddenThumbnail(true), and the
                            // compact panel height after hiddenThumbnail(false).
                            int height = loChatHeight * 6 / 10;
                            int vsh = getChatRecyclerViewHeight(loChat.getMeasuredWidth());
                            if (vsh != 0) {
                                computeVerticalScrollRangeHeight = vsh;
                            }
                            if (height > computeVerticalScrollRangeHeight) {
                                height = computeVerticalScrollRangeHeight;
                            }
                            ValueAnimator va = ValueAnimator.ofInt(mChatRecyclerView.getMeasuredHeight(), height).setDuration(200);
                            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    if (mChatRecyclerView == null) return;
                                    int currentValue = (int) animation.getAnimatedValue();
                                    ViewGroup.LayoutParams params = mChatRecyclerView.getLayoutParams();
                                    params.height = currentValue;
                                    mChatRecyclerView.setLayoutParams(params);
                                }
                            });
                            va.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    if (mChatRecyclerView == null) {
                                        return;
                                    }
                                    mChatRecyclerView.scrollToPosition(mLiveChatAdapter.getItemCount() - 1);
                                    mOthersRecyclerView.mSimpleChatManager.setHidenNewMessageView(false);
                                    mOthersRecyclerView.runToBottom();
                                }
                            });
                            va.start();
                        }
                        //底部收缩结束
                    }
                    //其他情况 显示新消息点
                    mChatRecyclerView.scrollToPosition(mLiveChatAdapter.getItemCount() - 1);
                    mOthersRecyclerView.mSimpleChatManager.setHidenNewMessageView(false);
                    mOthersRecyclerView.runToBottom();
                    break;
            }
        }
    };


    /**
     * Each icon view built in setIcons gets an instance of this class. It reads the IconBean
     * stored in the view's tag and passes it to onClickForward. The constructor is private, so
     * only this class creates instances.
     */
    public class clickListener implements View.OnClickListener {

        private clickListener() {
        }

        @Override
        public void onClick(View v) {
            IconBean bean = (IconBean) v.getTag();
            onClickForward(bean);
        }
    }

    /**
     * Fallback used when initBasicViews runs out of memory. It looks up only the root, the chat
     * container, the entry-message text and the fragment manager, so other view fields can stay
     * null.
     */
    private void initMinimalViews() {
        mRoot = (ViewGroup) findViewById(R.id.root);
        mEnter_room_group = (MyFrameLayout2) findViewById(R.id.enter_room_group);
        loChat = (LinearLayout) findViewById(R.id.loChat);
        mUserIntoMsg = (TextView) findViewById(R.id.user_into_msg);
        if (mContext instanceof LiveAudienceActivity) {
            mFragmentManager = ((LiveAudienceActivity) mContext).getSupportFragmentManager();
        } else if (mContext instanceof LiveAnchorActivity) {
            mFragmentManager = ((LiveAnchorActivity) mContext).getSupportFragmentManager();
        }
    }


    /**
     * h is the keyboard height and is 0 when the keyboard hides. While the keyboard is shown, the
     * root moves up by h and the more-banner is hidden. On the audience side, if any of the
     * lottery fragments is attached, the root is left in place.
     */
    public void onKeyBoardChanged(int last, int h) {
        // A negative height is ignored while LiveActivity.kbup already records that the keyboard
        // is up.
        if (h < 0 && LiveActivity.kbup) {
            return;
        }
        if (mRoot == null) {
            return;
        }
        // When the keyboard closes, each lottery fragment that is found gets its root view made
        // visible again.
        if (h == 0) {
            if (mContext instanceof LiveAudienceActivity) {
                AbsDialogFragment dialogFragment2 = (SubLotteryFragment2) mFragmentManager.findFragmentByTag("SubLotteryFragment");
                if (dialogFragment2 != null)
                    dialogFragment2.mRootView.setVisibility(View.VISIBLE);
                AbsDialogFragment dialogFragment3 = (SubLotteryFragment3) mFragmentManager.findFragmentByTag("SubLotteryFragment3");
                if (dialogFragment3 != null)
                    dialogFragment3.mRootView.setVisibility(View.VISIBLE);
                AbsDialogFragment dialogFragment4 = (SubLotteryFragment4) mFragmentManager.findFragmentByTag("SubLotteryFragment4");
                if (dialogFragment4 != null)
                    dialogFragment4.mRootView.setVisibility(View.VISIBLE);
                AbsDialogFragment dialogFragment5 = (SubLotteryFragment5) mFragmentManager.findFragmentByTag("SubLotteryFragment5");
                if (dialogFragment5 != null)
                    dialogFragment5.mRootView.setVisibility(View.VISIBLE);
                AbsDialogFragment dialogFragment6 = (SubLotteryFragment6) mFragmentManager.findFragmentByTag("SubLotteryFragment6");
                if (dialogFragment6 != null)
                    dialogFragment6.mRootView.setVisibility(View.VISIBLE);
                AbsDialogFragment dialogFragment7 = (SubLotteryFragment7) mFragmentManager.findFragmentByTag("SubLotteryFragment7");
                if (dialogFragment7 != null)
                    dialogFragment7.mRootView.setVisibility(View.VISIBLE);
                AbsDialogFragment dialogFragment8 = (SubLotteryFragment8) mFragmentManager.findFragmentByTag("SubLotteryFragment8");
                if (dialogFragment8 != null)
                    dialogFragment8.mRootView.setVisibility(View.VISIBLE);
                AbsDialogFragment dialogFragment9 = (SubLotteryFragment9) mFragmentManager.findFragmentByTag("SubLotteryFragment9");
                if (dialogFragment9 != null)
                    dialogFragment9.mRootView.setVisibility(View.VISIBLE);
                AbsDialogFragment dialogFragmentlhc = (SubLotteryFragmentLhc) mFragmentManager.findFragmentByTag("SubLotteryFragmentLhc");
                if (dialogFragmentlhc != null)
                    dialogFragmentlhc.mRootView.setVisibility(View.VISIBLE);
                AbsDialogFragment dialogFragmentNiuniu = (SubLotteryFragmentNiuniu) mFragmentManager.findFragmentByTag("SubLotteryFragmentNiuniu");
                if (dialogFragmentNiuniu != null)
                    dialogFragmentNiuniu.mRootView.setVisibility(View.VISIBLE);
                AbsDialogFragment dialogFragmentSc = (SubLotteryFragmentSc) mFragmentManager.findFragmentByTag("SubLotteryFragmentSc");
                if (dialogFragmentSc != null)
                    dialogFragmentSc.mRootView.setVisibility(View.VISIBLE);
                // The single | operators evaluate every test. flag is true when at least one
                // lottery fragment is attached; in that case the method returns before kbup is
                // cleared and before the root's translation is reset.
                boolean flag = dialogFragment2 != null
                        | dialogFragment3 != null
                        | dialogFragment4 != null
                        | dialogFragment5 != null
                        | dialogFragment6 != null
                        | dialogFragment7 != null | dialogFragment8 != null | dialogFragment9 != null | dialogFragmentlhc != null | dialogFragmentSc != null || dialogFragmentNiuniu != null;
                if (flag) {
                    return;
                }
                LiveActivity.kbup = false;
                mRoot.setTranslationY(0f);
                clMore.setVisibility(View.VISIBLE);

            } else {
                // On the anchor side there are no lottery fragments to check, so closing the
                // keyboard always resets the flag, the translation and the banner.
                LiveActivity.kbup = false;

                mRoot.setTranslationY(0f);
                clMore.setVisibility(View.VISIBLE);
            }
        } else {
            if (mContext instanceof LiveAudienceActivity) {
                SubLotteryFragment2 dialogFragment2 = (SubLotteryFragment2) mFragmentManager.findFragmentByTag("SubLotteryFragment");
                SubLotteryFragment3 dialogFragment3 = (SubLotteryFragment3) mFragmentManager.findFragmentByTag("SubLotteryFragment3");
                SubLotteryFragment4 dialogFragment4 = (SubLotteryFragment4) mFragmentManager.findFragmentByTag("SubLotteryFragment4");
                SubLotteryFragment5 dialogFragment5 = (SubLotteryFragment5) mFragmentManager.findFragmentByTag("SubLotteryFragment5");
                SubLotteryFragment6 dialogFragment6 = (SubLotteryFragment6) mFragmentManager.findFragmentByTag("SubLotteryFragment6");
                SubLotteryFragment7 dialogFragment7 = (SubLotteryFragment7) mFragmentManager.findFragmentByTag("SubLotteryFragment7");
                SubLotteryFragment8 dialogFragment8 = (SubLotteryFragment8) mFragmentManager.findFragmentByTag("SubLotteryFragment8");
                SubLotteryFragment9 dialogFragment9 = (SubLotteryFragment9) mFragmentManager.findFragmentByTag("SubLotteryFragment9");

                SubLotteryFragmentLhc dialogFragmentLhc = (SubLotteryFragmentLhc) mFragmentManager.findFragmentByTag("SubLotteryFragmentLhc");

                SubLotteryFragmentNiuniu dialogFragmentNiuniu = (SubLotteryFragmentNiuniu) mFragmentManager.findFragmentByTag("SubLotteryFragmentNiuniu");

                SubLotteryFragmentSc dialogFragmentSc = (SubLotteryFragmentSc) mFragmentManager.findFragmentByTag("SubLotteryFragmentSc");
                // kbup is set and the banner is hidden even when a lottery fragment is open; only
                // the move of the root is skipped.
                LiveActivity.kbup = true;
                clMore.setVisibility(View.GONE);
                boolean flag = dialogFragment2 != null
                        | dialogFragment3 != null
                        | dialogFragment4 != null
                        | dialogFragment5 != null
                        | dialogFragment6 != null
                        | dialogFragment7 != null | dialogFragment8 != null | dialogFragment9 != null | dialogFragmentLhc != null | dialogFragmentNiuniu != null | dialogFragmentSc != null;

                if (flag) {
                    return;
                }
                // For example, a keyboard 800 px tall sets the root's translationY to -800, which
                // moves the chat input up by the same amount.
                mRoot.setTranslationY(-h);
            } else {
                LiveActivity.kbup = true;
                mRoot.setTranslationY(-h);
                clMore.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns the vertical offset that onKeyBoardChanged or setRootY last gave the root.
     */
    public float getRootY() {
        return mRoot.getTranslationY();
    }

    public void setRootY(float y) {
        mRoot.setTranslationY(y);
    }


    /**
     * Only stores the gift views and the pre-watch flag; the views are looked up in init. If an
     * OutOfMemoryError occurs, the same assignments are repeated after 100 ms, and any exception
     * from that retry is swallowed.
     */
    public LiveRoomViewHolder(Context context, ViewGroup parentView, GifImageView gifView, SVGAImageView svgaImageView, boolean isPreWatch) {
        super(context, parentView);
        try {
            mGifImageView = gifView;
            mSVGAImageView = svgaImageView;
            mIsPreWatch = isPreWatch;
        } catch (OutOfMemoryError error) {
            try {
                Thread.sleep(100);
                mGifImageView = gifView;
                mSVGAImageView = svgaImageView;
                mIsPreWatch = isPreWatch;
            } catch (Exception ex) {
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_live_room;
    }

    @Override
    public int getFallbackLayoutId() {
        return 0;
    }

    public ViewGroup getInnerContainer() {
        return (ViewGroup) findViewById(R.id.inner_container);
    }

    /**
     * Records the screen width in pixels and looks up the views. The cast means mContext must be
     * an Activity. On OutOfMemoryError it requests a garbage collection, waits 200 ms, tries
     * initBasicViews once more and swallows any exception.
     */
    @Override
    public void init() {
        try {
            WindowManager wm = ((Activity) mContext).getWindowManager();
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            width = outMetrics.widthPixels;
            // 基础View初始化
            initBasicViews();
        } catch (OutOfMemoryError error) {
            System.gc();
            try {
                Thread.sleep(200);
                initBasicViews();
            } catch (Exception ex) {
            }
        }
    }

    /**
     * 初始化一些用户基本信息等显示的View
     */
    private void initBasicViews() {
        try {
            mRoot = (ViewGroup) findViewById(R.id.root);
            mAvatar = (ImageView) findViewById(R.id.avatar);
            mName = (TextView) findViewById(R.id.name);
            mID = (TextView) findViewById(R.id.id_val);
            mBtnFollow = findViewById(R.id.btn_follow);
            mVotesName = (TextView) findViewById(R.id.votes_name);
            mVotes = (TextView) findViewById(R.id.votes);
            mGuardNum = (TextView) findViewById(R.id.guard_num);
            mTop = (RelativeLayout) findViewById(R.id.group_1);
            initChatViews();
            initIconAndControlViews();

            initUserListViews();
            initOtherViews();
        } catch (OutOfMemoryError error) {
            System.gc();
            try {
                Thread.sleep(100);
                initMinimalViews();
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Screen width in pixels, recorded by init.
     */
    private int width = 0;

    /**
     * Looks up the chat containers and places the header below the status bar.
     */
    private void initChatViews() {
        mEnter_room_group = (MyFrameLayout2) findViewById(R.id.enter_room_group);
        loChat = (LinearLayout) findViewById(R.id.loChat);
        // The header's top margin is the status bar height plus 5 px; for example, a 72 px status
        // bar gives a margin of 77 px.
        int topHeight = ScreenDimenUtil.getInstance().getStatusBarHeight();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTop.getLayoutParams();
        params.setMargins(0, topHeight + 5, 0, 0);
        mTop.setLayoutParams(params);
        // TOPBOTTOM is the status bar height plus 40dp. hiddenThumbnail subtracts it when it sizes
        // the compact chat panel.
        TOPBOTTOM = ScreenDimenUtil.getInstance().getStatusBarHeight() + DpUtil.dp2px(40);
    }

    /**
     * Messages of types 0, 11, 2, 5 and 12 go to the upper list, mLiveChatAdapter; every other
     * type is passed to the lower SimpleChatView. While neither fullTop nor fullBottom is set, an
     * upper list with more than three rows is resized to 60% of the container, or to WRAP_CONTENT
     * if its content is shorter.
     */
    public void insertChat(LiveChatBean bean) {
        //这些类型的消息放到上面的聊天列表
        if (bean.getType() == 0 | bean.getType() == 11
                | bean.getType() == 2 | bean.getType() == 5
                | bean.getType() == 12
        ) {
            mLiveChatAdapter.addItem(bean);
            if (!(fullTop | fullBottom)) {
                if (mLiveChatAdapter.getItemCount() > 3) {
                    //当消息较多（多于3条）时，逐条添加消息时，改变mChatRecyclerVeiew的高度
                    ViewGroup.LayoutParams layoutParams = mChatRecyclerView.getLayoutParams();
                    // For example, if loChat measures 900 px the cap is 540 px; if all rows
                    // together measure 400 px, the list uses WRAP_CONTENT.
                    // getChatRecyclerViewHeight creates and binds every row on each call, so the
                    // cost grows with the message count.
                    int height = loChat.getMeasuredHeight() * 6 / 10;
                    int vsh = getChatRecyclerViewHeight(loChat.getMeasuredWidth());
                    if (vsh != 0) {
                        computeVerticalScrollRangeHeight = vsh;
                    }
                    if (height > computeVerticalScrollRangeHeight) {
                        height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    }
                    layoutParams.height = height;
                    mChatRecyclerView.setLayoutParams(layoutParams);
                }
            }
            //未展开或收起时滚动到末尾
            if (!fullTop && !fullBottom) {
                // While a list is expanded or collapsed by touch, new messages do not move the
                // scroll position; mChatSizeHandler scrolls when it restores the layout.
                mChatRecyclerView.scrollToPosition(mLiveChatAdapter.getItemCount() - 1);
            }
        } else {
            //其他情况直接加入下
            mOthersRecyclerView.sendSingleMsg(bean);
        }

    }

    public void chatScrollToBottom() {
    }

    /**
     * Looks up the icon rows and sets up the more-banner. The banner turns pages every 5000 ms
     * with a 500 ms scroll, and both indicator colours are transparent. Any exception during the
     * banner setup is swallowed.
     */
    private void initIconAndControlViews() {
        llIcons = (LinearLayout) findViewById(R.id.ll_icons);
        clMore = (BannerViewPager) findViewById(R.id.cl_more);
        try {
            clMore.setIndicatorSlideMode(4)
                    .setIndicatorSliderColor(mContext.getResources().getColor(R.color.transparent), mContext.getResources().getColor(R.color.transparent))
                    .setOnPageClickListener(new BannerViewPager.OnPageClickListener() {
                        @Override
                        public void onPageClick(View view, int position) {
                            // Banner positions index into listViewsForMore. A position outside
                            // that list is ignored.
                            if (listViewsForMore == null || position >= listViewsForMore.size())
                                return;
                            IconBean bean = listViewsForMore.get(position);
                            // Items without a jump_url go through onClickForward. Items with one
                            // are opened by the scheme helper, using the item's name as the title.
                            if (TextUtils.isEmpty(bean.getJump_url())) {
                                onClickForward(bean);
                            } else {
                                ActivityUtils.startIntentFromScheme(mContext, 0, bean.getJump_url(), bean.getName());
                            }
                        }
                    })
                    .setAdapter(new LiveMoreButtonAdapter())
                    .setInterval(5000)
                    .setScrollDuration(500)
                    .setPageStyle(0)
                    .setPageTransformer(new ForegroundToBackgroundTransformer());
        } catch (Exception e) {
        }
        zhubomp_icon = (LinearLayout) findViewById(R.id.zhubomp_icon);
        yykj_icon = (LinearLayout) findViewById(R.id.yykj_icon);
        viewControlCommand = (ControlAndCommandView) findViewById(R.id.view_control_command);
        // The toy and command buttons of the control view open the same dialogs as the toy and
        // command icons.
        viewControlCommand.setListener(new ToyAndCommandListener() {
            @Override
            public void showToy() {
                showToyDialog();
            }

            @Override
            public void showCommand() {
                showCommandDialog();
            }

        });
        mLiveIconAdapter = new LiveIconAdapter(mContext);
        mLiveIconAdapter.setOnItemClickListener(new OnItemClickListener<IconBean>() {
            @Override
            public void onItemClick(IconBean bean, int position) {

            }
        });
    }

    /**
     * Sets up most of the room apart from the header: the width correction, the announcement
     * marquee, the rank button, the slide-in animators, both chat lists with their touch and click
     * handling, the header click listeners, lifecycle cleanup, the animation presenters, the
     * handler loops and the HTTP callbacks.
     */
    private void initMarqueeHandler() {
        try {
            marqueeHandler = new Handler();
            // After 1000 ms the root's width is set to the screen width. This happens only if the
            // root's layout direction has been resolved by then; otherwise the step is skipped and
            // not retried.
            marqueeHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mRoot == null) {
                        return;
                    }
                    if (mRoot.isLayoutDirectionResolved()) {
                        mRoot.getLayoutParams().width = ScreenDimenUtil.getInstance().getScreenWdith();
                        mRoot.requestLayout();
                    }
                }
            }, 1000);
        } catch (Exception e) {
        }


        mRoomMarquee = (TextView) findViewById(R.id.room_marquee);
        String adText = AppConfig.getInstance().getLiveAdText();

        // A null or empty announcement hides the marquee, and no click listener is attached to it.
        if (adText == null || "".equals(adText)) {
            mRoomMarquee.setVisibility(View.GONE);
        } else {
            mRoomMarquee.setText(adText);
            mRoomMarquee.setOnClickListener(v -> {
                String adUrl = AppConfig.getInstance().getLiveAdUrl();
                // Links using the customer-service scheme go to the scheme helper. Any other
                // non-empty link opens in a WebFragment, on the audience side only. The analytics
                // event is recorded on every tap, including taps that open nothing.
                if (adUrl.contains("customer-service://")) {
                    ActivityUtils.startIntentFromScheme(mContext, 0, adUrl, "");
                } else if (!adUrl.equals("")) {
                    WebFragment fragment = new WebFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("web_url", adUrl);
                    bundle.putBoolean("web_LanguageSupportDisable", true);
                    fragment.setArguments(bundle);
                    if (mContext instanceof LiveAudienceActivity) {
                        FragmentManager manager = ((LiveAudienceActivity) mContext).getSupportFragmentManager();
                        fragment.show(manager, "WebFragment");
                    }
                }
                MobclickAgent.onEvent(mContext, "live_room_menue_click", new HashMap<String, String>() {{
                    put("menue_name", "公告");
                }});
            });
        }
        mLotteryLayout = (RelativeLayout) findViewById(R.id.lottery_info);
        mRankLayout = (TextView) findViewById(R.id.rank_info);
        tvInternetSpeed = (TextView) findViewById(R.id.tvInternetSpeed);
        tvInternetDelay = (TextView) findViewById(R.id.tvInternetDelay);

        // Passes the room identity, the anchor's name and photo, and the guard info to
        // RankFragment. A failed cast to the wrong activity type is caught, and then no dialog
        // appears.
        mRankLayout.setOnClickListener(v -> {
            MobclickAgent.onEvent(mContext, "live_room_menue_click", new HashMap<String, String>() {{
                put("menue_name", "排行榜");
            }});
            RankFragment rankFragment = new RankFragment();
            rankFragment.setGuardInfo(mGuardInfo);
            Bundle bundle = new Bundle();
            bundle.putString("liveUid", mLiveUid);
            bundle.putString("liveStream", mStream);
            bundle.putString("liveUserName", mLiveUserName);
            bundle.putString("liveUserPhoto", mLiveUserPhoto);
            bundle.putBoolean("isUserClient", mUserClient);
            rankFragment.setArguments(bundle);
            try {
                if (mUserClient) {
                    rankFragment.show(((LiveAudienceActivity) mContext).getSupportFragmentManager(), "RankFragment");
                } else {
                    rankFragment.show(((LiveAnchorActivity) mContext).getSupportFragmentManager(), "RankFragment");

                }

            } catch (Exception e) {
            }
        });

        // Resets the lottery state. mShowed set to false lets the first matching setLotteryInfo or
        // onLotterySync play the slide-in animation again.
        mLotteryFinishTime = 0;
        mSealingTime = 0;
        mLotteryDate = "";
        mShowed = false;
        // Each animator moves translationX from 100dp to -10dp over 1 s at constant speed. At
        // density 3 that is 300 px to -30 px: the row starts off to the right and stops 10dp left
        // of its layout position.
        mLotteryShowAnimator = ObjectAnimator.ofFloat(llIcons, "translationX",
                DpUtil.dp2px(100), DpUtil.dp2px(-10));
        mLotteryShowAnimator.setDuration(1000);
        mLotteryShowAnimator.setInterpolator(new LinearInterpolator());

        mLotteryShowAnimator1 = ObjectAnimator.ofFloat(zhubomp_icon, "translationX",
                DpUtil.dp2px(100), DpUtil.dp2px(-10));
        mLotteryShowAnimator1.setDuration(1000);
        mLotteryShowAnimator1.setInterpolator(new LinearInterpolator());

        mLotteryShowAnimator2 = ObjectAnimator.ofFloat(yykj_icon, "translationX",
                DpUtil.dp2px(100), DpUtil.dp2px(-10));
        mLotteryShowAnimator2.setDuration(1000);
        mLotteryShowAnimator2.setInterpolator(new LinearInterpolator());

        mLotteryShowAnimator3 = ObjectAnimator.ofFloat(clMore, "translationX",
                DpUtil.dp2px(100), DpUtil.dp2px(-10));
        mLotteryShowAnimator3.setDuration(1000);
        mLotteryShowAnimator3.setInterpolator(new LinearInterpolator());
        mChatRecyclerView = (RecyclerView) findViewById(R.id.chat_recyclerView);
        mChatRecyclerView.addItemDecoration(new ChatDecoration(DpUtil.dp2px(3)));
        mChatRecyclerView.setHasFixedSize(true);
        mChatRecyclerView.setNestedScrollingEnabled(false);
        // stackFromEnd lays out rows from the bottom, so a short list sits against the lower edge
        // and new rows appear there.
        layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setStackFromEnd(true);
        mChatRecyclerView.setLayoutManager(layoutManager);
        mLiveChatAdapter = new LiveChatAdapter2(mContext);
        mChatRecyclerView.setAdapter(mLiveChatAdapter);
        // Touch handling for the upper list. Finger down cancels any pending restore. A vertical
        // move of more than 8 px, with more than three messages, stretches the list to 340dp and
        // hides the lower list when the animation ends. Finger up schedules restore message 1
        // after 3 s. Returning false lets the RecyclerView scroll as usual.
        mChatRecyclerView.setOnTouchListener(new View.OnTouchListener() {

            float posX, posY, curPosX, curPosY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //手指按下时的坐标
                        posX = event.getX();
                        posY = event.getY();
                        dyState = 0;
                        //取消待执行的高度恢复
                        mChatSizeHandler.removeCallbacksAndMessages(null);
                        break;
                    case MotionEvent.ACTION_UP:
                        //寄一个滚动事件
                        mChatSizeHandler.sendEmptyMessageDelayed(1, 3000);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        //当前坐标
                        curPosX = event.getX();
                        curPosY = event.getY();
                        if ((Math.abs(curPosY - posY) > 8)) {
                            if (!fullTop && mLiveChatAdapter.getItemCount() > 3) {
                                fullTop = true;
                                int height = DpUtil.dp2px(340);
                                ValueAnimator anim = ValueAnimator.ofInt(mChatRecyclerView.getMeasuredHeight(), height).setDuration(200);
                                anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator animation) {
                                        int currentvalue = (int) animation.getAnimatedValue();
                                        // Each animation frame installs new LinearLayout params
                                        // whose width is MATCH_PARENT, replacing whatever params
                                        // the list had before.
                                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                        layoutParams.height = currentvalue;
                                        //设置layoutParams的宽高 实现动态伸缩效果
                                        mChatRecyclerView.setLayoutParams(layoutParams);
                                    }
                                });
                                anim.addListener(new AnimatorListenerAdapter() {

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        mOthersRecyclerView.setVisibility(View.GONE);
                                    }
                                });
                                anim.start();
                                // Hides the lower list's new-message indicator while the upper
                                // list is stretched; message 1 shows it again.
                                mOthersRecyclerView.mSimpleChatManager.setHidenNewMessageView(true);
                            }
                        }
                        // Every move also cancels pending restores, so a drag that is still going
                        // on when the 3 s delay would end keeps the expansion.
                        mChatSizeHandler.removeCallbacksAndMessages(null);
                        break;
                }

                return false;
            }
        });
        mLiveChatAdapter.setOnItemClickListener(new OnItemClickListener<LiveChatBean>() {
            @Override
            public void onItemClick(LiveChatBean bean, int position) {
                showUserDialog(bean.getId());
            }
        });
        // The lower list gets its own adapter and a buffer time of 50, set through
        // SimpleChatView's builder-style calls.
        mOthersRecyclerView = (SimpleChatView) findViewById(R.id.others_recyclerView);
        mOthersRecyclerView.setHasFixedSize(true);
        mOthersRecyclerView.setNestedScrollingEnabled(false);
        mLiveOthersAdapter = new LiveChatAdapter2(mContext);
        mOthersRecyclerView.setAdapter(mLiveOthersAdapter).setBufferTime(50).setUp();
        mOthersRecyclerView.mSimpleChatManager.setOnNewsClickListener(new SimpleChatManager.OnNewsClickListener() {
            @Override
            public void onNewsClick() {
                // Tapping the new-message badge posts message 2 at once, which restores the upper
                // list and scrolls both lists to their ends.
                mChatSizeHandler.sendEmptyMessage(2);
            }
        });

        // isToLast records whether the last scroll step went downward (dy > 0). When scrolling
        // stops with the last row fully visible and that flag set, message 2 is posted. This check
        // is skipped while fullTop is set.
        mOthersRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            boolean isToLast = false;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (fullTop) return;
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        manager.findLastCompletelyVisibleItemPosition() == manager.getItemCount() - 1) {
                    //滚到了底部，找到底部后滚动标志位有效
                    if (isToLast) {
                        mChatSizeHandler.sendEmptyMessage(2);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    isToLast = true;
                } else {
                    isToLast = false;
                }
            }
        });
        // Touch handling for the lower list. A vertical move of more than 8 px, while the upper
        // list has messages, shrinks the upper list to 0 and sets fullBottom. Every finger lift
        // schedules message 2 after 3 s.
        mOthersRecyclerView.setOnTouchListener(new View.OnTouchListener() {

            float posX, posY, curPosX, curPosY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //手指按下时的坐标
                        posX = event.getX();
                        posY = event.getY();
                        mChatSizeHandler.removeCallbacksAndMessages(null);
                        break;
                    case MotionEvent.ACTION_UP:
                        // An upward swipe longer than 8 px, while the upper list is collapsed and
                        // the lower list shows one of its last three rows, restores the layout at
                        // once. For example, with 50 rows a last visible position of 48 is greater
                        // than 47 and triggers the restore.
                        if (curPosY - posY < 0) { //上滑
                            if ((Math.abs(curPosY - posY) > 8)) {
                                if (fullBottom) {
                                    LinearLayoutManager layoutManager = (LinearLayoutManager) mOthersRecyclerView.getLayoutManager();
                                    int lastPosition = layoutManager.findLastVisibleItemPosition();
                                    if (lastPosition > mLiveOthersAdapter.getItemCount() - 3) {
                                        mChatSizeHandler.sendEmptyMessage(2);
                                    }
                                }
                            }
                        }
                        mChatSizeHandler.sendEmptyMessageDelayed(2, 3000);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        //当前坐标
                        curPosX = event.getX();
                        curPosY = event.getY();
                        // The emptiness test uses the upper list's adapter, so a drag here does
                        // nothing while the upper list has no messages.
                        if (!fullBottom && (Math.abs(curPosY - posY) > 8) && mLiveChatAdapter.getItemCount() != 0) {
                            fullBottom = true;
                            ValueAnimator anim = ValueAnimator.ofInt(mChatRecyclerView.getMeasuredHeight(), DpUtil.dp2px(0));
                            anim.setDuration(200);
                            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    int currentvalue = (int) animation.getAnimatedValue();
                                    ViewGroup.LayoutParams paramsss = mChatRecyclerView.getLayoutParams();
                                    paramsss.height = currentvalue;
                                    mChatRecyclerView.setLayoutParams(paramsss);
                                }
                            });
                            anim.start();
                        }
                        mChatSizeHandler.removeCallbacksAndMessages(null);
                        break;
                }
                return false;
            }
        });
        // Types 6 and 10 are game messages; the anchor side ignores them. On the audience side
        // they open the game given by the message's platform and kind, then dismiss any open
        // lottery fragment. Type 8 opens either the slot fragment or the order details, and every
        // other type opens the sender's user card.
        mLiveOthersAdapter.setOnItemClickListener(new OnItemClickListener<LiveChatBean>() {
            @Override
            public void onItemClick(LiveChatBean bean, int position) {
                boolean type1 = bean.getType() == 6;
                boolean type2 = bean.getType() == 10;
                boolean off = type1 | type2;
                if (off) {
                    if ((mContext instanceof LiveAnchorActivity)) {
                        return;
                    }
                    String gamePlat = bean.getKyGameMsg().getString("gamePlat");
                    String gameKindID = bean.getKyGameMsg().getString("gameKindID");
                    // Type 10 messages take the game platform and kind from platGameMsg instead of
                    // kyGameMsg.
                    if (bean.getType() == 10) {
                        gamePlat = bean.getplatGameMsg().getString("gamePlat");
                        gameKindID = bean.getplatGameMsg().getString("gameKindID");
                    }
                    GameWebActivity.enterGame(mContext, gamePlat, gameKindID);
                    SubLotteryFragment2 fragment = (SubLotteryFragment2) mFragmentManager.findFragmentByTag("SubLotteryFragment");
                    if (fragment != null) {
                        fragment.dismiss();
                    }
                    SubLotteryFragment3 fragment3 = (SubLotteryFragment3) mFragmentManager.findFragmentByTag("SubLotteryFragment3");
                    if (fragment3 != null) {
                        fragment3.dismiss();
                    }
                    SubLotteryFragment4 fragment4 = (SubLotteryFragment4) mFragmentManager.findFragmentByTag("SubLotteryFragment4");
                    if (fragment4 != null) {
                        fragment4.dismiss();
                    }
                    SubLotteryFragment5 fragment5 = (SubLotteryFragment5) mFragmentManager.findFragmentByTag("SubLotteryFragment5");
                    if (fragment5 != null) {
                        fragment5.dismiss();
                    }
                    SubLotteryFragment6 fragment6 = (SubLotteryFragment6) mFragmentManager.findFragmentByTag("SubLotteryFragment6");
                    if (fragment6 != null) {
                        fragment6.dismiss();
                    }
                    SubLotteryFragment7 fragment7 = (SubLotteryFragment7) mFragmentManager.findFragmentByTag("SubLotteryFragment7");
                    if (fragment7 != null) {
                        fragment7.dismiss();
                    }
                    SubLotteryFragment8 fragment8 = (SubLotteryFragment8) mFragmentManager.findFragmentByTag("SubLotteryFragment8");
                    if (fragment8 != null) {
                        fragment8.dismiss();
                    }
                    SubLotteryFragmentLhc fragmentLhc = (SubLotteryFragmentLhc) mFragmentManager.findFragmentByTag("SubLotteryFragmentLhc");
                    if (fragmentLhc != null) {
                        fragmentLhc.dismiss();
                    }

                    SubLotteryFragmentNiuniu fragmentNiuniu = (SubLotteryFragmentNiuniu) mFragmentManager.findFragmentByTag("SubLotteryFragmentNiuniu");
                    if (fragmentNiuniu != null) {
                        fragmentNiuniu.dismiss();
                    }

                    SubLotteryFragmentSc fragmentSc = (SubLotteryFragmentSc) mFragmentManager.findFragmentByTag("SubLotteryFragmentSc");
                    if (fragmentSc != null) {
                        fragmentSc.dismiss();
                    }

                    SubLotteryFragment9 fragment9 = (SubLotteryFragment9) mFragmentManager.findFragmentByTag("SubLotteryFragment9");
                    if (fragment9 != null) {
                        fragment9.dismiss();
                    }
                } else if (bean.getType() == 8) {
                    String lotteryType = bean.getLotteryBetMsg().getString("lotteryType");
                    // One specific optionName opens SubLotteryFragment8 for the bet's lotteryType
                    // and returns; any other type 8 bet shows GameOrderDialogFragment.
                    if ("水果拉霸".equals(bean.getLotteryBetMsg().getString("optionName"))) {
                        SubLotteryFragment8 fragment8 = new SubLotteryFragment8();
                        fragment8.setTypeAndLiveID(lotteryType, mLiveUid);
                        fragment8.show(((FragmentActivity) mContext).getSupportFragmentManager(), "SubLotteryFragment8");
                        return;
                    }
                    mOrderFragment = new GameOrderDialogFragment();
                    mOrderFragment.setData(bean.getLotteryBetMsg());
                    if (mContext instanceof LiveAudienceActivity) {
                        mOrderFragment.show(((LiveAudienceActivity) mContext).getSupportFragmentManager(), "GameOrderDialogFragment");
                    } else if (mContext instanceof LiveAnchorActivity) {
                        mOrderFragment.show(((LiveAnchorActivity) mContext).getSupportFragmentManager(), "GameOrderDialogFragment");
                    }
                } else {
                    showUserDialog(bean.getId());
                }
            }
        });

        HttpUtil.getBaseInfo(new CommonCallback<UserBean>() {
            @Override
            public void callback(UserBean u) {
            }
        });
        mBtnFollow.setOnClickListener(this);
        mAvatar.setOnClickListener(this);
        findViewById(R.id.btn_votes).setOnClickListener(this);
        findViewById(R.id.btn_guard).setOnClickListener(this);
        mBtnRedPack = findViewById(R.id.btn_red_pack);
        mBtnRedPack.setOnClickListener(this);
        // On the audience side, a tap anywhere on the root calls light(). The anchor side instead
        // shows the live-time label, which showAnchorLiveTime updates.
        if (mContext instanceof LiveAudienceActivity) {
            mRoot.setOnClickListener(this);
        } else {
            mLiveTimeTextView = (TextView) findViewById(R.id.live_time);
            mLiveTimeTextView.setVisibility(View.VISIBLE);
        }
        // When the host is destroyed, this listener empties the award queue, cancels the three
        // tagged HTTP requests and the handler messages, detaches the gift views, disconnects the
        // socket and clears the view references.
        mLifeCycleListener = new LifeCycleAdapter() {
            @Override
            public void onDestroy() {
                queueAwardCenterDialog.clear();
                handler.removeMessages(0);
                HttpUtil.cancel("getUserList");
                HttpUtil.cancel("timeCharge");
                HttpUtil.cancel("setAttention");
                if (mLiveRoomHandler != null) {
                    mLiveRoomHandler.removeCallbacksAndMessages(null);
                }
                if (mGifImageView != null) {
                    mGifImageView.setImageDrawable(null);
                    mGifImageView = null;
                }
                if (mSVGAImageView != null) {
                    mSVGAImageView.stopAnimation();
                    mSVGAImageView = null;
                }
                if (mSocketClient != null) {
                    mSocketClient.disConnect(true);
                    mSocketClient = null;
                }
                mAvatar = null;
                mName = null;
                mID = null;
                mVotes = null;
                mGuardNum = null;
                mUserRecyclerView = null;
                mChatRecyclerView = null;
                L.e("LiveRoomViewHolder-------->onDestroy");
            }
        };
        mLightAnimPresenter = new LiveLightAnimPresenter(mContext, mParentView);
        mLiveEnterRoomAnimPresenter = new LiveEnterRoomAnimPresenter(mContext, mContentView);
        mLiveRoomHandler = new LiveRoomHandler(this);
        // Speed measuring gets mLiveRoomHandler; that handler's cases 100 and 200 update the speed
        // and delay labels.
        NetWorkSpeedUtils netWorkSpeedUtils = new NetWorkSpeedUtils(mContext, mLiveRoomHandler);
        netWorkSpeedUtils.startShowNetSpeed(); //开始测网速
        mRefreshUserListCallback = new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A response counts as valid only with code 0 and at least one info entry. The
                // userlist array is parsed from the first entry and replaces the adapter's rows.
                if (code == 0 && info.length > 0 && mLiveUserAdapter != null) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    List<LiveUserGiftBean> list = JSON.parseArray(obj.getString("userlist"), LiveUserGiftBean.class);
                    mLiveUserAdapter.refreshList(list);
                }
            }
        };
        // Applies on the audience side only. Code 0 updates the votes, shows the chat and records
        // the payment time; if the reply cannot be parsed, the activity refreshes the votes
        // instead. Any other code stops further billing ticks and pauses playback.
        mTimeChargeCallback = new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (mContext instanceof LiveAudienceActivity) {
                    LiveAudienceActivity liveAudienceActivity = (LiveAudienceActivity) mContext;
                    if (code == 0) {
                        try {
                            JSONObject obj = JSON.parseObject(info[0]);
                            setVotes(obj.getString("live_votes"));
                            chatLayout(View.VISIBLE);
                            LiveActivity.payRoomStayTime = System.currentTimeMillis();
                        } catch (Exception e) {
                            liveAudienceActivity.roomChargeUpdateVotes();
                        }
                    } else {
                        if (mLiveRoomHandler != null) {
                            mLiveRoomHandler.removeMessages(LiveRoomHandler.WHAT_TIME_CHARGE);
                        }

                        liveAudienceActivity.pausePlay(true);
                        // For code 1008 the activity is marked as short of coins and a dialog
                        // appears: cancel leaves the room and confirm opens the charge screen.
                        // Other failure codes only pause playback.
                        if (code == 1008) {//余额不足
                            liveAudienceActivity.setCoinNotEnough(true);
                            DialogUitl.showSimpleDialog(mContext, WordUtil.getString(R.string.live_coin_not_enough), false,
                                    new DialogUitl.SimpleCallback2() {

                                        @Override
                                        public void onCancelClick() {
                                            liveAudienceActivity.exitLiveRoom(true);
                                        }

                                        @Override
                                        public void onConfirmClick(Dialog dialog, String content) {
                                            ChargeActivity.forward(mContext);
                                        }
                                    });
                        }
                    }
                }

            }
        };
    }

    /**
     * Sets the visibility of the whole chat container. The billing callback uses it to reveal the
     * chat after a successful charge.
     */
    public void chatLayout(int Layout) {
        loChat.setVisibility(Layout);
    }

    /**
     * One eleventh of the screen height in pixels, stored by setIcons.
     */
    private float densityHeight = 0f;

    /**
     * Icons that setIcons does not place in a row go here. The list feeds the more-banner, and its
     * indexes match the banner's page positions.
     */
    private List<IconBean> listViewsForMore = new ArrayList<>();

    /**
     * Rebuilds all icon rows from tabIconBean. Sizes come from the screen height: densityHeight is
     * the height divided by 11 in integer pixels, and an icon is 80% of that. Example: 2340 px
     * gives 212, so an icon is 169 px, zhubomp_icon 1060 px and llIcons 4 * 212 + 25 = 873 px. The
     * red-pack button, a word like its row's others, keeps its own size.
     */
    public void setIcons(List<IconBean> tabIconBean) {
        float density = ((Activity) mContext).getResources().getDisplayMetrics().density;
        Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        // point.y / 11 is integer division, so the fraction is dropped before the value is stored
        // as a float.
        densityHeight = point.y / 11;
        int iconSize = (int) ((int) densityHeight * 0.8);

        ViewGroup.LayoutParams layoutParams = zhubomp_icon.getLayoutParams();
        layoutParams.height = (int) (densityHeight * 5);
        zhubomp_icon.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams2 = llIcons.getLayoutParams();
        layoutParams2.height = (int) (densityHeight * 4f + 25);
        llIcons.setLayoutParams(layoutParams2);

        // Clears the old children and the banner list so that repeated calls rebuild the rows
        // instead of adding duplicates.
        if (llIcons.getChildCount() != 0) {
            llIcons.removeAllViews();
        }

        listViewsForMore.clear();

        if (zhubomp_icon != null && zhubomp_icon.getChildCount() != 0) {
            zhubomp_icon.removeAllViews();
        }

        if (yykj_icon != null && yykj_icon.getChildCount() != 0) {
            yykj_icon.removeAllViews();
        }
        IconBean iconBeanLottery = new IconBean();
        iconBeanLottery.setType("lottery");
        // With a null or empty list, llIcons gets only a lottery icon, scaled to 0.9, and only the
        // zhubomp_icon animator runs. The banner list stays empty, so the banner is hidden further
        // down.
        if (tabIconBean == null || tabIconBean.size() == 0) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_live_icon, null);
            mLotteryLogo = view.findViewById(R.id.live_logo);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mLotteryLogo.getLayoutParams();
            params.height = iconSize;
            params.width = iconSize;
            mLotteryLogo.setLayoutParams(params);
            mLotteryLogo.setScaleX(0.9f);
            mLotteryLogo.setScaleY(0.9f);
            mLotteryTime = view.findViewById(R.id.live_name);
            IconBean bean = new IconBean();
            bean.setType("lottery");
            view.setTag(bean);
            view.setOnClickListener(new clickListener());
            llIcons.addView(view);
            mLotteryShowAnimator1.start();
        } else {
            // A non-empty list is changed in place: one lottery entry is added, first in the list,
            // or second when the list starts with live_contact.
            if (!TextUtils.equals(tabIconBean.get(0).getType(), "live_contact")) {
                tabIconBean.add(0, iconBeanLottery);
            } else {
                tabIconBean.add(1, iconBeanLottery);
            }

            for (int x = 0; x < tabIconBean.size(); x++) {
                IconBean bean = tabIconBean.get(x);
                Arrays.asList("fuckactivity", "task", "luckdraw").contains(bean.getType());
            }

            // Sorts by position in the priority list. Types not in the list get index -1 and
            // therefore come before every listed type. The sort is stable, so equal types keep
            // their order: [task, charge, X] becomes [X, charge, task].
            Collections.sort(tabIconBean, (o1, o2) -> {
                List<String> priorityList = Arrays.asList("lottery", "custom_url", "live_contact", "live_toy", "live_command", "charge", "fuckactivity", "luckdraw", "task");
                int index1 = priorityList.indexOf(o1.getType());
                int index2 = priorityList.indexOf(o2.getType());
                return Integer.valueOf(index1).compareTo(index2);
            });

            for (int x = 0; x < tabIconBean.size(); x++) {
                IconBean bean = tabIconBean.get(x);
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_live_icon, null);
                view.setVisibility(View.GONE);
                ImageView imageView = view.findViewById(R.id.live_logo);
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
                params.width = iconSize;
                params.height = iconSize;
                imageView.setLayoutParams(params);
                imageView.setScaleX(0.85f);
                imageView.setScaleY(0.85f);

                TextView textView = view.findViewById(R.id.live_name);
                textView.setMinWidth(iconSize);   // as wide as the icon at least, wider for a longer name ("Command")

                TextView freeTextView = view.findViewById(R.id.live_logo_name);
                view.setTag(bean);
                view.setOnClickListener(new clickListener());
                // The lottery icon's image and label views are stored so that setLotteryInfo and
                // onLotterySync can later update its logo.
                if (TextUtils.equals(bean.getType(), "lottery")) {
                    mLotteryLogo = imageView;
                    mLotteryTime = textView;
                } else if (TextUtils.equals(bean.getType(), "more")) {
                    freeTextView.setText(mContext.getResources().getString(R.string.live_more));
                    imageView.setImageResource(R.mipmap.icon_untouch_more);
                } else {
                    ImgLoader.display(bean.getIcon(), imageView, R.mipmap.icon_default);
                    textView.setText(bean.getName());
                }
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Placement rules: contact, toy, command and charge go into zhubomp_icon; lottery
                // and custom_url go into llIcons; any type containing an uppercase A also goes
                // into zhubomp_icon. All other types, including task, luckdraw, fuckactivity and
                // more, appear only in the banner, and their inflated views are not attached.
                if (Arrays.asList("live_contact", "live_toy", "live_command", "charge").contains(bean.getType())) {
                    zhubomp_icon.addView(view, layoutParams1);
                    view.setVisibility(View.VISIBLE);
                } else if (Arrays.asList("lottery", "custom_url").contains(bean.getType())) {
                    if (bean.getType().equals("custom_url")) {
                        customUrl = view;
                    }
                    llIcons.addView(view, layoutParams1);
                    view.setVisibility(View.VISIBLE);
                } else if (bean.getType().contains("A")) {
                    zhubomp_icon.addView(view, layoutParams1);
                    view.setVisibility(View.VISIBLE);
                } else {
                    listViewsForMore.add(bean);
                }
            }
            mLotteryShowAnimator3.start();
            mLotteryShowAnimator2.start();
        }

        // The banner is hidden when no icons are left for it. create runs only when the banner
        // switches from GONE to VISIBLE.
        if (listViewsForMore.isEmpty()) {
            clMore.setVisibility(View.GONE);
        } else {
            if (clMore.getVisibility() == View.GONE) {
                clMore.setVisibility(View.VISIBLE);
                clMore.create(listViewsForMore);
            }
        }
    }

    /**
     * Runs the repeating jobs of the room. Cases 1 to 3 call methods that post the same message
     * again, so each forms a loop until it is removed. Cases 100 and 200 carry a string in
     * msg.obj. release removes all messages and drops the holder, and after that any message is
     * ignored.
     */
    public static class LiveRoomHandler extends Handler {

        private static final int WHAT_REFRESH_USER_LIST = 1;
        private static final int WHAT_TIME_CHARGE = 2;
        private static final int WHAT_ANCHOR_LIVE_TIME = 3;
        private static final int WHAT_ANCHOR_PAUSE = 4;

        private LiveRoomViewHolder mLiveRoomViewHolder;

        public LiveRoomHandler(LiveRoomViewHolder liveRoomViewHolder) {
            WeakReference<LiveRoomViewHolder> mWeakReference = new WeakReference<>(liveRoomViewHolder);
            mLiveRoomViewHolder = mWeakReference.get();
        }

        @Override
        public void handleMessage(Message msg) {
            if (mLiveRoomViewHolder == null) {
                return;
            }
            switch (msg.what) {
                case WHAT_REFRESH_USER_LIST:
                    mLiveRoomViewHolder.refreshUserList();
                    break;
                case WHAT_TIME_CHARGE:
                    mLiveRoomViewHolder.requestTimeCharge();
                    break;
                case WHAT_ANCHOR_LIVE_TIME:
                    mLiveRoomViewHolder.showAnchorLiveTime();
                    break;
                case WHAT_ANCHOR_PAUSE:
                    mLiveRoomViewHolder.anchorEndLive();
                    break;
                case 100:
                    // msg.obj must be non-null for cases 100 and 200, because toString is called
                    // on it directly.
                    mLiveRoomViewHolder.updateSpeed(msg.obj.toString());
                    break;
                case 200:
                    mLiveRoomViewHolder.updateDelay(msg.obj.toString());
                    break;
            }
        }

        public void release() {
            removeCallbacksAndMessages(null);
            mLiveRoomViewHolder = null;
        }
    }

    /**
     * Hides the lower list's new-message badge until a restore message or showChatView shows it
     * again.
     */
    public void stopScollChatView() {
        mOthersRecyclerView.mSimpleChatManager.setHidenNewMessageView(true);
    }

    /**
     * The text gets an up arrow when the current user is the room's anchor and a down arrow
     * otherwise. It shows nothing until setLiveInfo has stored mLiveUid.
     */
    private void updateSpeed(String s) {
        if (tvInternetSpeed != null && mLiveUid != null) {
            tvInternetSpeed.setText((mLiveUid.equals(AppConfig.getInstance().getUid()) ? "↑" : "↓") + s);

        }
    }

    /**
     * s must be an integer string. Colours: 0 or above 350 is red, below 150 is blue, and 150 to
     * 350 is orange. For example, 200 shows "200ms" in orange and 0 shows "0ms" in red.
     */
    private void updateDelay(String s) {
        int delay = Integer.valueOf(s);
        if (tvInternetDelay != null) {
            tvInternetDelay.setText(delay + "ms");
            if (delay > 350 || delay == 0) {
                tvInternetDelay.setTextColor(ContextCompat.getColor(mContext, R.color.red)); // 设置颜色为红色
            } else if (delay < 150) {
                tvInternetDelay.setTextColor(ContextCompat.getColor(mContext, R.color.blue)); // 设置颜色为蓝色
            } else {
                tvInternetDelay.setTextColor(ContextCompat.getColor(mContext, R.color.betsTextOrange)); // 设置颜色为橙色
            }
        }

    }

    /**
     * Sends the delay through mLiveRoomHandler as message 200 with a string, so updateDelay runs
     * on that handler's thread. Nothing is sent after release has nulled the handler.
     */
    public void timeDelayUpdate(int statusMax) {
        if (mLiveRoomHandler != null) {
            Message message = mLiveRoomHandler.obtainMessage();
            message.what = 200;
            message.obj = String.valueOf(statusMax);
            if (mLiveRoomHandler != null) {
                mLiveRoomHandler.sendMessage(message);
            }
        }

    }


    public void updateVotes(String votes) {
        setVotes(votes);
    }

    /**
     * 主播结束直播
     */
    private void anchorEndLive() {
        if (mContext instanceof LiveAnchorActivity) {
            ((LiveAnchorActivity) mContext).endLive();
        }
    }

    /**
     * 主播暂停直播
     */
    public void anchorPause() {
        if (mLiveRoomHandler != null) {
            // If anchorResume does not remove this message within 50000 ms, the handler calls
            // anchorEndLive, which ends the broadcast on the anchor activity.
            mLiveRoomHandler.sendEmptyMessageDelayed(LiveRoomHandler.WHAT_ANCHOR_PAUSE, 50000);
        }
    }

    /**
     * 主播继续直播
     */
    public void anchorResume() {
        if (mLiveRoomHandler != null) {
            mLiveRoomHandler.removeMessages(LiveRoomHandler.WHAT_ANCHOR_PAUSE);
        }
    }

    /**
     * Each tick adds 1000 ms and schedules the next tick 1 s later; after 90 ticks, 90000 ms is
     * formatted. The loop stops when the label is null, as it is on the audience side, where init
     * does not look it up.
     */
    private void showAnchorLiveTime() {
        if (mLiveTimeTextView != null) {
            mAnchorLiveTime += 1000;
            mLiveTimeTextView.setText(StringUtil.getDurationText(mAnchorLiveTime));
            startAnchorLiveTime();
        }
    }

    /**
     * 房间刷新在线用户列表
     */
    public void startRefreshUserList() {
        // The delay is clamped to between 10000 and 60000 ms: 5000 becomes 10000, 30000 stays
        // 30000, and 120000 becomes 60000.
        if (mLiveRoomHandler != null) {
            mLiveRoomHandler.sendEmptyMessageDelayed(LiveRoomHandler.WHAT_REFRESH_USER_LIST
                    , Math.min(Math.max(10000, mUserListInterval), 60000));
        }
    }

    /**
     * 主播开始直播计时
     */
    public void startAnchorLiveTime() {
        if (mLiveRoomHandler != null) {
            mLiveRoomHandler.sendEmptyMessageDelayed(LiveRoomHandler.WHAT_ANCHOR_LIVE_TIME, 1000);
        }
    }

    /**
     * 房间开始请求扣费
     */
    public void startRequestTimeCharge() {
        if (mLiveRoomHandler != null) {
            // The first charge is sent 60 s after this call. After that, requestTimeCharge sends
            // one every 60 s until a failed charge or clearData removes the message.
            mLiveRoomHandler.sendEmptyMessageDelayed(LiveRoomHandler.WHAT_TIME_CHARGE, 60000);
        }
    }

    /**
     * Sends a single charge without starting the loop. Any charge request still in flight is
     * cancelled first, so at most one is pending.
     */
    public void requestTicket() {
        if (!TextUtils.isEmpty(mLiveUid) && mTimeChargeCallback != null && !mIsPreWatch) {
            HttpUtil.cancel("timeCharge");
            HttpUtil.timeCharge(mLiveUid, mStream, mTimeChargeCallback);
        }
    }

    /**
     * 请求扣费，并开始下一次计时
     */
    private void requestTimeCharge() {
        // Sends the charge and schedules the next one. Nothing is sent and the loop ends when the
        // room uid is empty, the callback was cleared, or the viewer is in pre-watch.
        if (!TextUtils.isEmpty(mLiveUid) && mTimeChargeCallback != null && !mIsPreWatch) {
            HttpUtil.cancel("timeCharge");
            HttpUtil.timeCharge(mLiveUid, mStream, mTimeChargeCallback);
            startRequestTimeCharge();
        }
    }

    /**
     * 刷新在线用户列表
     */
    private void refreshUserList() {
        // The loop ends when the room uid is empty, release has cleared the callback, or the user
        // list adapter was never created.
        if (!TextUtils.isEmpty(mLiveUid) && mRefreshUserListCallback != null && mLiveUserAdapter != null) {
            HttpUtil.cancel("getUserList");
            HttpUtil.getUserList(mLiveUid, mStream, mRefreshUserListCallback);
            startRefreshUserList();
        }
    }

    public void insertUser(LiveUserGiftBean bean) {
        if (mLiveUserAdapter != null) {
            mLiveUserAdapter.insertItem(bean);
        }
    }

    public void insertUser(List<LiveUserGiftBean> list) {
        if (mLiveUserAdapter != null) {
            mLiveUserAdapter.insertList(list);
        }
    }

    public void removeUser(String uid) {
        if (mLiveUserAdapter != null) {
            mLiveUserAdapter.removeItem(uid);
        }
    }

    public void setIsPreWatch(boolean isPreWatch) {
        mIsPreWatch = isPreWatch;
    }
    public void onChatNotifyDataSetChanged() {
        mLiveChatAdapter.notifyDataSetChanged();
    }

    public void onChatQueClear() {
        mLiveOthersAdapter.clear();
        mLiveChatAdapter.clear();
    }

    /**
     * Entry animations are skipped in the compact mode that hiddenThumbnail(false) turns on, and
     * for a null bean.
     */
    public void onEnterRoom(LiveEnterRoomBean b) {
        if (smallThumb) {
            return;
        }
        if (b == null) {
            return;
        }
        if (mLiveEnterRoomAnimPresenter != null) {
            mLiveEnterRoomAnimPresenter.enterRoom(b);
        }
    }

    /**
     * Applies a guard purchase: updates the guard count and the votes, and tells the user list
     * which guard type the buyer now has.
     */
    public void onGuardInfoChanged(LiveBuyGuardMsgBean bean) {
        setGuardNum(bean.getGuardNum());
        setVotes(bean.getVotes());
        if (mLiveUserAdapter != null) {
            mLiveUserAdapter.onGuardChanged(bean.getUid(), bean.getGuardType());
        }
    }

    public void showChargeInfoWindows() {
        MobclickAgent.onEvent(MyApplicationAssistant.sInstance,"live_room_charge_gift_click", new HashMap<String, String>() {
            {
            }});
        // If showing the dialog throws, the field is reset to null. A host that is neither
        // audience nor anchor activity gets no dialog.
        try {
            chargeInfoDialogFragment = new LiveChargeInfoDialogFragment();
            if (mContext instanceof LiveAudienceActivity) {
                chargeInfoDialogFragment.show(((LiveAudienceActivity) mContext).getSupportFragmentManager(), "LiveChargeInfoDialogFragment");
            } else if (mContext instanceof LiveAnchorActivity) {
                chargeInfoDialogFragment.show(((LiveAnchorActivity) mContext).getSupportFragmentManager(), "LiveChargeInfoDialogFragment");
            }
        } catch (Exception e) {
            chargeInfoDialogFragment = null;
        }
    }

    public void showFollowAnchorWindows() {
        try {
            followAnchorDialogFragment = new FollowAnchorDialogFragment();
            // The anchor photo recorded by setAvatar is passed to the dialog; it is null if no
            // avatar has been set yet.
            followAnchorDialogFragment.avatarStr = mLiveUserPhoto;
            if (mContext instanceof LiveAudienceActivity) {
                followAnchorDialogFragment.show(((LiveAudienceActivity) mContext).getSupportFragmentManager(), "FollowAnchorDialogFragment");
            } else if (mContext instanceof LiveAnchorActivity) {
                followAnchorDialogFragment.show(((LiveAnchorActivity) mContext).getSupportFragmentManager(), "FollowAnchorDialogFragment");
            }
        } catch (Exception e) {
            followAnchorDialogFragment = null;
        }
    }

    /**
     * 开始飘灵
     */
    public void playLightAnim() {
        if (mLightAnimPresenter != null) {
            mLightAnimPresenter.play();
        }
    }

    /**
     * The audience side always shows the fixed live_user_home_con text and ignores the votes. The
     * anchor side clears the text for empty input; otherwise it converts the amount with
     * exchangeLocalMoney and falls back to the raw text if conversion throws.
     */
    public void setVotes(String votes) {
        String votesText = votes == null ? "" : "" + votes;
        if (mContext instanceof LiveAudienceActivity) {
            mVotes.setText(WordUtil.getString(R.string.live_user_home_con));
        } else {
            if (mVotes == null) {
                return;
            }
            if (votesText == null || TextUtils.isEmpty(votesText)) {
                mVotes.setText("");
                return;
            }
            try {
                tempVotes = votesText;
                String votename = AppConfig.getInstance().exchangeLocalMoney(votesText, true);
                mVotes.setText(votename);
            } catch (Exception e) {
                mVotes.setText(votesText);
            }

        }
    }

    /**
     * The gift presenter is created on the first gift. clearData nulls it, so the next gift
     * creates a new one with the current gif and SVGA views.
     */
    public void showGiftMessage(LiveReceiveGiftBean bean) {
        setVotes(bean.getVotes());
        if (mLiveGiftAnimPresenter == null) {
            mLiveGiftAnimPresenter = new LiveGiftAnimPresenter2(mContext, mContentView, mGifImageView, mSVGAImageView);
        }
        mLiveGiftAnimPresenter.showGiftAnim(bean);
    }

    /**
     * 设置守护人数
     */
    public void setGuardNum(int num) {
        if (mGuardNum != null) {
            // Zero and negative counts are both shown as "0".
            if (num > 0) {
                mGuardNum.setText(num + "");
            } else {
                mGuardNum.setText(0 + "");
            }
        }
    }

    /**
     * 直播间弹幕消息
     */
    public void showDanmu(LiveDanMuBean bean) {
        if (mVotes != null) {
            setVotes(bean.getVotes());
        }
        // Like the gift presenter, the danmu presenter is created when the first danmu arrives and
        // is drawn in mParentView.
        if (mLiveDanmuPresenter == null) {
            mLiveDanmuPresenter = new LiveDanmuPresenter(mContext, mParentView);
        }
        mLiveDanmuPresenter.showDanmu(bean);
    }

    /**
     * 设置栏目数据
     */
    public void setLiveInfo(String liveUid, String stream, int userListInterval, LiveGuardInfo guardInfo, boolean userClient) {
        // Stores the room identity that billing, user lists, dialogs and network labels read
        // later. If the anchor is the current user, the icon rows are reset to the lottery icon
        // alone.
        mLiveUid = liveUid;
        mStream = stream;
        mUserListInterval = userListInterval;
        mGuardInfo = guardInfo;
        mUserClient = userClient;
        if (liveUid.equals(AppConfig.getInstance().getUserBean().getId())) {
            setIcons(null);
        }
    }

    /**
     * 设置房间号
     */
    public void setRoomNum(String roomNum) {
        if (mID != null) {
            mID.setText(roomNum);
        }
    }

    public void setAnchorLevel(int anchorLevel) {

    }

    /**
     * 设置直播间头像
     */
    public void setAvatar(String avatar) {
        // A non-empty avatar is loaded and recorded for the follow, rank and contact dialogs.
        // Otherwise an empty path is loaded and the recorded photo keeps its old value.
        if (mAvatar != null && avatar != null && !avatar.isEmpty()) {
            ImgLoader.displayAvatar(avatar, mAvatar);
            mLiveUserPhoto = avatar;
        } else {
            ImgLoader.displayAvatar("", mAvatar);
        }
    }

    /**
     * 设置直播间名称
     */
    public void setName(String userName) {
        if (mName != null) {
            mName.setText(userName);
            mLiveUserName = userName;
        }
    }

    /**
     * 点击直播间头像查看此人
     */
    private void showAnchorUserDialog() {
        if (TextUtils.isEmpty(mLiveUid)) {
            return;
        }
        showUserDialog(mLiveUid);
    }

    /**
     * 显示用户信息
     */
    private void showUserDialog(String uid) {
        // Needs both the room uid and the target uid, and does nothing if either is empty. It
        // shows the dialog through LiveActivity's fragment manager; exceptions, such as a failed
        // cast, are swallowed.
        try {
            if (TextUtils.isEmpty(mLiveUid) || TextUtils.isEmpty(uid)) {
                return;
            }
            LiveUserDialogFragment userDialogFragment = new LiveUserDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("liveUid", mLiveUid);
            bundle.putString("toUid", uid);
            userDialogFragment.setArguments(bundle);
            userDialogFragment.show(((LiveActivity) mContext).getSupportFragmentManager(), "LiveUserDialogFragment");
        } catch (Exception e) {
        }
    }

    /**
     * 观众点击关注
     */
    private void follow() {
        if (TextUtils.isEmpty(mLiveUid)) {
            return;
        }
        MobclickAgent.onEvent(mContext, "live_room_follow_click", new HashMap<String, String>() {
            {
            }
        });
        // When the reply reports 1 for the attention state, a follow notice is sent to the room as
        // a system message.
        HttpUtil.setAttention(mContext, 1005, mLiveUid, true, new CommonCallback<Integer>() {

            @Override
            public void callback(Integer isAttention) {
                if (isAttention == 1) {
                    ((LiveActivity) mContext).sendSystemMessage(WordUtil.getString(R.string.live_follow_anchor));
                }
            }
        });
    }

    /**
     * 点击点亮，弹出点亮界面
     */
    private void light() {
        ((LiveAudienceActivity) mContext).light();
    }

    /**
     * 点击打赏，弹出打赏面板
     */
    private void openContributeWindow() {
        ((LiveActivity) mContext).openContributeWindow();
    }

    /**
     * Divides the pixel count by xdpi / 160. For example, 480 px at an xdpi of 320 gives 240.
     */
    private int pxToDp(int px) {
        return Math.round(px / (((Activity) mContext).getResources().getDisplayMetrics().xdpi / 160f));
    }

    /**
     * 设置是否关注了主播
     */
    public void setAttention(int attention) {
        // 0 means the user does not follow the anchor, and the follow button is shown; any other
        // value hides it with GONE.
        if (mBtnFollow != null) {
            if (attention == 0) {//未关注
                if (mBtnFollow.getVisibility() != View.VISIBLE) {
                    mBtnFollow.setVisibility(View.VISIBLE);
                }
            } else {//已关注
                if (mBtnFollow.getVisibility() == View.VISIBLE) {
                    mBtnFollow.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped whenever canClick() returns false.
        if (!canClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.avatar) {
            showAnchorUserDialog();
        } else if (id == R.id.btn_follow) {
            follow();
        } else if (id == R.id.btn_votes) {
            MobclickAgent.onEvent(mContext, "live_room_menue_click", new HashMap<String, String>() {
                {
                    put("menue_name", "贡献榜");
                }
            });
            openContributeWindow();
        } else if (id == R.id.btn_guard) {
            MobclickAgent.onEvent(mContext, "live_room_menue_click", new HashMap<String, String>() {
                {
                    put("menue_name", "守护榜");
                }
            });
            ((LiveActivity) mContext).openGuardListWindow();
        } else if (id == R.id.root) {
            light();
        } else if (id == R.id.btn_red_pack) {
            ((LiveActivity) mContext).openRedPackListWindow();
        }
    }

    /**
     * Shows the lottery winner banner on the audience side only. The mode selects the icon: 1 uses
     * daxian, 2 uses jinren, and any other value keeps yunqi. The HTML text is filled in, the
     * banner is parked at -500dp, and the slide starts 500 ms later through
     * mHandlerDelayShowAnima.
     */
    public void setShowBarrage(int mIsShowBarrage, String lotteryType, int liveUid, String awContent) {
        synchronized (this) {
            if (mUserClient) {
                int resID = R.mipmap.ic_show_yunqi;
                switch (mIsShowBarrage) {
                    case 1:
                        resID = R.mipmap.ic_show_daxian;
                        break;
                    case 2:
                        resID = R.mipmap.ic_show_jinren;
                    case 3:
                        break;
                    default:
                }
                TextView textView = (TextView) findViewById(R.id.lottery_show_git_t);
                textView.setText(Html.fromHtml(awContent));
                ImageView imageView = (ImageView) findViewById(R.id.lottery_show_git_i);
                imageView.setImageResource(resID);
                findViewById(R.id.lottery_show_git_llll).setX(DpUtil.dp2px(-500));

                Message msg = Message.obtain();
                msg.what = 1;
                mHandlerDelayShowAnima.sendMessageDelayed(msg, 500);

                // The banner, its icon and its text all lead to gotoLotteryRoom with the room uid
                // and lottery type of this message.
                findViewById(R.id.lottery_show_clickqq).setOnClickListener(v -> gotoLotteryRoom(liveUid, lotteryType));
                imageView.setOnClickListener(v -> gotoLotteryRoom(liveUid, lotteryType));
                textView.setOnClickListener(v -> gotoLotteryRoom(liveUid, lotteryType));
            }
        }
    }

    /**
     * Moves the banner in three steps: from -500dp to -(screen width - text width) in 1 s, then to
     * |screen width - text width - icon width| over 4 s, then to twice the screen width in 1 s.
     * With a 1080 px screen, 600 px text and a 100 px icon at density 3: -1500, -480, 380, 2160.
     */
    private Handler mHandlerDelayShowAnima = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            View view = findViewById(R.id.lottery_show_git_llll);
            TextView textView = (TextView) findViewById(R.id.lottery_show_git_t);
            ImageView imageView = (ImageView) findViewById(R.id.lottery_show_git_i);

            ObjectAnimator showAnimator = ObjectAnimator
                    .ofFloat(view, "translationX", DpUtil.dp2px(-500), -(getScreenWidth(mContext) - textView.getWidth()));
            showAnimator.setDuration(1000);
            showAnimator.start();
            showAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    ObjectAnimator showAnimator = ObjectAnimator
                            .ofFloat(view, "translationX"
                                    , -(getScreenWidth(mContext) - textView.getWidth())
                                    , Math.abs(getScreenWidth(mContext) - textView.getWidth() - imageView.getWidth()));
                    showAnimator.setDuration(4000);
                    showAnimator.start();
                    showAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            ObjectAnimator showAnimator = ObjectAnimator
                                    .ofFloat(view, "translationX"
                                            , Math.abs(getScreenWidth(mContext) - textView.getWidth() - imageView.getWidth())
                                            , getScreenWidth(mContext) * 2);
                            showAnimator.setDuration(1000);
                            showAnimator.start();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    };

    /**
     * Award amounts waiting to be shown, oldest first. isAwardCenterDialogShowing ensures that
     * only one award dialog is open at a time.
     */
    private Queue<String> queueAwardCenterDialog = new LinkedList<>();
    private boolean isAwardCenterDialogShowing = false;

    /**
     * Any message on this main-looper handler tries to show the next queued award.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            showLotteryAward();
        }
    };

    /**
     * Queues the amount. If SubLotteryFragment2 is open the dialog is attempted at once; otherwise
     * after LiveActivity.LotteryAwardDelayTime plus 2500 ms.
     */
    public void setLotteryAward(String money) {
        queueAwardCenterDialog.offer(money);
        if ((SubLotteryFragment2) mFragmentManager.findFragmentByTag("SubLotteryFragment") != null) {
            handler.sendEmptyMessageDelayed(0, 0);
        } else {
            handler.sendEmptyMessageDelayed(0, LiveActivity.LotteryAwardDelayTime + 2500L);
        }
    }

    /**
     * 依次弹出中奖弹窗
     */
    private void showLotteryAward() {
        // Shows one award at a time. A call made while a dialog is open returns without doing
        // anything, and each dismissal shows the next amount. An empty queue polls null, which
        // clears the flag and ends the chain.
        if (isAwardCenterDialogShowing) {
            return;
        }
        isAwardCenterDialogShowing = true;
        String money = queueAwardCenterDialog.poll();
        if (TextUtils.isEmpty(money)) {
            isAwardCenterDialogShowing = false;
            return;
        }
        LotteryAwardCenterDialog awardDialog = new LotteryAwardCenterDialog();
        awardDialog.setMoney(money);
        awardDialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "");
        awardDialog.setOnDismissListener(new LotteryAwardCenterDialog.OnDismissListener() {
            @Override
            public void onDismiss() {
                isAwardCenterDialogShowing = false;
                showLotteryAward();
            }
        });
    }

    /**
     * Room uid 0 opens the lottery window in the current room. Any other uid asks for
     * confirmation, fetches that room's info and builds a LiveBean. If that room is the one being
     * watched, only the lottery window opens; otherwise current playback is paused and the
     * audience activity opens the other room.
     */
    void gotoLotteryRoom(int liveUid, String lotteryType) {
        if (liveUid != 0) {
            String content = WordUtil.getString(R.string.gameLiveJump);
            AlertDialog.Builder customizeDialog = new AlertDialog.Builder(mContext);
            customizeDialog.setTitle(WordUtil.getString(R.string.gameLiveJumpTitle));
            customizeDialog.setMessage(content);
            customizeDialog.setPositiveButton(WordUtil.getString(R.string.publictool_confirm),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                            Dialog dialog1 = DialogUitl.loadingDialog(mContext);
                            dialog1.show();
                            HttpUtil.getLiveInfo("" + liveUid, new HttpCallback() {

                                @Override
                                public void onError(Response<JsonBean> response) {
                                    super.onError(response);
                                    dialog1.dismiss();
                                }

                                @Override
                                public void onSuccess(int code, String msg, String[] info) {
                                    dialog1.dismiss();
                                    // A reply without info closes the loading dialog and does
                                    // nothing else. Parse errors in the first entry are swallowed.
                                    if (info == null || info.length <= 0) {
                                        return;
                                    }
                                    try {
                                        JSONObject liveInfoJson = (JSONObject) JSON.parseObject(info[0]).getJSONArray("info").get(0);
                                        if (liveInfoJson != null) {
                                            LiveBean liveBean = new LiveBean();
                                            String uid = liveInfoJson.getString("uid");
                                            liveBean.setUid(uid);
                                            liveBean.setAvatar(liveInfoJson.getString("avatar"));
                                            liveBean.setAvatarThumb(liveInfoJson.getString("avatar_thumb"));
                                            liveBean.setUserNiceName(liveInfoJson.getString("user_nicename"));
                                            liveBean.setTitle(liveInfoJson.getString("title"));
                                            liveBean.setCity(liveInfoJson.getString("city"));
                                            liveBean.setStream(liveInfoJson.getString("stream"));
                                            liveBean.setPull(liveInfoJson.getString("pull"));
                                            liveBean.setThumb(liveInfoJson.getString("thumb"));
                                            liveBean.setType(liveInfoJson.getInteger("type"));
                                            liveBean.setTypeVal(liveInfoJson.getString("type_val"));
                                            liveBean.setGameAction(liveInfoJson.getInteger("game_action"));
                                            liveBean.setLevelAnchor(liveInfoJson.getInteger("level_anchor"));

                                            liveBean.setGoodNum(liveInfoJson.getString("goodnum"));
                                            liveBean.setLottery_name("lottery_name");
                                            liveBean.setSex(liveInfoJson.getInteger("sex"));
                                            liveBean.setNums(liveInfoJson.getString("nums"));
                                            liveBean.setPos(liveInfoJson.getInteger("live_pos"));
                                            liveBean.setGame(liveInfoJson.getString("game"));

                                            liveBean.setLottery_name(liveInfoJson.getString("lottery_name"));
                                            // If reading the encryption field throws, the value
                                            // falls back to true.
                                            try {
                                                liveBean.setEncryption(liveInfoJson.getBoolean("encryption"));
                                            } catch (Exception e) {
                                                liveBean.setEncryption(true);
                                            }
                                            if (mContext instanceof LiveAudienceActivity) {
                                                LiveAudienceActivity liveAudienceActivity = ((LiveAudienceActivity) mContext);
                                                String liveUid = liveAudienceActivity.getLiveUid();
                                                if (!TextUtils.isEmpty(liveUid) && uid.equals(liveUid)) {
                                                    if (!TextUtils.isEmpty(lotteryType)) {
                                                        if (mContext instanceof LiveAudienceActivity) {
                                                            ((LiveAudienceActivity) mContext).openLotteryWindow(lotteryType);
                                                        } else if (mContext instanceof LiveAnchorActivity) {
                                                            ((LiveAnchorActivity) mContext).openLotteryWindow(lotteryType);
                                                        }
                                                    }
                                                    return;
                                                }
                                                liveAudienceActivity.pausePlayViewChange();
                                            }
                                            // 友盟统计
                                            MobclickAgent.onEvent(mContext, "live_room_follow_game_click", new HashMap<String, String>() {
                                                {
                                                    put("game_name", liveBean.getLottery_name());
                                                }
                                            });
                                            LiveAudienceActivity.forward(mContext, liveBean, "", -1);
                                        }
                                    } catch (Exception e) {
                                    }

                                }
                            });

                        }
                    });
            customizeDialog.setNegativeButton(WordUtil.getString(R.string.publictool_cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            customizeDialog.create().show();
        } else {
            if (!TextUtils.isEmpty(lotteryType)) {
                if (mContext instanceof LiveAudienceActivity) {
                    ((LiveAudienceActivity) mContext).openLotteryWindow(lotteryType);
                } else if (mContext instanceof LiveAnchorActivity) {
                    ((LiveAnchorActivity) mContext).openLotteryWindow(lotteryType);
                }
            }
        }
    }

    /**
     * The first call reads the default display's width and caches it in the static field. Later
     * calls return that cached value whatever context they pass.
     */
    public static int getScreenWidth(Context context) {
        if (screenWidthNm == 0) {
            WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();
            manager.getDefaultDisplay().getMetrics(outMetrics);
            screenWidthNm = outMetrics.widthPixels;
        }
        return screenWidthNm;
    }

    /**
     * 沿二次贝塞尔曲线移动view，points依次为起点、控制点、终点的x和y
     */
    private void startBezierAnimation(View view, float... points) {
        Path path = new Path();
        path.moveTo(points[0], points[1]);
        path.quadTo(points[2], points[3], points[4], points[5]);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            float fraction = (float) animation.getAnimatedValue();
            // Each frame builds a PathMeasure and takes the point at fraction times the path
            // length; for example, fraction 0.5 lands halfway along the curve. The point is used
            // as the view's translation.
            PathMeasure pathMeasure = new PathMeasure(path, false);
            float[] position = new float[2];
            pathMeasure.getPosTan(pathMeasure.getLength() * fraction, position, null);
            view.setTranslationX(position[0]);
            view.setTranslationY(position[1]);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // After the move, the view stays visible only if it is selected.
                view.setVisibility(view.isSelected() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                view.setVisibility(View.VISIBLE);
            }
        });
        animator.setDuration(500);
        animator.start();
    }

    /**
     * 以view中心缩放，positions为起止缩放比例，传入第三个值时开始时先隐藏
     */
    private void startScaleAnimation(View view, float... positions) {
        Animation animation = new ScaleAnimation(positions[0], positions[1], positions[0], positions[1],
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Passing three or more values hides the view while it scales; with two values the
                // view is shown. In both cases the view's selected state decides its visibility at
                // the end.
                if (positions.length >= 3) {
                    view.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(view.isSelected() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        animation.setDuration(400);
        view.startAnimation(animation);
    }


    public void setSocketClient(SocketClient socketClient) {
        mSocketClient = socketClient;
    }

    public SocketClient getSocketClient() {
        return mSocketClient;
    }

    public LiveChatAdapter2 getmLiveChatAdapter() {
        return mLiveChatAdapter;
    }

    private void initOtherViews() {
        // Resets the entry-message countdown to 3, stamps both sync times, stores the fragment
        // manager, and then runs the larger setup in initMarqueeHandler.
        mLeftTime = 3;
        mUserIntoMsg = (TextView) findViewById(R.id.user_into_msg);
        mLastSyncLotteryTime = System.currentTimeMillis();
        mLastSyncLiveTime = System.currentTimeMillis();
        if (mContext instanceof LiveAudienceActivity) {
            mFragmentManager = ((LiveAudienceActivity) mContext).getSupportFragmentManager();
        } else if (mContext instanceof LiveAnchorActivity) {
            mFragmentManager = ((LiveAnchorActivity) mContext).getSupportFragmentManager();
        }
        initMarqueeHandler();
    }

    /**
     * 初始化在线用户列表
     */
    private void initUserListViews() {
        try {
            // Makes the online-user row scroll horizontally; tapping a user opens their card. The
            // whole block is skipped if the view is missing, and exceptions are swallowed.
            mUserRecyclerView = (RecyclerView) findViewById(R.id.user_recyclerView);
            if (mUserRecyclerView != null) {
                mUserRecyclerView.setHasFixedSize(true);
                mUserRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                mLiveUserAdapter = new LiveUserAdapter(mContext);
                mLiveUserAdapter.setOnItemClickListener(new OnItemClickListener<UserBean>() {
                    @Override
                    public void onItemClick(UserBean bean, int position) {
                        showUserDialog(bean.getId());
                    }
                });
                mUserRecyclerView.setAdapter(mLiveUserAdapter);
            }
        } catch (Exception e) {
        }
    }

    LinearLayoutManager layoutManager;

    /**
     * Last non-zero content height measured for the upper list. Resize code uses it as the upper
     * bound when the list is made shorter.
     */
    public int computeVerticalScrollRangeHeight = 0;
    /**
     * Height of the chat container used by restore message 2. It starts at 340dp and
     * hiddenThumbnail updates it.
     */
    public int loChatHeight = DpUtil.dp2px(340);

    /**
     * Creates and binds a new holder for every row, measures it at the given exact width with
     * unlimited height, and adds up the heights. Item decoration spacing is not included. Rows of
     * 60, 90 and 60 px give 210; an empty adapter gives 0.
     */
    public int getChatRecyclerViewHeight(int RecyclerViewWidth) {
        int width = RecyclerViewWidth;
        int height = 0;
        for (int row = 0; row < mLiveChatAdapter.getItemCount(); row++) {
            int viewHolderType = mLiveChatAdapter.getItemViewType(row);
            View view = mLiveChatAdapter.onCreateViewHolder(mChatRecyclerView, viewHolderType).itemView;
            mLiveChatAdapter.onBindViewHolder(new LiveChatAdapter2.Vh(view, null), row);
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int itemHeight = view.getMeasuredHeight();
            height += itemHeight;
        }
        return height;
    }

    public boolean smallThumb = false;

    /**
     * status false switches to compact mode: the header controls and icon rows are hidden, and the
     * chat panel becomes half the screen width minus 10dp and is lifted by 340dp. status true
     * restores the full-width panel, 280dp tall, at translation 0. smallThumb records the compact
     * state.
     */
    public void hiddenThumbnail(boolean status) {
        findViewById(R.id.btn_votes).setVisibility(status ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_guard).setVisibility(status ? View.VISIBLE : View.GONE);
        findViewById(R.id.rank_info).setVisibility(status ? View.VISIBLE : View.GONE);
        findViewById(R.id.marquee).setVisibility(status ? View.VISIBLE : View.GONE);
        findViewById(R.id.loSpeed).setVisibility(status ? View.VISIBLE : View.GONE);
        findViewById(R.id.cl_more).setVisibility(status ? View.VISIBLE : View.GONE);
        // Pending restore messages are cancelled so they cannot resize the list during the switch.
        mChatSizeHandler.removeCallbacksAndMessages(null);
        smallThumb = !status;
        if (!status) {
            mUserIntoMsg.setVisibility(View.GONE);
            zhubomp_icon.setVisibility(status ? View.VISIBLE : View.GONE);
            yykj_icon.setVisibility(status ? View.VISIBLE : View.GONE);
            llIcons.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) mEnter_room_group.getLayoutParams();
            params1.setMargins(0, 0, 0, DpUtil.dp2px(350));
            mEnter_room_group.setLayoutParams(params1);
            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) mRoot.findViewById(R.id.chat_news_id).getLayoutParams();
            params2.setMargins(0, 0, 0, DpUtil.dp2px(345));
            mRoot.findViewById(R.id.chat_news_id).setLayoutParams(params2);
            RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) mRoot.findViewById(R.id.user_into_msg).getLayoutParams();
            params3.setMargins(0, 0, 0, DpUtil.dp2px(395));
            mRoot.findViewById(R.id.user_into_msg).setLayoutParams(params3);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) loChat.getLayoutParams();
            int width = ScreenDimenUtil.getInstance().getScreenWdith() / 2 - DpUtil.dp2px(10);
            // Compact panel height is the screen height minus 335dp minus TOPBOTTOM. With a 2340
            // px screen at density 3 and a 72 px status bar, TOPBOTTOM is 192 and the height is
            // 2340 - 1005 - 192 = 1143.
            int height = ScreenDimenUtil.getInstance().getScreenHeight() - DpUtil.dp2px(335) - TOPBOTTOM;
            params.width = width;
            params.height = height;
            loChatHeight = height;
            loChat.setLayoutParams(params);
            ViewPropertyAnimator animator = loChat.animate().translationY(-DpUtil.dp2px(340))
                    .setDuration(500);
            animator.start();

            int chatHeight = height;
            int vsh = getChatRecyclerViewHeight(width);
            if (vsh != 0) {
                computeVerticalScrollRangeHeight = vsh;
            }
            // If the content is shorter than the panel, the list uses WRAP_CONTENT; otherwise it
            // is fixed at the full panel height.
            if (chatHeight > computeVerticalScrollRangeHeight) {
                chatHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            ViewGroup.LayoutParams layoutParams = mChatRecyclerView.getLayoutParams();
            layoutParams.height = chatHeight;
            mChatRecyclerView.setLayoutParams(layoutParams);
        } else {
            if (fullTop) {
                // A stretched upper list is restored at once, not 3 s later.
                mChatSizeHandler.sendEmptyMessage(1);
            }
            zhubomp_icon.setVisibility(status ? View.VISIBLE : View.GONE);
            yykj_icon.setVisibility(status ? View.VISIBLE : View.GONE);
            llIcons.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) mEnter_room_group.getLayoutParams();
            params1.setMargins(0, 0, 0, DpUtil.dp2px(395));
            mEnter_room_group.setLayoutParams(params1);
            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) mRoot.findViewById(R.id.chat_news_id).getLayoutParams();
            params2.setMargins(0, 0, 0, DpUtil.dp2px(10));
            mRoot.findViewById(R.id.chat_news_id).setLayoutParams(params2);
            RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) mRoot.findViewById(R.id.user_into_msg).getLayoutParams();
            params3.setMargins(0, 0, 0, DpUtil.dp2px(55));
            mRoot.findViewById(R.id.user_into_msg).setLayoutParams(params3);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) loChat.getLayoutParams();
            int width = ScreenDimenUtil.getInstance().getScreenWdith();
            int height = DpUtil.dp2px(280);
            params.width = width;
            params.height = height;
            loChatHeight = height;
            loChat.setLayoutParams(params);
            ViewPropertyAnimator animator = loChat.animate().translationY(0)
                    .setDuration(500)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {

                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
            animator.start();

            // In full mode the cap is 60% of 280dp; for example, 840 px at density 3 gives 504 px,
            // or WRAP_CONTENT when the content is shorter.
            int height1 = DpUtil.dp2px(280) * 6 / 10;
            int vsh = getChatRecyclerViewHeight(width);
            if (vsh != 0) {
                computeVerticalScrollRangeHeight = vsh;
            }
            if (height1 > computeVerticalScrollRangeHeight) {
                height1 = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            ViewGroup.LayoutParams layoutParams = mChatRecyclerView.getLayoutParams();
            layoutParams.height = height1;
            mChatRecyclerView.setLayoutParams(layoutParams);
        }
        mChatRecyclerView.scrollToPosition(mLiveChatAdapter.getItemCount() - 1);
        mOthersRecyclerView.mSimpleChatManager.setHidenNewMessageView(false);
        mOthersRecyclerView.runToBottom();
    }

    /**
     * 只显示上方聊天列表
     */
    public void showOnlyChatList() {
        // Stretches the upper list the same way a drag does, but no restore message is posted. The
        // list stays stretched until message 1 runs, for example after the next finger lift or
        // after hiddenThumbnail(true).
        if (!fullTop && mLiveChatAdapter.getItemCount() > 3) {
            fullTop = true;
            int height = DpUtil.dp2px(340);
            ValueAnimator anim = ValueAnimator.ofInt(mChatRecyclerView.getMeasuredHeight(), height).setDuration(200);
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int currentvalue = (int) animation.getAnimatedValue();
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    layoutParams.height = currentvalue;
                    mChatRecyclerView.setLayoutParams(layoutParams);
                }
            });
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mOthersRecyclerView.setVisibility(View.GONE);
                }
            });
            anim.start();
            mOthersRecyclerView.mSimpleChatManager.setHidenNewMessageView(true);
        }
    }

    public void setUserList(List<LiveUserGiftBean> list) {
        if (mLiveUserAdapter != null) {
            mLiveUserAdapter.refreshList(list);
        }
    }

    /**
     * 清除聊天
     */
    public void clearData() {

        SubLotteryFragment2 fragment = (SubLotteryFragment2) mFragmentManager.findFragmentByTag("SubLotteryFragment");
        if (fragment != null) {
            fragment.dismissAllowingStateLoss();
        }
        SubLotteryFragment3 fragment3 = (SubLotteryFragment3) mFragmentManager.findFragmentByTag("SubLotteryFragment3");
        if (fragment3 != null) {
            fragment3.dismissAllowingStateLoss();
        }
        SubLotteryFragment4 fragment4 = (SubLotteryFragment4) mFragmentManager.findFragmentByTag("SubLotteryFragment4");
        if (fragment4 != null) {
            fragment4.dismissAllowingStateLoss();
        }
        SubLotteryFragment5 fragment5 = (SubLotteryFragment5) mFragmentManager.findFragmentByTag("SubLotteryFragment5");
        if (fragment5 != null) {
            fragment5.dismissAllowingStateLoss();
        }
        SubLotteryFragment6 fragment6 = (SubLotteryFragment6) mFragmentManager.findFragmentByTag("SubLotteryFragment6");
        if (fragment6 != null) {
            fragment6.dismissAllowingStateLoss();
        }
        SubLotteryFragment7 fragment7 = (SubLotteryFragment7) mFragmentManager.findFragmentByTag("SubLotteryFragment7");
        if (fragment7 != null) {
            fragment7.dismissAllowingStateLoss();
        }
        SubLotteryFragment8 fragment8 = (SubLotteryFragment8) mFragmentManager.findFragmentByTag("SubLotteryFragment8");
        if (fragment8 != null) {
            fragment8.dismissAllowingStateLoss();
        }
        SubLotteryFragmentLhc fragmentLhc = (SubLotteryFragmentLhc) mFragmentManager.findFragmentByTag("SubLotteryFragmentLhc");
        if (fragmentLhc != null) {
            fragmentLhc.dismissAllowingStateLoss();
        }

        SubLotteryFragmentNiuniu fragmentNiuniu = (SubLotteryFragmentNiuniu) mFragmentManager.findFragmentByTag("SubLotteryFragmentNiuniu");
        if (fragmentNiuniu != null) {
            fragmentNiuniu.dismissAllowingStateLoss();
        }

        SubLotteryFragmentSc fragmentSc = (SubLotteryFragmentSc) mFragmentManager.findFragmentByTag("SubLotteryFragmentSc");
        if (fragmentSc != null) {
            fragmentSc.dismissAllowingStateLoss();
        }

        SubLotteryFragment9 fragment9 = (SubLotteryFragment9) mFragmentManager.findFragmentByTag("SubLotteryFragment9");
        if (fragment9 != null) {
            fragment9.dismissAllowingStateLoss();
        }
        mLiveOthersAdapter.clear();
        mLiveChatAdapter.clear();
        ViewGroup.LayoutParams layoutParams = mChatRecyclerView.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mChatRecyclerView.setLayoutParams(layoutParams);
        if (mSocketClient != null) {
            mSocketClient.disConnect(true);
        }
        if (llIcons != null && llIcons.getChildCount() != 0) {
            llIcons.removeAllViews();
        }

        if (zhubomp_icon != null && zhubomp_icon.getChildCount() != 0) {
            zhubomp_icon.removeAllViews();
        }

        if (yykj_icon != null && yykj_icon.getChildCount() != 0) {
            yykj_icon.removeAllViews();
        }

        HttpUtil.cancel("getUserList");
        HttpUtil.cancel("timeCharge");
        HttpUtil.cancel("setAttention");
        if (mLiveRoomHandler != null) {
            mLiveRoomHandler.removeCallbacksAndMessages(null);
        }
        if (mOthersRecyclerView != null) {
            mOthersRecyclerView.clearData();
        }
        if (mAvatar != null) {
            mAvatar.setImageDrawable(null);
        }
        if (mName != null) {
            mName.setText("");
        }
        if (mID != null) {
            mID.setText("");
        }
        if (mVotes != null) {
            setVotes("");
        }
        tempVotes = "";
        if (mGuardNum != null) {
            mGuardNum.setText("");
        }
        if (mLiveUserAdapter != null) {
            mLiveUserAdapter.clear();
        }
        if (mLiveEnterRoomAnimPresenter != null) {
            mLiveEnterRoomAnimPresenter.cancelAnim();
            mLiveEnterRoomAnimPresenter.resetAnimView();
        }
        if (mLiveDanmuPresenter != null) {
            mLiveDanmuPresenter.release();
            mLiveDanmuPresenter.reset();
        }
        if (mLiveGiftAnimPresenter != null) {
            mLiveGiftAnimPresenter.cancelAllAnim();
            mLiveGiftAnimPresenter = null;
        }
        for (LiveGiftAnimPresenter2 presenter : arrayLotteryAnimationShows) {
            presenter.release();
        }
        arrayLotteryAnimationShows.clear();
        if (viewControlCommand != null) {
            viewControlCommand.release();
        }
        setIcons(null);
    }

    /**
     * Stops the handler loops, requests and animations for good. Setting mLiveRoomHandler to null
     * makes later start calls do nothing, and clearing the HTTP callbacks ends the billing and
     * user-list loops even if a message is still delivered.
     */
    public void release() {
        HttpUtil.cancel("getUserList");
        HttpUtil.cancel("timeCharge");
        HttpUtil.cancel("setAttention");
        if (mLiveRoomHandler != null) {
            mLiveRoomHandler.removeCallbacksAndMessages(null);
        }
        if (mGifImageView != null) {
            mGifImageView.setImageDrawable(null);
            mGifImageView = null;
        }
        if (mChatSizeHandler != null) {
            mChatSizeHandler.removeCallbacksAndMessages(null);
        }
        if (mOthersRecyclerView != null) {
            mOthersRecyclerView.release();
        }
        mLiveRoomHandler = null;
        if (mLightAnimPresenter != null) {
            mLightAnimPresenter.release();
        }
        if (mLiveEnterRoomAnimPresenter != null) {
            mLiveEnterRoomAnimPresenter.release();
        }
        if (mLiveGiftAnimPresenter != null) {
            mLiveGiftAnimPresenter.release();
            mLiveGiftAnimPresenter = null;
        }
        for (LiveGiftAnimPresenter2 presenter : arrayLotteryAnimationShows) {
            presenter.release();
        }
        arrayLotteryAnimationShows.clear();
        mRefreshUserListCallback = null;
        mTimeChargeCallback = null;
        if (mSocketClient != null) {
            mSocketClient.disConnect(true);
        }
        if (llIcons != null && llIcons.getChildCount() != 0) {
            llIcons.removeAllViews();
        }

        if (zhubomp_icon != null && zhubomp_icon.getChildCount() != 0) {
            zhubomp_icon.removeAllViews();
        }

        if (yykj_icon != null && yykj_icon.getChildCount() != 0) {
            yykj_icon.removeAllViews();
        }
    }

    /**
     * true is passed to the view as 1 and false as 2.
     */
    public void hiddenControlAndCommandView(boolean visability) {
        viewControlCommand.toggleView((visability == true) ? 1 : 2);
    }

    /**
     * Updates the control view with the value and type, and resets its connection status to 0.
     */
    public void showControlAndCommand(String value, int type) {
        viewControlCommand.setControlOrCommandStatus(value, type);
        viewControlCommand.setConnectStatus(0);
    }

    /**
     * 显示玩具控制界面
     */
    public void showToyDialog() {
        // Only the audience activity opens the toy dialog; on the anchor side this call does
        // nothing.
        if (mContext instanceof LiveAudienceActivity) {
            toyDialog = new CommandToyDialog(mContext, CommandType.TYPE_TOY.getValue());
            Bundle bundle = new Bundle();
            bundle.putString("liveUid", mLiveUid);
            bundle.putString("liveStream", mStream);
            toyDialog.setArguments(bundle);
            toyDialog.show(((LiveAudienceActivity) mContext).getSupportFragmentManager(), "ControlToyDialogToy");
        }
    }

    /**
     * 显示口令输入界面
     */
    public void showCommandDialog() {
        // Unlike the toy dialog, the command dialog opens on both sides, through LiveActivity's
        // fragment manager.
        commandDialog = new CommandToyDialog(mContext, CommandType.TYPE_COMMAND.getValue());
        Bundle bundle = new Bundle();
        bundle.putString("liveUid", mLiveUid);
        bundle.putString("liveStream", mStream);
        commandDialog.setArguments(bundle);
        commandDialog.show(((LiveActivity) mContext).getSupportFragmentManager(), "ControlToyDialogCommand");
    }

    /**
     * 设置玩具/口令数据
     */
    public void insertCommandOrToy(List<LiveReceiveGiftBean> data) {
        viewControlCommand.setData(data);
    }


    private int TOPBOTTOM;
    int mLeftTime;

    /**
     * Resets the countdown to 3 and shows the entry line only while the upper chat list is
     * visible; the message text is updated in every case.
     */
    public void onUserEnterRoom(LiveChatBean bean) {
        mLeftTime = 3;
        if (mUserIntoMsg.getVisibility() == View.GONE && mChatRecyclerView.getVisibility() == View.VISIBLE) {
            mUserIntoMsg.setVisibility(View.VISIBLE);
        }
        TextRender.render(mUserIntoMsg, bean);
    }

    /**
     * Hiding uses INVISIBLE rather than GONE, so the button keeps its space in the layout.
     */
    public void setRedPackBtnVisible(boolean visible) {
        if (mBtnRedPack != null) {
            if (visible) {
                if (mBtnRedPack.getVisibility() != View.VISIBLE) {
                    mBtnRedPack.setVisibility(View.VISIBLE);
                }
            } else {
                if (mBtnRedPack.getVisibility() == View.VISIBLE) {
                    mBtnRedPack.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Stores the lottery description here and on LiveActivity. Only lotteryType "40" changes the
     * display: the rows slide in once, the logo loads with a default image, and the timers reset.
     * Other types are only stored.
     */
    public void setLotteryInfo(JSONObject lotteryInfo) {
        mLotteryInfo = lotteryInfo;
        ((LiveActivity) mContext).mLotteryInfo = lotteryInfo;
        if (lotteryInfo != null && !TextUtils.isEmpty(lotteryInfo.getString("lotteryType"))
                && lotteryInfo.getString("lotteryType").equals("40")) {
            if (!mShowed) {
                mLotteryShowAnimator.start();
                mLotteryShowAnimator1.start();
                mLotteryShowAnimator2.start();
                mLotteryShowAnimator3.start();
                mShowed = true;
            }
            String image = lotteryInfo.getString("logo");
            if (TextUtils.isEmpty(image)) {
                image = "http://static.example/lottery/yfssc.png";
            }
            if (mLotteryLogo != null) {
                ImgLoader.display(image, mLotteryLogo, R.mipmap.game_center_small_placeholder);
            }
            mLotteryFinishTime = 0;
            mSealingTime = 0;
        }
    }

    public void onLotterySync(JSONObject obj) {
        {
            if (mLotteryInfo != null) {
                // Returns early when the sync has no lotteryInfo, when mLotteryDate is null or
                // "0", or when the issue is empty.
                JSONObject lotteryInfo = obj.getJSONObject("lotteryInfo");
                if (lotteryInfo == null) {
                    return;
                }
                if (mLotteryDate == null) {
                    return;
                }
                String issue = lotteryInfo.getString("issue");
                if (mLotteryDate.equals("0")) {
                    return;
                }
                if (TextUtils.isEmpty(issue)) {
                    return;
                }
                // A new issue replaces the stored one and sets mSynced.
                if (!mLotteryDate.equals(issue)) {
                    mLotteryDate = issue;
                    mSynced = true;
                }
                try {
                    if (mLotteryInfo.getString("lotteryType") != null) {
                        // Only a sync whose lotteryType matches the stored one changes the
                        // display: the rows slide in once and the logo is refreshed.
                        if (mLotteryInfo.getString("lotteryType").equals(obj.getString("lotteryType"))) {

                            if (!mShowed) {
                                if (!mLotteryShowAnimator.isRunning()) {
                                    mLotteryShowAnimator.start();
                                }
                                if (!mLotteryShowAnimator1.isRunning()) {
                                    mLotteryShowAnimator1.start();
                                }
                                if (!mLotteryShowAnimator2.isRunning()) {
                                    mLotteryShowAnimator2.start();
                                }
                                if (!mLotteryShowAnimator3.isRunning()) {
                                    mLotteryShowAnimator3.start();
                                }
                                mShowed = true;
                            }
                            String image = mLotteryInfo.getString("logo");
                            if (TextUtils.isEmpty(image)) {
                                image = "http://static.example/lottery/yfssc.png";
                            }
                            if (mLotteryLogo != null) {
                                ImgLoader.display(image, mLotteryLogo, R.mipmap.game_center_small_placeholder);
                            } else if (mLotteryLogo != null) {
                                mLotteryLogo.setImageResource(R.mipmap.game_center_small_placeholder);
                            }
                            // The end time is the remaining seconds plus the current epoch second;
                            // time 45 at 1000000 gives 1000045. A missing time or sealingTim value
                            // throws, and the catch below leaves the earlier values unchanged.
                            mLotteryFinishTime = lotteryInfo.getInteger("time") + (System.currentTimeMillis() / 1000);
                            mSealingTime = lotteryInfo.getInteger("sealingTim");
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Becomes true once the icon rows have played their slide-in, so later lottery updates do not
     * play it again.
     */
    private boolean mShowed;

    /**
     * 开奖结果
     */
    public void showLotteryOpenAward(JSONObject result, String lotteryId) {
        // Results are ignored when lotteryId is "-1". A result also returns early when its type
        // differs from both the stored type and lotteryId. Only the listed types get a result
        // animation; type 10 uses the two-sided niu view, and all others use the plain result
        // view.
        if (mLotteryInfo != null && result != null && !lotteryId.equals("-1")) {
            try {
                if (mLotteryInfo.getString("lotteryType") != null
                        && !mLotteryInfo.getString("lotteryType").equals(result.getString("lotteryType"))
                        && !lotteryId.equals(result.getString("lotteryType"))) {
                    return;
                }
            } catch (Exception e) {
                return;
            }
            String lotteryType = result.getString("lotteryType");
            if (lotteryType != null && lotteryType.equals("6") | lotteryType.equals("8") | lotteryType.equals("10") | lotteryType.equals("11") | lotteryType.equals("14") | lotteryType.equals("26") | lotteryType.equals("27") | lotteryType.equals("28") | lotteryType.equals("29") | lotteryType.equals("30") | lotteryType.equals("31")) {
                LiveGiftAnimPresenter2 lotteryanimation = new LiveGiftAnimPresenter2(mContext, mContentView, null, null);
                arrayLotteryAnimationShows.add(lotteryanimation);
                String lotteryName = String.format("%s %s", result.getString("name"),
                        WordUtil.getString(R.string.OpenHistory_DateNow, result.getString("issue")));
                String winNumber = result.getString("result");
                View view2 = lotteryanimation.mLotteryResView;
                View view3 = lotteryanimation.lastRecyclerViewniu1;
                View view4 = lotteryanimation.lastRecyclerViewniu2;
                View view1 = lotteryanimation.last_root;
                if (lotteryType.equals("10")) {
                    if (view2 != null)
                        view2.setVisibility(View.GONE);
                    if (view3 != null && view4 != null) {
                        view1.setVisibility(View.VISIBLE);
                        view3.setVisibility(View.VISIBLE);
                        view4.setVisibility(View.VISIBLE);
                        String hong = result.getJSONObject("niu").getString("red_niu");
                        String lan = result.getJSONObject("niu").getString("blue_niu");
                        lotteryanimation.win_t1.setText(lan);
                        lotteryanimation.win_t2.setText(hong);
                        // The winner icon is chosen by whether sum_result_str contains the
                        // blue-side marker: with it, icon 1 is shown, otherwise icon 2.
                        if (result.getString("sum_result_str").contains("蓝")) {//蓝方
                            lotteryanimation.image_win_i1.setVisibility(View.VISIBLE);
                            lotteryanimation.image_win_i2.setVisibility(View.GONE);
                        } else {
                            lotteryanimation.image_win_i1.setVisibility(View.GONE);
                            lotteryanimation.image_win_i2.setVisibility(View.VISIBLE);
                        }
                    }
                    winNumber = winNumber.replace("红方:", "").replace("蓝方:", "");
                } else {
                    if (view2 != null)
                        view2.setVisibility(View.VISIBLE);
                    if (view3 != null && view4 != null) {
                        view1.setVisibility(View.GONE);
                        view3.setVisibility(View.GONE);
                        view4.setVisibility(View.GONE);
                    }
                }
                // The result string is split on commas, so "3,5,8" becomes three numbers. For type
                // 10 the side prefixes are removed first.
                String[] numbers = winNumber.split(",");
                lotteryanimation.showLotteryOpenResult(mLiveUid, lotteryName, lotteryType, numbers, winNumber, result);
            }
            // When the result belongs to the stored issue, a new sync is requested over the socket
            // for the stored lottery type.
            if (result.getString("issue").equals(mLotteryDate)) {
                SocketChatUtil.sendLotterySync(getSocketClient(), mLotteryInfo.getString("lotteryType"));
            }
        }
    }

    /**
     * false hides the upper list, the entry line and all icon rows, and sets a 425dp bottom margin
     * on the entry-animation group; true shows them and sets the margin to 365dp. The new-message
     * badge is hidden when the argument is false.
     */
    public void showChatView(boolean isChatCrowded) {
        mOthersRecyclerView.mSimpleChatManager.setHidenNewMessageView(!isChatCrowded);
        if (isChatCrowded) {
            mChatRecyclerView.setVisibility(View.VISIBLE);
            zhubomp_icon.setVisibility(View.VISIBLE);
            yykj_icon.setVisibility(View.VISIBLE);
            llIcons.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mEnter_room_group.getLayoutParams();
            params.setMargins(0, 0, 0, DpUtil.dp2px(365));
            mEnter_room_group.setLayoutParams(params);
        } else {
            mChatRecyclerView.setVisibility(View.GONE);
            mUserIntoMsg.setVisibility(View.GONE);
            zhubomp_icon.setVisibility(View.GONE);
            yykj_icon.setVisibility(View.GONE);
            llIcons.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mEnter_room_group.getLayoutParams();
            params.setMargins(0, 0, 0, DpUtil.dp2px(425));
            mEnter_room_group.setLayoutParams(params);
        }
    }

    public void onClickForward(IconBean bean) {
        String type = bean.getType();
        // Opens the lottery window for the stored lottery type. Nothing happens until
        // setLotteryInfo has stored a description that has a type.
        if (TextUtils.equals(type, "lottery")) {
            if (mLotteryInfo != null) {
                String lotteryType = mLotteryInfo.getString("lotteryType");
                if (lotteryType != null) {
                    if (mContext instanceof LiveAudienceActivity) {
                        ((LiveAudienceActivity) mContext).openLotteryWindow(lotteryType);
                    } else if (mContext instanceof LiveAnchorActivity) {
                        ((LiveAnchorActivity) mContext).openLotteryWindow(lotteryType);
                    }
                }
            }
        } else if (TextUtils.equals(type, "live_contact")) {
            {
                MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "live_room_contact_click", new HashMap<String, String>() {{
                }});

                FamousCardDialogFragment famousCardDialogFragment = new FamousCardDialogFragment();
                famousCardDialogFragment.setLiveuid(mLiveUid);
                famousCardDialogFragment.setAvatar(mLiveUserPhoto);
                famousCardDialogFragment.setNameStr(mLiveUserName);
                if (mContext != null) {
                    // The contact card is shown only through the audience activity's fragment
                    // manager.
                    FragmentManager fragmentManager = ((LiveAudienceActivity) mContext).getSupportFragmentManager();
                    famousCardDialogFragment.show(fragmentManager, "FamousCardDialogFragment");
                }
            }
        } else if (TextUtils.equals(type, "task")) {
            Intent intent = new Intent(mContext, RewardsCenterListActivity.class);
            intent.putExtra("title", bean.getName());
            mContext.startActivity(intent);
        } else if (TextUtils.equals(type, "luckdraw")) {
            //幸运抽奖
            goLuckyDraw();
        } else if (TextUtils.equals(type, "custom_url")) {
            //自定义h5
            String url = bean.getJump_url();
            // A custom_url icon with an empty jump URL does nothing.
            if (!TextUtils.isEmpty(url)) {
                X5WebViewActivity.forward(mContext, url, false);
            }
        } else if (TextUtils.equals(type, "charge")) {
            //充值礼包
            MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "live_room_charge_click", new HashMap<String, String>() {{
            }});
            ChargeActivity.forward(mContext);
        } else if (TextUtils.equals(type, "fuckactivity")) {
            //活动中心
            YYKJActivity.forward(mContext);
        } else if (TextUtils.equals(type, "more")) {
            for (int x = 0; x < listViewsForMore.size(); x++) {
                listViewsForMore.get(x).getType();
            }
        } else if (TextUtils.equals(type, "live_toy")) {
            //电动玩具
            showToyDialog();
        } else if (TextUtils.equals(type, "live_command")) {
            //口令
            showCommandDialog();
        }
    }

    //幸运抽奖
    private void goLuckyDraw() {
        // A loading dialog shows while the request runs. On success, the first info entry must
        // parse into a LuckyDrawBean; the dialog then opens without receiving the parsed data.
        HttpUtil.getLuckyDraw(new HttpCallback() {
            @Override
            public Dialog createLoadingDialog() {
                return DialogUitl.loadingDialog(mContext);
            }

            @Override
            public void onError() {
                super.onError();
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (info == null || info.length <= 0) return;
                LuckyDrawBean luckyDrawBean = JSON.parseObject(info[0], LuckyDrawBean.class);
                if (luckyDrawBean == null) return;
                LuckyDrawDialog.show(mContext);
            }

            @Override
            public boolean showLoadingDialog() {
                return true;
            }
        });
    }
}
