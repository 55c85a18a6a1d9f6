/*
 * Supplies one variant of the hooks that DifferenceClass declares. It reports playback as on,
 * shows a task dialog at start, builds a LiveNmcPlayViewHolder for playback and returns a fixed
 * device-status event. It also forwards the link-mic request straight to the anchor activity. It
 * returns null for the push view and leaves the remaining hooks with empty bodies, so calling them
 * has no effect here.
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
import com.albetix.phone.dialog.TaskDialogFragment;
import com.albetix.phone.event.ConnectDeviceEvent;
import com.albetix.phone.views.AbsLivePushViewHolder;
import com.albetix.phone.views.LiveNmcPlayViewHolder;
import com.albetix.phone.views.LiveReadyViewHolder;
import com.albetix.phone.views.LiveRoomPlayViewHolder;

public class MDifferenceClass extends DifferenceClass {



    @Override
    public boolean isPlay() {
        return true;
    }

    @Override
    public void showStartDialog(MainActivity activity) {
        // The dialog is built before the null check, but it is shown only when an activity is
        // given; with a null activity the call ends without showing anything.
        TaskDialogFragment dialogFragment = new TaskDialogFragment();
        if (activity != null) {
            dialogFragment.show(activity.getSupportFragmentManager(), "TaskDialogFragment");
        }
    }

    @Override
    public LiveRoomPlayViewHolder liveAnchorNewLiveksyPlayView(Context mContext, ViewGroup rootView) {
        return new LiveNmcPlayViewHolder(mContext, rootView);
    }

    @Override
    public void mainInit(Activity activity) {

    }

    @Override
    public void liveAnchorToggleCamera(LiveAnchorActivity activity) {

    }

    @Override
    public void liveAnchorOnBackPressed() {
    }

    @Override
    public void liveAnchorBeforeCamera(LiveAnchorActivity activity) {

    }

    @Override
    public ConnectDeviceEvent liveAnchorBluetoothStatues() {
        // Each call builds a new event from the constant 1 and an empty string, whatever the
        // device state is.
        return new ConnectDeviceEvent(1, "");
    }

    @Override
    public void initFaceunity(Application application) {

    }

    @Override
    public void liveAnchorBluetooth(AppCompatActivity activity, ViewGroup rootView, LiveReadyViewHolder mReadyViewHolder) {//连接蓝牙按钮

    }

    @Override
    public void liveAnchorBluetoothClose() {
    }

    @Override
    public void liveAnchorBeauty(AppCompatActivity activity, ViewGroup rootView, LiveReadyViewHolder mReadyViewHolder) {//美化

    }

    @Override
    public AbsLivePushViewHolder liveAnchorNewLiveksyPushView(Context mContext, ViewGroup rootView) {
        // No push view holder is built in this variant, so callers of this hook receive null and
        // must cope with having no push view.
        return null;
    }

    @Override
    public void liveAnchorOnResume(AbsLivePushViewHolder mLiveViewHolder) {

    }

    @Override
    public void liveAnchorOnPause(AbsLivePushViewHolder mLiveViewHolder) {
    }

    @Override
    public void liveAnchorInit(AppCompatActivity activity, ViewGroup rootView) {
    }

    @Override
    public void liveAnchorRelease() {
    }

    @Override
    public void liveAnchorChooseLiveType(LiveRoomTypeDialogFragment liveRoomTypeDialogFragment, LiveAnchorActivity liveAnchorActivity) {
    }

    @Override
    public void liveAnchorOpenLinkMicAnchorWindow(LiveAnchorActivity liveAnchorActivity) {
        // Unlike showStartDialog, this dereferences its argument without a check, so the activity
        // must be non-null.
        liveAnchorActivity.openLinkMicAnchorWindow();
    }

    /**
     * This overload, like the parameterless liveAnchorOnBackPressed above, has an empty body.
     */
    @Override
    public void liveAnchorOnBackPressed(LiveAnchorActivity liveAnchorActivity) {

    }

}
