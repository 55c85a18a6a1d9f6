/*
 * Shows a list of topic tags in a RecyclerView and highlights a tag when its TopicBean selected
 * flag is true. A tap clears the flag on every bean, sets it on the tapped one and redraws every
 * row, so exactly one tag is then selected. The tap is then reported to the listener.
 */
package com.albetix.phone.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.R;
import com.albetix.phone.bean.TopicBean;

import java.util.ArrayList;
import java.util.List;

public class SkitTagAdapter extends RecyclerView.Adapter<SkitTagAdapter.ViewHolder> {
    /**
     * Read by the ViewHolder while binding; each adapter keeps its own.
     */
    private Context mContext;
    private LayoutInflater inflater;
    private OnItemClickListener mOnItemClickListener;
    private static float density;
    /**
     * Starts empty, so getItemCount returns 0 until setData is called.
     */
    private List<TopicBean> mDataList = new ArrayList<>();

    public SkitTagAdapter(Context context) {
        if (density == 0) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            density = dm.density;
        }
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(mDataList.get(position), position);
        // A new click listener is attached on every bind, capturing the bound position.
        // notifyDataSetChanged rebinds all rows, so the colors match the new flags.
        // mOnItemClickListener is called without a null check, so it must be set before any tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.clearSelected(mDataList);
                mDataList.get(position).setSelected(true);
                notifyDataSetChanged();
                mOnItemClickListener.onItemClick(mDataList.get(position), position);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_tag, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTag;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTag = itemView.findViewById(R.id.tvTag);
        }

        private void bind(TopicBean bean, int position) {
            tvTag.setText(bean.getName());
            // Selected tags get white text on the purple drawable. Unselected tags get their
            // background cleared and black text, so recycled views do not keep the purple.
            if (bean.isSelected()) {
                tvTag.setTextColor(mContext.getResources().getColor(R.color.white));
                tvTag.setBackground(mContext.getResources().getDrawable(R.drawable.background_purple));
            } else {
                tvTag.setBackground(null);
                tvTag.setTextColor(mContext.getResources().getColor(R.color.black));
            }
        }

        /**
         * This parameter has the same name as the field. The loop resets every bean, including
         * those of rows not currently on screen.
         */
        private void clearSelected(List<TopicBean> mDataList) {
            for (int i = 0; i < mDataList.size(); i++) {
                TopicBean bean = mDataList.get(i);
                bean.setSelected(false);
            }
        }
    }


    /**
     * The caller's list is kept by reference, so later taps change the selected flags on the
     * caller's TopicBean objects.
     */
    public void setData(List<TopicBean> videoBeans) {
        mDataList = videoBeans;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(TopicBean bean, int position);
    }
}
