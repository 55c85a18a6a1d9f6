/*
 * Adapter for the grid of lottery bet options that hands both view creation and binding to
 * OptionsItemFactory, keyed by each option's item type. One click listener is shared by every
 * bound row: a tap on the description icon toasts the option's text, and any other tap toggles the
 * option's selection, redraws that row and reports the bean to the ActionListener. Selection state
 * is stored on the beans, so hasItemSelect reads it back from the list.
 */
package com.albetix.phone.gamecenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.ToastUtils;
import com.albetix.phone.R;
import com.albetix.phone.bean.LotteryOptionBean;

import java.util.ArrayList;
import java.util.List;

public class LotteryOptionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<LotteryOptionBean> mList;
    private LayoutInflater mInflater;
    private View.OnClickListener mOnClickListener;
    private int itemPadding;
    private int width = 0;

    public LotteryOptionsAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
        // The listener reads the row position from the clicked view's tag, which must be an
        // Integer; a view with no tag is ignored.
        mOnClickListener = v -> {
            Object tag = v.getTag();
            if (v.getId() == R.id.iv_desc) {
                if (tag != null) {
                    int pos = (int) tag;
                    ToastUtils.show(mList.get(pos).getDesc());
                }
            } else {
                if (tag != null) {
                    int pos = (int) tag;
                    LotteryOptionBean bean = mList.get(pos);
                    bean.isSelected = !bean.isSelected;
                    notifyItemChanged(pos);
                    if (mActionListener != null) {
                        mActionListener.onItemClick(bean);
                    }
                }
            }


        };
        itemPadding = mContext.getResources().getDimensionPixelOffset(R.dimen.dp16);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The ordinal of the type's itemType is the same key OptionsItemFactory registers its item
        // handlers under.
        return mList.get(position).type.itemType.ordinal();
    }

    public boolean hasItemSelect() {
        if (mList != null) {
            for (LotteryOptionBean item : mList) {
                if (item.isSelected) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        OptionsItemFactory.onBindViewHolder(getItemViewType(position),holder,position,mList.get(position),mOnClickListener);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return OptionsItemFactory.onCreateViewHolder(parent,viewType);
    }


    private ActionListener mActionListener;

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    public interface ActionListener {
        void onItemClick(LotteryOptionBean bean);
    }

    public void setList(List<LotteryOptionBean> list) {
        // The items are copied into the adapter's own list, so later changes to the caller's list
        // object do not reach the adapter until setList is called again.
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

}
