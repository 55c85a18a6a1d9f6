/*
 * Base adapter for lists that RefreshView loads page by page. It owns `mList` and the item-click
 * listener for subclasses. `refreshData` replaces the contents in place with a full redraw, and
 * `insertList` appends one page with a range notification.
 */
package com.albetix.phone.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.interfaces.OnItemClickListener;
import com.albetix.phone.utils.ClickUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter fed page by page by RefreshView: refreshData replaces the list, insertList appends
 * a further page.
 */
public abstract class RefreshAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    protected List<T> mList;
    protected LayoutInflater mInflater;
    protected OnItemClickListener<T> mOnItemClickListener;

    public RefreshAdapter(Context context) {
        this(context, new ArrayList<>());
    }

    public RefreshAdapter(Context context, List<T> list) {
        mContext = context;
        // A given list is used as is, not copied, so the caller and the adapter share it.
        mList = list != null ? list : new ArrayList<>();
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public List<T> getList() {
        return mList;
    }

    public void refreshData(List<T> list) {
        // Cleared and refilled in place, so a list obtained from `getList` stays the live one.
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void insertList(List<T> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // The start is taken before the append: 20 items plus a page of 10 notifies 10 inserts
        // from index 20.
        int start = mList.size();
        mList.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * 防重复点击
     */
    protected boolean canClick() {
        return ClickUtil.canClick();
    }
}
