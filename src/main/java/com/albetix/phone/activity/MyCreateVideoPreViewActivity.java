/*
 * Shows a full-screen, vertically paged list of short videos opened from another screen with a
 * shared-element transition, starting at a chosen item, and fetches further pages when the user
 * scrolls to the end. main() reads the starting list, position, source kind and paging values from
 * the launching intent, shows a cover image and title overlay, and hides that overlay after 200
 * ms. loadData picks one of four server calls by the source kind, adds the parsed videos to the
 * list the adapter holds, and reports the new data back through a broadcast under the given id or
 * an EventBus event. The adapter's page-selected callback keeps the cover and title in step with
 * the current video. The lifecycle methods pause, resume and release playback.
 */
package com.albetix.phone.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.transition.ChangeBounds;
import android.transition.Transition;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hhtrace.statisticslib.utils.ScreenUtil;
import com.hjq.toast.ToastUtils;
import com.albetix.phone.R;
import com.albetix.phone.adapter.ShortVideoRoomScrollAdapter;
import com.albetix.phone.bean.MyCreateVideoBean;
import com.albetix.phone.bean.SearchResult;
import com.albetix.phone.bean.SearchShortVideoBean;
import com.albetix.phone.bean.VideoBean;
import com.albetix.phone.event.LikeListDataChangeEvent;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.ActivityUtils;
import com.albetix.phone.utils.BroadcastManager;
import com.albetix.phone.utils.ListUtils;
import com.albetix.phone.utils.ScreenDimenUtil;
import com.albetix.phone.views.VideoRoomPlayViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import ru.oleg543.utils.Window;

public class MyCreateVideoPreViewActivity extends AbsActivity {
    /**
     * The adapter is given this same list reference, so loadData changes it in place and calls
     * notifyDataSetChanged; assigning a new list after the adapter is built would leave the
     * adapter showing the old one.
     */
    private List<VideoBean> videoBeanList;
    public ShortVideoRoomScrollAdapter mRoomScrollAdapter;
    RecyclerView recyclerView;
    ImageView ivCover;
    TextView tvTitle;
    /**
     * Index of the item to open first, read from the intent with a default of 0; main() indexes
     * the list with it, so it must be in range.
     */
    private int firstPosition = -1;
    /**
     * Starts at -1 so the first onPageSelected never matches it and always starts playback.
     */
    private int mPosition = -1;
    /**
     * datafromType picks the branch in loadData and is compared with equals, so the launcher has
     * to pass "type"; Broadcast_id is the action key used when sending refreshed data back.
     */
    private String datafromType = "",type_data = "",Broadcast_id = "";
    /**
     * mPage holds the last page requested; the scroll listener increments it before each load.
     */
    private int mPage = 1,typeId;
    /**
     * Set true by the scroll listener before a request and cleared in every callback's onFinish,
     * so only one page request runs at a time.
     */
    private boolean mLoading = false;
    private String user_id = "",key = "";
    /**
     * Static, so one value is shared by every instance; the layout manager reads it on each scroll
     * check, and false stops the user from paging.
     */
    public static boolean scorllable = true;

    private void adjustThumbImageViewSize(ImageView thumbimageview) {
        // 获取屏幕的宽度
        int screenWidth = ScreenDimenUtil.getInstance().getScreenWdith();
        // 根据矩形裁剪出来的长宽比例调整ImageView的大小为全屏宽度
        float aspectRatio = (float) ScreenUtil.rectForTrSmallUIHeigh / ScreenUtil.rectForTrSmallUIWidth;
        // The ratio is computed in float before multiplying, so integer division can't truncate
        // it; for a 1080 px wide screen and a height-to-width ratio of 4:3, the height is
        // (int)(1080 * 1.333) = 1439.
        int imageViewHeight = (int) (screenWidth * aspectRatio);
        // New ConstraintLayout params replace the old ones, so the view's parent has to be a
        // ConstraintLayout; constraining all four edges to the parent centres the box.
        ViewGroup.LayoutParams thumbImageViewLayoutParams = new ConstraintLayout.LayoutParams(screenWidth, imageViewHeight);
        ((ConstraintLayout.LayoutParams) thumbImageViewLayoutParams).topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        ((ConstraintLayout.LayoutParams) thumbImageViewLayoutParams).bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        ((ConstraintLayout.LayoutParams) thumbImageViewLayoutParams).startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        ((ConstraintLayout.LayoutParams) thumbImageViewLayoutParams).endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        thumbimageview.setLayoutParams(thumbImageViewLayoutParams);
        // CENTER_CROP fills the whole box and crops any overflow, so the cover never shows empty
        // bands.
        thumbimageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mycreatevideopreview;
    }


    /**
     * Page p equal to 1 clears the list before adding, which acts as a refresh; any other page
     * appends. Each branch's onFinish clears mLoading so the next scroll can load again.
     */
    public void loadData(int p){
        if(datafromType.equals("myself")) {
            HttpUtil.getCreateMyVideos(type_data, p,
                    new HttpCallback() {
                        @Override
                        public void onFinish() {
                            super.onFinish();
                            mLoading = false;
                        }

                        @Override
                        public void onSuccess(int code, String msg, String[] info) {
                            if (code == 0) {
                                Gson gson = new Gson();
                                // info[0] holds a single JSON object whose video_list becomes the
                                // new page of items.
                                List<VideoBean> video_list = ((MyCreateVideoBean) gson.fromJson(info[0], new TypeToken<MyCreateVideoBean>() {
                                }.getType())).getVideo_list();
                                if (p == 1) {
                                    videoBeanList.clear();
                                }
                                videoBeanList.addAll(video_list);
                                if (mRoomScrollAdapter != null)
                                    mRoomScrollAdapter.notifyDataSetChanged();

                                // Sends the raw response JSON back under Broadcast_id so the
                                // screen that opened this one can update its own list.
                                BroadcastManager.getInstance(mContext).sendBroadcast(Broadcast_id, info[0]);
                            } else {
                                ToastUtils.show(msg);
                            }
                        }
                    });
        }else if(datafromType.equals("likelist")) {
            HttpUtil.getLikedVideos(user_id,p,
                    new HttpCallback() {
                        @Override
                        public void onFinish() {
                            super.onFinish();
                            mLoading = false;
                        }

                        @Override
                        public void onSuccess(int code, String msg, String[] info) {
                            if (code == 0) {
                                List<VideoBean> beans = new ArrayList<>();
                                if (p == 1) {
                                    videoBeanList.clear();
                                }
                                // In this branch each element of info is one video's JSON, unlike
                                // the other branches, which read only info[0].
                                for (int i = 0; i < info.length; i++) {
                                    beans.add(JSON.parseObject(info[i], VideoBean.class));
                                }

                                videoBeanList.addAll(beans);
                                if (mRoomScrollAdapter != null)
                                    mRoomScrollAdapter.notifyDataSetChanged();
                                // The event carries only this page's videos, not the whole
                                // accumulated list.
                                EventBus.getDefault().post(new LikeListDataChangeEvent(JSON.toJSONString(beans)));
                            } else {
                                ToastUtils.show(msg);
                            }
                        }
                    });
        }else if(datafromType.equals("creator")) {
            HttpUtil.getMyVideos(user_id,p,
                    new HttpCallback() {
                        @Override
                        public void onFinish() {
                            super.onFinish();
                            mLoading = false;
                        }

                        @Override

                        public void onSuccess(int code, String msg, String[] info) {
                            if (code == 0) {
                                Gson gson = new Gson();
                                List<VideoBean> video_list = ((MyCreateVideoBean) gson.fromJson(info[0], new TypeToken<MyCreateVideoBean>() {
                                }.getType())).getVideo_list();
                                if (p == 1) {
                                    videoBeanList.clear();
                                }
                                videoBeanList.addAll(video_list);
                                if (mRoomScrollAdapter != null)
                                    mRoomScrollAdapter.notifyDataSetChanged();

                                // Unlike the "myself" branch, this sends only the new page as a
                                // JSON array rather than the raw response.
                                BroadcastManager.getInstance(mContext).sendBroadcast(Broadcast_id, JSON.toJSONString(video_list));
                            } else {
                                ToastUtils.show(msg);
                            }
                        }
                    });
        }else if(datafromType.equals("search")) {
            // The page argument here is the mPage field; when the scroll listener calls
            // loadData(mPage), it equals p.
            HttpUtil.searchMedia(typeId,key,mPage
                    ,new HttpCallback() {
                        @Override
                        public void onFinish() {
                            super.onFinish();
                            mLoading = false;
                        }

                        @Override
                        public void onSuccess(int code, String msg, String[] info) {
                            if (code == 0) {
                                Gson gson = new Gson();
                                SearchResult searchResult = gson.fromJson(info[0], new TypeToken<SearchResult>() {
                                }.getType());
                                List<Object> beans = new ArrayList<>();
                                // Only short videos are converted to VideoBean and shown as pages;
                                // skits, movies and lives reach the launcher only through the
                                // broadcast of the whole result.
                                List<VideoBean> beans_video = new ArrayList<>();
                                if (searchResult.shortVideos != null) {
                                    if (!searchResult.shortVideos.isEmpty()) {
                                        beans.addAll(searchResult.shortVideos);
                                        for (SearchShortVideoBean videoBean : searchResult.shortVideos) {
                                            beans_video.add(ListUtils.toVideoBean(videoBean));
                                        }
                                    }
                                }
                                if (searchResult.skitList != null) {
                                    if (!searchResult.skitList.isEmpty()) {
                                        beans.addAll(searchResult.skitList);
                                    }
                                }
                                if (searchResult.movieList != null) {
                                    if (!searchResult.movieList.isEmpty()) {
                                        beans.addAll(searchResult.movieList);
                                    }
                                }
                                if (searchResult.lives != null) {
                                    if (!searchResult.lives.isEmpty()) {
                                        beans.addAll(searchResult.lives);
                                    }
                                }
                                if (p == 1) {
                                    videoBeanList.clear();
                                }
                                videoBeanList.addAll(beans_video);
                                if (mRoomScrollAdapter != null)
                                    mRoomScrollAdapter.notifyDataSetChanged();
                                // The full search result, with every category, is sent back so the
                                // launching search screen can extend all of its lists.
                                BroadcastManager.getInstance(mContext).sendBroadcast(Broadcast_id, JSON.toJSONString(searchResult));
                            }
                        }
                    });
        }
    }

    @Override
    public void main() {
        super.main();
        String videos = getIntent().getStringExtra("videos");
        // The list is parsed from a JSON array passed by the launcher; the get at firstPosition
        // below needs it non-null and non-empty.
        videoBeanList = JSON.parseArray(videos, VideoBean.class);
        firstPosition = getIntent().getIntExtra("position", 0);
        datafromType = getIntent().getStringExtra("type");
        Broadcast_id = getIntent().getStringExtra("Broadcast_id");
        type_data = getIntent().getStringExtra("type_data");
        mPage = getIntent().getIntExtra("page",1);
        user_id = getIntent().getStringExtra("user_id");
        typeId = getIntent().getIntExtra("typeId",0);
        key = getIntent().getStringExtra("key");
        getIntent().getIntExtra("imgScaleType", 0);
        ivCover = (ImageView) findViewById(R.id.ivCover);
        adjustThumbImageViewSize(ivCover);
        tvTitle = (TextView) findViewById(R.id.tvVideoName);
        VideoBean model = videoBeanList.get(firstPosition);
        // The overlay first shows the starting item's cover and title so the shared-element enter
        // transition has an image to animate.
        ImgLoader.displayMediaImg(model.getCover_path(), ivCover);
        tvTitle.setText(model.getTitle());
        // After 200 ms the overlay is hidden and the playing list shows through; onBackPressed
        // makes it visible again for the return animation.
        ivCover.postDelayed(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.trRoot).setVisibility(View.GONE);
            }
        }, 200);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // reached the bottom: load the next page
                if (!recyclerView.canScrollVertically(1) && !mLoading) {
                    // Setting the flag before the request stops repeated onScrolled events at the
                    // bottom from sending duplicate requests; with mPage at 1, the first scroll to
                    // the end requests page 2.
                    mLoading = true;
                    mPage ++;

                    loadData(mPage);
                }
            }
        });
        recyclerView.setHasFixedSize(true);
        // Overriding canScrollVertically lets the static scorllable flag turn user paging on and
        // off without swapping the layout manager.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return scorllable;
            }

        };
        recyclerView.setLayoutManager(layoutManager);
        // PagerSnapHelper settles on one item per fling, so each full-screen video acts as one
        // page.
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(recyclerView);
        mRoomScrollAdapter = new ShortVideoRoomScrollAdapter(mContext, recyclerView, videoBeanList, firstPosition, 2);
        mRoomScrollAdapter.setActionListener(new ShortVideoRoomScrollAdapter.ActionListener() {
            @Override
            public void onPageSelected(VideoBean model, ViewGroup itemView, boolean play, int position, VideoRoomPlayViewHolder videoRoomPlayViewHolder) {
                // The position is recorded on every call, including repeats, before the early
                // return.
                ActivityUtils.TransitionFromPositionShortVideo = position;
                // A repeated selection of the page already playing returns here, so playback isn't
                // restarted and the cover isn't reloaded.
                if (mPosition == position) {
                    return;
                }
                mRoomScrollAdapter.playVideo();
                mPosition = position;
                // The overlay cover and title follow the current page, so going back animates the
                // video being watched.
                ImgLoader.displayMediaImg(model.getCover_path(), ivCover);
                tvTitle.setText(model.getTitle());
            }

            @Override
            public void onPageOutWindow(String uid) {
            }
        });

        recyclerView.setAdapter(mRoomScrollAdapter);
    }

    @Override
    public void onBackPressed() {
        // The overlay is shown again with the current cover, and the window background is made
        // fully transparent so the previous screen shows through while the shared element animates
        // back.
        findViewById(R.id.trRoot).setVisibility(View.VISIBLE);
        ColorDrawable drawable = new ColorDrawable();
        drawable.setColor(getResources().getColor(R.color.white));
        drawable.setAlpha(0);
        getWindow().setBackgroundDrawable(drawable);
        // Finishing after the transition runs the shared-element return animation instead of
        // closing at once.
        finishAfterTransition();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One ChangeBounds of 220 ms serves both the enter and the exit shared-element
        // transitions.
        Transition changeBounds = new ChangeBounds();
        changeBounds.setDuration(220);
        getWindow().setSharedElementEnterTransition(changeBounds);
        getWindow().setSharedElementExitTransition(changeBounds);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check covers the time before main() builds the adapter and after onDestroy
        // clears it.
        if (mRoomScrollAdapter!=null){
            mRoomScrollAdapter.pauseVideo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mRoomScrollAdapter!=null){
            // Playback resumes whenever the screen comes back to the foreground, matching the
            // pause in onPause.
            mRoomScrollAdapter.resumVideo();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mRoomScrollAdapter!=null){
            // Cached players are released first; nulling the field then makes the null checks in
            // pending loadData callbacks skip notifyDataSetChanged after destruction.
            mRoomScrollAdapter.clearCache();
            mRoomScrollAdapter = null;
        }
    }

    @Override
    public void setStatusBar() {
        super.setStatusBar();
        // The fullscreen flag hides the status bar so the video fills the whole screen.
        Window.setFlags(getWindow(), WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // On Android P and later, short-edges cutout mode lets the content extend into a display
        // notch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        getWindow().setAttributes(attributes);
    }

}
