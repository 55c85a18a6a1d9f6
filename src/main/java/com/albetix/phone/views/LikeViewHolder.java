/*
 * Shows a two-column grid of videos the user liked, fetched page by page from
 * HttpUtil.getLikedVideos for either the current user or AnchorCenterViewHolder.user_id. init
 * registers with EventBus and builds the adapter, and removeFromParent unregisters, so the two
 * must pair up. mPage is shared by pull-to-load-more, the load callbacks and the dataLoadMore
 * event, which appends pages fetched elsewhere. A tap opens MyCreateVideoPreViewActivity with a
 * shared-element transition. Its exit callback looks up the tapped cover in the static imageViews
 * map and, after a delay, drops videos that were unliked in the meantime.
 */
package com.albetix.phone.views;

import android.app.SharedElementCallback;
import android.content.Context;
import android.content.Intent;
import android.transition.ChangeBounds;
import android.transition.ChangeImageTransform;
import android.transition.ChangeTransform;
import android.transition.Transition;
import android.transition.TransitionSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hhtrace.statisticslib.utils.ScreenUtil;
import com.hjq.toast.ToastUtils;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.activity.AbsActivity;
import com.albetix.phone.activity.MyCreateVideoPreViewActivity;
import com.albetix.phone.bean.VideoBean;
import com.albetix.phone.event.LikeChangeEvent;
import com.albetix.phone.event.LikeListDataChangeEvent;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.ActivityUtils;
import com.albetix.phone.utils.DateFormatUtil;
import com.albetix.phone.utils.StringUtil;
import com.albetix.phone.utils.WordUtil;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LikeViewHolder extends AbsMainChildViewHolder {
    public static final String TAG = "LikeViewHolder";
    /**
     * A mutable public static name string.
     */
    public static String MyLikeViewHolderBroadCast = "LikeViewHolderBroadCast";

    /**
     * Page number of the last page requested or appended, starting at 1.
     */
    private int mPage = 1;
    public RecyclerView rvList;
    private TextView tvNoData;
    private BaseQuickAdapter<VideoBean, BaseViewHolder> adapter;
    ///为了转场动画设置点击位置startSharedElement时候需要用到
    public static final Map<Integer, SoftReference<View>> imageViews = new HashMap<>();
    private View empty;
    //是否第一次加载
    private boolean firstLoadData;
    private String userIdNameManager;
    private boolean isFromShortVideoPage;
    private ClassicsHeader headerView;
    SmartRefreshLayout refreshLayout;
    /**
     * Videos reported as unliked through LikeChangeEvent, removed from the grid when the preview
     * screen returns.
     */
    ArrayList<VideoBean> removeBeanList = new ArrayList<>();

    public LikeViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    public LikeViewHolder(Context context, ViewGroup parentView,boolean isFromShortVideoPage) {
        super(context, parentView, isFromShortVideoPage);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void dataLoadMore(LikeListDataChangeEvent event) {
        List<VideoBean> list = JSON.parseArray(event.getDataJson(), VideoBean.class);
        if (list != null && list.size() > 0) {
            adapter.addData(list);
            mPage++;
            rvList.scrollToPosition(adapter.getData().size() - 1);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_work;
    }

    @Override
    public void init() {
        super.init();
        // Registering here means removeFromParent must run to unregister, or the bus keeps a
        // reference to this holder.
        EventBus.getDefault().register(this);
        empty=findViewById(R.id.empty);
        tvNoData = (TextView) findViewById(R.id.tvNoData);
        tvNoData.setText(R.string.no_liked_content);
        rvList = (RecyclerView) findViewById(R.id.rvList);
        headerView=(ClassicsHeader)findViewById(R.id.header);
        GridLayoutManager manager=new GridLayoutManager(mContext, 2);
        rvList.setLayoutManager(manager);
        refreshLayout=(SmartRefreshLayout)findViewById(R.id.refreshLayout);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Pre-increments mPage, so a load-more after page 2 asks for page 3.
                // finishFailedLoad rolls the counter back if that request fails.
                loadData(++mPage);
            }
        });
        // The flag comes from processArguments, so it must already be set when init runs for this
        // branch to take effect.
        if (isFromShortVideoPage) {
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    LikeViewHolder.this.onRefresh();
                }
            });
            ViewGroup.MarginLayoutParams params=(ViewGroup.MarginLayoutParams)refreshLayout.getLayoutParams();
            // Pushes the list below the status bar plus 85dp and above the status bar plus 50dp of
            // bottom space.
            params.topMargin=ScreenUtil.getStatusHeight(mContext)+ScreenUtil.dip2px(mContext,85);
            params.bottomMargin=ScreenUtil.getStatusHeight(mContext)+ScreenUtil.dip2px(mContext,50);
            refreshLayout.setLayoutParams(params);
        }else{
            // Outside the short-video page no refresh listener is set, and the header is hidden.
            headerView.setVisibility(View.GONE);
        }
        adapter = new BaseQuickAdapter<VideoBean, BaseViewHolder>(R.layout.item_short_video_and_like) {
            @Override
            public void convert(BaseViewHolder helper, VideoBean item) {
                helper.setText(R.id.tvTitle, item.getTitle());
                helper.setText(R.id.tvName, item.getUser_nicename());
                helper.setText(R.id.tvLikeCount, StringUtil.formatLikeNumber(item.getLikes_count()));
                helper.setText(R.id.tvTime, DateFormatUtil.formatVideoTime(Long.valueOf(item.getVideo_duration())));
                // Item height is known only after layout, so the listener waits for it and removes
                // itself at once, running a single time per bind.
                helper.itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        helper.itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        ViewGroup parent=(ViewGroup) helper.itemView.getParent();
                        if(parent==null){
                            return;
                        }
                        // Parent width is divided by the span count in integer math, then scaled
                        // by 1.25 for a 4:5 tile. A 1080px list with 2 spans gives 540, and 540 *
                        // 1.25 rounds to 675px.
                        int column=Math.round(parent.getWidth()/((GridLayoutManager)((RecyclerView) parent).getLayoutManager()).getSpanCount()*1.25f);
                        ViewGroup.LayoutParams itemLayoutParams=helper.itemView.getLayoutParams();
                        itemLayoutParams.height=column;
                        ViewGroup.LayoutParams coverLayoutParams=helper.getView(R.id.cover).getLayoutParams();
                        // The cover gets the same height as the item, filling the tile.
                        coverLayoutParams.height=column;
                        helper.itemView.setLayoutParams(itemLayoutParams);
                    }
                });

                if (item.getIs_like()) {
                    //已点赞
                    helper.setImageResource(R.id.video_like, R.mipmap.ic_love_on);
                } else {
                    //未点赞
                    helper.setImageResource(R.id.video_like, R.mipmap.ic_love_off);
                }
                ImgLoader.displayMediaImg(item.getCover_path(), (ImageView) helper.getView(R.id.cover));
                ImgLoader.displayAvatar(item.getUser_avatar(), (ImageView) helper.getView(R.id.ivAvatar));
                // Records the cover under its current adapter position so the exit callback can
                // find the tapped tile. A recycled holder overwrites the entry for its new
                // position.
                imageViews.put(helper.getAbsoluteAdapterPosition(), new SoftReference<View>(helper.getView(R.id.cover)));

                // The VIP tag is toggled by whether is_vip equals "1". A null value takes the same
                // branch as any other value.
                if (item.getIs_vip() != null && item.getIs_vip().equals("1")) {
                    helper.setGone(R.id.tvVip, true);
                } else {
                    helper.setGone(R.id.tvVip, false);
                }
                // The inner null check repeats the outer one. The condition holds when coin_cost
                // is non-null and not "0", and then the pay tag text says purchased or paid
                // according to isCan_play.
                if (item.getCoin_cost() != null && !(item.getCoin_cost() != null && item.getCoin_cost().equals("0"))) {
                    helper.setGone(R.id.tvPay, true);
                    if (item.isCan_play()) {
                        helper.setText(R.id.tvPay, WordUtil.getString(R.string.video_purchased));
                    } else {
                        helper.setText(R.id.tvPay, WordUtil.getString(R.string.video_paid));
                    }
                } else {
                    helper.setGone(R.id.tvPay, false);
                }
            }
        };

        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                //友盟统计点击事件
                Map<String, String> map = new HashMap<String, String>() {
                    {
                        put("type", "喜欢");
                    }
                };
                MobclickAgent.onEvent(mContext, "user_profile_video_click", map);
                // These statics tell the exit callback which screen and position started the
                // transition. They must be set before the preview activity starts.
                ActivityUtils.TransitionFromPositionShortVideo = position;
                ActivityUtils.TransitionFromName = "LikeViewHolder";
                // Installs the exit callback on the host activity before launching, so the return
                // transition can map the cover.
                setExitSharedElementCallback();
                Intent intent = new Intent(mContext, MyCreateVideoPreViewActivity.class);
                // Copies the whole loaded list, plus the tapped position and the current page, so
                // the preview can continue paging from where this grid stopped.
                ArrayList<VideoBean> newList = new ArrayList<>(adapter1.getData());
                intent.putExtra("videos", JSON.toJSONString(newList));
                intent.putExtra("position", position);
                intent.putExtra("type", "likelist");
                intent.putExtra("page", mPage);
                intent.putExtra("user_id", AnchorCenterViewHolder.user_id);
                ImageView currentImageView = view.findViewById(R.id.cover);
                Pair transitionView = Pair.create((View)currentImageView, "imgTransition");
                ScreenUtil.rectForTrSmallUIWidth = currentImageView.getWidth();
                ScreenUtil.rectForTrSmallUIHeigh = currentImageView.getHeight();
                TransitionSet transitionSet = new TransitionSet();
                ChangeBounds changeBound = new ChangeBounds();
                ChangeTransform changeTransform = new ChangeTransform();
                ChangeImageTransform changeImageTransform = new ChangeImageTransform();
                // All three transitions run for 20ms.
                changeBound.setDuration(20);
                changeTransform.setDuration(20);
                changeImageTransform.setDuration(20);
                transitionSet.addTransition(changeBound).addTransition(changeTransform).addTransition(changeImageTransform);
                // mContext is cast to AbsActivity, so this holder must live inside an AbsActivity.
                ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation((AbsActivity) mContext, transitionView);
                ContextCompat.startActivity(mContext, intent, activityOptionsCompat.toBundle());
                ((AbsActivity) mContext).getWindow().setSharedElementEnterTransition(transitionSet);
                ((AbsActivity) mContext).getWindow().setSharedElementExitTransition(transitionSet);
            }
        });

    }

    /**
     * The callback replaces any previous exit callback on the activity. Each mapping pass first
     * checks that this holder started the transition.
     */
    public void setExitSharedElementCallback() {
        ((AbsActivity) mContext).setExitSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                if(!"LikeViewHolder".equals(ActivityUtils.TransitionFromName)){
                    return;
                }
                if(imageViews == null)
                    return;
                // Treats the keys as contiguous positions from 0. A position past the map size is
                // skipped, leaving the transition without a shared element.
                if(ActivityUtils.TransitionFromPositionShortVideo >  imageViews.size()-1)
                    return;
                SoftReference<View> softReference = imageViews.get(ActivityUtils.TransitionFromPositionShortVideo);
                if(softReference == null)
                    return;
                View view = softReference.get();
                if(view != null){
                    // The view is mapped only if it has not been collected. The unliked-video
                    // cleanup below still runs when the reference is empty.
                    sharedElements.put("imgTransition", view);
                }
                // Matches unliked videos to loaded items by id, so items are removed even when
                // they are different objects with the same id.
                if (!removeBeanList.isEmpty()) {
                    final ArrayList<VideoBean> tmpVideoList = new ArrayList<>();
                    final List<VideoBean> list = adapter.getData();
                    for (VideoBean removeBean : removeBeanList) {
                        for (VideoBean videoBean : list) {
                            if (removeBean.getId().equals(videoBean.getId())) {
                                tmpVideoList.add(videoBean);
                            }
                        }
                    }
                    if (!tmpVideoList.isEmpty()) {
                        // Removal waits 1000ms, presumably so the grid does not change while the
                        // return transition is still running.
                        rvList.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Removes from the adapter's backing list directly, so
                                // notifyDataSetChanged is needed to redraw. removeBeanList itself
                                // is not cleared here.
                                list.removeAll(tmpVideoList);
                                adapter.notifyDataSetChanged();
                            }
                        }, 1000);
                    }
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void likeChange(LikeChangeEvent event) {
        VideoBean videoBean = event.getVideoBean();
        if (videoBean.getIs_like()) {
            removeBeanList.remove(videoBean);
        } else {
            removeBeanList.add(videoBean);
        }
    }

    @Override
    public void loadData() {
        super.loadData();
        // Loads only when the list is empty and no first load has run yet. Later loads come from
        // setShowed, refresh and load-more.
        if (adapter.getData().size() < 1) {
            if (!firstLoadData) {
                mPage = 1;
                WaitDialog.show("");
                loadData(1);
                firstLoadData = true;
            }
        }
    }

    /**
     * Requests the given page and replaces the list on page 1 or appends otherwise. Failures go
     * through finishFailedLoad.
     */
    public void loadData(final int page) {
        HttpUtil.getLikedVideos(isFromShortVideoPage?AppConfig.getInstance().getUid():AnchorCenterViewHolder.user_id, page, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A null refreshLayout means init has not run, so the response is dropped, and the
                // wait dialog is not dismissed either.
                if(refreshLayout==null){
                    return;
                }
                WaitDialog.dismiss();
                if (code == 0) {
                    List<VideoBean> list = new ArrayList<>();
                    for (int i = 0; i < info.length; i++) {
                        VideoBean videoBean = JSON.parseObject(info[i], VideoBean.class);
                        list.add(videoBean);
                    }
                    if (page == 1) {
                        // Clearing on page 1 drops cover references from the previous list before
                        // the new items bind their own.
                        imageViews.clear();
                        adapter.setNewData(list);
                    } else {
                        adapter.addData(list);
                    }
                    if (!adapter.getData().isEmpty()) {
                        empty.setVisibility(View.GONE);
                    } else {
                        empty.setVisibility(View.VISIBLE);
                    }
                    // Chooses the finish call from mPage, not the requested page, so the two must
                    // agree when a response arrives.
                    if (mPage == 1) {
                        refreshLayout.finishRefresh(true);
                    } else {
                        refreshLayout.finishLoadMore(true);
                    }
                    if (list.isEmpty()) {
                        // An empty page stops further load-more. A later page-1 load does not
                        // reset this flag here.
                        refreshLayout.setNoMoreData(true);
                    }
                } else {
                    ToastUtils.show(msg);
                    finishFailedLoad(page);
                }
            }

            @Override
            public void onError() {
                super.onError();
                WaitDialog.dismiss();
                finishFailedLoad(page);
            }
        });
    }

    /**
     * On page 1 it just ends the refresh. For a later page it steps mPage back only if it still
     * equals the failed page. A load-more that set mPage to 3 and failed returns it to 2, so the
     * next pull retries page 3.
     */
    private void finishFailedLoad(int page) {
        if (refreshLayout == null) {
            return;
        }
        if (page == 1) {
            refreshLayout.finishRefresh(false);
        } else {
            if (mPage == page) {
                mPage--;
            }
            refreshLayout.finishLoadMore(false);
        }
    }

    public void onRefresh() {
        mPage = 1;
        loadData(mPage);
    }

    @Override
    public void setShowed(boolean showed) {
        super.setShowed(showed);
        if (showed) {
            if (adapter.getData().size() < 1) {
                if (!firstLoadData) {
                    WaitDialog.show("");
                    firstLoadData = true;
                }
                mPage = 1;
                loadData(1);
            }else {
                mPage = 1;
                loadData(1);
            }
        }
    }

    @Override
    public void processArguments(Object... args) {
        super.processArguments(args);
        // args[0] must be a Boolean. A missing or null argument throws here.
        isFromShortVideoPage = (Boolean) args[0];
    }

    @Override
    public void removeFromParent() {
        super.removeFromParent();
        // Cancels pending liked-video requests by their tag before unregistering, so no callback
        // updates views of a removed holder.
        HttpUtil.cancel("ShortVideo.getLikedVideos");
        EventBus.getDefault().unregister(this);
    }
}
