// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): turns the activity between portrait and landscape
// for full-screen play.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class OrientationUtils {
    private final Activity activity;
    private final GSYBaseVideoPlayer videoPlayer;
    private boolean enable = true;
    private int isLand;

    public OrientationUtils(Activity activity, GSYBaseVideoPlayer videoPlayer) {
        this.activity = activity;
        this.videoPlayer = videoPlayer;
    }

    /** Turns to landscape, or back to portrait when already turned. */
    public void resolveByClick() {
        if (isLand == 0) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            isLand = 1;
        } else {
            backToProtVideo();
        }
    }

    /** Back to portrait; returns how long the caller should wait for the turn (ms). */
    public int backToProtVideo() {
        if (isLand > 0) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            isLand = 0;
            return 500;
        }
        return 0;
    }

    public int getIsLand() {
        return isLand;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void releaseListener() {
    }
}
