/*
 * Drives a vertically paged video feed: a RecyclerView that snaps one page at a time, where each
 * position gets its own non-recyclable holder, kept in a cache keyed by position. Scroll callbacks
 * decide when a page counts as selected and call Vh.onPageSelected. That method creates players
 * for the selected page and its two neighbours, pauses the neighbours, releases players two pages
 * away and reports the page to the ActionListener. A touch listener sets static scroll flags on
 * other classes depending on whether the current page is the first, last or a middle one. The host
 * must set a LinearLayoutManager before attaching the adapter, and may set isAutoScroll before a
 * programmatic scroll so that players are rebuilt once it settles.
 */
package com.albetix.phone.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.albetix.phone.R;
import com.albetix.phone.activity.SkitItemActivity;
import com.albetix.phone.bean.VideoBean;
import com.albetix.phone.views.SkitNmcPlayPageViewHolder;
import com.albetix.phone.views.SkitNmcPlayViewHolder;
import com.albetix.phone.views.SkitPlayViewHolder;
import com.albetix.phone.views.VideoRoomPlayViewHolder;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SkitRoomScrollAdapter extends RecyclerView.Adapter<SkitRoomScrollAdapter.Vh> {
    private LayoutInflater mInflater;
    public List<VideoBean> mList;
    private ActionListener mActionListener;
    private LinearLayoutManager mLayoutManager;
    /**
     * True until the first bind, which selects that page with isInit true so it gets its players
     * without any scrolling.
     */
    private boolean mFirstLoad;
    /**
     * Position the scroll logic treats as current. It starts at the constructor's position and is
     * updated by the scroll listener ahead of the delayed selection, and again by onPageSelected.
     */
    private int mCurPosition;
    /**
     * Parent used for holders built by cacheItem and for every new player.
     */
    private RecyclerView attachedRecyclerView;

    public SkitRoomScrollAdapter(Context context, RecyclerView recyclerView, List<VideoBean> list, int position) {
        this.mList = list;
        mInflater = LayoutInflater.from(context);
        mCurPosition = position;
        mFirstLoad = true;
        this.attachedRecyclerView = recyclerView;
    }



    /**
     * Builds, binds and caches a holder for a position outside normal binding. Out-of-range
     * positions and positions already cached are ignored, so onCreateViewHolder always inflates a
     * fresh holder here.
     */
    private void cacheItem(int position) {
        if (position >= 0 && position < mList.size()) {
            if (!cache.contains(position)) {
                Vh holder = onCreateViewHolder(attachedRecyclerView, position);
                holder.setIsRecyclable(false);
                holder.setData(mList.get(position), position);
                cache.put(position, holder);
            }
        }
    }

    public void addList(List<VideoBean> list) {

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    /**
     * Stays -1 until the first onPageSelected. While it is -1, the pause, play and resume methods
     * look up cache key 0 instead.
     */
    private int mCurrentIndex = -1;

    public int getCurrentIndex() {
        return mCurrentIndex;
    }


    /**
     * Holders keyed by adapter position. Once six entries are held, put starts evicting by
     * distance of keys.
     */
    public class Cache {
        private static final int CACHE_SIZE = 6;
        /**
         * Access order makes get reorder entries, but eviction never uses that order: put chooses
         * what to drop by comparing keys.
         */
        private Map<Integer, Vh> cachedItems = new LinkedHashMap<Integer, Vh>(CACHE_SIZE, 0.75f, true) {
            @Override
            public boolean removeEldestEntry(Map.Entry<Integer, Vh> eldest) {
                // 由于我们已经手动管理缓存，这里不需要返回true
                return false;
            }
        };

        /**
         * Releases and detaches every player, then empties the map, so later binds create fresh
         * holders.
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

        /**
         * Holders stay cached and only their players are released and detached; onPageSelected
         * later rebuilds players through cachePlayViewHolderBy.
         */
        public void clearAllPlayer() {
            for (Vh holder : cachedItems.values()) {
                if (holder.mVideoPlayViewHolder != null) {
                    holder.mVideoPlayViewHolder.release();
                    holder.mVideoPlayViewHolder.removeFromParent();
                    holder.mVideoPlayViewHolder = null;
                }
            }
        }

        public boolean contains(int key) {
            return cachedItems.containsKey(key);
        }

        public Vh get(int key) {
            return cachedItems.get(key);
        }

        /**
         * When the map holds six or more entries, a key beyond either end evicts the entry at the
         * opposite end, releasing its player first. Example: with keys 3..8, put(9) removes 3 and
         * put(2) removes 8. A key inside the range, or one already present, evicts nothing, so the
         * map can grow past six.
         */
        public void put(int key, Vh value) {
            if (cachedItems.size() >= CACHE_SIZE) {
                // 检查新增的值是否比缓存中的最大值还大或比最小值还小
                if (key > Collections.max(cachedItems.keySet())) {
                    Integer keyToRemove = Collections.min(cachedItems.keySet());
                    Vh videoItemViewHolder = cachedItems.get(keyToRemove);
                    if (videoItemViewHolder != null) {
                        if (videoItemViewHolder.mVideoPlayViewHolder != null) {
                            videoItemViewHolder.mVideoPlayViewHolder.release();
                            videoItemViewHolder.mVideoPlayViewHolder.removeFromParent();
                            videoItemViewHolder.mVideoPlayViewHolder = null;
                        }

                    }
                    cachedItems.remove(keyToRemove);
                } else if (key < Collections.min(cachedItems.keySet())) {
                    Integer keyToRemove = Collections.max(cachedItems.keySet());
                    Vh videoItemViewHolder = cachedItems.get(keyToRemove);
                    if (videoItemViewHolder != null) {
                        if (videoItemViewHolder.mVideoPlayViewHolder != null) {
                            videoItemViewHolder.mVideoPlayViewHolder.release();
                            videoItemViewHolder.mVideoPlayViewHolder.removeFromParent();
                            videoItemViewHolder.mVideoPlayViewHolder = null;
                        }
                    }
                    cachedItems.remove(keyToRemove);
                }
            }
            cachedItems.put(key, value);
        }

        /**
         * Releases the player before dropping the entry; an absent key does nothing.
         */
        public void remove(int key) {
            Vh videoItemViewHolder = cachedItems.get(key);
            if (videoItemViewHolder != null) {
                if (videoItemViewHolder.mVideoPlayViewHolder != null) {
                    videoItemViewHolder.mVideoPlayViewHolder.release();
                    videoItemViewHolder.mVideoPlayViewHolder.removeFromParent();
                    videoItemViewHolder.mVideoPlayViewHolder = null;
                }
            }
            cachedItems.remove(key);
        }

    }

    /**
     * Any message delivered to this main-thread handler re-enables scrolling on SkitItemActivity
     * and SkitPlayViewHolder.
     */
    private Handler scorllableTimeDelay = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            SkitItemActivity.scorllable = true;
            SkitPlayViewHolder.scorllable = true;
        }
    };

    @Override
    @NonNull
    public Vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType returns the position, so viewType here is a position. A holder already
        // cached for it is handed back instead of inflating a new one.
        if (cache != null && cache.contains(viewType)) {
            Vh cachedHolder = cache.get(viewType);
            return cachedHolder;
        }
        Vh holder = new Vh(mInflater.inflate(R.layout.item_live_room, parent, false));
        // Keeps RecyclerView from putting the holder in its recycled view pool and reusing it for
        // another position, which would make the cache's position key point at a different page.
        holder.setIsRecyclable(false);
        return holder;
    }

    private Cache cache = new Cache();

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    // 在 adapter 附加到 RecyclerView 时调用
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Requires a LinearLayoutManager to be set on recyclerView before the adapter is attached.
        // A null manager fails on the next line and any other type fails this cast.
        mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // 设置预取的View数量
        mLayoutManager.setInitialPrefetchItemCount(5);
        // Position 0 is already at the top, so only later start positions need a scroll.
        if (mCurPosition > 0) {
            recyclerView.scrollToPosition(mCurPosition);
        }

        // Never intercepts, since it always returns false; it only updates the static scroll flags
        // on ACTION_DOWN and ACTION_MOVE.
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            private float startY;
            private boolean isScrollingUp;

            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, MotionEvent e) {
                switch (e.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startY = e.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        SkitItemActivity.scorllable = false;
                        SkitPlayViewHolder.scorllable = false;
                        float touchY = e.getY();
                        // Screen Y grows downward, so touchY < startY means the finger moves up,
                        // towards the next page.
                        isScrollingUp = touchY < startY;
                        // On the last page an upward drag cannot advance the feed, so the activity
                        // and SkitPlayViewHolder take the scroll and the page holder's flag is
                        // turned off. A downward drag stays with the feed.
                        if (mCurPosition == mList.size() - 1) {
                            if (isScrollingUp) {
                                SkitItemActivity.scorllable = true;
                                SkitPlayViewHolder.scorllable = true;
                                SkitNmcPlayPageViewHolder.scorllable = false;
                            } else {
                                SkitItemActivity.scorllable = false;
                                SkitPlayViewHolder.scorllable = false;
                                SkitNmcPlayPageViewHolder.scorllable = true;
                            }
                        } else if (mCurPosition == 0) {
                            if (isScrollingUp) {
                                SkitItemActivity.scorllable = false;
                                SkitPlayViewHolder.scorllable = false;
                                SkitNmcPlayPageViewHolder.scorllable = true;
                            } else {
                                SkitItemActivity.scorllable = true;
                                SkitPlayViewHolder.scorllable = true;
                                SkitNmcPlayPageViewHolder.scorllable = false;
                            }
                        } else {
                            SkitItemActivity.scorllable = false;
                            SkitPlayViewHolder.scorllable = false;
                            SkitNmcPlayPageViewHolder.scorllable = true;
                        }
                    case MotionEvent.ACTION_UP:
                        break;
                }
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });
        // PagerSnapHelper makes each fling settle on a single full page, which the 95% and 5%
        // thresholds in onScrolled rely on.
        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {  // 当滚动状态为 SCROLL_STATE_IDLE 时
                    // isAutoScroll is consumed by whichever of this branch or the dx == 0 && dy ==
                    // 0 branch of onScrolled sees it first.
                    if (isAutoScroll) {
                        isAutoScroll = false;
                        // Every cached player is released before a page is selected, so no player
                        // from the page left behind keeps running.
                        cache.clearAllPlayer();
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        if (layoutManager != null) {
                            View firstVisibleView = layoutManager.getChildAt(0);
                            if (firstVisibleView != null) {
                                int firstVisibleItemPosition = recyclerView.getChildAdapterPosition(firstVisibleView);
                                // Players are rebuilt for the settled page, even when it is
                                // already mCurPosition.
                                if (firstVisibleItemPosition != RecyclerView.NO_POSITION) {
                                    mCurPosition = firstVisibleItemPosition;
                                    Vh viewHolder = (Vh) recyclerView.findViewHolderForAdapterPosition(firstVisibleItemPosition);
                                    if (viewHolder != null) {
                                        viewHolder.onPageSelected(true, firstVisibleItemPosition);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (dy != 0) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager != null) {
                        View firstVisibleView = layoutManager.getChildAt(0);
                        if (firstVisibleView != null) {
                            int firstVisibleItemPosition = recyclerView.getChildAdapterPosition(firstVisibleView);
                            int topOfFirstItem = firstVisibleView.getTop();
                            int heightOfFirstItem = firstVisibleView.getHeight();
                            // dy > 0 means the content moves up, towards higher positions.
                            if (dy > 0) {  // 向上滑动
                                // 第一个item滑出95%时切换到下一个
                                if (topOfFirstItem <= -heightOfFirstItem * 0.95) {
                                    int itemCount = recyclerView.getAdapter().getItemCount();
                                    // The mCurPosition check stops the same page being selected
                                    // again on the stream of onScrolled calls that keep crossing
                                    // the threshold.
                                    if (firstVisibleItemPosition + 1 != mCurPosition && firstVisibleItemPosition + 1 < itemCount) { // 确保 next item 不超过 adapter 的范围
                                        // Set at once even though the selection runs 50 ms later,
                                        // so the following scroll events see the page as already
                                        // current.
                                        mCurPosition = firstVisibleItemPosition + 1;
                                        Vh viewHolder = (Vh) recyclerView.findViewHolderForAdapterPosition(firstVisibleItemPosition + 1);
                                        if (viewHolder != null) {
                                            // The captured holder and position are used when the
                                            // callback runs 50 ms later, even if the scroll has
                                            // moved on by then.
                                            recyclerView.postDelayed(() -> {
                                                int firstVisibleItemPosition1 = firstVisibleItemPosition + 1;
                                                viewHolder.onPageSelected(false,firstVisibleItemPosition1);
                                            }, 50);
                                        }
                                    }
                                }
                            } else if (dy < 0) {  // 向下滑动
                                // Example: for an item 2000 px tall, a downward scroll selects the
                                // first visible item once its top is at or below -100, that is,
                                // once at most 5% of it is hidden.
                                if (topOfFirstItem >= -heightOfFirstItem * 0.05) {
                                    if (firstVisibleItemPosition != mCurPosition) {
                                        mCurPosition = firstVisibleItemPosition;
                                        Vh viewHolder = (Vh) recyclerView.findViewHolderForAdapterPosition(firstVisibleItemPosition);
                                        if (viewHolder != null) {
                                            int finalFirstVisibleItemPosition = firstVisibleItemPosition;
                                            recyclerView.postDelayed(() -> {
                                                viewHolder.onPageSelected(false,finalFirstVisibleItemPosition);
                                            }, 50);
                                        }
                                    }

                                }
                            }
                        }
                    }
                } else if (dy == 0 && dx == 0) {  // 当滚动状态停止时
                    if (isAutoScroll) {
                        isAutoScroll = false;
                        cache.clearAllPlayer();
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        if (layoutManager != null) {
                            View firstVisibleView = layoutManager.getChildAt(0);
                            if (firstVisibleView != null) {
                                int firstVisibleItemPosition = recyclerView.getChildAdapterPosition(firstVisibleView);
                                // Unlike the IDLE branch, this path skips a page that is already
                                // current and passes isInit false.
                                if (firstVisibleItemPosition != mCurPosition) {
                                    mCurPosition = firstVisibleItemPosition;
                                    Vh viewHolder = (Vh) recyclerView.findViewHolderForAdapterPosition(firstVisibleItemPosition);
                                    if (viewHolder != null) {
                                        viewHolder.onPageSelected(false,firstVisibleItemPosition);
                                    }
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
        if (position >= 0 && position < mList.size()) {
            holder.setData(mList.get(position), position);
            // The first bind of a position stores its holder; later binds of the same holder find
            // it already cached.
            if (cache.get(position) == null) {
                cache.put(position, holder);
            }

            // Only the very first bind triggers a selection, with isInit true, for whichever
            // position is bound first.
            if (mFirstLoad) {
                holder.onPageSelected(true,position);
                mFirstLoad = false;
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull Vh holder) {
        // Forwards to Vh.onPageOutWindow, whose body is empty.
        holder.onPageOutWindow();
    }

    /**
     * Set by the caller before a programmatic scroll; the scroll listener clears it and rebuilds
     * players when the scroll settles.
     */
    public boolean isAutoScroll = false;

    /**
     * One page: its bean, the container handed to the listener, and an optional player placed in
     * R.id.play_container.
     */
    public class Vh extends RecyclerView.ViewHolder {
        ViewGroup mContainer;
        VideoBean mVideoBean;
        /**
         * Null until cachePlayViewHolderBy creates a player, and null again after any release.
         */
        private VideoRoomPlayViewHolder mVideoPlayViewHolder;

        public Vh(View itemView) {
            super(itemView);
            mContainer = itemView.findViewById(R.id.container);
        }

        public void setData(VideoBean bean, int position) {
            mVideoBean = bean;
        }

        /**
         * page滚出window
         */
        public void onPageOutWindow() {
        }

        /**
         * page切换到前台，当view可用时候执行。可做播放
         *
         * @param isInit  是否是进入页面第一次调用
         * @param adPosi
         */
        public void onPageSelected(boolean isInit, int adPosi) {
            // Selecting the current index again is ignored unless isInit is true, which forces a
            // rebuild (first bind, settled auto scroll).
            if (mCurrentIndex == adPosi && !isInit) return;
            mCurrentIndex = adPosi;
            mCurPosition = adPosi;
            try {
                // Example: selecting 5 releases the players of 3 and 7 and keeps 4, 5 and 6
                // playing-ready, with 4 and 6 paused. A holder two pages away is removed from the
                // cache only if it still had a player.
                Vh prevVideoHolder = cache.get(adPosi - 2);
                if (prevVideoHolder != null) {
                    if (prevVideoHolder.mVideoPlayViewHolder != null) {
                        prevVideoHolder.mVideoPlayViewHolder.release();
                        prevVideoHolder.mVideoPlayViewHolder.removeFromParent();
                        prevVideoHolder.mVideoPlayViewHolder = null;
                        cache.remove(adPosi - 2);
                    }
                }
                Vh afterVideoHolder = cache.get(adPosi + 2);
                if (afterVideoHolder != null) {
                    if (afterVideoHolder.mVideoPlayViewHolder != null) {
                        afterVideoHolder.mVideoPlayViewHolder.release();
                        afterVideoHolder.mVideoPlayViewHolder.removeFromParent();
                        afterVideoHolder.mVideoPlayViewHolder = null;
                        cache.remove(adPosi + 2);
                    }
                }
                Vh videoHolder1 = cache.get(adPosi - 1);
                Vh videoHolder2 = cache.get(adPosi + 1);
                cachePlayViewHolderBy(videoHolder1, adPosi - 1, false, 0);
                // Alpha 1 marks the selected page; the neighbours get 0, which makes
                // cachePlayViewHolderBy pause them right after preparing.
                cachePlayViewHolderBy(this, adPosi, false, 1.0F);
                cachePlayViewHolderBy(videoHolder2, adPosi + 1, false, 0);

                // The listener receives the current page's player, created by the call just above.
                if (mActionListener != null && mVideoBean != null) {
                    mActionListener.onPageSelected(mVideoBean, mContainer, isInit, adPosi, mVideoPlayViewHolder);
                }
            } catch (Exception e) {
            }
        }

        /**
         * 缓存管理，最多维护三个viewHolder，其中一个是播放
         *
         * @param holder
         * @param position 覆盖传值，方便操作
         * @param isPlay1
         */
        public void cachePlayViewHolderBy(Vh holder, int position, boolean isPlay1, float
                alpha) {
            // Neighbours beyond either end of the list are never cached, so cache.get gives null
            // for them and they are skipped here.
            if (holder == null) return;
            try {
                // An existing player is kept as it is and not prepared again; only alpha 0 affects
                // it, by pausing it.
                if (holder.mVideoPlayViewHolder == null) {
                    holder.mVideoPlayViewHolder = new SkitNmcPlayViewHolder(attachedRecyclerView,holder.itemView.getContext(), (ViewGroup) holder.itemView.findViewById(R.id.play_container));
                    holder.mVideoPlayViewHolder.addToParent();
                    holder.mVideoPlayViewHolder.prePlayVideo(holder.mVideoBean, position, alpha, false);
                }
                if (holder.mVideoPlayViewHolder != null && alpha == 0) {
                    holder.mVideoPlayViewHolder.pausePlay();
                }
            } catch (Exception e) {
            }

        }

    }

    /**
     * Releases every player and empties the cache.
     */
    public void releaseMemory() {
        if (cache != null) {
            cache.clearAll();
        }
    }

    /**
     * Pauses the current page's player. Before any selection, mCurrentIndex is -1 and page 0 is
     * used instead.
     */
    public void pauseVideo() {
        Vh holder = cache.get(getCurrentIndex() == -1 ? 0 : getCurrentIndex());
        if (holder != null) {
            if (holder.mVideoPlayViewHolder != null) {
                holder.mVideoPlayViewHolder.pausePlay();
            }
        }
    }

    /**
     * Looks up the holder the same way as pauseVideo; a holder that has a player continues it with
     * play().
     */
    public void playVideo() {
        Vh holder = cache.get(getCurrentIndex() == -1 ? 0 : getCurrentIndex());
        if (holder != null) {
            if (holder.mVideoPlayViewHolder == null) {
                holder.onPageSelected(false,getCurrentIndex());
            } else {
                holder.mVideoPlayViewHolder.play();
            }
        }
    }

    /**
     * Same lookup as playVideo, but an existing player continues with resumePlay().
     */
    public void resumVideo() {
        Vh holder = cache.get(getCurrentIndex() == -1 ? 0 : getCurrentIndex());
        if (holder != null) {
            if (holder.mVideoPlayViewHolder == null) {
                holder.onPageSelected(false,getCurrentIndex());
            } else {
                holder.mVideoPlayViewHolder.resumePlay();
            }
        }
    }

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    /**
     * onPageSelected is called from Vh.onPageSelected after the players for the page and its
     * neighbours have been prepared.
     */
    public interface ActionListener {


        void onPageSelected(VideoBean bean, ViewGroup videoItem, boolean isInit, int position, VideoRoomPlayViewHolder videoPlayViewHolder);

        void onPageOutWindow(String uid);


    }

}
