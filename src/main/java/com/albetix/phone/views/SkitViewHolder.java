/*
 * Shows one tab of short video items. Behaviour depends on whether the tab's tag type contains
 * "hot". loadDataList fetches a category page: the recommended list becomes one full-width header
 * row in mList (rvList), and the tags fill a horizontal tag bar. Choosing a tag, or the first page
 * of loadDataList, calls loadDataType (request type 4), which fills mOnlyList for rvList2. mPage
 * and tagTypeId are shared. Pull-to-refresh restarts from loadDataList, while load-more pages
 * whichever list the tab uses. Two tag bars share one adapter, and scroll position decides which
 * of them is visible.
 */
package com.albetix.phone.views;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.albetix.phone.R;
import com.albetix.phone.adapter.SkitListAdapter;
import com.albetix.phone.adapter.SkitTagAdapter;
import com.albetix.phone.bean.TopNavTab;
import com.albetix.phone.bean.TopicBean;
import com.albetix.phone.bean.VideoBean;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;

import java.util.ArrayList;
import java.util.List;

public class SkitViewHolder extends AbsMainChildViewHolder {

    /**
     * Rows of rvList; after a successful first page of loadDataList, index 0 is a synthetic header
     * row with locateType 0 whenever cate_skit_list was returned.
     */
    public List<VideoBean> mList;
    /**
     * Rows of rvList2, filled only by loadDataType and cleared when it loads page 1.
     */
    public List<VideoBean> mOnlyList;
    public SmartRefreshLayout refreshLayout;
    /**
     * 1-based page counter; refresh, tag clicks and initStatus set it to 1, and load-more
     * increments it before the request is sent.
     */
    public int mPage = 1;
    public SkitListAdapter skitListAdapter;
    public SkitListAdapter skitListAdapter2;
    private TextView tvEmpty;
    private RecyclerView rvList;
    private RecyclerView rvList2;
    private RecyclerView rvListTag;
    private RecyclerView rvListTag1;
    private SkitTagAdapter skitTagAdapter;
    private TopNavTab tab;
    /**
     * Tag whose videos loadDataType pages; overwritten by tag clicks, by refresh (set to "") and
     * by every successful loadDataList response that carries tags.
     */
    private String tagTypeId = "-1";
    private float density = mContext.getResources().getDisplayMetrics().density;
    private String cateStr = "";
    /**
     * Replaced on each successful loadDataList response; on hot tabs it is the list handed on when
     * a row of rvList is clicked.
     */
    private List<VideoBean> cate_skit_list;
    private List<TopicBean> cate_info;
    private NestedScrollView scroll;
    public SkitViewHolder(Context context, ViewGroup parentView, TopNavTab tab) {
        super(context, parentView, tab);
    }

    @Override
    public void processArguments(Object... args) {
        super.processArguments(args);
        // The first argument must be the TopNavTab; every tag-type check in this class reads it.
        this.tab = (TopNavTab) args[0];
    }

    @Override
    public int getLayoutId() {
        return R.layout.main_view_skit_holder;
    }

    @Override
    public void init() {
        super.init();
        initView();
        initStatus();
    }

    private void initView() {
        mList = new ArrayList<>();
        mOnlyList = new ArrayList<>();
        rvList = findViewById(R.id.rvList);
        rvList2 = findViewById(R.id.rvList2);

        tvEmpty = findViewById(R.id.tvEmpty);
        tvEmpty.setVisibility(View.VISIBLE);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        // Rows with locateType 0 (the header) or 1 take both columns, other rows take one, and
        // positions past mList take full width; e.g. [header, item, item] gives spans 2, 1, 1, so
        // the two items sit side by side.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position >= mList.size()) {
                    return 2;
                }
                if (mList.get(position).getLocateType() == 0 || mList.get(position).getLocateType() == 1) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        GridLayoutManager layoutManager2 = new GridLayoutManager(mContext, 2);
        rvList.setLayoutManager(layoutManager);
        rvList2.setLayoutManager(layoutManager2);
        skitListAdapter = new SkitListAdapter(mContext, mList);
        skitListAdapter.setOnItemClickListener(new SkitListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(VideoBean videoBean,VideoBean hotVideoBean, int position) {
                if (!tab.getTag_type().contains("hot")) {
                    if (videoBean == null) {
                        forwardShortVideoItemActivity(hotVideoBean,"",mList,false);
                    } else {
                        forwardShortVideoItemActivity(videoBean,"",mList,false);
                    }
                } else {
                    if (videoBean == null) {
                        forwardShortVideoItemActivity(hotVideoBean, "", cate_skit_list, false);
                    } else {
                        forwardShortVideoItemActivity(videoBean, "", cate_skit_list, false);
                    }
                }
            }
            @Override
            public void onTagClick(TopicBean topicBean, int position) {
                // Restarting at page 1 and storing the tag id means later load-more calls on hot
                // tabs page this same tag.
                mPage = 1;
                tagTypeId = topicBean.id;
                loadDataType(1, tagTypeId, -1, null);
            }
        });
        rvList.setAdapter(skitListAdapter);
        skitListAdapter2 = new SkitListAdapter(mContext, mOnlyList);
        skitListAdapter2.setOnItemClickListener(new SkitListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(VideoBean videoBean,VideoBean hotVideoBean, int position) {
                if (videoBean == null) {
                    if (!tab.getTag_type().contains("hot")) {
                        forwardShortVideoItemActivity(hotVideoBean, tagTypeId, mList, true);
                    } else {
                        forwardShortVideoItemActivity(hotVideoBean, tagTypeId, mOnlyList, true);
                    }
                } else {
                    if (!tab.getTag_type().contains("hot")) {
                        forwardShortVideoItemActivity(videoBean, tagTypeId, mList, true);
                    } else {
                        forwardShortVideoItemActivity(videoBean, tagTypeId, mOnlyList, true);
                    }
                }
            }
            @Override
            public void onTagClick(TopicBean topicBean, int position) {
                mPage = 1;
                tagTypeId = topicBean.id;
                loadDataType(1, tagTypeId, -1, null);
            }
        });
        rvList2.setAdapter(skitListAdapter2);

        ClassicsHeader classicsHeader = findViewById(R.id.header);
        classicsHeader.setSpinnerStyle(SpinnerStyle.Translate);
        ClassicsFooter classicsFooter = findViewById(R.id.footer);
        classicsFooter.setSpinnerStyle(SpinnerStyle.Translate);
        classicsFooter.setAccentColor(Color.BLACK);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPage = 1;
                tagTypeId = "";
                loadDataList(mPage, "",-1,null);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPage = mPage + 1;
                if (tab.getTag_type().contains("hot")) {
                    loadDataType(mPage, tagTypeId, -1, null);
                } else {
                    loadDataList(mPage,  "",-1, null);
                }
            }
        });
        // rvList2 stays in the layout only for hot tabs.
        if (!tab.getTag_type().contains("hot")) {
            rvList2.setVisibility(View.GONE);
        }
        // The tag bar starts hidden and is shown by loadDataList once a response carries
        // cate_info.
        rvListTag = findViewById(R.id.rvListTag);
        LinearLayoutManager layoutManagerTag = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        rvListTag.setLayoutManager(layoutManagerTag);
        rvListTag.setVisibility(View.GONE);
        skitTagAdapter = new SkitTagAdapter(mContext);
        skitTagAdapter.setOnItemClickListener(new SkitTagAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(TopicBean bean, int position) {
                mPage = 1;
                tagTypeId = bean.id;
                loadDataType(1, tagTypeId, -1, null);
            }
        });
        rvListTag.setAdapter(skitTagAdapter);
        // The second bar shares skitTagAdapter with rvListTag, so both show the same tags and
        // selection state.
        rvListTag1 = findViewById(R.id.rvListTag1);
        LinearLayoutManager layoutManagerTag1 = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        rvListTag1.setLayoutManager(layoutManagerTag1);
        rvListTag1.setAdapter(skitTagAdapter);
        rvListTag1.setVisibility(View.GONE);
        scroll = findViewById(R.id.scroll);
        scroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(@NonNull NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Setting rvListTag to INVISIBLE rather than GONE keeps its layout space, so
                // content below it does not shift while rvListTag1 is shown.
                if (tab.getTag_type().contains("hot")) {
                    // Pin the tag bar once the header area has scrolled out of view
                    if (scrollY > 869) {
                        rvListTag1.setVisibility(View.VISIBLE);
                        rvListTag.setVisibility(View.INVISIBLE);
                    } else {
                        rvListTag1.setVisibility(View.GONE);
                        rvListTag.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }


    /**
     * The first load always targets page 1 with no tag id, so the response decides the initial
     * tag.
     */
    private void initStatus() {
        mPage = 1;
        loadDataList(1, "",-1, null);
    }


    //刷新
    public void loadDataRefreshSub(int page, String tagId, int locateType, SkitVideoItemListener listener) {
        // Entry point for outside callers that pass a listener: non-hot tabs reload the category
        // list, hot tabs reload the tag list.
        if (!tab.getTag_type().contains("hot")) {
            loadDataList(page, tagId,locateType,listener);
        } else {
            loadDataType(page, tagId, locateType,listener);
        }
    }

    private void forwardShortVideoItemActivity(VideoBean videoBean, String tagId, List<VideoBean> list,boolean onlyhot) {
    }

    //分类页
    public void loadDataList(int page, String tagId, int locateType, SkitVideoItemListener listener) {
        // Checks run in order, so a tag type holding both "hot" and "newest" maps to 2; a type
        // matching none of them falls back to 0, the same as "history".
        int type = 0;
        if (tab.getTag_type().contains("hot")) {
            type = 2;
        } else if (tab.getTag_type().contains("newest")) {
            type = 1;
        } else if (tab.getTag_type().contains("collect")) {
            type = 3;
        } else if (tab.getTag_type().contains("history")) {
            type = 0;
        }
        HttpUtil.getSkitListByType(type, page, tagId, new HttpCallback() {
            @Override
            public void onError() {
                // Both indicators are finished because this callback serves refresh and load-more
                // alike.
                super.onError();
                refreshLayout.finishRefresh(true);
                refreshLayout.finishLoadMore(true);
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Only a code of 0 with at least one info string is parsed; info[0] must be a JSON
                // object with the keys cate_info, cate_skit_list and list.
                if (code == 0 && info != null && info.length > 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    cate_info = JSON.parseArray(obj.getString("cate_info"), TopicBean.class);//标签列表
                    cate_skit_list = JSON.parseArray(obj.getString("cate_skit_list"), VideoBean.class);//默认热门列表
                    List<VideoBean> list = JSON.parseArray(obj.getString("list"), VideoBean.class);//其他分类列表
                    if (cate_skit_list != null) {
                        // Each recommended item gets the tab's layout type, the page it came from
                        // and locateType 0.
                        for (int i = 0; i < cate_skit_list.size(); i++) {
                            int layoutType = 0;
                            if (tab.getTag_type().contains("hot")) {
                                layoutType = 2;
                            } else if (tab.getTag_type().contains("newest")) {
                                layoutType = 1;
                            } else if (tab.getTag_type().contains("collect")) {
                                layoutType = 3;
                            } else if (tab.getTag_type().contains("history")) {
                                layoutType = 0;
                            }
                            cate_skit_list.get(i).setLayoutType(layoutType);
                            cate_skit_list.get(i).setPage(page);
                            cate_skit_list.get(i).setLocateType(0);
                        }
                    }
                    // Plain items get locateType 2, which the span lookup turns into half-width
                    // cells.
                    for (int i = 0; i < list.size(); i++) {
                        int layoutType = 0;
                        if (tab.getTag_type().contains("hot")) {
                            layoutType = 2;
                        } else if (tab.getTag_type().contains("newest")) {
                            layoutType = 1;
                        } else if (tab.getTag_type().contains("collect")) {
                            layoutType = 3;
                        } else if (tab.getTag_type().contains("history")) {
                            layoutType = 0;
                        }
                        list.get(i).setLayoutType(layoutType);
                        list.get(i).setPage(page);
                        list.get(i).setLocateType(2);
                    }
                    // Runs on every successful page, not only page 1, so the first tag becomes the
                    // current tag again after each load.
                    if (cate_info != null && !cate_info.isEmpty()) {
                        tagTypeId = cate_info.get(0).id;
                    }
                    // The old size is captured before any clearing; on page 1 it is reset to 0
                    // because the whole list is rebuilt.
                    int position = mList.size();
                    if (page == 1) {
                        mList.clear();
                        if (cate_skit_list != null) {
                            // The whole recommended list is wrapped in one synthetic bean, so it
                            // takes a single full-width row in the grid.
                            VideoBean bean = new VideoBean();
                            bean.setLocateType(0);//推荐title
                            bean.setCate_skit_list(cate_skit_list);
                            mList.add(bean);
                        }
                        if (cate_info != null) {
                            if (cate_info.size() > 0) {
                                cate_info.get(0).setSelected(true);
                                // The first tag is marked selected and its videos are loaded using
                                // the field mPage rather than the page argument.
                                loadDataType(mPage, cate_info.get(0).id, -1,null);
                            }
                            skitTagAdapter.setData(cate_info);
                            rvListTag.setVisibility(View.VISIBLE);
                        }
                        position = 0;
                    }
                    // On hot tabs mList keeps only the header row, and the tag videos go to
                    // mOnlyList instead.
                    if (!tab.getTag_type().contains("hot")) {
                        mList.addAll(list);
                    }
                    skitListAdapter.setData(mList);
                    if (page == 1) {
                        skitListAdapter.notifyDataSetChanged();
                    } else {
                        // Only the rows from the old end onward are inserted, e.g. with 12 rows
                        // and 10 new items, positions 12 to 21.
                        skitListAdapter.notifyItemRangeInserted(position, list.size());
                    }
                    // Load-more is marked as having no more data when fewer than 10 items arrive;
                    // e.g. 7 items ends paging, while 10 leaves it open.
                    refreshLayout.finishLoadMore(0, true, list.size() < 10);
                    tvEmpty.setVisibility(View.GONE);
                    if (listener != null) {
                        listener.listener(mList);
                    }
                } else {
                    // A non-zero code, or no info, finishes load-more without marking the end of
                    // the data.
                    refreshLayout.finishLoadMore(0, true, false);
                }
                // Refresh is finished on both branches, whichever gesture started the request.
                refreshLayout.finishRefresh(true);
            }
        });
    }

    //标签页
    public void loadDataType(int page, String tagTypeId, int locateType, SkitVideoItemListener listener) {
        // Type 4 asks for the videos of one tag, given by tagTypeId.
        HttpUtil.getSkitListByType(4, page, tagTypeId, new HttpCallback() {
            @Override
            public void onError() {
                super.onError();
                refreshLayout.finishRefresh(true);
                refreshLayout.finishLoadMore(true);
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    if (info != null) {
                        List<VideoBean> list = new ArrayList<>();
                        // A parse failure leaves list as the empty list created above; the catch
                        // still finishes load-more, and an empty result counts as fewer than 10.
                        try {
                            JSONObject obj = JSON.parseObject(info[0]);
                            list = JSON.parseArray(obj.getString("list"), VideoBean.class);
                            if (list == null) {
                                list = new ArrayList<>();
                            }
                            for (int i = 0; i < list.size(); i++) {
                                int layoutType = 0;
                                if (tab.getTag_type().contains("hot")) {
                                    layoutType = 2;
                                } else if (tab.getTag_type().contains("newest")) {
                                    layoutType = 1;
                                } else if (tab.getTag_type().contains("collect")) {
                                    layoutType = 3;
                                } else if (tab.getTag_type().contains("history")) {
                                    layoutType = 0;
                                }
                                list.get(i).setLayoutType(layoutType);
                                list.get(i).setPage(page);
                                list.get(i).setLocateType(2);
                            }
                            refreshLayout.finishLoadMore(0, true, list.size() < 10);
                        } catch (Exception e) {
                            refreshLayout.finishLoadMore(0, true, list.size() < 10);
                        }
                        // The insert position is read after clearing, so page 1 starts at 0; e.g.
                        // page 2 with 10 rows already present and 10 new ones inserts positions 10
                        // to 19.
                        if (page == 1) {
                            mOnlyList.clear();
                        }
                        int position = mOnlyList.size();
                        mOnlyList.addAll(list);
                        skitListAdapter2.setData(mOnlyList);
                        if (page == 1) {
                            skitListAdapter2.notifyDataSetChanged();
                        } else {
                            skitListAdapter2.notifyItemRangeInserted(position, list.size());
                        }
                        tvEmpty.setVisibility(View.GONE);
                        if (listener != null) {
                            listener.listener(mOnlyList);
                        }
                    } else {
                        // Null info or a non-zero code finishes load-more without marking the end
                        // of the data.
                        refreshLayout.finishLoadMore(true);
                    }
                } else {
                    refreshLayout.finishLoadMore(true);
                }
                refreshLayout.finishRefresh(true);
            }
        });
    }

    public void scrollToPosition(int position) {
        // Non-hot tabs scroll by rows of rvList and hot tabs by rows of rvList2; position 0 is
        // ignored.
        if (!tab.getTag_type().contains("hot")) {
            if (position > 0) {
                // The 200 ms delay gives the list time to lay out. findViewByPosition returns null
                // for a row that is not laid out, and in that case no scroll happens.
                rvList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            View view = rvList.getLayoutManager().findViewByPosition(position);
                            if (view != null) {
                                // The NestedScrollView scrolls to the row's top offset inside its
                                // RecyclerView.
                                scroll.smoothScrollTo(0,view.getTop());
                            }
                        } catch (Exception e) {

                        }
                    }
                }, 200);
            }
        } else {
            if (position > 0) {
                rvList2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Any exception from the lookup or the scroll is caught and ignored,
                            // so a failed scroll has no further effect.
                            View view = rvList2.getLayoutManager().findViewByPosition(position);
                            if (view != null) {
                                scroll.smoothScrollTo(0,view.getTop());
                            }
                        } catch (Exception e) {

                        }

                    }
                }, 200);
            }
        }
    }

    /**
     * Called after a successful load, with mList from loadDataList or mOnlyList from loadDataType.
     */
    public interface SkitVideoItemListener {
        void listener(List<VideoBean> listener);
    }
}
