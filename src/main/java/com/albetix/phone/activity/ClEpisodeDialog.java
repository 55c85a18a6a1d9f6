/*
 * Shows a bottom-anchored episode picker for one video, with its cover, title, view and episode
 * counts, a paid/VIP note, and the episodes split into pages of 30. The caller passes the selected
 * episode index, the video bean and the episode list through the launching Intent, and main()
 * reads them before building any views. Each ViewPager page is a 6-column grid of episodes, and a
 * tab strip of page ranges stays in sync with the pager in both directions. Tapping an episode
 * stores its absolute position in the shared index field, posts a SkitNmcPlayItemClickEvent with
 * that index after 300 ms, and closes the screen.
 */
package com.albetix.phone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albetix.phone.R;
import com.albetix.phone.bean.VideoBean;
import com.albetix.phone.custom.MyTabVpFlowLayout;
import com.albetix.phone.event.SkitNmcPlayItemClickEvent;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.GridSpacingItemDecoration;
import com.albetix.phone.utils.StringUtil;
import com.albetix.phone.utils.WordUtil;
import com.zhengsr.tablib.bean.TabConfig;
import com.zhengsr.tablib.view.adapter.TabFlowAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ClEpisodeDialog extends AbsActivity {

    private View clEpisodeBackGroud;
    private ImageView ivCover;
    /**
     * Full episode list from the "dataList" extra; every page shows a 30-item slice of it, so a
     * grid position plus page times 30 gives the absolute episode number.
     */
    ArrayList<VideoBean> listEpisodes;
    /**
     * The video taken from the "data" extra; main() and setEpisodesList read its cover, name and
     * totals without a null check, so the extra must be present.
     */
    VideoBean mVideoBean1;
    private TextView tvNoteAll;
    private TextView tvVideoTitleAll;
    private TextView tvVideoEpisode;
    private TextView tvUpdateTo;
    private MyTabVpFlowLayout indicatorTab;
    private ViewPager viewPager;
    /**
     * Absolute zero-based index of the highlighted episode, shared by every page adapter; it
     * starts at the "index" extra (0 if absent) and is overwritten when an episode is tapped.
     */
    private int index;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_clepisode;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the enter transition uses the bottom slide animations
        // rather than the default activity animation.
        overridePendingTransition(R.anim.bottomview_anim_enter, R.anim.bottomview_anim_exit);
        super.onCreate(savedInstanceState);
        // 获取 dialog 的 window
        Window window = getWindow();
        // 隐藏 dialog 的阴影
        WindowManager.LayoutParams params = window.getAttributes();
        // Zero dim removes the darkening behind the window; with full width, wrapped height and
        // bottom gravity, the activity sits like a bottom sheet.
        params.dimAmount = 0;
        params.x = 0;
        params.y = 0;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
        // The static isFullScreen flag is read only here, so it must be set before this activity
        // is created to take effect.
        if (isFullScreen) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }


    }

    /**
     * Static, so one value is shared by all instances of this screen and keeps its value after
     * this screen closes.
     */
    public static boolean isFullScreen = false;


    @Override
    public void main() {
        super.main();

        Intent intent = getIntent();
        // Missing "index" falls back to 0, so the first episode is highlighted and the first page
        // is selected.
        index = intent.getIntExtra("index", 0);
        mVideoBean1 = getIntent().getParcelableExtra("data");
        listEpisodes = getIntent().getParcelableArrayListExtra("dataList");


        clEpisodeBackGroud = findViewById(R.id.clEpisodeBackGroud);
        clEpisodeBackGroud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivCover = findViewById(R.id.ivCover);
        ImgLoader.display(mVideoBean1.getCover(), ivCover, R.mipmap.icon_default);
        tvNoteAll = findViewById(R.id.tvNoteAll);
        tvVideoEpisode = findViewById(R.id.tvVideoEpisode);
        tvUpdateTo = findViewById(R.id.tvUpdateTo);
        tvVideoTitleAll = findViewById(R.id.tvVideoTitleAll);
        indicatorTab = findViewById(R.id.indicatorTab);
        viewPager = findViewById(R.id.viewPager);

        // 分页标题（1-30, 31-60 ...）
        final List<String> titles = generateEpisodePageTitles(listEpisodes);

        viewPager.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Each page builds a new RecyclerView when the pager instantiates it, and
                // destroyItem removes it again, so adapter state does not outlive the page.
                RecyclerView rvEpisode = new RecyclerView(mContext);
                rvEpisode.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                ));

                rvEpisode.setLayoutManager(new GridLayoutManager(mContext, 6));
                rvEpisode.addItemDecoration(new GridSpacingItemDecoration(6, DpUtil.dp2px(6), true));

                BaseQuickAdapter<VideoBean, BaseViewHolder> mAdapterEpisode = new BaseQuickAdapter<VideoBean, BaseViewHolder>(R.layout.item_video_episode) {
                    @Override
                    public void convert(BaseViewHolder baseViewHolder, VideoBean videoBean) {
                        // The holder position is relative to the page slice, so the page offset is
                        // added back: on page 1, grid position 4 gives realIndex 34 and the label
                        // "35".
                        int realIndex = position*30 + baseViewHolder.getAbsoluteAdapterPosition();
                        baseViewHolder.setText(R.id.tvNum, "" + (realIndex + 1));
                        // The highlight color, the playing icon and the chosen background all key
                        // off the same comparison with the current index, so only one cell across
                        // the list is marked.
                        baseViewHolder.setTextColor(R.id.tvNum, ContextCompat.getColor(mContext, realIndex == index ? R.color.colorFF63AC : R.color.color919191));
                        baseViewHolder.setGone(R.id.ivPlaying, realIndex == index);
                        baseViewHolder.getView(R.id.clBg).setBackgroundResource(realIndex == index ? R.drawable.bg_item_video_episode_choose : R.drawable.bg_item_video_episode);

                        baseViewHolder.itemView.setClickable(true); // 确保item可点击
                        baseViewHolder.itemView.setFocusable(true); // 确保item可获得焦点

                        baseViewHolder.itemView.setOnTouchListener(new View.OnTouchListener() {
                            private float startX;
                            private float startY;

                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                int action = event.getAction();
                                switch (action) {
                                    case MotionEvent.ACTION_DOWN:
                                        // On touch-down the pager's parent and the grid are asked
                                        // not to intercept, so the gesture stays with the cell
                                        // until it ends; returning false lets the normal click
                                        // handling still run.
                                        viewPager.getParent().requestDisallowInterceptTouchEvent(true);
                                        rvEpisode.requestDisallowInterceptTouchEvent(true);
                                        return false; // 不拦截事件，继续传递给item

                                    case MotionEvent.ACTION_UP:
                                    case MotionEvent.ACTION_CANCEL:
                                        // 触摸结束后恢复事件拦截
                                        viewPager.getParent().requestDisallowInterceptTouchEvent(false);
                                        rvEpisode.requestDisallowInterceptTouchEvent(false);
                                        return false;
                                }
                                return false; // 默认不拦截事件
                            }
                        });

                        // The tag is set visible first; four label cases follow: VIP with no coin
                        // cost, VIP with a coin cost, coin cost only, and free, and only the free
                        // case hides it.
                        baseViewHolder.setGone(R.id.tvPayTag, true);
                        if (videoBean.getIs_vip() != null && videoBean.getIs_vip().equals("1")){
                            // A null coin cost is treated the same as "0", meaning no coin charge.
                            if (videoBean.getCoin_cost() == null || videoBean.getCoin_cost().equals("0")){
                                baseViewHolder.setText(R.id.tvPayTag, "VIP");
                                baseViewHolder.setTextColor(R.id.tvPayTag, ContextCompat.getColor(mContext, R.color.color632300));
                                baseViewHolder.setBackgroundRes(R.id.tvPayTag, R.mipmap.bg_skit_vip);
                            }else {
                                baseViewHolder.setText(R.id.tvPayTag, "VIP" + WordUtil.getString(R.string.video_paid));
                                baseViewHolder.setTextColor(R.id.tvPayTag, ContextCompat.getColor(mContext, R.color.color66004D));
                                baseViewHolder.setBackgroundRes(R.id.tvPayTag, R.mipmap.bg_skit_vippay);
                            }
                        }else {
                            if (videoBean.getCoin_cost() != null && !videoBean.getCoin_cost().equals("0")){
                                baseViewHolder.setText(R.id.tvPayTag, WordUtil.getString(R.string.video_paid));
                                baseViewHolder.setTextColor(R.id.tvPayTag, ContextCompat.getColor(mContext, R.color.color66004D));
                                baseViewHolder.setBackgroundRes(R.id.tvPayTag, R.mipmap.bg_skit_pay);
                            }else {
                                baseViewHolder.setGone(R.id.tvPayTag, false);
                            }
                        }
                    }

                };

                mAdapterEpisode.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position1) {
                        // The old cell is redrawn only when the previous index lies on this page;
                        // for example, index 34 on page 1 redraws grid position 4. Cells on other
                        // pages are not refreshed, since the screen closes shortly after.
                        if (index / 30 == position) {
                            mAdapterEpisode.notifyItemChanged(index % 30);
                        }
                        // The page offset is added back to make the index absolute: page 2,
                        // position 3 gives 63.
                        index = position*30 + position1;
                        mAdapterEpisode.notifyItemChanged(position1);
                        // The 300 ms delay gives the new highlight time to appear before the event
                        // is posted and the screen finishes.
                        rvEpisode.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                EventBus.getDefault().post(new SkitNmcPlayItemClickEvent(index));
                                finish();
                            }
                        }, 300);
                    }
                });

                rvEpisode.setAdapter(mAdapterEpisode);

                int pageSize = 30;
                int startIndex = position * pageSize;
                // The last page is clamped to the list size: with 65 episodes, page 2 gets indexes
                // 60 to 64. An empty list produces no titles, so no page is instantiated.
                int endIndex = Math.min(startIndex + pageSize, listEpisodes.size());
                mAdapterEpisode.setNewData(listEpisodes.subList(startIndex, endIndex));


                container.addView(rvEpisode);
                return rvEpisode;
            }

        });

        TabConfig tabConfig = new TabConfig.Builder()
                .setTextId(R.id.tvTitle)
                .build();
        indicatorTab.setTabConfig(tabConfig);
        // The tabs and the pager share the titles list, so tab positions and page positions match
        // one to one.
        indicatorTab.setAdapter(new TabFlowAdapter<String>(R.layout.item_labelindicator_skitepisode, titles) {
            @Override
            public void bindView(View view, String data, final int position) {
                setText(view, R.id.tvTitle, data);

                // 使用OnTouchListener来处理触摸事件

                view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Switching on ACTION_DOWN moves the pager and the tab highlight as soon
                        // as a tab is pressed. Returning true claims the rest of that gesture for
                        // this tab view.
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            handleItemTouch(view, data, position);
                            return true;
                        }
                        return false;
                    }
                });
            }

            @Override
            public void onItemClick(View view, String text, int position) {
                super.onItemClick(view, text, position);
                indicatorTab.setCurrentIndex(position);
                indicatorTab.updateSelect();
            }
        });

        // Keeps the tab highlight in step when the user swipes between pages instead of tapping a
        // tab.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageSelected(int position) {
                indicatorTab.setCurrentIndex(position);
                indicatorTab.updateSelect();
            }

            @Override
            public void onPageScrollStateChanged(int state) { }
        });

        indicatorTab.setViewPager(viewPager);
        // Opens on the page holding the current episode: index 34 selects page 1, the "31-60" tab.
        indicatorTab.setCurrentIndex(index / 30);
        indicatorTab.updateSelect();

        setEpisodesList(listEpisodes);

    }

    /**
     * Re-applies the immersive flags so the navigation bar is hidden while the layout keeps its
     * fullscreen size.
     */
    private void hidenNavigationBar() {
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // 隐藏导航栏
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN // 全屏布局
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );
    }

    /**
     * When the system reports visibility without the HIDE_NAVIGATION bit, the flags are applied
     * again so the bar hides once more.
     */
    private View.OnSystemUiVisibilityChangeListener mOnSystemUiVisibilityChangeListener = new View.OnSystemUiVisibilityChangeListener() {
        @Override
        public void onSystemUiVisibilityChange(int visibility) {
            // 导航栏重新出现时再次隐藏
             if ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
                hidenNavigationBar();
            }
        }
    };

    /**
     * Redraws the adapter items at the current index, then at the new absolute index (page times
     * 30 plus position), and after 300 ms posts the play event and closes the screen.
     */
    private void handleItemClick(RecyclerView recyclerView, int page, int position) {
        recyclerView.getAdapter().notifyItemChanged(index);
        index = page * 30 + position;
        recyclerView.getAdapter().notifyItemChanged(index);
        recyclerView.postDelayed(new Runnable() {

            @Override
            public void run() {
                EventBus.getDefault().post(new SkitNmcPlayItemClickEvent(index));
                finish();
            }
        }, 300);
    }

    /**
     * Selects the tab and moves the pager to the same position, then refreshes the tab highlight;
     * data and view are not read.
     */
    private void handleItemTouch(View view, String data, final int position) {
        indicatorTab.setCurrentIndex(position);
        viewPager.setCurrentItem(position);
        indicatorTab.updateSelect();
    }

    private List<String> generateEpisodePageTitles(List<VideoBean> episodes) {
        int episodesCount = episodes.size();
        // Ceiling division by 30: 65 episodes give (65 + 29) / 30 = 3 pages, 30 give 1, and 0 give
        // 0.
        int pageCount = (episodesCount + 29) / 30; // 每页最多30集

        List<String> pageTitles = new ArrayList<>();
        for (int i = 0; i < pageCount; i++) {
            int start = i * 30 + 1;
            int end = Math.min((i + 1) * 30, episodesCount);
            pageTitles.add(start + "-" + end);
        }
        return pageTitles;
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        // Makes the content root transparent after resume, so the screen behind shows around the
        // bottom panel.
        View decor = findViewById(android.R.id.content);//android.R.id.content为当前activity根布局id
        decor.setBackgroundColor(ContextCompat.getColor(this,R.color.transparent));
    }
    @Override
    public void backClick(View view) {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the exit also uses the bottom slide animations.
        overridePendingTransition(R.anim.bottomview_anim_enter, R.anim.bottomview_anim_exit);
    }

    /**
     * Fills the header from mVideoBean1 and sets the "update to" count from list.size(), then
     * picks one of four notes from the counts below.
     */
    public  void  setEpisodesList(List<VideoBean> list){
        tvVideoTitleAll.setText( mVideoBean1.getName());
        tvVideoEpisode.setText( WordUtil.getString(R.string.video_viewAndtotal_series, StringUtil.formatLikeNumber(mVideoBean1.getTotal_browse()), mVideoBean1.getTotal_episodes()));
        tvUpdateTo.setText(WordUtil.getString(R.string.skitepisodeupdateto, list.size()));

        int pay = 0;
        boolean isVIP = false;
        // An episode counts toward pay if it has a non-zero coin cost or is marked VIP ("1"), so a
        // paid VIP episode is counted once. isVIP becomes true if any episode is VIP.
        for (VideoBean videoData : list) {

            if (videoData.getCoin_cost() != null && !videoData.getCoin_cost().equals("0")) {
                pay++;

            }else if (videoData.getIs_vip() != null && videoData.getIs_vip().equals("1")) {
                pay++;
            }
            if (videoData.getIs_vip() != null && videoData.getIs_vip().equals("1")) {
                isVIP = true;
            }

        }

        // With no paid or VIP episodes, the note shows the total episode count; otherwise it shows
        // the pay count, using the VIP-paid wording if any episode is VIP.
        if (pay == 0){
            tvNoteAll.setText(WordUtil.getString(R.string.video_includes_episodes, list.size()));
            if (isVIP){
                tvNoteAll.setText(WordUtil.getString(R.string.video_includes_vip_episodes, pay));
            }
        }else {
            tvNoteAll.setText(WordUtil.getString(R.string.video_includes_paid_episodes, pay));
            if (isVIP){
                tvNoteAll.setText(WordUtil.getString(R.string.video_includes_vippaid_episodes, pay));
            }

        }
    }


}
