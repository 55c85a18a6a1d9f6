/*
 * Shows one short series as a vertically paged list of episodes and resumes playback at a
 * remembered episode. prePlayVideo stores the series bean and shows its blurred cover. play then
 * calls loadEpisode, which fetches the episode list, normalises each entry, replaces the adapter's
 * backing list, refreshes the title, count and paid-episode labels, and scrolls to the saved
 * episode before asking the adapter to resume. Between init and release, EventBus events jump to a
 * chosen episode or open the episode picker. A static flag shared by every instance decides
 * whether the list may scroll vertically.
 */
package com.albetix.phone.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.albetix.phone.R;
import com.albetix.phone.activity.ClEpisodeDialog;
import com.albetix.phone.activity.SkitItemActivity;
import com.albetix.phone.adapter.SkitRoomScrollAdapter;
import com.albetix.phone.bean.SkitSlideUpEvent;
import com.albetix.phone.bean.VideoBean;
import com.albetix.phone.event.SkitGoBackEvent;
import com.albetix.phone.event.SkitNmcPlayItemClickEvent;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.interfaces.CommonCallsBack;
import com.albetix.phone.ui.search.SearchActivity;
import com.albetix.phone.ui.search.SearchModeType;
import com.albetix.phone.utils.VideoProgressManager;
import com.albetix.phone.utils.WordUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SkitNmcPlayPageViewHolder extends VideoRoomPlayViewHolder {
    private RecyclerView mRecyclerView;
    private List<VideoBean> listVideo;
    private SkitRoomScrollAdapter mRoomScrollAdapter;
    private ImageView mThumbImage;
    /**
     * Position of the episode the adapter last selected. It is reset to 0 whenever a non-empty
     * list arrives, and it is sent to the episode dialog as "index".
     */
    private int index = 0;
    private List<VideoBean> mBeanList;
    private VideoBean mVideoBean;
    private TextView tvVideoTitle;
    private TextView tvVideoTitleEpisode;
    private ConstraintLayout clVideo;
    private TextView tvNote;
    private ImageView btnBack;
    private ImageView search;
    /**
     * Copy of the last non-empty episode list, passed to the episode dialog as a parcelable list.
     * It is kept apart from listVideo, which the adapter holds directly.
     */
    private ArrayList<VideoBean> mDataListEpisodes;
    /**
     * Zero-based episode index taken from saved progress, or -1 until progress has been applied.
     * While it is set, onPageSelected ignores pages that carry an ad and are not this position.
     */
    private int currentShouldedPosition = -1;
    /**
     * The field is static, so one value is shared by all instances. The layout manager reads it on
     * every scroll check, and init resets it to true.
     */
    public static boolean scorllable = true;

    public SkitNmcPlayPageViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_skit_play_nmc_page;
    }

    @Override
    public VideoBean getVideoBean() {
        return mVideoBean;
    }

    @Override
    public void init() {
        // The registration made here is undone in release, so events reach this holder only
        // between the two calls.
        EventBus.getDefault().register(this);
        scorllable = true;
        mRecyclerView = findViewById(R.id.recyclerView);
        mThumbImage = findViewById(R.id.thumbImage);
        clVideo = findViewById(R.id.clVideo);
        tvVideoTitle = findViewById(R.id.tvVideoTitle);
        tvVideoTitleEpisode = findViewById(R.id.tvVideoTitleEpisode);
        tvNote = findViewById(R.id.tvNote);
        btnBack = (ImageView) findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the host is SkitItemActivity, its normal back handling runs. Any other host
                // is reached only through SkitGoBackEvent, for whichever container listens for it.
                if (mContext instanceof SkitItemActivity) {
                    ((SkitItemActivity) mContext).onBackPressed();
                } else {
                    EventBus.getDefault().post(new SkitGoBackEvent());
                }
            }
        });
        search = findViewById(R.id.ivSearch);
        search.setOnClickListener(view -> {
            SearchActivity.forward(mContext, SearchModeType.NEW, "", "", 0, "", 0);
        });
        // This list must exist before setEpisodesList runs, because that method clears and refills
        // it.
        mDataListEpisodes = new ArrayList<>();
        createRecycleViewPage();
    }

    @Override
    public void cachePlayVideo() {

    }

    @Override
    public void setEpisodesList(List<VideoBean> list, VideoBean videoBean) {
        // For example, a list of 12 episodes shows "•12" followed by the complete-series text.
        tvVideoTitleEpisode.setText("•" + list.size() + WordUtil.getString(R.string.video_complete_series));
        int num = 0;
        // The loop counts episodes whose isCan_play() is false, meaning paid episodes, and skips
        // null entries.
        for (VideoBean videoBean1 : list) {
            if (videoBean1 != null && !videoBean1.isCan_play()) {
                num++;
            }
        }
        if (num == 0) {
            tvNote.setVisibility(View.GONE);
        } else {
            tvNote.setVisibility(View.VISIBLE);
        }

        // The count is formatted into the note even when the note is hidden, so the text is always
        // current.
        tvNote.setText(WordUtil.getString(R.string.video_includes_paid_episodes, num));

        // An empty list leaves the previous episodes and index unchanged.
        if (!list.isEmpty()) {
            mDataListEpisodes.clear();
            mDataListEpisodes.addAll(list);
            index = 0;
        }

    }

    public void createRecycleViewPage() {
        mRecyclerView.setHasFixedSize(true);
        // The anonymous subclass lets the static scorllable flag switch vertical scrolling on and
        // off without replacing the layout manager.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return scorllable;
            }
        };
        layoutManager.setInitialPrefetchItemCount(3);
        mRecyclerView.setLayoutManager(layoutManager);
        listVideo = new ArrayList<>();
        // The adapter receives this same listVideo instance. The clear and addAll in loadEpisode,
        // followed by notifyDataSetChanged, are what change the pages it shows.
        mRoomScrollAdapter = new SkitRoomScrollAdapter(mContext,
                mRecyclerView, (ArrayList<VideoBean>) listVideo, 0);
        mRoomScrollAdapter.setActionListener(new SkitRoomScrollAdapter.ActionListener() {
            @Override
            public void onPageOutWindow(String id) {
                // When a page leaves the window, any pending request tagged "getSkitListById" is
                // dropped.
                HttpUtil.cancel("getSkitListById");
            }

            @Override
            public void onPageSelected(VideoBean bean, ViewGroup container, boolean hasAd, int position, VideoRoomPlayViewHolder positionRoomViewHolder) {
                // Example: saved progress sets currentShouldedPosition to 4. Selecting position 2
                // with hasAd true returns here, so index is not updated and nothing starts
                // playing. Pages without an ad always go through.
                if (currentShouldedPosition != -1 && hasAd && position != currentShouldedPosition) {
                    return;
                }
                index = position;
                mRoomScrollAdapter.playVideo();
            }
        });
        mRecyclerView.setAdapter(mRoomScrollAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

            }
        });
    }

    @Override
    public void play() {
        // play depends on prePlayVideo having set mVideoBean first.
        loadEpisode(mVideoBean);
    }

    public void loadEpisode(VideoBean videoBean) {
        tvVideoTitle.setText(WordUtil.getString(R.string.video_short) + "•" + videoBean.getName());
        // The request is asynchronous. Labels, list and scroll position are all updated in the
        // callback, not here.
        HttpUtil.getSkitListById(videoBean.getId(), new HttpCallback() {
            @Override
            public void onError() {
                super.onError();
                ToastUtils.show("error1");
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Only the first element of info is parsed.
                if (code == 0 && info != null && info.length > 0) {
                    List<VideoBean> list = new ArrayList<>();

                    JSONObject jsonObject = JSON.parseObject(info[0]);
                    String total_browse = jsonObject.getString("total_browse");
                    String total_episodes = jsonObject.getString("total_episodes");
                    // The totals are written to the held mVideoBean, not to the videoBean
                    // parameter.
                    mVideoBean.setTotal_browse(total_browse);
                    mVideoBean.setTotal_episodes(total_episodes);

                    try {
                        String listJson = jsonObject.getString("list");
                        // Without a "list" key, the whole info object is treated as a single
                        // episode by wrapping it in brackets into a one-element JSON array.
                        if (listJson != null) {
                            list = new Gson().fromJson(listJson, new TypeToken<List<VideoBean>>() {
                            }.getType());
                        } else {
                            String jsonStr = "[" + info[0] + "]";
                            list = new Gson().fromJson(jsonStr, new TypeToken<List<VideoBean>>() {
                            }.getType());
                        }

                        for (int i = 0; i < list.size(); i++) {
                            VideoBean video = list.get(i);
                            // A non-empty value from getOrEncrypted_key is copied into the
                            // episode's encrypted_key field.
                            if (!TextUtils.isEmpty(video.getOrEncrypted_key())) {
                                list.get(i).encrypted_key = list.get(i).getOrEncrypted_key();
                            }

                            // For a missing cover, cover_path is used only when it is longer than
                            // two characters. Otherwise the series cover is used.
                            if (video.getCover() == null || TextUtils.isEmpty(video.getCover())) {
                                if (video.getCover_path() != null && !video.getCover_path().isEmpty() && video.getCover_path().length() > 2) {
                                    video.setCover(video.getCover_path());
                                } else {
                                    video.setCover(mVideoBean.getCover());
                                }
                            }

                            // This line runs for every episode, so the series bean ends up holding
                            // the p_progress of the last episode in the list.
                            mVideoBean.setP_progress(video.getP_progress());
                        }

                        // isAutoScroll is set only when an already-filled list is being replaced,
                        // not on the first load.
                        if (listVideo.size() > 0) {
                            mRoomScrollAdapter.isAutoScroll = true;
                        }

                        listVideo.clear();
                        listVideo.addAll(list);

                        setEpisodesList(list, videoBean);

                        mRoomScrollAdapter.notifyDataSetChanged();

                        if (mVideoBean.getP_progress() != null && !mVideoBean.getP_progress().isEmpty()) {
                            // Only the part before the first "|" is used. Example: "3|120" gives
                            // "3", so currentShouldedPosition becomes 2.
                            String P_progress = mVideoBean.getP_progress().split("\\|")[0];

                            if (!TextUtils.isEmpty(P_progress) && !P_progress.equals("null")) {
                                currentShouldedPosition = Integer.parseInt(P_progress) - 1;
                                mRecyclerView.scrollToPosition(currentShouldedPosition);
                                // Resuming is delayed by 200 ms so the scroll can complete before
                                // the adapter restarts playback.
                                mRecyclerView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mRecyclerView != null) {
                                            mRoomScrollAdapter.resumVideo();
                                        }
                                    }
                                }, 200);
                            } else {
                                // When the progress text is empty or the literal "null", progress
                                // comes from VideoProgressManager instead. The returned string is
                                // parsed directly, without splitting on "|".
                                VideoProgressManager.getSkitVideoShortProgress(mVideoBean.getId(), new CommonCallsBack<String, Long, Long>() {
                                    @Override
                                    public void callback(String P_progress, Long remember_progress, Long current_remember_progress) {
                                        currentShouldedPosition = Integer.parseInt(P_progress) - 1;
                                        mRecyclerView.scrollToPosition(currentShouldedPosition);
                                        mRecyclerView.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (mRecyclerView != null) {
                                                    mRoomScrollAdapter.resumVideo();
                                                }
                                            }
                                        }, 200);
                                    }
                                });
                            }
                        }
                    } catch (Exception e) {}

                    // An exception from JSON parsing or Integer.parseInt ends the block above
                    // early, but the thumbnail is still hidden here.
                    mThumbImage.setVisibility(View.GONE);
                } else {
                    // A non-zero code or empty info shows the server message and leaves the
                    // blurred thumbnail visible.
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void prePlayVideo(VideoBean bean, int position, float positionPer, boolean backTwoDetail) {
        // The bean stored here is the one play and loadEpisode use later. The blurred cover covers
        // the view until a successful load hides it.
        mVideoBean = bean;
        mThumbImage.setVisibility(View.VISIBLE);
        ImgLoader.displayBlur(bean.getCover(), mThumbImage, R.mipmap.image_placehold);
    }

    @Override
    public void resumePlay() {
        if (mRoomScrollAdapter != null) {
            mRoomScrollAdapter.resumVideo();
        }
    }

    @Override
    public void pausePlay() {
        if (mRoomScrollAdapter != null) {
            mRoomScrollAdapter.pauseVideo();
        }
    }

    @Override
    public void release() {
        // Image loads and caches tied to the thumbnail are cleared before the adapter releases its
        // players.
        ImgLoader.clearCacheWith(mThumbImage);
        ImgLoader.clearCacheAll(mThumbImage);
        if (mRoomScrollAdapter != null) {
            mRoomScrollAdapter.releaseMemory();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSkitNmcPlayItemClick(SkitNmcPlayItemClickEvent event) {
        // isAutoScroll is set before the jump, so the adapter treats the scroll to the clicked
        // episode as automatic.
        mRoomScrollAdapter.isAutoScroll = true;
        mRecyclerView.scrollToPosition(event.getPosition());

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void slideUp(SkitSlideUpEvent event) {

        // Every registered holder receives this event, so only the holder whose series id matches
        // opens the dialog. This requires mVideoBean to be set.
        if (event.id.equals(mVideoBean.getId())) {
            // The dialog receives the current index, the series bean and the copied episode list,
            // so it can show which episode is playing.
            Intent intent = new Intent(mContext, ClEpisodeDialog.class);
            intent.putExtra("index", index);
            intent.putExtra("data", mVideoBean);
            intent.putParcelableArrayListExtra("dataList", mDataListEpisodes);
            mContext.startActivity(intent);
        }

    }

    @Override
    public void onDestroy() {
        release();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    private void slideDown(View view) {
        // The view moves down by its own height over 300 ms and is then set to GONE when the
        // animation ends.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", 0, view.getHeight());
        animator.setDuration(300);
        animator.start();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
            }
        });
    }
}
