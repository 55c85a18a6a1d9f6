/*
 * Pages a vertical list of video items, giving each position its own holder that is never recycled
 * and keeping holders in a small cache keyed by position. An OnScrollListener changes mCurPosition
 * once a page is almost fully in view or almost fully gone, then calls that holder's
 * onPageSelected. onPageSelected releases players two pages away and prepares players for the
 * current page and its two neighbours through cachePlayViewHolderBy. It also runs live items on
 * one adapter-wide player and notifies the ActionListener. The public pause, play, resume and
 * clear methods act on the holder at getCurrentIndex and on that live player.
 */
package com.albetix.phone.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.monitor.AndroidMonitorClientFactory;
import com.albetix.phone.R;
import com.albetix.phone.bean.VideoBean;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.views.ShortLiveNmcPlayViewHolder;
import com.albetix.phone.views.ShortVideoNmcPlayViewHolder;
import com.albetix.phone.views.VideoRoomPlayViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 直播间上下切换观看的 RecyclerView Adapter
 * 主要考虑到视图的复用，防止视图重复创建（避免卡）
 */

public class ShortVideoRoomScrollAdapter extends RecyclerView.Adapter<ShortVideoRoomScrollAdapter.Vh> {

    private LayoutInflater mInflater;
    /**
     * Same list object the constructor received; addList appends into it, so the caller's list
     * must be mutable and shows the new items.
     */
    public List<VideoBean> mList;
    /**
     * Holders keyed by adapter position; onCreateViewHolder hands them back, and releaseMemory
     * sets this to null.
     */
    private Cache cache = new Cache();

    private ActionListener mActionListener;
    /**
     * Index last accepted by onPageSelected, shared by all holders; -1 until a page is first
     * selected, and read back through getCurrentIndex.
     */
    private int mCurrentIndex = -1;
    private static final int MESSAGE_WHAT = 100;


    /**
     * Page the scroll listener last treated as current; it starts at the constructor's
     * curPosition, which is scrolled to on attach.
     */
    private int mCurPosition;//当前正在播放第一个
    private List<VideoBean> mBeanList;
    /**
     * Cleared right after the first bind's onPageSelected, so only that first selection passes
     * true to prePlayVideo.
     */
    public boolean mFirstLoad;//是不是第一次进来

    /**
     * Passed unchanged to each ShortVideoNmcPlayViewHolder built in createViewHolder.
     */
    private int mViewHolderType;

    private LinearLayoutManager mLayoutManager;
    /**
     * Set from outside before a programmatic scroll; the idle handler resets it and selects the
     * page the scroll settled on.
     */
    public boolean isAutoScroll = false;
    /**
     * Used as the inflation parent in cacheItem, handed to short-video players, and used for the
     * delayed selection in setScorllPage.
     */
    private RecyclerView attachedRecyclerView;

    public ShortVideoRoomScrollAdapter(Context context, RecyclerView recyclerView,List<VideoBean> list, int curPosition, int viewHolderType) {
        mList = list;
        mInflater = LayoutInflater.from(context);
        mCurPosition = curPosition;
        mFirstLoad = true;
        mViewHolderType = viewHolderType;
        attachedRecyclerView = recyclerView;
    }

    public void addList(List<VideoBean> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, so a holder made for one position is never reused
        // at another, and RecyclerView passes the position to onCreateViewHolder as the viewType.
        // Example: item 7 is created with viewType 7, the same key it has in the cache.
        return position;
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    /**
     * 不回收，直接缓存，避免视图重复创建！
     *
     */
    @Override
    public Vh onCreateViewHolder(@NonNull ViewGroup parent, int position) {
        // The parameter is the view type, which equals the position; a holder already cached there
        // is returned with its views and player intact. The null check covers the time after
        // releaseMemory.
        if (cache != null && cache.contains(position)) {
            return cache.get(position);
        } else {
            Vh vh = new Vh(mInflater.inflate(R.layout.item_live_room, parent, false));
            // Non-recyclable, so RecyclerView never rebinds it to other data; Cache decides when
            // its player is released.
            vh.setIsRecyclable(false);
            return vh;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull Vh vh, @SuppressLint("RecyclerView") int position) {
        // Ignores positions outside mList, for example after the list has changed.
        if (position < 0 || position >= mList.size()) {
            return;
        }
        // Only the first holder bound at a position is stored; later holders for that position are
        // bound but not cached.
        if (cache.get(position) == null) {
            cache.put(position, vh);
        }
        vh.setData(mList.get(position), position);
        // The first bind selects its own page with init true, so playback is prepared without any
        // scroll.
        if (mFirstLoad) {
            vh.onPageSelected(true, position);
            mFirstLoad = false;
        }
    }

    /**
     * Creates, binds and caches a holder ahead of display, inflating into attachedRecyclerView;
     * positions outside mList or already cached are skipped.
     */
    private void cacheItem(int position) {
        if (position >= 0 && position < mList.size() && !cache.contains(position)) {
            Vh vh = onCreateViewHolder(attachedRecyclerView, position);
            vh.setIsRecyclable(false);
            vh.setData(mList.get(position), position);
            cache.put(position, vh);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // The RecyclerView must already have a LinearLayoutManager; any other manager fails this
        // cast.
        mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        mLayoutManager.setInitialPrefetchItemCount(5);
        // if 滚动到指定index
        if (mCurPosition >= 0) {
            // Opens the list at the starting page given to the constructor.
            recyclerView.scrollToPosition(mCurPosition);
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (dy != 0) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager != null) {
                        // Child 0 is the topmost laid-out item; how far its top edge has moved
                        // decides when a page change is taken.
                        View firstChild = layoutManager.getChildAt(0);
                        if (firstChild != null) {
                            int firstVisiblePosition = recyclerView.getChildAdapterPosition(firstChild);
                            int top = firstChild.getTop();
                            int height = firstChild.getHeight();
                            recyclerView.getHeight();
                            //向下完全滑出
                            if (dy > 0) {
                                // Forward swipe: the top item counts as gone once at least 98% of
                                // its height is above the list. Example: height 2000 gives -1960,
                                // so a top of -1970 makes the next item current.
                                if (top <= -(height * 0.98)) {
                                    // Skips a next index that is already current or lies past the
                                    // end of the adapter.
                                    if (firstVisiblePosition + 1 != mCurPosition && firstVisiblePosition + 1 < recyclerView.getAdapter().getItemCount()) {
                                        mCurPosition = firstVisiblePosition + 1;

                                        Vh currentVh = (Vh) recyclerView.findViewHolderForAdapterPosition(firstVisiblePosition + 1);
                                        if (currentVh != null) {
                                            // The selection runs 15 ms later through the
                                            // RecyclerView's message queue, not inside onScrolled
                                            // itself.
                                            recyclerView.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (recyclerView != null) {
                                                        currentVh.onPageSelected(false, firstVisiblePosition + 1);
                                                    }
                                                }
                                            }, 15);
                                        }
                                    }
                                }
                            } else if (dy < 0) {
                                //向上滑动
                                if (top >= -(height * 0.02)) {
                                    // Backward swipe: the top item becomes current once no more
                                    // than 2% of it is above the list. Example: height 2000 gives
                                    // -40, so a top of -30 selects it.
                                    if (firstVisiblePosition != mCurPosition) {
                                        mCurPosition = firstVisiblePosition;
                                        Vh currentVh = (Vh) recyclerView.findViewHolderForAdapterPosition(firstVisiblePosition);
                                        if (currentVh != null) {
                                            recyclerView.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (recyclerView != null) {
                                                        currentVh.onPageSelected(false, firstVisiblePosition);
                                                    }
                                                }
                                            }, 15);
                                        }
                                    }
                                }
                            } else if (dy == 0 && dx == 0) {
                                // 通过代码调用的滑动
                                if (isAutoScroll) {
                                    isAutoScroll = false;
                                    cache.clearAllPlayer();
                                    if (firstVisiblePosition != mCurPosition) {
                                        mCurPosition = firstVisiblePosition;

                                        SkitRoomScrollAdapter.Vh currentVh = (SkitRoomScrollAdapter.Vh) recyclerView.findViewHolderForAdapterPosition(firstVisiblePosition);
                                        if (currentVh != null) {
                                            currentVh.onPageSelected(false, firstVisiblePosition);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // After a programmatic scroll settles, the top item is selected with init true,
                // which goes through onPageSelected even if mCurrentIndex already equals it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (isAutoScroll) {
                        isAutoScroll = false;
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        if (layoutManager != null) {
                            View firstChild = layoutManager.getChildAt(0);
                            if (firstChild != null) {
                                int firstVisiblePosition = recyclerView.getChildAdapterPosition(firstChild);
                                if (firstVisiblePosition != mCurPosition) {
                                    mCurPosition = firstVisiblePosition;

                                    // findViewHolderForAdapterPosition gives null for an item that
                                    // is not laid out; instanceof rejects that too.
                                    if (recyclerView.findViewHolderForAdapterPosition(firstVisiblePosition) instanceof Vh) {
                                        Vh currentVh = (Vh) recyclerView.findViewHolderForAdapterPosition(firstVisiblePosition);
                                        if (currentVh != null) {
                                            currentVh.onPageSelected(true, firstVisiblePosition);
                                        }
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
    public void onViewDetachedFromWindow(@NonNull Vh vh) {
        // Sends the watch time of the page leaving the window; see onPageOutWindow.
        vh.onPageOutWindow();
    }

    //手动设置移动到某个位置
    public void setScorllPage(int nextpostion) {
        // Only records the target; the RecyclerView is not scrolled here. After 200 ms the holder
        // at that position is selected with init true, if it is laid out by then.
        mCurPosition = nextpostion;
        attachedRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                Vh currentVh = (Vh) attachedRecyclerView.findViewHolderForAdapterPosition(nextpostion);
                if (currentVh != null) {
                    currentVh.onPageSelected(true, nextpostion);
                }
            }
        }, 200);
    }

    /**
     * Adapter-wide player for live pages; onPageSelected releases any existing one before creating
     * the next, so at most one exists at a time.
     */
    private VideoRoomPlayViewHolder shortLiveNmcPlayViewHolder;


    public class Cache {

        public static final int CACHE_SIZE = 5;
        /**
         * Access-ordered LinkedHashMap whose removeEldestEntry returns false, so nothing is
         * evicted on its own; put evicts by smallest or largest key instead, and get reorders
         * entries.
         */
        private Map<Integer, Vh> cachedItems = new LinkedHashMap<Integer, Vh>(CACHE_SIZE, 0.75f, true) {
            @Override
            public boolean removeEldestEntry(Map.Entry<Integer, Vh> eldest) {
                return false;
            }
        };

        public boolean contains(int position) {
            return cachedItems.containsKey(position);
        }

        public Vh get(int position) {
            return cachedItems.get(position);
        }

        /**
         * When full, evicts from the end away from the new position. Example: keys 3 to 7 and
         * position 8 evict 3; position 2 evicts 7. A position between the smallest and largest
         * keys evicts nothing, so keys 0, 2, 4, 6, 8 plus 5 make six entries.
         */
        public void put(int position, Vh vh) {
            if (cachedItems.size() >= CACHE_SIZE) {
                // 缓存已满，移除一些元素
                if (position > Collections.max(cachedItems.keySet())) {
                    // 当前 position 大于当前缓存最大的位置，移除最小的一个缓存项
                    Integer minKey = Collections.min(cachedItems.keySet());
                    Vh removedVh = cachedItems.get(minKey);
                    if(removedVh != null && removedVh.mVideoPlayViewHolder != null){
                        removedVh.mVideoPlayViewHolder.release();
                        removedVh.mVideoPlayViewHolder.removeFromParent();
                        removedVh.mVideoPlayViewHolder = null;
                    }
                    cachedItems.remove(minKey);
                } else if (position < Collections.min(cachedItems.keySet())) {
                    // 当前 position 小于当前缓存最小的位置，移除最大的一个缓存项
                    Integer maxKey = Collections.max(cachedItems.keySet());
                    Vh removedVh = cachedItems.get(maxKey);
                    if(removedVh != null && removedVh.mVideoPlayViewHolder != null){
                        removedVh.mVideoPlayViewHolder.release();
                        removedVh.mVideoPlayViewHolder.removeFromParent();
                        removedVh.mVideoPlayViewHolder = null;
                    }
                    cachedItems.remove(maxKey);
                }
            }

            // 将缓存项添加到缓存中
            cachedItems.put(position, vh);
        }

        /**
         * Releases the player and drops the holder, so the next create at this position inflates a
         * new one.
         */
        public void remove(int position) {
            Vh vh = cachedItems.get(position);
            if (vh != null) {
                if(vh.mVideoPlayViewHolder != null){
                    vh.mVideoPlayViewHolder.release();
                    vh.mVideoPlayViewHolder.removeFromParent();
                    vh.mVideoPlayViewHolder = null;
                }
                cachedItems.remove(position);
            }
        }

        /**
         * Releases the player but keeps the holder, so cachePlayViewHolderBy can give it a new
         * player later.
         */
        public void removeLayer(int position) {
            Vh vh = cachedItems.get(position);
            if (vh != null) {
                if(vh.mVideoPlayViewHolder != null){
                    vh.mVideoPlayViewHolder.release();
                    vh.mVideoPlayViewHolder.removeFromParent();
                    vh.mVideoPlayViewHolder = null;
                }
            }
        }

        public void clearAll(){
            for(Vh vh : cachedItems.values()){
                if(vh.mVideoPlayViewHolder != null){
                    vh.mVideoPlayViewHolder.release();
                    vh.mVideoPlayViewHolder.removeFromParent();
                    vh.mVideoPlayViewHolder = null;
                }
            }
            cachedItems.clear();
        }

        /**
         * Releases every player while keeping all holders cached.
         */
        public void clearAllPlayer(){
            for(Vh vh : cachedItems.values()){
                if(vh.mVideoPlayViewHolder != null){
                    vh.mVideoPlayViewHolder.release();
                    vh.mVideoPlayViewHolder.removeFromParent();
                    vh.mVideoPlayViewHolder = null;
                }
            }
        }
    }

    /**
     * One page: its item view, bean and, for non-live items, its own player; live items play
     * through the adapter's shared player.
     */
    public class Vh extends RecyclerView.ViewHolder {
        ViewGroup mContainer;
        VideoBean mVideoBean;
        public VideoRoomPlayViewHolder mVideoPlayViewHolder;
        /**
         * Clock reading in seconds when this page last became current, set by
         * cachePlayViewHolderBy with a percent above 0; 0 until then.
         */
        long seconds;

        public Vh(View itemView) {
            super(itemView);
            mContainer = itemView.findViewById(R.id.container);
        }

        /**
         * Only stores the bean; the position argument is not used and no player is made here.
         */
        public void setData(VideoBean videoBean, int position) {
            mVideoBean = videoBean;
        }

        /**
         * A type equal to "live" gives a live player; any other type, null included, gives a
         * short-video player.
         */
        public VideoRoomPlayViewHolder createViewHolder(VideoBean videoBean, Context context, ViewGroup viewGroup) {
            if(videoBean.getVideo_Type() != null && videoBean.getVideo_Type().equals("live")){
                return new ShortLiveNmcPlayViewHolder(context, viewGroup);
            } else {
                return new ShortVideoNmcPlayViewHolder(attachedRecyclerView,context, viewGroup, videoBean, mViewHolderType);
            }
        }

        // 离开上一页后统计
        public void onPageOutWindow(){
            String tag = AndroidMonitorClientFactory.TAG;
            // Watch time is now minus seconds. A page never made current still has seconds 0, so
            // the result is the whole clock reading, far above 100000000, and nothing is sent.
            int playSeconds = (int)(System.currentTimeMillis()/1000L - seconds);
            if(playSeconds > 100000000){
                return;
            }
            // Both callbacks ignore the reply, so reporting does not affect playback.
            HttpUtil.playEndVideo(mVideoBean.getId(), playSeconds, new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {}
                @Override
                public void onError() {
                    super.onError();
                }
            });
        }

        public void onPageSelected(boolean init, int position) {
            // Repeat selection of the index in the adapter-wide mCurrentIndex is ignored unless
            // init is true.
            if (mCurrentIndex == position && !init) {
                return;
            }
            mCurrentIndex = position;

            try{
                // Players two pages away are torn down and their holders removed from the cache;
                // short-video players are paused before release.
                Vh vh = cache.get(position - 2 );
                if(vh != null && vh.mVideoPlayViewHolder != null){
                    if(vh.mVideoPlayViewHolder instanceof ShortLiveNmcPlayViewHolder){
                        vh.mVideoPlayViewHolder.release();
                        vh.mVideoPlayViewHolder.removeFromParent();
                        vh.mVideoPlayViewHolder = null;
                        cache.remove(position - 2 );
                    }else if(vh.mVideoPlayViewHolder instanceof ShortVideoNmcPlayViewHolder){
                        vh.mVideoPlayViewHolder.pausePlay();
                        vh.mVideoPlayViewHolder.release();
                        vh.mVideoPlayViewHolder.removeFromParent();
                        vh.mVideoPlayViewHolder = null;
                        cache.remove(position - 2 );
                    }
                }
                vh = cache.get(position + 2 );
                if(vh != null && vh.mVideoPlayViewHolder != null){
                    if(vh.mVideoPlayViewHolder instanceof ShortLiveNmcPlayViewHolder){
                        vh.mVideoPlayViewHolder.release();
                        vh.mVideoPlayViewHolder.removeFromParent();
                        vh.mVideoPlayViewHolder = null;
                        cache.remove(position + 2 );
                    }else if(vh.mVideoPlayViewHolder instanceof ShortVideoNmcPlayViewHolder){
                        vh.mVideoPlayViewHolder.pausePlay();
                        vh.mVideoPlayViewHolder.release();
                        vh.mVideoPlayViewHolder.removeFromParent();
                        vh.mVideoPlayViewHolder = null;
                        cache.remove(position + 2 );
                    }
                }

                //上一个和下一个位置的 vh
                Vh vh1 = cache.get(position - 1 );
                // Neighbours come only from the cache; one not yet created is null and skipped in
                // cachePlayViewHolderBy.
                Vh nextVh = cache.get(position + 1);
                //为当前页和相邻页准备播放器
                cachePlayViewHolderBy(this, position, false,1.0f);
                // The current page gets percent 1 and the neighbours 0, so only the current page's
                // seconds is reset for watch-time reporting.
                cachePlayViewHolderBy(vh1,position-1,false,0.0f);
                cachePlayViewHolderBy(nextVh,position+1,false,0.0f);

                // Any existing shared live player is released first, even when the new page is
                // live too.
                if(shortLiveNmcPlayViewHolder != null){
                    shortLiveNmcPlayViewHolder.release();
                    shortLiveNmcPlayViewHolder.removeFromParent();
                    shortLiveNmcPlayViewHolder = null;
                }
                // Here any type containing "live" counts, and the new player goes into this page's
                // play_container with percent 1.
                if(mVideoBean.getVideo_Type() != null && mVideoBean.getVideo_Type().contains("live")){
                    shortLiveNmcPlayViewHolder = createViewHolder(mVideoBean, itemView.getContext(), itemView.findViewById(R.id.play_container));
                    shortLiveNmcPlayViewHolder.addToParent();
                    shortLiveNmcPlayViewHolder.prePlayVideo(mVideoBean, position, 1f, mFirstLoad);
                }
            } catch (Exception e){
            }

            // Caught apart from the player setup. A page of type "live" gets no own player in
            // cachePlayViewHolderBy, so the listener receives this holder's field, not the shared
            // live player.
            try{
                if (mActionListener != null && mVideoBean != null) {
                    mActionListener.onPageSelected(mVideoBean, mContainer, init, position, mVideoPlayViewHolder);
                }
            } catch (Exception e){
            }
        }

        /**
         * Gives vh a player when it is a non-live item without one, or its type is null; an
         * existing player with a bean is kept. Any short-video player ends paused, the current
         * page's too. On failure the player is released and cleared so a later call can rebuild
         * it.
         */
        public void cachePlayViewHolderBy(Vh vh, int position, boolean init,float percent){
            if(percent > 0f){
                // Runs before the null check, so vh must be non-null when percent is above 0;
                // onPageSelected passes this holder itself then.
                vh.seconds = System.currentTimeMillis()/1000;
            }
            try{
                if(vh != null) {
                    if ((vh.mVideoPlayViewHolder == null && vh.mVideoBean != null && vh.mVideoBean.getVideo_Type() != null && !vh.mVideoBean.getVideo_Type().equals("live")) || vh.mVideoBean.getVideo_Type() == null) {
                        if(vh.mVideoPlayViewHolder == null || vh.mVideoPlayViewHolder.getVideoBean() == null) {
                            vh.mVideoPlayViewHolder = createViewHolder(vh.mVideoBean, vh.itemView.getContext(), vh.itemView.findViewById(R.id.play_container));
                            vh.mVideoPlayViewHolder.addToParent();
                            vh.mVideoPlayViewHolder.prePlayVideo(vh.mVideoBean, position, percent, mFirstLoad);
                        }
                    }
                    if(vh.mVideoPlayViewHolder instanceof ShortVideoNmcPlayViewHolder){
                        vh.mVideoPlayViewHolder.pausePlay();
                    }

                }
            } catch (Exception e){
                String tag = AndroidMonitorClientFactory.TAG;
                if(vh != null && vh.mVideoPlayViewHolder != null){
                    vh.mVideoPlayViewHolder.release();
                    vh.mVideoPlayViewHolder.removeFromParent();
                    vh.mVideoPlayViewHolder = null;
                }
            }
        }
    }

    /**
     * Releases the players of all cached pages except getCurrentIndex, keeping their holders; the
     * key is unboxed, so values are compared. Keys are collected first because removeLayer calls
     * get, which changes this access-ordered map and would break the iterator.
     */
    public void clearCache(){
        Set<Integer> keySet = cache.cachedItems.keySet();
        Iterator<Integer> iterator = keySet.iterator();
        ArrayList<Integer> removeList = new ArrayList<>();
        while (iterator.hasNext()){
            Integer iterationKey = iterator.next();
            if(iterationKey != getCurrentIndex()){
                removeList.add(iterationKey);
            }
        }
        for(Integer i : removeList){
            cache.removeLayer(i);
        }
    }

    /**
     * clearAll releases every player and empties the map before the keys are read; the shared live
     * player is then released and cleared.
     */
    public void clearCacheAll(){
        Set<Integer> keySet = cache.cachedItems.keySet();
        cache.clearAll();
        Iterator<Integer> iterator = keySet.iterator();
        ArrayList<Integer> removeList = new ArrayList<>();
        while (iterator.hasNext()){
            Integer iterationKey = iterator.next();
            removeList.add(iterationKey);
        }
        for(Integer i : removeList){
            cache.removeLayer(i);
        }

        if(shortLiveNmcPlayViewHolder != null){
            shortLiveNmcPlayViewHolder.release();
            shortLiveNmcPlayViewHolder = null;
        }
    }

    /**
     * Acts only on the shared live player, and only when it is a ShortLiveNmcPlayViewHolder.
     */
    public void pausePageChangePlay(){
        if (shortLiveNmcPlayViewHolder != null) {
            if(shortLiveNmcPlayViewHolder instanceof ShortLiveNmcPlayViewHolder){
                ((ShortLiveNmcPlayViewHolder)shortLiveNmcPlayViewHolder).pausePageChangePlay();
            }
        }
    }

    /**
     * Counterpart of pausePageChangePlay for the shared live player.
     */
    public void resumePageChangePlay(){
        if (shortLiveNmcPlayViewHolder != null) {
            if(shortLiveNmcPlayViewHolder instanceof ShortLiveNmcPlayViewHolder){
                ((ShortLiveNmcPlayViewHolder)shortLiveNmcPlayViewHolder).resumePageChangePlay();
            }
        }
    }

    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    public interface ActionListener {
        void onPageSelected(VideoBean bean, ViewGroup container, boolean init, int position, VideoRoomPlayViewHolder playViewHolder);

        void onPageOutWindow(String liveUid);//离开上一页后统计

    }

    public void setBeanList(List<VideoBean> beanList) {
        mBeanList = beanList;
    }

    public void pauseVideo(){
        // With no page selected yet, index -1 falls back to the holder at 0; the shared live
        // player is paused as well.
        Vh vh = cache.get(getCurrentIndex() == -1 ? 0:getCurrentIndex());
        if(vh != null && vh.mVideoPlayViewHolder != null){
            vh.mVideoPlayViewHolder.pausePlay();
        }
        if(shortLiveNmcPlayViewHolder != null){
            shortLiveNmcPlayViewHolder.pausePlay();
        }
    }

    public void playVideo(){
        // Same holder lookup as pauseVideo; the shared live player is started too.
        Vh vh = cache.get(getCurrentIndex() == -1 ? 0:getCurrentIndex());
        if(vh != null){
            if(vh.mVideoPlayViewHolder == null){
                vh.onPageSelected(false,getCurrentIndex());
            }else {
                vh.mVideoPlayViewHolder.play();
            }
        }
        if(shortLiveNmcPlayViewHolder != null){
            shortLiveNmcPlayViewHolder.play();
        }
    }

    public void resumVideo(){
        // Like playVideo, but resumes instead of starting.
        Vh vh = cache.get(getCurrentIndex() == -1 ? 0:getCurrentIndex());
        if(vh != null){
            if(vh.mVideoPlayViewHolder == null){
                vh.onPageSelected(false,getCurrentIndex());
            }else {
                vh.mVideoPlayViewHolder.resumePlay();
            }
        }
        if(shortLiveNmcPlayViewHolder != null){
            shortLiveNmcPlayViewHolder.resumePlay();
        }
    }

    /**
     * Cache becomes null here; onCreateViewHolder checks for that, but the other cache users use
     * it directly, so this must be the adapter's last call.
     */
    public void releaseMemory(){
        if(shortLiveNmcPlayViewHolder != null){
            shortLiveNmcPlayViewHolder.release();
            shortLiveNmcPlayViewHolder = null;
        }
        cache.clearAll();
        cache = null;
    }
}
