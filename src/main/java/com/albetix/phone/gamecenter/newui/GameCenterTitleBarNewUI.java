/*
 * A title bar view that inflates its layout into itself, pads itself below the status bar, and
 * forwards taps on its buttons to one ClickCallback. The ZST, TZJL and KJJL tabs also keep a
 * selection: at most one tab at a time shows the highlighted background and its label, tracked by
 * mCurrentClickView and mCurrentClickTextView, which setClickStatus and clearClickStatus set and
 * clear together. Each listener checks for a null callback before calling it. Dialog mode hides
 * the button that switches to the old style.
 */
package com.albetix.phone.gamecenter.newui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.ryan.baselib.util.DensityUtils;
import com.albetix.phone.R;
import com.albetix.phone.databinding.LayoutGameTitleNewuiBinding;

public class GameCenterTitleBarNewUI extends LinearLayout {
    /**
     * Assigned in init during construction, so it is non-null for the rest of the view's life and
     * getBinding returns it.
     */
    private LayoutGameTitleNewuiBinding binding;
    /**
     * When true, tapping the already selected tab keeps it selected instead of clearing it.
     */
    public boolean checkMode;
    /**
     * Read at tap time, so it can be set or replaced after construction; while it is null, taps
     * only change the tab highlight.
     */
    public ClickCallback mCallback;
    /**
     * Set and cleared together with mCurrentClickView; both null means no tab is selected.
     */
    private View mCurrentClickTextView;
    private View mCurrentClickView;
    public boolean isDialogMode;

    public GameCenterTitleBarNewUI(Context context) {
        this(context, null);
    }

    public GameCenterTitleBarNewUI(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Both shorter constructors delegate here, so init runs once per instance.
     */
    public GameCenterTitleBarNewUI(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init();
    }

    private void init() {
        // Passing true attaches the inflated layout as a child of this LinearLayout.
        LayoutGameTitleNewuiBinding inflatedBinding = LayoutGameTitleNewuiBinding.inflate(LayoutInflater.from(getContext()), this, true);
        this.binding = inflatedBinding;
        // Top padding leaves room for the status bar
        inflatedBinding.llRoot.setPadding(DensityUtils.dp2px(getContext(), 10.0f), DensityUtils.dp2px(getContext(), 2.0f) + ImmersionBar.getStatusBarHeight(getContext()), DensityUtils.dp2px(getContext(), 10.0f), DensityUtils.dp2px(getContext(), 2.0f));
        LayoutGameTitleNewuiBinding titleBinding = this.binding;
        // The three tab listeners update the selection before notifying the callback, so the
        // highlight changes even with no callback; the other buttons only notify.
        titleBinding.loZST.setOnClickListener(view -> {
            setClickStatus(view, titleBinding.tvZST);
            if (mCallback != null) {
                mCallback.onZSTClick();
            }
        });
        this.binding.loTZJL.setOnClickListener(view -> {
            setClickStatus(view, titleBinding.tvTZJL);
            if (mCallback != null) {
                mCallback.onTZJLClick();
            }
        });
        this.binding.loKJJL.setOnClickListener(view -> {
            setClickStatus(view, titleBinding.tvKJJL);
            if (mCallback != null) {
                mCallback.onKJJLClick();
            }
        });
        this.binding.loWFSM.setOnClickListener(view -> {
            if (GameCenterTitleBarNewUI.this.mCallback != null) {
                GameCenterTitleBarNewUI.this.mCallback.onWFSMClick();
            }
        });
        this.binding.loLSTZ.setOnClickListener(view -> {
            if (GameCenterTitleBarNewUI.this.mCallback != null) {
                GameCenterTitleBarNewUI.this.mCallback.onloLSTZClick();
            }
        });
        this.binding.openNewgame.setOnClickListener(view -> {
            if (GameCenterTitleBarNewUI.this.mCallback != null) {
                GameCenterTitleBarNewUI.this.mCallback.switchToOldStyle();
            }
        });
        this.binding.gameCenter.setOnClickListener(view -> {
            if (GameCenterTitleBarNewUI.this.mCallback != null) {
                GameCenterTitleBarNewUI.this.mCallback.onGameCenterClick();
            }
        });
        this.binding.btnClose.setOnClickListener(view -> {
            if (GameCenterTitleBarNewUI.this.mCallback != null) {
                GameCenterTitleBarNewUI.this.mCallback.onClose();
            }
        });
        // btnClose and loClose both lead to onClose.
        this.binding.loClose.setOnClickListener(view -> {
            if (GameCenterTitleBarNewUI.this.mCallback != null) {
                GameCenterTitleBarNewUI.this.mCallback.onClose();
            }
        });
        this.binding.llMusic.setOnClickListener(view -> {
            if (GameCenterTitleBarNewUI.this.mCallback != null) {
                GameCenterTitleBarNewUI.this.mCallback.onMusicIconClick();
            }
        });
        // Starts with the open music icon until a caller reports another state.
        musicToggle(0);
    }

    // Highlights the clicked tab; clicking the selected tab again clears it unless in check mode
    private void setClickStatus(View clickView, View textView) {
        View currentView = mCurrentClickView;
        // For example, with ZST selected, a second ZST tap clears all selection when checkMode is
        // false and does nothing when it is true.
        if (clickView == currentView) {
            if (this.checkMode) {
                return;
            }
            clearClickStatus();
            return;
        }
        // Clearing first restores the previous tab's background and hides its label before the new
        // tab is marked.
        clearClickStatus();
        this.mCurrentClickView = clickView;
        clickView.setBackgroundResource(R.mipmap.yfks_anniu2);
        this.mCurrentClickTextView = textView;
        textView.setVisibility(View.VISIBLE);
    }

    public void clearClickStatus() {
        View currentView = this.mCurrentClickView;
        if (currentView != null) {
            // Restores the unselected background on the previously highlighted tab.
            currentView.setBackgroundResource(R.mipmap.yfks_game_di);
        }
        View currentTextView = this.mCurrentClickTextView;
        if (currentTextView != null) {
            currentTextView.setVisibility(View.GONE);
        }
        this.mCurrentClickView = null;
        this.mCurrentClickTextView = null;
    }

    public LayoutGameTitleNewuiBinding getBinding() {
        return this.binding;
    }

    // 0: open icon, 1: close icon, 2 and above: second close icon
    public void musicToggle(int musicState) {
        // For example, state 1 shows game_music_close; negative states also fall into the first
        // branch and show the open icon.
        this.binding.ivMusic.setImageResource(musicState < 1 ? R.mipmap.game_music_open : musicState < 2 ? R.mipmap.game_music_close : R.mipmap.game_music_close2);
    }

    public void openZst() {
        // Selects ZST without notifying the callback; if ZST is already selected and checkMode is
        // false, this call deselects it instead.
        setClickStatus(this.binding.loZST, this.binding.tvZST);
    }

    public void setCheckMode(boolean checkMode) {
        this.checkMode = checkMode;
    }

    public void setDialogMode(boolean isDialogMode) {
        this.isDialogMode = isDialogMode;
        // The button is shown again when dialog mode is turned off.
        this.binding.openNewgame.setVisibility(isDialogMode ? GONE : VISIBLE);
    }

    /**
     * Implemented by the owner of the bar; each method matches one button, except onClose, which
     * both close controls share.
     */
    public interface ClickCallback {
        void onClose();

        void onGameCenterClick();

        void onKJJLClick();

        void onMusicIconClick();

        void onTZJLClick();

        void onWFSMClick();

        void onZSTClick();

        void onloLSTZClick();

        void switchToOldStyle();
    }
}
