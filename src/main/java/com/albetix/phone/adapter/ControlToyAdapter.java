/*
 * Shows a selectable list of toy items with name, cost and duration, plus a level icon and logo
 * outside command mode. The type given at construction decides the mode for every row. setData
 * hands the adapter the caller's list itself. A tap clears the selection flag on every item, sets
 * it on the tapped one and rebinds all rows to redraw the backgrounds. It then reports the view,
 * position and item to the click listener.
 */
package com.albetix.phone.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.bean.ToyListBean;
import com.albetix.phone.dialog.CommandType;
import com.albetix.phone.glide.ImgLoader;

import java.util.ArrayList;
import java.util.List;

public class ControlToyAdapter extends RecyclerView.Adapter<ControlToyAdapter.MyViewHolder> {
    private List<ToyListBean> dataList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    /**
     * Compared with the command type value on each bind. It must not be null, since equals is
     * called on it.
     */
    private final String type;
    private final Context context;
    public ControlToyAdapter(Context context, String type){
        this.context = context;
        this.type = type;
    }
    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ControlToyAdapter.MyViewHolder holder, int position) {
        holder.bind(dataList.get(position), position);
    }

    @Override
    public @NonNull
    MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_control_toy, parent,false);
        return new MyViewHolder(view);
    }
    public void setData(List<ToyListBean>data){
        // Keeps the given list itself, so selection changes from taps are written onto the
        // caller's items.
        this.dataList = data;

        notifyDataSetChanged();
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvGiftName;
        private final ImageView ivLevel;

        private final TextView tvMoney;
        private final TextView tvTime;
        private final ImageView ivLogo;
        private final ConstraintLayout clControlBg;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvGiftName = itemView.findViewById(R.id.tv_title);
            ivLevel = itemView.findViewById(R.id.iv_level);
            tvMoney = itemView.findViewById(R.id.tv_coin);
            tvTime = itemView.findViewById(R.id.tv_time);
            ivLogo = itemView.findViewById(R.id.iv_logo);
            clControlBg = itemView.findViewById(R.id.cl_control_bg);
        }
        /**
         * Clears the selection flag on every item in the outer list, not only this row's item.
         */
        private void clear(){
            for(int i = 0; i < dataList.size(); i++){
                dataList.get(i).setSelected(false);
            }
        }
        @SuppressLint("NotifyDataSetChanged")
        public void bind(ToyListBean item, int position) {
            // In command mode the level icon and logo are hidden and the level icon's margins are
            // zeroed. Nothing in bind shows them again, so the whole list stays in this mode.
            if(ControlToyAdapter.this.type.equals(CommandType.TYPE_COMMAND.getValue())){
               ViewGroup.MarginLayoutParams marginLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                marginLayoutParams.setMargins(0, 0, 0,0);
                ivLevel.setLayoutParams(marginLayoutParams);
                ivLevel.setVisibility(View.GONE);
                ivLogo.setVisibility(View.GONE);
            }
            // The click handler reads the position from this tag. Retagging on every bind keeps it
            // matching after rows are recycled.
            itemView.setTag(position);
            if(item.isSelected()){
                clControlBg.setBackgroundResource(R.mipmap.ic_select_bg);
            }else{
                clControlBg.setBackgroundResource(R.mipmap.ic_unselect_bg);
            }
            tvGiftName.setText(item.getGiftname());
            try{
                // On any exception this falls back to the raw coin value cut to a whole number,
                // e.g. "12.9" becomes 12. The fallback itself throws if needcoin is not numeric.
                tvMoney.setText(AppConfig.getInstance().exchangeLocalMoney(item.getNeedcoin(),true));
            }catch (Exception e){
                tvMoney.setText(String.valueOf((int)(Double.parseDouble(item.getNeedcoin()))));
            }

            // Duration is truncated the same way: "5.0" gives 5, followed by the localized seconds
            // label.
            tvTime.setText((int)(Double.parseDouble(item.getShocktime()))+ context.getResources().getString(R.string.second));
            String level = item.getShocktype();
            // The icon loads only when shocktype is non-empty and the level icon is visible, so
            // never in command mode. shocktype must not be null.
            if(!level.isEmpty() && ivLevel.getVisibility() == View.VISIBLE){
                ImgLoader.display(item.getGifticon(), ivLevel ,R.mipmap.ic_default_gametype_nor);
            }

            itemView.setOnClickListener(v -> {
               int pos = (int) v.getTag();
                // Single selection: clear all flags, mark the tapped item, then rebind every row
                // so each background matches its flag before the listener runs.
                clear();
               dataList.get(pos).setSelected(true);
               notifyDataSetChanged();

                if(onItemClickListener != null){
                    onItemClickListener.onItemClick(v, pos, dataList.get(pos));
                }
            });
        }
    }

    // 添加点击监听器的注册方法
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}
