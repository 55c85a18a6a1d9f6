/*
 * Lays out a horizontal, page-snapping list of short-video cards and grows or shrinks cards as the
 * user swipes. When the adapter is attached, its scroll listener tracks the first fully visible
 * position in mCurPosition. On each horizontal scroll step it nudges the stored size of that item
 * and the one after it toward opposite bounds using changeSize. Binding turns each item's stored
 * size into the cover's height and width in pixels. scaleItem and resetItem make the list rebind
 * items so they pick up the new sizes.
 */
package com.albetix.phone.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.albetix.phone.R;
import com.albetix.phone.bean.VideoBean;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.utils.StringUtil;

import java.util.List;

public class SkitTopAdapter extends RecyclerView.Adapter<SkitTopAdapter.ViewHolder> {
    //当前滚动停下时的position
    private int mCurPosition = 0;
    private List<VideoBean> mDataList;
    private Context mContext;

    private OnItemClickListener mOnItemClickListener;
    private LinearLayoutManager mLayoutManager;
    private RecyclerView.OnScrollListener mScrollListener;

    private LayoutInflater inflater;
    /**
     * Shared by all instances and read by the static ViewHolder; the constructor fills it from the
     * first context while it is still 0, so later instances reuse that first value.
     */
    private static float density;

    public SkitTopAdapter(Context mContext, List<VideoBean> mDataList) {
        if (SkitTopAdapter.density == 0) {
            SkitTopAdapter.density = mContext.getResources().getDisplayMetrics().density;
        }
        this.mDataList = mDataList;
        // Holds the context this adapter was built with.
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    private float changeSize = 0;
    private int touchX = 0;
    private int touchStartX = 0;
    private int weight = 305;
    private int height = 270;

    private int scrollCount = 0;

    // action 0 shrinks the size by one step down to 305x270, any other action grows it up to 336x288
    private int[] changeSize(int[] videoSize, int action) {
        // The array is changed in place and the same array is returned. Shrinking stops at
        // 305x270. Growing stops at 336x288.
        if (action == 0) {
            if (videoSize[0] > 305) {
                videoSize[0] = videoSize[0] - 1;
            }
            if (videoSize[1] > 270) {
                videoSize[1] = videoSize[1] - 1;
            }
        } else {
            // Because the tests are <= 335 and <= 287, a value one below the ceiling still grows,
            // so the bounds 336 and 288 are reached exactly; for example {305,270} with action 1
            // becomes {306,271}.
            if (videoSize[0] <= 335) {
                videoSize[0] = videoSize[0] + 1;
            }
            if (videoSize[1] <= 287) {
                videoSize[1] = videoSize[1] + 1;
            }
        }
        return videoSize;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // The RecyclerView must already have a LinearLayoutManager when the adapter is attached,
        // because the cast and the calls on mLayoutManager depend on it.
        mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        mLayoutManager.setInitialPrefetchItemCount(4);
        try {
            // PagerSnapHelper throws IllegalStateException when the RecyclerView already has an
            // OnFlingListener, for example after the adapter is attached a second time; the catch
            // ignores that case so the existing snapping stays in place.
            PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
            pagerSnapHelper.attachToRecyclerView(recyclerView);
        } catch (Exception ignored) {
        }
        // The listener is kept in a field so onDetachedFromRecyclerView can remove this exact
        // instance and a later attach doesn't stack a second one.
        recyclerView.addOnScrollListener(mScrollListener = new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            }

            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // This returns -1 while no item is fully on screen, as happens mid-swipe, so the
                // check keeps the last settled position.
                int firstVisiblePosition = mLayoutManager.findFirstCompletelyVisibleItemPosition();
                if (firstVisiblePosition >= 0 && mCurPosition != firstVisiblePosition) {
                    mCurPosition = firstVisiblePosition;
                }

                scrollCount++;

                // A dx of -1, 0 or 1 changes nothing. A larger positive dx moves toward the next
                // item, so it grows one step and the current one shrinks one step on each
                // callback; for example {336,288} and {305,270} become {335,287} and {306,271}.
                // Only the data changes here, and the covers show the new sizes the next time they
                // are bound.
                if (dx > 1) {
                    if (mCurPosition + 1 < mDataList.size()) {
                        //右边放大起来， 左边变小一点点
                        int[] size = mDataList.get(mCurPosition + 1).getSize();
                        size = changeSize(size, 1);
                        mDataList.get(mCurPosition + 1).setSize(size);
                    }
                    // The current item shrinks even when it is the last one and has no neighbour.
                    int[] size = mDataList.get(mCurPosition).getSize();
                    size = changeSize(size, 0);
                    mDataList.get(mCurPosition).setSize(size);

                } else if (dx < -1) {
                    // 右边变小一点点 左边放大起来
                    if (mCurPosition + 1 < mDataList.size()) {
                        int[] size = mDataList.get(mCurPosition + 1).getSize();
                        size = changeSize(size, 0);
                        mDataList.get(mCurPosition + 1).setSize(size);
                    }

                    int[] size = mDataList.get(mCurPosition).getSize();
                    size = changeSize(size, 1);
                    mDataList.get(mCurPosition).setSize(size);
                }
            }
        });

    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        recyclerView.removeOnScrollListener(mScrollListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The holder is bound first, so the listener set on the next line replaces the one bind
        // sets on itemView.
        holder.bind(mDataList.get(position), position, mCurPosition);
        // A click calls mOnItemClickListener directly, so setOnItemClickListener has to be called
        // before items can be tapped.
        holder.itemView.setOnClickListener(v -> mOnItemClickListener.onItemClick(mDataList.get(position), position));

    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder((inflater.inflate(R.layout.item_short_video_and_skit, parent, false)));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle, tvWatchOrLove, tvWatchTime, tvName, tvVip, tvPay;
        private ImageView ivWatchOrLove;
        private QMUIRadiusImageView2 cover;
        private RelativeLayout loHotFlag;


        public ViewHolder(View ItemView) {
            super(ItemView);

            loHotFlag = ItemView.findViewById(R.id.loHotFlag);
            tvTitle = (TextView) ItemView.findViewById(R.id.tvTitle);
            tvWatchOrLove = (TextView) ItemView.findViewById(R.id.tvWatchOrLove);
            tvWatchTime = (TextView) ItemView.findViewById(R.id.tvWatchTime);
            cover = ItemView.findViewById(R.id.cover);
            ivWatchOrLove = ItemView.findViewById(R.id.ivWatchOrLove);
            tvName = (TextView) ItemView.findViewById(R.id.tvName);
            tvVip = (TextView) ItemView.findViewById(R.id.tvVip);
            tvPay = (TextView) ItemView.findViewById(R.id.tvPay);
        }


        private void bind(VideoBean playBean, int position, int mCurPosition) {

            showStatus(playBean);


            tvTitle.setText(playBean.getTitle());

            tvWatchOrLove.setText(StringUtil.formatLikeNumber(playBean.getLikes_count()));

            tvWatchTime.setVisibility(View.VISIBLE);
            int progress = 0;
            String play_now_progress = playBean.getP_progress();
            // p_progress is split on '|', and the second and third parts give a percentage by
            // integer division; for example "a|30|120" gives 3000 / 120 = 25, shown as "25%". With
            // fewer than three parts, or a third part of 0, the result is 0%.
            String[] split = play_now_progress.split("\\|");
            if (split.length >= 3) {
                progress = (Integer.parseInt(split[2]) != 0) ? ((Integer.parseInt(split[1]) * 100) / Integer.parseInt(split[2])) : 0;
            }

            setSize(playBean, position, mCurPosition);
            tvWatchTime.setText(progress + "%");
            ivWatchOrLove.setImageDrawable(itemView.getContext().getDrawable(R.mipmap.ic_eye));
            ImgLoader.displayAvatar(playBean.getCover(), cover);
            itemView.setOnClickListener(view -> {


            });

        }

        private void setSize(VideoBean playBean, int position, int mCurPosition) {
            //宽高比
            if (playBean.getSize()[0] == 0) {
                cover.getLayoutParams().height = (int) (305 * density);
                cover.getLayoutParams().width = (int) (270 * density);
            } else {
                cover.getLayoutParams().height = (int) (playBean.getSize()[0] * density);
                cover.getLayoutParams().width = (int) (playBean.getSize()[1] * density);
            }

        }

        private void showStatus(VideoBean playBean) {
            // The VIP tag shows only for the exact string "1"; null or any other value hides it.
            if (playBean.getIs_vip() != null && playBean.getIs_vip().equals("1")) {
                tvVip.setVisibility(View.VISIBLE);
            } else {
                tvVip.setVisibility(View.GONE);
            }

            // The pay tag shows when coin_cost is non-null and not "0". Its text depends on
            // isCan_play, choosing between the purchased and the paid string.
            if (playBean.getCoin_cost() != null && (playBean.getCoin_cost() == null || !playBean.getCoin_cost().equals("0"))) {
                tvPay.setVisibility(View.VISIBLE);
                if (playBean.isCan_play()) {
                    tvPay.setText(R.string.video_purchased);
                } else {
                    tvPay.setText(R.string.video_paid);
                }
            } else {
                tvPay.setVisibility(View.GONE);
            }
        }
    }

    public interface OnItemClickListener {

        void onItemClick(VideoBean playBean, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {

        this.mOnItemClickListener = onItemClickListener;
    }

    public void scaleItem(int position) {
        // This moves the current position to the given item and rebinds it, so its cover is laid
        // out again from its stored size.
        mCurPosition = position;
        notifyItemChanged(position);
    }

    public void resetItem(int position) {
        // The current item is skipped, so calling this on the item just scaled doesn't rebind it.
        if (position == mCurPosition) {
            return;
        }
        notifyItemChanged(position);
    }
}
