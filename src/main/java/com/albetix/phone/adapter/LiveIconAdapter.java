/*
 * Shows the live room's function icons from its own copy of the list, which `setList` replaces as
 * a whole. Each row of `item_live_icon` gets the icon image and name, and a tap reports the bean
 * with its adapter position.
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
import com.albetix.phone.bean.IconBean;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * List of the live room's function icons (item_live_icon: logo and name); a tap reports the icon.
 */
public class LiveIconAdapter extends RecyclerView.Adapter<LiveIconAdapter.Vh> {
    private final LayoutInflater mInflater;
    /**
     * Owned by the adapter; callers fill it only through `setList`.
     */
    private final List<IconBean> mList = new ArrayList<>();
    private OnItemClickListener<IconBean> mOnItemClickListener;

    public LiveIconAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener<IconBean> listener) {
        mOnItemClickListener = listener;
    }

    public void setList(List<IconBean> list) {
        // Clear-then-copy, so later changes to the caller's list do not show here; a null list
        // leaves the row empty.
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_live_icon, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Vh holder, int position) {
        IconBean bean = mList.get(position);
        // Both views are found by id in the inflated row and may be null, so each is checked
        // before use.
        if (holder.mLogo != null) {
            ImgLoader.displayMediaImg(bean.getIcon(), holder.mLogo);
        }
        if (holder.mName != null) {
            holder.mName.setText(bean.getName());
        }
        // The lambda captures this bind's bean, but the position is read at click time;
        // `getAdapterPosition` gives -1 if the row is being removed.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(bean, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class Vh extends RecyclerView.ViewHolder {
        final ImageView mLogo;
        final TextView mName;

        Vh(View itemView) {
            super(itemView);
            mLogo = itemView.findViewById(R.id.live_logo);
            mName = itemView.findViewById(R.id.live_name);
        }
    }
}
