/*
 * Shows a full-screen, vertically paged short-drama player on top of a parent container. The
 * static forward method debounces taps and packs the clicked video, list, page and category into
 * an Intent. It then builds the holder and runs a two-stage zoom from the tapped cover before
 * showing the player; onExit runs the reverse shrink and then destroys the holder. init links
 * activity lifecycle events to pause and destroy, builds the pager through createRecycleViewPage,
 * and listens for a broadcast that advances to the next item. More items come either from the
 * launching list holder kept in the static mViewHolder or from this class's own loadData requests,
 * with duplicates removed by id.
 */
package com.albetix.phone.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.util.Pair;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.hhtrace.statisticslib.utils.ScreenUtil;
import com.albetix.phone.R;
import com.albetix.phone.activity.AbsActivity;
import com.albetix.phone.activity.MainActivity;
import com.albetix.phone.activity.VideoPayRemindDialog;
import com.albetix.phone.adapter.SkitRoomPageScrollAdapter;
import com.albetix.phone.bean.VideoBean;
import com.albetix.phone.custom.NestRecyclerView;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.ActivityUtils;
import com.albetix.phone.utils.BroadcastManager;
import com.albetix.phone.utils.ScreenDimenUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SkitPlayViewHolder extends AbsMainViewHolder {

    private ImageView ivCover;
    /**
     * The page holder of the currently selected item, set in onPageSelected; pause, resume and
     * release requests go to it.
     */
    private VideoRoomPlayViewHolder Video2NmcPlayPageViewHolder;
    private VideoBean mVideoBean;
    /**
     * Read by createRecycleViewPage for every extra, so it must be non-null before init runs;
     * processArguments fills it from its first argument.
     */
    public Intent intent;
    private String mKey;
    /**
     * Page counter for requests this class makes itself through loadData; overwritten from the
     * "videoPage" extra, which defaults to 0.
     */
    private int mPageSelf;

    /**
     * When true and mViewHolder is set, reaching the end of the pager asks the launching list
     * holder for the next page instead of calling loadData.
     */
    private boolean isAbleLoadMore;
    private String cateStr;
    private LifecycleEventObserver mLifecycleObserver;
    private RecyclerView.OnScrollListener mLoadMoreListener;
    /**
     * Blocks further load-more requests while one is in flight; it is cleared in loadData's
     * onError and onSuccess and in the loadDataFromParent callback.
     */
    private boolean mLoadingMore;
    /**
     * Set by forward and cleared when the zoom finishes or when there is no shared element; while
     * true, forward returns without opening a player.
     */
    public static volatile boolean isAnimationing = false;

    /**
     * Debounce timestamp. A call within MIN_INTERVAL of the previous one is dropped and still
     * moves the timestamp. With taps at 0, 500 and 1000 ms, only the first goes through, because
     * each rejected tap restarts the 800 ms window.
     */
    public static long lastForwardTime;

    public static final long MIN_INTERVAL = 800L;

    private List<VideoBean> listVideo;
    /**
     * Read by the pager's layout manager in canScrollVertically, so swiping works only while it is
     * true; init sets it false.
     */
    public static boolean scorllable = true;

    /**
     * Index of the selected item in listVideo, or -1 until createRecycleViewPage finds it.
     */
    private int mCurrentPosition = -1;

    public NestRecyclerView mRecyclerView;
    public SkitRoomPageScrollAdapter mRoomScrollAdapter;

    /**
     * Static reference to the list holder that opened the player. It is used to keep that list's
     * scroll position in step and to fetch further pages.
     */
    public static AbsMainChildViewHolder mViewHolder;

    public Intent getIntent() {
        return intent;
    }



    /**
     * These defaults are overwritten from the Intent extras in createRecycleViewPage.
     */
    public SkitPlayViewHolder(Context context, ViewGroup parentView, Intent intent) {
        super(context, parentView, intent);
        mKey = "";
        mPageSelf = 1;
        isAbleLoadMore = false;
        cateStr = "";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video;
    }

    @Override
    public void processArguments(Object... args) {
        // args[0] must be an Intent, or the cast throws ClassCastException.
        super.processArguments(args);
        intent = (Intent) args[0];
    }


    @Override
    public void init() {
        // ON_RESUME does nothing here, so resuming playback depends on onResume or setShowed being
        // called.
        LifecycleEventObserver observer = new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                switch (event) {
                    case ON_RESUME:
                        break;
                    case ON_PAUSE:
                        onPause();
                        break;
                    case ON_DESTROY:
                        onDestroy();
                        break;
                    default:
                        break;
                }
            }
        };
        ((AbsActivity) mContext).getLifecycle().addObserver(observer);//添加监听
        // Kept so that onDestroy can remove the observer from the activity lifecycle.
        mLifecycleObserver = observer;

        scorllable = false;//滑动开关关闭
        ivCover = (ImageView) findViewById(R.id.ivCover);
        mRecyclerView = (NestRecyclerView) findViewById(R.id.recyclerView);
        ivCover.setTransitionName("imgTransition");
        createRecycleViewPage();//初始化视频短剧列表

        // The pager becomes visible 100 ms after setup; until then only the cover image shows.
        ivCover.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.setVisibility(View.VISIBLE);//设置视频短剧列表RecyclerView为显示状态
            }
        }, 100);

        adjustThumbImageViewSize(ivCover);



        // Moves to the next item only if one exists. With 5 items and mCurrentPosition 4,
        // nextPosition is 5, which is not less than 5, so nothing happens. onDestroy unregisters
        // this receiver by its action name.
        BroadcastManager.getInstance(mContext).addAction("NextSkitAutoScroll", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int adapterItemCount = mRecyclerView.getAdapter().getItemCount();
                int nextPosition = mCurrentPosition + 1;
                if (adapterItemCount > nextPosition) {
                    // The adapter's isAutoScroll flag is set before the jump so the adapter sees
                    // it when it handles the new position.
                    mRoomScrollAdapter.isAutoScroll = true;
                    mRecyclerView.scrollToPosition(nextPosition);
                }

            }
        });


    }

    /**
     * Makes the cover span the full screen width, with its height scaled by the ratio of the two
     * ScreenUtil constants. For example, if that ratio were 16/9, a 1080 px wide screen would give
     * a height of 1920 px. The float casts keep the ratio from being cut to an integer.
     */
    private void adjustThumbImageViewSize(ImageView imageView) {
        int screenWidth = ScreenDimenUtil.getInstance().getScreenWdith();


        int imageWidth = screenWidth;
        int imageHeight = (int) (screenWidth * ((float) ScreenUtil.rectForTrSkitUIHeigh / (float) ScreenUtil.rectForTrSkitUIWidth));
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(imageWidth, imageHeight);
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        // The four parent constraints center the cover, and this negative margin then moves it up
        // by 90 dp.
        layoutParams.topMargin = -ScreenUtil.dip2px(mContext, 90);
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    /**
     * Opens the player over parentView. sharedElements[0].first, when present, is the view the
     * zoom animation starts from.
     */
    public static void forward(Context context, ViewGroup parentView, VideoBean video, String mKey, List<VideoBean> listVideo, int mPage,
                               String cateStr, boolean isAbleLoadMore, AbsMainChildViewHolder viewHolder, @Nullable Pair<View, String>... sharedElements) {
        long currentTime = System.currentTimeMillis();
        // Rejects a call that comes less than 800 ms after the last one and still updates the
        // timestamp, so a run of rapid taps keeps being rejected.
        if (currentTime - lastForwardTime < MIN_INTERVAL) {
            lastForwardTime = currentTime;
            return;
        }
        lastForwardTime = currentTime;
        // Clears any earlier player or leftover copy view before the new one is added.
        if (parentView.getChildCount() != 0) {
            parentView.removeAllViews();
        }
        // Allows only one opening transition at a time.
        if (isAnimationing) return;
        isAnimationing = true;
        // Hides the activity's left button group; onDestroy makes it visible again.
        if (context instanceof MainActivity) {
            ((MainActivity) context).mLeftBtnGroupView.setVisibility(View.GONE);
        }
        mViewHolder = viewHolder;


        // The Intent only carries extras to the constructor; it is not passed to startActivity
        // here.
        Intent intent = new Intent(context, SkitPlayViewHolder.class);
        // VideoBean must implement Parcelable, or this cast throws.
        intent.putExtra("videoBean", (Parcelable) video);
        intent.putExtra("videoKey", mKey);
        intent.putExtra("videoPage", mPage);
        intent.putExtra("videoCate", cateStr);
        intent.putExtra("VIDEOisAbleLoadMore", isAbleLoadMore);

        // A Serializable list, such as an ArrayList, goes in as is, and a Parcelable one is copied
        // into an ArrayList. If the list is neither, no "videoList" extra is written, and
        // createRecycleViewPage falls back to a one-item list.
        if (listVideo instanceof Serializable) {
            intent.putExtra("videoList", (Serializable) listVideo);
        } else if (listVideo instanceof Parcelable) {
            intent.putParcelableArrayListExtra("videoList", new ArrayList<>(listVideo));
        }



        // MainActivity keeps the active player in this static field; onExit destroys it and sets
        // it to null.
        MainActivity.skitPlayViewHolder = new SkitPlayViewHolder(context, parentView, intent);
        View contentView = MainActivity.skitPlayViewHolder.getContentView();
        // The player stays hidden under the animated copy until the zoom ends.
        contentView.setVisibility(View.INVISIBLE);
        parentView.addView(contentView);
        // Without a usable shared element, the player appears at once and the animation flag is
        // cleared.
        if (sharedElements != null && sharedElements.length > 0 && sharedElements[0].first != null) {
            if (sharedElements[0].first != null) {
                final View clickedView = sharedElements[0].first;

                // Both screen locations are read so the clicked view's position can be expressed
                // in the parent's coordinates.
                int[] parentLocation = new int[2];
                parentView.getLocationOnScreen(parentLocation);
                final int parentWidth = parentView.getWidth();
                final int parentHeight = parentView.getHeight();

                int[] clickedLocation = new int[2];
                clickedView.getLocationOnScreen(clickedLocation);
                final int clickedWidth = clickedView.getWidth();
                final int clickedHeight = clickedView.getHeight();

                // 复制被点击的封面，先移动到父布局中心，再放大到父布局宽度
                ImageView copyView = new ImageView(context);

                if (clickedView instanceof ImageView) {
                    copyView.setImageDrawable(((ImageView) clickedView).getDrawable());
                }
                copyView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                copyView.setLayoutParams(new ViewGroup.LayoutParams(clickedWidth, clickedHeight));

                float startX = clickedLocation[0] - parentLocation[0];
                float startY = clickedLocation[1] - parentLocation[1];

                // The added and subtracted half sizes cancel, so the copy starts exactly over the
                // clicked view.
                copyView.setX(startX + (clickedWidth / 2.0f) - (clickedWidth / 2.0f));
                copyView.setY(startY + (clickedHeight / 2.0f) - (clickedHeight / 2.0f));
                parentView.addView(copyView);


                // Stage one moves the copy's center to the parent's center in 50 ms. For a
                // 1080x1920 parent and a 300x400 cover, the target is x 390 and y 760.
                ObjectAnimator animatorX = ObjectAnimator.ofFloat(copyView, "x", copyView.getX(), (parentWidth / 2.0f) - (clickedWidth / 2.0f));
                ObjectAnimator animatorY = ObjectAnimator.ofFloat(copyView, "y", copyView.getY(), (parentHeight / 2.0f) - (clickedHeight / 2.0f));
                AnimatorSet animSetXY = new AnimatorSet();
                animSetXY.playTogether(animatorX, animatorY);
                animSetXY.setDuration(50);
                animSetXY.addListener(new ZoomInScaleListener(parentWidth, clickedWidth, copyView, contentView, parentView));
                animSetXY.start();
            }

        } else {
            contentView.setVisibility(View.VISIBLE);
            isAnimationing = false;
        }

    }

    public static interface OnSkitPlayExitListener {
        void onSkitPlayExit();
    }

    public static OnSkitPlayExitListener onSkitPlayExitListener;


    /**
     * Builds the pager from the Intent extras. It needs intent and mRecyclerView to be set first,
     * and the "videoBean" extra must be present because its cover is loaded right away.
     */
    public void createRecycleViewPage() {
        mKey = intent.getStringExtra("videoKey");
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return scorllable;
            }
        };
        mRecyclerView.setLayoutManager(layoutManager);

        mVideoBean = intent.getParcelableExtra("videoBean");
        ImgLoader.displayMediaImg(mVideoBean.getCover(), ivCover);

        // If the extra is missing, getParcelableArrayListExtra returns null, which leads to the
        // one-item fallback below.
        if (getIntent().hasExtra("videoList")) {
            listVideo = (List<VideoBean>) getIntent().getSerializableExtra("videoList");
        } else {
            listVideo = getIntent().getParcelableArrayListExtra("videoList");
        }
        mPageSelf = intent.getIntExtra("videoPage", 0);
        isAbleLoadMore = intent.getBooleanExtra("VIDEOisAbleLoadMore", false);
        cateStr = intent.getStringExtra("videoCate");
        if (listVideo == null) {
            listVideo = new ArrayList<>();
            listVideo.add(mVideoBean);
        }
        // Finds the opened video by id and skips items with a null id. If no item matches, the
        // pager starts at index 0.
        for (int i = 0; i < listVideo.size(); i++) {
            if (listVideo.get(i).getId() != null && listVideo.get(i).getId().equals(mVideoBean.getId())) {
                mCurrentPosition = i;
                break;
            }
        }
        if (mCurrentPosition == -1) {
            mCurrentPosition = 0;
        }
        mRoomScrollAdapter = new SkitRoomPageScrollAdapter(mContext, mRecyclerView, listVideo, mCurrentPosition);
        mRoomScrollAdapter.setActionListener(new SkitRoomPageScrollAdapter.ActionListener() {
            @Override
            public void onPageOutWindow(String str) {
                // Cancels pending list requests under this tag when a page leaves the window.
                HttpUtil.cancel("getSkitListByIdgetSkitListByType");

            }

            @Override
            public void onPageSelected(final VideoBean videoBean, final ViewGroup parent, boolean isInit, int position, VideoRoomPlayViewHolder viewHolder) {
                Video2NmcPlayPageViewHolder = viewHolder;
                ActivityUtils.TransitionFromPositionSkitVideo = position;
                mCurrentPosition = position;

                if (Video2NmcPlayPageViewHolder != null) {
                    ((AbsActivity) mContext).addLifeCycleListener(Video2NmcPlayPageViewHolder.getLifeCycleListener());
                    Video2NmcPlayPageViewHolder.play();
                }

                ImgLoader.displayMediaImg(videoBean.getCover(), ivCover);

                if (mViewHolder != null && (mViewHolder instanceof SkitViewHolder)) {
                    ((SkitViewHolder) mViewHolder).scrollToPosition(mCurrentPosition);
                }
            }
        });
        mRecyclerView.setAdapter(mRoomScrollAdapter);
        // Fires once the pager cannot scroll further down and no load is in flight.
        mLoadMoreListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (!recyclerView.canScrollVertically(1) && !mLoadingMore) {
                    if (mViewHolder != null && isAbleLoadMore) {
                        mLoadingMore = true;
                        // Pre-increments the parent's mPage, so the parent's counter moves forward
                        // before its request is made.
                        loadDataFromParent(++((SkitViewHolder) mViewHolder).mPage, cateStr);
                    } else {
                        // mPageSelf is increased before the size and index checks, so it advances
                        // even when no request follows.
                        mPageSelf++;
                        if (listVideo != null && listVideo.size() > 0) {
                            if (mCurrentPosition < listVideo.size()) {
                                mLoadingMore = true;
                                // The current item is passed so that a page-1 response can find
                                // its index again.
                                loadData(mPageSelf, "", listVideo.get(mCurrentPosition));
                            }
                        }
                    }
                }



            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreListener);
    }

    /**
     * Requests page p of type-2 items. A page-1 response replaces the list and rebuilds the
     * adapter and scroll listener; later pages append only items whose ids are not already in the
     * list.
     */
    public void loadData(int p, String cate, VideoBean currentBean) {
        HttpUtil.getSkitListByType(2, p, cate, new HttpCallback() {
            @Override
            public void onError() {
                super.onError();
                // mLoadingMore is cleared on both paths so the next time the pager reaches its end
                // can trigger another load.
                mLoadingMore = false;
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                mLoadingMore = false;
                // A non-zero code or an empty info array leaves the list unchanged.
                if (code == 0) {
                    if (info != null && info.length > 0) {
                        // info[0] must be a JSON object whose "list" field holds the video array.
                        com.alibaba.fastjson.JSONObject object = JSON.parseObject(info[0]);
                        final List<VideoBean> videos = JSON.parseArray(object.getString("list"), VideoBean.class);
                        for (int index = 0; index < videos.size(); index++) {
                            videos.get(index).setLayoutType(2);
                            videos.get(index).setPage(p);
                            videos.get(index).setLocateType(2);
                            // On page 1, mCurrentPosition becomes the index of currentBean in the
                            // raw response. If currentBean or an item id is null, getId or equals
                            // throws, and the catch ignores it.
                            if (p == 1) {
                                try {
                                    if (videos.get(index).getId().equals(currentBean.getId())) {
                                        mCurrentPosition = index;
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }
                        if (p == 1) {
                            // Fills listVideo in place, and the new adapter below is built on that
                            // same list at mCurrentPosition.
                            listVideo.clear();
                            listVideo.addAll(removeDuplicateVideos(videos));


                            mRoomScrollAdapter = new SkitRoomPageScrollAdapter(mContext, mRecyclerView, listVideo, mCurrentPosition);
                            mRoomScrollAdapter.setActionListener(new SkitRoomPageScrollAdapter.ActionListener() {
                                @Override
                                public void onPageOutWindow(String str) {
                                    HttpUtil.cancel("getSkitListByIdgetSkitListByType");
                                }

                                // Unlike the listener in createRecycleViewPage, this one neither
                                // updates the cover nor writes
                                // ActivityUtils.TransitionFromPositionSkitVideo.
                                @Override
                                public void onPageSelected(final VideoBean videoBean, final ViewGroup parent, boolean isInit, int position, VideoRoomPlayViewHolder viewHolder) {
                                    Video2NmcPlayPageViewHolder = viewHolder;
                                    mCurrentPosition = position;

                                    if (Video2NmcPlayPageViewHolder != null) {
                                        ((AbsActivity) mContext).addLifeCycleListener(Video2NmcPlayPageViewHolder.getLifeCycleListener());
                                        Video2NmcPlayPageViewHolder.play();
                                    }

                                    if (mViewHolder instanceof SkitViewHolder) {
                                        ((SkitViewHolder) mViewHolder).scrollToPosition(mCurrentPosition);
                                    }
                                }
                            });
                            mRecyclerView.setAdapter(mRoomScrollAdapter);
                            // Replaces the current load-more listener, including the one from
                            // createRecycleViewPage. Paging continues only while the last batch
                            // was non-empty.
                            mRecyclerView.removeOnScrollListener(mLoadMoreListener);
                            mLoadMoreListener = new RecyclerView.OnScrollListener() {
                                @Override
                                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                                    if (!recyclerView.canScrollVertically(1) && !mLoadingMore) {
                                        // videos is the page-1 batch captured when this listener
                                        // was made. Later pages do not replace the listener, so
                                        // this check always sees that batch.
                                        if (videos != null && videos.size() > 0) {
                                            if (mViewHolder != null && isAbleLoadMore) {
                                                mLoadingMore = true;
                                                loadDataFromParent(++((SkitViewHolder) mViewHolder).mPage, cateStr);
                                            } else {
                                                mPageSelf++;
                                                mLoadingMore = true;
                                                // A null anchor is fine here, because loadData reads
                                                // the anchor only when p is 1.
                                                loadData(mPageSelf, "", null);
                                            }
                                        }
                                    }
                                }
                            };
                            mRecyclerView.addOnScrollListener(mLoadMoreListener);


                        } else {
                            // Later pages are filtered against the ids already shown, so a
                            // repeated item is not added twice.
                            listVideo.addAll(removeDuplicateVideos(videos, listVideo));
                            mRoomScrollAdapter.notifyDataSetChanged();
                        }
                    }
                }

            }
        });
    }

    /**
     * mViewHolder must be a SkitViewHolder. When the parent finishes loading, the flag is cleared
     * and the parent list scrolls to mCurrentPosition. After 200 ms, listVideo is replaced
     * wholesale with the parent's videos, without removing duplicates.
     */
    private void loadDataFromParent(int page, String tagId) {


        ((SkitViewHolder) mViewHolder).loadDataRefreshSub(page, tagId, mCurrentPosition, videos -> {
            mLoadingMore = false;

            ((SkitViewHolder) mViewHolder).scrollToPosition(mCurrentPosition);
            // The Handler is bound to the main looper, so the list change and notify run on the UI
            // thread.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                listVideo.clear();
                listVideo.addAll(videos);
                mRoomScrollAdapter.notifyDataSetChanged();
            }, 200);

        });
    }

    /**
     * Keeps the first occurrence of each id that is not already in existingVideos, in order. With
     * existing [a, b] and new [b, c, c, d], the result is [c, d]. HashSet accepts one null, so
     * videos with a null id are handled like any other id.
     */
    private List<VideoBean> removeDuplicateVideos(List<VideoBean> videos, List<VideoBean> existingVideos) {
        Set<String> seenIds = new HashSet<>();
        for (VideoBean video : existingVideos) {
            seenIds.add(video.getId());
        }
        List<VideoBean> uniqueVideos = new ArrayList<>();
        for (VideoBean video : videos) {
            if (!seenIds.contains(video.getId())) {
                uniqueVideos.add(video);
                seenIds.add(video.getId());
            }
        }
        return uniqueVideos;
    }

    /**
     * Same as the other overload with no existing list: for [a, b, a, c], the result is [a, b, c].
     */
    private List<VideoBean> removeDuplicateVideos(List<VideoBean> videos) {
        Set<String> seenIds = new HashSet<>();
        List<VideoBean> uniqueVideos = new ArrayList<>();
        for (VideoBean video : videos) {
            if (!seenIds.contains(video.getId())) {
                uniqueVideos.add(video);
                seenIds.add(video.getId());
            }
        }
        return uniqueVideos;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pauses only the current page's player; other pages are left as they are.
        if (Video2NmcPlayPageViewHolder != null) {
            Video2NmcPlayPageViewHolder.pausePlay();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets VideoPayRemindDialog.isFullScreen to false on every resume, before playback
        // resumes.
        VideoPayRemindDialog.isFullScreen = false;
        if (Video2NmcPlayPageViewHolder != null) {
            Video2NmcPlayPageViewHolder.resumePlay();
        }
    }

    @Override
    public void onDestroy() {

        // The page player is released before the base teardown. The left buttons are then
        // restored, and the broadcast receiver and lifecycle observer are removed.
        if (Video2NmcPlayPageViewHolder != null) {
            Video2NmcPlayPageViewHolder.release();
        }

        super.onDestroy();
        if (mContext instanceof MainActivity) {
            ((MainActivity) mContext).mLeftBtnGroupView.setVisibility(View.VISIBLE);
        }
        BroadcastManager.getInstance(mContext).destroy("NextSkitAutoScroll");
        if (mLifecycleObserver != null) {
            ((AbsActivity) mContext).getLifecycle().removeObserver(mLifecycleObserver);
        }
    }

    @Override
    public void setShowed(boolean showed) {
        super.setShowed(showed);
        if (Video2NmcPlayPageViewHolder != null) {
            // Only showing resumes playback; hiding does nothing here.
            if (showed) {
                Video2NmcPlayPageViewHolder.resumePlay();
            }
        }
    }

    /**
     * For an ImageView target inside an attached player, this shrinks a full-size copy back onto
     * the target and then destroys the player. In all other cases the player is destroyed at once.
     */
    public void onExit(View clickedView) {
        if (clickedView != null && clickedView instanceof ImageView) {
            final ViewGroup parentView = (ViewGroup) getContentView().getParent();
            // If the content has no parent, there is nothing to animate, so the player is only
            // destroyed and the static field cleared.
            if (parentView == null) {
                if (MainActivity.skitPlayViewHolder != null) {
                    MainActivity.skitPlayViewHolder.onDestroy();
                    MainActivity.skitPlayViewHolder = null;
                }
                return;
            }

            int[] parentLocation = new int[2];
            parentView.getLocationOnScreen(parentLocation);
            final int parentWidth = parentView.getWidth();
            final int parentHeight = parentView.getHeight();

            int[] clickedLocation = new int[2];
            clickedView.getLocationOnScreen(clickedLocation);
            final int clickedWidth = clickedView.getWidth();
            final int clickedHeight = clickedView.getHeight();

            // 全屏副本缩小并移动回被点击视图的位置
            ImageView copyView = new ImageView(mContext);

            copyView.setImageDrawable(((ImageView) clickedView).getDrawable());
            copyView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The copy starts as large as the parent, at its origin, and scales around its center.
            copyView.setLayoutParams(new ViewGroup.LayoutParams(parentWidth, parentHeight));

            copyView.setX(0);
            copyView.setY(0);
            copyView.setPivotX(parentWidth / 2.0f);
            copyView.setPivotY(parentHeight / 2.0f);

            parentView.addView(copyView);

            // Hides the player so that only the shrinking copy is visible.
            getContentView().setVisibility(View.INVISIBLE);

            // Because scaling is around the center, these translations move the copy's center onto
            // the clicked view's center. For a 1080x1920 parent at (0,0) and a 300x400 view at
            // (100,200), tx = 100 - 390 = -290 and ty = 200 - 760 = -560, which puts the center at
            // (250,400).
            float translationX = clickedLocation[0] - parentLocation[0] - (parentWidth - clickedWidth) / 2f;
            float translationY = clickedLocation[1] - parentLocation[1] - (parentHeight - clickedHeight) / 2f;

            // The end scales are 300/1080 ≈ 0.278 and 400/1920 ≈ 0.208, so the copy ends at the
            // clicked view's size.
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(copyView, "scaleX", 1f, (float) clickedWidth / parentWidth);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(copyView, "scaleY", 1f, (float) clickedHeight / parentHeight);
            ObjectAnimator translationXAnimator = ObjectAnimator.ofFloat(copyView, "translationX", 0f, translationX);
            ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(copyView, "translationY", 0f, translationY);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(scaleX, scaleY, translationXAnimator, translationYAnimator);
            animatorSet.setDuration(300);
            animatorSet.setInterpolator(new android.view.animation.DecelerateInterpolator());
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Removes every child of the container, the copy and the player content
                    // included, before destroying the player.
                    parentView.removeAllViews();
                    if (MainActivity.skitPlayViewHolder != null) {
                        MainActivity.skitPlayViewHolder.onDestroy();
                        MainActivity.skitPlayViewHolder = null;
                    }
                }
            });
            animatorSet.start();

        } else {
            if (MainActivity.skitPlayViewHolder != null) {
                MainActivity.skitPlayViewHolder.onDestroy();
                MainActivity.skitPlayViewHolder = null;
            }
        }
    }

    /**
     * Stage two of the opening zoom. It scales the centered copy up to the parent's width and then
     * shows the player.
     */
    static class ZoomInScaleListener extends AnimatorListenerAdapter {
        final int targetWidth;
        final int clickedWidth;
        final ImageView copyView;
        final View contentView;
        final ViewGroup parentView;

        public ZoomInScaleListener(int targetWidth,
                int clickedWidth,
                             ImageView copyView,
                             View contentView,
                             ViewGroup parentView) {
            this.targetWidth = targetWidth;
            this.clickedWidth = clickedWidth;
            this.copyView = copyView;
            this.contentView = contentView;
            this.parentView = parentView;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // The copy is scaled by the same factor on both axes so that its width fills the
            // parent and its aspect ratio is kept. For example, 1080 / 300 = 3.6.
            final float targetScale = (float) targetWidth / clickedWidth;
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(copyView, "scaleX", 1f, targetScale);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(copyView, "scaleY", 1f, targetScale);
            AnimatorSet scaleSet = new AnimatorSet();
            scaleSet.playTogether(scaleX, scaleY);
            scaleSet.setDuration(200);
            scaleSet.setInterpolator(new android.view.animation.DecelerateInterpolator());

            scaleSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    contentView.setVisibility(View.VISIBLE);
                    // The copy is removed in a later message, after the player has been made
                    // visible, so nothing blank shows between the two.
                    new Handler().postDelayed(new RemoveCopyViewTask(ZoomInScaleListener.this), 0);
                }
            });
            scaleSet.start();
        }
    }

    /**
     * Removes the animation copy and clears isAnimationing, which lets forward open a player
     * again.
     */
    static class RemoveCopyViewTask implements Runnable {
        final ZoomInScaleListener owner;

        public RemoveCopyViewTask(ZoomInScaleListener owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            this.owner.parentView.removeView(this.owner.copyView);
            SkitPlayViewHolder.isAnimationing = false;
        }
    }
}
