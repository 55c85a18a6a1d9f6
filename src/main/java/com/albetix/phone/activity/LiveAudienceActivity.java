/*
 * Plays live rooms for a viewer, one room per page of a swipe pager built from a list passed in
 * the intent. A single room view, made of the player, the room overlay, the bottom bar and the
 * gift animation views, moves into whichever page is selected, and each page otherwise shows only
 * the room's cover. Selecting a page runs switchRoom, which leaves the old room (pending requests
 * cancelled, socket closed, player stopped, end page dropped) and enters the new one: checkLive,
 * then a password or payment when the room needs it, then enterRoom, and finally the socket
 * connects and playback starts. Every asynchronous reply compares the room uid it was sent for
 * with mLiveUid, so replies for a room already swiped away are dropped.
 */
package com.albetix.phone.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.albetix.phone.AppConfig;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
import com.albetix.phone.bean.IconBean;
import com.albetix.phone.bean.LiveBean;
import com.albetix.phone.bean.LiveGuardInfo;
import com.albetix.phone.bean.LiveReceiveGiftBean;
import com.albetix.phone.bean.LiveUserGiftBean;
import com.albetix.phone.custom.MyViewPager;
import com.albetix.phone.dialog.AbsDialogFragment;
import com.albetix.phone.dialog.LiveGiftDialogFragment;
import com.albetix.phone.dialog.LotteryFragment;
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
import com.albetix.phone.event.FollowEvent;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.socket.SocketChatUtil;
import com.albetix.phone.socket.SocketClient;
import com.albetix.phone.utils.DialogUitl;
import com.albetix.phone.utils.LiveStorge;
import com.albetix.phone.utils.MD5Util;
import com.albetix.phone.utils.WordUtil;
import com.albetix.phone.views.LiveAudienceViewHolder;
import com.albetix.phone.views.LiveEndViewHolder;
import com.albetix.phone.views.LiveRoomPlayViewHolder;
import com.albetix.phone.views.LiveRoomViewHolder;
import com.hjq.toast.ToastUtils;
import com.opensource.svgaplayer.SVGAImageView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * 观众直播间. Extras: "data" (JSON list of LiveBean) and "livePosition"; swiping the pager moves
 * to the next or previous room of the list. Entering a room: Live.checkLive tells its type (0
 * normal, 1 password: type_val is the MD5 of it, 2 ticket, 3 timed, both paid first through
 * Live.roomCharge), then Live.enterRoom gives the room data and the socket address (chatserver),
 * and the stream plays. The player is the variant's stand-in (DifferenceClass).
 */
public class LiveAudienceActivity extends LiveActivity {

    private MyViewPager mViewPager;
    private final List<LiveBean> mLiveList = new ArrayList<>();
    /**
     * Pages the adapter currently holds, by position; switchRoom looks here for the page to move
     * mRoomView into.
     */
    private final SparseArray<FrameLayout> mPages = new SparseArray<>();
    /** Player, room and bottom bar of the current room; moved into the selected page. */
    private FrameLayout mRoomView;
    private LiveRoomPlayViewHolder mPlayViewHolder;
    private LiveAudienceViewHolder mAudienceViewHolder;
    /**
     * -1 until the first switchRoom, which then has no previous room to leave.
     */
    private int mCurrentPosition = -1;
    /**
     * Read by the pager's touch listener and by dispatchTouchEvent; set from outside through
     * setScrollFrozen.
     */
    private boolean mScrollFrozen;
    /**
     * Set from outside; onChargeSuccess acts only while it is true and clears it.
     */
    private boolean mCoinNotEnough;
    private boolean mLighted;
    /**
     * True once the end page covers the current room; it blocks a second end page and the follow
     * prompt on back, and enterRoom resets it.
     */
    private boolean mEnded;
    /**
     * 1 means followed, the only value onBackPressed tests; it comes from the enterRoom reply and
     * later FollowEvents.
     */
    private int mIsAttention;

    public static void forward(Context context, LiveBean liveBean, String key, int position) {
        // No shared-element transition on this path.
        forward(context, liveBean, key, position, (Pair<View, String>) null);
    }

    /**
     * centreView: the tapped cover, shared with the room as the transition's element.
     */
    public static void forward(Context context, LiveBean liveBean, String key, int position, Pair<View, String> centreView) {
        if (context == null || liveBean == null) {
            return;
        }
        Intent intent = new Intent(context, LiveAudienceActivity.class);
        // The list the room was picked from (LiveStorge under key, position in it) is what swiping pages through.
        List<LiveBean> list = TextUtils.isEmpty(key) ? null : LiveStorge.getInstance().get(key);
        // The stored list is used only if position lies inside it and its entry there has this
        // room's uid; e.g. a list of 10 with a match at 3 sends the whole list and livePosition 3,
        // while a mismatch sends a one-room list and livePosition 0.
        boolean inList = list != null && position >= 0 && position < list.size() && TextUtils.equals(list.get(position).getUid(), liveBean.getUid());
        intent.putExtra("data", JSON.toJSONString(inList ? list : Collections.singletonList(liveBean)));
        intent.putExtra("livePosition", inList ? position : 0);
        intent.putExtra("liveKey", key);
        intent.putExtra("position", position);
        // Starting an activity from a context that is not an activity requires
        // FLAG_ACTIVITY_NEW_TASK, so this path also gets no transition.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (centreView != null && centreView.first != null) {
            context.startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, centreView).toBundle());
        } else {
            context.startActivity(intent);
        }
    }

    /** From a short-live video: its player view is where the room comes from. */
    public static void forward(Context context, LiveBean liveBean, View videoView) {
        forward(context, liveBean, "", -1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_audience;
    }

    @Override
    public void main() {
        super.main();
        Intent intent = getIntent();
        List<LiveBean> list = null;
        // Malformed data leaves list null; an empty result closes the activity before any view is
        // built.
        try {
            list = JSON.parseArray(intent.getStringExtra("data"), LiveBean.class);
        } catch (Exception ignored) {
        }
        if (list != null) {
            mLiveList.addAll(list);
        }
        if (mLiveList.isEmpty()) {
            finish();
            return;
        }
        // Clamps into the list, e.g. livePosition 7 with 5 rooms gives 4, and -2 gives 0.
        int position = Math.max(0, Math.min(intent.getIntExtra("livePosition", 0), mLiveList.size() - 1));

        // Built in code rather than from the layout because it must move between pages; the
        // player's container is added first, so it sits under everything else in mRoomView.
        mRoomView = new FrameLayout(this);
        FrameLayout playContainer = new FrameLayout(this);
        mRoomView.addView(playContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mPlayViewHolder = MyApplicationAssistant.getInstance().getDifferenceClass().liveAnchorNewLiveksyPlayView(mContext, playContainer);
        mPlayViewHolder.addToParent();
        addLifeCycleListener(mPlayViewHolder.getLifeCycleListener());
        // Created hidden and added after the view holders, so the gift animations draw above the
        // room in the FrameLayout.
        GifImageView gifView = new GifImageView(this);
        SVGAImageView svgaView = new SVGAImageView(this);
        gifView.setVisibility(View.GONE);
        svgaView.setVisibility(View.GONE);
        mLiveRoomViewHolder = new LiveRoomViewHolder(mContext, mRoomView, gifView, svgaView, false);
        mLiveRoomViewHolder.addToParent();
        addLifeCycleListener(mLiveRoomViewHolder.getLifeCycleListener());
        mAudienceViewHolder = new LiveAudienceViewHolder(mContext, mRoomView);
        mAudienceViewHolder.addToParent();
        // The audience bar doubles as the base class's bottom bar, so shared code reaches it
        // through mLiveBottomViewHolder.
        mLiveBottomViewHolder = mAudienceViewHolder;
        mRoomView.addView(gifView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mRoomView.addView(svgaView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mViewPager = (MyViewPager) findViewById(R.id.viewPager);
        mViewPager.setAdapter(new RoomPagerAdapter());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                switchRoom(position);
            }
        });
        // While frozen (a list is open over the room) the pager neither intercepts nor pages.
        mViewPager.setOnTouchListener((v, event) -> mScrollFrozen);
        // Changing pages without animation may not fire onPageSelected, e.g. for position 0;
        // switchRoom is called explicitly, and its equality check drops a duplicate call.
        mViewPager.setCurrentItem(position, false);
        switchRoom(position);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        // On each new gesture while frozen, the pager is told not to intercept, so an open list
        // over the room keeps its own scrolling.
        if (mScrollFrozen && mViewPager != null && ev.getAction() == MotionEvent.ACTION_DOWN) {
            mViewPager.requestDisallowInterceptTouchEvent(true);
        }
        return handled;
    }

    /**
     * Pages are plain cover frames; the live room exists only once, in mRoomView.
     */
    private class RoomPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mLiveList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page view is itself the key instantiateItem returns.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            FrameLayout page = new FrameLayout(container.getContext());
            ImageView cover = new ImageView(container.getContext());
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImgLoader.displayMediaImg(mLiveList.get(position).getThumb(), cover);
            page.addView(cover, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(page);
            mPages.put(position, page);
            // Covers a switchRoom that ran before its page existed: the room view is still
            // detached and joins the page as it is created.
            if (position == mCurrentPosition && mRoomView.getParent() == null) {
                page.addView(mRoomView);
            }
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            FrameLayout page = (FrameLayout) object;
            // The room view is detached first so it is not thrown away with the page and can join
            // another one.
            if (mRoomView.getParent() == page) {
                page.removeView(mRoomView);
            }
            container.removeView(page);
            mPages.remove(position);
        }
    }

    private void switchRoom(int position) {
        // Reselecting the current page or an index outside the list does nothing.
        if (position == mCurrentPosition || position < 0 || position >= mLiveList.size()) {
            return;
        }
        if (mCurrentPosition >= 0) {
            // The old room is left before the new one starts, so its socket and requests cannot
            // reach the new room.
            leaveRoom();
        }
        mCurrentPosition = position;
        // A view can have only one parent, so the room view leaves its old page before addView.
        if (mRoomView.getParent() != null) {
            ((ViewGroup) mRoomView.getParent()).removeView(mRoomView);
        }
        FrameLayout page = mPages.get(position);
        // If the page is not built yet, instantiateItem attaches the room view when it is.
        if (page != null) {
            page.addView(mRoomView);
        }
        enterRoom(mLiveList.get(position));
    }

    private void enterRoom(LiveBean bean) {
        // Per-room state is reset, since the same activity serves every room in the list.
        mLiveBean = bean;
        mLiveUid = bean.getUid();
        mStream = bean.getStream();
        mLiveType = bean.getType();
        mLiveTypeVal = 0;
        mEnded = false;
        mLighted = false;
        mCoinNotEnough = false;
        mIsAttention = 0;
        // The user-list interval and guard info are unknown until the enterRoom reply, which calls
        // setLiveInfo again with real values.
        mLiveRoomViewHolder.setLiveInfo(mLiveUid, mStream, 0, null, true);
        mLiveRoomViewHolder.setAvatar(bean.getAvatar());
        mLiveRoomViewHolder.setName(bean.getUserNiceName());
        mLiveRoomViewHolder.setRoomNum(mLiveUid);
        mAudienceViewHolder.setLiveInfo(mLiveUid, mStream);
        HttpUtil.checkLive(mLiveUid, mStream, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A swipe to another room changes mLiveUid, so a late reply for this bean is
                // ignored.
                if (isFinishing() || !TextUtils.equals(mLiveUid, bean.getUid())) {
                    return;
                }
                // A failed check or an empty info array shows the end page instead of entering.
                if (code != 0 || info.length == 0) {
                    ToastUtils.show(msg);
                    showLiveEnd();
                    return;
                }
                JSONObject obj = JSON.parseObject(info[0]);
                int type = obj.getIntValue("type");
                String typeVal = obj.getString("type_val");
                mLiveType = type;
                // parseFloat turns empty or non-numeric text into 0 rather than throwing.
                mLiveTypeVal = parseFloat(typeVal);
                if (type == 1) {
                    askPassword(typeVal);
                } else if (type == 2 || type == 3) {
                    askPay(obj.getString("type_msg"));
                } else {
                    doEnterRoom();
                }
            }
        });
    }

    /**
     * e.g. "2.5" gives 2.5f, while null, "" and "abc" all give 0.
     */
    private static float parseFloat(String s) {
        try {
            return TextUtils.isEmpty(s) ? 0 : Float.parseFloat(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 密码房间: the password is checked against the MD5 the server gave (type_val). */
    private void askPassword(String pwdMd5) {
        DialogUitl.showSimpleInputDialog(mContext, WordUtil.getString(R.string.live_input_password), 2, 8, new DialogUitl.SimpleCallback() {
            @Override
            public void onConfirmClick(Dialog dialog, String content) {
                // Compared without regard to case; an empty entry or a missing hash is rejected,
                // and returning before dismiss keeps the dialog open for another try.
                if (TextUtils.isEmpty(content) || pwdMd5 == null || !pwdMd5.equalsIgnoreCase(MD5Util.getMD5(content))) {
                    ToastUtils.show(WordUtil.getString(R.string.live_room_pwd_error));
                    return;
                }
                dialog.dismiss();
                // The entry time is kept in a static field on LiveActivity.
                LiveActivity.pwdRoomStayTime = System.currentTimeMillis();
                doEnterRoom();
            }
        });
    }

    /** 门票/计时房间: nothing plays until the server has charged the entry (Live.roomCharge). */
    private void askPay(String typeMsg) {
        DialogUitl.showSimpleDialog(mContext, TextUtils.isEmpty(typeMsg) ? WordUtil.getString(R.string.live_pay_room) : typeMsg, false,
                new DialogUitl.SimpleCallback2() {
                    @Override
                    public void onCancelClick() {
                        // Refusing to pay closes the whole activity, not just this room.
                        exitLiveRoom(false);
                    }

                    @Override
                    public void onConfirmClick(Dialog dialog, String content) {
                        dialog.dismiss();
                        roomCharge();
                    }
                });
    }

    private void roomCharge() {
        // Captured so a reply that arrives after a swipe is dropped.
        final String liveUid = mLiveUid;
        HttpUtil.roomCharge(mLiveUid, mStream, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (isFinishing() || !TextUtils.equals(liveUid, mLiveUid)) {
                    return;
                }
                if (code == 0) {
                    if (info.length > 0) {
                        // The coin balance left after the charge is passed to onCoinChanged before
                        // entering.
                        onCoinChanged(JSON.parseObject(info[0]).getString("coin"));
                    }
                    LiveActivity.payRoomStayTime = System.currentTimeMillis();
                    doEnterRoom();
                } else {
                    ToastUtils.show(msg);
                    // On 1008 the recharge page opens as well; the room is not entered.
                    if (code == 1008) {
                        ChargeActivity.forward(mContext);
                    }
                }
            }
        });
    }

    private void doEnterRoom() {
        // Same stale-reply check as roomCharge; the room view is also checked for null.
        final String liveUid = mLiveUid;
        HttpUtil.enterRoom(mLiveUid, mStream, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (isFinishing() || !TextUtils.equals(liveUid, mLiveUid) || mLiveRoomViewHolder == null) {
                    return;
                }
                // Unlike a failed checkLive, this failure only shows a message and leaves no end
                // page.
                if (code != 0 || info.length == 0) {
                    ToastUtils.show(msg);
                    return;
                }
                onEnterRoomSuccess(JSON.parseObject(info[0]));
            }
        });
    }

    /**
     * info[0] of Live.enterRoom: chatserver, votestotal, barrage_fee, shut_time, chat_free_times,
     * usertype (30 viewer, 40 admin), isattention, guard_nums, guard_type, userlist_time (s),
     * userlists, and optionally pull, icons and lotteryInfo.
     */
    private void onEnterRoomSuccess(JSONObject obj) {
        mDanmuPrice = obj.getString("barrage_fee");
        mShutTime = obj.getString("shut_time");
        chat_free_times = obj.getIntValue("chat_free_times");
        chat_total_free_times = chat_free_times;
        // Any usertype other than 40 is treated as 30.
        mSocketUserType = obj.getIntValue("usertype") == 40 ? 40 : 30;
        mIsAttention = obj.getIntValue("isattention");
        mLiveGuardInfo = new LiveGuardInfo();
        mLiveGuardInfo.setGuardNum(obj.getIntValue("guard_nums"));
        mLiveGuardInfo.setMyGuardType(obj.getIntValue("guard_type"));
        // Now with the real interval, e.g. userlist_time 60 gives 60000 ms, and the guard info
        // just built.
        mLiveRoomViewHolder.setLiveInfo(mLiveUid, mStream, obj.getIntValue("userlist_time") * 1000, mLiveGuardInfo, true);
        mLiveRoomViewHolder.setVotes(obj.getString("votestotal"));
        mLiveRoomViewHolder.setGuardNum(mLiveGuardInfo.getGuardNum());
        mLiveRoomViewHolder.setAttention(mIsAttention);
        List<LiveUserGiftBean> users = JSON.parseArray(obj.getString("userlists"), LiveUserGiftBean.class);
        if (users != null) {
            mLiveRoomViewHolder.setUserList(users);
        }
        List<IconBean> icons = JSON.parseArray(obj.getString("icons"), IconBean.class);
        if (icons != null) {
            mLiveRoomViewHolder.setIcons(icons);
        }
        if (obj.getJSONObject("lotteryInfo") != null) {
            mLiveRoomViewHolder.setLotteryInfo(obj.getJSONObject("lotteryInfo"));
        }
        mLiveRoomViewHolder.startRefreshUserList();
        // A pull address in the reply replaces the one from the list before playback starts.
        if (!TextUtils.isEmpty(obj.getString("pull"))) {
            mLiveBean.setPull(obj.getString("pull"));
        }
        // The room view gets the client before connect, as on the anchor's side.
        mSocketClient = new SocketClient(obj.getString("chatserver"), this);
        mLiveRoomViewHolder.setSocketClient(mSocketClient);
        mSocketClient.connect(mLiveUid, mStream);
        mPlayViewHolder.play(mLiveBean, 1f);
        // Periodic charging starts only when the room type is 3 at entry; later changes go through
        // onChangeTimeCharge.
        if (mLiveType == 3) {
            mLiveRoomViewHolder.startRequestTimeCharge();
        }
    }

    private void leaveRoom() {
        // Pending requests are cancelled by name; their callbacks also check the uid in case one
        // still arrives.
        HttpUtil.cancel("checkLive");
        HttpUtil.cancel("enterRoom");
        HttpUtil.cancel("roomCharge");
        if (mSocketClient != null) {
            mSocketClient.disConnect(false);
            mSocketClient = null;
        }
        if (mLiveRoomViewHolder != null) {
            // The room view loses the client before its data is cleared.
            mLiveRoomViewHolder.setSocketClient(null);
            mLiveRoomViewHolder.clearData();
        }
        if (mPlayViewHolder != null) {
            mPlayViewHolder.stopPlay();
        }
        // The end page belongs to the room being left and is released with it.
        if (mLiveEndViewHolder != null) {
            mLiveEndViewHolder.removeFromParent();
            mLiveEndViewHolder.release();
            mLiveEndViewHolder = null;
        }
    }

    /** 直播结束: the end page covers the room; the pager still leads to the other rooms. */
    private void showLiveEnd() {
        // Runs once per room; before the first enterRoom there is no bean to show.
        if (mEnded || mLiveBean == null) {
            return;
        }
        mEnded = true;
        if (mSocketClient != null) {
            mSocketClient.disConnect(false);
            mSocketClient = null;
        }
        if (mPlayViewHolder != null) {
            mPlayViewHolder.stopPlay();
        }
        // Placed inside mRoomView, so it moves with the room and leaveRoom removes it.
        mLiveEndViewHolder = new LiveEndViewHolder(mContext, mRoomView);
        mLiveEndViewHolder.addToParent();
        mLiveEndViewHolder.showData(mLiveUid, mLiveBean.getUserNiceName(), mLiveBean.getAvatar(), mStream);
    }

    @Override
    public void onLiveEnd() {
        // The base class handles the end first, then the end page covers the room.
        super.onLiveEnd();
        showLiveEnd();
    }

    @Override
    public void onSuperCloseLive() {
        super.onSuperCloseLive();
        ToastUtils.show(WordUtil.getString(R.string.live_closed_by_admin));
        showLiveEnd();
    }

    @Override
    public void onKick(String touid) {
        // Only a kick aimed at this user exits, and it closes the whole activity.
        if (TextUtils.equals(touid, AppConfig.getInstance().getUid())) {
            ToastUtils.show(WordUtil.getString(R.string.live_kicked));
            exitLiveRoom(true);
        }
    }

    @Override
    public void onShutUp(String touid, String content) {
        // A mute aimed at someone else is ignored.
        if (TextUtils.equals(touid, AppConfig.getInstance().getUid())) {
            ToastUtils.show(content);
        }
    }

    /**
     * The anchor turned the room into a timed one (roomType 3, typeVal coins a minute): watching
     * on costs the entry charge first.
     */
    @Override
    public void onChangeTimeCharge(float typeVal, int roomType) {
        mLiveType = roomType;
        mLiveTypeVal = typeVal;
        // Any other room type only updates the stored type and value.
        if (roomType == 3) {
            // The player pauses, with the isClear argument true, until the viewer confirms and the
            // charge succeeds; a failed charge leaves it paused with the server's message.
            mPlayViewHolder.pausePlay(true);
            DialogUitl.showSimpleDialog(mContext, WordUtil.getString(R.string.live_room_change_time, String.valueOf(typeVal)), false,
                    new DialogUitl.SimpleCallback2() {
                        @Override
                        public void onCancelClick() {
                            exitLiveRoom(false);
                        }

                        @Override
                        public void onConfirmClick(Dialog dialog, String content) {
                            dialog.dismiss();
                            HttpUtil.roomCharge(mLiveUid, mStream, new HttpCallback() {
                                @Override
                                public void onSuccess(int code, String msg, String[] info) {
                                    if (code == 0) {
                                        mPlayViewHolder.resumePlay();
                                        mLiveRoomViewHolder.startRequestTimeCharge();
                                    } else {
                                        ToastUtils.show(msg);
                                    }
                                }
                            });
                        }
                    });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttentionEvent(FollowEvent e) {
        // Follow changes for other anchors are ignored.
        if (!TextUtils.isEmpty(mLiveUid) && mLiveUid.equals(e.getToUid())) {
            mIsAttention = e.getIsAttention();
        }
    }

    public SocketClient getSocketClient() {
        return mSocketClient;
    }

    public void setScrollFrozen(boolean frozen) {
        mScrollFrozen = frozen;
    }

    public void setCoinNotEnough(boolean coinNotEnough) {
        mCoinNotEnough = coinNotEnough;
    }

    public void pausePlay(boolean isClear) {
        if (mPlayViewHolder != null) {
            mPlayViewHolder.pausePlay(isClear);
        }
    }

    /** Another room is about to open over this one: this room is left. */
    public void pausePlayViewChange() {
        // The room is left before finishing, so socket and player stop at once.
        leaveRoom();
        finish();
    }

    /** A time charge went through without a readable reply: the anchor's votes are sent as is. */
    public void roomChargeUpdateVotes() {
        // The room's type value is sent as the votes update.
        SocketChatUtil.sendUpdateVotesMessage(mSocketClient, mLiveTypeVal);
    }

    /** After a recharge a timed room that stopped for want of coins charges and plays again. */
    public void onChargeSuccess() {
        // Only acts while flagged, and clears the flag first so a second call does nothing.
        if (mCoinNotEnough && mLiveRoomViewHolder != null) {
            mCoinNotEnough = false;
            mPlayViewHolder.resumePlay();
            mLiveRoomViewHolder.requestTicket();
            mLiveRoomViewHolder.startRequestTimeCharge();
        }
    }

    /** 点亮: a heart for every tap; the room hears of it once per visit. */
    public void light() {
        if (mLiveRoomViewHolder != null) {
            mLiveRoomViewHolder.playLightAnim();
        }
        // Requires a socket, so a tap before the room is entered does not use up the one notice.
        if (!mLighted && mSocketClient != null) {
            mLighted = true;
            SocketChatUtil.sendLightMessage(mSocketClient);
        }
    }

    public void openGiftWindow() {
        // Nothing opens until the room has both uid and stream.
        if (TextUtils.isEmpty(mLiveUid) || TextUtils.isEmpty(mStream)) {
            return;
        }
        LiveGiftDialogFragment fragment = new LiveGiftDialogFragment();
        // Guard info from the last enterRoom reply, which is null before the first reply.
        fragment.setLiveGuardInfo(mLiveGuardInfo);
        Bundle bundle = new Bundle();
        bundle.putString("liveUid", mLiveUid);
        bundle.putString("liveStream", mStream);
        fragment.setArguments(bundle);
        fragment.show(getSupportFragmentManager(), "LiveGiftDialogFragment");
    }

    public void openLotteryWindow() {
        LotteryFragment fragment = new LotteryFragment();
        fragment.setmLiveUid(mLiveUid);
        fragment.show(getSupportFragmentManager(), "LotteryFragment");
    }

    public void openLotteryWindow(String lotteryType) {
        showLotteryPanel(this, lotteryType, mLiveUid);
    }

    public void openNewLottery(String lotteryType) {
        showLotteryPanel(this, lotteryType, mLiveUid);
    }

    /**
     * Opens the betting panel of one lottery type over a live room, with the same type-to-panel
     * mapping as LotteryFragment (anchor and audience rooms share it).
     */
    static void showLotteryPanel(FragmentActivity activity, String type, String liveUid) {
        // An empty type opens nothing.
        if (TextUtils.isEmpty(type)) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        // With the old view set, every type falls through to SubLotteryFragment2.
        boolean oldView = AppConfig.getInstance().getDefault_old_view();
        AbsDialogFragment fragment;
        String tag;
        if (!oldView && (type.equals("26") || type.equals("27"))) {
            SubLotteryFragment3 f = new SubLotteryFragment3();
            f.setTypeAndLiveID(type, liveUid);
            fragment = f;
            tag = "SubLotteryFragment3";
        } else if (!oldView && type.equals("28")) {
            SubLotteryFragment4 f = new SubLotteryFragment4();
            f.setTypeAndLiveID(type, liveUid);
            fragment = f;
            tag = "SubLotteryFragment4";
        } else if (!oldView && type.equals("29")) {
            SubLotteryFragment6 f = new SubLotteryFragment6();
            f.setTypeAndLiveID(type, liveUid);
            fragment = f;
            tag = "SubLotteryFragment6";
        } else if (!oldView && type.equals("30")) {
            SubLotteryFragment5 f = new SubLotteryFragment5();
            f.setTypeAndLiveID(type, liveUid);
            fragment = f;
            tag = "SubLotteryFragment5";
        } else if (!oldView && type.equals("31")) {
            SubLotteryFragment7 f = new SubLotteryFragment7();
            f.setTypeAndLiveID(type, liveUid);
            fragment = f;
            tag = "SubLotteryFragment7";
        } else if (!oldView && type.equals("40")) {
            SubLotteryFragment8 f = new SubLotteryFragment8();
            f.setTypeAndLiveID(type, liveUid);
            fragment = f;
            tag = "SubLotteryFragment8";
        } else if (!oldView && (type.equals("6") || type.equals("11"))) {
            SubLotteryFragment9 f = new SubLotteryFragment9();
            f.setTypeAndLiveID(type, liveUid);
            fragment = f;
            tag = "SubLotteryFragment9";
        } else if (!oldView && (type.equals("9") || type.equals("14"))) {
            SubLotteryFragmentSc f = new SubLotteryFragmentSc();
            f.setTypeAndLiveID(type, liveUid);
            fragment = f;
            tag = "SubLotteryFragmentSc";
        } else if (!oldView && (type.equals("7") || type.equals("8") || type.equals("32"))) {
            SubLotteryFragmentLhc f = new SubLotteryFragmentLhc();
            f.setTypeAndLiveID(type, liveUid);
            fragment = f;
            tag = "SubLotteryFragmentLhc";
        } else if (!oldView && type.equals("10")) {
            SubLotteryFragmentNiuniu f = new SubLotteryFragmentNiuniu();
            f.setTypeAndLiveID(type, liveUid);
            fragment = f;
            tag = "SubLotteryFragmentNiuniu";
        } else {
            // Any type not matched above also gets this panel, under the tag "SubLotteryFragment".
            SubLotteryFragment2 f = new SubLotteryFragment2();
            f.setTypeAndLiveID(type, liveUid);
            fragment = f;
            tag = "SubLotteryFragment";
        }
        // showAllowingStateLoss lets the panel open even after the activity's state has been
        // saved.
        fragment.showAllowingStateLoss(fm, tag);
    }

    /**
     * Leaves the room. force: the room sent the viewer away (kicked, no coins), so no follow
     * prompt.
     */
    public void exitLiveRoom(boolean force) {
        // The room is left before finishing, whatever force says.
        leaveRoom();
        finish();
    }

    public void followAndExit() {
        // The activity exits in the callback, whatever value it passes.
        HttpUtil.setAttention(mContext, 1005, mLiveUid, true, new CommonCallback<Integer>() {
            @Override
            public void callback(Integer isAttention) {
                exitLiveRoom(false);
            }
        });
    }

    /**
     * Back closes an open list first; leaving a live room whose anchor is not followed asks to
     * follow first.
     */
    @Override
    public void onBackPressed() {
        if (!canBackPressed()) {
            return;
        }
        // The prompt needs a live, entered room (socket present) whose anchor is not followed, and
        // no prompt already showing; a second back while it is open exits.
        if (!mEnded && mIsAttention != 1 && mLiveRoomViewHolder != null && mSocketClient != null
                && getSupportFragmentManager().findFragmentByTag("FollowAnchorDialogFragment") == null) {
            mLiveRoomViewHolder.showFollowAnchorWindows();
            return;
        }
        exitLiveRoom(false);
    }

    /** A paid toy or command (gif 4 / 3) shows the room's toy/command strip (isArchor 0: a viewer's), then queues there. */
    @Override
    public void onSendCommandOrToy(LiveReceiveGiftBean liveCommandBean) {
        if (mLiveRoomViewHolder != null) {
            // The strip is shown before the base class queues the command or toy.
            mLiveRoomViewHolder.showControlAndCommand(String.valueOf(liveCommandBean.getGif()), 0);
        }
        super.onSendCommandOrToy(liveCommandBean);
    }

    @Override
    public void onDestroy() {
        // leaveRoom closes socket and player, then the player is released before the base class is
        // destroyed.
        leaveRoom();
        if (mPlayViewHolder != null) {
            mPlayViewHolder.release();
        }
        super.onDestroy();
    }
}
