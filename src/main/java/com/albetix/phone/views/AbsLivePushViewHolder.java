package com.albetix.phone.views;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Base of an anchor's camera preview and push-stream view. The variant in use
 * (DifferenceClass.liveAnchorNewLiveksyPushView) may supply none, in which case the anchor room
 * runs without a local preview.
 */
public abstract class AbsLivePushViewHolder extends AbsViewHolder {

    public AbsLivePushViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    /** Starts pushing the camera stream to pushUrl (from Live.createRoom). */
    public abstract void startPush(String pushUrl);

    /** Stops the preview and the push stream. */
    public abstract void release();
}
