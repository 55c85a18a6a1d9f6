/*
 * Feeds a RecyclerView home feed built from a list of HomeLiveDataBean rows, where each row's type
 * selects one of nine layouts: header, title, recommended GIF, game strip, live room card, two
 * kinds of banner carousel, system notice and country picker. getItemViewType maps a row to a
 * view-type constant, onCreateViewHolder inflates the matching holder, and onBindViewHolder fills
 * it from the row or from AppConfig. Taps go to activities, a web view, a notice dialog or the
 * listener set through setOnItemClickListener. The small-banner fields bannerList1 and mBannerUrls
 * are shared by the whole adapter, so OnBannerClick always reads whichever small banner was bound
 * last.
 */
package com.albetix.phone.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.AppConfig;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
import com.albetix.phone.activity.CenterLotteryActivity1;
import com.albetix.phone.activity.CenterLotteryActivity2;
import com.albetix.phone.activity.CenterLotteryActivity3;
import com.albetix.phone.activity.CenterLotteryActivity4;
import com.albetix.phone.activity.CenterLotteryActivity5;
import com.albetix.phone.activity.CenterLotteryActivityLHC;
import com.albetix.phone.activity.CenterLotteryActivityNiuNiu;
import com.albetix.phone.activity.CenterLotteryActivitySC;
import com.albetix.phone.activity.CenterLotteryActivitySSC;
import com.albetix.phone.activity.MainActivity;
import com.albetix.phone.activity.WebViewActivity;
import com.albetix.phone.bean.AdBean;
import com.albetix.phone.bean.AdConfigBean;
import com.albetix.phone.bean.HomeLiveDataBean;
import com.albetix.phone.bean.LiveBean;
import com.albetix.phone.dialog.TipDialog2;
import com.albetix.phone.gamecenter.GameCenterOldStyleActivity;
import com.albetix.phone.gamecenter.GameCenterStyleResp;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.loader.GlideImageLoader;
import com.albetix.phone.utils.BannerImageLoader;
import com.albetix.phone.utils.ClickUtil;
import com.albetix.phone.utils.CommonUtil;
import com.albetix.phone.utils.GifCacheUtil;
import com.albetix.phone.utils.StringUtil;
import com.albetix.phone.utils.WordUtil;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.zhpan.bannerview.BannerViewPager;

import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Also acts as the click listener for every small banner, so that banner's data is kept in adapter
 * fields, not in the holder.
 */
public class HomeLiveAdapter2 extends RecyclerView.Adapter implements OnBannerListener {
    /**
     * View-type ids handed to RecyclerView; they must stay distinct from each other and from
     * TYPE_HEADER (0), because getItemViewType returns them and onCreateViewHolder switches on
     * them.
     */
    private static final int VIEW_TYPE_TITLE = 1;
    private static final int VIEW_TYPE_RECOMMEND = 2;
    private static final int VIEW_TYPE_GAME = 3;
    private static final int VIEW_TYPE_LIVE = 4;
    private static final int VIEW_TYPE_BANNER = 5;
    private static final int VIEW_TYPE_SYSTEM_MSG = 6;
    private static final int VIEW_TYPE_Country = 7;
    private static final int VIEW_TYPE_BANNERSmall = 8;
    public static final int TYPE_HEADER = 0;
    
    /*图片缓存map*/
    private Map<Integer, SoftReference<View>> liveImageViews;
    /**
     * Receives live-card taps and must be set before any live card can be tapped, because the
     * card's click handler calls it without a null check.
     */
    private OnItemClickListener mOnItemClickListener;
    private LayoutInflater inflater;
    /**
     * Copies of the beans behind the small banner bound most recently; OnBannerClick reads
     * show_type from it at the clicked index.
     */
    private ArrayList<AdBean> bannerList1 =new ArrayList<>();
    /*banner的链接集合*/
    private ArrayList<String> mBannerUrls = new ArrayList<>();
    
    private Context mContext;
    /**
     * The caller's list, held by reference, so item count and row contents follow whatever the
     * caller puts in it.
     */
    private ArrayList<HomeLiveDataBean> mDataList;
    /**
     * Screen density scale used to turn dp into pixels for the live-GIF padding.
     */
    private float density;
    private View mHeaderView;
    private HomeGameAdapter.OnItemCountryClickListener mOnItemCountryClickListener;

    /**
     * liveImageViews belongs to the caller; live-card binding stores a soft reference to each
     * cover ImageView in it, keyed by adapter position.
     */
    public HomeLiveAdapter2(ArrayList<HomeLiveDataBean> list, Context context, Map<Integer, SoftReference<View>> liveImageViews) {
        // density starts at 0 for every new adapter, so this check always passes and the value is
        // read once here.
        if (density == 0) {
            density = context.getResources().getDisplayMetrics().density;
        }
        mDataList = list;
        mContext = context;
        this.liveImageViews=liveImageViews;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Checks the row type in a fixed order; a type none of these branches matches falls
        // through to TYPE_HEADER at the end.
        if (mDataList.get(position).getType() == HomeLiveDataBean.Type.TypeHeader) {
            return TYPE_HEADER;
        }
        if (mDataList.get(position).getType() == HomeLiveDataBean.Type.TypeTitle) {
            return VIEW_TYPE_TITLE;
        }
        if (mDataList.get(position).getType() == HomeLiveDataBean.Type.TypeRecommend) {
            return VIEW_TYPE_RECOMMEND;
        }
        if(mDataList.get(position).getType() == HomeLiveDataBean.Type.TypeGame){
            return VIEW_TYPE_GAME;
        }

        if(mDataList.get(position).getType() == HomeLiveDataBean.Type.TypeLive){
            return VIEW_TYPE_LIVE;
        }
        if (mDataList.get(position).getType() == HomeLiveDataBean.Type.TypeBanner) {
            return VIEW_TYPE_BANNER;
        }
        if (mDataList.get(position).getType() == HomeLiveDataBean.Type.TypeBannerSmall) {
            return VIEW_TYPE_BANNERSmall;
        }
        if (mDataList.get(position).getType() == HomeLiveDataBean.Type.TypeSystemMsg) {
            return VIEW_TYPE_SYSTEM_MSG;
        }
        if (mDataList.get(position).getType() == HomeLiveDataBean.Type.TypeCountry) {
            return VIEW_TYPE_Country;
        }
        return TYPE_HEADER;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @NonNull
    @Override
    public  RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Holder starts null and is set only by a matching case; a header row needs setHeaderView
        // to have been called before it is created, otherwise null is returned for it.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case VIEW_TYPE_TITLE:
                holder = new ViewHolderTitle(inflater.inflate(R.layout.item_home_title,
                        parent, false));
                break;
            case VIEW_TYPE_RECOMMEND:
                holder = new ViewHolderRecommend(inflater.inflate(R.layout.item_home_recommend,
                        parent, false));
                break;
            case VIEW_TYPE_GAME:
                holder = new ViewHolderGame(inflater.inflate(R.layout.view_main_home_live_games,
                        parent, false));
                break;
            case VIEW_TYPE_LIVE:
                holder = new ViewHolderLive(inflater.inflate(R.layout.item_main_home_live,
                        parent, false));
                break;
            case VIEW_TYPE_BANNER:
                holder = new ViewHolderBanner(inflater.inflate(R.layout.home_live_banner, parent, false));
                break;
            case VIEW_TYPE_SYSTEM_MSG:
                holder = new ViewSystemMsgHolder(inflater.inflate(R.layout.home_live_system_msg, parent, false));
                break;
            case VIEW_TYPE_Country:
                // The country row reuses the holder class defined in HomeGameAdapter instead of
                // one declared here.
                holder = new HomeGameAdapter.ViewHolderCountry(inflater.inflate(R.layout.item_home_countryselect,
                        parent, false));
                break;
            case VIEW_TYPE_BANNERSmall:
                holder = new ViewHolderBannerSmall(inflater.inflate(R.layout.home_live_banner_small, parent, false));
                break;
                case TYPE_HEADER:
                    if (mHeaderView != null) {
                        // Each header holder wraps the same View instance passed to setHeaderView;
                        // no layout is inflated for it.
                        holder = new ViewHeaderHolder(mHeaderView);
                        break;
                    }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position) {
        // Recomputes the view type from the row rather than from holder.getItemViewType(), so the
        // cast in each case relies on the row type not having changed since the holder was
        // created.
        switch (getItemViewType(position)) {
            case VIEW_TYPE_TITLE:{
              ViewHolderTitle viewHolderTitle =(ViewHolderTitle) holder;
              viewHolderTitle.title.setText(mDataList.get(position).getTitle());
              mDataList.get(position).getMore();
            break;
            }
            case VIEW_TYPE_RECOMMEND:{
                // The GIF is fetched through GifCacheUtil under a key built from the ad name, for
                // example name "top" gives "gif_recommend_top", with the ad's src as the source.
                AdConfigBean adConfigBean =mDataList.get(position).getRecommend();
                ViewHolderRecommend  viewHolderRecommend =(ViewHolderRecommend) holder;
                viewHolderRecommend.title.setText(adConfigBean.getDesc());
                GifImageView gif = viewHolderRecommend.gif;
                GifCacheUtil.getFile("gif_recommend_" + adConfigBean.getName(), adConfigBean.getSrc(), new CommonCallback<File>() {
                    @Override
                    public void callback(File result) {
                        try {
                            // A null file leaves the view untouched and sets no click handler, so
                            // the recommendation is clickable only after its GIF has loaded.
                            if (result != null) {
                                GifDrawable gifDrawable = new GifDrawable(result);
                                // A loop count of 0 makes the GIF repeat without end.
                                gifDrawable.setLoopCount(0);
                                gif.setImageDrawable(gifDrawable);
                                gif.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        WebViewActivity.forward3(mContext, adConfigBean.getDump_url());
                                    }
                                });
                            }
                        } catch (Exception e) {
                            // A GIF decode failure is only printed; the row stays bound with its
                            // title text.
                            System.out.println(e.getMessage());
                        }
                    }
                });
                break;
            }
            case VIEW_TYPE_GAME:{
                ViewHolderGame viewHolderGame=(ViewHolderGame) holder;
                RecyclerView  gameRecyclerView =viewHolderGame.gameRecyclerView;
                View tvMore=viewHolderGame.tvMore;
                // Each bind installs a fresh horizontal layout manager and, when ads exist, a new
                // GameAdapter built from the "game" ad config list.
                gameRecyclerView.setHasFixedSize(true);
                gameRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));

                List<AdConfigBean> listAd= AppConfig.getInstance().getAdAllConfig("game");
                if(listAd!=null && listAd.size()>0){
                    GameAdapter gameAdapter=new GameAdapter(mContext,listAd);
                    gameAdapter.setmOnGameKindClickListener(new com.albetix.phone.interfaces.OnItemClickListener<String>() {
                        @Override
                        public void onItemClick(String type, int position) {

                            // New-style types are mapped to a dedicated lottery activity; a
                            // new-style type missing from the switch resets handled to false and
                            // keeps the old-style game center activity. For example "9" opens
                            // CenterLotteryActivitySC, while an unlisted new-style type such as
                            // "12" opens GameCenterOldStyleActivity.
                            boolean handled = GameCenterStyleResp.isNewStyle(type);
                            Class<? extends Activity> clazz = GameCenterOldStyleActivity.class;
                            if (handled) {
                                switch (type) {
                                    case "11":
                                        clazz = CenterLotteryActivitySSC.class;
                                        break;

                                    case "6":
                                        clazz = CenterLotteryActivitySSC.class;
                                        break;

                                    case "9":
                                        clazz = CenterLotteryActivitySC.class;
                                        break;

                                    case "14":
                                        clazz = CenterLotteryActivitySC.class;
                                        break;

                                    case "8": {
                                        clazz = CenterLotteryActivityLHC.class;
                                        break;
                                    }
                                    case "10": {
                                        clazz = CenterLotteryActivityNiuNiu.class;
                                        break;
                                    }
                                    case "30": {
                                        clazz = CenterLotteryActivity5.class;
                                        break;
                                    }
                                    case "31": {
                                        clazz = CenterLotteryActivity3.class;
                                        break;
                                    }
                                    case "26": {
                                        clazz = CenterLotteryActivity1.class;
                                        break;
                                    }
                                    case "27": {
                                        clazz = CenterLotteryActivity1.class;
                                        break;
                                    }
                                    case "28": {
                                        clazz = CenterLotteryActivity2.class;
                                        break;
                                    }
                                    case "29": {
                                        clazz = CenterLotteryActivity4.class;
                                        break;
                                    }
                                    default:
                                        handled = false;
                                        break;
                                }
                            }
                            // Both branches put the same "type" extra and start the chosen class,
                            // so the game type string always reaches the opened activity.
                            Intent intent = new Intent(mContext, clazz);
                            if (handled) {           // 新的彩票游戏风格
                                intent.putExtra("type", type);
                                mContext.startActivity(intent);
                            } else {                    // 原彩票游戏风格
                                intent.putExtra("type", type);
                                mContext.startActivity(intent);
                            }

                        }
                    });
                    gameRecyclerView.setAdapter(gameAdapter);
                    // The "more" link is shown only when game ads exist; tapping it asks the
                    // hosting screen to switch to its game page.
                    tvMore.setVisibility(View.VISIBLE);
                    tvMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MainActivity mainActivity=null;
                            if(mContext!=null){
                                 // The cast requires the adapter's context to be a MainActivity;
                                 // any other context type throws ClassCastException on tap.
                                 mainActivity = (MainActivity) mContext;
                                mainActivity.switchGamePager();
                            }
                        }
                    });
                }
                break;
            }
            case VIEW_TYPE_LIVE: {
                LiveBean liveBean = mDataList.get(position).getLive();
                // A live row without a LiveBean is left with whatever the recycled holder last
                // showed, since the method returns before binding anything.
                if (liveBean == null) {
                    return;
                }
                ViewHolderLive viewHolderLive=(ViewHolderLive)holder;
                viewHolderLive.tvRegion.setText(liveBean.getLive_region());
                // The region icon is shown only when its URL is non-empty; the region block as a
                // whole stays visible if either the icon URL or the region text is non-empty.
                if(!TextUtils.isEmpty(liveBean.getLive_region_icon())){
                    viewHolderLive.ivRegion.setVisibility(View.VISIBLE);
                    ImgLoader.display(liveBean.getLive_region_icon(),viewHolderLive.ivRegion,R.mipmap.ic_default_gametype_nor);
                }else{
                    viewHolderLive.ivRegion.setVisibility(View.GONE);
                }
                if(!TextUtils.isEmpty(liveBean.getLive_region_icon())||!TextUtils.isEmpty(liveBean.getLive_region())){
                    viewHolderLive.loRegion.setVisibility(View.VISIBLE);
                } else{
                    viewHolderLive.loRegion.setVisibility(View.GONE);
                }

                // The condition reduces to isvideo equalling "1": then the live badge is hidden; a
                // null or any other value shows the animated badge.
                if(liveBean.getIsvideo()!=null&&(liveBean.getIsvideo()==null||liveBean.getIsvideo().equals("1"))){
                    viewHolderLive.ivLivingbg.setVisibility(View.GONE);
                }else{
                    viewHolderLive.ivLivingbg.setVisibility(View.VISIBLE);
                    try {
                        GifDrawable gifFromResource = null;
                        // A vibrator-capable room shows its own GIF with no padding; other rooms
                        // get the default animation padded by 5 dp on all sides, e.g. density 2.75
                        // gives (int) 13.75 = 13 px.
                        if(liveBean.getSupportVibrator()){
                            gifFromResource=new GifDrawable(mContext.getResources(), R.mipmap.live_vibrator);
                            ((ViewHolderLive) holder).ivLivingGif.setPadding(0,0,0,0);
                         }else {
                             gifFromResource = new GifDrawable(mContext.getResources(), R.mipmap.living_animation);
                            ((ViewHolderLive) holder).ivLivingGif.setPadding((int) (density * 5),(int) (density * 5),(int) (density * 5),(int) (density * 5));
                         }
                        // Loop count 0 plays the badge animation endlessly; if the GIF resource
                        // cannot be read the badge stays without a new drawable.
                        gifFromResource.setLoopCount(0);
                        ((ViewHolderLive) holder).ivLivingGif.setImageDrawable(gifFromResource);
                    } catch (IOException e) {
                    }
                }

                if (getItemViewType(position) == VIEW_TYPE_GAME) {
                    String url = liveBean.getThumb();
                    ImgLoader.display(url, viewHolderLive.mCover, R.mipmap.game_center_small_placeholder);
                } else {
                    // Falls back to the avatar when the thumbnail is null or at most one character
                    // long, so "" or "x" use the avatar and a real URL uses the thumbnail.
                    String url = liveBean.getThumb() == null || liveBean.getThumb().length() <= 1 ? liveBean.getAvatar() : liveBean.getThumb();
                    ImgLoader.displayMediaImg(url, viewHolderLive.mCover);
                    // Records the cover view under this position in the caller's map; a later bind
                    // at the same position replaces the entry.
                    liveImageViews.put(position,new SoftReference<View>(viewHolderLive.mCover));
                }
                viewHolderLive.mName.setText(liveBean.getUserNiceName());
                if (TextUtils.isEmpty(liveBean.getTitle())) {
                    viewHolderLive.mTitle.setText("");
                } else {
                    viewHolderLive.mTitle.setText(liveBean.getTitle());
                }
                viewHolderLive.mOnline.setText(StringUtil.formatLikeNumber(liveBean.getNums()));
                // The red-packet icon only toggles here; its shake animation is driven separately
                // by the holder's attach listener.
                if (liveBean.isHave_red_envelope()) {
                    viewHolderLive.mRedPacket.setVisibility(View.VISIBLE);
                } else if (viewHolderLive.mRedPacket.getVisibility() == View.VISIBLE) {
                    viewHolderLive.mRedPacket.setVisibility(View.GONE);
                }

                // Room type 0 hides the badge; 3, 2 and 1 set their own label and colour, and any
                // other nonzero value shows the badge with the text and colour left from earlier
                // binds.
                if (liveBean.getType() == 0)//普通房间
                {
                    if (viewHolderLive.mType.getVisibility() == View.VISIBLE) {
                        viewHolderLive.mType.setVisibility(View.GONE);
                    }

                } else {

                    if (viewHolderLive.mType.getVisibility() != View.VISIBLE) {
                        viewHolderLive.mType.setVisibility(View.VISIBLE);
                    }

                    if (liveBean.getType() == 3)//计时房间
                    {

                        viewHolderLive.mType.setText(WordUtil.getString(R.string.publictool_live_room_time_type));
                        viewHolderLive.mType.setBackgroundColor(Color.parseColor("#2979FF"));
                    } else if (liveBean.getType() == 2)//付费房间
                    {
                        viewHolderLive.mType.setText(WordUtil.getString(R.string.publictool_live_room_pay_type));
                        viewHolderLive.mType.setBackgroundColor(Color.parseColor("#FF9100"));
                    } else if (liveBean.getType() == 1)//密码房间
                    {
                        viewHolderLive.mType.setText(WordUtil.getString(R.string.publictool_live_room_pwdt_ype));
                        viewHolderLive.mType.setBackgroundColor(Color.parseColor("#FF1744"));
                    }
                }

                // The lottery name is shown only when it is non-null and not the empty string.
                if (liveBean.getLottery_name() != null && !liveBean.getLottery_name().equals("")) {
                    viewHolderLive.mLotteryName.setVisibility(View.VISIBLE);
                    viewHolderLive.mLotteryName.setText(liveBean.getLottery_name());
                } else {
                    viewHolderLive.mLotteryName.setVisibility(View.GONE);
                }

                // A one-element array lets the lambda update the last tap time; a tap within 900
                // ms of the previous accepted one is ignored. The array is recreated on every
                // bind, so rebinding resets the guard.
                final long[] lastClick = {0};
                viewHolderLive.itemView.setOnClickListener(v -> {
                    if (System.currentTimeMillis() - lastClick[0] > 900) { // 防止短时间重复点击
                        lastClick[0] = System.currentTimeMillis();
                        // The cover view and the name "imgTransition" form the shared-element pair
                        // for the opening transition, and the bean records its position before the
                        // listener is called.
                        Pair pair = Pair.create(viewHolderLive.mCover, "imgTransition");
                        liveBean.setPosFortransition(position);
                        mOnItemClickListener.onItemClick(liveBean, position, pair );
                    }
                });

                break;
            }
            case VIEW_TYPE_BANNER: {
                BannerViewPager<AdBean> mViewPager= ((ViewHolderBanner)holder).mViewPager;
                // The numeric mode and style arguments are passed straight to BannerViewPager;
                // pages auto-advance every 5000 ms with dp-based margins and reveal width.
                mViewPager.setIndicatorSlideMode(4)
                        .setIndicatorSliderColor(mContext.getResources().getColor(R.color.point_normal_color),mContext.getResources().getColor( R.color.point_checked_color))
                        .setIndicatorSliderRadius(mContext.getResources().getDimensionPixelOffset(R.dimen.dp_3), mContext.getResources().getDimensionPixelOffset(R.dimen.dp_3))
                        .setOnPageClickListener(new BannerViewPager.OnPageClickListener() {
                            @Override
                            public void onPageClick(View clickedView, int position) {
                                // A tap on a partly revealed neighbouring page first scrolls it to
                                // the centre, then acts on that page's link.
                                if(position!=mViewPager.getCurrentItem()){
                                    mViewPager.setCurrentItem(position,true);
                                }
                                String url=mViewPager.getData().get(position).getUrl();
                                String showType=mViewPager.getData().get(position).getShow_type();
                                // An empty URL means no action; otherwise the URL and show_type
                                // are handed to ClickUtil to decide how to open it.
                                if (!url.equals("")) {
                                    ClickUtil.clickCarouselAction(url, showType, mContext);
                                }
                            }
                        })
                        .setAdapter(new ViewBindingSampleAdapter1(mContext.getResources().getDimensionPixelOffset(R.dimen.dp_8)))
                        .setInterval(5000)
                        .setPageMargin(mContext.getResources().getDimensionPixelOffset(R.dimen.dp_15))
                        .setRevealWidth(mContext.getResources().getDimensionPixelOffset(R.dimen.dp_10))
                        .setPageStyle(8);
                // Banner data comes from AppConfig's ad list for position 8, not from the row; a
                // null or empty list hides the pager.
                List<AdBean> adBeans=AppConfig.getInstance().getAdListByPos(8);
                if(adBeans!=null&&adBeans.size()>0){
                    mViewPager.setVisibility(View.VISIBLE);
                    mViewPager.create(adBeans);
                }else{
                    mViewPager.setVisibility(View.GONE);
                }
            }
            break;
            case VIEW_TYPE_SYSTEM_MSG:
                TextView mSystemMsg=((ViewSystemMsgHolder)holder).mSystemMsg;
                List<String> systemMsgs= AppConfig.getInstance().getSystemMsg();
                if(systemMsgs==null||systemMsgs.size()==0){
                    mSystemMsg.setVisibility(View.GONE);
                }else{
                    // Each message is preceded by a newline, so ["a", "b"] becomes "\na\nb" and
                    // the text begins with a blank line.
                    StringBuilder sb = new StringBuilder();
                    for(String msg: systemMsgs){
                        sb.append("\n");
                        sb.append(msg);
                    }
                    mSystemMsg.setText(sb.toString());
                    // Tapping the notice opens a dialog with the same joined text; the confirm
                    // button only dismisses it.
                    mSystemMsg.setOnClickListener((v)->{
                        TipDialog2 dialog = new TipDialog2(mContext, WordUtil.getString(R.string.publictool_notice), sb.toString());
                        dialog.setTipOnClickListener(new TipDialog2.TipOnClickListener() {
                            @Override
                            public void onYes(Dialog dlg) {
                                dlg.dismiss();
                            }
                        });
                        dialog.show();
                    });
                    mSystemMsg.setFocusable(true);
                }
                break;
            case VIEW_TYPE_BANNERSmall: {
                // The shared list is cleared first, so if this row has no images OnBannerClick's
                // bounds check fails and banner taps do nothing.
                bannerList1.clear();
                ArrayList<AdBean> bannerImages=mDataList.get(position).getBannerImages();
                if (bannerImages != null && !bannerImages.isEmpty()) {
                    // The beans are copied one by one through clone(), and images and URLs are
                    // collected in the same order, so index i in images, mBannerUrls and
                    // bannerList1 refers to the same ad.
                    bannerList1 = cloneList(bannerImages);
                    List<String> images = new ArrayList<>();
                    mBannerUrls.clear();
                    for (AdBean bannerBean : bannerList1) {
                        images.add(bannerBean.getImage());
                        mBannerUrls.add(bannerBean.getUrl());
                    }
                    Banner mViewPager =   ((ViewHolderBannerSmall)holder).mViewPager;
                    if (!mBannerUrls.isEmpty()) {
                        mViewPager.setVisibility(View.VISIBLE);
                    } else {
                        mViewPager.setVisibility(View.GONE);
                    }
                    //设置样式
                    mViewPager.setBannerStyle(1);
                    //设置图片加载器
                    mViewPager.setImageLoader(new GlideImageLoader());
                    //设置图片集合
                    mViewPager.setImages(images);
                    //设置banner动画效果
                    mViewPager.setBannerAnimation(Transformer.Default);
                    //设置轮播时间
                    mViewPager.isAutoPlay(true).setDelayTime(5000);
                    //设置指示器位置（当banner模式中有指示器时）
                    mViewPager.setIndicatorGravity(6);
                    //设置点击监听
                    mViewPager.setOnBannerListener(this);
                    // The image loader is set a second time here, after the images were supplied
                    // and before start() is called.
                    mViewPager.setImageLoader(new BannerImageLoader());
                    // Auto-play is started only when at least one URL was collected.
                    if (mBannerUrls != null && mBannerUrls.size() > 0) {
                        mViewPager.start();//轮播图开启
                    }
                }
            }
                break;
            case TYPE_HEADER:

                break;
        }
    }

    @Override
    public void OnBannerClick(int position) {
        // The position must be inside both shared lists; otherwise nothing happens and no event is
        // logged.
        if (mBannerUrls != null && position < mBannerUrls.size() && position < bannerList1.size()) {
            String url = mBannerUrls.get(position);
            String showType=bannerList1.get(position).getShow_type();

            // An empty URL skips navigation, but the analytics event below is still sent.
            if (!url.equals("")) {
                ClickUtil.clickCarouselAction(url, showType, mContext);
            }
            // Logs the tap with the detail "banner" plus the index, e.g. position 2 gives
            // "banner2"; the double-brace HashMap is an anonymous subclass filled in its
            // initializer.
            MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "live_home_detail_click", new HashMap() {{
                put("event_detail", "banner" + position);
            }});
        }
    }
    /**
     *  逐个复制banner集合中的成员对象
     * @param oldList 原始的banner集合
     * @return 复制成员对象后的数据集合
     */
    public ArrayList<AdBean> cloneList(List<AdBean> oldList) {
        // Sized to the old list so no growth is needed; an empty input yields an empty list, and a
        // null element would throw when clone() is called on it.
        ArrayList<AdBean> clonedList = new ArrayList<>(oldList.size());
        for (AdBean bean : oldList) {
            clonedList.add(bean.clone());
        }
        return clonedList;
    }
    /**
     * Holds the section title text and a second "more" text view from item_home_title.
     */
    public static class ViewHolderTitle extends RecyclerView.ViewHolder{
        private TextView  title;
        private TextView more;
        public  ViewHolderTitle(View itemView){
            super(itemView);
            title= (TextView)itemView.findViewById(R.id.text);
            more=(TextView)itemView.findViewById(R.id.more);
        }
    }
    /**
     * Holds the recommendation GIF view and its caption.
     */
    public static class ViewHolderRecommend extends RecyclerView.ViewHolder{
        private GifImageView gif;
        private TextView  title;
        public  ViewHolderRecommend(View itemView){
            super(itemView);
            gif= (GifImageView) itemView.findViewById(R.id.img_ad);
            title=(TextView)itemView.findViewById(R.id.tv_ad);
        }
    }
    /**
     * Holds the nested horizontal game list and its "more" link.
     */
    public static class ViewHolderGame extends RecyclerView.ViewHolder{
        private RecyclerView  gameRecyclerView;
        private TextView  tvMore;
        public  ViewHolderGame(View itemView){
            super(itemView);
            gameRecyclerView= (RecyclerView)itemView.findViewById(R.id.gameRecyclerView);
            tvMore=(TextView) itemView.findViewById(R.id.more);
        }
    }
    /**
     * Holds every view of a live room card; the red-packet shake is tied to this holder's attach
     * and detach events, not to binding.
     */
    public static class ViewHolderLive extends   RecyclerView.ViewHolder {
        /**
         * The handler is bound to the thread that builds the holder, normally the main thread. The
         * shake runnable first runs 200 ms after the row is attached to the window and then reposts
         * itself every 2000 ms. It is removed when the row is detached, and it runs whether or not
         * mRedPacket is visible.
         */
        final Handler mHandler = new Handler();
        Runnable shakeRunnable = new Runnable() {
            @Override
            public void run() {
                // Shakes mRedPacket through CommonUtil's property animation, then schedules itself
                // again.
                CommonUtil.startShakeByPropertyAnim(mRedPacket, 1, 1, 16, 2000);
                mHandler.postDelayed(this, 2000);
            }
        };
        private ImageView mCover;
        private TextView mName;
        private TextView mTitle;
        private TextView mType;
        private TextView mOnline;
        private TextView mLotteryName;
        private ImageView mRedPacket;
        private ImageView ivRegion;
        private TextView  tvRegion;
        private View loRegion;
        public GifImageView ivLivingGif;
        private View  ivLivingbg;
        public ViewHolderLive(View itemView) {
            super(itemView);
            mCover=(ImageView) itemView.findViewById(R.id.cover);
            mName=(TextView) itemView.findViewById(R.id.name);
            mTitle=(TextView) itemView.findViewById(R.id.title);
            mType=(TextView) itemView.findViewById(R.id.type);
            mOnline=(TextView) itemView.findViewById(R.id.online);
            mLotteryName=(TextView) itemView.findViewById(R.id.lotteryName);
            mRedPacket=(ImageView) itemView.findViewById(R.id.redpack);
            loRegion=itemView.findViewById(R.id.loRegion);
            ivRegion=(ImageView) itemView.findViewById(R.id.ivRegion);
            tvRegion=(TextView) itemView.findViewById(R.id.tvRegion);
            ivLivingGif=(GifImageView) itemView.findViewById(R.id.ivLiving);
            ivLivingbg=itemView.findViewById(R.id.ivLivingbg);
            // Registered once per holder, so the listener survives recycling and rebinding.
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // Removing pending runs before posting keeps a single shake chain even if
                    // attach fires again without a detach in between.
                    mHandler.removeCallbacks(shakeRunnable);
                    mHandler.postDelayed(shakeRunnable, 200);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // Stops the chain once the row leaves the window, so no shake runs for
                    // off-screen rows.
                    mHandler.removeCallbacks(shakeRunnable);
                }
            });
        }
    }
    /**
     * Holds the BannerViewPager used for the position-8 ad carousel.
     */
    public static class ViewHolderBanner extends RecyclerView.ViewHolder{
        private BannerViewPager<AdBean> mViewPager;
        public  ViewHolderBanner(View itemView){
            super(itemView);
            mViewPager= (BannerViewPager<AdBean>) itemView.findViewById(R.id.banner_view);
        }
    }
    /**
     * Holds the Banner used for the row-supplied small carousel, whose taps come back to
     * OnBannerClick.
     */
    public static class ViewHolderBannerSmall extends RecyclerView.ViewHolder{
        private Banner mViewPager;
        public  ViewHolderBannerSmall(View itemView){
            super(itemView);
            mViewPager= (Banner) itemView.findViewById(R.id.banner);
        }
    }
    /**
     * Holds the text view that shows the joined system messages.
     */
    public static class ViewSystemMsgHolder extends RecyclerView.ViewHolder{
        private TextView mSystemMsg;
        public  ViewSystemMsgHolder(View itemView){
            super(itemView);
            mSystemMsg= (TextView) itemView.findViewById(R.id.systemMsg);
        }
    }

    /**
     * Wraps the externally supplied header view; no binding happens for it.
     */
    public class ViewHeaderHolder extends RecyclerView.ViewHolder {
          public ViewHeaderHolder(View itemView) {
            super(itemView);
        }
    }
    public interface OnItemClickListener {
        /**
         * pair carries the cover view and its transition name for a shared-element transition into
         * the room screen.
         */
        void onItemClick(LiveBean bean, int position, Pair<View, String> pair);
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
    /**
     * Must be called before a header row is created, because onCreateViewHolder uses this view for
     * the header holder.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
    }
    /**
     * Stores a listener typed by HomeGameAdapter's country interface.
     */
    public void setOnItemCountryClickListener(HomeGameAdapter.OnItemCountryClickListener onItemCountryClickListener) {
        mOnItemCountryClickListener = onItemCountryClickListener;
    }

}
