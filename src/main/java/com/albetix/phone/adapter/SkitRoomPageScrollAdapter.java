/*
 * Drives a vertical, one-page-at-a-time video list: a PagerSnapHelper snaps the RecyclerView to
 * whole pages, and a scroll listener decides from the top child's offset when another page becomes
 * current. Selecting a page goes through Vh.onPageSelected, which prepares players for the current
 * page and its two neighbours, keeps the neighbours paused, and releases players on cached pages
 * two steps away. Holders are never recycled: each position has its own view type and is kept in a
 * small position-keyed Cache that onCreateViewHolder checks first, so a page coming back reuses
 * its holder. mCurPosition and mCurrentIndex are shared by the listener and the holders so that
 * the same page is not selected twice.
 */
package com.albetix.phone.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.monitor.AndroidMonitorClientFactory;
import com.albetix.phone.R;
import com.albetix.phone.activity.SkitItemActivity;
import com.albetix.phone.bean.VideoBean;
import com.albetix.phone.custom.NestRecyclerView;
import com.albetix.phone.views.SkitNmcPlayPageViewHolder;
import com.albetix.phone.views.SkitPlayViewHolder;
import com.albetix.phone.views.VideoRoomPlayViewHolder;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Vh is an inner class so that holders can read and write the adapter's position fields and its
 * cache.
 */
public class SkitRoomPageScrollAdapter extends RecyclerView.Adapter<SkitRoomPageScrollAdapter.Vh> {


    /**
     * Data indexed by adapter position; getItemCount treats null as an empty list.
     */
    public List<VideoBean> mList;
    private ActionListener mActionListener;
    private LayoutInflater mInflater;
    /**
     * Page the scroll logic treats as current. It starts as the constructor's position, is moved
     * by the scroll listener before a selection is posted, and is also set by Vh.onPageSelected.
     * Comparing against it stops one gesture from selecting the same page again and again.
     */
    private int mCurPosition;
    /**
     * True until the first bind, which selects that page with init set so the first video starts
     * without any scroll.
     */
    private boolean mFirstLoad;
    private LinearLayoutManager mLayoutManager;
    /**
     * Position-keyed holders; releaseMemory sets this to null.
     */
    private Cache cache = new Cache();
    /**
     * Last position handled by Vh.onPageSelected, or -1 before any selection; a repeat call for
     * the same index returns early unless init is set.
     */
    private int mCurrentIndex = -1;

    /**
     * Parent passed to onCreateViewHolder when cacheItem builds a holder ahead of time.
     */
    private NestRecyclerView attachedRecyclerView;

    /**
     * Public so it can be set from outside, while this class only clears it. When true, the next
     * idle state or zero-delta onScrolled callback selects the page under the top child.
     */
    public boolean isAutoScroll = false;


    /**
     * Stores the start page for onAttachedToRecyclerView to jump to and marks the first bind as
     * pending.
     */
    public SkitRoomPageScrollAdapter(Context context,NestRecyclerView recyclerView, List<VideoBean> list, int currentPosition) {
        mList = list;
        mInflater = LayoutInflater.from(context);
        mCurPosition = currentPosition;
        mFirstLoad = true;
        this.attachedRecyclerView = recyclerView;
    }


    /**
     * Builds, binds and caches a holder ahead of time, skipping positions that are out of range or
     * already cached; the position also serves as the view type.
     */
    private void cacheItem(int position) {
        if (position >= 0 && position < mList.size() && !cache.contains(position)) {
            Vh holder = onCreateViewHolder(attachedRecyclerView, position);
            // Pinned so that RecyclerView never rebinds this holder to another position.
            holder.setIsRecyclable(false);
            holder.setData(mList.get(position), position);
            cache.put(position, holder);
        }
    }

    public int getCurrentIndex() {
        return mCurrentIndex;
    }


    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // The layout manager must already be set and must be a LinearLayoutManager, or this cast
        // or the next call throws.
        mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        mLayoutManager.setInitialPrefetchItemCount(4);// 预初始化数量：确保视频组件提前填充到预获取缓冲区
        // Position 0 is already at the top, so only a later start page needs the jump.
        if (mCurPosition > 0) {
            recyclerView.scrollToPosition(mCurPosition);
        }
        // 打开Pager效果
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        // Snapping makes a fling settle on exactly one page, so child 0 in the checks below is the
        // page in view.
        pagerSnapHelper.attachToRecyclerView(recyclerView);

        // RecyclerView滑动监听
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        // An auto-scroll selection waits until scrolling stops, so that the top
                        // child is the page that settled.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE && isAutoScroll){
                            //滚动停止后,处理自动滚动引起的视频切换
                            isAutoScroll = false;
                            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                            if (layoutManager != null) {
                                // With one full-height page per child, child 0 is the page at the
                                // top of the viewport.
                                View itemView = layoutManager.getChildAt(0);
                                if (itemView != null) {
                                    int position = recyclerView.getChildAdapterPosition(itemView);
                                    if (position != mCurPosition) {
                                        mCurPosition = position;
                                        Vh holder = (Vh) recyclerView.findViewHolderForAdapterPosition(position);
                                        if (holder != null) {
                                            // Passing init as true bypasses the same-index guard
                                            // in Vh.onPageSelected.
                                            holder.onPageSelected(true,position);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        if (dy != 0) { // 当RecyclerView发生垂直滚动时,处理滚动相关的逻辑
                            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                            if (layoutManager != null) {
                                View itemView = layoutManager.getChildAt(0);
                                NestRecyclerView view = (NestRecyclerView) recyclerView;
                                if (itemView != null) {
                                    int position = recyclerView.getChildAdapterPosition(itemView);
                                    int top = itemView.getTop();
                                    int height = itemView.getHeight();
                                    // Upward swipe: the next page becomes current only once child
                                    // 0 is almost fully off screen. For a 2000-pixel page, top
                                    // must reach -1960 or lower.
                                    if (dy > 0) {
                                        // 手指从下向上滑动的情况，第一个可见条目需滑出超过98%
                                        if (top > -(height * 0.98)) {
                                            return;
                                        }
                                        // The target is the page below the top child.
                                        position = position + 1;
                                        // That page was already selected during this gesture, so
                                        // later scroll steps do nothing.
                                        if (position == mCurPosition) {
                                            return;
                                        }
                                        // Past the last page there is nothing to select.
                                        if (position < recyclerView.getAdapter().getItemCount()) {
                                            // Set before posting so that further onScrolled calls
                                            // in the same swipe hit the guard above.
                                            mCurPosition = position;
                                            Vh holder = (Vh) recyclerView.findViewHolderForAdapterPosition(mCurPosition);
                                            // If the target holder is not laid out, nothing is
                                            // posted.
                                            if (holder != null) {
                                                int finalPosition = position;
                                                // After 15 ms the page is selected, user scrolling
                                                // is turned off and the list animates to finish on
                                                // that page.
                                                recyclerView.postDelayed(()->{
                                                    holder.onPageSelected(false,finalPosition);
                                                    view.setScrollingEnabled(false);
                                                    recyclerView.smoothScrollToPosition(finalPosition);
                                                }, 15);
                                                // 500 ms later scrolling is turned back on and the
                                                // three static scorllable flags are set. Both delays
                                                // count from the same moment, so this runs 485 ms
                                                // after the 15 ms step.
                                                recyclerView.postDelayed(() -> {
                                                    SkitItemActivity.scorllable = false;
                                                    SkitPlayViewHolder.scorllable = false;
                                                    SkitNmcPlayPageViewHolder.scorllable = true;
                                                    view.setScrollingEnabled(true);
                                                }, 500);

                                            }
                                        }
                                    } else if (dy < 0) {
                                        // 手指从上向下滑动的情况，第一个可见条目滑出需小于2%
                                        if (top < -(height * 0.02)) {
                                            return;
                                        }
                                        // Here the target is the top child itself, not the one
                                        // after it.
                                        if (position != mCurPosition) {
                                            mCurPosition = position;
                                            Vh holder = (Vh) recyclerView.findViewHolderForAdapterPosition(mCurPosition);
                                            if (holder != null) {
                                                int finalPosition = position;
                                                recyclerView.postDelayed(() -> {
                                                    holder.onPageSelected(false, finalPosition);
                                                    view.setScrollingEnabled(false);
                                                    recyclerView.smoothScrollToPosition(finalPosition);
                                                }, 15);
                                                recyclerView.postDelayed(() -> {
                                                    SkitItemActivity.scorllable = false;
                                                    SkitPlayViewHolder.scorllable = false;
                                                    SkitNmcPlayPageViewHolder.scorllable = true;
                                                    view.setScrollingEnabled(true);
                                                }, 500);
                                            }
                                        }
                                    }
                                }
                            }
                        }else if (dy == 0 && dx == 0 && isAutoScroll){
                            //当RecyclerView不在滚动状态中,处理视频切换事件处理
                            isAutoScroll = false;
                            // This branch runs only with a zero delta, such as the callback
                            // RecyclerView sends after a layout pass; clearing the flag first
                            // means the switch happens once.
                            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                            NestRecyclerView view = (NestRecyclerView) recyclerView;
                            if (layoutManager != null) {
                                View itemView = layoutManager.getChildAt(0);
                                if (itemView != null) {
                                    int position = recyclerView.getChildAdapterPosition(itemView);
                                    if (position != mCurPosition) {
                                        mCurPosition = position;
                                        Vh holder = (Vh) recyclerView.findViewHolderForAdapterPosition(position);
                                        if (holder != null) {
                                            int finalPosition = position;
                                            recyclerView.postDelayed(() -> {
                                                // Same 15 ms select and 500 ms re-enable sequence as
                                                // a swipe, with the top child as target.
                                                holder.onPageSelected(false, finalPosition);
                                                view.setScrollingEnabled(false);
                                                recyclerView.smoothScrollToPosition(finalPosition);
                                            }, 15);
                                            recyclerView.postDelayed(() -> {
                                                SkitItemActivity.scorllable = false;
                                                SkitPlayViewHolder.scorllable = false;
                                                SkitNmcPlayPageViewHolder.scorllable = true;
                                                view.setScrollingEnabled(true);
                                            }, 500);
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
    }


    @Override
    public void onBindViewHolder(@NonNull Vh holder, @SuppressLint("RecyclerView") int position) {
        // Out-of-range positions are ignored.
        if (position >= 0 && position < mList.size()) {
            holder.setData(mList.get(position), position);
            // The first holder bound for a position is kept; a later holder for the same position
            // does not replace it.
            if (cache.get(position) == null) {
                cache.put(position, holder);
            }
            // Only the very first bind starts playback directly; later selections come from the
            // scroll listener.
            if (mFirstLoad) {
                holder.onPageSelected(true, position);
                mFirstLoad = false;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Giving each position its own view type stops RecyclerView from sharing holders between
        // pages and passes the position to onCreateViewHolder.
        return position;
    }

    @NonNull
    @Override
    public Vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A cached holder is returned as it is, so its data and player stay in place while the
        // page is off screen; the null check covers use after releaseMemory.
        if (cache != null && cache.contains(viewType)) {
            return cache.get(viewType);
        } else {
            Vh holder = new Vh(mInflater.inflate(R.layout.item_live_room_page, parent, false));
            holder.setIsRecyclable(false);
            return holder;
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull Vh holder) {
        // Forwards to Vh.onPageOutWindow, whose body is empty, so detaching a page does not stop
        // its player here.
        holder.onPageOutWindow();
    }

    /**
     * Releases every cached player and drops the cache; afterwards onCreateViewHolder always
     * inflates a new holder.
     */
    public void releaseMemory() {
        if (cache != null) {
            cache.clearAll();
            cache = null;
        }
    }

    /**
     * Page holder whose player is created, prepared or released by onPageSelected and
     * cachePlayViewHolderBy, not by binding.
     */
    public class Vh extends RecyclerView.ViewHolder {
        ViewGroup mContainer;
        VideoBean mVideoBean;
        /**
         * Player for this page; null until prepared, and set back to null each time it is
         * released.
         */
        private VideoRoomPlayViewHolder mVideoPlayViewHolder;

        public Vh(@NonNull View itemView) {
            super(itemView);
            // Container handed to the listener with each selection.
            mContainer = itemView.findViewById(R.id.container);
        }


        /**
         * Only the bean is stored; the position argument is not kept.
         */
        public void setData(VideoBean videoBean, int position) {
            mVideoBean = videoBean;
        }

        public void onPageSelected(boolean init, int position) {
            // mCurrentIndex belongs to the adapter, so any holder asking for the index that is
            // already selected returns here.
            if (mCurrentIndex == position && !init) {
                return; // 索引没变
            }
            mCurrentIndex = position;
            // Keeps the scroll listener's current page in step with a selection made here.
            mCurPosition = position;
            try {
                // Cached pages two steps away on either side that hold a player have it released
                // and are dropped from the cache; selecting 5 frees 3 and 7.
                Vh holderOldNext = cache.get(position - 2);
                if (holderOldNext != null && holderOldNext.mVideoPlayViewHolder != null) {
                    holderOldNext.mVideoPlayViewHolder.release();
                    holderOldNext.mVideoPlayViewHolder.removeFromParent();
                    holderOldNext.mVideoPlayViewHolder = null;
                    cache.remove(position - 2);
                }
                Vh holderOldNext2 = cache.get(position + 2);
                if (holderOldNext2 != null && holderOldNext2.mVideoPlayViewHolder != null) {
                    holderOldNext2.mVideoPlayViewHolder.release();
                    holderOldNext2.mVideoPlayViewHolder.removeFromParent();
                    holderOldNext2.mVideoPlayViewHolder = null;
                    cache.remove(position + 2);
                }

                // Neighbours get a fresh player that is prepared and paused (percent 0), while the
                // current page keeps its player and prepares with percent 1; neighbours not in the
                // cache are skipped.
                Vh holderPre = cache.get(position - 1);
                Vh holderNext = cache.get(position + 1);
                cachePlayViewHolderBy(holderPre, position - 1, false, 0);
                cachePlayViewHolderBy(holderNext, position + 1, false, 0);
                cachePlayViewHolderBy(this, position, false, 1f);

                // The listener receives the current page's player after it has been prepared.
                if (mActionListener != null && mVideoBean != null) {
                    mActionListener.onPageSelected(mVideoBean, mContainer, init, position, mVideoPlayViewHolder);
                }
            } catch (Exception e) {
            }
        }

        /*离开时*/
        public void onPageOutWindow() {
        }


        /**
         * Null holders are ignored, and any failure is logged with the position.
         */
        public void cachePlayViewHolderBy(Vh holder, int position, boolean force, float percent) {
            if (holder != null) {
                try {
                    // 释放直播间的播放器
                    if (percent == 0 && holder.mVideoPlayViewHolder != null) {
                        holder.mVideoPlayViewHolder.release();
                        holder.mVideoPlayViewHolder.removeFromParent();
                        holder.mVideoPlayViewHolder = null;
                    }
                    // With force false, a player is created even when the bean is null.
                    if (holder.mVideoPlayViewHolder == null && (holder.mVideoBean != null || !force)) {
                        holder.mVideoPlayViewHolder = new SkitNmcPlayPageViewHolder(holder.itemView.getContext(), holder.itemView.findViewById(R.id.play_container));
                    }
                    holder.mVideoPlayViewHolder.addToParent();
                    holder.mVideoPlayViewHolder.prePlayVideo(holder.mVideoBean, position, percent, false);

                    // A page prepared with percent 0 is paused right away so that only the
                    // selected page plays.
                    if (holder.mVideoPlayViewHolder != null && percent == 0) {
                        holder.mVideoPlayViewHolder.pausePlay();
                    }
                } catch (Exception e) {
                    Log.e(AndroidMonitorClientFactory.TAG, "cachePlayViewHolderBy failed at " + position, e);
                }
            }
        }
    }


    /**
     * Evicts by distance in position, not by access order, and keeps at most CACHE_SIZE entries
     * only while new positions fall outside the cached range.
     */
    public class Cache {

        private static final int CACHE_SIZE = 5; // 缓存大小为5
        private Map<Integer, Vh> cachedItems;

        // 构造函数, 容量为CACHE_SIZE的LinkedHashMap，并开启访问顺序
        public Cache() {
            // Access order is turned on but removeEldestEntry never evicts, so order plays no
            // part; put does all eviction.
            cachedItems = new LinkedHashMap<Integer, Vh>(CACHE_SIZE, 0.75f, true) {
                @Override
                public boolean removeEldestEntry(Map.Entry<Integer, Vh> eldest) {
                    // 何时移除最老的元素逻辑 当前函数直接返回false不操作, 因为移除逻辑完全自定义
                    return false;
                }
            };
        }

        /**
         * Each held player is released and detached before the map is emptied.
         */
        public void clearAll() {
            for (Vh holder : cachedItems.values()) {
                if (holder.mVideoPlayViewHolder != null) {
                    holder.mVideoPlayViewHolder.release();
                    holder.mVideoPlayViewHolder.removeFromParent();
                    holder.mVideoPlayViewHolder = null;
                }
            }
            cachedItems.clear();
        }
        // 给定一个position，判断缓存中是否包含该position，返回boolean
        public boolean contains(int position) {
            return cachedItems.containsKey(position);
        }
        // 给定一个position，获取缓存中的ViewHolder，如果没有则返回null
        public Vh get(int position) {
            return cachedItems.get(position);
        }
        // 给定一个position和一个ViewHolder，将ViewHolder添加到缓存中，如果缓存未满则直接添加
        public void put(int position, Vh holder) {
            // When the cache is full, a new position beyond either end evicts the opposite end:
            // with 3 to 7 cached, putting 8 evicts 3 and putting 2 evicts 7. A position inside the
            // range, or an existing key, evicts nothing, so with 1, 3, 5, 7 and 9 cached, putting
            // 4 grows the map to six.
            if (cachedItems.size() >= CACHE_SIZE) {
                // 缓存已满，移除离新条目最远的元素
                if (position > Collections.max(cachedItems.keySet())) {
                    // 当前新条目的索引大于缓存中的最大索引，移除最小索引条目
                    Integer positionG = Collections.min(cachedItems.keySet());
                    Vh holderRemove = cachedItems.get(positionG);
                    if (holderRemove != null && holderRemove.mVideoPlayViewHolder != null) {
                        holderRemove.mVideoPlayViewHolder.release();
                        holderRemove.mVideoPlayViewHolder.removeFromParent();
                        holderRemove.mVideoPlayViewHolder = null;
                    }
                    cachedItems.remove(positionG);
                } else if (position < Collections.min(cachedItems.keySet())) {
                    // 当前新条目的索引小于缓存中的最小索引，移除最大索引条目
                    Integer positionG = Collections.max(cachedItems.keySet());
                    Vh holderRemove = cachedItems.get(positionG);
                    if (holderRemove != null && holderRemove.mVideoPlayViewHolder != null) {
                        holderRemove.mVideoPlayViewHolder.release();
                        holderRemove.mVideoPlayViewHolder.removeFromParent();
                        holderRemove.mVideoPlayViewHolder = null;
                    }
                    cachedItems.remove(positionG);
                }
            }
            // 添加新条目到缓存
            cachedItems.put(position, holder);
        }

        // 给定一个position，从缓存中移除对应的ViewHolder
        public void remove(int position) {
            // Releases the player before removing the entry; an unknown position changes nothing.
            Vh holderRemove = cachedItems.get(position);
            if (holderRemove != null && holderRemove.mVideoPlayViewHolder != null) {
                holderRemove.mVideoPlayViewHolder.release();
                holderRemove.mVideoPlayViewHolder.removeFromParent();
                holderRemove.mVideoPlayViewHolder = null;
            }
            cachedItems.remove(position);
        }
    }

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    /**
     * Callback for page switches; isFirstPlay carries the init flag from Vh.onPageSelected.
     */
    public interface ActionListener {
        // 滑动到下一个
        void onPageSelected(VideoBean videoBean, ViewGroup container, boolean isFirstPlay, int position, VideoRoomPlayViewHolder holder);

        void onPageOutWindow(String msg);
    }

}
