/*
 * Shows one user's videos in a two-column grid, loading them page by page from the server and
 * appending more on load-more. Each bound cover view is remembered by adapter position in a static
 * map of soft references. When an item is tapped, the whole list, the tapped position, the page
 * and a broadcast action name go into an intent, and the preview screen starts with a
 * shared-element transition. The exit callback uses that map to point the "imgTransition" element
 * at the cover for the position stored in ActivityUtils. A receiver registered under the same
 * action name appends videos parsed from its result extra, and removeFromParent cancels the
 * request and unregisters that action.
 */
package com.albetix.phone.views;

import android.app.SharedElementCallback;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.transition.ChangeBounds;
import android.transition.ChangeImageTransform;
import android.transition.ChangeTransform;
import android.transition.Transition;
import android.transition.TransitionSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hhtrace.statisticslib.utils.ScreenUtil;
import com.hjq.toast.ToastUtils;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.albetix.phone.R;
import com.albetix.phone.activity.AbsActivity;
import com.albetix.phone.activity.MyCreateVideoPreViewActivity;
import com.albetix.phone.bean.MyCreateVideoBean;
import com.albetix.phone.bean.VideoBean;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.ActivityUtils;
import com.albetix.phone.utils.BroadcastManager;
import com.albetix.phone.utils.DateFormatUtil;
import com.albetix.phone.utils.StringUtil;
import com.albetix.phone.utils.WordUtil;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class WorkViewHolder extends AbsMainChildViewHolder {
    private BaseQuickAdapter<VideoBean, BaseViewHolder> adapter;
    /**
     * Last page requested. It is raised before each load-more, lowered again when a later page
     * fails, and raised when a broadcast adds videos.
     */
    private int mPage = 1;
    public static final String TAG = "WorkViewHolder";
    public static String WorkViewHolderBroadCast = "WorkViewHolderBroadCast";
    /**
     * Static, so every instance shares it. Keys are adapter positions and values are the cover
     * views last bound there, held softly so the views can still be collected.
     */
    public static final Map<Integer, SoftReference<View>> imageViews = new HashMap<>();
    private View empty;
    SmartRefreshLayout refreshLayout;
    public RecyclerView rvList;

    /**
     * Action name built in init from the broadcast prefix and the user id. It is used to register
     * the receiver, to compare incoming actions and to unregister in removeFromParent.
     */
    private String userIdNameManager;

    private String getUserIdNameManager() {
        return userIdNameManager;
    }

    private void setUserIdNameManager(String userIdNameManager) {
        this.userIdNameManager = userIdNameManager;
    }

    public WorkViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_work;
    }

    @Override
    public void init() {
        super.init();
        // Must run before idStr is read below and before the receiver is registered. For a user id
        // of 42 the action is "WorkViewHolderBroadCast42".
        setUserIdNameManager(WorkViewHolderBroadCast + AnchorCenterViewHolder.user_id);
        empty = findViewById(R.id.empty);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Pre-increment keeps mPage equal to the page being requested; if the request
                // fails, loadData lowers it again.
                loadData(++mPage);
            }
        });
        rvList = findViewById(R.id.rvList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        rvList.setLayoutManager(gridLayoutManager);
        adapter = new BaseQuickAdapter<VideoBean, BaseViewHolder>(R.layout.item_mywork) {
            @Override
            public void convert(BaseViewHolder helper, VideoBean item) {
                QMUIRadiusImageView2 imageView = helper.getView(R.id.cover);
                // Resets the cover so a recycled view does not show the previous item's image
                // while the new one loads.
                imageView.setImageResource(R.mipmap.image_placehold);
                helper.setText(R.id.tvTitle, item.getTitle());
                helper.setText(R.id.tvWatchOrLove, StringUtil.formatLikeNumber(item.getLikes_count()));
                helper.setText(R.id.tvWatchTime, DateFormatUtil.formatVideoTime(Long.valueOf(item.getVideo_duration())));
                if (item.getIs_like()){
                    helper.setImageResource(R.id.video_like, R.mipmap.ic_love_on);
                }else {
                    helper.setImageResource(R.id.video_like, R.mipmap.ic_love_off);
                }
                ImgLoader.displayMediaImg(item.getCover_path(), imageView);
                // Drops any entry that already points at this view. A recycled view first bound at
                // position 0 and now bound at 8 would otherwise be stored under both keys; after
                // this loop it sits only under 8.
                for (Iterator<SoftReference<View>> it = imageViews.values().iterator(); it.hasNext(); ) {
                    if (it.next().get() == imageView) it.remove();
                }
                imageViews.put(helper.getAbsoluteAdapterPosition(), new SoftReference<>(helper.getView(R.id.cover)));

                // The VIP label's state is set one way only when is_vip is exactly "1". Null or
                // any other value takes the else branch.
                if (item.getIs_vip() != null && item.getIs_vip().equals("1")) {
                    helper.setGone(R.id.tvVip, true);
                }else {
                    helper.setGone(R.id.tvVip, false);
                }

                // Taken when coin_cost is non-null and not "0". The label then reads purchased or
                // paid depending on can_play.
                if (item.getCoin_cost() != null && (item.getCoin_cost() == null || !item.getCoin_cost().equals("0"))) {
                    helper.setGone(R.id.tvPay, true);
                    if(item.isCan_play()){
                        helper.setText(R.id.tvPay, WordUtil.getString(R.string.video_purchased));
                    }else{
                        helper.setText(R.id.tvPay, WordUtil.getString(R.string.video_paid));
                    }
                }else{
                    helper.setGone(R.id.tvPay, false);
                }
            }
        };
        // Captured once so the click listener and the receiver use the same action name.
        String idStr = getUserIdNameManager();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MobclickAgent.onEvent(mContext, "user_profile_video_click", new HashMap() {{
                    put("type", "作品");
                }});
                // These static fields tell the exit callback which position and which source
                // screen to map when the transition plays back.
                ActivityUtils.TransitionFromPositionShortVideo = position;
                ActivityUtils.TransitionFromName = "WorkViewHolder";
                Intent intent = new Intent(mContext, MyCreateVideoPreViewActivity.class);
                // The whole current list is copied and serialized to JSON, so the preview gets
                // every item loaded so far, not only the tapped one.
                intent.putExtra("videos", JSON.toJSONString(new ArrayList(adapter.getData())));
                intent.putExtra("position", position);
                intent.putExtra("type", "creator");
                intent.putExtra("Broadcast_id", idStr);
                intent.putExtra("user_id", AnchorCenterViewHolder.user_id);
                intent.putExtra("page", mPage);

                // Installed before the launch so the mapping is in place when the transition
                // starts.
                setExitSharedElementCallback();

                Pair<View, String>[] pairs =
                        new Pair[]{
                                Pair.create(view.findViewById(R.id.cover), "imgTransition") };
                // Stores the cover's current pixel size in shared static fields before the launch.
                ScreenUtil.rectForTrSmallUIWidth = view.findViewById(R.id.cover).getWidth();
                ScreenUtil.rectForTrSmallUIHeigh = view.findViewById(R.id.cover).getHeight();

                TransitionSet transitionSet = new TransitionSet();
                Transition transition = new ChangeBounds();
                transitionSet.addTransition(transition);

                Transition transition1 = new ChangeTransform();
                transitionSet.addTransition(transition1);

                Transition transition2 = new ChangeImageTransform();
                transitionSet.addTransition(transition2);

                // All three transitions in the set run for 20 ms.
                transition.setDuration(20);
                transition1.setDuration(20);
                transition2.setDuration(20);

                ActivityOptionsCompat activityOptions = null;
                activityOptions =
                        ActivityOptionsCompat.makeSceneTransitionAnimation(
                                (AbsActivity) mContext, pairs);

                // The shared-element transitions are assigned to this activity's window right
                // after the start call.
                ContextCompat.startActivity(mContext, intent, activityOptions.toBundle());
                ((AbsActivity)mContext).getWindow().setSharedElementEnterTransition(transitionSet);
                ((AbsActivity)mContext).getWindow().setSharedElementExitTransition(transitionSet);
            }
        });

        rvList.setAdapter(adapter);
        // The first page loads as soon as the adapter is attached.
        loadData(1);
        BroadcastManager.getInstance(mContext).addAction((getUserIdNameManager()), new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Only the action built for this user is handled; empty or other actions are
                // ignored.
                if (!TextUtils.isEmpty(action) && idStr.equals(action)) {
                    List<VideoBean> list = JSON.parseArray(intent.getStringExtra("result"), VideoBean.class);
                    // A null or empty list changes nothing. Otherwise the items are appended,
                    // mPage moves on one page, and the grid scrolls to the last item.
                    if (list != null && list.size() > 0) {
                        adapter.addData(list);
                        mPage++;
                        rvList.scrollToPosition(adapter.getData().size() - 1);
                    }
                }
            }
        });
    }

    /**
     * Requests one page of AnchorCenterViewHolder.user_id's videos. Page 1 replaces the data and
     * any other page appends to it.
     */
    public void loadData(final int page){
        HttpUtil.getMyVideos(AnchorCenterViewHolder.user_id, page, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Host page layout is gone; nothing to update
                if (AnchorCenterViewHolder.pageLayout == null){
                    return;
                }
                if (code == 0) {
                    // The payload in info[0] is parsed as a MyCreateVideoBean, and its video list
                    // is what gets shown.
                    MyCreateVideoBean myCreateBean = new Gson().fromJson(info[0], new TypeToken<MyCreateVideoBean>() {
                    }.getType());
                    List<VideoBean> videos = myCreateBean.getVideo_list();
                    if (page == 1) {
                        // Replacing the data makes the old position-to-view entries invalid, so
                        // the map is cleared first.
                        imageViews.clear();
                        adapter.setNewData(videos);
                    }else {
                        adapter.addData(videos);
                    }
                    // The page layout is not hidden again here once it has been shown.
                    if (adapter.getData().size() > 0){
                        AnchorCenterViewHolder.pageLayout.setVisibility(View.VISIBLE);
                        empty.setVisibility(View.GONE);
                    }else{
                        empty.setVisibility(View.VISIBLE);
                    }
                    // This branch checks mPage, not the page argument. onRefresh sets mPage to 1
                    // before calling loadData(1), so the two agree on a refresh.
                    if (mPage == 1){
                        refreshLayout.finishRefresh(true);
                    }else{
                        refreshLayout.finishLoadMore(true);
                    }
                    // A null or empty page marks the list as complete, which stops further
                    // load-more requests.
                    if (videos == null || videos.isEmpty()) refreshLayout.setNoMoreData(true);
                } else {
                    ToastUtils.show(msg);
                    // On failure the refresh is ended for page 1. For later pages mPage is rolled
                    // back, so if page 3 fails, mPage returns to 2 and the next load-more asks for
                    // 3 again.
                    if (page == 1) {
                        refreshLayout.finishRefresh(false);
                    } else {
                        mPage--;
                        refreshLayout.finishLoadMore(false);
                    }
                }
            }
        });
    }

    /**
     * Resets paging so that the next load-more after the refresh requests page 2.
     */
    public void onRefresh(){
        mPage = 1;
        loadData(1);
    }

    @Override
    public void removeFromParent() {
        super.removeFromParent();
        // Cancels the pending video request and unregisters the receiver added in init, so no
        // callback reaches this detached holder.
        HttpUtil.cancel("ShortVideo.getMyVideos");
        BroadcastManager.getInstance(mContext).destroy(getUserIdNameManager());
    }
    /**
     * Registers an exit callback on the host activity that swaps the shared element for the cover
     * view at the stored position.
     */
    public void setExitSharedElementCallback() {
        ((AbsActivity)mContext).setExitSharedElementCallback(
                new SharedElementCallback() {
                    @Override
                    public void onMapSharedElements(
                            List<String> names, Map<String, View> sharedElements) {
                        // Does nothing unless the last launch came from this holder, because other
                        // screens write the same static fields.
                        if (!"WorkViewHolder".equals(ActivityUtils.TransitionFromName)) {
                            return;
                        }
                        if(imageViews == null) return;
                        // Positions without a recorded cover are skipped, and the
                        // default mapping is kept.
                        if (!imageViews.containsKey(
                                ActivityUtils.TransitionFromPositionShortVideo)) {
                            return;
                        }
                        SoftReference<View> imageViewSoftReference =
                                imageViews.get(ActivityUtils.TransitionFromPositionShortVideo);
                        if(imageViewSoftReference == null) {
                            return;
                        }
                        // The soft reference may already be cleared; in that case nothing is
                        // replaced.
                        View imgSmall =
                                imageViewSoftReference.get();
                        if (imgSmall != null) {
                            sharedElements.put("imgTransition", imgSmall);
                        }
                    }
                });
    }
    /**
     * Only delegates to the parent; there is no extra work when visibility changes.
     */
    @Override
    public void setShowed(boolean showed) {
        super.setShowed(showed);
    }
}
