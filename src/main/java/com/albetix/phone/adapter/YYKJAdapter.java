/*
 * Shows a list of record beans in one row layout, in one of two modes fixed when the adapter is
 * built. When isLastRecord is true, rows show the period, open date, the user's bet and the
 * winner's name, marked in red bold if the winner's uid matches the current user. Otherwise, rows
 * show the name, bet date and bet coin converted to local money, and the fourth field is hidden.
 * Dates are timestamps in seconds shown as yyyy/MM/dd in the Asia/Shanghai zone.
 */
package com.albetix.phone.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.bean.FuckGirlBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class YYKJAdapter extends RecyclerView.Adapter {

    private ArrayList<FuckGirlBean> mDataList;
    private LayoutInflater inflater;
    private Context mContext;


    /**
     * Chooses the binding mode for every row; nothing changes it after construction.
     */
    boolean  isLastRecord;
    // 自定义的构造函数
    public YYKJAdapter(ArrayList<FuckGirlBean> mDataList, boolean  isLastRecord ,Context mContext) {
        this.mDataList = mDataList;
        this.mContext = mContext;
        this.isLastRecord = isLastRecord;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Returns the converted amount, or the input string unchanged if the conversion throws any
     * exception.
     */
    private String getCoin(String coin) {
        try {
            coin = AppConfig.getInstance().exchangeLocalMoney(coin,false);
        } catch (Exception e) {
        }
        return coin;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * onCreateViewHolder always builds a ViewHolderYYKJ, so the casts in onBindViewHolder always
     * match.
     */
    @Override
    public int getItemViewType(int position) {
        // Only one view type, so return 0
        return 0;
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        FuckGirlBean bean = mDataList.get(position);

        if (isLastRecord) {
            ViewHolderYYKJ yykj =(ViewHolderYYKJ)  holder;
            yykj.title1.setText( bean.getPeriod()+"期");
            // A string of five characters or fewer is treated as having no date and blanks the
            // field. Longer strings are parsed as seconds and multiplied by 1000 for Date, so 1000
            // becomes 1,000,000 ms.
            if (bean.getOpen_time().length() > 5) {
                long bd = Long.parseLong(bean.getOpen_time());
                bd = bd * 1000;
                Date date = new Date(bd);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
                sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
                String dateStr = sdf.format(date.getTime());
                yykj.title2.setText(dateStr);
            } else {
                yykj.title2.setText("");
            }
            yykj.title4.setText(""+bean.getMy_bet());
            // title4 is hidden in the other branch, so it is shown again here.
            yykj.title4.setVisibility(View.VISIBLE);
            // The winner's uid is compared with the current user's uid from AppConfig.
            if(bean.getWin_uid().equals(AppConfig.getInstance().getUid())){
                yykj.title3.setText(bean.getWin_name() + "(中奖)");
                yykj.title3.setTextColor(Color.RED);
                yykj.title3.setTypeface(yykj.title3.getTypeface(), Typeface.BOLD);
            }else {
                yykj.title3.setText(bean.getWin_name());
                yykj.title3.setTextColor(Color.parseColor("#ec407a"));
                // The normal style is set again because a recycled holder may still have the bold
                // typeface from an earlier winner row.
                yykj.title3.setTypeface(Typeface.create(yykj.title3.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
            }
        }else {
            // Same date rule as the open time above, applied to the bet time.
            if (bean.getBet_time().length() > 5) {
                long bd = Long.parseLong(bean.getBet_time());
                bd = bd * 1000;
                Date date = new Date(bd);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
                sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
                String dateStr = sdf.format(date.getTime());
                ((ViewHolderYYKJ)holder).title2.setText(dateStr);
            } else {
                ((ViewHolderYYKJ)holder).title2.setText("");
            }
            ((ViewHolderYYKJ)holder).title1.setText(bean.getName());
            ((ViewHolderYYKJ)holder).title3.setText(getCoin(String.valueOf(bean.getBet_coin()))+"");
            ((ViewHolderYYKJ)holder).title4.setVisibility(View.GONE);
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderYYKJ(inflater.inflate(R.layout.item_yykj_record, parent, false));
    }


    public static class ViewHolderYYKJ extends RecyclerView.ViewHolder {
        private TextView title1;
        private TextView title2;
        private TextView title3;
        private TextView title4;
        public ViewHolderYYKJ(View itemView) {
            super(itemView);
            title1 = itemView.findViewById(R.id.title1);
            title2 = itemView.findViewById(R.id.title2);
            title3 = itemView.findViewById(R.id.title3);
            title4 = itemView.findViewById(R.id.title4);
        }
    }

}
