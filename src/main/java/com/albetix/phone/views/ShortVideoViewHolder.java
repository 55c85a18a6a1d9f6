/*
 * Shows one tab's short videos as a vertical pager that snaps one item per screen, backed by
 * listVideo, which is passed to ShortVideoRoomScrollAdapter. Pages are requested through HttpUtil,
 * and the tab's tag type picks the endpoint; dealData parses each page, drops duplicates and
 * appends the rest. mPage counts pages: pull-to-refresh resets it to 1, and reaching the bottom
 * increments it, with isUploading blocking overlapping loads. On the hot tab, a MainVideoEvent
 * jumps to the matching video. If that video is not in the list, the event's recommendations are
 * put at the front and the adapter is rebuilt. init reads tab and mKey, so processArguments must
 * have run first.
 */
package com.albetix.phone.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.activity.AbsActivity;
import com.albetix.phone.adapter.ShortVideoRoomScrollAdapter;
import com.albetix.phone.bean.MainVideoEvent;
import com.albetix.phone.bean.TopNavTab;
import com.albetix.phone.bean.VideoBean;
import com.albetix.phone.bean.VideoMainRecommendBean;
import com.albetix.phone.custom.ViewPagerIndicator;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.ListUtils;
import com.albetix.phone.utils.ShortVideoStorge;
import com.albetix.phone.utils.WordUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShortVideoViewHolder extends AbsMainChildViewHolder {
    private String TAG = "ShortVideoViewHolder";

    private TopNavTab tab;
    public RecyclerView rvList;
    public List<VideoBean> listVideo;
    public ShortVideoRoomScrollAdapter mRoomScrollAdapter;
    private String mKey;
    public SmartRefreshLayout refreshLayout;
    private TextView tvEmpty;
    /**
     * Static, so every instance shares it. The layout manager reads it on each scroll check, so
     * setting it false stops vertical swiping in all these pagers at once, with no need to rebuild
     * anything.
     */
    public static boolean scorllable = true;
    private ConstraintLayout layout_2;
    private boolean isFirstShowVideo;
    /**
     * Set true before a request starts. It is cleared by the request callbacks, or by the
     * five-second fallback in loadDatas, whichever runs first.
     */
    private boolean isUploading;
    private ViewPagerIndicator mIndicator;

    /**
     * Last position reported by onPageSelected, used to drop repeat notifications for the same
     * page. It is set to -1 after a page-1 reload so that selecting position 0 again is not
     * ignored.
     */
    private int mPosition;
    /**
     * One-based page number sent with each list request.
     */
    private int mPage  = 1;
    /**
     * Records whether the last scroll moved upward (negative dy).
     */
    private boolean mIsReverseScroll = false;

    /**
     * Arguments are packed in the order tab, key, position, indicator, and processArguments
     * unpacks them by those indices.
     */
    public ShortVideoViewHolder(Context context, ViewGroup parentView, TopNavTab tab,
                                String key, int position, ViewPagerIndicator indicator) {
        super(context, parentView, new Object[]{tab, key, position, indicator});
    }

    /**
     * Parses each JSON string into a VideoBean and drops beans equal to ones already held or
     * already parsed in this batch. A HashSet decides equality, so VideoBean's equals and hashCode
     * apply. Example: the list holds A,B and page 2 returns B,C, so B is rejected and the list
     * becomes A,B,C. On page 1 the set and list are emptied first, so every parsed bean is kept.
     */
    private void dealData(String[] info) {
        // Records whether content existed before this call; only a refresh that replaces existing
        // content scrolls back to the top.
        boolean isLoad = false;
        if (this.listVideo.size() > 0) {
            isLoad = true;
        }
        tvEmpty.setVisibility(View.GONE);
        // 已有数据，用于去重
        Set<VideoBean> mCountedSet = new HashSet<>();
        if (!this.listVideo.isEmpty()) {
            mCountedSet = new HashSet<>(this.listVideo);
        }

        List<VideoBean> mList = new ArrayList<>();
        if (mPage == 1) {
            //第一页的数据，先清空之前的数据
            this.listVideo.clear();
            mCountedSet.clear();
            //清空之前的缓存
            clearCacheAll();
        }

        for (int i = 0; i < info.length; i++) {
            // Strings that parse to null are skipped.
            VideoBean bean = JSON.parseObject(info[i], VideoBean.class);
            if (bean != null) {
                if (mCountedSet.add(bean)) {
                    // 存储到集合
                    mList.add(bean);
                }
            }
        }

        /**
         * 刷新数据
         * **/
        this.listVideo.addAll(mList);

        mRoomScrollAdapter.notifyDataSetChanged();

        // After replacing shown content, mPosition is reset so onPageSelected's same-position
        // check does not swallow the callback for page 0.
        if (mPage == 1 && isLoad) {
            mPosition = -1;
            rvList.scrollToPosition(0);
            mRoomScrollAdapter.setScorllPage(0);
        }

        refreshLayout.finishRefresh(true);

        // The background turns black only when the server returned at least one entry.
        if (info.length > 0) {
            layout_2.setBackgroundColor(mContext.getResources().getColor(R.color.black));
        }
        // Schedules clearCache five seconds later. playVideo removes pending messages, so playback
        // that starts within that window cancels it.
        clearCacheHandler.sendEmptyMessageDelayed(0, 5000);
    }


    /**
     * Runs on the main looper and ignores the message contents; any message triggers clearCache.
     */
    private Handler clearCacheHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            clearCache();
        }
    };

    /**
     * 清空缓存
     */
    public void clearCache() {
        mRoomScrollAdapter.clearCache();
    }

    /**
     * 清空缓存
     */
    public void clearCacheAll() {
        mRoomScrollAdapter.clearCacheAll();
    }

    /**
     * Needs rvList, which init looks up before calling this. The list starts from what
     * ShortVideoStorge holds for mKey, or empty if nothing is stored. PagerSnapHelper makes each
     * fling settle on a single item.
     */
    public void createRecycleViewPage() {
        rvList.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false) {
            public boolean canScrollVertically() {
                return scorllable;
            }
        };
        rvList.setLayoutManager(layoutManager);
        listVideo = new ArrayList<>();
        if (ShortVideoStorge.getInstance().get(mKey) != null) {
            listVideo = ShortVideoStorge.getInstance().get(mKey);
        }
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(rvList);
        mRoomScrollAdapter = new ShortVideoRoomScrollAdapter(mContext, rvList, listVideo, 0, 1);
        isFirstShowVideo = true;
        mRoomScrollAdapter.setActionListener(new ShortVideoRoomScrollAdapter.ActionListener() {
            @Override
            public void onPageOutWindow(String msg) {
            }

            @Override
            public void onPageSelected(VideoBean videoBean, ViewGroup parentView, boolean isfirstShow, int position, VideoRoomPlayViewHolder holder) {
                // Repeat callbacks for the current page are ignored. Playback starts only while
                // the holder is shown.
                if (mPosition == position) {
                    return;
                }
                mPosition = position;
                if (mShowed) {
                    playVideo();
                }
            }
        });


        rvList.setAdapter(mRoomScrollAdapter);
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // 滑到底部时加载下一页
                if (!recyclerView.canScrollVertically(1) && !isUploading) {
                    mPage++;
                    loadData();
                }

                mIsReverseScroll = dy < 0;
            }
        });
        refreshLayout = findViewById(R.id.refreshLayout);
        ClassicsHeader header = findViewById(R.id.header);
        header.setSpinnerStyle(SpinnerStyle.Translate);
        refreshLayout.setHeaderInsetStart(150f);
        refreshLayout.setHeaderHeightPx(50);
        // Restarting at page 1 makes dealData clear the list and caches before adding the new
        // results.
        refreshLayout.setOnRefreshListener((refreshLayout) -> {
            mPage = 1;
            loadData();
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_short_video_play;
    }

    @Override
    public void init() {
        super.init();
        if (!EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
        mPage = 1;

        ((AbsActivity) mContext).addLifeCycleListener(getLifeCycleListener());
        rvList = findViewById(R.id.rvList);
        tvEmpty = findViewById(R.id.tvEmpty);
        layout_2 = findViewById(R.id.layout);
        switch (tab.getTag_type()) {
            case "shortVideo_hot":
                break;
            case "shortVideo_follow":
                tvEmpty.setText(WordUtil.getString(R.string.follow_empty));
                break;
            case "shortVideo_like":
                tvEmpty.setText(WordUtil.getString(R.string.like_empty));
                break;
        }
        createRecycleViewPage();
        setLifecycleOwner();
    }

    @Override
    public void loadData() {
        this.isAutoPlay = false;
        isUploading = true;
        loadDatas();
    }

    /**
     * Tag types other than the three listed send no request. Only code 0 with a non-empty array
     * reaches dealData, so an empty page-1 result leaves the old list in place. Every callback
     * finishes the refresh, clears isUploading and dismisses WaitDialog. Only the hot tab's
     * success path checks isAutoPlay to start playback.
     */
    public void loadDatas() {

        switch (tab.getTag_type()) {
            case "shortVideo_like":
                // Falls back to an empty id when no user id is stored.
                String rid = AppConfig.getInstance().getUid() != null ?AppConfig.getInstance().getUid():"";
                HttpUtil.getLikedVideos(rid,mPage,new HttpCallback(){
                    @Override
                    public void onError() {
                        super.onError();
                        refreshLayout.finishRefresh(false);
                        isUploading = false;
                        WaitDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        if (code == 0 && info != null && info.length > 0) {
                            dealData(info);
                        }
                        refreshLayout.finishRefresh(true);
                        isUploading = false;
                        WaitDialog.dismiss();
                    }
                });
                break;
            case "shortVideo_follow":
                HttpUtil.getFollowedVideos(mPage,new HttpCallback(){
                    @Override
                    public void onError() {
                        super.onError();
                        refreshLayout.finishRefresh(false);
                        isUploading = false;
                        WaitDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        if (code == 0 && info != null && info.length > 0) {
                            dealData(info);
                        }
                        refreshLayout.finishRefresh(true);
                        isUploading = false;
                        WaitDialog.dismiss();
                    }
                });
                break;
            case "shortVideo_hot":
                /*
                 * 热门
                 * */
                HttpUtil.getHotVideos(mPage, new HttpCallback() {
                    @Override
                    public void onError() {
                        super.onError();
                        isUploading = false;
                        WaitDialog.dismiss();
                        refreshLayout.finishRefresh(false);
                        int totalRoomNum = 0;
                        if (listVideo != null) {
                            totalRoomNum = listVideo.size();
                        }
                    }


                    /*
                     * 人气列表获取成功
                     * */
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        isUploading = false;
                        if (code == 0 && info != null && info.length > 0) {
                            dealData(info);
                            if (isAutoPlay) {
                                playVideo();
                            }
                        }
                        refreshLayout.finishRefresh(true);
                        WaitDialog.dismiss();
                    }
                });
            break;
        }

        // Fallback so a request that never calls back cannot block loading for good. It clears the
        // flag after five seconds even if the request is still running.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                isUploading = false;
            }
        }, 5000);

    }

    /**
     * Same as loadData, except the caller chooses whether the hot tab starts playback when results
     * arrive.
     */
    public void loadDatas(boolean autoPlay) {
        this.isAutoPlay = autoPlay;
        isUploading = true;
        loadDatas();
    }

    @Override
    public void processArguments(Object... args) {
        tab = (TopNavTab) args[0];
        mKey = (String) args[1];

        if (args[3] != null) {
            mIndicator = (ViewPagerIndicator) args[3];
        }

        mPosition = (int) args[2];
        super.processArguments(args);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mainTabCurrentItem(MainVideoEvent event) {
        if (!tab.getTag_type().equals("shortVideo_hot")) {
            return;
        }

        if (event.getBean() != null && event.getBean().getClassName().equals("short_video")) {
            if (event.getBean().getId() != null) {
                mShowed = true;
                if (mRoomScrollAdapter != null && mRoomScrollAdapter.mList != null && mRoomScrollAdapter.mList.size() > mRoomScrollAdapter.getCurrentIndex()) {
                    VideoBean currentVideoBean = mRoomScrollAdapter.mList.get(mRoomScrollAdapter.getCurrentIndex());
                    if (currentVideoBean.getId() != null && currentVideoBean.getId().equals(event.getBean().getId())) {
                        return;
                    }
                }
                mRoomScrollAdapter.pauseVideo();

                mRoomScrollAdapter.pauseVideo();
                for (int i = 0; i < listVideo.size(); i++) {
                    if (listVideo.get(i).getId()!=null&&listVideo.get(i).getId().equals(event.getBean().getId())) {
                        if(mRoomScrollAdapter.getCurrentIndex() == i){
                            mRoomScrollAdapter.setScorllPage(i);
                            mRoomScrollAdapter.resumVideo();
                        }else{
                            mRoomScrollAdapter.isAutoScroll = true;
                            rvList.scrollToPosition(i);
                            mRoomScrollAdapter.setScorllPage(i);
                        }
                        return;
                    }
                }

                // Deferred to the view's message queue, so the list changes after the current
                // layout pass. The nested post then swaps the adapter one step later.
                rvList.post(() -> {
                    List<VideoMainRecommendBean> mRecommendList = event.getList();
                    // Walking backwards and inserting at 0 keeps the recommendation order.
                    // Example: list [X] with [R1,R2] gives R2 first, [R2,X], then [R1,R2,X]. Items
                    // already contained are skipped.
                    for (int i = mRecommendList.size() - 1; i >= 0; i--) {
                        VideoBean temp = ListUtils.toVideoBean(mRecommendList.get(i));
                        if (!listVideo.contains(temp)) {
                            listVideo.add(0, temp);
                        }
                    }

                    if (event.getBean() != null) {
                        VideoBean bean = ListUtils.toVideoBean(event.getBean());
                        // indexOf returns -1 when the converted bean is not in the list.
                        int finalPosition = listVideo.indexOf(bean);
                        rvList.post(new Runnable() {
                            @Override
                            public void run() {
                                mRoomScrollAdapter.clearCacheAll();
                                rvList.setAdapter(null);
                                mRoomScrollAdapter = null;
                                // A fresh adapter starts at finalPosition. Its listener has no
                                // same-position check, so every selection triggers playback while
                                // shown.
                                mRoomScrollAdapter = new ShortVideoRoomScrollAdapter(mContext, rvList, listVideo, finalPosition, 1);
                                mRoomScrollAdapter.mFirstLoad = false;
                                mRoomScrollAdapter.setActionListener(new ShortVideoRoomScrollAdapter.ActionListener() {
                                    @Override
                                    public void onPageOutWindow(String msg) {
                                    }

                                    @Override
                                    public void onPageSelected(VideoBean videoBean, ViewGroup parentView, boolean isfirstShow, int position, VideoRoomPlayViewHolder holder) {
                                        mPosition = position;
                                        if (mShowed) {
                                            playVideo();
                                        }
                                    }
                                });
                                rvList.setAdapter(mRoomScrollAdapter);
                                // Scrolls when the adapter's index differs from the target. The
                                // exception is target 0 with index -1, where only setScorllPage
                                // runs. Example: target 3, index 0 scrolls; target 0, index -1
                                // does not.
                                if (mRoomScrollAdapter.getCurrentIndex() != finalPosition && (finalPosition != 0 || mRoomScrollAdapter.getCurrentIndex() != -1)) {
                                    mRoomScrollAdapter.isAutoScroll = true;
                                    rvList.scrollToPosition(finalPosition);
                                    mRoomScrollAdapter.setScorllPage(finalPosition);
                                } else {
                                    mRoomScrollAdapter.setScorllPage(finalPosition);
                                }
                            }
                        });
                    }

                });
            }
        }
    }

    @Override
    public void removeFromParent() {
        super.removeFromParent();
        if (mRoomScrollAdapter != null) {
            mRoomScrollAdapter.pauseVideo();
        }
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mRoomScrollAdapter != null) {
            mRoomScrollAdapter.pausePageChangePlay();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mRoomScrollAdapter != null) {
            mRoomScrollAdapter.resumePageChangePlay();
        }
    }

    private void setLifecycleOwner() {
    }

    /**
     * Ignored while a load is running. Otherwise it reloads page 1 with auto-play on, so the hot
     * tab starts playing when results arrive.
     */
    public void onRefresh() {
        if (isUploading) {

            return;
        }

        isUploading = true;
        mPage = 1;
        isAutoPlay = true;
        loadDatas();
    }

    public void resumVideo() {
        // Skipped when the adapter has no items.
        if (mRoomScrollAdapter != null && mRoomScrollAdapter.getItemCount()>0) {
            mRoomScrollAdapter.resumVideo();
        }
    }

    public void playVideo() {
        // Cancels the delayed clearCache queued by dealData before playback starts.
        clearCacheHandler.removeCallbacksAndMessages(null);
        if (mRoomScrollAdapter != null) {
            mRoomScrollAdapter.playVideo();
        }
    }

    public void pauseVideo() {
        if (mRoomScrollAdapter != null) {
            mRoomScrollAdapter.pauseVideo();
        }
    }

    @Override
    public void setShowed(boolean showed) {
        super.setShowed(showed);
        if ((showed && mRoomScrollAdapter != null && mRoomScrollAdapter.mList != null && mRoomScrollAdapter.mList.size() <= 0) || listVideo == null || listVideo.isEmpty()) {
            if (!isUploading) {
                this.isAutoPlay = true;
                loadDatas();

            } else {
                if (isUploading) {
                    WaitDialog.show("");
                }
            }
        }
    }

    /**
     * Read by the hot tab's success callback to decide whether to play after results arrive.
     * loadData, loadDatas(boolean), onRefresh and setShowed set it.
     */
    public boolean isAutoPlay = false;
}
