/*
 * Plays one video, identified by the "id" extra, full screen with the screen kept on. main puts
 * that id into a placeholder VideoBean, registers a pause broadcast receiver, reads the message
 * and command ids, then asks HttpUtil.playVideo for the playback data. On success the parsed
 * VideoBean replaces the placeholder, and a player holder is created once inside play_container
 * and started. onStop and onRestart pause and resume the player only after it has played.
 * onDestroy unregisters the receiver, releases the player and clears the keep-screen-on flag.
 */
package com.albetix.phone.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.hjq.toast.ToastUtils;
import com.albetix.phone.R;
import com.albetix.phone.bean.VideoBean;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.BroadcastManager;
import com.albetix.phone.views.ShortVideoNmcPlayViewHolder;
import com.albetix.phone.views.ShortVideoViewPagerHolder;

public class ShortVideoActivity extends AbsActivity {
    /**
     * Holds only the id until the first successful response replaces it with the full parsed bean.
     */
    private VideoBean mVideoBean;
    private ShortVideoNmcPlayViewHolder mPlayViewHolder;

    /**
     * Kept from main so onDestroy can clear the keep-screen-on flag on the same window; onDestroy
     * assumes main has run.
     */
    Window window;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shortvideo;
    }

    @Override
    public void main() {
        super.main();
        window = getWindow();
        ru.oleg543.utils.Window.addFlags(window, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        String videoid = getIntent().getStringExtra("id");
        mVideoBean = new VideoBean();
        mVideoBean.setId(videoid);
        BroadcastManager.getInstance(mContext)
                .addAction(ShortVideoViewPagerHolder.ACTION_RECEIVE_MESSAGE_PAUSE, new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        String action = intent.getAction();
                        if (!TextUtils.isEmpty(action)) {
                            if (ShortVideoViewPagerHolder.ACTION_RECEIVE_MESSAGE_PAUSE.equals(action)) {
                                if (mPlayViewHolder != null && mPlayViewHolder.mVideoView != null && mPlayViewHolder.mVideoView.mhadPlay()) {
                                    mPlayViewHolder.mVideoView.onVideoPause();
                                }
                            }
                        }
                    }
                });
        // Both ids must be read before the request starts, because the success callback hands them
        // to the player holder it creates.
        message_id = getIntent().getStringExtra("message_id");
        command_id = getIntent().getStringExtra("command_id");
        onMovieUrlChange(false);

    }

    @Override
    public void setStatusBar() {
        super.setStatusBar();
        ru.oleg543.utils.Window.setFlags(getWindow(), WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BroadcastManager.getInstance(mContext).destroy(ShortVideoViewPagerHolder.ACTION_RECEIVE_MESSAGE_PAUSE);

        if (mPlayViewHolder != null) {
            mPlayViewHolder.release();
            mPlayViewHolder.removeFromParent();
            mPlayViewHolder = null;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    @Override
    public void onStop() {
        super.onStop();
        // The mhadPlay check means a video that never started is not paused here, and so is not
        // resumed in onRestart either.
        if (mPlayViewHolder != null && mPlayViewHolder.mVideoView != null && mPlayViewHolder.mVideoView.mhadPlay()) {
            mPlayViewHolder.mVideoView.onVideoPause();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (mPlayViewHolder != null && mPlayViewHolder.mVideoView != null && mPlayViewHolder.mVideoView.mhadPlay()) {
            mPlayViewHolder.mVideoView.onVideoResume();
        }
    }

    /**
     * The used flag is passed to the request unchanged and carried into every retry.
     */
    private void onMovieUrlChange(final boolean used) {
        String videoId = mVideoBean.getId();
        HttpCallback httpCallback=new HttpCallback() {
            @Override
            public void onError() {
                super.onError();
                View rootView = findViewById(R.id.play_container);
                // retry while the player is still attached
                if (mPlayViewHolder != null && rootView != null) {
                    rootView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onMovieUrlChange(used);
                        }
                    }, 200);
                }
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    if (!TextUtils.isEmpty(msg)) {
                        // A non-empty message on success is broadcast as "useTicketVideo" and also
                        // shown as a toast.
                        BroadcastManager.getInstance(mContext).sendBroadcast("useTicketVideo");
                        ToastUtils.show(msg);
                    }
                    // The first element of info is parsed as the video JSON, and its type is then
                    // forced to "video".
                    mVideoBean = JSON.parseObject(info[0], VideoBean.class);
                    mVideoBean.setVideo_type("video");
                    // The holder is built and attached only once; later successes, for example
                    // after a retry, reuse it and only prepare and start the new bean.
                    if (mPlayViewHolder == null) {
                        FrameLayout container = (FrameLayout) findViewById(R.id.play_container);
                        mPlayViewHolder = new ShortVideoNmcPlayViewHolder(null,mContext, container, mVideoBean, 2);
                        mPlayViewHolder.setMessage_id(message_id);
                        mPlayViewHolder.setCommand_id(command_id);
                        mPlayViewHolder.addToParent();
                    }
                    mPlayViewHolder.prePlayVideo(mVideoBean, 0, 1f, false);
                    mPlayViewHolder.play();
                }
            }


        };
        HttpUtil.playVideo(videoId, true, used,httpCallback);
    }

    @Override
    public void backClick(View v) {
        super.backClick(v);
    }

    private String message_id;
    private String command_id;

    /**
     * Carries the message and command ids through to the player holder.
     */
    public static void start(Context cxt, String videoId, String message_id, String command_id) {
        Intent intent = new Intent(cxt, com.albetix.phone.activity.ShortVideoActivity.class);
        intent.putExtra("id", videoId);
        intent.putExtra("message_id", message_id);
        intent.putExtra("command_id", command_id);

        cxt.startActivity(intent);
    }

    /**
     * Without these extras, message_id and command_id stay null when they reach the player holder.
     */
    public static void start(Context cxt, String videoId) {
        Intent intent = new Intent(cxt, com.albetix.phone.activity.ShortVideoActivity.class);
        intent.putExtra("id", videoId);
        cxt.startActivity(intent);
    }
}
