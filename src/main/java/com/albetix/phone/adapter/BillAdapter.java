/*
 * Shows bill entries in a RecyclerView using a single row layout. Each row shows the description
 * and time, a label and the counterpart nickname when one is present, and the total and after-coin
 * amounts converted through AppConfig's exchangeLocalMoney with the unit shown. The adapter keeps
 * a reference to the caller's list, so changes the caller makes to it show up after a notify call.
 */
package com.albetix.phone.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.bean.BillBean;
import com.albetix.phone.bean.LiveBean;
import com.albetix.phone.utils.WordUtil;

import java.util.ArrayList;

public class BillAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private ArrayList<BillBean> mDataList;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;


    public BillAdapter(ArrayList<BillBean> data, Context cxt) {
        // The list reference is stored as is, not copied.
        mDataList = data;
        mContext = cxt;
        inflater = LayoutInflater.from(cxt);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }
    /**
     * Removes thousands separators before conversion, so "1,200" becomes "1200". If conversion
     * throws, the comma-free text is shown as is.
     */
    private void setCoin(TextView textView, String coin, boolean showUnit) {
        try {
            coin = coin.replace(",", "");
            textView.setText(AppConfig.getInstance().exchangeLocalMoney(coin, showUnit));
        } catch (Exception e) {
            textView.setText(coin);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BillBean bean = mDataList.get(position);

        if (bean == null) {
            // Binding is skipped for a null entry.
            return;
        }
            // The cast holds because onCreateViewHolder only ever creates ViewHolderContent.
            ViewHolderContent holderContent = (ViewHolderContent) holder;
        holderContent.title1.setText(bean.getDesc());
        holderContent.subtitle1.setText(bean.getAddtime());
        if(!TextUtils.isEmpty( bean.getTonickname())){
            holderContent.title2.setText(  WordUtil.getString(R.string.dialog_rank_anchor_name));
            holderContent.subtitle2.setText(bean.getTonickname());
        }else{
            // Both fields are blanked because row views are recycled. Otherwise an earlier row's
            // nickname would stay visible.
            holderContent.title2.setText("");
            holderContent.subtitle2.setText("");
        }
        // The total and the after-coin balance are both converted to local money with the unit
        // shown.
        String amount = AppConfig.getInstance().exchangeLocalMoney(bean.getTotalcoin().toString(),true);
        holderContent.title3.setText(amount);
        holderContent.subtitle3.setText( AppConfig.getInstance().exchangeLocalMoney(bean.getAfter_coin(),true) );

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderContent(  inflater.inflate(R.layout.item_bill_content, parent, false));
    }



    public interface OnItemClickListener {
        void onItemClick(LiveBean bean, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }



    /**
     * Looks up the six text views once per inflated row so binding can reuse them.
     */
    public static class ViewHolderContent extends RecyclerView.ViewHolder {
        private TextView title1;
        private TextView subtitle1;
        private TextView title2;
        private TextView subtitle2;
        private TextView title3;
        private TextView subtitle3;

        public ViewHolderContent(View itemView) {
            super(itemView);
            title1 = (TextView) itemView.findViewById(R.id.title1);
            subtitle1 = (TextView) itemView.findViewById(R.id.subtitle1);
            title2 = (TextView) itemView.findViewById(R.id.title2);
            subtitle2 = (TextView) itemView.findViewById(R.id.subtitle2);
            title3 = (TextView) itemView.findViewById(R.id.title3);
            subtitle3 = (TextView) itemView.findViewById(R.id.subtitle3);
        }
    }


}
