/*
 * Lists bet options, one row per LotteryOptionBean, and reports a tapped row with its bean and
 * position through ActionListener. Binding goes only through the payload overload, which stores
 * the row's position as the view tag. The click listener turns that tag back into an index into
 * the list. removeItem keeps those tags in step after a deletion by rebinding the rows that moved
 * up.
 */
package com.albetix.phone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.R;
import com.albetix.phone.bean.LotteryOptionBean;

import java.util.List;

public class LotteryBetAdapter extends RecyclerView.Adapter<LotteryBetAdapter.Vh> {

    private LayoutInflater mInflater;
    private View.OnClickListener mOnClickListener;
    private List<LotteryOptionBean> mList;
    private ActionListener mActionListener;

    public LotteryBetAdapter(Context context, List<LotteryOptionBean> list) {
        mList = list;
        mInflater = LayoutInflater.from(context);
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                if (tag != null && mActionListener != null) {
                    // The tag is the bound position, so it goes stale if rows move without a
                    // rebind.
                    int position = (int) tag;
                    mActionListener.onItemClick(mList.get(position), position);
                }
            }
        };
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Left empty because RecyclerView binds through the payload overload below, which is
     * overridden too.
     */
    @Override
    public void onBindViewHolder(@NonNull Vh vh, int position) {

    }

    @Override
    public void onBindViewHolder(@NonNull Vh vh, int position, @NonNull List<Object> payloads) {
        // Only the first payload is passed on; an empty list, as in a full rebind, gives null.
        Object payload = null;
        if (payloads.size() > 0) {
            payload = payloads.get(0);
        }
        vh.setData(mList.get(position), position, payload);
    }

    @NonNull
    @Override
    public Vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_bet_option, parent, false));
    }

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    public class Vh extends RecyclerView.ViewHolder {

        TextView mOption;
        TextView mDes;
        TextView mRate;
        View mBtnDelete;

        public Vh(@NonNull View itemView) {
            super(itemView);
            mOption = itemView.findViewById(R.id.option);
            mDes = itemView.findViewById(R.id.des);
            mRate = itemView.findViewById(R.id.rate);
            mBtnDelete = itemView.findViewById(R.id.btn_delete);
        }

        public void setData(LotteryOptionBean bean, int position, Object payload) {
            itemView.setTag(position);
            itemView.setOnClickListener(mOnClickListener);
        }
    }


    public interface ActionListener {
        void onItemClick(LotteryOptionBean options, int position);
    }

    /**
     * The rows after the removed one are rebound too, so their tags take their new positions.
     */
    public void removeItem(int position) {
        mList.remove(position);
        notifyItemRemoved(position);
        // With five options and position 1 removed, four remain and rows 1 to 3 are rebound;
        // removing the last row gives a count of 0 and rebinds none.
        notifyItemRangeChanged(position, mList.size() - position);
    }
}
