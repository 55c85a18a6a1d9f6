// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): a media manager without a decoder. It keeps the
// playback state (url, playing, position, speed, mute) and tells its listener when a prepare is done.
package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Keeps playback state without a decoder, unlike the library's manager: duration and video size
 * stay 0 unless a subclass sets them, and mute and speed are only stored.
 */
public abstract class GSYVideoBaseManager implements GSYVideoViewBridge {
    protected Context context;
    protected final Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    protected WeakReference<GSYMediaPlayerListener> listener;
    protected WeakReference<GSYMediaPlayerListener> lastListener;
    protected String playTag = "";
    protected int playPosition = -22;
    protected boolean needMute;
    public byte[] customHlsKey;

    protected String url;
    protected boolean looping;
    protected boolean playing;
    protected long position;
    protected long duration;
    protected float speed = 1f;
    protected int currentVideoWidth;
    protected int currentVideoHeight;

    public void initContext(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    @Override
    public GSYMediaPlayerListener listener() {
        return listener == null ? null : listener.get();
    }

    @Override
    public GSYMediaPlayerListener lastListener() {
        return lastListener == null ? null : lastListener.get();
    }

    @Override
    public void setListener(GSYMediaPlayerListener listener) {
        this.listener = listener == null ? null : new WeakReference<>(listener);
    }

    @Override
    public void setLastListener(GSYMediaPlayerListener lastListener) {
        this.lastListener = lastListener == null ? null : new WeakReference<>(lastListener);
    }

    @Override
    public String getPlayTag() {
        return playTag;
    }

    @Override
    public void setPlayTag(String playTag) {
        this.playTag = playTag;
    }

    @Override
    public int getPlayPosition() {
        return playPosition;
    }

    @Override
    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public boolean isNeedMute() {
        return needMute;
    }

    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
    }

    /** Takes the url and reports it prepared on the main thread. */
    @Override
    public void prepare(String url, Map<String, String> mapHeadData, boolean loop, float speed, boolean cache) {
        this.url = url;
        this.looping = loop;
        this.speed = speed;
        playing = false;
        position = 0;
        // onPrepared is posted here rather than raised by a decoder as in the library, so the
        // listener gets it only after the caller's own prepare steps finish.
        mainThreadHandler.post(() -> {
            GSYMediaPlayerListener l = listener();
            if (l != null) l.onPrepared();
        });
    }

    @Override
    public void releaseMediaPlayer() {
        url = null;
        playing = false;
        position = 0;
        duration = 0;
    }

    @Override
    public void start() {
        if (url != null) playing = true;
    }

    @Override
    public void stop() {
        playing = false;
        position = 0;
    }

    @Override
    public void pause() {
        playing = false;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void seekTo(long time) {
        position = Math.max(0, duration > 0 ? Math.min(time, duration) : time);
        GSYMediaPlayerListener l = listener();
        if (l != null) l.onSeekComplete();
    }

    @Override
    public long getCurrentPosition() {
        return position;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public int getCurrentVideoWidth() {
        return currentVideoWidth;
    }

    @Override
    public int getCurrentVideoHeight() {
        return currentVideoHeight;
    }

    @Override
    public void setSpeed(float speed, boolean soundTouch) {
        this.speed = speed;
    }

    @Override
    public int getBufferedPercentage() {
        // A fixed 100 whenever a url is set, where the library reports real buffering.
        return url == null ? 0 : 100;
    }
}
