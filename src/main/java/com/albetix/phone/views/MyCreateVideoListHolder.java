/*
 * Shows one review-status tab of the user's created videos as a three-column grid, paging through
 * HttpUtil.getCreateMyVideos by mType and mPage and replacing the list on page 1 or appending on
 * later pages. Tapping a cover normally opens MyCreateVideoPreViewActivity with the whole current
 * list and a shared-element transition. In manage mode, taps and the select-all box fill
 * selectVideoList instead, and the two bottom buttons send the selected ids to
 * HttpUtil.manageVideo. A broadcast registered under the shared action name appends further pages
 * sent back as JSON. The cover views are kept in imageViews by adapter position, so the exit
 * callback can return the animation to the right cell.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hhtrace.statisticslib.utils.ScreenUtil;
import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.albetix.phone.R;
import com.albetix.phone.activity.AbsActivity;
import com.albetix.phone.activity.MyCreateVideoPreViewActivity;
import com.albetix.phone.bean.MyCreateVideoBean;
import com.albetix.phone.bean.ReviewStatusCountsBean;
import com.albetix.phone.bean.VideoBean;
import com.albetix.phone.custom.ItemDecoration;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.ActivityUtils;
import com.albetix.phone.utils.BroadcastManager;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCreateVideoListHolder extends AbsMainChildViewHolder implements View.OnClickListener {
    /**
     * The item click stores the literal "MyCreateVideoListHolder" in
     * ActivityUtils.TransitionFromName, which is the same text as TAG, so the exit callback's
     * contains check matches only transitions started here.
     */
    public static final String TAG = "MyCreateVideoListHolder";
    /**
     * Used both as the broadcast action this holder listens on and as the Broadcast_id handed to
     * the preview screen; being static, every instance registers and destroys the same action
     * name.
     */
    public static String MyCreateVideoListHolderBroadCast = "MyCreateVideoListHolderBroadCast";
    /**
     * 已经推流的视频
     */
    public static final String VIDEOLISTTYPE_PUSHED = "1";
    /**
     * 审核中的视频
     */
    public static final String VIDEOLISTTYPE_REVIEW = "0";
    /**
     * 审核失败的视频
     */
    public static final String VIDEOLISTTYPE_FAILED = "2";

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private BaseQuickAdapter<VideoBean, BaseViewHolder> adapter;
    private OnMyCreateVideoDataChangeListener onMyCreateVideoDataChangeListener;
    private CheckBox cbAll;
    private TextView tvSelectCount;
    private TextView tvVideoExternal;
    private TextView tvDelete;
    /**
     * Review-status code sent with each request and compared against the three VIDEOLISTTYPE
     * constants; set from the first constructor argument in processArguments.
     */
    private String mType;
    /**
     * One-based page of the last successful load; load-more raises it before the request, and
     * failures lower it again but never below 1.
     */
    private int mPage = 1;
    private int mMode = MODE_NORMAL;
    private static final int MODE_NORMAL = 0;
    private static final int MODE_MANAGE = 1;
    /**
     * True when at least one selected video has user_hide_status "1"; onClick then sends "show"
     * rather than "hide".
     */
    private boolean mShowAction = false;
    /**
     * Selection is matched with contains and remove, so it relies on VideoBean equality; it is
     * cleared on leaving manage mode and after a successful manage request.
     */
    private ArrayList<VideoBean> selectVideoList = new ArrayList<>();
    private String userIdNameManager;
    /**
     * Maps an adapter position to its last bound cover view; soft references let the views be
     * reclaimed, so a lookup can return null.
     */
    public volatile Map<Integer, SoftReference<View>> imageViews = new HashMap<>();

    /**
     * The extra args go to the superclass, which hands them to processArguments.
     */
    public MyCreateVideoListHolder(Context context, ViewGroup parentView, Object... args) {
        super(context, parentView, args);
    }

    private String getUserIdNameManager() {
        return userIdNameManager;
    }

    /**
     * Called before each preview launch; on return it maps "imgTransition" to the cover at the
     * position in ActivityUtils.TransitionFromPositionShortVideo, and if any guard fails it adds
     * nothing and the default mapping stays.
     */
    private void setExitSharedElementCallback() {
        ((AbsActivity) mContext).setExitSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                if(!ActivityUtils.TransitionFromName.contains(TAG))
                    return;
                if (imageViews==null)
                    return;
                // Positions above size minus one are skipped; with nine stored covers (positions 0
                // to 8) a position of 9 returns here.
                if (ActivityUtils.TransitionFromPositionShortVideo>imageViews.size()-1)
                    return;
                SoftReference<View> viewSoftReference=
                        imageViews.get(ActivityUtils.TransitionFromPositionShortVideo);
                if (viewSoftReference==null)
                    return;
                // The soft reference may already be cleared, which leaves the shared element
                // unmapped.
                View mView=viewSoftReference.get();
                if (mView!=null)
                    sharedElements.put("imgTransition", mView);
            }
        });
    }

    private void setUserIdNameManager(String userIdNameManager) {
        this.userIdNameManager = userIdNameManager;
    }

    @Override
    public int getLayoutId() {
        return R.layout.holder_mycreatevideolist;
    }

    /**
     * Sets up views, the adapter and its click handling, paging, the grid, the select-all box and
     * the broadcast receiver in that order; the select-all listener and the receiver both use the
     * adapter built first.
     */
    @Override
    public void init() {
        super.init();
        cbAll = (CheckBox) findViewById(R.id.cbAll);
        tvSelectCount = (TextView) findViewById(R.id.tvSelectCount);
        tvVideoExternal = (TextView) findViewById(R.id.tvVideoExternal);
        tvDelete = (TextView) findViewById(R.id.tvDelete);
        tvVideoExternal.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        ItemDecoration itemDecoration = new ItemDecoration(mContext, 0, 5, 5);
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new BaseQuickAdapter<VideoBean, BaseViewHolder>(R.layout.item_mycreatevideolist) {
            @Override
            public void convert(BaseViewHolder baseViewHolder, VideoBean o) {
                if (null == o) {
                    return;
                }
                // TextUtils.isEmpty also treats null as empty, so a missing count shows as "0".
                String counts = "0";
                if (!TextUtils.isEmpty(o.getBrowse_count())) {
                    counts = o.getBrowse_count();
                }

                //视频浏览量
                baseViewHolder.setText(R.id.tvViews, counts);
                //svip标签
                baseViewHolder.setGone(R.id.tvVip, o.getIs_vip().equals("1"));
                //付费标签

                boolean isPay = !o.getTicket_cost().equals("0") || !o.getCoin_cost().equals("0");
                baseViewHolder.setGone(R.id.tvPay, isPay);

                final int VISIBLE = 0x00000000;
                final int GONE = 0x00000008;

                // Starts as GONE and becomes VISIBLE only in manage mode, so the check icon's
                // setGone gets true only while managing.
                int int_VISIBLE = GONE;
                if (mMode == MODE_MANAGE) {
                    int_VISIBLE = VISIBLE;
                }
                //多选状态下 "多选选框"
                baseViewHolder.setGone(R.id.ivCheck, int_VISIBLE == VISIBLE);
                //多选"多选选框"的状态
                ImageView ivCheck = baseViewHolder.getView(R.id.ivCheck);
                // The icon follows membership in selectVideoList, which is why each selection
                // change redraws the whole adapter.
                ivCheck.setImageResource(selectVideoList.contains(o) ?
                        R.mipmap.ic_mycreate_checkbox_checked : R.mipmap.ic_mycreate_checkbox_uncheck);
                //外显图标
                baseViewHolder.setGone(R.id.ivHide, "1".equals(o.getUser_hide_status()));
                ImageView imageViewForCover = baseViewHolder.getView(R.id.ivCover);
                ImgLoader.displayMediaImg(o.getCover_path(), imageViewForCover);
                // Each bind overwrites the entry for that position, so the map holds whichever
                // cover was bound there most recently.
                imageViews.put(baseViewHolder.getAbsoluteAdapterPosition(), new SoftReference<View>(imageViewForCover));
                //  'type',//类型 0待审核 1已推流 2审核失败
                baseViewHolder.setText(R.id.tvTitle, o.getTitle());
                // Titles are shown only on the reviewing tab (type "0").
                baseViewHolder.setVisible(R.id.tvTitle,
                        VIDEOLISTTYPE_REVIEW.equals(mType));
            }
        };
        // Both the receiver and the preview intent use this value, so they always agree on the
        // action name.
        setUserIdNameManager(MyCreateVideoListHolderBroadCast);
        String broadcastId = getUserIdNameManager();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In manage mode a tap only toggles selection and refreshes the bottom bar; it
                // never opens the preview.
                if (mMode == MODE_MANAGE) {
                    VideoBean bean = MyCreateVideoListHolder.this.adapter.getItem(position);
                    if (selectVideoList.contains(bean))
                        selectVideoList.remove(bean);
                    else
                        selectVideoList.add(bean);
                    // setChecked fires cbAll's listener when the state changes. With six items all
                    // selected, deselecting one leaves five, the listener sees 5 != 6 and does not
                    // clear the rest.
                    cbAll.setChecked(selectVideoList.size() == MyCreateVideoListHolder.this.adapter.getItemCount());
                    tvSelectCount.setText("" + selectVideoList.size());
                    // Recomputed from the whole selection so the button label matches the current
                    // set after each toggle.
                    mShowAction = false;
                    for (VideoBean b : selectVideoList) {
                        if ("1".equals(b.getUser_hide_status())) {
                            mShowAction = true;//存在隐藏的视频 显示外显
                            break;
                        }
                    }
                    tvVideoExternal.setText(mShowAction ? R.string.videoExternal : R.string.hide);
                    MyCreateVideoListHolder.this.adapter.notifyDataSetChanged();
                    return;
                }
                // Static fields tell the exit callback which cell and which screen started the
                // transition.
                ActivityUtils.TransitionFromPositionShortVideo=position;
                ActivityUtils.TransitionFromName="MyCreateVideoListHolder";
                Intent intent = new Intent(mContext, MyCreateVideoPreViewActivity.class);
                // The preview receives the full loaded list, the tapped position, the page and the
                // type, so it can go on paging and send results back under Broadcast_id.
                intent.putExtra("videos", JSON.toJSONString(new ArrayList(MyCreateVideoListHolder.this.adapter.getData())));
                intent.putExtra("position", position);
                intent.putExtra("type", "myself");//这种类型是我的创作页面
                intent.putExtra("Broadcast_id", broadcastId);
                intent.putExtra("type_data", mType);
                intent.putExtra("page", mPage);

                // The transition name must equal the key used in the exit callback for the return
                // animation to find its target.
                Pair<View, String> pair = Pair.create(view.findViewById(R.id.ivCover), "imgTransition");
                setExitSharedElementCallback();
                // Stores the tapped cover's size in static fields of ScreenUtil for use outside
                // this class.
                ScreenUtil.rectForTrSmallUIWidth = view.findViewById(R.id.ivCover).getWidth();
                ScreenUtil.rectForTrSmallUIHeigh = view.findViewById(R.id.ivCover).getHeight();
                TransitionSet transitionSet = new TransitionSet();
                Transition changeBoundsTransition = new ChangeBounds();
                Transition changeTransformTransition = new ChangeTransform();
                Transition changeClipBoundsTransition = new ChangeImageTransform();
                // All three transitions run for 20 ms each.
                changeBoundsTransition.setDuration(20);
                changeTransformTransition.setDuration(20);
                changeClipBoundsTransition.setDuration(20);
                transitionSet.addTransition(changeBoundsTransition).addTransition(changeTransformTransition).
                        addTransition(changeClipBoundsTransition);
                // Casting mContext to AbsActivity means the holder must sit in such an activity
                // for a tap to work.
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((AbsActivity) mContext, pair);
                ContextCompat.startActivity(mContext, intent, options.toBundle());

                ((AbsActivity) mContext).getWindow().setSharedElementEnterTransition(transitionSet);
                ((AbsActivity) mContext).getWindow().setSharedElementExitTransition(transitionSet);
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.layout_common_no_data, refreshLayout);
        // With content shorter than the screen, load-more does not trigger.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised first so loadData requests the next one; a failure undoes it.
                mPage++;
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes loadData replace the list instead of appending.
                mPage = 1;
                loadData();
            }
        });
        // Three columns: normal cells span 1, the empty view spans all 3.
        GridLayoutManager manager = new GridLayoutManager(mContext, 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = adapter.getItemViewType(position);
                // the adapter's empty view takes the whole row
                return type == 1365 ? 3 : 1;
            }
        });
        recyclerView.setLayoutManager(manager);

        cbAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking adds each item not yet selected, so repeated checks never duplicate
                // entries.
                if (isChecked) {
                    for (VideoBean bean : adapter.getData()) {
                        if (!selectVideoList.contains(bean)) {
                            selectVideoList.add(bean);
                        }
                    }
                } else {
                    // Unchecking clears only when everything was selected, so the uncheck caused
                    // by deselecting a single item keeps the other selections.
                    if (selectVideoList.size() == adapter.getItemCount())
                        selectVideoList.clear();
                }
                tvSelectCount.setText("" + selectVideoList.size());
                mShowAction = false;
                for (VideoBean bean : selectVideoList) {
                    if ("1".equals(bean.getUser_hide_status())) {
                        mShowAction = true;//存在隐藏的视频 显示外显
                        break;
                    }
                }
                tvVideoExternal.setText(mShowAction ? R.string.videoExternal : R.string.hide);
                adapter.notifyDataSetChanged();
            }
        });
        // Receives extra pages as a JSON string in the "result" extra; an empty or unparsable
        // result changes nothing, since exceptions are swallowed.
        BroadcastManager.getInstance(mContext).addAction(getUserIdNameManager(), new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (!TextUtils.isEmpty(action)) {
                    if (broadcastId.equals(action)) {
                        String result = intent.getStringExtra("result");
                        try {
                            MyCreateVideoBean b = JSON.parseObject(result, MyCreateVideoBean.class);
                            List<VideoBean> list = b.getVideo_list();
                            if (list != null && list.size() > 0) {
                                if (onMyCreateVideoDataChangeListener != null) {
                                    onMyCreateVideoDataChangeListener.onDataChange(mType, b.getIncome(), b.getReview_status_counts());
                                }
                                // The appended list counts as one more page, so mPage advances to
                                // keep the next load-more in step, and the grid scrolls to the
                                // last item.
                                adapter.addData(list);
                                refreshLayout.finishLoadMore(true);
                                mPage++;
                                recyclerView.scrollToPosition(MyCreateVideoListHolder.this.adapter.getItemCount() - 1);
                            }
                        } catch (Exception e) {

                        }
                    }
                }
            }
        });
    }

    /**
     * Page 1 replaces the adapter data and ends a refresh; later pages append and end a load-more;
     * a null or empty list also marks that no more data remains.
     */
    @Override
    public void loadData() {
        super.loadData();
        HttpUtil.getCreateMyVideos(mType, mPage, new HttpCallback() {
            @Override
            public void onError() {
                super.onError();
                // Example: if loading page 3 fails, mPage goes back to 2, so the next load-more
                // asks for page 3 again.
                if (mPage > 1) mPage--;
                refreshLayout.finishLoadMore(false);
                refreshLayout.finishRefresh(false);
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    // The first info entry holds the page JSON, parsed with Gson here and with
                    // fastjson in the broadcast receiver.
                    MyCreateVideoBean b = new Gson().fromJson(info[0], new TypeToken<MyCreateVideoBean>() {
                    }.getType());
                    List<VideoBean> list = b.getVideo_list();
                    // Each successful page, including page 1, reports type, income and review
                    // counts to the listener.
                    if (onMyCreateVideoDataChangeListener != null) {
                        onMyCreateVideoDataChangeListener.onDataChange(mType, b.getIncome(), b.getReview_status_counts());
                    }
                    if (mPage == 1) {
                        adapter.setNewData(list);
                        refreshLayout.finishRefresh(true);
                    } else {
                        if (list != null) adapter.addData(list);
                        refreshLayout.finishLoadMore(true);
                    }
                    // Also true for an empty first page, which then shows the empty view and
                    // disables load-more.
                    if (list == null || list.isEmpty()) {
                        refreshLayout.setNoMoreData(true);
                    }
                } else {
                    ToastUtils.show(msg);
                    if (mPage > 1) mPage--;
                    refreshLayout.finishLoadMore(false);
                    refreshLayout.finishRefresh(false);
                }
            }
        });
    }

    /**
     * Sends the chosen action for every selected id; with nothing selected no request is made.
     */
    @Override
    public void onClick(View view) {
        String action = "";
        if (view.getId() == R.id.tvVideoExternal) {
            action = mShowAction ? "show" : "hide";
        } else if (view.getId() == R.id.tvDelete) {
            action = "delete";
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Ids are comma-joined: ids 12 and 15 build "12,15,", and the trailing comma is cut before
        // sending.
        for (VideoBean videoBean : selectVideoList) {
            stringBuilder.append(videoBean.getId() + ",");
        }
        if (stringBuilder.length() > 0) {
            HttpUtil.manageVideo(stringBuilder.substring(0, stringBuilder.length() - 1), action, new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    if (code == 0) {
                        if (adapter != null) {
                            if (adapter.getData() != null) {
                                // On success the selected items are removed locally whatever the
                                // action, the selection UI is reset, and page 1 is reloaded so the
                                // server's list replaces the local one.
                                List<VideoBean> list = new ArrayList<>(adapter.getData());
                                list.removeAll(selectVideoList);
                                adapter.setNewData(list);
                                selectVideoList.clear();
                                cbAll.setChecked(false);
                                tvSelectCount.setText("0");
                                if (list.isEmpty())
                                    adapter.setEmptyView(R.layout.layout_common_no_data, refreshLayout);
                                mPage = 1;
                                loadData();
                            }
                        }
                    }
                    // The server message is shown whether or not the code is 0.
                    ToastUtils.show(msg);
                }
            });
        }


    }

    /**
     * autoRefresh runs the layout's onRefresh listener, which loads page 1.
     */
    public void onRefresh() {
        refreshLayout.autoRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void processArguments(Object... args) {
        super.processArguments(args);
        // The first argument must be a String; it becomes the type code sent with every load.
        mType = (String) args[0];
    }

    @Override
    public void removeFromParent() {
        super.removeFromParent();
        // Unregisters the receiver added under the shared action name in init.
        BroadcastManager.getInstance(mContext).destroy(getUserIdNameManager());
    }

    public void setOnMyCreateVideoDataChangeListener(OnMyCreateVideoDataChangeListener onMyCreateVideoDataChangeListener) {
        this.onMyCreateVideoDataChangeListener = onMyCreateVideoDataChangeListener;
    }

    /**
     * setShowed（是否显示出来） 这个方法可以知道当前标签页是否显示了。
     *
     * @param showed
     */
    @Override
    public void setShowed(boolean showed) {
        super.setShowed(showed);
    }

    /**
     * Does nothing while the list is empty; otherwise flips the mode, and on returning to normal
     * mode clears the selection and resets the bottom bar before redrawing.
     */
    public void toggleManageMode() {
        if (adapter == null || adapter.getData().isEmpty()) {
            return;
        }
        if (mMode == MODE_NORMAL) {
            mMode = MODE_MANAGE;
        } else {
            mMode = MODE_NORMAL;
        }
        if (mMode == MODE_NORMAL) {
            selectVideoList.clear();
            tvSelectCount.setText("0");
            mShowAction = false;
            cbAll.setChecked(false);
            tvVideoExternal.setText(R.string.hide);
        }
        adapter.notifyDataSetChanged();
        // The bottom action bar is shown only in manage mode.
        findViewById(R.id.loBottom).setVisibility(mMode == MODE_MANAGE ? View.VISIBLE : View.GONE);
        // reviewing and failed videos offer no external-display action
        tvVideoExternal.setVisibility((VIDEOLISTTYPE_FAILED.equals(mType) || VIDEOLISTTYPE_REVIEW.equals(mType)) ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Called after each successful page with the tab's type, the income value and the per-status
     * counts from the response.
     */
    public interface OnMyCreateVideoDataChangeListener {
        void onDataChange(String type, double income, ReviewStatusCountsBean counts);
    }
}
