/*
 * Plays one long video and shows pages of related games and related movies under the player. main
 * reads a MovieBean or only an id from the intent, builds a LongVideoNmcPlayViewHolder, then calls
 * HttpUtil.playMovie; its success fills the player and builds the pager, while request errors and
 * player errors go through onMovieUrlChange, which refreshes only the player. Playback progress is
 * saved per movie under "MovieProcess_" plus the id, both in the static MovieProcessMap and in
 * SpUtil, and resetProcess reads it back so playback seeks there on start. A pay reminder dialog
 * leads to a ticket or balance purchase, after which the play details are requested again.
 */
package com.albetix.phone.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.ChangeBounds;
import android.transition.ChangeImageTransform;
import android.transition.ChangeTransform;
import android.transition.Transition;
import android.transition.TransitionSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hhtrace.statisticslib.utils.ScreenUtil;
import com.hjq.toast.ToastUtils;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
import com.albetix.phone.adapter.ViewPagerAdapter;
import com.albetix.phone.bean.GameBean;
import com.albetix.phone.bean.LongVideoGameToSmallEvent;
import com.albetix.phone.bean.LongVideoPageDetailBean;
import com.albetix.phone.bean.LongVideoPageDetailBean2;
import com.albetix.phone.bean.MovieBean;
import com.albetix.phone.bean.VideoBean;
import com.albetix.phone.bean.VideoFullScreenEvent;
import com.albetix.phone.custom.MyViewPager;
import com.albetix.phone.custom.ViewPagerIndicator;
import com.albetix.phone.event.LongVideoActivityFinishEvent;
import com.albetix.phone.event.VideoPayRemindEvent;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.BroadcastManager;
import com.albetix.phone.utils.DateFormatUtil;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.SpUtil;
import com.albetix.phone.utils.StatusBarUtils;
import com.albetix.phone.utils.WordUtil;
import com.albetix.phone.views.AbsMainChildViewHolder;
import com.albetix.phone.views.LongVideoGameViewPaperHolder;
import com.albetix.phone.views.LongVideoNmcPlayViewHolder;
import com.albetix.phone.views.LongVideoViewRecommedHolder;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered as the player's VideoAllCallBack in main; of these hooks only onPlayError does any
 * work.
 */
public class LongVideoActivity extends AbsActivity implements VideoAllCallBack {

    /**
     * Holds the intent extra, or a bean carrying only the id, until the first response replaces it
     * with the server's movie; its id keys every saved progress entry.
     */
    private MovieBean data;
    private ImageView ivCover;
    public static boolean canClose = true;
    /**
     * Static together with lastForwardTime, so the start debounce spans every call in the process,
     * whichever screen makes it.
     */
    private static final long MIN_INTERVAL = 500; // 防抖间隔500毫秒
    private static long lastForwardTime = 0;
    private ViewPagerIndicator indicator;
    protected MyViewPager mViewPager;
    private LongVideoNmcPlayViewHolder mPlayViewHolder;
    ArrayList<AbsMainChildViewHolder> mViewHolders;
    public static WebView webView;
    public static GameBean gameBean;
    private VideoBean mVideoBean;
    Window window;
    /**
     * Set once, after the pager's first layout, to the pager's measured height plus 43 dp.
     */
    public static int DIALOG_HEIGHT;
    /**
     * Lets only one onMovieUrlChange request run at a time; it is cleared in both onSuccess and
     * onFinish, and the first request made in main does not check it.
     */
    private volatile boolean isRequestingUrl = false;

    /**
     * Copied from the static counter, which main increments once per opened activity, so each
     * instance hands the player its own position; the third activity opened in the process gets 3.
     */
    private int MoviePlayPosition;
    public static int MoviePlayPositionCounter;
    /**
     * Maps "MovieProcess_" plus the movie id to an Integer progress; resetProcess checks this
     * in-memory copy before SpUtil.
     */
    public static HashMap MovieProcessMap = new HashMap();
    public static long gameTime;

    /**
     * Time in milliseconds when playback was first prepared; 0 means it has not started yet, and
     * onStop then skips the watch-duration event.
     */
    long stayTime;

    @Override
    public int getLayoutId() {
        return R.layout.activity_longvideo;
    }

    /**
     * Sizes the cover to the full screen width and a height that keeps the list cover's shape.
     * start stores the list image's width in rectForTrLongVideoHeigh and its height in
     * rectForTrLongVideoWidth, so targetRatio is width over height. For a 300 by 200 list cover on
     * a 1080-pixel-wide screen, the ratio is 1.5 and the new height is 720.
     */
    private void adjustThumbImageViewSize(ImageView imageView) {
        // 获取屏幕宽度
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // 目标宽高比取自列表页封面的尺寸
        float targetRatio = ((float) ScreenUtil.rectForTrLongVideoHeigh) / (float) ScreenUtil.rectForTrLongVideoWidth;
        // 计算新的高度
        int newHeight = (int) ((float) screenWidth / targetRatio);
        // 为ImageView创建新的布局参数
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth, newHeight);
        // 应用更改到ImageView
        imageView.setLayoutParams(layoutParams);
        // CENTER_CROP fills the whole computed box, cropping the edges when the loaded image has a
        // different ratio.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    /**
     * Asks for the play details again and refreshes only the player, not the pager. The refresh
     * argument goes straight to HttpUtil.playMovie: dismissing the VIP dialog and playback errors
     * pass 1, while payment results and the first-load error retry pass 0.
     */
    private void onMovieUrlChange(final int refresh) {
        // A call made while a request is still in flight is dropped rather than queued.
        if (isRequestingUrl) {
            return;
        }
        isRequestingUrl = true;
        HttpUtil.playMovie(data.getId(), refresh, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                LongVideoPageDetailBean bean = new LongVideoPageDetailBean();
                // Parses the response first as LongVideoPageDetailBean. If Gson throws, it falls
                // back to LongVideoPageDetailBean2, whose game list is flat; that list is wrapped
                // as the only entry of a list of lists, so later code sees one shape either way.
                try {
                    bean = new Gson().fromJson(info[0], new TypeToken<LongVideoPageDetailBean>() {
                    }.getType());
                } catch (Exception e) {
                    LongVideoPageDetailBean2 bean2 = new Gson().fromJson(info[0], new TypeToken<LongVideoPageDetailBean2>() {
                    }.getType());
                    bean.setMovie(bean2.getMovie());
                    bean.setRelate_movies(bean2.getRelate_movies());
                    ArrayList<List<GameBean>> lists = new ArrayList<>();
                    lists.add(bean2.getGame_list());
                    bean.setGame_list(lists);
                }
                data = bean.getMovie();
                // A playable movie that comes back with code 0 and a message sends the
                // "useTicketVideo" broadcast and shows the message.
                if (code == 0 && !TextUtils.isEmpty(msg) && data.isCanPlay()) {  //试看影片这里也会出现提示
                    BroadcastManager.getInstance(mContext)
                            .sendBroadcast("useTicketVideo");
                    ToastUtils.show(msg);
                }
                // The holder is nulled in onDestroy, so a response that arrives after the activity
                // is gone stops here.
                if (mPlayViewHolder == null) {
                    return;
                }
                mPlayViewHolder.setTimeTotal(DateFormatUtil.formatVideoTime(Long.valueOf(data.getVideoDuration())));
                // True only when the movie cannot be played in full but has a preview duration
                // above zero.
                mPlayViewHolder.setIsPreViewPlayUrl(data.isCanPlay() ? false : data.getPreview_duration() > 0 ? true : false);
                // Must come before prePlayVideo so the seek-on-start position is set before
                // playback is prepared.
                resetProcess();
                mVideoBean = new VideoBean();
                // Converts the MovieBean into a VideoBean by writing it out as JSON with fastjson
                // and reading it back with Gson. If that fails, the blank bean stays, and the
                // setters below fill in every field the player is given.
                try {
                    mVideoBean = new Gson().fromJson(JSON.toJSONString(data), new TypeToken<VideoBean>() {
                    }.getType());
                } catch (Exception e) {
                }
                mVideoBean.setTitle(data.getTitle());
                mVideoBean.setCover_path(data.getCoverPath());
                mVideoBean.setTitle(data.getTitle());
                mVideoBean.setPreview_duration(data.getPreview_duration());
                mVideoBean.setCan_play(data.isCanPlay());
                mVideoBean.setVideo_duration(data.getVideoDuration());
                mVideoBean.setIs_encrypted(data.getIsEncrypted());
                mVideoBean.setEncrypted_key(data.getEncryptedKey());
                mVideoBean.setIs_vip(data.getIsVip());
                mPlayViewHolder.setTimeTotal(DateFormatUtil.formatVideoTime(Long.valueOf(mVideoBean.getVideo_duration())));
                // With no video URL, only the server message is shown and no playback is started.
                if (TextUtils.isEmpty(data.getVideo_url())) {
                    ToastUtils.show(msg);
                } else {
                    mVideoBean.setVideo_url(data.getVideo_url());
                    // Set only on the first start, so later retries do not restart the
                    // watch-duration measurement.
                    if (stayTime == 0)
                        stayTime = System.currentTimeMillis();
                    mPlayViewHolder.prePlayVideo(mVideoBean, MoviePlayPosition, 0.0F, false);
                }
                isRequestingUrl = false;
                // The unlock reminder appears only when the movie can't be played and has no
                // preview time; free and preview movies hide it.
                if (mVideoBean != null && !mVideoBean.isCan_play() && mVideoBean.getPreview_duration() <= 0) {  //免费的不需要展示提示条
                    showUnlockRemind(true);
                } else {
                    showUnlockRemind(false);
                }
            }

            @Override
            public void onError() {
                super.onError();
                if (mPlayViewHolder != null) {
                    ivCover.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onMovieUrlChange(refresh);
                        }
                    }, 200L);
                }
            }

            @Override
            public void onFinish() {
                // Clears the guard on paths where onSuccess never runs, such as errors.
                super.onFinish();
                isRequestingUrl = false;
            }
        });
    }

    /**
     * Shows or hides the R.id.btn_back view. False hides it at once. True needs the player view
     * and its image; when no video URL is loaded it also makes the player's cover image visible,
     * then shows the view.
     */
    private void showUnlockRemind(boolean flag) {
        if (!flag) {
            findViewById(R.id.btn_back).setVisibility(View.GONE);
            return;
        }
        if (mPlayViewHolder == null || mPlayViewHolder.mVideoView == null || mPlayViewHolder.mVideoView.getImage() == null) {
            return;
        }
        if (mVideoBean == null || TextUtils.isEmpty(mVideoBean.getVideo_url())) {
            mPlayViewHolder.mVideoView.getImage().setVisibility(View.VISIBLE);
        }
        findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
    }

    @Override
    public void main() {
        super.main();
        //强制竖屏
        MainActivity.forcePORTRAIT = true;
        window = getWindow();
        ru.oleg543.utils.Window.addFlags(window, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        });
        // When the "data" extra is absent, only the "id" extra is expected, as start sends it; a
        // MovieBean holding only that id stands in until the response arrives.
        data = (MovieBean) getIntent().getSerializableExtra("data");
        if (data == null) {
            String id = getIntent().getStringExtra("id");
            data = new MovieBean();
            data.setId(id);
        }
        ivCover = findViewById(R.id.ivCover);
        ivCover.setTransitionName("imgTransition");  //跟列表页的动画进行绑定
        adjustThumbImageViewSize(ivCover);

        FrameLayout layout = findViewById(R.id.play_container);
        mPlayViewHolder = new LongVideoNmcPlayViewHolder(mContext, layout);
        mPlayViewHolder.addToParent();
        // Dismissing the VIP dialog from the player requests the play details again with refresh
        // 1.
        mPlayViewHolder.setOnDismissVIPCallback(new BuyVIPDialog.OnDismissVIPCallback() {
            @Override
            public void onDismissDialogVIP() {
                onMovieUrlChange(1);
            }
        });
        mPlayViewHolder.setmCallbackShowPayDialog(new LongVideoNmcPlayViewHolder.onShowPayDialogCallback() {
            @Override
            public void onShowPayDialog() {
                onShowPayRemindDialog();
            }

            @Override
            public void onUpdatePayViewStatus(boolean flag) {
                showUnlockRemind(flag);
            }
        });
        // Behaves like backClick, but does not show the cover again or hide the pager before the
        // transition runs.
        mPlayViewHolder.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAfterTransition(); // 结束活动，触发过渡动画
                EventBus.getDefault().post(new LongVideoGameToSmallEvent());
                if (mPlayViewHolder != null) {
                    mPlayViewHolder.release();
                }
            }
        });
        mPlayViewHolder.setVideoAllCallBack(this);
        indicator = (ViewPagerIndicator) findViewById(R.id.indicator);
        mViewPager = (MyViewPager) findViewById(R.id.viewPager);
        // After 300 ms, shows the indicator and pager and turns the background black. A one-shot
        // layout listener then stores DIALOG_HEIGHT and removes itself; for a 900-pixel pager at
        // density 3 it is 900 + 129 = 1029.
        indicator.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (indicator != null && mViewPager != null) {
                    indicator.setVisibility(View.VISIBLE);
                    mViewPager.setVisibility(View.VISIBLE);
                    findViewById(R.id.vBgCover).setBackgroundColor(ContextCompat.getColor(mContext, R.color.black));
                    mViewPager.getViewTreeObserver().addOnGlobalLayoutListener(
                            new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    DIALOG_HEIGHT = mViewPager.getMeasuredHeight() + DpUtil.dp2px(43);
                                    mViewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                }
                            });
                }
            }
        }, 300);
        // Increments the shared counter so this instance gets a position number no earlier
        // instance in the process has used.
        MoviePlayPositionCounter++;
        MoviePlayPosition = MoviePlayPositionCounter;
        mPlayViewHolder.mVideoView.setPlayPosition(MoviePlayPosition);

        // The first load, with refresh 0. Unlike onMovieUrlChange, it also sets the cover, always
        // records stayTime and builds the pager pages.
        HttpUtil.playMovie(data.getId(), 0, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                LongVideoPageDetailBean bean = new LongVideoPageDetailBean();
                try {
                    bean = new Gson().fromJson(info[0], new TypeToken<LongVideoPageDetailBean>() {
                    }.getType());
                } catch (Exception e) {
                    LongVideoPageDetailBean2 bean2 = new Gson().fromJson(info[0], new TypeToken<LongVideoPageDetailBean2>() {
                    }.getType());
                    bean.setMovie(bean2.getMovie());
                    bean.setRelate_movies(bean2.getRelate_movies());
                    ArrayList<List<GameBean>> lists = new ArrayList<>();
                    lists.add(bean2.getGame_list());
                    bean.setGame_list(lists);
                }
                data = bean.getMovie();
                if (code == 0 && !TextUtils.isEmpty(msg) && data.isCanPlay()) {  //试看影片这里也会出现提示
                    BroadcastManager.getInstance(mContext)
                            .sendBroadcast("useTicketVideo");
                    ToastUtils.show(msg);
                }
                if (mPlayViewHolder == null) {
                    return;
                }
                // The cover goes to both the player and ivCover. ivCover is hidden 100 ms later,
                // leaving the player's own cover in view.
                mPlayViewHolder.setCover(data.getCoverPath());
                ImgLoader.displayMediaImg(data.getCoverPath(), ivCover);
                ivCover.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ivCover == null) {
                            return;
                        }
                        ivCover.setVisibility(View.GONE);
                    }
                }, 100);
                resetProcess();
                mVideoBean = new VideoBean();
                try {
                    mVideoBean = new Gson().fromJson(JSON.toJSONString(data), new TypeToken<VideoBean>() {
                    }.getType());
                } catch (Exception e) {
                }
                mVideoBean.setCover_path(data.getCoverPath());
                mVideoBean.setTitle(data.getTitle());
                mVideoBean.setIs_vip(data.getIsVip());
                mVideoBean.setVideo_duration(data.getVideoDuration());
                mVideoBean.setIs_encrypted(data.getIsEncrypted());
                mVideoBean.setEncrypted_key(data.getEncryptedKey());
                mVideoBean.setVideo_url(data.getVideo_url());
                mVideoBean.setCan_play(data.isCanPlay());
                mVideoBean.setPreview_duration(data.getPreview_duration());
                stayTime = System.currentTimeMillis();
                mPlayViewHolder.prePlayVideo(mVideoBean, MoviePlayPosition, 0.0F, false);
                if (mVideoBean != null && !mVideoBean.isCan_play() && mVideoBean.getPreview_duration() <= 0) {  //免费的不需要展示提示条
                    showUnlockRemind(true);
                } else {
                    showUnlockRemind(false);
                }
                mPlayViewHolder.setTimeTotal(DateFormatUtil.formatVideoTime(Long.valueOf(data.getVideoDuration())));
                mPlayViewHolder.setIsPreViewPlayUrl(data.isCanPlay() ? false : data.getPreview_duration() > 0 ? true : false);
                // The game page comes first, when any game lists exist, then the related-movies
                // page. offsetLimit counts the pages, so with both it is 2 and both stay in
                // memory; with neither, the adapter is empty, and ViewPager raises a limit of 0 to
                // 1.
                List<MovieBean> relateMovies = bean.getRelate_movies();
                List<List<GameBean>> gameLists = bean.getGame_list();
                List<String> titles = new ArrayList<>();
                mViewHolders = new ArrayList<>();
                int offsetLimit = 0;
                if (gameLists != null && !gameLists.isEmpty()) {
                    titles.add(WordUtil.getString(R.string.longvideolist_watchingAndPlay));
                    mViewHolders.add(new LongVideoGameViewPaperHolder(mContext, mViewPager, gameLists));
                    offsetLimit++;
                }
                if (relateMovies != null && !relateMovies.isEmpty()) {
                    offsetLimit++;
                    titles.add(WordUtil.getString(R.string.longvideolist_samevideo));
                    mViewHolders.add(new LongVideoViewRecommedHolder(mContext, mViewPager, relateMovies));
                }
                mViewPager.setOffscreenPageLimit(offsetLimit);
                String[] array = titles.toArray(new String[]{});
                indicator.setTitles(array);
                List<View> list = new ArrayList<>();
                // Each holder's view becomes one page, and loadData is called right away for every
                // page, not when the page is first selected.
                for (AbsMainChildViewHolder holder : mViewHolders) {
                    list.add(holder.getContentView());
                    holder.loadData();
                }
                mViewPager.setAdapter(new ViewPagerAdapter(list));
                mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    // Logs the selected page's title; array and the page views are in the same
                    // order, so the position indexes both.
                    @Override
                    public void onPageSelected(int position) {
                        MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "home_subnav1_longvideo_click", new HashMap() {{
                            put("type", array[position]);
                        }});
                    }
                });
                indicator.setViewPager(mViewPager);
            }

            @Override
            public void onError() {
                super.onError();
                if (mPlayViewHolder != null) {
                    ivCover.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onMovieUrlChange(0);
                        }
                    }, 200L);
                }
            }
        });
    }

    /**
     * Opens this screen for a movie id. Calls less than 500 ms after the last accepted one are
     * dropped: with calls at 1000 and 1300 ms the second is ignored, and a call at 1600 ms goes
     * through.
     */
    public static void start(Context context, String id, @Nullable Pair<View, String>... sharedElements) {
        long now = System.currentTimeMillis();
        if (now - lastForwardTime < MIN_INTERVAL) {
            return;  // 不足500毫秒，不跳转
        }
        lastForwardTime = now; // 更新最后一次跳转时间
        ImageView imageView = null;
        // For each ImageView among the shared elements, its height goes into
        // rectForTrLongVideoWidth and its width into rectForTrLongVideoHeigh, the order
        // adjustThumbImageViewSize expects; when there are several, the last one wins.
        for (Pair<View, String> pair : sharedElements) {
            if (pair.first instanceof ImageView) {
                imageView = (ImageView) pair.first;
                int tempWidth = imageView.getWidth();

                ScreenUtil.rectForTrLongVideoWidth = imageView.getHeight();
                ScreenUtil.rectForTrLongVideoHeigh = tempWidth;
            }
        }
        // Sets 20 ms bounds, transform and image transitions on the calling window; this
        // activity's own onCreate sets its window to a 250 ms ChangeBounds.
        TransitionSet set = new TransitionSet();
        Transition transition = new ChangeBounds();
        Transition transform = new ChangeTransform();
        Transition imageTransform = new ChangeImageTransform();

        transition.setDuration(20);
        transform.setDuration(20);
        imageTransform.setDuration(20);

        set.addTransition(transition).addTransition(transform).addTransition(imageTransform);

        Intent intent = new Intent(context, LongVideoActivity.class);
        intent.putExtra("id", id);
        // The caller must be an AbsActivity, or this cast throws ClassCastException.
        AbsActivity mContext = (AbsActivity) context;
        ContextCompat.startActivity(context, intent, ActivityOptionsCompat.makeSceneTransitionAnimation(mContext, sharedElements).toBundle());
        mContext.getWindow().setSharedElementEnterTransition(set);
        mContext.getWindow().setSharedElementExitTransition(set);
    }


    @Override
    public void backClick(View view) {
        ivCover.setVisibility(View.VISIBLE);
        indicator.setVisibility(View.GONE);
        mViewPager.setVisibility(View.GONE);
        finishAfterTransition();
        EventBus.getDefault().post(new LongVideoGameToSmallEvent());
        if (mPlayViewHolder != null) {
            mPlayViewHolder.release();
        }
    }


    public void onOption(View view) {

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onfinishEvent(LongVideoActivityFinishEvent event) {
        finish();
    }

    @Override
    public void onClickStartIcon(String url, Object... objects) {
    }

    @Override
    public void onClickStartError(String url, Object... objects) {

    }

    @Override
    public void onClickStop(String url, Object... objects) {

    }

    @Override
    public void onClickStopFullscreen(String url, Object... objects) {

    }

    @Override
    public void onClickResume(String url, Object... objects) {

    }

    @Override
    public void onClickResumeFullscreen(String url, Object... objects) {

    }

    @Override
    public void onClickSeekbar(String url, Object... objects) {

    }

    @Override
    public void onClickSeekbarFullscreen(String url, Object... objects) {

    }

    @Override
    public void onAutoComplete(String url, Object... objects) {

    }

    @Override
    public void onEnterFullscreen(String url, Object... objects) {

    }

    @Override
    public void onClickStartThumb(String url, Object... objects) {
    }

    @Override
    public void onClickBlank(String url, Object... objects) {

    }

    @Override
    public void onClickBlankFullscreen(String url, Object... objects) {

    }


    @Override
    public void onPrepared(String url, Object... objects) {

    }


    @Override
    public void onComplete(String url, Object... objects) {
    }


    @Override
    public void onEnterSmallWidget(String url, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekVolume(String url, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekPosition(String url, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekLight(String url, Object... objects) {

    }

    @Override
    public void onPlayError(String url, Object... objects) {
        errorTime++;
        long delayTime = errorDelayRequestInterval;
        if (errorTime > 5) {
            if (mPlayViewHolder.mVideoView == null || mPlayViewHolder.mVideoView.getloading() == null) {
                return;
            }
            mPlayViewHolder.mVideoView.getloading().setVisibility(View.GONE);
            mPlayViewHolder.mVideoView.getLoad_ball().setVisibility(View.GONE);
            mPlayViewHolder.mVideoView.ivReTryConnect.setVisibility(View.VISIBLE);
            mPlayViewHolder.mVideoView.ivReTryConnect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    errorTime = 0;
                    mPlayViewHolder.mVideoView.ivReTryConnect.setVisibility(View.GONE);
                    ivCover.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onMovieUrlChange(1);
                        }
                    }, 0);
                }
            });
            return;
        }
        ivCover.postDelayed(new Runnable() {
            @Override
            public void run() {
                onMovieUrlChange(1);
            }
        }, delayTime);
    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {

    }

    @Override
    public void onQuitSmallWidget(String url, Object... objects) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.transparencyBar((AbsActivity) mContext);
        Transition transition = new ChangeBounds();
        transition.setDuration(250); // 设置动画持续时间
        getWindow().setSharedElementEnterTransition(transition);
        getWindow().setSharedElementExitTransition(transition);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mPlayViewHolder != null) {
            MovieProcessMap.put("MovieProcess_" + data.getId(), mPlayViewHolder.getProcess());
            SpUtil.getInstance().setIntValue("MovieProcess_" + data.getId(), mPlayViewHolder.getProcess());
            mPlayViewHolder.release();
        }
        ImgLoader.clearCacheWith(ivCover);
        mPlayViewHolder = null;
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPlayViewHolder.isStartPlaying()) {
            MovieProcessMap.put("MovieProcess_" + data.getId(), mPlayViewHolder.getProcess());
            SpUtil.getInstance().setIntValue("MovieProcess_" + data.getId(), mPlayViewHolder.getProcess());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mPlayViewHolder.isStartPlaying()) {
            mPlayViewHolder.getGSYVideoPlayer().getCurrentPlayer().onVideoPause();
        }
        if (stayTime != 0) {
            MobclickAgent.onEvent(mContext, "longvideo_watch_duration_click", new HashMap() {{
                put("duration", DateFormatUtil.formatVideoTime(System.currentTimeMillis() - stayTime));
            }});
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onRestart() {
        super.onRestart();
        errorTime = 0;
        ivCover.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPlayViewHolder != null && mPlayViewHolder.isStartPlaying()) {
                    mPlayViewHolder.getGSYVideoPlayer().getCurrentPlayer().onVideoResume();
                }
            }
        }, 1000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoFullScreen(VideoFullScreenEvent event) {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            if (event.isFullSreen()) {
                ru.oleg543.utils.Window.setFlags(getWindow(), WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                attrs.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                attrs.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
            }
            getWindow().setAttributes(attrs);
        }
    }


    @Override
    public void setStatusBar() {
        super.setStatusBar();
    }

    /**
     * Picks the seek-on-start position, checking the in-memory map first and then SpUtil. A map
     * entry of 0, as written after a purchase, is still applied, while a stored SpUtil value of 0
     * counts as no progress and leaves the seek unset.
     */
    public void resetProcess() {
        if (MovieProcessMap.containsKey("MovieProcess_" + data.getId())) {
            int process = (Integer) MovieProcessMap.get("MovieProcess_" + data.getId());
            mPlayViewHolder.setSeekOnStart(process);
        } else {
            int process1 = SpUtil.getInstance().getIntValue("MovieProcess_" + data.getId(), 0);
            if (process1 != 0) {
                mPlayViewHolder.setSeekOnStart(process1);
            }
        }
    }


    //错误请求次数
    int errorTime = 0;
    //错误请求延迟时间
    int errorDelayRequestInterval = 200;

    /**
     * Points the static BuyVIPDialog dismiss callback at this screen, then shows the full-screen
     * pay reminder with the VIP flag, the ticket and coin costs, and the id's hashCode. On
     * RESULT_OK with no intent, it just requests the details again; payMode 0 spends a ticket
     * through useTicketMovie, and any other mode buys with the balance through buyMovie.
     */
    private void onShowPayRemindDialog() {
        BuyVIPDialog.setOnDismissVIPCallback(new BuyVIPDialog.OnDismissVIPCallback() {
            @Override
            public void onDismissDialogVIP() {
                onMovieUrlChange(0);
            }
        });
        VideoPayRemindDialog.isFullScreen = true;
        VideoPayRemindDialog.show(this, data.getIsVip(), data.getTicketCost(),
                data.getCoinCost(), data.getId().hashCode(), "longvideo_pay_vip_click", new VideoPayRemindDialog.VideoPayRemindCallback() {
                    @Override
                    public void onVideoPayRemindCallBack(VideoPayRemindEvent event) {
                        // Results other than RESULT_OK do nothing.
                        if (Activity.RESULT_OK == event.getResultCode()) {
                            if (event.getIntent() == null) {
                                onMovieUrlChange(0);
                            } else {
                                HttpCallback callback = new HttpCallback() {
                                    @Override
                                    public void onSuccess(int code, String msg, String[] info) {
                                        // After a successful purchase, saved progress is set to 0
                                        // in both stores, so the unlocked movie starts from the
                                        // beginning; any message is shown whatever the code.
                                        if (code == 0) {
                                            MovieProcessMap.put("MovieProcess_" + data.getId(), 0);
                                            SpUtil.getInstance().setIntValue("MovieProcess_" + data.getId(), 0);
                                            onMovieUrlChange(0);
                                        }
                                        if (!TextUtils.isEmpty(msg)) {
                                            ToastUtils.show(msg);
                                        }
                                    }
                                };
                                // Both branches log pay_type, "观影券" for a viewing ticket and "余额"
                                // for balance, under a VIP event name when isVip is "1".
                                if (event.getIntent().getIntExtra("payMode", 0) == 0) {
                                    if ("1".equals(data.getIsVip())) {
                                        MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "longvideo_pay_vip_type_click", new HashMap() {{
                                            put("pay_type", "观影券");
                                        }});
                                    } else {
                                        MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "longvideo_pay_type_click", new HashMap() {{
                                            put("pay_type", "观影券");
                                        }});
                                    }
                                    HttpUtil.useTicketMovie(mContext, data.getId(), callback);
                                } else {
                                    if ("1".equals(data.getIsVip())) {
                                        MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "longvideo_pay_vip_type_click", new HashMap() {{
                                            put("pay_type", "余额");
                                        }});
                                    } else {
                                        MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "longvideo_pay_type_click", new HashMap() {{
                                            put("pay_type", "余额");
                                        }});
                                    }
                                    HttpUtil.buyMovie(data.getId(), callback);
                                }
                            }
                        }
                    }
                });
    }

}
