/*
 * Base activity for a live room, shared by the anchor and audience screens. It receives socket
 * room events through the SocketMessageListener callbacks and turns them into chat rows, user-list
 * changes, gift and barrage displays on the LiveRoomViewHolder. It also forwards lottery events to
 * whichever lottery dialog fragment is currently attached under its tag. Outgoing actions such as
 * chat, kick, gift, admin and red pack messages go through SocketChatUtil with mSocketClient,
 * while a paid barrage first goes over HTTP and sends its socket message only after the server
 * returns a token. main() must run first: it registers with EventBus, creates the dialog set and
 * image helper, and starts a main-thread loop that shows queued barrage banners one at a time,
 * while release(), called from onDestroy, undoes this and releases the view holders.
 */
package com.albetix.phone.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.view.WindowCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hjq.toast.ToastUtils;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.adapter.LiveChatAdapter2;
import com.albetix.phone.bean.ConfigBean;
import com.albetix.phone.bean.LiveBean;
import com.albetix.phone.bean.LiveBuyGuardMsgBean;
import com.albetix.phone.bean.LiveChatBean;
import com.albetix.phone.bean.LiveDanMuBean;
import com.albetix.phone.bean.LiveEnterRoomBean;
import com.albetix.phone.bean.LiveGiftBean;
import com.albetix.phone.bean.LiveGuardInfo;
import com.albetix.phone.bean.LiveReceiveGiftBean;
import com.albetix.phone.bean.LiveUserGiftBean;
import com.albetix.phone.bean.UserBean;
import com.albetix.phone.dialog.LiveGuardBuyDialogFragment;
import com.albetix.phone.dialog.LiveGuardDialogFragment;
import com.albetix.phone.dialog.LiveInputDialogFragment;
import com.albetix.phone.dialog.LiveRedPackListDialogFragment;
import com.albetix.phone.dialog.LiveRedPackSendDialogFragment;
import com.albetix.phone.dialog.SendMsgLimitDialogFragment;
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
import com.albetix.phone.dialog.TipDialog5;
import com.albetix.phone.event.ChargeDeviceEvent;
import com.albetix.phone.event.CoinChangeEvent;
import com.albetix.phone.event.ConnectDeviceEvent;
import com.albetix.phone.event.FollowEvent;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.socket.BarragBean;
import com.albetix.phone.socket.SocketChatUtil;
import com.albetix.phone.socket.SocketClient;
import com.albetix.phone.socket.SocketMessageListener;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.L;
import com.albetix.phone.utils.ProcessImageUtil;
import com.albetix.phone.utils.SpUtil;
import com.albetix.phone.utils.WordUtil;
import com.albetix.phone.views.AbsLiveViewHolder;
import com.albetix.phone.views.LiveAddImpressViewHolder;
import com.albetix.phone.views.LiveAdminListViewHolder;
import com.albetix.phone.views.LiveAudienceViewHolder;
import com.albetix.phone.views.LiveContributeViewHolder;
import com.albetix.phone.views.LiveEndViewHolder;
import com.albetix.phone.views.LiveRoomViewHolder;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Many methods here skip their work while mLiveRoomViewHolder is null, and this class never
 * assigns it, mLiveUid, mStream, mSocketClient or mLiveBean, so their values depend on the
 * concrete activity. Most SocketMessageListener callbacks are empty defaults here and do nothing
 * unless overridden.
 */
public abstract class LiveActivity extends AbsActivity implements SocketMessageListener  {
    public static long payRoomStayTime = 0L;
    public static long pwdRoomStayTime = 0L;
    protected String mCoinName;
    protected String mLiveUid;
    protected String mStream;
    protected ViewGroup mContainer;//页面容器
    protected ViewGroup mPageContainer;//Activity中页面的容器
    protected LiveRoomViewHolder mLiveRoomViewHolder;//直播间功能块
    protected LiveEndViewHolder mLiveEndViewHolder;//直播结束页面
    protected AbsLiveViewHolder mLiveBottomViewHolder;//直播间底部功能块
    protected LiveAddImpressViewHolder mLiveAddImpressViewHolder;//主播添加印象的布局
    protected LiveAudienceViewHolder mLiveAudienceViewHolder;//连麦以后的布局
    protected LiveAdminListViewHolder mLiveAdminListViewHolder;//管理员列表的布局
    protected LiveContributeViewHolder mLiveContributeViewHolder;//贡献榜的布局
    protected LiveGuardInfo mLiveGuardInfo;
    protected SocketClient mSocketClient;
    protected String mDanmuPrice;//弹幕价格
    protected LiveBean mLiveBean;//直播间信息实体类
    protected boolean mIsAnchor;
    /**
     * Sent along with every chat message; onSetAdmin switches it to 40 or 30 when the admin change
     * targets the current user.
     */
    protected int mSocketUserType;//socket发言者身份
    private ProcessImageUtil mImageUtil;
    private HashSet<DialogFragment> mDialogFragmentSet;//保存打开的dialog
    /**
     * Set on the first successful socket connection and never cleared in this class, so the
     * one-time connect work in onConnect runs once per activity instance, not again on reconnects.
     */
    private boolean mFirstConnectSocket;//是否第一次链接socket
    private boolean mChatRoomOpened;
    /**
     * When this is 2 or 3, onConnect sends mLiveTypeVal as a votes update on the first connection.
     */
    protected int mLiveType;
    protected float mLiveTypeVal;
    private boolean mGamePlaying;//是否在游戏中
    public static long LotteryAwardDelayTime = 0L;
    public JSONObject mLotteryInfo;
    /**
     * Passed unchanged with every shut-up message that setShutUp sends.
     */
    protected String mShutTime;
    /**
     * FIFO queue of barrage banners: onShowBarrage appends to it, and the handler runnable shows
     * and removes the head entry, one per tick.
     */
    private List<BarragBean> barragBeanList = new ArrayList<>();
    /**
     * sendChatMessage decrements this on every message it lets through, so the value can drop
     * below zero. Once it is zero or less, low-level users are blocked from plain chat.
     */
    protected int chat_free_times = 0;//大于0免费
    /**
     * Nothing in this class changes or reads it besides the getter; it stays as the reference
     * total.
     */
    protected int chat_total_free_times = 0;//总的免费次数，不会变化 做对比用
    /**
     * Callback for the HTTP barrage request. On success it refreshes the cached user's level and
     * coin balance, then sends the barrage over the socket using the token the server returned.
     */
    private HttpCallback mDanmuCallback = new HttpCallback() {
        @Override
        public void onError() {
            super.onError();
        }

        @Override
        public void onSuccess(int code, String msg, String[] info) {
            // Success needs both code 0 and at least one info entry; a code 0 reply with an empty
            // info array falls into the else branch and only shows the message as a toast.
            if (code == 0 && info.length > 0) {
                JSONObject obj = JSON.parseObject(info[0]);
                UserBean u = AppConfig.getInstance().getUserBean();
                if (u != null) {
                    u.setLevel(obj.getIntValue("level"));
                    String coin = obj.getString("coin");
                    u.setCoin(coin);
                    onCoinChanged(coin);
                }
                // The socket send happens even when no cached user bean exists, because it sits
                // outside the null check above.
                SocketChatUtil.sendDanmuMessage(mSocketClient, obj.getString("barragetoken"));
            } else {
                ToastUtils.show(msg);
            }
        }
    };

    /**
     * Inserts the supplied list into the room's audience list; the call is dropped while the room
     * holder is null.
     */
    @Override
    public void addFakeFans(List<LiveUserGiftBean> fakeFansList) {
        if (mLiveRoomViewHolder != null) {
            mLiveRoomViewHolder.insertUser(fakeFansList);
        }
    }

    public int getChat_free_times() {
        return chat_free_times;
    }
    public int getChat_total_free_times() {
        return chat_total_free_times;
    }

    /**
     * Default for this base class; both link-mic queries always report false unless a subclass
     * overrides them.
     */
    public boolean isLinkMic() {
        return false;
    }

    public boolean isLinkMicAnchor() {
        return false;
    }

    public String getLiveUid() {
        return mLiveUid;
    }

    public ViewGroup getPageContainer() {
        return mPageContainer;
    }

    public ProcessImageUtil getProcessImageUtil() {
        return mImageUtil;
    }

    /**
     * Re-applies the immersive flags whenever the system reports that the navigation bar has
     * become visible again, so the bar hides itself after any user swipe reveals it.
     */
    private View.OnSystemUiVisibilityChangeListener mOnSystemUiVisibilityChangeListener = new View.OnSystemUiVisibilityChangeListener() {
        @Override
        public void onSystemUiVisibilityChange(int visibility) {
            // The bar counts as shown when the HIDE_NAVIGATION bit is clear in the reported flags;
            // for example, a visibility of 0 triggers the re-hide, while a value containing
            // SYSTEM_UI_FLAG_HIDE_NAVIGATION leaves it alone.
            if ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
                hidenNavigationBar();
            }
        }
    };

    /**
     * Replaces the decor view's visibility flags with a full-screen, stable-layout,
     * hidden-navigation set in sticky immersive mode, so a swipe shows the bars only briefly.
     */
    private void hidenNavigationBar() {
        Window window = getWindow();
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        window.getDecorView().setSystemUiVisibility(uiOptions);
    }

    @Override
    public void setStatusBar() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // isStatusBarWhite returns true in this class, so the first branch is taken unless a
        // subclass overrides it.
        if (isStatusBarWhite()) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //状态栏使用深色图标
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            // On devices below Android M, dark status icons are requested only when the stored
            // device id exactly equals this fixed value.
            if (TextUtils.equals(AppConfig.getInstance().getPhoneDeviceId(), "f421cefa4a6c463a849ab05429b26661")) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what lets the transparent bar colours set below
        // take effect, and FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen insets.
        int flags = WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        ru.oleg543.utils.Window.addFlags(getWindow(), flags);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        // setSystemUiVisibility replaces the whole flag set, so the flags chosen in the branches
        // above stay in effect only until this call puts the immersive set in their place.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        // With decor fitting turned off, the content is laid out under the system bars and the
        // framework no longer pads it for insets.
        WindowCompat.setDecorFitsSystemWindows(window, false);
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(mOnSystemUiVisibilityChangeListener);
    }

    @Override
    public boolean isStatusBarWhite() {
        return true;
    }

    @Override
    public void main() {
        // Keeps the screen from sleeping while the live room is open.
        ru.oleg543.utils.Window.addFlags(getWindow(), WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mCoinName = "";
        mIsAnchor = this instanceof LiveAnchorActivity;
        mPageContainer = findViewById(R.id.page_container);
        // EventBus throws if the same subscriber registers twice, so registration happens only
        // when it is not already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mImageUtil = new ProcessImageUtil(this);
        mDialogFragmentSet = new HashSet<>();
        barragBeanList.clear();
        // The first barrage tick runs after 5000 ms; the runnable then reschedules itself every
        // 6000 ms.
        handler.postDelayed(runnable, 5000);
    }

    /**
     * Built during field initialisation; an activity is constructed on the main thread, so this
     * handler and the barrage runnable run on the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * Shows at most one queued barrage per tick and always reposts itself 6000 ms later. For
     * example, three banners queued before the first tick appear at about 5 s, 11 s and 17 s after
     * main(). The loop stops only when release removes the callback.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Always 0: each tick works on the head of the queue only.
            int index = 0;
            if (!barragBeanList.isEmpty()) {
                if (mLiveRoomViewHolder != null) {
                    BarragBean bean = barragBeanList.get(index);
                    String lotteryType = bean.getLotteryType();
                    String contents = bean.getContents();
                    int showType = bean.getShowType();
                    int liveuid = bean.getLiveuid();
                    if (mLiveRoomViewHolder != null) {
                        // Entries missing a lottery type or contents are skipped for display but
                        // are still removed below.
                        if (mLiveRoomViewHolder != null && lotteryType != null && contents != null) {
                            synchronized (barragBeanList) {
                                mLiveRoomViewHolder.setShowBarrage(showType, lotteryType, liveuid, contents);
                            }
                        }
                    }
                }
                // The head is removed whether or not it was shown, so banners that arrive while
                // the room holder is null are dropped instead of waiting.
                barragBeanList.remove(0);
            }

            // 此处每6000毫秒后执行一次
            handler.postDelayed(this, 6000);
        }
    };

    /**
     * Position of the last ACTION_DOWN, kept so that ACTION_UP can tell a tap from a drag.
     */
    float moveActX = 0;
    float moveActY = 0;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                moveActX = ev.getX();
                moveActY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // A tap means the finger moved less than 5 pixels on both axes; for example, down
                // at (100,200) and up at (103,198) gives deltas 3 and 2, so it counts as a tap,
                // while up at (110,200) does not.
                if (Math.abs(moveActX - ev.getX()) < 5 && Math.abs(moveActY - ev.getY()) < 5) {
                    FragmentManager fm = getSupportFragmentManager();
                    Fragment dialogFragment = fm.findFragmentByTag("LiveInputDialogFragment");
                    if (null != dialogFragment) {//输入框弹出时隐藏输入框
                        fm.beginTransaction().remove(dialogFragment).commit();
                        // Returning true swallows this ACTION_UP, so the view under the finger
                        // never receives it and the tap only dismisses the input.
                        return true;
                    }
                }
                // The stored position is reset only on this path; a consumed tap returns before
                // reaching it.
                moveActX = 0;
                moveActY = 0;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Tracks a dialog so that hideDialogs can dismiss it when the live ends or is closed; null
     * dialogs and calls made before main() are ignored.
     */
    public void addDialogFragment(DialogFragment dialogFragment) {
        if (mDialogFragmentSet != null && dialogFragment != null) {
            mDialogFragmentSet.add(dialogFragment);
        }
    }

    public void removeDialogFragment(DialogFragment dialogFragment) {
        if (mDialogFragmentSet != null && dialogFragment != null) {
            mDialogFragmentSet.remove(dialogFragment);
        }
    }

    /**
     * Uses dismissAllowingStateLoss so the dismissal still goes through after the activity's state
     * has been saved. The set is not emptied here, so entries stay until removeDialogFragment is
     * called for them.
     */
    private void hideDialogs() {
        if (mDialogFragmentSet != null) {
            for (DialogFragment dialogFragment : mDialogFragmentSet) {
                if (dialogFragment != null) {
                    dialogFragment.dismissAllowingStateLoss();
                }
            }
        }
    }

    /**
     * 直播结束
     */
    @Override
    public void onLiveEnd() {
        hideDialogs();
    }

    /**
     * 关闭直播
     */
    @Override
    public void onSuperCloseLive() {
        hideDialogs();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 是否在玩儿游戏
     */
    public boolean isGamePlaying() {
        return mGamePlaying;
    }

    /**
     * 设置是否在玩儿游戏
     */
    public void setGamePlaying(boolean gamePlaying) {
        mGamePlaying = gamePlaying;
    }

    /**
     * 是否可以返回键退出
     */
    public boolean canBackPressed() {
        if (mLiveContributeViewHolder != null && mLiveContributeViewHolder.isShowed()) {
            mLiveContributeViewHolder.hide();
            return false;
        }
        if (mLiveAddImpressViewHolder != null && mLiveAddImpressViewHolder.isShowed()) {
            mLiveAddImpressViewHolder.hide();
            return false;
        }
        if (mLiveAdminListViewHolder != null && mLiveAdminListViewHolder.isShowed()) {
            mLiveAdminListViewHolder.hide();
            return false;
        }
        return true;
    }

    /**
     * 当前用户的余额发生变化
     */
    public void onCoinChanged(String coin) {

    }


    /**
     * 踢某人出房间
     */
    public void kickUser(String touid, String toname) {
        SocketChatUtil.sendKickMessage(mSocketClient, touid, toname);
    }

    /**
     * 主播关闭连麦
     */
    @Override
    public void onAnchorCloseLinkMic(String touid, String toname) {

    }

    @Override
    public void onAnchorAcceptLinkMic() {

    }

    @Override
    public void onAnchorRefuseLinkMic() {

    }

    @Override
    public void onAnchorNotResponse() {

    }

    @Override
    public void onAnchorBusy() {

    }

    @Override
    public void onChangeTimeCharge(float time_price, int change_time) {

    }

    /**
     * 请求连麦的观众断开了socket连接
     */
    @Override
    public void onAudienceCloseLinkMic(String touid, String toname) {

    }

    /**
     * 收到观众的连麦请求
     */
    @Override
    public void onAudienceApplyLinkMic(UserBean u) {

    }

    @Override
    public void onAudienceSendLinkMicUrl(String txLinkMicId, String pull, String isVideoStr) {

    }

    /**
     * 观众与主播连麦成功、连麦者下线、连麦者断开连接
     */
    @Override
    public void onAudienceLinkMicExitRoom(String touid) {

    }

    /**
     * 某个用户被设置为管理员 或者 被取消了管理员
     */
    @Override
    public void onSetAdmin(String toUid, int isSetOrCancel) {
        if (!TextUtils.isEmpty(toUid)) {
            if (toUid.equals(AppConfig.getInstance().getUid())) {
                mSocketUserType = isSetOrCancel == 1 ? 40 : 30;
            }
        }
    }

    /**
     * 主播发起和某人PK
     */
    @Override
    public void onLinkMicPkStart(String mPkRoomId) {

    }

    /**
     * 主播结束和某人PK
     */
    @Override
    public void onLinkMicPkEnd(String mPkRoomId) {

    }

    /**
     * 主播向其他主播发起PK请求
     */
    @Override
    public void onLinkMicPkApply(UserBean u, String pkUid) {

    }

    /**
     * 处于pk状态中的主播，在给另外一个主播赠送礼物
     */
    @Override
    public void onSendGiftPk(long giftToken, long votes) {

    }

    /**
     * 其他主播接受或者忽略我发起的pk请求
     */
    @Override
    public void onLinkMicPkRefuse() {

    }

    @Override
    public void onLinkMicPkBusy() {

    }

    @Override
    public void onLinkMicPkNotResponse() {

    }

    /**
     * 向用户发送联系方式
     */
    public void sendContactInfo(String toUid, String pull) {
        // Sends the contact details to one user over the room socket; the recipient receives them
        // in onContactInfo.
        SocketChatUtil.sendContactInfo(mSocketClient, toUid, pull);
    }

    @Override
    public void onContactInfo(String contactInfo) {
        showContactInfo(contactInfo);
    }

    /**
     * 弹出联系方式，可复制
     */
    private void showContactInfo(String contactInfo) {
        if (!isFinishing()) {
            // Removes the localised prefix string from the socket text, so only the contact
            // details are shown and copied.
            String contact = contactInfo.replace(WordUtil.getString(R.string.socketLivePlay_getConatct), "");
            TipDialog5 contactDialog = new TipDialog5();
            contactDialog.setTitle(WordUtil.getString(R.string.socketLivePlay_getCard));
            contactDialog.setContact(contact);
            contactDialog.setLeft(WordUtil.getString(R.string.publictool_cancel));
            contactDialog.setRight(WordUtil.getString(R.string.publictool_copy));
            contactDialog.setmOnClickListener(new TipDialog5.onClickListener() {
                @Override
                public void onLeft() {
                    contactDialog.dismiss();
                }

                @Override
                public void onRight() {
                    // The copy button writes the text to the clipboard and shows a toast but
                    // leaves the dialog open; only the left button dismisses it.
                    ClipboardManager cm = (ClipboardManager) contactDialog.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setPrimaryClip(ClipData.newPlainText("Label", contact));
                    ToastUtils.show(WordUtil.getString(R.string.publictool_copy_success));
                }
            });
            // Shown under an empty tag, so findFragmentByTag lookups elsewhere in this class
            // cannot locate this dialog.
            contactDialog.show(getSupportFragmentManager(), "");
        }
    }

    @Override
    public void onLinkMicAnchorClose() {

    }

    /**
     * 其他主播接受或者忽略我的连麦请求
     */
    @Override
    public void onLinkMicAnchorRefuse() {

    }

    @Override
    public void onLinkMicAnchorBusy() {

    }

    @Override
    public void onLinkMicAnchorNotResponse() {

    }

    @Override
    public void onLinkMicAnchorPlayUrl(String pull, String isVideoStr) {

    }

    /**
     * 有个主播向我申请连麦
     */
    @Override
    public void onLinkMicAnchorApply(UserBean u, String stream) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCoinChangeEvent(CoinChangeEvent e) {
        if (e != null) {
            onCoinChanged(e.getCoin());
        }

        if(e.isChargeSuccess() && (this instanceof LiveAudienceActivity)){
            ((LiveAudienceActivity)this).onChargeSuccess();
        }
    }

    /**
     * Passes a device connection state to the room holder's control view; nothing happens while
     * the holder is null.
     */
    public void onConnectDeviceEvent(ConnectDeviceEvent e) {

        if (mLiveRoomViewHolder != null) {
            mLiveRoomViewHolder.viewControlCommand.setConnectDeviceStatus(e);
        }

    }

    /**
     * Overload for charge events: it forwards only the charge value to the same control view.
     */
    public void onConnectDeviceEvent(ChargeDeviceEvent e) {

        if (mLiveRoomViewHolder != null) {
            mLiveRoomViewHolder.viewControlCommand.setCharge(e.getCharge());
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowEvent(FollowEvent e) {
        if (!TextUtils.isEmpty(mLiveUid) && mLiveUid.equals(e.getToUid())) {
            if (mLiveRoomViewHolder != null) {
                mLiveRoomViewHolder.setAttention(e.getIsAttention());
            }
        }
    }

    /**
     * Scrolls chat to the newest row, then opens the input dialog with the barrage price and coin
     * name. The tag "LiveInputDialogFragment" is the key that the touch, chat-limit and keyboard
     * code use to find and remove this dialog.
     */
    public void openChatWindow() {
        if (mLiveRoomViewHolder != null) {
            mLiveRoomViewHolder.chatScrollToBottom();
        }
        LiveInputDialogFragment fragment = new LiveInputDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("danmuPrice", mDanmuPrice);
        bundle.putString("coinName", mCoinName);
        fragment.setArguments(bundle);
        fragment.show(getSupportFragmentManager(), "LiveInputDialogFragment");
        // A zero delay still queues the message, so the preset keyboard height is applied after
        // the current main-thread work, once the dialog show has been queued.
        keyboardHandler.sendEmptyMessageDelayed(0, 0);
    }

    /**
     * 主播端打开添加印象的窗口
     */
    public void openAddImpressWindow(String votesId) {

        if (mLiveAddImpressViewHolder == null) {
            mLiveAddImpressViewHolder = new LiveAddImpressViewHolder(mContext, mPageContainer);
            addLifeCycleListener(mLiveAddImpressViewHolder.getLifeCycleListener());
        }

        mLiveAddImpressViewHolder.setToUid(votesId);
        mLiveAddImpressViewHolder.addToParent();
        mLiveAddImpressViewHolder.show();
    }


    /**
     * Created, registered for lifecycle callbacks and attached once; later calls only show the
     * existing list again.
     */
    public void openAdminListWindow() {
        if (mLiveAdminListViewHolder == null) {
            mLiveAdminListViewHolder = new LiveAdminListViewHolder(mContext, mPageContainer, mLiveUid);
            addLifeCycleListener(mLiveAdminListViewHolder.getLifeCycleListener());
            mLiveAdminListViewHolder.addToParent();
        }
        mLiveAdminListViewHolder.show();
    }

    /**
     * 获取送出去的礼物列表的贡献榜
     */
    public void openContributeWindow() {
        try {
            if (mLiveContributeViewHolder != null) {
                mLiveContributeViewHolder.removeFromParent();
                mLiveContributeViewHolder.release();
                mLiveContributeViewHolder = null;
            }
        } catch (Exception e) {

        }
        try {
            if (mLiveContributeViewHolder == null) {
                mLiveContributeViewHolder = new LiveContributeViewHolder(mContext, mPageContainer, mLiveUid);
                addLifeCycleListener(mLiveContributeViewHolder.getLifeCycleListener());
                mLiveContributeViewHolder.addToParent();
            }
            mLiveContributeViewHolder.show();
            // On an audience screen the room's scrolling is frozen while this list is open.
            if (!mIsAnchor) {
                ((LiveAudienceActivity) this).setScrollFrozen(true);
            }
        } catch (Exception e) {

        }

    }

    /**
     * 发言
     */

    public void sendChatMessage(String content, boolean isBulletChat) {
        UserBean userBean = AppConfig.getInstance().getUserBean();
        // All four must hold for the block: it is not a barrage, the user's level is below the
        // configured chat level, the sender is not the room's anchor, and no free messages remain.
        // For example, level 2 against a chat level of 5 with chat_free_times 0 is blocked, while
        // the same user with chat_free_times 3 sends, and the counter drops to 2.
        if (userBean != null
                && !isBulletChat
                && userBean.getLevel() < AppConfig.getInstance().getChatLevel()
                && !AppConfig.getInstance().getUserBean().getId().equals(mLiveUid)
                && chat_free_times <= 0) {
            SendMsgLimitDialogFragment dialogFragment = new SendMsgLimitDialogFragment();
            dialogFragment.setData(String.valueOf(AppConfig.getInstance().getChatLevel()));
            if (mContext != null) {
                dialogFragment.show(getSupportFragmentManager(), "SendMsgLimitDialogFragment");
            }
            // Closes the input so the user does not keep typing into a message that cannot be
            // sent.
            FragmentManager fm = getSupportFragmentManager();
            Fragment dialogFragment2 = fm.findFragmentByTag("LiveInputDialogFragment");
            if (null != dialogFragment2) {//输入框弹出时隐藏输入框
                fm.beginTransaction().remove(dialogFragment2).commit();
            }
        } else {
            // Users without guard info are sent with guard type 0.
            int myGuardType = 0;
            if (mLiveGuardInfo != null) {
                myGuardType = mLiveGuardInfo.getMyGuardType();
            }
            chat_free_times--;
            SocketChatUtil.sendChatMessage(mSocketClient, content, mIsAnchor, mSocketUserType, myGuardType);
        }
    }

    /**
     * 弹幕
     */
    public void sendDanmuMessage(String content) {
        HttpUtil.sendDanmu(content, mLiveUid, mStream, mDanmuCallback);
    }

    /**
     * 直播间禁言
     */
    public void setShutUp(String touid, String toname) {
        SocketChatUtil.sendShutUpMessage(mSocketClient, touid, toname, mShutTime);
    }

    /**
     * 点亮幸运礼物送出的消息
     */
    @Override
    public void onLight() {
        if (mLiveRoomViewHolder != null) {
            mLiveRoomViewHolder.playLightAnim();
        }
    }

    /**
     * 发送礼物
     */
    public void sendGiftMessage(LiveGiftBean giftBean, String liveGiftToken) {
        SocketChatUtil.sendGiftMessage(mSocketClient, giftBean.getType(), liveGiftToken, mLiveUid);
    }

    /**
     * 发送系统通知
     */
    public void sendSystemMessage(String content) {
        SocketChatUtil.sendSystemMessage(mSocketClient, content);
    }

    /**
     * Opens the red pack list for this stream, labelled with the current coin name.
     */
    public void openRedPackListWindow() {
        LiveRedPackListDialogFragment fragment = new LiveRedPackListDialogFragment();
        fragment.setStream(mStream);
        fragment.setCoinName(mCoinName);
        fragment.show(getSupportFragmentManager(), "LiveRedPackListDialogFragment");
    }

    public void openRedPackSendWindow() {
        // Records an analytics click event with an empty attribute map before the send dialog
        // opens.
        HashMap map = new HashMap();
        MobclickAgent.onEvent(mContext, "live_room_redpack_click", map);
        LiveRedPackSendDialogFragment fragment = new LiveRedPackSendDialogFragment();
        fragment.setStream(mStream);
        fragment.show(getSupportFragmentManager(), "LiveRedPackSendDialogFragment");
    }

    public void sendRedPackMessage() {
        SocketChatUtil.sendRedPackMessage(mSocketClient);
    }

    /**
     * The list dialog receives the current guard info object directly and the anchor uid and role
     * through its arguments.
     */
    public void openGuardListWindow() {
        LiveGuardDialogFragment fragment = new LiveGuardDialogFragment();
        fragment.setLiveGuardInfo(mLiveGuardInfo);
        Bundle bundle = new Bundle();
        bundle.putString("liveUid", mLiveUid);
        bundle.putBoolean("anchor", mIsAnchor);
        fragment.setArguments(bundle);
        fragment.show(getSupportFragmentManager(), "LiveGuardDialogFragment");
    }

    public void openBuyGuardWindow() {
        // Nothing opens unless the anchor uid, the stream and the guard info are all present; no
        // message is shown in that case.
        if (!TextUtils.isEmpty(mLiveUid) && !TextUtils.isEmpty(mStream)&& mLiveGuardInfo != null) {
            LiveGuardBuyDialogFragment fragment = new LiveGuardBuyDialogFragment();
            fragment.setLiveGuardInfo(mLiveGuardInfo);
            Bundle bundle = new Bundle();
            bundle.putString("coinName", mCoinName);
            bundle.putString("liveUid", mLiveUid);
            bundle.putString("stream", mStream);
            fragment.setArguments(bundle);
            fragment.show(getSupportFragmentManager(), "LiveGuardBuyDialogFragment");
        }
    }

    @Override
    public void onBuyGuard(LiveBuyGuardMsgBean bean) {
        if (mLiveRoomViewHolder != null) {
            mLiveRoomViewHolder.onGuardInfoChanged(bean);
            LiveChatBean chatBean = new LiveChatBean();
            chatBean.setContent(bean.getUserName() + WordUtil.getString(R.string.guard_buy_msg));
            chatBean.setType(11);
            mLiveRoomViewHolder.insertChat(chatBean);
        }
    }

    /**
     * Copies the share address, formed by appending the anchor uid to the configured share URL
     * prefix. It returns quietly when there is no uid or no config.
     */
    public void copyLink() {
        if (TextUtils.isEmpty(mLiveUid)) {
            return;
        }
        ConfigBean configBean = AppConfig.getInstance().getConfig();
        if (configBean == null) {
            return;
        }
        String url = configBean.getLiveWxShareUrl() + mLiveUid;
        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("text", url);
        cm.setPrimaryClip(mClipData);
        ToastUtils.show(WordUtil.getString(R.string.publictool_copy_success));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTranslateEvent(LiveChatBean bean) {
        mLiveRoomViewHolder.stopScollChatView();
        translateMsg(bean.getContent());
    }

    /**
     * 翻译上麦文字
     */
    public void translateMsg(String msg) {
        SocketChatUtil.translateMsg(mSocketClient, msg);
    }

    @Override
    public void onTranslateMsg(String content, String originalText) {
        if (mLiveRoomViewHolder != null) {
            LiveChatAdapter2 liveChatAdapter = mLiveRoomViewHolder.getmLiveChatAdapter();
            if (liveChatAdapter != null && liveChatAdapter.getItemCount() > 0) {
                List<LiveChatBean> list = liveChatAdapter.getmList();
                for (LiveChatBean bean : list) {
                    if (bean.getContent() != null && bean.getContent() instanceof String && originalText != null) {
                        if (bean.getContent().equals(originalText)) {
                            bean.setContent(content);
                            bean.setLang(AppConfig.currentLanguageServer);
                            mLiveRoomViewHolder.onChatNotifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    /**
     * Casts this activity to LiveAudienceActivity, so it applies only to the audience screen.
     */
    public void showGiftWindow() {
        ((LiveAudienceActivity) this).openGiftWindow();
    }

    @Override
    public void onLotteryAward(String money) {
        if (mLiveRoomViewHolder != null) {
            mLiveRoomViewHolder.setLotteryAward(money);
        }
    }

    /*
     * 限制直播间刷屏
     * */
    @Override
    public void onShutUp(String touid, String toname) {

    }

    /*
     * 强制断开直播间连接
     * */
    @Override
    public void onKick(String touid) {

    }

    /**
     * The methods from here to release only wrap SocketChatUtil calls on the current socket
     * client.
     */
    public void superCloseRoom() {
        SocketChatUtil.superCloseRoom(mSocketClient);
    }

    public void sendBuyGuardMessage(String votes, int guardNum, int guardType) {
        SocketChatUtil.sendBuyGuardMessage(mSocketClient, votes, guardNum, guardType);
    }

    public void sendSetAdminMessage(int action, String toUid, String toName) {
        SocketChatUtil.sendSetAdminMessage(mSocketClient, action, toUid, toName);
    }

    public void sendUpdateVotesMessage(float deltaVal) {
        SocketChatUtil.sendUpdateVotesMessage(mSocketClient, deltaVal);
    }

    /**
     * Tears down what main() and the opened panels set up. It unregisters from EventBus, cancels a
     * pending barrage request, releases the holders and image helper, and stops the barrage loop.
     */
    public void release() {
        EventBus.getDefault().unregister(this);
        HttpUtil.cancel("sendDanmu");
        // kbup is static and shared by every instance, so it is cleared here instead of per
        // instance.
        kbup = false;
        if (mLiveRoomViewHolder != null) {
            mLiveRoomViewHolder.release();
        }
        if (mLiveAddImpressViewHolder != null) {
            mLiveAddImpressViewHolder.release();
        }
        if (mLiveContributeViewHolder != null) {
            mLiveContributeViewHolder.release();
        }
        if (mImageUtil != null) {
            mImageUtil.release();
        }
        // After this the handler reference is null, and the runnable can no longer repost itself.
        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler = null;
        }
        mLiveRoomViewHolder = null;
        mLiveAddImpressViewHolder = null;
        mLiveContributeViewHolder = null;
        mImageUtil = null;
        L.e("LiveActivity--------release------>");
    }

    @Override
    public void onDestroy() {
        release();
        if (mImageUtil != null) {
            mImageUtil.onDestroy();
        }
        super.onDestroy();
    }

    //聊天室连接和断开

    @Override
    public void onConnect(boolean successConn) {
        if (successConn) {//如果连接成功
            if (!mFirstConnectSocket) {
                mFirstConnectSocket = true;
                if (mLiveType == 2 || mLiveType == 3) {
                    // This overload also passes the extra argument 1, which the plain
                    // sendUpdateVotesMessage wrapper above does not.
                    SocketChatUtil.sendUpdateVotesMessage(mSocketClient, mLiveTypeVal, 1);
                }
                SocketChatUtil.getFakeFans(mSocketClient);
            }
        }
    }

    @Override
    public void onDisConnect() {

    }

    @Override
    public void onEnterRoom(LiveEnterRoomBean liveEnterRoomBean) {
        if (mLiveRoomViewHolder != null) {
            LiveUserGiftBean userBean = liveEnterRoomBean.getUserBean();
            mLiveRoomViewHolder.insertUser(userBean);
            LiveChatBean chatBean = liveEnterRoomBean.getLiveChatBean();
            UserBean.Car car = userBean.getCar();
            // An entrant counts as plain when they have no car or a car with id 0, have a level
            // below the configured show level, are not a manager, and have vipType 0. A plain
            // entrant with a guard type other than 0 still falls through to the full chat and
            // effect path.
            if ((car == null || car.getId() == 0) && chatBean.getLevel() < AppConfig.getInstance().getShowLevel() && !chatBean.isManager()&& chatBean.getVipType()==0) {//没有座驾的普通等级用户 在聊天面板也不显示
                if (chatBean.getGuardType() == 0) {//守护不需要在公屏显示进入房间 聊天
                    mLiveRoomViewHolder.onUserEnterRoom(chatBean);
                    return;
                }
            }

            mLiveRoomViewHolder.insertChat(chatBean);
            mLiveRoomViewHolder.onEnterRoom(liveEnterRoomBean);
        }
    }

    @Override
    public void onShowBarrage(int showType,String Lotterytype,int liveuid, String Contents) {
        if (barragBeanList!=null){
            if (!TextUtils.isEmpty(Lotterytype) && !TextUtils.isEmpty(Contents)) {
                barragBeanList.add(new BarragBean(showType,liveuid,Lotterytype, Contents));
            }
        }
    }

    @Override
    public void onLeaveRoom(UserBean userBean) {
        if (mLiveRoomViewHolder != null) {
            mLiveRoomViewHolder.removeUser(userBean.getId());
        }
    }

    @Override
    public void onChat(LiveChatBean chatBean) {
        if (mLiveRoomViewHolder != null) {
            mLiveRoomViewHolder.insertChat(chatBean);
        }
        if (chatBean.getType() == 4) {
            onLight();
        }
    }

    @Override
    public void onSendDanMu(LiveDanMuBean liveDanMuBean) {
        if (mLiveRoomViewHolder != null) {
            mLiveRoomViewHolder.showDanmu(liveDanMuBean);
        }
    }

    @Override
    public void onSendGift(LiveReceiveGiftBean liveReceiveGiftBean) {
        if (mLiveRoomViewHolder != null) {
            mLiveRoomViewHolder.insertChat(liveReceiveGiftBean.getLiveChatBean());
            mLiveRoomViewHolder.showGiftMessage(liveReceiveGiftBean);
        }
    }

    @Override
    public void onSendCommandOrToy(LiveReceiveGiftBean liveCommandBean) {
        if (mLiveRoomViewHolder != null) {
            List<LiveReceiveGiftBean> jsonObjectArrayList = new ArrayList<>();
            jsonObjectArrayList.add(liveCommandBean);
            if (liveCommandBean.getGiftName() != null) {
                liveCommandBean.getLiveChatBean().setContent(liveCommandBean.getGiftName());
            }
            mLiveRoomViewHolder.insertCommandOrToy(jsonObjectArrayList);
            mLiveRoomViewHolder.insertChat(liveCommandBean.getLiveChatBean());
            mLiveRoomViewHolder.showGiftMessage(liveCommandBean);
        }
    }

    @Override
    public void onplatGameMsg(JSONObject jsonObject) {
        if (mLiveRoomViewHolder != null) {
            LiveChatBean chatBean = new LiveChatBean();
            chatBean.setplatGameMsg(jsonObject);
            mLiveRoomViewHolder.insertChat(chatBean);
        }
    }

    @Override
    public void onKyGameMsg(JSONObject jsonObject) {
        if (mLiveRoomViewHolder != null) {
            LiveChatBean chatBean = new LiveChatBean();
            chatBean.setKyGameMsg(jsonObject);
            mLiveRoomViewHolder.insertChat(chatBean);
        }
    }

    @Override
    public void onLotteryBet(JSONObject obj) {
        boolean showBet = true;
        // Filtering applies only when the socket reports ads closed; the tier comes from the
        // stored "CloseAdv" preference, default 0, which filters nothing.
        if (mSocketClient != null && mSocketClient.getIsCloseAdv()) {
            int closeAdv = SpUtil.getInstance().getIntValue("CloseAdv", 0);
            try {
                // The money field is a JSON-like array turned into plain numbers by stripping
                // brackets and quotes. For example, ["50","30"] becomes 50 and 30, for a total of
                // 80. Any entry that is not an integer throws, the catch swallows it, and the bet
                // is shown.
                String[] moneyArr = obj.getString("money").replace("[", "").replace("]", "").replace("\"", "").split(",");
                int totalMoney = 0;
                for (String money : moneyArr) {
                    totalMoney += Integer.parseInt(money);
                }
                // 按设置的档位过滤小额下注，不在公屏显示
                if (closeAdv == 1 ? totalMoney < 100 : closeAdv == 2 ? totalMoney < 1000 : closeAdv == 3 && totalMoney < 10000) {
                    showBet = false;
                }
            } catch (Exception e) {

            }
        }
        if (mLiveRoomViewHolder != null && showBet) {
            LiveChatBean chatBean = new LiveChatBean();
            chatBean.setLotteryBetMsg(obj);
            try {
                // When chat_self_show is "true", only the bettor's own client shows the row;
                // otherwise everyone sees it. Any exception while reading these fields drops the
                // row.
                if (Boolean.parseBoolean(obj.getString("chat_self_show"))) {
                    String betUid = obj.getString("uid");
                    String uid = AppConfig.getInstance().getUid();
                    if (betUid != null && betUid.equals(uid)) {
                        mLiveRoomViewHolder.insertChat(chatBean);
                    }
                } else {
                    mLiveRoomViewHolder.insertChat(chatBean);
                }
            } catch (Exception e) {

            }
        }
        // Lottery fragments are looked up only when mContext is the audience or anchor activity;
        // for any other context no fragment receives the event.
        FragmentManager fm = null;
        if (mContext instanceof LiveAudienceActivity) {
            fm = ((LiveAudienceActivity) mContext).getSupportFragmentManager();
        } else if (mContext instanceof LiveAnchorActivity) {
            fm = ((LiveAnchorActivity) mContext).getSupportFragmentManager();
        }
        if (fm != null) {
            // Type routing used by the lottery methods below: 26 or 27 go to fragment 3, 28 to 4,
            // 30 to 5, 29 to 6, 31 to 7, 10 to the Niuniu fragment, 6 or 11 to fragment 9, 9 or 14
            // to the Sc fragment, and 7, 8 or 32 to the Lhc fragment. A type with no attached
            // fragment is ignored.
            if(obj!=null && obj.getString("lotteryType") != null && (obj.getString("lotteryType").equals("26") || obj.getString("lotteryType").equals("27"))){
                SubLotteryFragment3 dialogFragment3 = (SubLotteryFragment3) fm.findFragmentByTag("SubLotteryFragment3");
                if (dialogFragment3 != null) {
                    dialogFragment3.onLotteryBet(obj);
                }
            }
            if(obj!=null && obj.getString("lotteryType") != null && obj.getString("lotteryType").equals("28")){
                SubLotteryFragment4 dialogFragment4 = (SubLotteryFragment4) fm.findFragmentByTag("SubLotteryFragment4");
                if (dialogFragment4 != null) {
                    dialogFragment4.onLotteryBet(obj);
                }
            }
            if(obj!=null && obj.getString("lotteryType") != null && obj.getString("lotteryType").equals("30")){
                SubLotteryFragment5 dialogFragment5 = (SubLotteryFragment5) fm.findFragmentByTag("SubLotteryFragment5");
                if (dialogFragment5 != null) {
                    dialogFragment5.onLotteryBet(obj);
                }
            }
            if(obj!=null && obj.getString("lotteryType") != null && obj.getString("lotteryType").equals("29")){
                SubLotteryFragment6 dialogFragment6 = (SubLotteryFragment6) fm.findFragmentByTag("SubLotteryFragment6");
                if (dialogFragment6 != null) {
                    dialogFragment6.onLotteryBet(obj);
                }
            }
            if(obj!=null && obj.getString("lotteryType") != null && obj.getString("lotteryType").equals("31")){
                SubLotteryFragment7 dialogFragment7 = (SubLotteryFragment7) fm.findFragmentByTag("SubLotteryFragment7");
                if (dialogFragment7 != null) {
                    dialogFragment7.onLotteryBet(obj);
                }
            }
            if(obj!=null && obj.getString("lotteryType") != null && obj.getString("lotteryType").equals("10")){
                SubLotteryFragmentNiuniu dialogFragmentNiuniu = (SubLotteryFragmentNiuniu) fm.findFragmentByTag("SubLotteryFragmentNiuniu");
                if (dialogFragmentNiuniu != null) {
                    dialogFragmentNiuniu.onLotteryBet(obj);
                }
            }
            if(obj!=null && obj.getString("lotteryType") != null && (obj.getString("lotteryType").equals("6") || obj.getString("lotteryType").equals("11"))){
                SubLotteryFragment9 dialogFragmentSubLotteryFragment9 = (SubLotteryFragment9) fm.findFragmentByTag("SubLotteryFragment9");
                if (dialogFragmentSubLotteryFragment9 != null) {
                    dialogFragmentSubLotteryFragment9.onLotteryBet(obj);
                }
            }
            if(obj!=null && obj.getString("lotteryType") != null && (obj.getString("lotteryType").equals("9") || obj.getString("lotteryType").equals("14"))){
                SubLotteryFragmentSc dialogFragmentSc = (SubLotteryFragmentSc) fm.findFragmentByTag("SubLotteryFragmentSc");
                if (dialogFragmentSc != null) {
                    dialogFragmentSc.onLotteryBet(obj);
                }
            }
            if(obj!=null && obj.getString("lotteryType") != null && (obj.getString("lotteryType").equals("8") || obj.getString("lotteryType").equals("7") || obj.getString("lotteryType").equals("32"))){
                SubLotteryFragmentLhc dialogFragmentLhc = (SubLotteryFragmentLhc) fm.findFragmentByTag("SubLotteryFragmentLhc");
                if (dialogFragmentLhc != null) {
                    dialogFragmentLhc.onLotteryBet(obj);
                }
            }
        }
    }

    @Override
    public void onLotteryDividend(JSONObject obj) {
        if (mLiveRoomViewHolder != null) {
            LiveChatBean chatBean = new LiveChatBean();
            chatBean.setLotteryDividendMsg(obj);
            mLiveRoomViewHolder.insertChat(chatBean);
        }
    }

    @Override
    public void onLotteryProfit(JSONObject obj) {
        if (mLiveRoomViewHolder != null) {
            LiveChatBean chatBean = new LiveChatBean();
            chatBean.setLotteryProfitMsg(obj);
            mLiveRoomViewHolder.insertChat(chatBean);
            FragmentManager fm = null;
            if (mContext instanceof LiveAudienceActivity) {
                fm = ((LiveAudienceActivity) mContext).getSupportFragmentManager();
            } else if (mContext instanceof LiveAnchorActivity) {
                fm = ((LiveAnchorActivity) mContext).getSupportFragmentManager();
            }
            if (fm != null) {
                if(obj!=null && obj.getString("lotteryType") != null && (obj.getString("lotteryType").equals("26") || obj.getString("lotteryType").equals("27"))){
                    SubLotteryFragment3 dialogFragment3 = (SubLotteryFragment3) fm.findFragmentByTag("SubLotteryFragment3");
                    if (dialogFragment3 != null) {
                        dialogFragment3.onLotteryProfit(obj);
                    }
                }
                if(obj!=null && obj.getString("lotteryType") != null && obj.getString("lotteryType").equals("28")){
                    SubLotteryFragment4 dialogFragment4 = (SubLotteryFragment4) fm.findFragmentByTag("SubLotteryFragment4");
                    if (dialogFragment4 != null) {
                        dialogFragment4.onLotteryProfit(obj);
                    }
                }
                if(obj!=null && obj.getString("lotteryType") != null && obj.getString("lotteryType").equals("30")){
                    SubLotteryFragment5 dialogFragment5 = (SubLotteryFragment5) fm.findFragmentByTag("SubLotteryFragment5");
                    if (dialogFragment5 != null) {
                        dialogFragment5.onLotteryProfit(obj);
                    }
                }
                if(obj!=null && obj.getString("lotteryType") != null && obj.getString("lotteryType").equals("29")){
                    SubLotteryFragment6 dialogFragment6 = (SubLotteryFragment6) fm.findFragmentByTag("SubLotteryFragment6");
                    if (dialogFragment6 != null) {
                        dialogFragment6.onLotteryProfit(obj);
                    }
                }
                if(obj!=null && obj.getString("lotteryType") != null && obj.getString("lotteryType").equals("31")){
                    SubLotteryFragment7 dialogFragment7 = (SubLotteryFragment7) fm.findFragmentByTag("SubLotteryFragment7");
                    if (dialogFragment7 != null) {
                        dialogFragment7.onLotteryProfit(obj);
                    }
                }
                if(obj!=null && obj.getString("lotteryType") != null && obj.getString("lotteryType").equals("10")){
                    SubLotteryFragmentNiuniu dialogFragmentNiuniu = (SubLotteryFragmentNiuniu) fm.findFragmentByTag("SubLotteryFragmentNiuniu");
                    if (dialogFragmentNiuniu != null) {
                        dialogFragmentNiuniu.onLotteryProfit(obj);
                    }
                }
                if(obj!=null && obj.getString("lotteryType") != null && (obj.getString("lotteryType").equals("6") || obj.getString("lotteryType").equals("11"))){
                    SubLotteryFragment9 dialogFragmentSubLotteryFragment9 = (SubLotteryFragment9) fm.findFragmentByTag("SubLotteryFragment9");
                    if (dialogFragmentSubLotteryFragment9 != null) {
                        dialogFragmentSubLotteryFragment9.onLotteryProfit(obj);
                    }
                }
                if(obj!=null && obj.getString("lotteryType") != null && (obj.getString("lotteryType").equals("9") || obj.getString("lotteryType").equals("14"))){
                    SubLotteryFragmentSc dialogFragmentSc = (SubLotteryFragmentSc) fm.findFragmentByTag("SubLotteryFragmentSc");
                    if (dialogFragmentSc != null) {
                        dialogFragmentSc.onLotteryProfit(obj);
                    }
                }
                if(obj!=null && obj.getString("lotteryType") != null && (obj.getString("lotteryType").equals("8") || obj.getString("lotteryType").equals("7") || obj.getString("lotteryType").equals("32"))){
                    SubLotteryFragmentLhc dialogFragmentLhc = (SubLotteryFragmentLhc) fm.findFragmentByTag("SubLotteryFragmentLhc");
                    if (dialogFragmentLhc != null) {
                        dialogFragmentLhc.onLotteryProfit(obj);
                    }
                }
            }
        }
    }

    @Override
    public void onLotteryOpenAward(JSONObject obj) {
        FragmentManager fm = null;
        if (mContext instanceof LiveAudienceActivity) {
            fm = ((LiveAudienceActivity) mContext).getSupportFragmentManager();
        } else if (mContext instanceof LiveAnchorActivity) {
            fm = ((LiveAnchorActivity) mContext).getSupportFragmentManager();
        }
        // Stays empty unless a fragment handles the draw; each handling fragment sets it to "-1".
        String showAnim = "";
        if (fm != null) {
            if(obj!=null && obj.getString("lotteryType") != null && (obj.getString("lotteryType").equals("26") || obj.getString("lotteryType").equals("27"))){
                SubLotteryFragment3 dialogFragment3 = (SubLotteryFragment3) fm.findFragmentByTag("SubLotteryFragment3");
                if (dialogFragment3 != null) {
                    dialogFragment3.onOpenAward(obj);
                    showAnim = "-1";
                }
            }
            if (obj != null && obj.getString("lotteryType") != null && (obj.getString("lotteryType").equals("11") || obj.getString("lotteryType").equals("6"))) {
                SubLotteryFragment9 dialogFragmentSubLotteryFragment9 = (SubLotteryFragment9) fm.findFragmentByTag("SubLotteryFragment9");
                if (dialogFragmentSubLotteryFragment9 != null) {
                    dialogFragmentSubLotteryFragment9.onOpenAward(obj);
                    showAnim = "-1";
                }
            }
            if (obj != null && obj.getString("lotteryType") != null && (obj.getString("lotteryType").equals("9") || obj.getString("lotteryType").equals("14"))) {
                SubLotteryFragmentSc dialogFragmentSc = (SubLotteryFragmentSc) fm.findFragmentByTag("SubLotteryFragmentSc");
                if (dialogFragmentSc != null) {
                    dialogFragmentSc.onOpenAward(obj);
                    showAnim = "-1";
                }
            }
            if (obj != null && obj.getString("lotteryType") != null && (obj.getString("lotteryType").equals("8") || obj.getString("lotteryType").equals("7") || obj.getString("lotteryType").equals("32"))) {
                SubLotteryFragmentLhc dialogFragmentSc = (SubLotteryFragmentLhc) fm.findFragmentByTag("SubLotteryFragmentLhc");
                if (dialogFragmentSc != null) {
                    dialogFragmentSc.onOpenAward(obj);
                    showAnim = "-1";
                }
            }
            if (obj != null && obj.getString("lotteryType") != null && obj.getString("lotteryType").equals("10")) {
                SubLotteryFragmentNiuniu dialogFragmentNiuniu = (SubLotteryFragmentNiuniu) fm.findFragmentByTag("SubLotteryFragmentNiuniu");
                if (dialogFragmentNiuniu != null) {
                    dialogFragmentNiuniu.onOpenAward(obj);
                    showAnim = "-1";
                }
            }

            if(obj!=null && obj.getString("lotteryType") != null && obj.getString("lotteryType").equals("28")){
                SubLotteryFragment4 dialogFragmentSubLotteryFragment4 = (SubLotteryFragment4) fm.findFragmentByTag("SubLotteryFragment4");
                if (dialogFragmentSubLotteryFragment4 != null) {
                    dialogFragmentSubLotteryFragment4.onOpenAward(obj);
                    showAnim = "-1";
                }
            }

            if(obj!=null && obj.getString("lotteryType") != null && obj.getString("lotteryType").equals("30")){
                SubLotteryFragment5 dialogFragmentSubLotteryFragment5 = (SubLotteryFragment5) fm.findFragmentByTag("SubLotteryFragment5");
                if (dialogFragmentSubLotteryFragment5 != null) {
                    dialogFragmentSubLotteryFragment5.onOpenAward(obj);
                    showAnim = "-1";
                }
            }
            if(obj!=null && obj.getString("lotteryType") != null && obj.getString("lotteryType").equals("29")){
                SubLotteryFragment6 dialogFragmentSubLotteryFragment6 = (SubLotteryFragment6) fm.findFragmentByTag("SubLotteryFragment6");
                if (dialogFragmentSubLotteryFragment6 != null) {
                    dialogFragmentSubLotteryFragment6.onOpenAward(obj);
                    showAnim = "-1";
                }
            }

            if(obj!=null && obj.getString("lotteryType") != null && obj.getString("lotteryType").equals("31")){
                SubLotteryFragment7 dialogFragmentSubLotteryFragment7 = (SubLotteryFragment7) fm.findFragmentByTag("SubLotteryFragment7");
                if (dialogFragmentSubLotteryFragment7 != null) {
                    dialogFragmentSubLotteryFragment7.onOpenAward(obj);
                    showAnim = "-1";
                }
            }
            // This second pass covers the same types and tags again, but calls a fragment only
            // while showAnim is not yet "-1". For type 10 the Niuniu fragment was already called
            // above and showAnim is "-1", so it receives the result once.
            if(obj!=null && obj.getString("lotteryType") != null && obj.getString("lotteryType").equals("10")){
                SubLotteryFragmentNiuniu dialogFragmentSubLotteryFragment = (SubLotteryFragmentNiuniu) fm.findFragmentByTag("SubLotteryFragmentNiuniu");
                if (dialogFragmentSubLotteryFragment != null && !"-1".equals(showAnim)) {
                    dialogFragmentSubLotteryFragment.onOpenAward(obj);
                    showAnim = "-1";
                }
            }
            if(obj!=null && obj.getString("lotteryType") != null && (obj.getString("lotteryType").equals("6") || obj.getString("lotteryType").equals("11"))){
                SubLotteryFragment9 dialogFragmentSubLotteryFragment9 = (SubLotteryFragment9) fm.findFragmentByTag("SubLotteryFragment9");
                if (dialogFragmentSubLotteryFragment9 != null && !"-1".equals(showAnim)) {
                    dialogFragmentSubLotteryFragment9.onOpenAward(obj);
                    showAnim = "-1";
                }
            }
            if(obj!=null && obj.getString("lotteryType") != null && (obj.getString("lotteryType").equals("9") || obj.getString("lotteryType").equals("14"))){
                SubLotteryFragmentSc dialogFragmentSc = (SubLotteryFragmentSc) fm.findFragmentByTag("SubLotteryFragmentSc");
                if (dialogFragmentSc != null && !"-1".equals(showAnim)) {
                    dialogFragmentSc.onOpenAward(obj);
                    showAnim = "-1";
                }
            }
            if(obj!=null && obj.getString("lotteryType") != null && (obj.getString("lotteryType").equals("8") || obj.getString("lotteryType").equals("7") || obj.getString("lotteryType").equals("32"))){
                SubLotteryFragmentLhc dialogFragmentLhc = (SubLotteryFragmentLhc) fm.findFragmentByTag("SubLotteryFragmentLhc");
                if (dialogFragmentLhc != null && !"-1".equals(showAnim)) {
                    dialogFragmentLhc.onOpenAward(obj);
                    showAnim = "-1";
                }
            }
            // The generic fragment under tag "SubLotteryFragment" gets every draw whatever its
            // type, and its getType() then replaces any showAnim value set above.
            SubLotteryFragment2 dialogFragment2 = (SubLotteryFragment2) fm.findFragmentByTag("SubLotteryFragment");
            if (dialogFragment2 != null) {
                dialogFragment2.onOpenAward(obj);
                showAnim = dialogFragment2.getType();
            }
        }
        // Runs even when no fragment manager was found, in which case showAnim is still empty.
        if (mLiveRoomViewHolder != null) {
            mLiveRoomViewHolder.showLotteryOpenAward(obj, showAnim);
        }
    }

    @Override
    public void onLotteryMoneyChange(JSONObject obj) {
        FragmentManager fm = null;
        if (mContext instanceof LiveAudienceActivity) {
            fm = ((LiveAudienceActivity) mContext).getSupportFragmentManager();
        } else if (mContext instanceof LiveAnchorActivity) {
            fm = ((LiveAnchorActivity) mContext).getSupportFragmentManager();
        }
        if (fm != null) {
            if(obj!=null && obj.getString("lotteryType") != null && (obj.getString("lotteryType").equals("26") || obj.getString("lotteryType").equals("27"))){
                SubLotteryFragment3 dialogFragment3 = (SubLotteryFragment3) fm.findFragmentByTag("SubLotteryFragment3");
                if (dialogFragment3 != null) {
                    dialogFragment3.onMoneyChangePB(obj.getString("money"));
                }
            }
            if(obj!=null && obj.getString("lotteryType") != null && obj.getString("lotteryType").equals("28")){
                SubLotteryFragment4 dialogFragment4 = (SubLotteryFragment4) fm.findFragmentByTag("SubLotteryFragment4");
                if (dialogFragment4 != null) {
                    dialogFragment4.onMoneyChangePB(obj.getString("money"));
                }
            }
            if(obj!=null && obj.getString("lotteryType") != null && obj.getString("lotteryType").equals("30")){
                SubLotteryFragment5 dialogFragment5 = (SubLotteryFragment5) fm.findFragmentByTag("SubLotteryFragment5");
                if (dialogFragment5 != null) {
                    dialogFragment5.onMoneyChangePB(obj.getString("money"));
                }
            }
            if(obj!=null && obj.getString("lotteryType") != null && obj.getString("lotteryType").equals("29")){
                SubLotteryFragment6 dialogFragment6 = (SubLotteryFragment6) fm.findFragmentByTag("SubLotteryFragment6");
                if (dialogFragment6 != null) {
                    dialogFragment6.onMoneyChangePB(obj.getString("money"));
                }
            }
            if(obj!=null && obj.getString("lotteryType") != null && obj.getString("lotteryType").equals("31")){
                SubLotteryFragment7 dialogFragment7 = (SubLotteryFragment7) fm.findFragmentByTag("SubLotteryFragment7");
                if (dialogFragment7 != null) {
                    dialogFragment7.onMoneyChangePB(obj.getString("money"));
                }
            }
            if(obj!=null && obj.getString("lotteryType") != null && obj.getString("lotteryType").equals("10")){
                SubLotteryFragmentNiuniu dialogFragmentSubLotteryFragment = (SubLotteryFragmentNiuniu) fm.findFragmentByTag("SubLotteryFragmentNiuniu");
                if (dialogFragmentSubLotteryFragment != null) {
                    dialogFragmentSubLotteryFragment.onMoneyChangePB(obj.getString("money"));
                }
            }
            if(obj!=null && obj.getString("lotteryType") != null && (obj.getString("lotteryType").equals("11") || obj.getString("lotteryType").equals("6"))){
                SubLotteryFragment9 dialogFragmentSubLotteryFragment9 = (SubLotteryFragment9) fm.findFragmentByTag("SubLotteryFragment9");
                if (dialogFragmentSubLotteryFragment9 != null) {
                    dialogFragmentSubLotteryFragment9.onMoneyChangePB(obj.getString("money"));
                }
            }
            if(obj!=null && obj.getString("lotteryType") != null && (obj.getString("lotteryType").equals("9") || obj.getString("lotteryType").equals("14"))){
                SubLotteryFragmentSc dialogFragmentSc = (SubLotteryFragmentSc) fm.findFragmentByTag("SubLotteryFragmentSc");
                if (dialogFragmentSc != null) {
                    dialogFragmentSc.onMoneyChangePB(obj.getString("money"));
                }
            }
            if(obj!=null && obj.getString("lotteryType") != null && (obj.getString("lotteryType").equals("8") || obj.getString("lotteryType").equals("7") || obj.getString("lotteryType").equals("32"))){
                SubLotteryFragmentLhc dialogFragmentSc = (SubLotteryFragmentLhc) fm.findFragmentByTag("SubLotteryFragmentLhc");
                if (dialogFragmentSc != null) {
                    dialogFragmentSc.onMoneyChangePB(obj.getString("money"));
                }
            }
            SubLotteryFragment2 dialogFragment2 = (SubLotteryFragment2) fm.findFragmentByTag("SubLotteryFragment");

            if (dialogFragment2 != null) {

                dialogFragment2.onMoneyChangePB(obj.getString("money"));
            }
        }
    }

    @Override
    public void onLotterySync(JSONObject obj) {
        FragmentManager fm = null;
        if (mContext instanceof LiveAudienceActivity) {
            fm = ((LiveAudienceActivity) mContext).getSupportFragmentManager();
        } else if (mContext instanceof LiveAnchorActivity) {
            fm = ((LiveAnchorActivity) mContext).getSupportFragmentManager();
        }
        if (fm != null) {
            if(obj!=null && obj.getString("lotteryType") != null && (obj.getString("lotteryType").equals("26") || obj.getString("lotteryType").equals("27"))){
                SubLotteryFragment3 dialogFragment3 = (SubLotteryFragment3) fm.findFragmentByTag("SubLotteryFragment3");
                if (dialogFragment3 != null) {
                    dialogFragment3.onLotterySync(obj);
                }
            }
            if(obj!=null && obj.getString("lotteryType") != null && obj.getString("lotteryType").equals("28")){
                SubLotteryFragment4 dialogFragment4 = (SubLotteryFragment4) fm.findFragmentByTag("SubLotteryFragment4");
                if (dialogFragment4 != null) {
                    dialogFragment4.onLotterySync(obj);
                }
            }
            if(obj!=null && obj.getString("lotteryType") != null && obj.getString("lotteryType").equals("29")){
                SubLotteryFragment6 dialogFragment6 = (SubLotteryFragment6) fm.findFragmentByTag("SubLotteryFragment6");
                if (dialogFragment6 != null) {
                    dialogFragment6.onLotterySync(obj);
                }
            }
            if(obj!=null && obj.getString("lotteryType") != null && obj.getString("lotteryType").equals("30")){
                SubLotteryFragment5 dialogFragment5 = (SubLotteryFragment5) fm.findFragmentByTag("SubLotteryFragment5");
                if (dialogFragment5 != null) {
                    dialogFragment5.onLotterySync(obj);
                }
            }
            if(obj!=null && obj.getString("lotteryType") != null && obj.getString("lotteryType").equals("31")){
                SubLotteryFragment7 dialogFragment7 = (SubLotteryFragment7) fm.findFragmentByTag("SubLotteryFragment7");
                if (dialogFragment7 != null) {
                    dialogFragment7.onLotterySync(obj);
                }
            }
            // Type 40 appears only in this method and maps to fragment 8.
            if(obj!=null && obj.getString("lotteryType") != null && obj.getString("lotteryType").equals("40")){
                SubLotteryFragment8 dialogFragment8 = (SubLotteryFragment8) fm.findFragmentByTag("SubLotteryFragment8");
                if (dialogFragment8 != null) {
                    dialogFragment8.loadData(false);
                }
            }
            if(obj!=null && obj.getString("lotteryType") != null && obj.getString("lotteryType").equals("10")) {
                SubLotteryFragmentNiuniu dialogFragmentSubLotteryFragment = (SubLotteryFragmentNiuniu) fm.findFragmentByTag("SubLotteryFragmentNiuniu");
                if (dialogFragmentSubLotteryFragment != null) {
                    dialogFragmentSubLotteryFragment.loadData(false);
                }
            }

            if(obj!=null && obj.getString("lotteryType") != null && (obj.getString("lotteryType").equals("11") || obj.getString("lotteryType").equals("6"))) {
                SubLotteryFragment9 dialogFragmentSubLotteryFragment9 = (SubLotteryFragment9) fm.findFragmentByTag("SubLotteryFragment9");
                if (dialogFragmentSubLotteryFragment9 != null) {
                    dialogFragmentSubLotteryFragment9.loadData(false);
                }
            }
            if(obj!=null && obj.getString("lotteryType") != null && (obj.getString("lotteryType").equals("9") || obj.getString("lotteryType").equals("14"))) {
                SubLotteryFragmentSc dialogFragmentSc = (SubLotteryFragmentSc) fm.findFragmentByTag("SubLotteryFragmentSc");
                if (dialogFragmentSc != null) {
                    dialogFragmentSc.loadData(false);
                }
            }
            if(obj!=null && obj.getString("lotteryType") != null && (obj.getString("lotteryType").equals("8") || obj.getString("lotteryType").equals("7") || obj.getString("lotteryType").equals("32"))) {
                SubLotteryFragmentLhc dialogFragmentSc = (SubLotteryFragmentLhc) fm.findFragmentByTag("SubLotteryFragmentLhc");
                if (dialogFragmentSc != null) {
                    dialogFragmentSc.loadData(false);
                }
            }
            SubLotteryFragment2 dialogFragment2 = (SubLotteryFragment2) fm.findFragmentByTag("SubLotteryFragment");
            if (dialogFragment2 != null) {
                dialogFragment2.loadData(false);
            }
        }
        if (mLiveRoomViewHolder != null) {
            mLiveRoomViewHolder.onLotterySync(obj);
        }
    }

    @Override
    public void onUpdateVotes(String votesId, String pull, int votes) {
        if (AppConfig.getInstance().getUid() != null) {
            if (mLiveRoomViewHolder != null) {
                mLiveRoomViewHolder.updateVotes(pull);
            }
        }
    }


    /*
     * 红包
     * */
    @Override
    public void onRedPack(LiveChatBean liveChatBean) {
        // Makes the red pack button visible and adds the red pack announcement to chat.
        if (mLiveRoomViewHolder != null) {
            mLiveRoomViewHolder.setRedPackBtnVisible(true);
            mLiveRoomViewHolder.insertChat(liveChatBean);
        }
    }

    /*
     * 更新直播间参数
     * */
    @Override
    public void timeDelayUpdate(int params) {
        // Passes the numeric room parameter straight to the room holder.
        if (mLiveRoomViewHolder != null) {
            mLiveRoomViewHolder.timeDelayUpdate(params);
        }
    }

    /**
     * When true, keyboard changes with a height of zero or less also reach the room holder, so the
     * layout can be restored after the keyboard hides.
     */
    public boolean isHidenOtherView = false;
    /**
     * Static and volatile, so every live activity instance shares one value across threads; in
     * this class it is only cleared, in release.
     */
    public volatile static boolean kbup = false;
    /**
     * Bound to the main looper. Each message applies a preset keyboard height: 330 dp when more
     * than one quick-say phrase is configured, otherwise 280 dp, which leaves room for the phrase
     * row.
     */
    public Handler keyboardHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (AppConfig.getInstance().quickSay!=null &&AppConfig.getInstance().quickSay.size()>1) {
                onKeyBoardHeightChanged(0, DpUtil.dp2px(330));
            }else{
                onKeyBoardHeightChanged(0, DpUtil.dp2px(280));
            }
        }
    };



    /**
     * Moves the room layout for a keyboard change and keeps the input dialog in step. A
     * non-positive height closes the input unless its more panel is open, and a positive height
     * tells the input that the keyboard is up.
     */
    public void onKeyBoardHeightChanged(int offsetBottom, int newHeight) {
        // Does nothing while the room holder's root is offset from y = 0, so an already shifted
        // layout is not moved again.
        if (mLiveRoomViewHolder != null && mLiveRoomViewHolder.getRootY() != 0) {
            return;
        }
        // 这里用try catch规避一下fragment不一致导致空异常
        try {
            if (mLiveRoomViewHolder != null) {
                // The single | evaluates both sides, but the result is the same as ||: the branch
                // runs when hidden-view mode is on or the height is positive.
                if (isHidenOtherView | newHeight > 0) {
                    mLiveRoomViewHolder.onKeyBoardChanged(offsetBottom, newHeight);
                    // The input is removed only when the keyboard went down and the input's more
                    // panel is not open; with that panel open, the dialog stays.
                    if (newHeight <= 0 && !LiveInputDialogFragment.isMore) {

                        FragmentManager fm = getSupportFragmentManager();
                        Fragment dialogFragment = fm.findFragmentByTag("LiveInputDialogFragment");
                        if (null != dialogFragment) {//输入框弹出时隐藏输入框

                            fm.beginTransaction().remove(dialogFragment).commit();
                        }
                    } else {
                        // If the input dialog is not attached, this cast yields null and the call
                        // throws; the surrounding catch swallows the exception.
                        LiveInputDialogFragment liveInputDialogFragment = (LiveInputDialogFragment) getSupportFragmentManager().findFragmentByTag("LiveInputDialogFragment");
                        liveInputDialogFragment.keyboardup();
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Resets the room layout with a keyboard height of 0, without touching the input dialog.
     */
    public void onKeyBoardHide(int offsetBottom) {
        if (mLiveRoomViewHolder != null)
            mLiveRoomViewHolder.onKeyBoardChanged(offsetBottom, 0);

    }

}
