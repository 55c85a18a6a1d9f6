/*
 * Shows a bottom dialog that animates a burst of chip images from the player area to the loDa area
 * one second after the dialog resumes. onResume posts one delayed message, the handler runs
 * addChipView once per message, and onPause drops any pending message so no chips are added while
 * paused.
 */
package com.albetix.phone.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.albetix.phone.R;

import java.util.ArrayList;
import java.util.Random;

public class GameChipDXDialog extends AbsDialogFragment {
    FrameLayout loXiao,loDa,loBaozi,loPlayer;
    RelativeLayout loRoot;
    /**
     * Holds every chip view added, across calls; it is only appended to.
     */
    ArrayList<ImageView> chipList = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.dialog_gamechipdx;
    }

    @Override
    public int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    public boolean canCancel() {
        return true;
    }

    @Override
    public void setWindowAttributes(Window window) {
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loXiao = mRootView.findViewById(R.id.loXiao);
        loDa = mRootView.findViewById(R.id.loDa);
        loBaozi = mRootView.findViewById(R.id.loBaozi);
        loPlayer = mRootView.findViewById(R.id.loPlayer);
        loRoot = mRootView.findViewById(R.id.loRoot);
    }


    @Override
    public void onResume() {
        super.onResume();
        handler.sendMessageDelayed(handler.obtainMessage(),1000);
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacksAndMessages(null);
    }


    // Throws chips from the player area toward the "da" area
    Handler handler = new Handler(){
        // Runs the chip animation after the normal dispatch; it posts no further message, so each
        // resume gives one burst.
        @Override
        public void dispatchMessage(@NonNull Message msg) {
            super.dispatchMessage(msg);
            addChipView(loPlayer,loDa);
        }
    };


    /**
     * Measures the target's screen offset from the source, e.g. loDa at x 600 and loPlayer at x
     * 100 give tox 500, then adds 20 chips to loRoot near loPlayer's top-left corner.
     */
    public void addChipView(View mChipLayout, View mPlayerTo) {
        float tox = 0;
        float toy = 0;
        int[] locations1 = new int[2];
        mPlayerTo.getLocationOnScreen(locations1);
        int[] locations2 = new int[2];
        mChipLayout.getLocationOnScreen(locations2);
        tox = locations1[0] - locations2[0];
        toy =  locations1[1] - locations2[1];
        Random random = new Random();
        for (int i = 0; i < 20; i++) {
            ImageView chip = new ImageView(mContext);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = loPlayer.getTop()-20;
            lp.leftMargin = loPlayer.getLeft()+20;
            chip.setLayoutParams(lp);
            chip.setImageResource(R.mipmap.ic_chip_50);
            loRoot.addView(chip);
            chipList.add(chip);
            // Each chip lands at a random point within the source's size minus 50 px, shifted by
            // the offset; the source must be wider and taller than 50 px or nextInt throws. Chips
            // start 100 ms apart and each flies for 1000 ms.
            int chipx = random.nextInt(mChipLayout.getWidth() - 50);
            int chipy = random.nextInt(mChipLayout.getHeight() - 50);
            chip.animate().translationX(chipx + tox).translationY(chipy + toy).setDuration(1000).setStartDelay(i * 100).setInterpolator(new AccelerateInterpolator()).start();
        }
    }

}
