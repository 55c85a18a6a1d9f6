/*
 * Shows video items in one of two layouts, picked per item by its layout type. Each item shows a
 * cover, a name and an "episode N x%" label parsed from a progress string. A click on an item is
 * passed to the registered OnItemClickListener, with quick repeat clicks on the same binding
 * ignored.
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
import com.albetix.phone.utils.WordUtil;

import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private ArrayList<VideoBean> mDataList;
    private Context mContext;
    private static final int VIEW_TYPE_NORMAL_SIZE = 1;
    private static final int VIEW_TYPE_SMALL_SIZE = 2;
    private VideoAdapter.OnItemClickListener mOnItemClickListener;
    private float density;


    public VideoAdapter(ArrayList<VideoBean> list, Context context) {
        // The field always starts at zero here, so the display density is always read once per
        // construction.
        if (density == 0.0f)
            density = context.getResources().getDisplayMetrics().density;
        mDataList = list;
        mContext = context;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public int getItemCount() {
        return mDataList.size();
    }
    @Override
    public int getItemViewType(int position) {
        // Layout type 1 selects the small history layout; every other value uses the normal
        // layout.
        if(mDataList.get(position).getLayoutType()==1){
            return VIEW_TYPE_SMALL_SIZE;
        }
        return VIEW_TYPE_NORMAL_SIZE;
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        VideoBean bean = mDataList.get(i);
        if (bean == null) {
            return;
        }
        String over = bean.getOver();
        ViewHolderLive itemViewHolder = (ViewHolderLive)holder;
        ImgLoader.displayAvatar(over, itemViewHolder.mCover);
        itemViewHolder.tvName.setText(bean.getName());
        // With no progress string the label shows episode 1 at 0%.
        if(bean.getP_progress()==null || bean.getP_progress().isEmpty()){
            itemViewHolder.tvEpisode.setText(WordUtil.getString(R.string.video_episode, 1) + " 0%");
        }else{
            // The string is read as "episode|current|total"; for example "3|45|90" shows episode 3
            // at 45*100/90 = 50%, with any fraction cut off by the int cast.
            String[] p_progress = bean.getP_progress().split("\\|");
            int progress = (int)(Double.parseDouble(p_progress[1])*100/Double.parseDouble(p_progress[2]));

            itemViewHolder.tvEpisode.setText(WordUtil.getString(R.string.video_episode, p_progress[0]) + " " + progress + "%");
        }

        // A one-element array lets the lambda update the last click time; because it is created on
        // every bind, the 900 ms window is reset each time the row is rebound.
        final long[] mLastClickTime = {0};
        long timeInterval = 900;
        holder.itemView.setOnClickListener(v -> {
            long nowTime = System.currentTimeMillis();
            if (nowTime - mLastClickTime[0] > timeInterval) {
                mLastClickTime[0] = System.currentTimeMillis();
                // A listener must be set through setOnItemClickListener before any item is
                // clicked.
                mOnItemClickListener.onItemClick(bean, i);
            }
        });
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // getItemViewType only returns these two values, so one case always matches.
        switch (viewType) {
            case VIEW_TYPE_NORMAL_SIZE:
                holder = new ViewHolderLive(inflater.inflate(R.layout.item_short_video_and_skit_s, viewGroup, false));
                break;
            case VIEW_TYPE_SMALL_SIZE:
                holder = new ViewHolderLive(inflater.inflate(R.layout.item_main_me_video_history_small, viewGroup, false));
                break;
        }
        return holder;
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(VideoBean bean, int position);
    }

    public static class ViewHolderLive extends RecyclerView.ViewHolder {
        private View layout;
        private ImageView mCover;
        private TextView tvName;
        private TextView tvEpisode;

        public ViewHolderLive(@NonNull View itemView) {
            super(itemView);
            // If a view with id layout exists, the cover, name and episode views are looked up
            // inside it; otherwise they are looked up from the item root.
            layout = itemView.findViewById(R.id.layout);
            if (layout == null) {
                mCover = itemView.findViewById(R.id.cover);
                tvName = itemView.findViewById(R.id.tvName);
                tvEpisode = itemView.findViewById(R.id.tvEpisode);
            } else {
                mCover = layout.findViewById(R.id.cover);
                tvName = layout.findViewById(R.id.tvName);
                tvEpisode = layout.findViewById(R.id.tvEpisode);
            }
        }
    }

}
