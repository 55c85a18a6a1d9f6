/*
 * Feeds a RecyclerView home list built from HomeGameDataBean entries, choosing one of five row
 * layouts from each entry's type: section titles, a no-data notice, game images, live-room cards
 * and a country selector. onCreateViewHolder inflates the layout for the type that getItemViewType
 * reports, and onBindViewHolder fills that holder from the entry at the same position. Game images
 * either go to the game-kind listener or open the game web screen. Live cards call the item click
 * listener with the bean, the position and a cover/transition-name pair. Live cover views are
 * recorded by position in a map the caller passes in and keeps, and each live holder runs its own
 * red-packet shake loop while attached.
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
import com.albetix.phone.activity.GameWebActivity;
import com.albetix.phone.bean.AdConfigBean;
import com.albetix.phone.bean.CountryDataBean;
import com.albetix.phone.bean.HomeGameDataBean;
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

public class HomeGameAdapter extends RecyclerView.Adapter  {
    public Context mContext;
    private ArrayList<HomeGameDataBean> mDataList;
    private LayoutInflater inflater;

    private static final int VIEW_TYPE_TITLE = 1;
    private static final int VIEW_TYPE_NODATA = 2;
    private static final int VIEW_TYPE_GAME = 3;
    private static final int VIEW_TYPE_LIVE = 4;
    private static final int VIEW_TYPE_Country = 5;



    private com.albetix.phone.interfaces.OnItemClickListener<String> mOnGameKindClickListener;
    private OnItemClickListener mOnItemClickListener;
    private OnItemCountryClickListener mOnItemCountryClickListener;
    /**
     * Shared with the caller through the constructor: keys are adapter positions and values are
     * soft references to the live cover ImageView last bound there, so the views can still be
     * garbage collected; a later bind at the same position replaces the entry.
     */
    Map<Integer, SoftReference<View>> liveImageViews;

    public HomeGameAdapter(ArrayList<HomeGameDataBean> arrayList, Context context, Map<Integer, SoftReference<View>> liveImageViews) {
        mDataList = arrayList;
        mContext = context;
        inflater = LayoutInflater.from(context);
        this.liveImageViews = liveImageViews;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Maps the entry's Type enum to an int view type; the same value selects the layout in
        // onCreateViewHolder and the branch in onBindViewHolder, so a new row kind needs a
        // constant here and a case in both.
        if (mDataList.get(position).getType() == HomeGameDataBean.Type.TypeTitle) {
            return VIEW_TYPE_TITLE;
        } else if (mDataList.get(position).getType() == HomeGameDataBean.Type.TypeNoData) {
            return VIEW_TYPE_NODATA;
        } else if (mDataList.get(position).getType() == HomeGameDataBean.Type.TypeGame) {
            return VIEW_TYPE_GAME;
        } else if (mDataList.get(position).getType() == HomeGameDataBean.Type.TypeLive) {
            return VIEW_TYPE_LIVE;
        } else if (mDataList.get(position).getType() == HomeGameDataBean.Type.TypeCountry) {
            return VIEW_TYPE_Country;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The view type is derived again from the position, so each cast below matches the holder
        // class that onCreateViewHolder built for that type.
        switch (getItemViewType(i)) {
            case VIEW_TYPE_TITLE:
                ((ViewHolderTitle) viewHolder).title.setText(mDataList.get(i).getTitle());
                break;
            case VIEW_TYPE_NODATA:
                ((ViewHolderNoData) viewHolder).tips.setText(WordUtil.getString(R.string.no_data));
                break;
            case VIEW_TYPE_GAME:
                // Final so the click listener can capture it; the listener is set again on every
                // bind, replacing the one left on a recycled holder by an earlier row.
                final AdConfigBean bean = mDataList.get(i).getGame();
                ((ViewHolderGame) viewHolder).image.setVisibility(View.VISIBLE);
                ImgLoader.display(mDataList.get(i).getGame().getSrc(), ((ViewHolderGame) viewHolder).image, R.mipmap.game_center_small_placeholder);
                ((ViewHolderGame) viewHolder).image.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A plat of exactly "lottery" is handled in the app by the
                                // game-kind listener, which gets the kind ID and a fixed position
                                // of 0, and nothing happens if that listener is unset; any other
                                // plat opens GameWebActivity with the plat and kind ID.
                                if (bean.getPlat().equals("lottery")) {
                                    if (mOnGameKindClickListener != null){
                                        mOnGameKindClickListener.onItemClick(bean.getKindID(), 0);
                                    }
                                } else {
                                    GameWebActivity.enterGame(mContext, bean.getPlat(), bean.getKindID());
                                }
                            }
                        }
                );
                break;
            case VIEW_TYPE_LIVE:
                final LiveBean liveBean = mDataList.get(i).getLive();
                // A live row with no bean returns before any view in the holder is touched.
                if (liveBean == null) return;
                String url;
                // A null thumb or one of length 0 or 1 falls back to the avatar; for example a
                // thumb of "a" shows the avatar, while "ab" is used as the cover.
                if (liveBean.getThumb() == null || liveBean.getThumb().length() <= 1) {
                    url = liveBean.getAvatar();
                } else {
                    url = liveBean.getThumb();
                }


                final ViewHolderLive liveViewHolder = ((ViewHolderLive) viewHolder);
                ImgLoader.displayMediaImg(url, liveViewHolder.mCover);
                // Recorded after the image load is requested, keyed by the position i being bound.
                liveImageViews.put(i, new SoftReference(((ViewHolderLive) viewHolder).mCover));
                liveViewHolder.mName.setText(liveBean.getUserNiceName());
                // TextUtils.isEmpty covers both null and "", so the title falls back to the
                // nickname in either case.
                if (TextUtils.isEmpty(liveBean.getTitle())) {
                    liveViewHolder.mTitle.setText(liveBean.getUserNiceName());
                } else {
                    liveViewHolder.mTitle.setText(liveBean.getTitle());
                }
                liveViewHolder.mOnline.setText(StringUtil.formatLikeNumber(liveBean.getNums()));
                // Both branches are needed because holders are recycled: a row without a red
                // envelope must hide an icon an earlier row may have shown, and the else branch
                // only changes the view when it is currently visible.
                if(liveBean.isHave_red_envelope()){
                    liveViewHolder.mRedPacket.setVisibility(View.VISIBLE);
                }else if(liveViewHolder.mRedPacket.getVisibility() == View.VISIBLE){
                    liveViewHolder.mRedPacket.setVisibility(View.GONE);
                }
                // An isvideo of "1" hides the living badge; null or any other value shows it with
                // the animated GIF.
                if (liveBean.getIsvideo() != null && (liveBean.getIsvideo() == null || liveBean.getIsvideo().equals("1"))) {
                    ((ViewHolderLive) viewHolder).ivLivingbg.setVisibility(View.GONE);
                } else {
                    ((ViewHolderLive) viewHolder).ivLivingbg.setVisibility(View.VISIBLE);
                    try {
                        // A new GifDrawable is decoded from the resource on every bind of a
                        // non-video row; a loop count of 0 makes it repeat without end. If
                        // decoding throws IOException, the background stays visible without the
                        // GIF.
                        GifDrawable gifDrawable = new GifDrawable(mContext.getResources(), R.mipmap.living_animation); //加载GIF资源
                        gifDrawable.setLoopCount(0);
                        ((ViewHolderLive) viewHolder).ivLivingGif.setImageDrawable(gifDrawable);
                    } catch (IOException e) {
                    }
                }


                liveViewHolder.tvRegion.setText(liveBean.getLive_region());
                if(!TextUtils.isEmpty(liveBean.getLive_region_icon())){
                    liveViewHolder.ivRegion.setVisibility(View.VISIBLE);
                    ImgLoader.display(liveBean.getLive_region_icon(),liveViewHolder.ivRegion,R.mipmap.ic_default_gametype_nor);
                } else {
                    liveViewHolder.ivRegion.setVisibility(View.GONE);
                }
                // The region container is hidden only when both the icon and the name are empty;
                // for example a name with no icon keeps the container and the text but hides the
                // icon.
                if(TextUtils.isEmpty(liveBean.getLive_region_icon())&&TextUtils.isEmpty(liveBean.getLive_region())){
                    liveViewHolder.loRegion.setVisibility(View.GONE);
                } else {
                    liveViewHolder.loRegion.setVisibility(View.VISIBLE);
                }
                // Type 0 hides the room badge; types 3, 2 and 1 each show a localized label with
                // their own background color.
                if (liveBean.getType() == 0) {
                    if (liveViewHolder.mType.getVisibility() == View.VISIBLE)
                        liveViewHolder.mType.setVisibility(View.GONE);
                } else {
                    if (liveViewHolder.mType.getVisibility() != View.VISIBLE) {
                        liveViewHolder.mType.setVisibility(View.VISIBLE);
                    }

                    if (liveBean.getType() == 3) { //计时房间
                        liveViewHolder.mType.setText(WordUtil.getString(R.string.publictool_live_room_time_type));
                        liveViewHolder.mType.setBackgroundColor(Color.parseColor("#2979FF"));
                    } else if (liveBean.getType() == 2) {//收费房间
                        liveViewHolder.mType.setText(WordUtil.getString(R.string.publictool_live_room_pay_type));
                        liveViewHolder.mType.setBackgroundColor(Color.parseColor("#FF9100"));
                    } else if (liveBean.getType() == 1) {//密码房间
                        liveViewHolder.mType.setText(WordUtil.getString(R.string.publictool_live_room_pwdt_ype));
                        liveViewHolder.mType.setBackgroundColor(Color.parseColor("#FF1744"));
                    }
                }


                // The lottery name is shown only when it is neither null nor "", and both of those
                // cases hide it.
                if (liveBean.getLottery_name() != null) {
                    if (!liveBean.getLottery_name().equals("")) {
                        liveViewHolder.mLotteryName.setVisibility(View.VISIBLE);
                        liveViewHolder.mLotteryName.setText(liveBean.getLottery_name());
                    } else {
                        liveViewHolder.mLotteryName.setVisibility(View.GONE);
                    }
                } else {
                    liveViewHolder.mLotteryName.setVisibility(View.GONE);
                }
                // A one-element array lets the anonymous listener update the time. A new array is
                // made on every bind, so the first click after a rebind always passes. Example:
                // clicks at 10000 and 10500 ms give a gap of 500, which is not over 900, so the
                // second is ignored; a third click at 11000 is 1000 ms after the last accepted
                // click and passes.
                final long[] lastTime = {0};
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Ignore repeated clicks within 900 ms
                        if ((System.currentTimeMillis() - lastTime[0]) > 900) {
                            lastTime[0] = System.currentTimeMillis();
                            // Pairs the cover view with the transition name "imgTransition"; the
                            // position passed on is i as captured at bind time.
                            Pair pair = Pair.create(liveViewHolder.mCover, "imgTransition");
                            mOnItemClickListener.onItemClick(liveBean, i, pair);
                        }

                    }
                });
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Each of the five view-type constants maps to its own layout, inflated without attaching
        // to the parent.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case VIEW_TYPE_TITLE:
                viewHolder = new ViewHolderTitle(inflater.inflate(R.layout.item_home_title, viewGroup, false));
                break;
            case VIEW_TYPE_NODATA:
                viewHolder = new ViewHolderNoData(inflater.inflate(R.layout.item_no_follow, viewGroup, false));
                break;
            case VIEW_TYPE_GAME:
                viewHolder = new ViewHolderGame(inflater.inflate(R.layout.item_home_game, viewGroup, false));
                break;
            case VIEW_TYPE_LIVE:
                viewHolder = new ViewHolderLive(inflater.inflate(R.layout.item_main_home_live, viewGroup, false));
                break;
            case VIEW_TYPE_Country:
                viewHolder = new ViewHolderCountry(inflater.inflate(R.layout.item_home_countryselect, viewGroup, false));
                break;
        }
        return viewHolder;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setOnItemCountryClickListener(OnItemCountryClickListener onItemCountryClickListener) {
        mOnItemCountryClickListener = onItemCountryClickListener;
    }

    /**
     * Used only by clicks on game rows whose plat is "lottery".
     */
    public void setmOnGameKindClickListener(com.albetix.phone.interfaces.OnItemClickListener<String> listener) {
        mOnGameKindClickListener = listener;
    }


    /**
     * Receives live-card clicks; it must be set before any live row is clicked, because the click
     * handler calls it directly.
     */
    public interface OnItemClickListener {
        void onItemClick(LiveBean bean, int position, Pair pair);
    }

    public interface OnItemCountryClickListener {
        void onItemClick(CountryDataBean bean);
    }

    /**
     * Inflates the country-select layout; its constructor looks up no child views.
     */
    public static class ViewHolderCountry extends RecyclerView.ViewHolder{
        private ArrayList<CountryDataBean> countrysBeans;
        private ArrayList<CountryDataBean> countrysBeansDisplay;
        private CountryDataBean selectedCountryBean;
        public int pageNum = 1;


        public ViewHolderCountry(View itemView) {
            super(itemView);
        }
    }
    public static class ViewHolderTitle extends RecyclerView.ViewHolder {

        private TextView title, more;

        public ViewHolderTitle(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.text);
            more = (TextView) itemView.findViewById(R.id.more);


        }
    }


    public static class ViewHolderNoData extends RecyclerView.ViewHolder {

        private TextView tips;

        public ViewHolderNoData(View itemView) {
            super(itemView);
            tips = (TextView) itemView.findViewById(R.id.tv_tips);

        }
    }

    public static class ViewHolderGame extends RecyclerView.ViewHolder {

        private ImageView image;
        private TextView title;

        public ViewHolderGame(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.gameImage);
            title = (TextView) itemView.findViewById(R.id.tv_ad);

        }
    }


    /**
     * Holds the views of one live-room card. Its handler and runnable are per holder, so each
     * attached live row runs its own shake loop.
     */
    public static class ViewHolderLive extends RecyclerView.ViewHolder {

        private ImageView mCover;
        private TextView mName;
        private TextView mTitle;
        private TextView mOnline;
        private TextView mType;
        private TextView mLotteryName;
        private View loRegion;
        private ImageView ivRegion;
        private TextView tvRegion;
        private ImageView mRedPacket;

        public GifImageView ivLivingGif;
        private View ivLivingbg;

        public ViewHolderLive(View itemView) {
            super(itemView);
            mCover = (ImageView) itemView.findViewById(R.id.cover);
            mName = (TextView) itemView.findViewById(R.id.name);
            mTitle = (TextView) itemView.findViewById(R.id.title);
            mType = (TextView) itemView.findViewById(R.id.type);
            mOnline = (TextView) itemView.findViewById(R.id.online);
            mLotteryName = (TextView) itemView.findViewById(R.id.lotteryName);
            mRedPacket = itemView.findViewById(R.id.redpack);
            loRegion = itemView.findViewById(R.id.loRegion);
            ivRegion = itemView.findViewById(R.id.ivRegion);
            tvRegion = itemView.findViewById(R.id.tvRegion);
            // Each live holder starts its own shake loop 200 ms after its row is attached. The
            // runnable re-posts itself every 2000 ms; it is removed when the row leaves the window
            // and started again when it returns. Field initializers run before this constructor
            // body, so mHandler and shakeRunnable are already set here.
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // Removing first keeps a second copy of the loop from starting if attach fires
                    // while a callback is still queued.
                    mHandler.removeCallbacks(shakeRunnable);
                    mHandler.postDelayed(shakeRunnable, 200);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    mHandler.removeCallbacks(shakeRunnable);
                }
            });

            ivLivingGif = itemView.findViewById(R.id.ivLiving);
            ivLivingbg = itemView.findViewById(R.id.ivLivingbg);
        }

        /**
         * A Handler built without a Looper uses the Looper of the thread that constructs it.
         * Holders are created in onCreateViewHolder, so the shake runnable runs on the thread that
         * created the holder.
         */
        final Handler mHandler = new Handler();
        // Shakes the red packet icon every 2 seconds
        Runnable shakeRunnable = new Runnable() {
            @Override
            public void run() {
                CommonUtil.startShakeByPropertyAnim(mRedPacket, 1, 1, 16, 2000);
                mHandler.postDelayed(this, 2000);
            }
        };
    }


}
