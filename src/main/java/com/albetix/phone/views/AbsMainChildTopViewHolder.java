package com.albetix.phone.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.core.util.Pair;

import com.albetix.phone.bean.LiveBean;
import com.albetix.phone.custom.RefreshView;
import com.albetix.phone.presenter.CheckLivePresenter;

/**
 * A page of the live tab (MainHomeViewHolder): hot rooms, followed, games, rankings. Pages that
 * show a paged list keep it in mRefreshView.
 */
public abstract class AbsMainChildTopViewHolder extends AbsMainChildViewHolder {

    protected RefreshView mRefreshView;
    private CheckLivePresenter mCheckLivePresenter;

    public AbsMainChildTopViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    /**
     * Nothing shared to set up: each page finds its own views (and sets mRefreshView if it pages
     * through a RefreshView; the hot page leaves it null and loads through its own refresh layout).
     */
    @Override
    public void init() {
    }

    /**
     * Takes the page off the live tab: it leaves the pager and stops receiving events, but keeps
     * its state for when it is added again.
     */
    public void removeTopView() {
        setNeedDispatch(false);
        ViewParent parent = mContentView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(mContentView);
        }
    }

    /**
     * Opens the room of bean. key names the list in LiveStorge the room pages through and position
     * is bean's index in it; imagePair, when given, is the cover shared with the room's transition.
     */
    public void watchLive(LiveBean bean, String key, int position, Pair<View, String> imagePair) {
        if (mCheckLivePresenter == null) {
            mCheckLivePresenter = new CheckLivePresenter(mContext);
        }
        mCheckLivePresenter.watchLive(bean, key, position, imagePair);
    }
}
