/*
 * Bottom-tab container with five tabs. Every tab click goes to onFragmentChangeById, which
 * restyles all tabs and then shows the chosen tab's fragment and hides the previous one. Fragments
 * are found by a tag made from the tab's view id. The activity registers with EventBus in main and
 * unregisters in onDestroy. A JoinTheLiveEvent is delivered on the main thread to watchLive, which
 * creates a CheckLivePresenter on first use and reuses it after that.
 */
package com.albetix.phone.activity;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.albetix.phone.R;
import com.albetix.phone.bean.JoinTheLiveEvent;
import com.albetix.phone.bean.LiveBean;
import com.albetix.phone.fragment.VideoGameFragment;
import com.albetix.phone.presenter.CheckLivePresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoMainActivity extends AbsActivity  implements View.OnClickListener {

    private TextView tvTabHome;
    private TextView tvTabGame;
    private TextView tvTabLive;
    private TextView tvTabWallet;
    private TextView tvTabMe;


    /**
     * Id of the tab now shown, and so the tag of the fragment to hide next; it starts at 0, which
     * matches no tab, so the first call always proceeds and finds nothing to hide.
     */
    private int fragmentTabId;
    private CheckLivePresenter mCheckLivePresenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_videomain;
    }

    @Override
    public void main() {
        super.main();
        EventBus.getDefault().register(this);

        tvTabHome = (TextView) findViewById(R.id.tvTabHome);
        tvTabGame = (TextView) findViewById(R.id.tvTabGame);
        tvTabLive = (TextView) findViewById(R.id.tvTabLive);
        tvTabWallet = (TextView) findViewById(R.id.tvTabWallet);
        tvTabMe = (TextView) findViewById(R.id.tvTabMe);
        tvTabHome.setOnClickListener(this);
        tvTabGame.setOnClickListener(this);
        tvTabLive.setOnClickListener(this);
        tvTabWallet.setOnClickListener(this);
        tvTabMe.setOnClickListener(this);
        onFragmentChangeById(R.id.tvTabHome);

    }

    @Override
    public void onClick(View v) {
        onFragmentChangeById(v.getId());
    }

    private void onFragmentChangeById(int id) {
        // Tapping the tab that is already selected changes nothing.
        if (fragmentTabId == id) {
            return;
        } else {
            // Only the chosen tab gets the "check" variant of its top icon; the other four get
            // their normal icon.
            tvTabHome.setCompoundDrawablesWithIntrinsicBounds(0, id == R.id.tvTabHome ? R.mipmap.ic_tab_home_check : R.mipmap.ic_tab_home, 0, 0);
            tvTabGame.setCompoundDrawablesWithIntrinsicBounds(0, id == R.id.tvTabGame ? R.mipmap.ic_tab_game_check : R.mipmap.ic_tab_game, 0, 0);
            tvTabLive.setCompoundDrawablesWithIntrinsicBounds(0, id == R.id.tvTabLive ? R.mipmap.ic_tab_live_check : R.mipmap.ic_tab_live, 0, 0);
            tvTabWallet.setCompoundDrawablesWithIntrinsicBounds(0, id == R.id.tvTabWallet ? R.mipmap.ic_tab_wallet_check : R.mipmap.ic_tab_wallet, 0, 0);
            tvTabMe.setCompoundDrawablesWithIntrinsicBounds(0, id == R.id.tvTabMe ? R.mipmap.ic_tab_me_check : R.mipmap.ic_tab_me, 0, 0);

            // Text colour follows the same rule: maintabcheck for the chosen tab, maintab for the
            // rest.
            tvTabHome.setTextColor(ContextCompat.getColor(getApplicationContext(), id == R.id.tvTabHome ? R.color.maintabcheck : R.color.maintab));
            tvTabGame.setTextColor(ContextCompat.getColor(getApplicationContext(), id == R.id.tvTabGame ? R.color.maintabcheck : R.color.maintab));
            tvTabLive.setTextColor(ContextCompat.getColor(getApplicationContext(), id == R.id.tvTabLive ? R.color.maintabcheck : R.color.maintab));
            tvTabWallet.setTextColor(ContextCompat.getColor(getApplicationContext(), id == R.id.tvTabWallet ? R.color.maintabcheck : R.color.maintab));
            tvTabMe.setTextColor(ContextCompat.getColor(getApplicationContext(), id == R.id.tvTabMe ? R.color.maintabcheck : R.color.maintab));


            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Tags are the decimal string of the tab's view id, so a tab id of 5 is stored and
            // looked up as "5".
            Fragment show = getSupportFragmentManager().findFragmentByTag(id + "");
            Fragment hide = getSupportFragmentManager().findFragmentByTag(fragmentTabId + "");
            // A tab's fragment is created and added the first time that tab is selected.
            if (show == null) {
                // Each tab gets its own VideoGameFragment instance, even though all five use the
                // same class; an id that matches no tab adds nothing.
                if (id == R.id.tvTabHome) {
                    VideoGameFragment fragmentTabNews = new VideoGameFragment();
                    transaction.add(R.id.container, fragmentTabNews, id + "");
                }
                if (id == R.id.tvTabGame) {
                    VideoGameFragment fragmentTabNews = new VideoGameFragment();
                    transaction.add(R.id.container, fragmentTabNews, id + "");
                }
                if (id == R.id.tvTabLive) {
                    VideoGameFragment fragmentTabNews = new VideoGameFragment();
                    transaction.add(R.id.container, fragmentTabNews, id + "");
                }
                if (id == R.id.tvTabWallet) {
                    VideoGameFragment fragmentTabNews = new VideoGameFragment();
                    transaction.add(R.id.container, fragmentTabNews, id + "");
                }
                if (id == R.id.tvTabMe) {
                    VideoGameFragment fragmentTabNews = new VideoGameFragment();
                    transaction.add(R.id.container, fragmentTabNews, id + "");
                }
            } else {
                transaction.show(show);
            }
            // On the first call fragmentTabId is 0, so tag "0" finds nothing and nothing is
            // hidden.
            if (hide != null) {
                transaction.hide(hide);
            }
            transaction.commit();
            // Recorded only after the commit, so the next switch hides this fragment.
            fragmentTabId = id;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in main, so events stop reaching this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void joinTheLive(JoinTheLiveEvent event) {
        // The event supplies only the LiveBean; an empty pull URL and a live type of -1 are passed
        // on to the presenter as they stand.
        watchLive(event.getLiveBean(), "", -1);
    }

    public void watchLive(LiveBean liveBean, String pullUrl, int liveType) {
        // Created on first use and reused for every later watch request.
        if (mCheckLivePresenter == null) {
            mCheckLivePresenter = new CheckLivePresenter(mContext);
        }
        mCheckLivePresenter.watchLive(liveBean, pullUrl, liveType, null);
    }
}
