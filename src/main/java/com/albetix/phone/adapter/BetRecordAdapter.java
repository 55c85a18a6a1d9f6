/*
 * Shows bet records in a RecyclerView, one row per BetRecordBean, with lottery name, issue and
 * way, bet time, stake, payout and a status name. setList only copies the data and does not
 * notify, so callers must refresh the view themselves. setStatusList supplies the
 * status-id-to-name table that every bind searches for the record's state. Binding runs in the
 * payload overload, and a row click passes only the position to a
 * BaseQuickAdapter.OnItemClickListener.
 */
package com.albetix.phone.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.bean.BetRecordBean;
import com.albetix.phone.bean.LotteryStatusInfoBean;
import com.albetix.phone.utils.WordUtil;

import java.util.ArrayList;
import java.util.List;

public class BetRecordAdapter extends RecyclerView.Adapter<BetRecordAdapter.Vh> {

    private List<BetRecordBean> mList;
    private LayoutInflater mInflater;
    private BaseQuickAdapter.OnItemClickListener onItemClickListener;
    private List<LotteryStatusInfoBean> mStatusList;
    private Context mContext;

    public BetRecordAdapter(Context context, BaseQuickAdapter.OnItemClickListener listener) {
        this.mList = new ArrayList<>();
        this.onItemClickListener = listener;
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    /**
     * Left empty; RecyclerView binds through the overridden payload overload below instead.
     */
    @Override
    public void onBindViewHolder(@NonNull Vh holder, int position) {

    }

    @NonNull
    @Override
    public Vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_lottery_betrecord, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Vh holder, int position, @NonNull List<Object> payloads) {
        holder.setData(mList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Calls no notify method, so the view shows the new rows only after the caller notifies the
     * adapter.
     */
    public void setList(List<BetRecordBean> list) {
        mList.clear();
        mList.addAll(list);
    }

    /**
     * Stored by reference; while it is null or empty, every row's status name is blank.
     */
    public void setStatusList(List<LotteryStatusInfoBean> statusList) {
        mStatusList = statusList;
    }

    public class Vh extends RecyclerView.ViewHolder {
        TextView tvName;//彩种名称
        TextView tvDetail;//彩种详细
        TextView tvTime;//投注时间
        TextView tvMoney;//投注金额
        TextView tvProfit;//中奖金额
        TextView tvStatus;//状态


        public Vh(View view) {
            super(view);
            tvName = view.findViewById(R.id.tvName);
            tvDetail = view.findViewById(R.id.tvDetail);
            tvTime = view.findViewById(R.id.tvTime);
            tvMoney = view.findViewById(R.id.tvMoney);
            tvProfit = view.findViewById(R.id.tvProfit);
            tvStatus = view.findViewById(R.id.tvStatus);
        }

        @SuppressLint("SetTextI18n")
        public void setData(BetRecordBean bean, int position) {
            tvName.setText(bean.getLotteryName());
            // The detail text needs both issue and way; if either is empty the field is set to "",
            // so a reused row does not keep an old value.
            tvDetail.setText((!TextUtils.isEmpty(bean.getIssue()) && !TextUtils.isEmpty(bean.getWay())) ? WordUtil.getString(R.string.dialog_lottery_bet_record_itemdetail, bean.getIssue(), bean.getWay()) : "");
            // getTm is a seconds timestamp as a string, multiplied by 1000 for the milliseconds
            // DateFormat expects, e.g. "1700000000" becomes 1700000000000. A non-numeric value
            // throws NumberFormatException.
            String createTime = DateFormat.format("yyyy-MM-dd HH:mm", Long.valueOf(bean.getTm()) * 1000).toString();
            tvTime.setText(WordUtil.getString(R.string.dialog_lottery_bet_record_itemtime, createTime));
            String sMoney = bean.getTotalMoney();
            // Both amounts go through exchangeLocalMoney with true as the second argument; the
            // stake is shown with a minus sign and the payout with a plus sign.
            String money = AppConfig.getInstance().exchangeLocalMoney(sMoney, true);
            tvMoney.setText("-" + money);
            String profit = bean.getProfit();
            profit = AppConfig.getInstance().exchangeLocalMoney(profit, true);
            tvProfit.setText("+" + profit);
            String status = "";
            // Scans every status with no break, so if ids repeat the last match wins; the matched
            // name is also stored on the bean through setStateString.
            if (mStatusList != null && !mStatusList.isEmpty()) {
                for (LotteryStatusInfoBean beans : mStatusList) {
                    if (beans.getSid().equals(bean.getState())) {
                        status = beans.getSname();
                        bean.setStateString(status);
                    }
                }
            }
            tvStatus.setText(WordUtil.getString(R.string.dialog_lottery_bet_record_itemstatus, status));
            // A fresh listener is set on each bind so it captures this row's position; the first
            // two arguments passed to onItemClick are null.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(null, null, position);
                }
            });
        }
    }


}
