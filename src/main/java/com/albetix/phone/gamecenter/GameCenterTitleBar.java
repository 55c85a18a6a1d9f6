/*
 * A title bar that inflates its layout, pads itself below the status bar and passes taps on its
 * entries to a ClickCallback set through the public mCallback field. Three entries (loZST, loTZJL,
 * loKJJL) also act as a single selection: a tap restores the previous entry's background and hides
 * its label before highlighting the new one. The other entries only fire their callback.
 */
package com.albetix.phone.gamecenter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.ryan.baselib.util.DensityUtils;
import com.albetix.phone.R;
import com.albetix.phone.databinding.LayoutGameTitleBinding;

public class GameCenterTitleBar extends LinearLayout {

    private LayoutGameTitleBinding binding;

    public GameCenterTitleBar(Context context) {
        this(context, null);
    }

    public GameCenterTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameCenterTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        binding = LayoutGameTitleBinding.inflate(LayoutInflater.from(getContext()),
                this, true);

        // The top padding is 2dp plus the status bar height; for example, a 72px bar with 2dp =
        // 6px at 3x density gives 78px.
        int statusBarHeight = ImmersionBar.getStatusBarHeight(getContext());
        binding.llRoot.setPadding(
                DensityUtils.dp2px(getContext(), 10f),
                DensityUtils.dp2px(getContext(), 2f) + statusBarHeight,
                DensityUtils.dp2px(getContext(), 10f),
                DensityUtils.dp2px(getContext(), 2f)
                );

        // Highlights the entry before notifying; with no callback set, the tap still changes the
        // highlight.
        binding.loZST.setOnClickListener(v -> {
            setClickStatus(v, binding.tvZST);
            if (mCallback != null) {
                mCallback.onZSTClick();
            }
        });

        binding.loTZJL.setOnClickListener(v -> {
            setClickStatus(v, binding.tvTZJL);
            if (mCallback != null) {
                mCallback.onTZJLClick();
            }
        });

        binding.loKJJL.setOnClickListener(v -> {
            setClickStatus(v, binding.tvKJJL);
            if (mCallback != null) {
                mCallback.onKJJLClick();
            }
        });

        // This entry and those below fire callbacks without touching the highlighted selection.
        binding.loWFSM.setOnClickListener(v -> {
            if (mCallback != null) {
                mCallback.onWFSMClick();
            }
        });

        binding.loLSTZ.setOnClickListener(v -> {
            if (mCallback != null) {
                mCallback.onloLSTZClick();
            }
        });

        binding.openNewgame.setOnClickListener(v -> {
            if (mCallback != null) {
                mCallback.onOpenNewGame();
            }
        });

        binding.gameCenter.setOnClickListener(v -> {
            if (mCallback != null) {
                mCallback.onGameCenterClick();
            }
        });

        binding.btnClose.setOnClickListener(v -> {
            if (mCallback != null) {
                mCallback.onClose();
            }
        });

    }


    /**
     * The highlighted container and its label; both are null when nothing is selected.
     */
    private View mCurrentClickView;
    private View mCurrentClickTextView;

    /**
     * Clearing first restores the previous entry, so at most one entry is highlighted at a time.
     */
    private void setClickStatus(View view, View textView) {
        clearClickStatus();
        mCurrentClickView = view;
        mCurrentClickView.setBackgroundResource(R.mipmap.yfks_anniu2);

        mCurrentClickTextView = textView;
        mCurrentClickTextView.setVisibility(View.VISIBLE);
    }


    /**
     * With nothing selected, this only resets both fields to null.
     */
    public void clearClickStatus() {
        if (mCurrentClickView != null) {
            mCurrentClickView.setBackgroundResource(R.mipmap.yfks_game_di);
        }
        if (mCurrentClickTextView != null) {
            mCurrentClickTextView.setVisibility(View.GONE);
        }

        mCurrentClickView = null;
        mCurrentClickTextView = null;
    }

    public interface ClickCallback {
        void onZSTClick();

        void onTZJLClick();

        void onKJJLClick();

        void onWFSMClick();

        void onloLSTZClick();

        void onOpenNewGame();

        void onGameCenterClick();

        void onClose();
    }

    /**
     * Assigned directly by the host; each listener checks it for null, so taps made before it is
     * set reach no callback.
     */
    public ClickCallback mCallback;


    public LayoutGameTitleBinding getBinding() {
        return binding;
    }


    /**
     * Highlights the loZST entry as a tap would, but does not call onZSTClick.
     */
    public void openZst() {
        setClickStatus(binding.loZST, binding.tvZST);
    }
}
