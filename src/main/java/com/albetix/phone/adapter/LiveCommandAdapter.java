/*
 * Shows a RecyclerView list of ToyListBean commands, each row with its name, a price in local
 * currency, a duration in whole seconds and a selected/unselected icon. Tapping a row flips that
 * bean's selected flag, redraws the whole list, then notifies the optional listener. The adapter
 * keeps the list reference passed to setData, so selection changes are written into the caller's
 * beans.
 */
package com.albetix.phone.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.bean.ToyListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间命令适配器
 */
public class LiveCommandAdapter extends RecyclerView.Adapter<LiveCommandAdapter.MyViewHolder> {

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvGiftName;
        private final ImageView ivSelected;
        private final TextView tvMoney; //价格
        private final TextView tvTime; //时间

        public MyViewHolder(View view) {
            super(view);
            this.tvGiftName = view.findViewById(R.id.tv_title);
            this.ivSelected = view.findViewById(R.id.iv_selected);
            tvMoney = view.findViewById(R.id.tv_coin);
            tvTime = view.findViewById(R.id.tv_time);

        }

        @SuppressLint("NotifyDataSetChanged")
        public void bind(ToyListBean bean, int position) {
            // The click handler reads the index from this tag, so it uses the position from the
            // latest bind.
            itemView.setTag(position);
            tvGiftName.setText(bean.getGiftname());

            tvMoney.setText(AppConfig.getInstance().exchangeLocalMoney(bean.getNeedcoin(),true));
            // The duration is parsed as a double and truncated toward zero, so "3.7" shows as 3
            // followed by the seconds text; a non-numeric value throws NumberFormatException.
            tvTime.setText(((int)Double.parseDouble(bean.getShocktime()))+ context.getResources().getString(R.string.second));

            if (bean.isSelected()) {
                ivSelected.setImageResource(R.mipmap.ic_selected_all);
            } else {
                ivSelected.setImageResource(R.mipmap.ic_unselected);
            }
            itemView.setOnClickListener(view -> {
                int clickedPosition = (int) view.getTag();
                // Only the tapped bean is toggled, so several rows can be selected at once.
                dataList.get(clickedPosition).setSelected(!dataList.get(clickedPosition).isSelected());
                notifyDataSetChanged();
                if (onItemClickListener != null) {
                    // The listener receives the bean after its flag has been flipped.
                    onItemClickListener.onItemClick(view,clickedPosition, dataList.get(clickedPosition));
                }
            });
        }
    }

    private final Context context;

    public LiveCommandAdapter(Context context) {this.context = context;}

    private List<ToyListBean> dataList = new ArrayList<>();

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.bind(dataList.get(position), position);
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_live_command, parent, false);
        return new MyViewHolder(view);
    }

    public void setData(List<ToyListBean> dataList) {
        // The given list is stored, not copied; passing null makes getItemCount throw.
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener<ToyListBean> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
