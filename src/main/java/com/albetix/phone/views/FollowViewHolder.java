/*
 * Shows a paged, pull-to-refresh list of followed creators' videos and opens a clicked video with
 * a shared-element transition. loadData(int) fetches a page, parses each JSON string into a
 * FollowBean, and either replaces or extends mList, which the adapter renders. mPage tracks the
 * last requested page and is rolled back when a load fails. A click records its grid key in static
 * fields, and the exit SharedElementCallback later reads them to pick the matching view from
 * imageViews for the return animation.
 */
package com.albetix.phone.views;

import android.app.SharedElementCallback;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.transition.ChangeBounds;
import android.transition.ChangeImageTransform;
import android.transition.ChangeTransform;
import android.transition.Transition;
import android.transition.TransitionSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.hhtrace.statisticslib.utils.ScreenUtil;
import com.hjq.toast.ToastUtils;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
import com.albetix.phone.activity.AbsActivity;
import com.albetix.phone.activity.MyCreateVideoPreViewActivity;
import com.albetix.phone.adapter.FollowListAdapter;
import com.albetix.phone.bean.FollowBean;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.ActivityUtils;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FollowViewHolder extends AbsMainChildViewHolder {
    public static final String TAG = "FollowViewHolder";
    /**
     * Static and shared with the adapter: item views keyed by tagPosition * 10000 + position, held
     * softly so the garbage collector can clear them. The exit callback reads this map back.
     */
    public static final Map<Integer, SoftReference<View>> imageViews = new HashMap<>();
    /**
     * Static tag position of the last clicked item; the exit callback uses it to rebuild the map
     * key.
     */
    public static int mTagPosition = 0;
    SmartRefreshLayout refreshLayout;
    public List<FollowBean> mList;
    private ClassicsHeader headerView;
    public RecyclerView rvList;
    private FollowListAdapter adapter;
    private TextView empty;
    /**
     * Set once the first request has been issued, so neither loadData() nor setShowed(true) starts
     * a second initial load.
     */
    private boolean firstLoadData;
    /**
     * Last page requested; it is 1-based and incremented before a load-more request is sent.
     */
    private int mPage = 1;

    public FollowViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }


    @Override
    public int getLayoutId() {
        return R.layout.view_follow_work;
    }

    @Override
    public void init() {
        super.init();
        empty = (TextView) findViewById(R.id.empty);
        rvList = (RecyclerView) findViewById(R.id.rvList);
        headerView = (ClassicsHeader) findViewById(R.id.header);
        // A span count of 1 makes this grid a single-column list.
        GridLayoutManager firstLinearLayoutManager = new GridLayoutManager(mContext, 1);
        rvList.setLayoutManager(firstLinearLayoutManager);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request, so onError and onSuccess can roll it
                // back if that page fails.
                mPage++;
                loadData(mPage);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                FollowViewHolder.this.onRefresh();
            }
        });
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) refreshLayout.getLayoutParams();
        //设置间距，防止被状态栏覆盖、挡住底部菜单栏
        layoutParams.topMargin = ScreenUtil.getStatusHeight(mContext) + ScreenUtil.dip2px(mContext, 85);
        layoutParams.bottomMargin = ScreenUtil.getStatusHeight(mContext) + ScreenUtil.dip2px(mContext, 50);
        refreshLayout.setLayoutParams(layoutParams);

        mList = new ArrayList<FollowBean>();
        adapter = new FollowListAdapter(mContext, mList, imageViews);
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new FollowListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(FollowBean bean, int position, int tagPosition, @Nullable Pair<View, String>... pairs) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postAtFrontOfQueue(() -> {
                    MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "shortvideo_follow_detail_click", new HashMap<String, String>() {
                    });
                    FollowViewHolder.mTagPosition = tagPosition;
                    // Encodes both indices into one int, matching the imageViews key; for example,
                    // tagPosition 2 and position 3 give 20003.
                    ActivityUtils.TransitionFromPositionShortVideo = tagPosition * 10000 + position;
                    ActivityUtils.TransitionFromName = "FollowViewHolder";
                    // The callback is registered before the activity starts, so it is in place
                    // when the shared elements are mapped on return.
                    setExitSharedElementCallback();
                    Intent intent = new Intent(mContext, MyCreateVideoPreViewActivity.class);
                    // The clicked creator's videos go to the preview as a JSON array, with the
                    // page fixed at 1.
                    intent.putExtra("videos", JSON.toJSONString(new ArrayList(bean.getVideos())));
                    intent.putExtra("position", position);
                    intent.putExtra("type", "creator");
                    intent.putExtra("page", 1);
                    intent.putExtra("user_id", bean.getUser().getUid());
                    TransitionSet mSet = new TransitionSet();
                    Transition transition = new ChangeBounds();
                    Transition transition2 = new ChangeTransform();
                    Transition transition3 = new ChangeImageTransform();
                    // A 20 ms duration on each of the three transitions makes the shared-element
                    // move nearly instant.
                    transition.setDuration(20);
                    transition2.setDuration(20);
                    transition3.setDuration(20);
                    mSet.addTransition(transition)
                            .addTransition(transition2)
                            .addTransition(transition3);
                    ActivityOptionsCompat options =
                            ActivityOptionsCompat.makeSceneTransitionAnimation((AbsActivity) mContext, pairs);
                    ContextCompat.startActivity(mContext, intent, options.toBundle());
                    ((AbsActivity) mContext).getWindow().setSharedElementEnterTransition(mSet);
                    ((AbsActivity) mContext).getWindow().setSharedElementExitTransition(mSet);
                });

            }
        });

    }

    @Override
    public void loadData() {
        super.loadData();
        // Only runs on the very first call while the list is empty. Unlike setShowed, this path
        // shows a wait dialog, which both callbacks dismiss.
        if ((mList == null || mList.size() < 1) && !firstLoadData) {
            mPage = 1;
            WaitDialog.show("");
            loadData(1);
            firstLoadData = true;
        }

    }

    public void loadData(int page) {
        HttpUtil.getFollowedHomeVideos(page, new HttpCallback() {
            @Override
            public void onError() {
                super.onError();
                // Undoes the increment from onLoadMore only if this request is still the latest
                // page. For example, if loading page 3 fails, mPage goes back to 2, so the next
                // load-more asks for page 3 again.
                if (page > 1 && mPage == page) {
                    mPage--;
                }
                // Both the refresh and load-more indicators are finished, because it is not
                // tracked which of them started the request.
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                WaitDialog.dismiss();
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                WaitDialog.dismiss();
                if (code == 0) {
                    List<FollowBean> mList1 = new ArrayList<>();
                    // Page 1 replaces the list. Later pages append to it.
                    if (page == 1) {
                        mList.clear();
                    }
                    for (int i = 0; i < info.length; i++) {
                        FollowBean followBean = JSON.parseObject(info[i], FollowBean.class);
                        mList1.add(followBean);
                    }
                    mList.size();
                    mList.addAll(mList1);
                    if (mList.size() > 0) {
                        empty.setVisibility(View.GONE);
                    } else {
                        empty.setVisibility(View.VISIBLE);
                    }
                    // Branches on mPage rather than on the page argument. Page 1 redraws
                    // everything, while later pages notify only the appended range.
                    if (mPage == 1) {
                        adapter.notifyDataSetChanged();
                        refreshLayout.finishRefresh(true);
                    } else {
                        if (mList1.size() > 0) {
                            // itemCount already includes the new rows. For example, 20 old rows
                            // plus 10 new ones gives 30, so the insert starts at 20 with a count
                            // of 10.
                            int itemCount = adapter.getItemCount();
                            adapter.notifyItemRangeInserted(itemCount - mList1.size(), mList1.size());
                        }

                        refreshLayout.finishLoadMore(true);
                    }
                    // A page with fewer than 10 items is taken as the last page, so load-more
                    // stops offering data.
                    if (mList1.isEmpty() || mList1.size() < 10) {
                        refreshLayout.setNoMoreData(true);
                    }
                } else {
                    // A non-zero code keeps the current rows and shows the server message. It
                    // applies the same page rollback as onError.
                    if (mList.size() > 0) {
                        empty.setVisibility(View.GONE);
                    } else {
                        empty.setVisibility(View.VISIBLE);
                    }
                    if (page > 1 && mPage == page) {
                        mPage--;
                    }
                    refreshLayout.finishRefresh(false);
                    refreshLayout.finishLoadMore(false);
                    ToastUtils.show(msg);
                }
            }
        });
    }

    public void onRefresh() {
        // Resets paging, and the page-1 response then clears and rebuilds the list.
        mPage = 1;
        loadData(1);
    }

    @Override
    public void processArguments(Object... args) {
        super.processArguments(args);
    }

    @Override
    public void removeFromParent() {
        super.removeFromParent();

    }

    @Override
    public void setShowed(boolean showed) {
        super.setShowed(showed);
        if (showed) {
            // The first time the view is shown with an empty list, it loads page 1 without the
            // wait dialog.
            if ((mList == null || mList.size() < 1) && !firstLoadData) {
                mPage = 1;
                if (mContext != null && mContext instanceof AbsActivity) {

                }
                loadData(1);
                firstLoadData = true;
            }
        }

    }

    //退出状态设置
    public void setExitSharedElementCallback() {
        ((AbsActivity) mContext).setExitSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> snapshots) {
                // Only acts when this holder started the transition. Otherwise it leaves the
                // default mapping untouched.
                if (!ActivityUtils.TransitionFromName.equals("FollowViewHolder")) {
                    return;
                }
                if (imageViews == null) {
                    return;
                }
                // Skips mapping when the stored position is past the map size.
                if (ActivityUtils.TransitionFromPositionShortVideo > imageViews.size() - 1) {
                    return;
                }

                // Rebuilds the imageViews key from the stored position and mTagPosition.
                Integer position = ActivityUtils.TransitionFromPositionShortVideo + mTagPosition * 10000;
                SoftReference<View> im = imageViews.get(position);
                // There is no entry for this key, so nothing is mapped.
                if (im == null) {
                    return;
                }
                // The soft reference may already be cleared. In that case nothing is put and the
                // return animation has no shared image.
                View imageView = im.get();
                if (imageView != null) {
                    snapshots.put("imgTransition", imageView);
                }
            }
        });
    }
}
