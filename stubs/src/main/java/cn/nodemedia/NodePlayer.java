// Stand-in for NodeMediaClient's NodePlayer (cn.nodemedia): a player without a decoder. It keeps its settings and
// play state, puts a TextureView into the view it is attached to, and reports connecting (1000), connected (1001)
// and playing (1102) when started and stopped (1004) when stopped.
package cn.nodemedia;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;
import android.view.ViewGroup;

/**
 * Events are posted to the main looper, so the listener runs on the main thread only after start
 * or stop has returned, and a listener set just after start still receives them. Nothing is
 * decoded: getDuration is fixed at 0, so isVod is always false, both positions only echo seek, and
 * the volume, buffer, scale, acceleration and key settings are stored without effect.
 */
public class NodePlayer {
    public interface OnNodePlayerEventListener {
        void onEventCallback(NodePlayer player, int event, String msg);
    }

    private final Context context;
    private final String license;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnNodePlayerEventListener listener;
    private TextureView textureView;
    private ViewGroup container;
    private String url;
    private boolean playing;
    private boolean paused;
    private float volume = 1f;
    private int bufferTime;
    private int scaleMode;
    private boolean hwAccelEnable = true;
    private String cryptoKey;
    private long position;

    public NodePlayer(Context context, String license) {
        this.context = context;
        this.license = license;
    }

    public void setOnNodePlayerEventListener(OnNodePlayerEventListener listener) {
        this.listener = listener;
    }

    private void event(int code, String msg) {
        mainHandler.post(() -> {
            if (listener != null) listener.onEventCallback(this, code, msg);
        });
    }

    public void attachView(ViewGroup view) {
        detachView();
        container = view;
        textureView = new TextureView(context);
        view.addView(textureView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void detachView() {
        if (container != null && textureView != null) container.removeView(textureView);
        container = null;
        textureView = null;
    }

    public TextureView getTextureView() {
        return textureView;
    }

    public void resizeVideoSurface() {
        if (textureView != null) textureView.requestLayout();
    }

    public int start(String url) {
        this.url = url;
        playing = true;
        paused = false;
        position = 0;
        event(1000, "Connecting");
        event(1001, "Connected");
        event(1102, "Playing");
        return 0;
    }

    public void stop() {
        if (playing) event(1004, "Stopped");
        playing = false;
        paused = false;
    }

    public void pause(boolean pause) {
        paused = pause;
    }

    public boolean isPause() {
        return paused;
    }

    public boolean isPlaying() {
        return playing && !paused;
    }

    /** A recorded video (one with a duration) rather than a live stream; nothing is decoded, so no duration is known. */
    public boolean isVod() {
        return getDuration() > 0;
    }

    public void seek(long time) {
        position = Math.max(0, time);
    }

    public long getCurrentPosition() {
        return position;
    }

    public long getBufferPosition() {
        return position;
    }

    public long getDuration() {
        return 0;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void setBufferTime(int bufferTime) {
        this.bufferTime = bufferTime;
    }

    public void setScaleMode(int scaleMode) {
        this.scaleMode = scaleMode;
    }

    public void setHWAccelEnable(boolean enable) {
        hwAccelEnable = enable;
    }

    public void setCryptoKey(String cryptoKey) {
        this.cryptoKey = cryptoKey;
    }
}
