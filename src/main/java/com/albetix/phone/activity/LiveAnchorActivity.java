/*
 * Runs the broadcaster's side of a live room, from the ready page to the end page. main gets the
 * variant's device parts from DifferenceClass, adds the optional push preview and then the ready
 * page. startLiveSuccess, called with the server's create-room reply, swaps the ready page for the
 * room view and the bottom bar, connects the room socket and starts the camera push unless the
 * stream comes from OBS. mStartLive and mEnding keep that sequence one-way: the room starts once,
 * ends once, and while it is live both back and onDestroy go through the ending path.
 */
package com.albetix.phone.activity;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.albetix.phone.AppConfig;
import com.albetix.phone.DifferenceClass;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
import com.albetix.phone.bean.IconBean;
import com.albetix.phone.bean.LiveGuardInfo;
import com.albetix.phone.bean.UserBean;
import com.albetix.phone.dialog.LotteryFragment;
import com.albetix.phone.event.ConnectDeviceEvent;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.socket.SocketChatUtil;
import com.albetix.phone.socket.SocketClient;
import com.albetix.phone.utils.DialogUitl;
import com.albetix.phone.utils.WordUtil;
import com.albetix.phone.views.AbsLivePushViewHolder;
import com.albetix.phone.views.AbsLiveViewHolder;
import com.albetix.phone.views.LiveEndViewHolder;
import com.albetix.phone.views.LiveReadyViewHolder;
import com.albetix.phone.views.LiveRoomViewHolder;
import com.hjq.toast.ToastUtils;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * 主播开播. First the ready page (LiveReadyViewHolder: cover, title, room type, commands) creates
 * the room on the server (Live.createRoom), which hands its reply to startLiveSuccess: the room
 * view replaces the ready page, the room socket connects and the camera stream is pushed. Camera,
 * beauty, toys and push are the variant's device parts (DifferenceClass); without a push view the
 * room runs with no local preview. Ending (Live.stopRoom) tells the audience and shows the end page.
 */
public class LiveAnchorActivity extends LiveActivity {

    /**
     * Source of every camera, beauty, toy and push call; main sets it first, and the lifecycle
     * callbacks still check it for null.
     */
    private DifferenceClass mDifference;
    private LiveReadyViewHolder mReadyViewHolder;
    /**
     * Null when the variant supplies no push view, so each use checks it first.
     */
    private AbsLivePushViewHolder mPushViewHolder;
    private boolean mStartPreview;
    /**
     * True from the end of startLiveSuccess until stopRoom; it blocks a second start, makes back
     * ask before ending, and makes onDestroy close the room.
     */
    private boolean mStartLive;
    /**
     * Set by stopRoom and never cleared, so endLive does its work at most once per activity.
     */
    private boolean mEnding;

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_anchor;
    }

    @Override
    public void main() {
        super.main();
        mDifference = MyApplicationAssistant.getInstance().getDifferenceClass();
        // The anchor's own uid is both the room number shown and the uid the socket connects with.
        mLiveUid = AppConfig.getInstance().getUid();
        mSocketUserType = 50;
        mContainer = (ViewGroup) findViewById(R.id.container);
        ViewGroup root = (ViewGroup) findViewById(R.id.root);
        mDifference.liveAnchorInit(this, root);
        // The push view gets its own preview_container, apart from mContainer, where the ready
        // page and later the room view go.
        mPushViewHolder = mDifference.liveAnchorNewLiveksyPushView(mContext, (ViewGroup) findViewById(R.id.preview_container));
        if (mPushViewHolder != null) {
            mPushViewHolder.addToParent();
            // Registering the listener lets the push view follow the activity's lifecycle.
            addLifeCycleListener(mPushViewHolder.getLifeCycleListener());
        }
        // The camera preview is a device part; with no push view there is nothing to wait for.
        mStartPreview = true;
        // The ready page stays until startLiveSuccess removes it and nulls the field.
        mReadyViewHolder = new LiveReadyViewHolder(mContext, mContainer);
        mReadyViewHolder.addToParent();
        addLifeCycleListener(mReadyViewHolder.getLifeCycleListener());
    }

    public boolean isStartPreview() {
        return mStartPreview;
    }

    public boolean isStartLive() {
        return mStartLive;
    }

    public SocketClient getSocketClient() {
        return mSocketClient;
    }

    public void beauty() {
        // mReadyViewHolder is passed as it stands, so once the room is live the variant receives
        // null here.
        mDifference.liveAnchorBeauty(this, mContainer, mReadyViewHolder);
    }

    public void lovense() {
        mDifference.liveAnchorBluetooth(this, mContainer, mReadyViewHolder);
    }

    public void lovenseClose() {
        mDifference.liveAnchorBluetoothClose();
    }

    public void lovenseRelease() {
        // The toy connection is closed before the variant releases the rest of its parts.
        mDifference.liveAnchorBluetoothClose();
        mDifference.liveAnchorRelease();
    }

    public ConnectDeviceEvent liveAnchorBluetoothStatues() {
        return mDifference.liveAnchorBluetoothStatues();
    }

    /** Link-mic needs a second stream, which this build's push stand-in cannot carry. */
    public void openLinkMicAnchorWindow() {
        ToastUtils.show(WordUtil.getString(R.string.live_link_mic_unsupported));
    }

    /**
     * The room exists on the server. data is info[0] of Live.createRoom: stream, push, pull,
     * chatserver, votestotal, guard_nums, barrage_fee, shut_time, userlist_time (s), and optionally
     * icons. obsPull is set when the anchor pushes from OBS instead of the phone.
     */
    public void startLiveSuccess(String data, int liveType, float liveTypeVal, String obsPull, boolean supportCommand, int supportVibrator) {
        JSONObject obj = JSON.parseObject(data);
        // A reply that does not parse to an object, or a call after the room is already live,
        // changes nothing.
        if (obj == null || mStartLive) {
            return;
        }
        mStream = obj.getString("stream");
        mLiveType = liveType;
        mLiveTypeVal = liveTypeVal;
        mDanmuPrice = obj.getString("barrage_fee");
        mShutTime = obj.getString("shut_time");
        // Guard info is rebuilt on each start; only the guard count is known on the anchor's side.
        mLiveGuardInfo = new LiveGuardInfo();
        mLiveGuardInfo.setGuardNum(obj.getIntValue("guard_nums"));
        if (mReadyViewHolder != null) {
            mReadyViewHolder.removeFromParent();
            mReadyViewHolder = null;
        }
        GifImageView gifView = (GifImageView) findViewById(R.id.gift_gif);
        SVGAImageView svgaView = (SVGAImageView) findViewById(R.id.gift_svga);
        mLiveRoomViewHolder = new LiveRoomViewHolder(mContext, mContainer, gifView, svgaView, false);
        mLiveRoomViewHolder.addToParent();
        addLifeCycleListener(mLiveRoomViewHolder.getLifeCycleListener());
        UserBean u = AppConfig.getInstance().getUserBean();
        // userlist_time arrives in seconds and is passed in milliseconds, e.g. 30 becomes 30000;
        // the last argument is false here, while the audience room passes true.
        mLiveRoomViewHolder.setLiveInfo(mLiveUid, mStream, obj.getIntValue("userlist_time") * 1000, mLiveGuardInfo, false);
        if (u != null) {
            mLiveRoomViewHolder.setAvatar(u.getAvatar());
            mLiveRoomViewHolder.setName(u.getUserNiceName());
        }
        mLiveRoomViewHolder.setRoomNum(mLiveUid);
        mLiveRoomViewHolder.setVotes(obj.getString("votestotal"));
        mLiveRoomViewHolder.setGuardNum(mLiveGuardInfo.getGuardNum());
        // A reply without icons makes parseArray return null, and the icon row is left alone.
        List<IconBean> icons = JSON.parseArray(obj.getString("icons"), IconBean.class);
        if (icons != null) {
            mLiveRoomViewHolder.setIcons(icons);
        }
        mLiveRoomViewHolder.startAnchorLiveTime();
        mLiveRoomViewHolder.startRefreshUserList();
        mLiveBottomViewHolder = new AnchorBottomViewHolder(mContext, mContainer);
        mLiveBottomViewHolder.addToParent();

        // The room view gets the client before connect, so it is in place for anything the socket
        // delivers.
        mSocketClient = new SocketClient(obj.getString("chatserver"), this);
        mLiveRoomViewHolder.setSocketClient(mSocketClient);
        mSocketClient.connect(mLiveUid, mStream);
        // The phone pushes only when there is a push view and obsPull is empty; with OBS the
        // stream is pushed from elsewhere.
        if (mPushViewHolder != null && TextUtils.isEmpty(obsPull)) {
            mPushViewHolder.startPush(obj.getString("push"));
        }
        HttpUtil.changeLive(mStream);
        // Set last, so the guard at the top only stops calls after a complete start.
        mStartLive = true;
    }

    /** The anchor's bottom bar: chat, administrators, games, red packets and the end button. */
    private class AnchorBottomViewHolder extends AbsLiveViewHolder {
        AnchorBottomViewHolder(Context context, ViewGroup parentView) {
            super(context, parentView);
        }

        @Override
        public int getLayoutId() {
            return R.layout.view_live_anchor_bottom;
        }

        @Override
        public void init() {
            super.init();
            findViewById(R.id.btn_admin).setOnClickListener(this);
            findViewById(R.id.game_center).setOnClickListener(this);
            findViewById(R.id.btn_red_pack).setOnClickListener(this);
            findViewById(R.id.btn_close).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (!canClick()) {
                return;
            }
            super.onClick(v);
            int id = v.getId();
            if (id == R.id.btn_admin) {
                openAdminListWindow();
            } else if (id == R.id.game_center) {
                openLotteryWindow();
            } else if (id == R.id.btn_red_pack) {
                openRedPackSendWindow();
            } else if (id == R.id.btn_close) {
                // Ending is never immediate from the bar; it goes through the confirmation dialog.
                confirmEndLive();
            }
        }
    }

    public void openLotteryWindow() {
        LotteryFragment fragment = new LotteryFragment();
        fragment.setmLiveUid(mLiveUid);
        fragment.show(getSupportFragmentManager(), "LotteryFragment");
    }

    public void openLotteryWindow(String lotteryType) {
        // Both lottery overloads share the audience room's static panel helper, so the
        // type-to-panel mapping lives in one place.
        LiveAudienceActivity.showLotteryPanel(this, lotteryType, mLiveUid);
    }

    public void openNewLottery(String lotteryType) {
        LiveAudienceActivity.showLotteryPanel(this, lotteryType, mLiveUid);
    }

    private void confirmEndLive() {
        // Cancel does nothing; confirm dismisses the dialog before ending, so the end page is not
        // covered by it.
        DialogUitl.showSimpleDialog(mContext, WordUtil.getString(R.string.live_end_confirm), false, new DialogUitl.SimpleCallback2() {
            @Override
            public void onCancelClick() {
            }

            @Override
            public void onConfirmClick(Dialog dialog, String content) {
                dialog.dismiss();
                endLive();
            }
        });
    }

    /**
     * 结束直播: the server closes the room (Live.stopRoom), the audience is told, the socket and
     * the push stop and the end page shows the room's figures.
     */
    public void endLive() {
        // A second end request, e.g. an admin close arriving after the anchor's own, is ignored.
        if (mEnding) {
            return;
        }
        // stopRoom runs first; the end page is created right after, so the asynchronous stop reply
        // normally finds mLiveEndViewHolder set and fills it.
        stopRoom();
        super.onLiveEnd();
        mLiveEndViewHolder = new LiveEndViewHolder(mContext, (ViewGroup) findViewById(R.id.root));
        mLiveEndViewHolder.addToParent();
    }

    /** Closes the room on the server and in the socket, and stops the push. */
    private void stopRoom() {
        // Both flags change before any network or socket call, so an end notice arriving meanwhile
        // reaches onLiveEnd with mStartLive false and is ignored.
        mEnding = true;
        mStartLive = false;
        // With no stream the server is not called, and the end page then gets no figures.
        if (!TextUtils.isEmpty(mStream)) {
            HttpUtil.stopLive(mStream, new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    // A failing code only shows the message; the end page is still filled.
                    if (code != 0) {
                        ToastUtils.show(msg);
                    }
                    if (mLiveEndViewHolder != null) {
                        UserBean u = AppConfig.getInstance().getUserBean();
                        mLiveEndViewHolder.showData(mLiveUid, u != null ? u.getUserNiceName() : "", u != null ? u.getAvatar() : "", mStream);
                    }
                }
            });
        }
        // The end notice goes out before the socket is disconnected and nulled.
        SocketChatUtil.sendEndLiveMessage(mSocketClient);
        if (mSocketClient != null) {
            mSocketClient.disConnect(false);
            mSocketClient = null;
        }
        if (mPushViewHolder != null) {
            mPushViewHolder.release();
        }
    }

    @Override
    public void onLiveEnd() {
        // Only a live room ends here; after stopRoom mStartLive is false, so the anchor's own end
        // notice does not start a second end.
        if (mStartLive) {
            endLive();
        }
    }

    @Override
    public void onSuperCloseLive() {
        ToastUtils.show(WordUtil.getString(R.string.live_closed_by_admin));
        endLive();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mDifference != null) {
            mDifference.liveAnchorOnResume(mPushViewHolder);
        }
        // The room view's pause and resume handling applies only while live.
        if (mStartLive && mLiveRoomViewHolder != null) {
            mLiveRoomViewHolder.anchorResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mDifference != null) {
            mDifference.liveAnchorOnPause(mPushViewHolder);
        }
        // A room left in the background ends by itself after a while (LiveRoomViewHolder).
        if (mStartLive && mLiveRoomViewHolder != null && !isFinishing()) {
            mLiveRoomViewHolder.anchorPause();
        }
    }

    @Override
    public void onBackPressed() {
        // canBackPressed gets the first say before the live check.
        if (!canBackPressed()) {
            return;
        }
        // While live, back only asks to end the room and never leaves directly.
        if (mStartLive) {
            confirmEndLive();
            return;
        }
        // Before going live the variant cleans up its device parts, then the activity closes
        // normally.
        mDifference.liveAnchorOnBackPressed(this);
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Leaving while still live closes the room on the server and tells the audience before the
        // parts are released.
        if (mStartLive) {
            stopRoom();
        }
        if (mSocketClient != null) {
            mSocketClient.disConnect(true);
            mSocketClient = null;
        }
        if (mPushViewHolder != null) {
            mPushViewHolder.release();
        }
        if (mDifference != null) {
            mDifference.liveAnchorRelease();
        }
        super.onDestroy();
    }
}
