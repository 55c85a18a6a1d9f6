/*
 * Base for the audience player. The constructor stores the context and parent, switches the
 * context's language, inflates getLayoutId() without attaching it, and then calls init(). Because
 * of that order, subclass fields initialised in their declarations are not yet set when init runs.
 * addToParent attaches the content view only if it has no parent, and removeFromParent detaches it
 * from whatever holds it. Playback, layout positions, volume and lifecycle are left to each
 * subclass.
 */
package com.albetix.phone.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.albetix.phone.AppConfig;
import com.albetix.phone.bean.LiveBean;
import com.albetix.phone.interfaces.LifeCycleListener;

/**
 * Base of the audience's live stream player. It inflates getLayoutId() against the parent and
 * calls init(); addToParent attaches it. Subclasses wrap one player SDK.
 */
public abstract class LiveRoomPlayViewHolder {

    protected Context mContext;
    protected ViewGroup mParentView;
    protected View mContentView;
    /**
     * getLifeCycleListener returns this as is; it stays null unless a subclass sets it.
     */
    protected LifeCycleListener mLifeCycleListener;

    public LiveRoomPlayViewHolder(Context context, ViewGroup parentView) {
        mContext = context;
        // Called before inflating, so the inflated views see whatever switchLanguage sets on the
        // context.
        AppConfig.getInstance().switchLanguage(mContext);
        mParentView = parentView;
        // Inflated against the parent to get its layout params but not attached; addToParent
        // attaches it.
        mContentView = LayoutInflater.from(context).inflate(getLayoutId(), mParentView, false);
        init();
    }

    protected abstract int getLayoutId();

    public abstract void init();

    public View findViewById(int id) {
        return mContentView.findViewById(id);
    }

    public View getContentView() {
        return mContentView;
    }

    public LifeCycleListener getLifeCycleListener() {
        return mLifeCycleListener;
    }

    public void addToParent() {
        // The guards keep repeated calls from adding the view twice, which ViewGroup would reject.
        // They also keep a null parent or view from being touched.
        if (mParentView != null && mContentView != null && mContentView.getParent() == null) {
            mParentView.addView(mContentView);
        }
    }

    public void removeFromParent() {
        // Uses the view's actual parent, which may differ from mParentView if the view was moved
        // elsewhere.
        ViewParent parent = mContentView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(mContentView);
        }
    }

    public abstract void hideCover();

    /** Plays bean's pull url; volume 0 is a muted preload. */
    public abstract void play(LiveBean bean, float volume);

    public abstract void setPlayerListener(IPlayerListener playerListener);

    public abstract void changeToLeft();

    public abstract void changeToBig();

    public abstract void changeToSmall();

    public abstract void setVolume(float volume);

    public abstract void setMuteVolume(boolean mute);

    public abstract void setSeek(long time);

    public abstract boolean isPlayerPause();

    /** Pauses at the caller's request; isClear also stops the stream. */
    public abstract void pausePlay(boolean isClear);

    public abstract void onPlayerPause(boolean isPlaying);

    public abstract void onPlayerStop();

    public abstract void resumePlay();

    public abstract void stopPlay();

    public abstract void release();

    /** Pause and resume when the page goes to the background and back. */
    public abstract void pausePageChangePlay();

    public abstract void resumePageChangePlay();

    public abstract long getCurrentPosition();

    public abstract long getPlayerBufferPosition();

    public abstract long getDuration();

    public abstract ViewGroup getSmallContainer();

    public abstract ViewGroup getRightContainer();

    public abstract ViewGroup getPkContainer();

    public abstract LiveBean getBean();
}
