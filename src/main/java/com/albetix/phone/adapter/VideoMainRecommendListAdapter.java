/*
 * Renders the recommend home feed as one row per section: a header with icon, title and a more
 * link, above either a nested item list or an ad banner. The outer adapter only passes each
 * section bean and its position to ViewHolderRecommend.bind. bind picks the header look and icon
 * from the section's class name. It then fills a grid or horizontal list through
 * VideoMainRecommendItemAdapter, or turns the section's data into AdBean pages for a
 * BannerViewPager. The more link either posts a tab-switch event on EventBus or calls MainActivity
 * directly, depending on the class name.
 */
package com.albetix.phone.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.R;
import com.albetix.phone.activity.MainActivity;
import com.albetix.phone.bean.AdBean;
import com.albetix.phone.bean.MainTab2Event;
import com.albetix.phone.bean.MainTabEvent;
import com.albetix.phone.bean.VideoBean;
import com.albetix.phone.bean.VideoMainRecommendBean;
import com.albetix.phone.bean.VideoMainRecommendListBean;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.utils.ClickUtil;
import com.albetix.phone.utils.CustomIndicatorView;
import com.albetix.phone.utils.DpUtil;
import com.zhpan.bannerview.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 视频首页 - 推荐适配器
 */
public class VideoMainRecommendListAdapter extends RecyclerView.Adapter<VideoMainRecommendListAdapter.ViewHolderRecommend> {
    private float density;
    private LayoutInflater inflater;
    /**
     * Backing list used as passed in; its size is the item count and each entry becomes one
     * section row.
     */
    private List<VideoMainRecommendListBean> mDataList;
    public Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public VideoMainRecommendListAdapter(List<VideoMainRecommendListBean> mDataList, Context context) {
        if (density == 0) {
            density = context.getResources().getDisplayMetrics().density;
        }
        this.mDataList = mDataList;
        mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Every row uses the same layout, so there is a single view type 0.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderRecommend holder, int position) {
        holder.bind(mDataList.get(position), mContext, position);
    }

    @NonNull
    @Override
    public ViewHolderRecommend onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the view itself; the
        // adapter's context goes to the holder for image loading, banners and navigation.
        return new ViewHolderRecommend(inflater.inflate(R.layout.item_video_main_recommend_list,
                parent, false), mContext);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(VideoBean videoBean, int position);
    }

    /**
     * The holder is reused for other sections, so bind sets the visibility of the header, list and
     * banner views again on every call.
     */
    public static class ViewHolderRecommend extends RecyclerView.ViewHolder {
        private TextView tvTitle, tvMore;
        private RecyclerView rvList;
        private BannerViewPager banner;
        private ImageView ivIcon;
        private Context mContext;
        /**
         * Recreated on every non-ads bind, so a recycled row never keeps the previous section's
         * items.
         */
        private VideoMainRecommendItemAdapter adapter;

        public ViewHolderRecommend(View itemView, Context context) {
            super(itemView);
            mContext = context;
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvMore = itemView.findViewById(R.id.tvMore);
            rvList = itemView.findViewById(R.id.rvList);
            ivIcon = itemView.findViewById(R.id.ivTitle);
            banner = itemView.findViewById(R.id.banner);
        }

        @SuppressLint("UseCompatLoadingForDrawables")
        private void bind(VideoMainRecommendListBean videoMainRecommendListBean, Context context, int row) {
            tvTitle.setText(videoMainRecommendListBean.getTitle());
            // Made visible first because the default case hides it, and a recycled holder may come
            // from such a row.
            ivIcon.setVisibility(View.VISIBLE);
            //根据类型 显示图标
            switch (videoMainRecommendListBean.getClassName()){
                case "long_video":
                    ImgLoader.display(videoMainRecommendListBean.getIcon(), ivIcon, R.mipmap.ic_long_video);
                    tvTitle.setVisibility(View.VISIBLE);
                    tvMore.setVisibility(View.VISIBLE);
                    break;
                case "game":
                    ImgLoader.display(videoMainRecommendListBean.getIcon(), ivIcon, R.mipmap.ic_game);
                    tvTitle.setVisibility(View.VISIBLE);
                    tvMore.setVisibility(View.VISIBLE);
                    break;
                case "live":
                    ImgLoader.display(videoMainRecommendListBean.getIcon(), ivIcon, R.mipmap.ic_live);
                    tvTitle.setVisibility(View.VISIBLE);
                    tvMore.setVisibility(View.VISIBLE);
                    break;
                case "skit":
                    ImgLoader.display(videoMainRecommendListBean.getIcon(), ivIcon, R.mipmap.ic_skit);
                    tvTitle.setVisibility(View.VISIBLE);
                    tvMore.setVisibility(View.VISIBLE);
                    break;
                case "lottery":
                    ImgLoader.display(videoMainRecommendListBean.getIcon(), ivIcon, R.mipmap.ic_lottery);
                    tvTitle.setVisibility(View.VISIBLE);
                    tvMore.setVisibility(View.VISIBLE);
                    break;
                case "short_video":
                    ImgLoader.display(videoMainRecommendListBean.getIcon(), ivIcon, R.mipmap.ic_short_video);
                    rvList.setVisibility(View.VISIBLE);
                    tvTitle.setVisibility(View.VISIBLE);
                    tvMore.setVisibility(View.VISIBLE);
                    break;
                default:
                    ImgLoader.display(videoMainRecommendListBean.getIcon(), ivIcon, R.mipmap.ic_default_gametype_nor);
                    tvTitle.setVisibility(View.GONE);
                    ivIcon.setVisibility(View.GONE);
                    tvMore.setVisibility(View.GONE);
                    break;
            }

            // Any class name other than ads fills the nested RecyclerView and hides the banner.
            if (!videoMainRecommendListBean.getClassName().equals("ads")){
                rvList.setVisibility(View.VISIBLE);
                banner.setVisibility(View.GONE);

                // Both stay 0 when a layout value is missing or not numeric, since the exception
                // is swallowed; a column count of 0 selects the horizontal list below.
                int Column = 0, Row = 0;
                try {
                    Column = Integer.valueOf(videoMainRecommendListBean.getLayout_column());
                    Row = Integer.valueOf(videoMainRecommendListBean.getLayout_row());
                } catch (Exception e) {
                }
                // With columns set, the grid shows at most Column*Row items: with 3 columns and 2
                // rows, listSize is 6 and a 10-item section is cut to its first 6. If only the row
                // value failed to parse, Row is 0 and the data is cut to an empty list.
                if (Column != 0) {
                    rvList.setLayoutManager(new GridLayoutManager(context, Column));
                    int listSize = Column * Row;
                    int dataSize = 0;
                    try {
                        dataSize = videoMainRecommendListBean.getData().size();
                    } catch (Exception e) {
                    }
                    if (dataSize > listSize) { //如果数据比每行指定数据多,则进行截取
                        // The shortened subList is stored back into the bean, so later binds of
                        // this section start from the trimmed data.
                        videoMainRecommendListBean.setData(videoMainRecommendListBean.getData().subList(0, listSize));
                    }
                } else {
                    // Without a column count, the items scroll horizontally in one line and are
                    // not trimmed.
                    rvList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                }
                // The row position and column count are passed on to the item adapter together
                // with the possibly trimmed data.
                adapter = new VideoMainRecommendItemAdapter(context, videoMainRecommendListBean.getData(), rvList, row, Column);
                rvList.setAdapter(adapter);
            }else {
                // Ads section: each data entry becomes an AdBean carrying its image, url and show
                // type, in the same order, so banner page i matches data entry i.
                List<VideoMainRecommendBean> mDataList = new ArrayList<>();
                List<AdBean> adBasList = new ArrayList<>();
                // A null data list leaves adBasList empty, which hides the banner below.
                for (int i = 0; videoMainRecommendListBean.getData() != null && i < videoMainRecommendListBean.getData().size(); i++) {
                    VideoMainRecommendBean recommendBean = videoMainRecommendListBean.getData().get(i);

                    AdBean adBean = new AdBean();
                    adBean.setImage(recommendBean.getImage());
                    adBean.setUrl(recommendBean.getUrl());
                    adBean.setShow_type(recommendBean.getShow_type());

                    adBasList.add(adBean);
                }
                rvList.setVisibility(View.GONE);
                banner.setVisibility(View.VISIBLE);

                CustomIndicatorView customIndicatorView = new CustomIndicatorView(mContext);
                // A new indicator is created on each bind; its margin and sizes are converted with
                // dp2px, including a negative bottom margin of 5 dp.
                banner.setIndicatorView(customIndicatorView);
                banner.setIndicatorMargin(0, 0, 0, -DpUtil.dp2px(5));
                banner.setIndicatorSliderWidth(DpUtil.dp2px(20));
                banner.setIndicatorSliderGap(DpUtil.dp2px(12));
                banner.setIndicatorHeight(DpUtil.dp2px(5));
                // Both slider colours are transparent, and pages auto-advance every 5000 ms.
                banner.setIndicatorSlideMode(0)
                        .setIndicatorSliderColor(
                                mContext.getResources().getColor(R.color.transparent),
                                mContext.getResources().getColor(R.color.transparent))
                        .setOnPageClickListener(new BannerViewPager.OnPageClickListener() {
                            @Override
                            public void onPageClick(View clickedView, int position) {
                                // Reads url and show type from the bean's data at the clicked
                                // position, which lines up with the AdBean list built above.
                                String url = videoMainRecommendListBean.getData().get(position).getUrl();
                                String show_type = videoMainRecommendListBean.getData().get(position).getShow_type();

                                ClickUtil.clickCarouselAction(url,show_type,mContext);
                            }
                        })
                        .setAdapter(new ViewBindingSampleAdapter(mContext.getResources().getDimensionPixelOffset(R.dimen.dp_8)))
                        .setInterval(5000)
                        .setPageMargin(mContext.getResources().getDimensionPixelOffset(R.dimen.dp_4))
                        .setPageStyle(2);
                // create is only called with at least one page; an empty list hides the banner
                // instead.
                if (adBasList.size()>0){
                    banner.create(adBasList);
                }else {
                    banner.setVisibility(View.GONE);
                }
            }

            // Set on each bind so the link acts on the section currently shown in this holder.
            tvMore.setOnClickListener(view -> onMoreClick(videoMainRecommendListBean, view));
        }

        /**
         * 查看更多
         */
        private void onMoreClick(VideoMainRecommendListBean videoMainRecommendListBean, View view) {
            // Sections with null or empty data do nothing; ads and any unlisted class name fall
            // through the switch without action.
            if (videoMainRecommendListBean.getData() != null && videoMainRecommendListBean.getData().size() > 0) {
                switch (videoMainRecommendListBean.getClassName()) {
                    case "long_video": //长视频
                        // Long video and skit post a MainTab2Event with a nav route string, while
                        // live and short video post a MainTabEvent with a MainActivity tab id;
                        // whoever subscribes on the default EventBus handles them.
                        MainTab2Event tab2Event1 = new MainTab2Event("nav://longvideo");
                        EventBus.getDefault().post(tab2Event1);
                        break;
                    case "game":
                    case "lottery": //彩票
                        // Game and lottery switch the page directly, which only happens when the
                        // holder's context is a MainActivity; otherwise the click is ignored.
                        if (mContext instanceof MainActivity) {
                            MainActivity mainActivity = (MainActivity) mContext;
                            mainActivity.switchGamePager();
                        }
                        break;
                    case "live": //直播
                        MainTabEvent tabEvent = new MainTabEvent(MainActivity.TABID_LIVE);
                        EventBus.getDefault().post(tabEvent);
                        break;
                    case "short_video": //短视频
                        MainTabEvent tabEvent1 = new MainTabEvent(MainActivity.TABID_SHORTVIDEO);
                        EventBus.getDefault().post(tabEvent1);
                        break;
                    case "skit": //微剧
                        MainTab2Event tab2Event = new MainTab2Event("nav://skit");
                        EventBus.getDefault().post(tab2Event);
                        break;
                }
            }

        }


    }
}
