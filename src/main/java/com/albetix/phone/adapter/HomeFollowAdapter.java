/*
 * Binds a list of home-feed rows to a RecyclerView as section titles, an empty-state placeholder,
 * and live-room cards. Each row's enum type is mapped to an integer view type by getItemViewType,
 * onCreateViewHolder inflates a layout for that integer, and onBindViewHolder casts the holder
 * back and fills it from the row's LiveBean. Follow and live rows share one card layout and
 * holder, differing in thumbnail fallback, cover registration and the click payload. The
 * caller-supplied liveImageViews map is written during binding, keyed by adapter position, so the
 * caller can look up the cover view of a live card. setOnItemClickListener must be called before
 * any card is tapped, since both click handlers call the listener directly.
 */
package com.albetix.phone.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.R;
import com.albetix.phone.bean.HomeFollowDataBean;
import com.albetix.phone.bean.LiveBean;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.utils.CommonUtil;
import com.albetix.phone.utils.StringUtil;
import com.albetix.phone.utils.WordUtil;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Map;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class HomeFollowAdapter extends RecyclerView.Adapter {
    /**
     * View-type integers: title is 1, no-data 2, follow 3, live 4; an unmatched row type yields 0,
     * which none of these constants use.
     */
    private static final int VIEW_TYPE_NODATA = 2;
    private static final int VIEW_TYPE_FOLLOW = 3;
    private ArrayList<HomeFollowDataBean> mDataList;
    private Context mContext;
    /**
     * Screen density in pixels per dp, used to turn the 5 dp GIF padding into pixels.
     */
    private float density;
    private ArrayList<String> mBannerUrls;
    private OnItemClickListener mOnItemClickListener;
    private static final int VIEW_TYPE_LIVE = 4;
    /**
     * Shared with the caller and filled by live-row binding; soft references let cover views be
     * collected once nothing else holds them.
     */
    Map<Integer, SoftReference<View>> liveImageViews;
    private static final int VIEW_TYPE_TITLE=1;
    private LayoutInflater inflater;
    public HomeFollowAdapter(ArrayList<HomeFollowDataBean> dataList, Context context, Map<Integer, SoftReference<View>> liveImageViews) {
        // The field starts at 0 on a new instance, so this always runs; with a density of 3.0 the
        // later padding becomes 15 px.
        if (density == 0) {
            density = context.getResources().getDisplayMetrics().density;
        }
        // The list is kept by reference, so changes the caller makes appear after the usual notify
        // calls.
        mDataList = dataList;
        mContext = context;
        this.liveImageViews = liveImageViews;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each branch reads the row again and compares its enum type in order title, no-data,
        // live, follow.
        if(mDataList.get(position).getType() == HomeFollowDataBean.Type.TypeTitle)
        {
            return VIEW_TYPE_TITLE;
        }
        else  if(mDataList.get(position).getType() == HomeFollowDataBean.Type.TypeNoData)
        {
            return VIEW_TYPE_NODATA;
        }
        else if (mDataList.get(position).getType() == HomeFollowDataBean.Type.TypeLive){
            return VIEW_TYPE_LIVE;
        }
        else if (mDataList.get(position).getType() == HomeFollowDataBean.Type.TypeFollow){
            return VIEW_TYPE_FOLLOW;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // The view type is derived from the position again rather than taken from the holder, so
        // it matches the row being bound.
        int itemViewTye = getItemViewType(position);
        switch (itemViewTye) {

            case VIEW_TYPE_FOLLOW:{
                final LiveBean bean = mDataList.get(position).getFollow();
                // With no follow bean the card is not bound at all and keeps whatever its previous
                // binding set.
                if (bean == null) {
                    return;
                }
                String thumb;
                // The thumbnail is used only when it is longer than one character; null, "" or a
                // single character falls back to the avatar.
                if (bean.getThumb() != null&&bean.getThumb().length()>1) {
                    thumb = bean.getThumb();
                }
                else  {
                    thumb = bean.getAvatar();
                }
                ViewHolderLive vh = ((ViewHolderLive) viewHolder);
                ImgLoader.displayMediaImg(thumb, vh.mCover);

                vh.mName.setText(bean.getUserNiceName());
                // An empty title shows the nickname instead, so the title line is never blank when
                // a nickname exists.
                if (TextUtils.isEmpty(bean.getTitle())) {
                    vh.mTitle.setText(bean.getUserNiceName());
                } else {
                    vh.mTitle.setText(bean.getTitle());
                }
                vh.mOnline.setText(StringUtil.formatLikeNumber(bean.getNums()));
                // Holders are recycled, so the red packet is hidden explicitly when absent; the
                // visibility check skips the call when it is already hidden.
                if(bean.isHave_red_envelope()){
                    vh.mRedPacket.setVisibility(View.VISIBLE);
                }else{
                    if(vh.mRedPacket.getVisibility()==View.VISIBLE) {
                        vh.mRedPacket.setVisibility(View.GONE);
                    }
                }
                // An isvideo value of exactly "1" hides the live badge; null or any other value
                // shows it with an animated GIF.
                if(bean.getIsvideo()!=null&&bean.getIsvideo().equals("1")){
                    ((ViewHolderLive) viewHolder).ivLivingbg.setVisibility(View.GONE);
                }
                else{
                    ((ViewHolderLive) viewHolder).ivLivingbg.setVisibility(View.VISIBLE);
                    // The vibrator GIF is drawn without padding, while the default animation gets
                    // 5 dp on each side; a loop count of 0 makes GifDrawable repeat without end.
                    GifDrawable gifFromResource = null;
                    try {
                        if (bean.getSupportVibrator()) {
                            gifFromResource = new GifDrawable(mContext.getResources(), R.mipmap.live_vibrator);
                            ((ViewHolderLive) viewHolder).ivLivingGif.setPadding(0, 0, 0, 0);
                        } else {
                            gifFromResource = new GifDrawable(mContext.getResources(), R.mipmap.living_animation);
                            int padding = (int) (5 * density);
                            ((ViewHolderLive) viewHolder).ivLivingGif.setPadding(padding, padding, padding, padding);
                        }
                        gifFromResource.setLoopCount(0);
                        ((ViewHolderLive) viewHolder).ivLivingGif.setImageDrawable(gifFromResource);
                    } catch (IOException e) {
                    }
                }

                // The region row shows when either the icon or the text is non-empty; the icon
                // view alone is hidden when there is no icon URL.
                vh.tvRegion.setText(bean.getLive_region());
                if (!TextUtils.isEmpty(bean.getLive_region_icon())) {
                    vh.ivRegion.setVisibility(View.VISIBLE);
                    ImgLoader.display(bean.getLive_region_icon(), vh.ivRegion,R.mipmap.ic_default_gametype_nor);
                }
                else
                {
                    vh.ivRegion.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(bean.getLive_region_icon())||!TextUtils.isEmpty(bean.getLive_region())) {
                    vh.loRegion.setVisibility(View.VISIBLE);
                }
                else
                {
                    vh.loRegion.setVisibility(View.GONE);
                }


                // Type 0 hides the room-type label; 3, 2 and 1 set both text and background, while
                // any other nonzero value leaves the label visible with its previous text and
                // color.
                if(bean.getType()==0)
                {
                    if(vh.mType.getVisibility()== View.VISIBLE)
                        vh.mType.setVisibility(View.GONE);
                }
                else
                {
                    if(vh.mType.getVisibility()!= View.VISIBLE)
                        vh.mType.setVisibility(View.VISIBLE);
                    if (bean.getType() == 3) {
                        vh.mType.setText(WordUtil.getString(R.string.publictool_live_room_time_type));
                        vh.mType.setBackgroundColor(Color.parseColor("#2979FF"));
                    } else if (bean.getType() == 2) {
                        vh.mType.setText(WordUtil.getString(R.string.publictool_live_room_pay_type));
                        vh.mType.setBackgroundColor(Color.parseColor("#FF9100"));
                    } else if (bean.getType() == 1) {
                        vh.mType.setText(WordUtil.getString(R.string.publictool_live_room_pwdt_ype));
                        vh.mType.setBackgroundColor(Color.parseColor("#FF1744"));
                    }
                }
                // The lottery name shows only when it is non-null and non-empty.
                if(bean.getLottery_name()!=null&&!bean.getLottery_name().equals(""))
                {
                    vh.mLotteryName.setVisibility(View.VISIBLE);
                    vh.mLotteryName.setText(bean.getLottery_name());
                }
                else
                {
                    vh.mLotteryName.setVisibility(View.GONE);
                }
                // A one-element array lets the anonymous listener update the last click time; it
                // is created per bind, so a rebind resets it, and the first click always passes
                // because any current time minus 0 exceeds 900.
                final long[] longs = {0};
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // ignore repeated clicks within 900 ms
                        if (System.currentTimeMillis() - longs[0] > 900) {
                            longs[0] = System.currentTimeMillis();
                            Pair<View, String>[] pairs = new Pair[1];
                            // The cover view is paired with the transition name "imgTransition" so
                            // the listener can run a shared-element transition.
                            pairs[0] = Pair.create(((ViewHolderLive) viewHolder).mCover, "imgTransition");

                            // The position passed is the one captured when this card was bound,
                            // not read again at click time.
                            mOnItemClickListener.onItemClick(bean, position, pairs[0]);
                        }


                    }
                });
                break;
            }
            // Title rows only set the header text; the holder's more view is not touched here.
            case VIEW_TYPE_TITLE:
                ((ViewHolderTitle) viewHolder).title.setText(mDataList.get(position).getTitle());
                final Boolean isMore=mDataList.get(position).getMore();
                break;
            case VIEW_TYPE_LIVE: {
                // Live rows bind like follow rows, except that the thumbnail has no avatar
                // fallback, the cover is registered in liveImageViews, and the click stores the
                // position on the bean.
                final LiveBean bean = mDataList.get(position).getLive();
                if (bean == null) {
                    return;
                }
                // Unlike follow rows, the thumbnail is taken as is, even when empty.
                String thumb = bean.getThumb();
                ((ViewHolderLive) viewHolder).tvRegion.setText(bean.getLive_region());
                if (!TextUtils.isEmpty(bean.getLive_region_icon())) {
                    ((ViewHolderLive) viewHolder).ivRegion.setVisibility(View.VISIBLE);
                    ImgLoader.display( bean.getLive_region_icon(),((ViewHolderLive)viewHolder).ivRegion,R.mipmap.ic_default_gametype_nor);
                }
                else
                {
                    ((ViewHolderLive) viewHolder).ivRegion.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(bean.getLive_region_icon())||!TextUtils.isEmpty(bean.getLive_region())) {
                    ((ViewHolderLive) viewHolder).loRegion.setVisibility(View.VISIBLE);
                }
                else
                {
                    ((ViewHolderLive) viewHolder).loRegion.setVisibility(View.GONE);
                }


                if(bean.getIsvideo()!=null&&bean.getIsvideo().equals("1")){
                    ((ViewHolderLive) viewHolder).ivLivingbg.setVisibility(View.GONE);
                }
                else{
                    ((ViewHolderLive) viewHolder).ivLivingbg.setVisibility(View.VISIBLE);
                    GifDrawable gifFromResource = null;
                    try {
                        if (bean.getSupportVibrator()) {
                            gifFromResource = new GifDrawable(mContext.getResources(), R.mipmap.live_vibrator);
                            ((ViewHolderLive) viewHolder).ivLivingGif.setPadding(0, 0, 0, 0);
                        } else {
                            gifFromResource = new GifDrawable(mContext.getResources(), R.mipmap.living_animation);
                            int padding = (int) (5 * density);
                            ((ViewHolderLive) viewHolder).ivLivingGif.setPadding(padding, padding, padding, padding);
                        }
                        gifFromResource.setLoopCount(0);
                        ((ViewHolderLive) viewHolder).ivLivingGif.setImageDrawable(gifFromResource);
                    } catch (IOException e) {
                    }
                }
                ImgLoader.displayMediaImg(thumb, ((ViewHolderLive) viewHolder).mCover);
                // Each bind replaces the entry for this position with the holder's cover, so a
                // recycled cover is found under its newest position; entries are not removed here.
                liveImageViews.put(position, new SoftReference<View>(((ViewHolderLive) viewHolder).mCover));
                ((ViewHolderLive) viewHolder).mName.setText(bean.getUserNiceName());
                if (TextUtils.isEmpty(bean.getTitle())) {
                    ((ViewHolderLive) viewHolder).mTitle.setText(bean.getUserNiceName());
                } else {
                    ((ViewHolderLive) viewHolder).mTitle.setText(bean.getTitle());
                }
                ((ViewHolderLive) viewHolder).mOnline.setText(StringUtil.formatLikeNumber(bean.getNums()));

                if(bean.isHave_red_envelope()){
                    ((ViewHolderLive) viewHolder).mRedPacket.setVisibility(View.VISIBLE);
                }else{
                    if(((ViewHolderLive) viewHolder).mRedPacket.getVisibility()==View.VISIBLE) {
                        ((ViewHolderLive) viewHolder).mRedPacket.setVisibility(View.GONE);
                    }
                }

                if(bean.getType()==0)
                {
                    if(((ViewHolderLive) viewHolder).mType.getVisibility()== View.VISIBLE)
                        ((ViewHolderLive) viewHolder).mType.setVisibility(View.GONE);
                }
                else
                {
                    if(((ViewHolderLive) viewHolder).mType.getVisibility()!= View.VISIBLE)
                        ((ViewHolderLive) viewHolder).mType.setVisibility(View.VISIBLE);
                    if (bean.getType() == 3) {
                        ((ViewHolderLive) viewHolder).mType.setText(WordUtil.getString(R.string.publictool_live_room_time_type));
                        ((ViewHolderLive) viewHolder).mType.setBackgroundColor(Color.parseColor("#2979FF"));
                    } else if (bean.getType() == 2) {
                        ((ViewHolderLive) viewHolder).mType.setText(WordUtil.getString(R.string.publictool_live_room_pay_type));
                        ((ViewHolderLive) viewHolder).mType.setBackgroundColor(Color.parseColor("#FF9100"));
                    } else if (bean.getType() == 1) {
                        ((ViewHolderLive) viewHolder).mType.setText(WordUtil.getString(R.string.publictool_live_room_pwdt_ype));
                        ((ViewHolderLive) viewHolder).mType.setBackgroundColor(Color.parseColor("#FF1744"));
                    }
                }
                if(bean.getLottery_name()!=null&&!bean.getLottery_name().equals(""))
                {
                    ((ViewHolderLive) viewHolder).mLotteryName.setVisibility(View.VISIBLE);
                    ((ViewHolderLive) viewHolder).mLotteryName.setText(bean.getLottery_name());
                }
                else
                {
                    ((ViewHolderLive) viewHolder).mLotteryName.setVisibility(View.GONE);
                }
                final long[] longs = {0};
                // Same 900 ms click debounce as follow cards, with a fresh timestamp holder per
                // bind.
                viewHolder.itemView.setOnClickListener(view -> {
                    // ignore repeated clicks within 900 ms
                    if (System.currentTimeMillis() - longs[0] > 900) {
                        longs[0] = System.currentTimeMillis();
                        Pair<View, String>[] pairs = new Pair[1];
                        pairs[0] = Pair.create(((ViewHolderLive) viewHolder).mCover, "imgTransition");
                        // The bound position is recorded on the bean before the callback, so code
                        // receiving only the bean can match it to its cover entry.
                        bean.setPosFortransition(position);
                        mOnItemClickListener.onItemClick(bean, position, pairs[0]);
                    }


                });
                break;
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type not listed below.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case VIEW_TYPE_TITLE:
                viewHolder = new ViewHolderTitle(inflater.inflate(R.layout.item_home_title, parent, false));
                break;
            case VIEW_TYPE_NODATA:
                viewHolder = new HomeFollowAdapter.ViewHolderNoData(inflater.inflate(R.layout.item_no_follow, parent, false));
                break;
            case VIEW_TYPE_LIVE:
            // Follow and live rows share the card layout and holder, which is why binding casts
            // both to ViewHolderLive.
            case VIEW_TYPE_FOLLOW:
                viewHolder = new ViewHolderLive(inflater.inflate(R.layout.item_main_home_live, parent, false));
                break;
        }
        return viewHolder;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
    public interface OnItemClickListener {
        /**
         * Receives the clicked row's bean, its bound position, and the cover paired with its
         * transition name.
         */
        void onItemClick(LiveBean bean, int position, Pair<View, String> sharedElement);
    }
    /**
     * Holds the header text and a more view; binding only writes the header text.
     */
    public static class ViewHolderTitle extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView more;
        public ViewHolderTitle(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.text);
            more=itemView.findViewById(R.id.more);
        }
    }

    /**
     * The no-data row shows its inflated layout as is and needs no binding.
     */
    public static class ViewHolderNoData extends RecyclerView.ViewHolder {
        public ViewHolderNoData(View itemView) {
            super(itemView);
        }
    }
    /**
     * Caches every view of a live card and owns a Handler that repeats a shake animation on the
     * red packet while the card is attached.
     */
    public static class ViewHolderLive extends RecyclerView.ViewHolder {
        private ImageView mCover;
        private TextView mName;
        private TextView mTitle;
        private TextView mType;
        private ImageView mRedPacket;
        private TextView mOnline;
        private TextView mLotteryName;
        private View loRegion;
        private ImageView ivRegion;
        private TextView tvRegion;
        /**
         * Each holder has its own Handler, so removing callbacks stops only this card's loop.
         */
        final Handler mHandler = new Handler();
        public GifImageView ivLivingGif;
        private View ivLivingbg;
        // shakes the red packet icon every 2 seconds
        Runnable r = new Runnable() {
            @Override
            public void run() {
                CommonUtil.startShakeByPropertyAnim(mRedPacket, 1.0f, 1f, 16, 2000);
                // Reposting itself keeps the loop going until removeCallbacks in the detach
                // listener ends it.
                mHandler.postDelayed(this, 2000);
            }
        };
        public ViewHolderLive(View itemView) {
            super(itemView);
            mCover = itemView.findViewById(R.id.cover);
            mName = itemView.findViewById(R.id.name);
            mTitle = itemView.findViewById(R.id.title);
            mType = itemView.findViewById(R.id.type);
            mOnline = itemView.findViewById(R.id.online);
            mLotteryName = itemView.findViewById(R.id.lotteryName);
            mRedPacket = itemView.findViewById(R.id.redpack);
            loRegion = itemView.findViewById(R.id.loRegion);
            ivRegion = (ImageView) itemView.findViewById(R.id.ivRegion);
            tvRegion = itemView.findViewById(R.id.tvRegion);
            // The Handler binds to the looper of the thread that builds the holder, which is the
            // UI thread inside onCreateViewHolder. The shake loop starts 200 ms after the card is
            // attached to the window, whether or not the red packet is visible, and stops when the
            // card is detached.
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // Removing first ensures a card attached again never runs two shake loops at
                    // once.
                    mHandler.removeCallbacks(r);
                    mHandler.postDelayed(r, 200);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // Stopping on detach means cards scrolled off screen or recycled do not keep
                    // posting.
                    mHandler.removeCallbacks(r);
                }
            });
            // The GIF views are looked up after the attach listener is registered; the order is
            // harmless because the listener does not use them.
            ivLivingGif = itemView.findViewById(R.id.ivLiving);
            ivLivingbg = itemView.findViewById(R.id.ivLivingbg);
        }
    }



}
