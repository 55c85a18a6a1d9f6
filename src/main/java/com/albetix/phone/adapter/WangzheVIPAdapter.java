/*
 * Shows the king VIP level table as a striped list, one row per WangzheVIPBean. Each row holds the
 * level label, the required charge and two reward amounts. All amounts are converted through
 * AppConfig.exchangeLocalMoney with the gold flag set before display.
 */
package com.albetix.phone.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.bean.LiveBean;
import com.albetix.phone.bean.WangzheVIPBean;
import com.albetix.phone.utils.WordUtil;

import java.util.ArrayList;

/**
 * 王者vip等级
 */
public class WangzheVIPAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private ArrayList<WangzheVIPBean> mDataList;
    private LayoutInflater inflater;
    private BillAdapter.OnItemClickListener mOnItemClickListener;


    public WangzheVIPAdapter(ArrayList<WangzheVIPBean> list, Context context) {
        this.mDataList = list;
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Converts a coin amount to local money, returning the input unchanged if the conversion
     * throws.
     */
    private String getCoin(String coin, boolean isGold) {
        try {
            return AppConfig.getInstance().exchangeLocalMoney(coin,isGold);
        } catch (Exception e) {
            return coin;
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder is cast to ViewHolderContent because onCreateViewHolder only creates that
        // type. title2 shows the converted charge followed by a plus sign, and title3 and title4
        // show the level-up and weekly rewards.
        WangzheVIPBean bean = mDataList.get(position);
        // A null entry returns before any view in the row is updated.
        if(bean==null)return;

        // Alternates row backgrounds: even positions (0, 2, ...) are white and odd ones are light
        // grey #F5F5F5.
        if (position%2==0){
            ((ViewHolderContent) holder).bgview.setBackgroundColor(Color.WHITE);
        }else {
            ((ViewHolderContent) holder).bgview.setBackgroundColor(Color.parseColor("#F5F5F5"));
        }

        ((ViewHolderContent) holder).title1.setText(WordUtil.getString(R.string.kingLevelTitle,bean.getLevel()));
        ((ViewHolderContent) holder).title2.setText(AppConfig.getInstance().exchangeLocalMoney(bean.getC_charge(),true)+"+");
        ((ViewHolderContent) holder).title3.setText(AppConfig.getInstance().exchangeLocalMoney(bean.getLevelup_reward(),true));
        ((ViewHolderContent) holder).title4.setText(AppConfig.getInstance().exchangeLocalMoney(bean.getWeek_reward(),true));

    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A single row layout is used for all positions; the view type is ignored.
        return new ViewHolderContent(inflater.inflate(R.layout.item_wangzhevip_content, parent, false));
    }




    public void setOnItemClickListener(BillAdapter.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(LiveBean bean, int position);
    }


    /**
     * Caches the row's background container and its four text cells, looked up once per inflated
     * row.
     */
    public static class ViewHolderContent extends RecyclerView.ViewHolder {
        private LinearLayout bgview;
        private TextView title1;
        private TextView title2;
        private TextView title3;
        private TextView title4;



        public ViewHolderContent(View itemView) {
            super(itemView);
            bgview = itemView.findViewById(R.id.bgview);
            title1 = itemView.findViewById(R.id.title1);
            title2 = itemView.findViewById(R.id.title2);
            title3 = itemView.findViewById(R.id.title3);
            title4 = itemView.findViewById(R.id.title4);
        }


    }

}
