package com.albetix.phone.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewbinding.ViewBinding;

import com.albetix.phone.AppConfig;

/**
 * Base of the app's dialog fragments. onCreateDialog inflates getLayoutId() into mRootView and
 * builds a Dialog with getDialogStyle(); subclasses look their views up in onActivityCreated.
 */
public abstract class AbsDialogFragment extends DialogFragment {

    protected Context mContext;
    /** Public: the live room shows the lottery panels again by setting this view's visibility. */
    public View mRootView;
    /** A subclass that sets this before super.onCreateDialog gets its root as the content. */
    protected ViewBinding mBinding;

    public abstract int getLayoutId();

    public abstract int getDialogStyle();

    public abstract boolean canCancel();

    public abstract void setWindowAttributes(Window window);

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mContext = getActivity();
        mRootView = mBinding != null ? mBinding.getRoot() : LayoutInflater.from(mContext).inflate(getLayoutId(), null);
        AppConfig.getInstance().switchLanguage(mContext);
        Dialog dialog = new Dialog(mContext, getDialogStyle());
        dialog.setContentView(mRootView);
        dialog.setCancelable(canCancel());
        dialog.setCanceledOnTouchOutside(canCancel());
        setWindowAttributes(dialog.getWindow());
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // DialogFragment applies its own cancelable flag to the dialog; keep canCancel().
        setCancelable(canCancel());
        hidenNavigationBar();
    }

    /** Hides the navigation bar of this dialog's window while it is shown. */
    public void hidenNavigationBar() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            fullScreen(dialog.getWindow());
        }
    }

    /** Lays the window out full screen, under the status bar, with the navigation bar hidden. */
    public void fullScreen(Window window) {
        if (window == null) {
            return;
        }
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /** Like show(), but may run after the activity has saved its state. */
    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }
}
