package com.albetix.phone.views;

import android.content.Context;
import android.view.ViewGroup;

import com.albetix.phone.interfaces.MainAppBarLayoutListener;

/**
 * A page inside one of the main tabs (a tab of the video, live, game or me pages). The owning
 * pager tells it whether it should react to app events right now (setNeedDispatch: only the page
 * on screen does) and hands it the app-bar listener.
 */
public abstract class AbsMainChildViewHolder extends AbsMainViewHolder {

    protected boolean mNeedDispatch;
    protected MainAppBarLayoutListener mAppBarLayoutListener;

    public AbsMainChildViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    public AbsMainChildViewHolder(Context context, ViewGroup parentView, Object... args) {
        super(context, parentView, args);
    }

    public void setNeedDispatch(boolean needDispatch) {
        mNeedDispatch = needDispatch;
    }

    @Override
    public void setAppBarLayoutListener(MainAppBarLayoutListener appBarLayoutListener) {
        mAppBarLayoutListener = appBarLayoutListener;
    }
}
