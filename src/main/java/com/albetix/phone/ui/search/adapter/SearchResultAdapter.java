/*
 * Binds search results of five kinds (short videos, movies, skits, anchors and live rooms) into
 * one RecyclerView list, choosing a layout and holder by the item type, which is the ordinal of a
 * SearchType constant. onCreateDefViewHolder builds the holder subclass for a type, and convert
 * casts that holder back and calls its setData, so both methods must map each ordinal the same
 * way. The short video, movie, skit and live holders record their cover view in the caller's
 * imageViews map under a type prefix plus an id, uid or position. The short video and skit holders
 * size their cover from its metadata through juestedViewHolder before loading the image.
 */
package com.albetix.phone.ui.search.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.hhtrace.statisticslib.utils.ScreenUtil;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.bean.LevelBean;
import com.albetix.phone.bean.SearchLiveBean;
import com.albetix.phone.bean.SearchLongVideoBean;
import com.albetix.phone.bean.SearchShortVideoBean;
import com.albetix.phone.bean.SearchSkitBean;
import com.albetix.phone.bean.SearchUserBean;
import com.albetix.phone.bean.VideoBean;
import com.albetix.phone.bean.VideoMetaData;
import com.albetix.phone.databinding.ItemSearchHosterBinding;
import com.albetix.phone.databinding.ItemSearchLongVideoBinding;
import com.albetix.phone.databinding.ItemSearchShortVideoBinding;
import com.albetix.phone.databinding.ItemSearchSkitBinding;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.ui.search.SearchType;
import com.albetix.phone.utils.DateFormatUtil;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.IconUtil;
import com.albetix.phone.utils.ListUtils;
import com.albetix.phone.utils.StringUtil;
import com.albetix.phone.utils.WordUtil;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Each item must return a SearchType ordinal from getItemType() and must be the bean class that
 * convert casts to for that ordinal, or convert throws ClassCastException.
 */
public class SearchResultAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Screen density, read once by the first LiveViewHolder built; zero means it has not been read
     * yet.
     */
    private float density;

    private List<MultiItemEntity> alldatas = new ArrayList<>();

    /**
     * Shared with the caller. Holders put soft references to cover views under keys such as
     * "ShortVideo" + id, so code holding the map can reach a bound cover without keeping the view
     * alive. A later bind with the same key replaces the entry, and a recycled view can stay
     * reachable under several keys.
     */
    Map<String, SoftReference<View>> imageViews;

    private SearchType currentSearchType = SearchType.ALL;
    private ActionListener mActionListener;


    public SearchResultAdapter(List<MultiItemEntity> data, Map<String, SoftReference<View>> imageViews) {
        super(data);
        this.imageViews = new HashMap<>();
        // The caller's map is kept as given, so entries the holders add are visible to the caller.
        this.imageViews = imageViews;

        // For these five types, onCreateDefViewHolder inflates its own layout and returns before
        // reaching super.
        addItemType(SearchType.SHORT_VIDEO.ordinal(), R.layout.item_search_short_video);
        addItemType(SearchType.MOVIE.ordinal(), R.layout.item_search_long_video);
        addItemType(SearchType.SKIT.ordinal(), R.layout.item_search_skit);
        addItemType(SearchType.LIVE.ordinal(), R.layout.item_live_1);
        addItemType(SearchType.ANCHOR.ordinal(), R.layout.item_search_hoster);
        // Types with no registered layout, such as SearchType.ALL, get this layout and a holder
        // from super, and convert has no branch for them, so they stay unbound.
        setDefaultViewTypeLayout(R.layout.item_search_short_video);
    }

    public void setActionListener(ActionListener actionListener) {
        this.mActionListener = actionListener;
    }

    @Override
    public void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Dispatches on the same ordinals as onCreateDefViewHolder. Each cast holds only when the
        // holder was created there for this item's type.
        if (item.getItemType() == SearchType.SHORT_VIDEO.ordinal()) {
            ShorVideoViewHolder holder = (ShorVideoViewHolder) helper;
            holder.setData((SearchShortVideoBean) item);
        } else if (item.getItemType() == SearchType.MOVIE.ordinal()) {
            MovieViewHolder holder = (MovieViewHolder) helper;
            holder.setData((SearchLongVideoBean) item);
        } else if (item.getItemType() == SearchType.SKIT.ordinal()) {
            SkitViewHolder holder = (SkitViewHolder) helper;
            holder.setData((SearchSkitBean) item);
        } else if (item.getItemType() == SearchType.ANCHOR.ordinal()) {
            AnchorViewHolder holder = (AnchorViewHolder) helper;
            holder.setData((SearchUserBean) item);
        } else if (item.getItemType() == SearchType.LIVE.ordinal()) {
            LiveViewHolder holder = (LiveViewHolder) helper;
            holder.setData((SearchLiveBean) item);
        }


    }

    @Override
    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();

        // Each branch inflates with attach set to false because RecyclerView adds the item view
        // itself.
        if (viewType == SearchType.SHORT_VIDEO.ordinal()) {
            return new ShorVideoViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.item_search_short_video, parent, false));
        } else if (viewType == SearchType.MOVIE.ordinal()) {
            return new MovieViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.item_search_long_video, parent, false));
        } else if (viewType == SearchType.SKIT.ordinal()) {
            return new SkitViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.item_search_skit, parent, false));
        } else if (viewType == SearchType.ANCHOR.ordinal()) {
            return new AnchorViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.item_search_hoster, parent, false));
        } else if (viewType == SearchType.LIVE.ordinal()) {
            return new LiveViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.item_search_live, parent, false));
        }
        // Any other view type goes to the base adapter, which inflates the registered or default
        // layout.
        return super.onCreateDefViewHolder(parent, viewType);
    }

    /**
     * Binds a SearchShortVideoBean: VIP and pay tags, author, title, like count, and a cover whose
     * aspect ratio follows the cover metadata.
     */
    public class ShorVideoViewHolder extends BaseViewHolder {

        private final ItemSearchShortVideoBinding binding;

        public ShorVideoViewHolder(View itemView) {
            super(itemView);
            binding = ItemSearchShortVideoBinding.bind(itemView);
        }

        public void setData(SearchShortVideoBean shortVideo) {
            String isVip = shortVideo.isVip;
            // Only the string "1" marks VIP; null or any other value hides the tag.
            if (isVip != null && isVip.equals("1")) {
                binding.tvVip.setVisibility(View.VISIBLE);
            } else {
                binding.tvVip.setVisibility(View.GONE);
            }
            String coinCost = shortVideo.coinCost;
            // A null or "0" coin cost means free, so the pay tag is hidden; otherwise canPlay
            // picks the purchased or paid text. The movie and skit holders apply the same rule.
            if (coinCost == null || coinCost.equals("0")) {
                binding.tvPay.setVisibility(View.GONE);
            } else {
                binding.tvPay.setVisibility(View.VISIBLE);
                if (shortVideo.canPlay) {
                    binding.tvPay.setText(R.string.video_purchased);
                } else {
                    binding.tvPay.setText(R.string.video_paid);
                }
            }


            // Author, title, like count, like state and cover path are read through the VideoBean
            // that ListUtils converts from the search bean.
            final VideoBean bean = ListUtils.toVideoBean(shortVideo);
            ImgLoader.displayAvatar(bean.getUser_avatar(), binding.ivAvatar);
            binding.tvTitle.setText(bean.getTitle());
            binding.tvName.setText(bean.getUser_nicename());
            binding.tvWatchOrLove.setText(StringUtil.formatLikeNumber(bean.getLikes_count()));

            // Resets the cover to the placeholder first, so a recycled view does not show the
            // previous item's cover while the new one loads.
            binding.cover.setImageResource(R.mipmap.image_placehold);
            // Keyed by item id, so rebinding the same video replaces its entry.
            imageViews.put("ShortVideo" + shortVideo.id, new SoftReference<View>(binding.cover));

            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.cover.getLayoutParams();
            // Missing sizes are filled in on the bean itself, so later binds of the same bean see
            // the filled values. An empty width becomes 720 and an empty height 1080, which
            // juestedViewHolder treats as portrait.
            if(shortVideo.coverMeta == null){
                shortVideo.coverMeta = new VideoMetaData("1080","720");
            }
            if(TextUtils.isEmpty(shortVideo.coverMeta.width)){
                shortVideo.coverMeta.width = "720";
            }
            if(TextUtils.isEmpty(shortVideo.coverMeta.height)){
                shortVideo.coverMeta.height = "1080";
            }
            // juestedViewHolder casts this context to Activity, so the list must be shown inside
            // an Activity.
            binding.cover.setLayoutParams(juestedViewHolder(itemView.getRootView().getContext(), shortVideo.coverMeta, layoutParams));

            // Queues the image load on the view, so it runs after this bind returns and after the
            // layout params set above have been handed to the cover.
            binding.cover.post(new Runnable() {
                @Override
                public void run() {
                    ImgLoader.displayMediaImg(bean.getCover_path(), binding.cover);
                }
            });

            String cover = bean.getCover_path();
            // Shows a filled heart when the viewer likes the video and an outline otherwise.
            binding.ivWatchOrLove.setImageResource(bean.isIs_like() ? R.mipmap.ic_love_on : R.mipmap.follow_love_unlike);
        }
    }


    /**
     * Binds a SearchLongVideoBean: title, view count, duration, VIP and pay tags, and the cover
     * image. Unlike the short video and skit holders, it keeps the layout's own cover size.
     */
    public class MovieViewHolder extends BaseViewHolder {
        private final ItemSearchLongVideoBinding binding;

        public MovieViewHolder(View itemView) {
            super(itemView);
            binding = ItemSearchLongVideoBinding.bind(itemView);
        }

        public void setData(SearchLongVideoBean item) {
            binding.tvTitle.setText(item.title);
            binding.tvViews.setText(
                    StringUtil.formatLikeNumber(item.browseCount));
            // An empty duration shows as 0. For a non-numeric value, Long.valueOf throws
            // NumberFormatException, and nothing here catches it.
            binding.tvTime.setText(DateFormatUtil.formatVideoTime(Long.valueOf(TextUtils.isEmpty(item.videoDuration)?"0":item.videoDuration)));

            // Keyed by adapter position rather than id, so the key belongs to the row slot. After
            // the list shifts, the same key can point at another movie's cover.
            imageViews.put("Movie" + getAbsoluteAdapterPosition(), new SoftReference<View>(binding.ivCover));

            // Putting the constant first in equals treats a null isVip as not VIP.
            binding.ivFlagVIP.setVisibility("1".equals(item.isVip) ? View.VISIBLE : View.GONE);
            String coinCost = item.coinCost;
            if (coinCost == null || coinCost.equals("0")) {
                binding.tvFlagNeedPay.setVisibility(View.GONE);
            } else {
                binding.tvFlagNeedPay.setVisibility(View.VISIBLE);
                if (item.canPlay) {
                    binding.tvFlagNeedPay.setText(R.string.video_purchased);
                } else {
                    binding.tvFlagNeedPay.setText(R.string.video_paid);
                }
            }

            binding.ivCover.post(new Runnable() {
                @Override
                public void run() {
                    ImgLoader.displayMediaImg(item.coverPath, binding.ivCover);
                }
            });

        }
    }


    /**
     * Binds a SearchSkitBean: VIP and pay tags, title, episode total, favourite icon, watch
     * progress, and a cover sized from its metadata like the short video cover.
     */
    public class SkitViewHolder extends BaseViewHolder {

        private final ItemSearchSkitBinding binding;

        public SkitViewHolder(View itemView) {
            super(itemView);
            binding = ItemSearchSkitBinding.bind(itemView);
        }

        public void setData(SearchSkitBean item) {
            String isVip = item.isVip;
            if (isVip != null && isVip.equals("1")) {
                binding.tvVip.setVisibility(View.VISIBLE);
            } else {
                binding.tvVip.setVisibility(View.GONE);
            }
            String coinCost = item.coinCost;
            if (coinCost == null || coinCost.equals("0")) {
                binding.tvPay.setVisibility(View.GONE);
            } else {
                binding.tvPay.setVisibility(View.VISIBLE);
                if (item.canPlay) {
                    binding.tvPay.setText(R.string.video_purchased);
                } else {
                    binding.tvPay.setText(R.string.video_paid);
                }
            }

            binding.tvTitle.setText(item.name);
            binding.tvName.setText(WordUtil.getString(R.string.video_total_series, item.total_episodes));
            binding.ivWatchOrLove.setImageResource(item.isFavorite ? R.mipmap.ic_collect_check : R.mipmap.ic_collect_nor);
            // progress is "episode|watched|total"
            String[] p_process = item.p_progress.split("\\|");
            double s = 0;
            if (p_process.length >= 3) {
                // A zero total or a watched count of zero or less counts as not watched, which
                // also keeps the division below from dividing by zero.
                if ((Integer.parseInt(p_process[2]) == 0) || (Integer.parseInt(p_process[1]) <= 0)) {
                    s = 0;
                } else {
                    // Gives the percentage watched: "3|45|90" yields 45 * 100 / 90 = 50.0.
                    s = Double.parseDouble(p_process[1]) * 100 / Double.parseDouble(p_process[2]);
                }
            }
            String s1 = WordUtil.getString(R.string.not_Watched);
            // s is nonzero only when the progress had three parts, so reading p_process[0] is
            // within range here. "3|45|90" shows the episode-3 text followed by " 50.0%", and 1 of
            // 3 shows 33.3 because the pattern keeps one decimal.
            if (s != 0) {
                NumberFormat df = new DecimalFormat("0.0");// 设置保留位数
                s1 = WordUtil.getString(R.string.video_episode, p_process[0]) + " " + df.format(s) + "%";
            }
            binding.tvWatchOrLove.setText(s1);

            binding.cover.setImageResource(R.mipmap.image_placehold);

            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.cover.getLayoutParams();


            // Uses the same size defaults as the short video cover, again written back to the
            // bean.
            if(item.coverMeta == null){
                item.coverMeta = new VideoMetaData("1080","720");
            }
            if(TextUtils.isEmpty(item.coverMeta.width)){
                item.coverMeta.width = "720";
            }
            if(TextUtils.isEmpty(item.coverMeta.height)){
                item.coverMeta.height = "1080";
            }

            binding.cover.setLayoutParams(juestedViewHolder(itemView.getRootView().getContext(), item.coverMeta, layoutParams));

            binding.cover.post(new Runnable() {
                @Override
                public void run() {
                    ImgLoader.displayMediaImg(item.getCoverPath(), binding.cover);
                }
            });

            // Keyed by skit id under its own prefix, so it cannot collide with a short video that
            // has the same id.
            imageViews.put("SkitVideo" + item.id, new SoftReference<View>(binding.cover));
        }
    }


    /**
     * Binds a SearchUserBean: name, account id, fan count, live state, follow button, avatar, sex
     * icon and two level badges.
     */
    public class AnchorViewHolder extends BaseViewHolder {

        private final ItemSearchHosterBinding binding;


        public AnchorViewHolder(View itemView) {
            super(itemView);
            binding = ItemSearchHosterBinding.bind(itemView);
        }

        public void setData(SearchUserBean item) {

            binding.nickname.setText(item.getUserNiceName());
            binding.account.setText(WordUtil.getString(R.string.account) + ":" + item.getId());
            binding.fansCount.setText(WordUtil.getString(R.string.fans) + ":" + item.getFans());
            // A live anchor (isLive equal to 1) gets a 2 dp avatar border and the living overlay;
            // any other value removes both.
            binding.avatar.setBorderWidth(item.getIsLive() == 1 ? DpUtil.dp2px(2) : 0);
            binding.loLiving.setVisibility(item.getIsLive() == 1 ? View.VISIBLE : View.GONE);
            binding.follow.setText(WordUtil.getString(item.getAttention() == 1 ? R.string.following : R.string.follow));

            try {
                // A loop count of 0 makes the GIF repeat without end. On IOException, the view
                // keeps whatever drawable it already had.
                GifDrawable gifFromResource = new GifDrawable(mContext.getResources(), R.mipmap.living_animation_white);
                gifFromResource.setLoopCount(0);
                binding.ivLiving.setImageDrawable(gifFromResource);
            } catch (IOException e) {

            }
            // The button's checked state mirrors the attention value, matching the text set above.
            if (item.getAttention() == 1) {
                binding.follow.doChecked(true);
            } else {
                binding.follow.doChecked(false);
            }
            // The listener is replaced on every bind, so it always refers to this item. The
            // request asks for the opposite of the current state: attention 1 sends false, and any
            // other value sends true.
            binding.follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HttpUtil.setAttention(mContext, 1004, item.getId(), item.getAttention() != 1, new CommonCallback<Integer>() {
                        @Override
                        public void callback(Integer bean) {
                            // A non-null result is the new attention value. It is stored on the
                            // bean, and the row is rebound with a payload at its position as read
                            // when the callback runs. A null result leaves the row unchanged.
                            if (bean != null) {
                                item.setAttention(bean);
                                notifyItemChanged(getAbsoluteAdapterPosition(),"payload");
                            }
                        }
                    });
                }
            });
            ImgLoader.display(item.getAvatar(), binding.avatar, R.mipmap.icon_avatar_placeholder);
            binding.sex.setImageResource(IconUtil.getSexIcon(item.getSex()));
            binding.sex.setBackgroundResource(IconUtil.getSexBg(item.getSex()));

            // When no level matches, levanchor is hidden.
            LevelBean anchorLevel = AppConfig.getInstance().getAnchorLevel(item.getLevelAnchor());
            if (anchorLevel != null) {
                if (TextUtils.isEmpty(anchorLevel.getThumb())) {
                    binding.levanchor.setVisibility(View.GONE);
                } else {
                    binding.levanchor.setVisibility(View.VISIBLE);
                    ImgLoader.display(anchorLevel.getThumb(), binding.levanchor,R.mipmap.icon_default);
                }
            } else {
                binding.levanchor.setVisibility(View.GONE);
            }

            // When no level matches, the level image is cleared.
            LevelBean level = AppConfig.getInstance().getLevel(item.getLevel());
            if (level != null) {
                ImgLoader.displayMediaImg(level.getThumb(), binding.level);
            } else {
                ImgLoader.clearImageView(binding.level);
            }


        }
    }


    public class LiveViewHolder extends BaseViewHolder {

        GifImageView ivLiving;
        GifImageView adsGif;
        TextView tvViews;
        TextView tvTime;
        TextView tvTag;
        RelativeLayout loHotFlag;
        ImageView ivCover;
        TextView tvLive;
        TextView tvTitle;
        TextView tvWatchOrLove;
        TextView tvWatchTime;
        QMUIRadiusImageView2 cover;
        ImageView ivWatchOrLove;
        ImageView gameImage;
        TextView tvName;
        TextView watch_num;

        public LiveViewHolder(View itemView) {
            super(itemView);

            ivLiving = itemView.findViewById(R.id.ivLiving);
            adsGif = itemView.findViewById(R.id.adsGif);
            tvViews = itemView.findViewById(R.id.tvViews);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvTag = itemView.findViewById(R.id.tvTag);
            loHotFlag = itemView.findViewById(R.id.loHotFlag);
            ivCover = itemView.findViewById(R.id.ivCover);
            tvLive = itemView.findViewById(R.id.tvLive);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvWatchOrLove = itemView.findViewById(R.id.tvWatchOrLove);
            tvWatchTime = itemView.findViewById(R.id.tvWatchTime);
            cover = itemView.findViewById(R.id.cover);
            ivWatchOrLove = itemView.findViewById(R.id.ivWatchOrLove);
            gameImage = itemView.findViewById(R.id.gameImage);
            tvName = itemView.findViewById(R.id.tvName);
            watch_num = itemView.findViewById(R.id.watch_num);

            // The first live holder reads the screen density into the adapter-wide field; later
            // holders see a nonzero value and skip this.
            if (density == 0) {
                DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
                density = dm.density;
            }
        }

        public void setData(SearchLiveBean bean) {
            try {
                GifDrawable gifFromResource = new GifDrawable(mContext.getResources(), R.mipmap.living_animation);
                gifFromResource.setLoopCount(0);
                ivLiving.setImageDrawable(gifFromResource);
            } catch (IOException e) {

            }

            tvTitle.setText(bean.getTitle());
            // The title text is set before the visibility check, so an empty title also clears the
            // old text of a recycled view.
            if (TextUtils.isEmpty(bean.getTitle())) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setVisibility(View.VISIBLE);
            }

            // Prefixed with @; a null name shows as "@null" through string concatenation.
            tvName.setText("@" + bean.getUserNiceName());
            tvWatchOrLove.setText(StringUtil.formatLikeNumber(bean.getNums()));
            tvLive.setVisibility(View.VISIBLE);
            // Types "1", "2" and "3" set the badge icon and background, and type "0" clears them as
            // the layout has none. Any other value leaves whatever a recycled view last had.
            if(String.valueOf(0).equals(bean.getType())){
                tvLive.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tvLive.setBackground(null);
            }else if(String.valueOf(1).equals(bean.getType())){

                tvLive.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_lockflag, 0, 0, 0);
                tvLive.setBackgroundResource(R.drawable.bg_listitem_liveroomtype_pwd);

            }else if(String.valueOf(2).equals(bean.getType())){

                tvLive.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_liveroomtype_cost, 0, 0, 0);
                tvLive.setBackgroundResource(R.drawable.bg_listitem_liveroomtype_cost);

            }else if(String.valueOf(3).equals(bean.getType())){
                tvLive.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_liveroomtype_type, 0, 0, 0);
                tvLive.setBackgroundResource(R.drawable.bg_listitem_liveroomtype_time);
            }

            // Loads the avatar URL directly, without the placeholder reset or deferred post used
            // by the video holders.
            ImgLoader.displayMediaImg(bean.getAvatar(),cover);
            // Keyed by the anchor uid.
            imageViews.put("Live" + bean.getUid(), new SoftReference<View>(cover));

            bean.getAvatar();
        }
    }

    // Picks a landscape or portrait aspect ratio for the cover from its metadata size.
    private ConstraintLayout.LayoutParams juestedViewHolder(Context context, VideoMetaData video, ConstraintLayout.LayoutParams layoutParams) {
        // ScreenUtil needs the context to be an Activity; any other context throws
        // ClassCastException on this cast.
        final float screenHeight = (float) ScreenUtil.getWindowWidth((Activity) context);

        // A parse failure keeps these defaults, so a non-numeric width falls back to 720 and a
        // non-numeric height to 1080. A null video throws inside the first try and is caught the
        // same way, so it ends up portrait.
        int widthi = 720;
        int heighti = 1080;
        try {
            widthi = Integer.parseInt(video.width);
        } catch (Exception e) {

        }
        try {
            heighti = Integer.parseInt(video.height);
        } catch (Exception e) {

        }
        // A cover strictly wider than it is high picks 180:142, for example 1920 by 1080. An equal
        // or taller cover, for example 720 by 1080, picks 165:200. The params object is changed in
        // place and then returned.
        if (video != null && widthi > heighti) {
            layoutParams.dimensionRatio = "180:142";
        } else {
            layoutParams.dimensionRatio = "165:200";
        }

        return layoutParams;
    }


    /**
     * Callback taking an entity and its position, stored in mActionListener through
     * setActionListener.
     */
    public interface ActionListener {
        void onPageSelected(MultiItemEntity entity, int position);
    }
}
