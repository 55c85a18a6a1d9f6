/*
 * Opens the live audience screen for a chosen live entry while blocking rapid repeated taps.
 * watchLive sets an entering flag, forwards to the activity, and posts a runnable that clears the
 * flag after a delay. release removes that pending runnable when the presenter is no longer
 * needed.
 */
package com.albetix.phone.presenter;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.albetix.phone.activity.LiveAudienceActivity;
import com.albetix.phone.bean.LiveBean;

import java.util.Set;
import java.util.TreeSet;

public class CheckLivePresenter {

    private Context mContext;
    private LiveBean mLiveBean;
    private String mKey;
    private int mPosition;
    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            isEntering = false;
        }
    };
    private boolean isEntering = false;
    private Set<String> mPreLiveChat = new TreeSet<>();

    public CheckLivePresenter(Context context) {
        mContext = context;
    }

    public void release() {
        handler.removeCallbacks(runnable);
        // After this the handler is null, so release must be the last call made on this presenter.
        handler = null;
    }

    // Ignores repeated calls until the runnable clears the flag one second later
    public void watchLive(LiveBean liveBean, String key, int position, @Nullable Pair<View, String> centreView) {
        if (isEntering) return;
        isEntering = true;
        mLiveBean = liveBean;
        mKey = key;
        mPosition = position;
        // A null bean clears the flag at once, because no runnable is posted to clear it later.
        if (mLiveBean == null) {
            isEntering = false;
            return;
        }
        if (centreView != null) {//有封面
            LiveAudienceActivity.forward(mContext, mLiveBean, mKey, mPosition, centreView);
        } else {
            LiveAudienceActivity.forward(mContext, mLiveBean, mKey, mPosition);
        }
        handler.postDelayed(runnable, 1000);
    }

}
