/*
 * Shows the day's gift ranking in a bottom sheet, with the streamer's avatar, name and place in
 * that ranking in a header above the list. onActivityCreated copies the arguments into fields,
 * binds the views, then starts the rank request. The shared mRefreshCallback parses the reply into
 * beans, finds the entry whose uid matches the streamer, and sets the rank and info texts. It then
 * fills or refreshes the adapter and stamps the update time. The gift button opens a gift dialog
 * for the same stream, carrying any guard info given through setGuardInfo.
 */
package com.albetix.phone.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.activity.LiveAudienceActivity;
import com.albetix.phone.adapter.DayRankAdapter;
import com.albetix.phone.bean.LiveGuardInfo;
import com.albetix.phone.bean.RankUserBean;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.WordUtil;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 观众弹出的排行榜
 */

public class RankFragment extends AbsDialogFragment {
    private RecyclerView recyclerView;
    private TextView rank;
    private ImageView photo;
    private TextView name;
    private TextView mInfo;
    private TextView btnGift;
    private TextView mTime;
    private String mLiveUid;
    private String mStream;
    private DayRankAdapter mAdapter;
    private SimpleDateFormat mSdf;

    /**
     * When false, the gift button is hidden, so openGiftWindow cannot be reached from this dialog.
     */
    private boolean mUserClient;
    private String mLiveUserName;
    private String mLiveUserPhoto;

    private Handler mHandler;
    private Runnable mRunnable;
    /**
     * Null until setGuardInfo is called; it is handed as is to the gift dialog.
     */
    private LiveGuardInfo mGuardInfo;

    @Override
    public boolean canCancel() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_rank;
    }

    @Override
    public int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    public void setWindowAttributes(Window window) {
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = DpUtil.dp2px(600);
        params.gravity = Gravity.BOTTOM;
        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments the ids stay null and mUserClient false, which hides the gift button
        // and makes openGiftWindow do nothing.
        if (bundle != null) {
            mLiveUid = bundle.getString("liveUid");
            mStream = bundle.getString("liveStream");
            mLiveUserName = bundle.getString("liveUserName");
            mLiveUserPhoto = bundle.getString("liveUserPhoto");
            mUserClient = bundle.getBoolean("isUserClient");
        }

        // Views must be bound before the request, because the callback writes into them.
        initView();
        loadData();
    }


    private void initView() {
        recyclerView = (RecyclerView) mRootView.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rank = (TextView) mRootView.findViewById(R.id.rank);
        photo = (ImageView) mRootView.findViewById(R.id.photo);
        name = (TextView) mRootView.findViewById(R.id.name);
        mInfo = (TextView) mRootView.findViewById(R.id.info);
        btnGift = (TextView) mRootView.findViewById(R.id.btn_gift);
        mTime = (TextView) mRootView.findViewById(R.id.time);
        ImgLoader.displayAvatar(mLiveUserPhoto, photo);
        name.setText(mLiveUserName);

        btnGift.setOnClickListener(v -> openGiftWindow());
        if (!mUserClient) {
            btnGift.setVisibility(View.GONE);
        }
        loadData();
        // The formatter is read only inside the callback, to stamp the time of the latest update.
        mSdf = new SimpleDateFormat();
        mSdf.applyPattern("yyyy-MM-dd HH:mm:ss");
    }


    /**
     * Every rank request shares this one callback; each successful reply redraws the header and
     * the list.
     */
    private HttpCallback mRefreshCallback = new HttpCallback() {

        @Override
        public void onSuccess(int code, String msg, String[] info) {
            if (info != null) {
                try {
                    // info[0] must be a JSON object whose "data" field holds the array of rank
                    // entries.
                    JSONObject obj = JSON.parseObject(info[0]);
                    List<RankUserBean> list = Arrays.asList(JSON.parseObject(obj.getString("data"), RankUserBean[].class));

                    int index = 0;
                    for (RankUserBean bean : list) {
                        // The list position becomes a 1-based rank. If the streamer is at index 2,
                        // rank shows "3" and info shows the level label plus the converted coin.
                        // At index 0 it shows the top title. If the streamer is absent, both texts
                        // keep their old values.
                        if (bean.getUid().equals(mLiveUid)) {
                            rank.setText(String.format(Locale.ENGLISH, "%s", (index + 1) + ""));
                            if (index != 0) {
                                mInfo.setText(String.format(Locale.ENGLISH, WordUtil.getString(R.string.TopTodayView_LevelAlert_title) + " %s", getCoin(bean.getCoin())));
                            } else {
                                mInfo.setText(WordUtil.getString(R.string.TopTodayView_Top_title));
                            }
                        }
                        index++;
                    }

                    // The first reply creates the adapter; later replies swap in the new list.
                    if (mAdapter == null) {
                        mAdapter = new DayRankAdapter(R.layout.item_day_user_rank, list);
                        recyclerView.setAdapter(mAdapter);
                    } else {
                        mAdapter.setNewData(list);
                        mAdapter.notifyDataSetChanged();
                    }
                    mTime.setText(String.format(Locale.ENGLISH, WordUtil.getString(R.string.dialog_rank_latest_update) + "%s", mSdf.format(new Date())));
                } catch (Exception ignored) {

                }

            }
        }
    };

    private String getCoin(String coin) {
        // Falls back to the raw coin string when the exchange throws.
        try {
            return AppConfig.getInstance().exchangeLocalMoney(coin, true);
        } catch (Exception ignore) {
            return coin;
        }
    }

    /**
     * Public, so callers can refresh; the reply always goes through mRefreshCallback.
     */
    public void loadData() {
        HttpUtil.getDayGiftRank(mRefreshCallback);
    }


    @Override
    public void onDestroy() {
        // Cancels pending requests under this tag so no reply reaches views of a destroyed dialog.
        HttpUtil.cancel("getDayGiftRank");
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
        super.onDestroy();
    }

    public void openGiftWindow() {
        // Both the streamer id and the stream name are needed. The host context is cast to
        // LiveAudienceActivity, so this only works inside that activity.
        if (!TextUtils.isEmpty(mLiveUid) && !TextUtils.isEmpty(mStream)) {
            LiveGiftDialogFragment fragment = new LiveGiftDialogFragment();
            fragment.setLiveGuardInfo(mGuardInfo);
            Bundle bundle = new Bundle();
            bundle.putString("liveUid", mLiveUid);
            bundle.putString("liveStream", mStream);
            fragment.setArguments(bundle);
            fragment.show(((LiveAudienceActivity) mContext).getSupportFragmentManager(), "LiveGiftDialogFragment");
        }
    }

    public void setGuardInfo(LiveGuardInfo guardInfo) {
        mGuardInfo = guardInfo;
    }
}
