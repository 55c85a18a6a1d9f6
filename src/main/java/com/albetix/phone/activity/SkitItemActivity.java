/*
 * Plays a vertical pager of short dramas. `forward` parks the list and the originating holder in
 * static fields, then starts the activity with the tapped drama in the Intent, adding a
 * shared-element transition when it can. `main` takes the parked list once, finds the tapped
 * drama's index by id and hands list and index to the page adapter. Each page selection updates
 * the position, the cover and the originating holder. The static `scorllable` flag gates vertical
 * paging, and `onDestroy` resets it.
 */
package com.albetix.phone.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.R;
import com.albetix.phone.adapter.SkitRoomPageScrollAdapter;
import com.albetix.phone.bean.VideoBean;
import com.albetix.phone.custom.NestRecyclerView;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.ActivityUtils;
import com.albetix.phone.views.AbsMainChildViewHolder;
import com.albetix.phone.views.SkitViewHolder;
import com.albetix.phone.views.VideoRoomPlayViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays short dramas full screen, one page per drama, swiping up and down through the list the
 * user opened it from (a "more" list or search results), starting at the drama tapped.
 */
public class SkitItemActivity extends AbsActivity {

    /** Paging of the vertical list; the pages' own pagers switch it while they take a swipe. */
    public static boolean scorllable = true;

    /** The list handed over by forward; kept out of the Intent, which limits its size. */
    private static List<VideoBean> sPendingList;
    /** The list holder the user came from, kept in step with the drama playing here. */
    private static AbsMainChildViewHolder sFromHolder;

    private NestRecyclerView mRecyclerView;
    private ImageView mCover;
    private SkitRoomPageScrollAdapter mAdapter;
    private List<VideoBean> mList;
    private int mCurrentPosition;

    public static void forward(Context context, VideoBean video, String key, List<VideoBean> list, int page,
                               String cate, boolean isAbleLoadMore, AbsMainChildViewHolder fromHolder,
                               Pair<View, String> sharedElement) {
        // Without a drama nothing starts, and the static fields keep whatever they held before.
        if (video == null) {
            return;
        }
        // A copy, so later changes the caller makes to its own list do not reach the pager; null
        // lets `main` fall back to a one-page list.
        sPendingList = list != null ? new ArrayList<>(list) : null;
        sFromHolder = fromHolder;
        Intent intent = new Intent(context, SkitItemActivity.class);
        // The cast picks the Parcelable overload of `putExtra`; a `VideoBean` that were not
        // Parcelable would throw `ClassCastException` here.
        intent.putExtra("videoBean", (Parcelable) video);
        intent.putExtra("videoKey", key);
        intent.putExtra("videoPage", page);
        intent.putExtra("videoCate", cate);
        intent.putExtra("VIDEOisAbleLoadMore", isAbleLoadMore);
        // `makeSceneTransitionAnimation` needs an Activity and a real view, so any other case
        // starts without the animation.
        if (sharedElement != null && sharedElement.first != null && context instanceof Activity) {
            context.startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, sharedElement).toBundle());
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video;
    }

    @Override
    public void main() {
        // The flag is static and may still be false from an earlier page, so it is reset before
        // the layout manager reads it.
        scorllable = true;
        mCover = findViewById(R.id.ivCover);
        // Shared-element transitions pair views by transition name, so the name sent with the
        // shared element must match this one.
        mCover.setTransitionName("imgTransition");
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        // `canScrollVertically` is asked on every scroll, so flipping the static flag freezes or
        // frees paging at once.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return scorllable;
            }
        });

        VideoBean video = getIntent().getParcelableExtra("videoBean");
        // The parked list is taken once and cleared, so a later `main` without a new `forward`
        // falls back to the Intent's drama alone.
        mList = sPendingList != null ? sPendingList : new ArrayList<>();
        sPendingList = null;
        if (mList.isEmpty() && video != null) {
            mList.add(video);
        }
        mCurrentPosition = 0;
        // Example: ids [a, b, c] with b tapped gives position 1; no match, a null id or a null
        // drama leaves position 0.
        for (int i = 0; video != null && i < mList.size(); i++) {
            if (mList.get(i).getId() != null && mList.get(i).getId().equals(video.getId())) {
                mCurrentPosition = i;
                break;
            }
        }
        if (video != null) {
            ImgLoader.displayMediaImg(video.getCover(), mCover);
        }

        mAdapter = new SkitRoomPageScrollAdapter(mContext, mRecyclerView, mList, mCurrentPosition);
        mAdapter.setActionListener(new SkitRoomPageScrollAdapter.ActionListener() {
            @Override
            public void onPageSelected(VideoBean videoBean, ViewGroup container, boolean isFirstPlay, int position, VideoRoomPlayViewHolder holder) {
                mCurrentPosition = position;
                ActivityUtils.TransitionFromPositionSkitVideo = position;
                if (holder != null) {
                    // The holder's lifecycle listener is registered before `play` starts it.
                    addLifeCycleListener(holder.getLifeCycleListener());
                    holder.play();
                }
                // The cover follows the selected drama, so the image behind the pager matches the
                // page now showing.
                ImgLoader.displayMediaImg(videoBean.getCover(), mCover);
                // Only a `SkitViewHolder` origin is scrolled to the new position; other holder
                // types are left as they are.
                if (sFromHolder instanceof SkitViewHolder) {
                    ((SkitViewHolder) sFromHolder).scrollToPosition(position);
                }
            }

            @Override
            public void onPageOutWindow(String msg) {
                HttpUtil.cancel("getSkitListByIdgetSkitListByType");
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        // The static holder is cleared so it does not outlive this page, and the flag is reset for
        // the next instance.
        if (mAdapter != null) {
            mAdapter.releaseMemory();
        }
        sFromHolder = null;
        scorllable = true;
        super.onDestroy();
    }
}
