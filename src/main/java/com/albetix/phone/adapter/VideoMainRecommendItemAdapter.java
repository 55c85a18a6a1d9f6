/*
 * Binds one row of mixed recommendation items (short videos, skits, long videos, live rooms,
 * games, lotteries and ads) inside a parent list, choosing a layout per item type and sizing each
 * cell from the screen width and an optional column count. A single holder class finds every known
 * view id, and its bind step sends each item to the matching fill method, which sets texts, badges
 * and images and installs a click action. Clicks either post EventBus events to switch tabs or
 * open players, or start an activity directly. Before a shared-element transition, the clicked
 * cover view is stored in a static map keyed by parent row and position, and static markers in
 * ActivityUtils record where the transition began. Later, the activity exit callback and the skit
 * player's exit hook use those markers to find the same view again.
 */
package com.albetix.phone.adapter;

import android.app.SharedElementCallback;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.albetix.phone.R;
import com.albetix.phone.activity.AbsActivity;
import com.albetix.phone.activity.LongVideoActivity;
import com.albetix.phone.activity.MainActivity;
import com.albetix.phone.bean.LiveBean;
import com.albetix.phone.bean.MainLiveEvent;
import com.albetix.phone.bean.MainTabEvent;
import com.albetix.phone.bean.MainVideoEvent;
import com.albetix.phone.bean.VideoBean;
import com.albetix.phone.bean.VideoMainRecommendBean;
import com.albetix.phone.event.LotteryCloseEvent;
import com.albetix.phone.event.SkitPlayViewCreateEvent;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.utils.ActivityUtils;
import com.albetix.phone.utils.ClickUtil;
import com.albetix.phone.utils.CommonUtil;
import com.albetix.phone.utils.DateFormatUtil;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.ListUtils;
import com.albetix.phone.utils.StringUtil;
import com.albetix.phone.utils.WordUtil;
import com.albetix.phone.views.SkitPlayViewHolder;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Also serves as the skit player's exit listener, so a skit that was opened from this row can hand
 * its return transition back to the cover view that started it.
 */
public class VideoMainRecommendItemAdapter extends RecyclerView.Adapter<VideoMainRecommendItemAdapter.Vh> implements SkitPlayViewHolder.OnSkitPlayExitListener {
    /**
     * Backing list used for both counting and binding; clicks also read the whole list, either to
     * build the short-video playlist or to convert every item for the skit player.
     */
    private List<VideoMainRecommendBean> mDataList;
    private LayoutInflater mInflater;
    private Context context;
    private float density;
    /**
     * Index of this row in the enclosing list, used as the high part of the keys in the static
     * cover-view maps.
     */
    public int parentPositino;
    /**
     * Zero keeps each type's own default cell width; any other value splits the screen width into
     * that many equal cells.
     */
    public int column;
    /**
     * Shared by every adapter instance and keyed by parentPositino * 1000 + position (row 2,
     * position 5 gives 2005), so entries from different rows stay apart while positions are under
     * 1000. Soft references let the views be reclaimed under memory pressure.
     */
    public final static Map<Integer, SoftReference<View>> skitImageViews = new HashMap<>();
    public final static Map<Integer, SoftReference<View>> liveImageViews = new HashMap<>();
    public final static Map<Integer, SoftReference<View>> movieImageViews = new HashMap<>();
    RecyclerView recyclerView;
    private String TAG = VideoMainRecommendItemAdapter.class.getSimpleName();

    public VideoMainRecommendItemAdapter(Context context, List<VideoMainRecommendBean> mDataList, RecyclerView recyclerView, int parentPositino, int column) {
        // density is an instance field that starts at 0, so every new adapter reads the display
        // density here; live() later uses it to scale the living-icon padding.
        if (density == 0) {
            density = context.getResources().getDisplayMetrics().density;
        }
        this.parentPositino = parentPositino;
        this.column = column;
        this.mDataList = mDataList;
        this.context = context;
        this.recyclerView = recyclerView;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The same locale type drives both onCreateViewHolder and Vh.bind, so each holder is
        // always bound by the fill method that matches the layout it was inflated with.
        return mDataList.get(position).getLocaleType();
    }

    /**
     * Left empty on purpose, because binding happens in the payload overload below, which
     * RecyclerView calls in place of this one.
     */
    @Override
    public void onBindViewHolder(@NonNull Vh holder, int position) {
    }

    @Override
    public void onBindViewHolder(@NonNull Vh holder, int position, @NonNull List<Object> payloads) {
        VideoMainRecommendBean videoMainRecommendBean = mDataList.get(position);
        holder.bind(videoMainRecommendBean, position);
    }

    @Override
    public Vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Vh mainRecommendViewHolder = null;
        // Game and lottery share one layout and have their icon sized once here. The other types
        // set their cell size at bind time instead.
        switch (viewType) {
            //视频 推荐
            case VideoMainRecommendBean.TYPE_SHORT_VIDEO:
                mainRecommendViewHolder = new Vh(mInflater.inflate(R.layout.item_short_mainrecommend, parent, false));
                break;
            //游戏、彩票
            case VideoMainRecommendBean.TYPE_GAME:
            case VideoMainRecommendBean.TYPE_LOTTERY:
                mainRecommendViewHolder = new Vh(mInflater.inflate(R.layout.item_game, parent, false));
                // Default grid of five squares: on a 1080 px wide screen, (1080 - 10) / 5 gives
                // 214 px per side.
                int num = 5;
                Context context = parent.getContext();
                int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
                int paddingValue = 10;
                int w = (screenWidth - paddingValue) / num;
                // With columns set, 30 dp of outer margin and a 2 dp gap on both sides of every
                // cell are removed. If dp2px(30) is 90 and dp2px(2) is 6, three columns give (1080
                // - 90 - 6 * 4) / 3 = 322 px.
                if (column != 0) {
                    screenWidth = parent.getContext().getResources().getDisplayMetrics().widthPixels;
                    paddingValue = DpUtil.dp2px(30);
                    screenWidth -= paddingValue;
                    paddingValue = DpUtil.dp2px(2);
                    num = column;
                    w = (screenWidth - (paddingValue * (num + 1))) / num;
                }
                // The icon is forced square, so its height equals the width computed above.
                ViewGroup.LayoutParams layoutParams = mainRecommendViewHolder.gameImage.getLayoutParams();
                layoutParams.width = w;
                layoutParams.height = w;
                mainRecommendViewHolder.gameImage.setLayoutParams(layoutParams);
                break;
            case VideoMainRecommendBean.TYPE_LONG_VIDEO:
                //视频 长视频
                mainRecommendViewHolder = new Vh(mInflater.inflate(R.layout.layout_item_longvideolist_video_1, parent, false));
                break;
            case VideoMainRecommendBean.TYPE_LIVE:
                mainRecommendViewHolder = new Vh(mInflater.inflate(R.layout.item_live_recommend, parent, false));
                break;
            case VideoMainRecommendBean.TYPE_ADS:
                mainRecommendViewHolder = new Vh(mInflater.inflate(R.layout.item_ads, parent, false));
                break;
            case VideoMainRecommendBean.TYPE_SKIT:
                mainRecommendViewHolder = new Vh(mInflater.inflate(R.layout.item_skit_mainrecommend, parent, false));
        }


        return mainRecommendViewHolder;
    }

    /**
     * One holder class serves all layouts. findViewById leaves a field null when the inflated
     * layout has no such id, so each fill method touches only the views of its own layout, and the
     * shared helpers null-check the views that differ between layouts.
     */
    public class Vh extends RecyclerView.ViewHolder {
        //直播 ======================
        private TextView mName;
        private TextView mTitle;
        private TextView mType;
        private TextView mOnline;
        private TextView mLotteryName;

        private ImageView mRedPacket;
        private View loRegion;
        private ImageView ivRegion;
        private TextView tvRegion;
        private View ivLivingbg;

        //短视频 ====================
        TextView tvTitle, tvName, tvTime;
        QMUIRadiusImageView2 cover;
        ImageView ivWatchOrLove;
        TextView tvVip;//会员标签
        TextView tvPay;//付费标签
        TextView tvFlagNeedPay;//付费标签
        ImageView ivFlagVIP;

        //视频通用 =======================
        GifImageView adsGif;
        GifImageView ivLiving;
        TextView tvViews, tvTag;
        RelativeLayout loHotFlag;
        ImageView ivCover;
        TextView tvLive;

        //游戏 彩票===========================
        ImageView gameImage;
        TextView game_name, watch_num;
        /**
         * The handler runs on the thread that built the holder, which is the UI thread during
         * onCreateViewHolder, so the shake animation runs there too.
         */
        final Handler mHandler = new Handler();
        // 每 2 秒让红包图标抖动一次
        Runnable shakeTask = new Runnable() {

            @Override
            public void run() {
                CommonUtil.startShakeByPropertyAnim(mRedPacket, 1, 1, 16, 2000);
                // The task re-posts itself every 2000 ms, so each holder keeps its own shake loop
                // running from 200 ms after its view is attached until it is detached.
                mHandler.postDelayed(this, 2000);

            }

        };

        public Vh(@NonNull View itemView) {
            super(itemView);
            //通用
            adsGif = itemView.findViewById(R.id.adsGif);
            ivLiving = (GifImageView) itemView.findViewById(R.id.ivLiving);
            tvViews = itemView.findViewById(R.id.tvViews);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvTag = itemView.findViewById(R.id.tvTag);
            loHotFlag = itemView.findViewById(R.id.loHotFlag);
            ivCover = itemView.findViewById(R.id.ivCover);
            tvLive = itemView.findViewById(R.id.tvLive);
            //短视频 ======
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvWatchOrLove = itemView.findViewById(R.id.tvWatchOrLove);
            tvWatchTime = itemView.findViewById(R.id.tvWatchTime);
            cover = itemView.findViewById(R.id.cover);
            ivWatchOrLove = itemView.findViewById(R.id.ivWatchOrLove);
            //游戏 彩票
            gameImage = (ImageView) itemView.findViewById(R.id.gameImage);
            game_name = (TextView) itemView.findViewById(R.id.game_name);
            tvName = itemView.findViewById(R.id.tvName);
            tvVip = itemView.findViewById(R.id.tvVip);
            tvPay = itemView.findViewById(R.id.tvPay);
            tvFlagNeedPay = itemView.findViewById(R.id.tvFlagNeedPay);
            ivFlagVIP = itemView.findViewById(R.id.ivFlagVIP);
            progressbar = itemView.findViewById(R.id.progressbar);

            watch_num = (TextView) itemView.findViewById(R.id.watch_num);
            //直播通用定义
            mName = itemView.findViewById(R.id.name);
            mTitle = itemView.findViewById(R.id.title);
            mType = itemView.findViewById(R.id.type);
            mOnline = itemView.findViewById(R.id.online);
            mLotteryName = itemView.findViewById(R.id.lotteryName);
            mRedPacket = itemView.findViewById(R.id.redpack);
            loRegion = itemView.findViewById(R.id.loRegion);
            ivRegion = itemView.findViewById(R.id.ivRegion);
            tvRegion = itemView.findViewById(R.id.tvRegion);
            ivLivingbg = itemView.findViewById(R.id.ivLivingbg);
            //开始抖动
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // Any pending task is removed first, so attaching the view again never leaves
                    // two loops running on the same holder.
                    mHandler.removeCallbacks(shakeTask);
                    if (mRedPacket != null) {
                        mHandler.postDelayed(shakeTask, 200);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    mHandler.removeCallbacks(shakeTask);
                }
            });
        }

        /**
         * 广告点击事件
         *
         * @param data
         * @param position
         */
        private void banner(VideoMainRecommendBean data, int position) {
            // Ads only get a click action: the item's url and show type are passed to the carousel
            // click handler together with the adapter's context.
            itemView.setOnClickListener(v -> {
                ClickUtil.clickCarouselAction(data.getUrl(), data.getShow_type(), context);

            });
        }

        /**
         * The switch reads the item's own type, which is the same value getItemViewType returned,
         * so the layout's views match the fill method. Unknown types leave the holder untouched.
         */
        private void bind(VideoMainRecommendBean data, int position) {
            switch (data.getLocaleType()) {
                case VideoMainRecommendBean.TYPE_SHORT_VIDEO://短视频
                    shortVideo(data, position);
                    break;
                case VideoMainRecommendBean.TYPE_GAME://游戏
                    game(data, position);
                    break;
                case VideoMainRecommendBean.TYPE_LONG_VIDEO://长视频
                    longVideo(data, position);
                    break;
                case VideoMainRecommendBean.TYPE_LOTTERY://彩票
                    lottery(data, position);
                    break;
                case VideoMainRecommendBean.TYPE_LIVE://直播
                    live(data, position);
                    break;
                case VideoMainRecommendBean.TYPE_ADS://广告
                    banner(data, position);
                    break;
                case VideoMainRecommendBean.TYPE_SKIT://短剧
                    skitVideo(data, position);
                    break;
                default:
                    break;
            }
        }

        //进入短视频详情页面
        private void forwardShortVideoItemActivity(VideoBean bean, ImageView imageView, int position) {
            // Every item in the row goes through a JSON round trip into a VideoBean, and the
            // result becomes the playlist handed to the skit player.
            ArrayList<VideoBean> videoList = new ArrayList<>();
            for (int i = 0; i < mDataList.size(); i++) {
                videoList.add(JSON.parseObject(JSON.toJSONString(mDataList.get(i)), VideoBean.class));
            }
            Pair<View, String> pair = Pair.create(imageView, "imgTransition");
            // These static markers are read later by setExitSharedElementCallback and
            // onSkitPlayExit. The suffix "skit" selects skitImageViews, and the position together
            // with parentPositino rebuilds the map key.
            ActivityUtils.TransitionFromName = TAG + "skit";
            ActivityUtils.TransitionFromPositionSkitVideo = position;
            setExitSharedElementCallback();
            // The lottery-close event goes out first, and the player is created 500 ms later on
            // the cover view's queue.
            EventBus.getDefault().post(new LotteryCloseEvent());
            imageView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The listener is set just before the create event is posted, so when the skit
                    // player exits it calls back into this adapter to find the cover view again.
                    SkitPlayViewHolder.onSkitPlayExitListener = VideoMainRecommendItemAdapter.this;
                    EventBus.getDefault().post(new SkitPlayViewCreateEvent(bean, "0", videoList, 1, "", false, null, new Pair[]{pair}));
                }
            }, 500);
        }

        TextView tvWatchTime;
        ProgressBar progressbar;

        /**
         * 游戏
         *
         * @param data
         * @param position
         */
        private void game(VideoMainRecommendBean data, int position) {

            ImgLoader.display(data.getIcon(), gameImage, R.mipmap.game_center_small_placeholder);
            // watch_num is null-checked because the view may be missing from the inflated layout.
            // The online count is formatted and followed by a localized suffix.
            if (watch_num != null) {
                String text = StringUtil.formatLikeNumber(data.getPeople_count()) + WordUtil.getString(R.string.Lottery_online_user);
                watch_num.setText(text);
            }
            // The game is opened from the item's plat and kindID; no transition markers are set
            // for this path.
            itemView.setOnClickListener(v -> {
                ActivityUtils.enterGameWithPlatAndKindId(context, data.getPlat(), data.getKindID());
            });

        }

        /**
         * 彩票
         *
         * @param data
         * @param position
         */
        private void lottery(VideoMainRecommendBean data, int position) {

            // Lottery items fill the same views and open through the same platform and kind entry
            // point as games.
            ImgLoader.display(data.getIcon(), gameImage, R.mipmap.game_center_small_placeholder);
            if (watch_num != null) {
                String text = StringUtil.formatLikeNumber(data.getPeople_count()) + WordUtil.getString(R.string.Lottery_online_user);
                watch_num.setText(text);
            }
            itemView.setOnClickListener(v -> {
                ActivityUtils.enterGameWithPlatAndKindId(context, data.getPlat(), data.getKindID());
            });

        }


        /**
         * 短视频
         *
         * @param data
         * @param position
         */
        private void shortVideo(VideoMainRecommendBean data, int position) {
            // showStatus runs first so the VIP and paid badges are reset for this item before the
            // rest of the recycled holder is filled.
            showStatus(data);
            tvTitle.setText(data.getTitle());
            tvName.setText(data.getUser_nicename());
            tvTime.setText(DateFormatUtil.formatVideoTime(Long.valueOf(data.getVideo_duration())));
            // By default a cell is a quarter of the screen width (2 / 8), so 1080 px gives 270 px.
            // With columns set, the same margin rule as the game grid applies.
            int w = this.itemView.getContext().getResources().getDisplayMetrics().widthPixels * 2 / 8;
            if (column != 0) {
                w = this.itemView.getContext().getResources().getDisplayMetrics().widthPixels;
                w -= DpUtil.dp2px(30);
                w -= DpUtil.dp2px(2) * (column + 1);
                w = w / column;
            }
            // Height follows the width by a fixed ratio: a 322 px wide cell becomes (int) 408.17 =
            // 408 px tall.
            int h = (int) (w * 1.267605633802817);
            this.itemView.getLayoutParams().width = w;
            this.itemView.getLayoutParams().height = h;
            // The recycled cover is reset to the placeholder before the new image load is
            // requested.
            cover.setImageResource(R.mipmap.image_placehold);
            ImgLoader.displayMediaImg(data.getCover_path(), cover);
            ivWatchOrLove.setImageResource(data.isIs_like() ? R.mipmap.ic_love_on : R.mipmap.ic_love_off);

            //视频点击进入
            itemView.setOnClickListener(v -> {
                // Only short-video items from this row are gathered into the playlist. The video
                // event is posted before the tab switch so the short-video page has the new list
                // before it is shown.
                ArrayList<VideoMainRecommendBean> array = new ArrayList<VideoMainRecommendBean>();
                for (VideoMainRecommendBean mData : mDataList) {
                    if (mData.getLocaleType() == VideoMainRecommendBean.TYPE_SHORT_VIDEO) {//短视频
                        array.add(mData);
                    }
                }
                MainVideoEvent mainVideoEvent = new MainVideoEvent(data, array);
                EventBus.getDefault().post(mainVideoEvent);//刷新进入视频类页面
                MainTabEvent mainTabEvent = new MainTabEvent(MainActivity.TABID_SHORTVIDEO);
                mainTabEvent.setAutoPlay(false);
                EventBus.getDefault().post(mainTabEvent);//跳转到短视频页面，不自动播放
            });
        }

        TextView tvWatchOrLove;

        /**
         * 短剧
         *
         * @param data
         * @param position
         */
        private void skitVideo(VideoMainRecommendBean data, int position) {
            showStatus(data);
            tvTitle.setText(data.getName());
            tvName.setText(WordUtil.getString(R.string.video_total_series, data.getTotal_episodes()));
            ivWatchOrLove.setImageResource(data.isIs_like() ? R.mipmap.ic_collect_check : R.mipmap.ic_collect_nor);

            // p_progress is read as "episode|watched|total". For "3|45|90", progress = 45 * 100 /
            // 90 = 50.0, shown as the episode text for "3" followed by "50.0%".
            double progress = 0;
            String[] strings = data.getP_progress().split("\\|");
            if (strings.length >= 3) {
                // A total of 0 or a watched value of 0 or less keeps progress at 0, which avoids
                // dividing by zero and falls back to the not-watched label. Parts that are not
                // numbers make parseInt throw NumberFormatException.
                if (!(Integer.parseInt(strings[2]) == 0 || Integer.parseInt(strings[1]) <= 0)) {
                    progress = Double.parseDouble(strings[1]) * 100 / Double.parseDouble(strings[2]);
                }
            }

            // The not-watched text is also used when the string has fewer than three parts.
            String watch_str = WordUtil.getString(R.string.not_Watched);
            if (progress != 0) {
                DecimalFormat df = new DecimalFormat("0.0");
                watch_str = WordUtil.getString(R.string.video_episode, strings[0]) + " " + df.format(progress) + "%";
            }
            // tvWatchOrLove is checked because not every layout carrying the other short-video
            // views has this one.
            if (tvWatchOrLove != null) {
                tvWatchOrLove.setText(watch_str);
            }

            // Skit cells use the same width and height rule as short videos, so both types line up
            // in one row.
            int w = itemView.getContext().getResources().getDisplayMetrics().widthPixels * 2 / 8;
            if (column != 0) {
                w = itemView.getContext().getResources().getDisplayMetrics().widthPixels;
                w -= DpUtil.dp2px(30);
                w -= DpUtil.dp2px(2) * (1 + column);
                w = w / column;
            }
            int h = (int) (w * 1.267605633802817);
            itemView.getLayoutParams().width = w;
            itemView.getLayoutParams().height = h;
            cover.setImageResource(R.mipmap.image_placehold);
            ImgLoader.displayMediaImg(data.getCover(), cover);

            // The cover is stored under the same key that forwardShortVideoItemActivity's markers
            // rebuild, so the exit transition can find it. Rebinding a position replaces its
            // entry.
            skitImageViews.put(parentPositino * 1000 + position, new SoftReference<>(cover));
            //视频点击进入
            itemView.setOnClickListener(v -> {
                // The JSON round trip copies fields whose names match, and the setters below then
                // overwrite them explicitly. Some are mapped across names: user_name and
                // user_nicename both come from user_nicename, and user_avatar comes from
                // avatar_thumb.
                VideoBean shortVideo = JSON.parseObject(JSON.toJSONString(data), VideoBean.class);
                shortVideo.setId(data.getId());
                shortVideo.setTitle(data.getTitle());
                shortVideo.setName(data.getName());
                shortVideo.setCurrent_episodes(data.getCurrent_episodes());
                shortVideo.setDescription(data.getDescription());
                shortVideo.setLikes_count(data.getLikes_count());
                shortVideo.setComments_count(data.getComments_count());
                shortVideo.setIs_vip(data.getIs_vip());
                shortVideo.setTicket_cost(data.getTicket_cost());
                shortVideo.setCoin_cost(data.getCoin_cost());
                shortVideo.setBrowse_count(data.getBrowse_count());
                shortVideo.setStatus(data.getStatus());
                shortVideo.setCreated_at(data.getCreated_at());
                shortVideo.setUpdated_at(data.getUpdated_at());
                shortVideo.setUser_name(data.getUser_nicename());
                shortVideo.setUser_nicename(data.getUser_nicename());
                shortVideo.setUser_avatar(data.getAvatar_thumb());
                shortVideo.setCover_path(data.getCover_path());
                shortVideo.setScreen_orientation(data.getScreen_orientation());
                shortVideo.setVideo_duration(data.getVideo_duration());
                shortVideo.setFilesize(data.getFilesize());
                shortVideo.setMeta(data.getMeta());
                shortVideo.setTopics(data.getTopics());
                shortVideo.setIs_encrypted(data.getIs_encrypted());
                shortVideo.setCan_play(data.isCan_play());
                shortVideo.setIs_like(data.isIs_like());
                shortVideo.setIs_follow(data.isIs_follow());
                shortVideo.setTitle(data.getTitle());
                shortVideo.setCover(data.getCover());
                // The cover view is passed along so it becomes the shared element of the
                // transition into the player.
                forwardShortVideoItemActivity(shortVideo, cover, position);
            });
        }

        private void showStatus(VideoMainRecommendBean data) {
            // VIP is shown only when is_vip is the string "1". tvVip is preferred, and ivFlagVIP
            // is used only when the layout has no tvVip.
            if (data.getIs_vip() != null && data.getIs_vip().equals("1")) {//是VIP视频
                if (tvVip != null) {
                    tvVip.setVisibility(View.VISIBLE);
                } else if (ivFlagVIP != null) {
                    ivFlagVIP.setVisibility(View.VISIBLE);
                }
            } else {
                if (tvVip != null) {
                    tvVip.setVisibility(View.GONE);
                } else if (ivFlagVIP != null) {
                    ivFlagVIP.setVisibility(View.GONE);
                }

            }
            // An item counts as paid when coin_cost is present and not "0". As with the VIP badge,
            // tvPay takes precedence over tvFlagNeedPay.
            if (data.getCoin_cost() != null && !((data.getCoin_cost() == null || data.getCoin_cost().equals("0")))) {//付费
                if (tvPay != null) {
                    tvPay.setVisibility(View.VISIBLE);
                } else if (tvFlagNeedPay != null) {
                    tvFlagNeedPay.setVisibility(View.VISIBLE);
                }

                // On paid items, can_play chooses the label: purchased when the item can be
                // played, otherwise the price label.
                if (data.isCan_play()) {//付费过
                    if (tvPay != null) {
                        tvPay.setText(R.string.video_purchased);
                    } else if (tvFlagNeedPay != null) {
                        tvFlagNeedPay.setText(R.string.video_purchased);
                    }

                } else {
                    if (tvPay != null) {
                        tvPay.setText(R.string.video_paid);
                    } else if (tvFlagNeedPay != null) {
                        tvFlagNeedPay.setText(R.string.video_paid);
                    }

                }
            } else {
                if (tvPay != null) {
                    tvPay.setVisibility(View.GONE);
                } else if (tvFlagNeedPay != null) {
                    tvFlagNeedPay.setVisibility(View.GONE);
                }

            }
        }

        /**
         * 长视频
         *
         * @param data
         * @param position
         */
        private void longVideo(VideoMainRecommendBean data, int position) {
            showStatus(data);
            // By default a long-video cell is half the screen minus 40 dp. If dp2px(40) is 120 on
            // a 1080 px screen, that gives 540 - 120 = 420 px. With columns set, the shared column
            // rule applies.
            int w = itemView.getContext().getResources().getDisplayMetrics().widthPixels / 2 - DpUtil.dp2px(40);
            if (column != 0) {
                w = itemView.getContext().getResources().getDisplayMetrics().widthPixels;
                w -= DpUtil.dp2px(30);
                w -= DpUtil.dp2px(2) * (column + 1);
                w = w / column;
            }
            // The wide ratio gives a landscape cell: 420 px wide becomes (int) 301.48 = 301 px
            // tall.
            int h = (int) (w * 0.7178217821782178);
            itemView.getLayoutParams().width = w;
            itemView.getLayoutParams().height = h;

            tvTitle.setText(data.getTitle());
            tvViews.setText(StringUtil.formatLikeNumber(data.getBrowse_count()));
            tvTime.setText(DateFormatUtil.formatVideoTime(Long.valueOf(data.getVideo_duration())));
            ImgLoader.displayMediaImg(data.getCover_path(), ivCover);
            // The cover is registered under the "movie" key so the long-video transition can find
            // it on return.
            movieImageViews.put(parentPositino * 1000 + position, new SoftReference<>(ivCover));
            itemView.setOnClickListener(v -> {
                // The lottery-close event goes out first. The transition markers, exit callback
                // and activity start all run 500 ms later, inside the delayed task.
                EventBus.getDefault().post(new LotteryCloseEvent());
                itemView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The pair uses the same "imgTransition" name that onMapSharedElements
                        // fills, so enter and exit refer to the same element.
                        Pair<View, String> pair = Pair.create(ivCover, "imgTransition");
                        ActivityUtils.TransitionFromName = TAG + "movie";
                        ActivityUtils.TransitionFromPositionLongVideo = position;
                        setExitSharedElementCallback();
                        LongVideoActivity.start(context, data.getId(), pair);
                    }
                }, 500);
            });
        }

        /**
         * 直播
         *
         * @param data
         * @param position
         */
        private void live(VideoMainRecommendBean data, int position) {
            // The item is converted to a LiveBean, and most fields are read from that bean. The
            // thumb and uid are still read from the original item.
            LiveBean bean = ListUtils.toLiveBean(data);
            // An empty region or the literal text "null" hides the region label.
            if (TextUtils.isEmpty(bean.getLive_region()) || bean.getLive_region().equals("null")) {//直播地区
                tvRegion.setText("");
                tvRegion.setVisibility(View.GONE);
            } else {
                tvRegion.setText(bean.getLive_region());
                tvRegion.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(bean.getLive_region_icon())) {//直播地区
                ivRegion.setVisibility(View.VISIBLE);
                ImgLoader.display(bean.getLive_region_icon(), ivRegion, R.mipmap.ic_default_gametype_nor);
            } else {
                ivRegion.setVisibility(View.GONE);
            }

            // The region container is hidden only when both the label text and the icon url are
            // empty.
            if (TextUtils.isEmpty(bean.getLive_region_icon()) && TextUtils.isEmpty(bean.getLive_region())) {
                loRegion.setVisibility(View.GONE);
            } else {
                loRegion.setVisibility(View.VISIBLE);
            }

            // The animated living badge is hidden when isvideo equals "1". When it is shown, its
            // gif is chosen from the vibrator support flag.
            if (bean.getIsvideo() != null && (bean.getIsvideo() == null || bean.getIsvideo().equals("1"))) {
                ivLivingbg.setVisibility(View.GONE);
            } else {
                ivLivingbg.setVisibility(View.VISIBLE);
                GifDrawable gifFromResource = null;
                try {
                    // The vibrator gif fills the view with no padding. The other gif gets 5 dp of
                    // padding on every side, for example 15 px at density 3.
                    if (bean.getSupportVibrator()) {//手动控制震动播放
                        gifFromResource = new GifDrawable(context.getResources(), R.mipmap.live_vibrator);
                        ivLiving.setPadding(0, 0, 0, 0);
                    } else {//控制器播放
                        gifFromResource = new GifDrawable(context.getResources(), R.mipmap.living_animation);
                        int padding = (int) (5 * density);
                        ivLiving.setPadding(padding, padding, padding, padding);
                    }
                    // A loop count of 0 makes the gif repeat without end.
                    gifFromResource.setLoopCount(0);
                    ivLiving.setImageDrawable(gifFromResource);
                } catch (IOException e) {
                }
            }

            mName.setText(bean.getUserNiceName());
            // An empty title falls back to the host's nickname, so the title line is never left
            // blank.
            if (TextUtils.isEmpty(bean.getTitle())) {
                mTitle.setText(bean.getUserNiceName());
            } else {
                mTitle.setText(bean.getTitle());
            }
            mOnline.setText(StringUtil.formatLikeNumber(bean.getNums()));
            // Showing the red packet also lets the shake loop animate it, since that loop only
            // needs the view to exist in the layout.
            if (bean.isHave_red_envelope()) {
                mRedPacket.setVisibility(View.VISIBLE);
            } else {
                if (mRedPacket.getVisibility() == View.VISIBLE) {
                    mRedPacket.setVisibility(View.GONE);
                }
            }
            //直播类型：0普通直播 1密码房 2收费房 3计时房
            if (bean.getType() == 0) {
                if (mType.getVisibility() == View.VISIBLE) {
                    mType.setVisibility(View.GONE);
                }
            } else {
                if (mType.getVisibility() != View.VISIBLE) {
                    mType.setVisibility(View.VISIBLE);
                }
                // Each paid room type gets its own label and background colour. Type 0 hides the
                // label entirely.
                if (bean.getType() == 3) {//计时
                    mType.setText(WordUtil.getString(R.string.publictool_live_room_time_type));
                    mType.setBackgroundColor(Color.parseColor("#2979FF"));
                } else if (bean.getType() == 2) {//收费
                    mType.setText(WordUtil.getString(R.string.publictool_live_room_pay_type));
                    mType.setBackgroundColor(Color.parseColor("#FF9100"));
                } else if (bean.getType() == 1) {//密码
                    mType.setText(WordUtil.getString(R.string.publictool_live_room_pwdt_ype));
                    mType.setBackgroundColor(Color.parseColor("#FF1744"));
                }
            }
            // A null or empty lottery name clears and hides the label, so a recycled holder does
            // not show the previous room's lottery.
            if (bean.getLottery_name() == null || bean.getLottery_name().equals("")) {
                mLotteryName.setText("");
                mLotteryName.setVisibility(View.GONE);
            } else {
                mLotteryName.setVisibility(View.VISIBLE);
                mLotteryName.setText(bean.getLottery_name());
            }
            // By default three cells share the width after four 2 dp gaps. If dp2px(2) is 6, (1080
            // - 24) / 3 gives 352 px.
            int w = (itemView.getContext().getResources().getDisplayMetrics().widthPixels - DpUtil.dp2px(2) * 4) / 3;
            if (column != 0) {
                w = itemView.getContext().getResources().getDisplayMetrics().widthPixels;
                w -= DpUtil.dp2px(30);
                w -= DpUtil.dp2px(2) * (column + 1);
                w = w / column;
            }
            // Multiplying by the float ratio and truncating turns 352 px into 385 px of height.
            int h = (int) (w * 1.0953346F);
            itemView.getLayoutParams().width = w;
            itemView.getLayoutParams().height = h;
            ImgLoader.displayMediaImg(data.getThumb(), cover);

            // The thumb is loaded into the field named cover, and that view is the one registered
            // under the "live" key.
            liveImageViews.put(parentPositino * 1000 + position, new SoftReference<>(cover));
            itemView.setOnClickListener(v -> {
                // Unlike the skit and long-video paths, the markers are set and the event is
                // posted right away, with no lottery-close event and no delay.
                ActivityUtils.TransitionFromName = TAG + "live";
                ActivityUtils.TransitionFromPositionLiveVideo = position;
                setExitSharedElementCallback();
                MainLiveEvent mainLiveEvent = new MainLiveEvent("liveHome", data.getUid());
                EventBus.getDefault().post(mainLiveEvent);//跳转到直播页面
            });
        }

    }

    /**
     * The callback reads the static ActivityUtils markers only when the shared elements are
     * mapped, not at registration, so it resolves whichever item was marked last.
     */
    public void setExitSharedElementCallback() {
        ((AbsActivity) context).setExitSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                // TAG is the class's simple name and contains none of the suffixes, so only
                // markers written by this class pass this check, and the suffix alone picks the
                // map.
                if (!ActivityUtils.TransitionFromName.startsWith(TAG)) {
                    return;
                }
                // The suffixes are checked in the order live, skit, movie, and the matching
                // position marker is combined with this adapter's parentPositino to rebuild the
                // key.
                SoftReference<View> imageViewRef =
                        ActivityUtils.TransitionFromName.contains("live") && liveImageViews != null ? liveImageViews.get(parentPositino * 1000 + ActivityUtils.TransitionFromPositionLiveVideo)
                                : ((ActivityUtils.TransitionFromName.contains("skit") && skitImageViews != null) ?
                                skitImageViews.get(parentPositino * 1000 + ActivityUtils.TransitionFromPositionSkitVideo) :
                                (ActivityUtils.TransitionFromName.contains("movie") && movieImageViews != null ?
                                        movieImageViews.get(parentPositino * 1000 + ActivityUtils.TransitionFromPositionLongVideo) : null));

                // With no entry, or with a view the soft reference has already released,
                // sharedElements is left as the framework passed it.
                if (imageViewRef == null) {
                    return;
                }
                View imageView = imageViewRef.get();
                if (imageView != null) {
                    sharedElements.put("imgTransition", imageView);
                }
            }
        });
    }

    @Override
    public void onSkitPlayExit() {
        // This is called by the skit player on exit. It resolves the view the same way the
        // shared-element callback does and hands it to the shared skit holder.
        if (!ActivityUtils.TransitionFromName.startsWith(TAG)) {
            return;
        }
        SoftReference<View> imageViewRef =
                ActivityUtils.TransitionFromName.contains("live") && liveImageViews != null ? liveImageViews.get(parentPositino * 1000 + ActivityUtils.TransitionFromPositionLiveVideo)
                        : (ActivityUtils.TransitionFromName.contains("skit") && skitImageViews != null ?
                        skitImageViews.get(parentPositino * 1000 + ActivityUtils.TransitionFromPositionSkitVideo) :
                        (ActivityUtils.TransitionFromName.contains("movie") && movieImageViews != null ?
                                movieImageViews.get(parentPositino * 1000 + ActivityUtils.TransitionFromPositionLongVideo) : null));
        // When no entry matches, onExit still runs, but with null, so the player can close without
        // a target view.
        if (imageViewRef == null) {
            if (MainActivity.skitPlayViewHolder != null) {
                MainActivity.skitPlayViewHolder.onExit(null);
            }
            return;
        }
        // A released soft reference also yields null here, which onExit receives just as in the
        // no-entry case.
        View imageView = imageViewRef.get();
        if (MainActivity.skitPlayViewHolder != null) {
            MainActivity.skitPlayViewHolder.onExit(imageView);
        }
    }
}
