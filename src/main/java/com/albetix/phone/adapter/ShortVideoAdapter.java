/*
 * Shows a list of videos in a RecyclerView, one row per VideoBean with a cover image and name, all
 * using a single view type and layout. Taps on a row go to the OnItemClickListener set by the
 * caller, and repeated taps within 900 ms are ignored.
 */
package com.albetix.phone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.R;
import com.albetix.phone.bean.VideoBean;
import com.albetix.phone.glide.ImgLoader;

import java.util.ArrayList;

@Deprecated
public class ShortVideoAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private OnItemClickListener mOnItemClickListener;
    private float density;
    private Context mContext;
    private ArrayList<VideoBean> mDataList;


    public ShortVideoAdapter(ArrayList<VideoBean> list, Context context) {
        // density is always 0 at this point, so it is always read from the display metrics.
        if (density == 0) {
            density = context.getResources().getDisplayMetrics().density;
        }
        mDataList = list;
        mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VideoBean bean = mDataList.get(position);
        // A null entry clears the row, so a recycled view shows nothing from its last item.
        if (bean == null) {
            ViewHolderLive emptyHolder = (ViewHolderLive) holder;
            ImgLoader.clearImageView(emptyHolder.mCover);
            emptyHolder.tvName.setText("");
            holder.itemView.setOnClickListener(null);
            return;
        }
        String cover = bean.getOver();
        ViewHolderLive viewHolder = (ViewHolderLive) holder;
        ImgLoader.displayMediaImg(cover, viewHolder.mCover);
        viewHolder.tvName.setText(bean.getName());
        //防止多次点击
        final long[] lastClickTime = {0};

        holder.itemView.setOnClickListener(v -> {
            // Example: taps at 1000 ms and 1500 ms differ by 500, which is not over 900, so only
            // the first reaches the listener. The listener must be set before any tap, as it is
            // called without a null check.
            if (System.currentTimeMillis() - lastClickTime[0] > 900) {
                lastClickTime[0] = System.currentTimeMillis();
                mOnItemClickListener.onItemClick(bean, position);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ShortVideoAdapter.ViewHolderLive(inflater.inflate(R.layout.item_video_1, parent, false));
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Looks up the cover and text views once per created row; onBindViewHolder fills only the
     * cover and the name.
     */
    public static class ViewHolderLive extends RecyclerView.ViewHolder {
        private ImageView mCover;
        private TextView tvName, tvEpisode, tvWatchTime;

        public ViewHolderLive(View item) {
            super(item);
            mCover = item.findViewById(R.id.cover);
            tvName = item.findViewById(R.id.tvName);
            tvEpisode = item.findViewById(R.id.tvEpisode);
            tvWatchTime = item.findViewById(R.id.tvWatchTime);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(VideoBean bean, int position);
    }
}
