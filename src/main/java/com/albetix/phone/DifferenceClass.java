/*
 * Declares only abstract hooks, with no state and no bodies, so every behaviour comes from the
 * subclass installed through MyApplicationAssistant.setDifferenceClass. AppContext installs
 * MDifferenceClass before calling the assistant's onCreate, so the hooks are in place from the
 * start of the process. The live anchor hooks take the anchor activity, its root view and the
 * ready or push view holders, and two of them return view holders for the caller to host.
 */
package com.albetix.phone;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.albetix.phone.activity.LiveAnchorActivity;
import com.albetix.phone.activity.MainActivity;
import com.albetix.phone.dialog.LiveRoomTypeDialogFragment;
import com.albetix.phone.event.ConnectDeviceEvent;
import com.albetix.phone.views.AbsLivePushViewHolder;
import com.albetix.phone.views.LiveReadyViewHolder;
import com.albetix.phone.views.LiveRoomPlayViewHolder;

/**
 * Hooks that differ between app variants: whether live play is enabled, the start dialog, and the
 * anchor side's camera, beauty, push view and toy device handling. MyApplicationAssistant holds the
 * variant in use.
 */
public abstract class DifferenceClass {

    public abstract boolean isPlay();

    public abstract void showStartDialog(MainActivity activity);

    /**
     * Builds the play view holder inside the given root view and hands it back to the caller.
     */
    public abstract LiveRoomPlayViewHolder liveAnchorNewLiveksyPlayView(Context mContext, ViewGroup rootView);

    public abstract void mainInit(Activity activity);

    public abstract void liveAnchorToggleCamera(LiveAnchorActivity activity);

    /**
     * Overloaded by the activity-taking liveAnchorOnBackPressed at the end, so a subclass has to
     * implement both forms.
     */
    public abstract void liveAnchorOnBackPressed();

    public abstract void liveAnchorBeforeCamera(LiveAnchorActivity activity);

    public abstract ConnectDeviceEvent liveAnchorBluetoothStatues();

    public abstract void initFaceunity(Application application);

    public abstract void liveAnchorBluetooth(AppCompatActivity activity, ViewGroup rootView, LiveReadyViewHolder mReadyViewHolder);

    public abstract void liveAnchorBluetoothClose();

    public abstract void liveAnchorBeauty(AppCompatActivity activity, ViewGroup rootView, LiveReadyViewHolder mReadyViewHolder);

    /**
     * The push view holder made here has the same type that liveAnchorOnResume and
     * liveAnchorOnPause receive.
     */
    public abstract AbsLivePushViewHolder liveAnchorNewLiveksyPushView(Context mContext, ViewGroup rootView);

    public abstract void liveAnchorOnResume(AbsLivePushViewHolder mLiveViewHolder);

    public abstract void liveAnchorOnPause(AbsLivePushViewHolder mLiveViewHolder);

    public abstract void liveAnchorInit(AppCompatActivity activity, ViewGroup rootView);

    /**
     * liveAnchorInit and liveAnchorRelease are separate abstract hooks, so whatever a variant sets
     * up in the first is its own to free in the second.
     */
    public abstract void liveAnchorRelease();

    public abstract void liveAnchorChooseLiveType(LiveRoomTypeDialogFragment liveRoomTypeDialogFragment, LiveAnchorActivity liveAnchorActivity);

    public abstract void liveAnchorOpenLinkMicAnchorWindow(LiveAnchorActivity liveAnchorActivity);

    public abstract void liveAnchorOnBackPressed(LiveAnchorActivity liveAnchorActivity);
}
